/*
 * Row of user_drum_kits_entity. Its properties drumKitId and drumKitJson map to the
 * user_drum_kit_id and user_drum_kit_json columns.
 */
package com.garrezo.datasource.database

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_drum_kits_entity")
data class UserDrumKitsEntity(
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "user_drum_kit_id")
    val drumKitId: String,
    @ColumnInfo(name = "user_drum_kit_json")
    val drumKitJson: String?
)
