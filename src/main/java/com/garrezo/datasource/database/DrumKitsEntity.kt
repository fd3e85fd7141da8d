/*
 * One drum kit row: a non-null id as primary key and the kit's JSON, which may be null.
 */
package com.garrezo.datasource.database

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "drum_kits_entity")
data class DrumKitsEntity(
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "drum_kit_id")
    val drumKitId: String,
    @ColumnInfo(name = "drum_kit_json")
    val drumKitJson: String?
)
