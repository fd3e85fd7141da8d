/*
 * One preset row keyed by preset_id. Every other column is nullable: the details JSON, a drum kit
 * id and the JSON of the kit preset to load.
 */
package com.garrezo.datasource.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "presets_entity")
data class PresetsEntity(
    @PrimaryKey
    @ColumnInfo(name = "preset_id")
    val presetId: String,
    @ColumnInfo(name = "drum_preset_details_json")
    val drumPresetDetailsJson: String?,
    @ColumnInfo(name = "drum_kit_id")
    val drumKitId: String?,
    @ColumnInfo(name = "drum_kit_preset_to_load_json")
    val drumKitPresetToLoadJson: String?
)
