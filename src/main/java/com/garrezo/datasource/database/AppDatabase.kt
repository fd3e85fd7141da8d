/*
 * Room database with five entity tables at schema version 2. Each abstract accessor returns the
 * Room-generated DAO for one table.
 */
package com.garrezo.datasource.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [ProjectsEntity::class,
        DrumKitsEntity::class,
        UserDrumKitsEntity::class,
        SamplerKitsEntity::class,
        PresetsEntity::class], version = 2
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Despite its name, this is the DAO for projects_Entity.
     */
    abstract fun userDao(): ProjectDao
    abstract fun drumKitsDao(): DrumKitsDao
    abstract fun userDrumKitsDao(): UserDrumKitsDao
    abstract fun samplerKitsDao(): SamplerKitsDao
    abstract fun presetsDao(): PresetsDao
}
