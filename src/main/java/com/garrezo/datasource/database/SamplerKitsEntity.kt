/*
 * One sampler kit row: a non-null id as primary key and the kit's JSON, which may be null.
 */
package com.garrezo.datasource.database

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sampler_kits_entity")
data class SamplerKitsEntity(
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "sampler_kit_id")
    val samplerKitId: String,
    @ColumnInfo(name = "sampler_kit_json")
    val samplerKitJson: String?
)
