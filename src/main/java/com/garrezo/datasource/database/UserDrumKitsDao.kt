/*
 * Room DAO over user_drum_kits_entity, a table of drum kits kept apart from drum_kits_entity and
 * keyed by user_drum_kit_id.
 */
package com.garrezo.datasource.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface UserDrumKitsDao {
    @Query("SELECT * FROM user_drum_kits_entity")
    fun getAll(): List<UserDrumKitsEntity>


    /**
     * Null when no row has this id or its JSON is null.
     */
    @Query("SELECT user_drum_kit_json FROM user_drum_kits_entity WHERE user_drum_kit_id = :id")
    fun getUserDrumKitJsonById(id: String): String?


    @Insert(onConflict = REPLACE)
    fun insertAll(vararg drumKit: UserDrumKitsEntity)

    /**
     * Changes no rows when the id is absent; it does not insert.
     */
    @Query("UPDATE user_drum_kits_entity SET user_drum_kit_json= :drumKitJson WHERE user_drum_kit_id = :id")
    fun updateById(id: String, drumKitJson: String)

    @Query("DELETE FROM user_drum_kits_entity WHERE user_drum_kit_id= :id")
    fun deleteById(id: String)
}
