/*
 * Room DAO over presets_entity, keyed by preset_id, reading and writing the preset JSON columns.
 */
package com.garrezo.datasource.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface PresetsDao {
    @Query("SELECT * FROM presets_entity")
    fun getAll(): List<PresetsEntity>

    /**
     * Null when the id is absent or the column holds null.
     */
    @Query("SELECT drum_kit_preset_to_load_json FROM presets_entity WHERE preset_id = :id")
    fun getADrumKitPresetToLoadJson(id: String): String?

    @Query("SELECT drum_preset_details_json FROM presets_entity")
    fun getAllDrumKitPresetDetailsJson(): List<String>

    /**
     * REPLACE overwrites any existing row with the same preset_id.
     */
    @Insert(onConflict = REPLACE)
    fun insertAll(vararg preset: PresetsEntity)

    /**
     * Writes the projectJson argument into drum_kit_preset_to_load_json only; the other columns
     * keep their values.
     */
    @Query("UPDATE presets_entity SET drum_kit_preset_to_load_json= :projectJson WHERE preset_id = :id")
    fun updateById(id: String, projectJson: String)

    @Query("DELETE FROM presets_entity WHERE preset_id= :id")
    fun deleteById(id: String)
}
