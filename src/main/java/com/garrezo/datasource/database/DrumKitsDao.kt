/*
 * Room DAO over drum_kits_entity, where each kit is a JSON string keyed by drum_kit_id.
 */
package com.garrezo.datasource.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface DrumKitsDao {
    @Query("SELECT * FROM drum_kits_entity")
    fun getAll(): List<DrumKitsEntity>


    /**
     * Null when no row has this id or the stored JSON is null.
     */
    @Query("SELECT drum_kit_json FROM drum_kits_entity WHERE drum_kit_id = :id")
    fun getDrumKitJsonById(id: String): String?


    @Insert(onConflict = REPLACE)
    fun insertAll(vararg drumKit: DrumKitsEntity)

    /**
     * Changes no rows when the id is absent; it never inserts.
     */
    @Query("UPDATE drum_kits_entity SET drum_kit_json= :drumKitJson WHERE drum_kit_id = :id")
    fun updateById(id: String, drumKitJson: String)

    @Query("DELETE FROM drum_kits_entity WHERE drum_kit_id= :id")
    fun deleteById(id: String)
}
