/*
 * Room DAO over projects_Entity, where each project's JSON and metadata are keyed by project_id.
 */
package com.garrezo.datasource.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface ProjectDao {
    @Query("SELECT * FROM projects_Entity")
    fun getAll(): List<ProjectsEntity>


    /**
     * REPLACE overwrites any row with the same project_id.
     */
    @Insert(onConflict = REPLACE)
    fun insertAll(vararg project: ProjectsEntity)

    /**
     * Room matches the row by the entity's primary key, project_id.
     */
    @Delete
    fun delete(user: ProjectsEntity)

    @Query("UPDATE projects_Entity SET project_json= :projectJson WHERE project_id = :id")
    fun updateById(id: String, projectJson: String)

    @Query("DELETE FROM projects_Entity WHERE project_id= :id")
    fun deleteById(id: String)
}
