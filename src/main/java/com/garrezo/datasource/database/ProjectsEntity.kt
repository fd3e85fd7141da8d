/*
 * Project row keyed by a non-null project_id. It holds the project JSON plus name, genre and bpm,
 * all as nullable strings. genre maps to the column geners.
 */
package com.garrezo.datasource.database

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "projects_Entity")
data class ProjectsEntity(
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "project_id")
    val projectId: String,
    @ColumnInfo(name = "project_json")
    val projectJson: String?,
    @ColumnInfo(name = "name")
    val name: String?,
    @ColumnInfo(name = "geners")
    val genre: String?,
    @ColumnInfo(name = "bpm")
    val bpm: String?
)
