/*
 * Room DAO over sampler_kits_entity, where each sampler kit is a JSON string keyed by
 * sampler_kit_id.
 */
package com.garrezo.datasource.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.REPLACE
import androidx.room.Query

@Dao
interface SamplerKitsDao {
    @Query("SELECT * FROM sampler_kits_entity")
    fun getAll(): List<SamplerKitsEntity>


    /**
     * Null when no row has this id or its JSON is null.
     */
    @Query("SELECT sampler_kit_json FROM sampler_kits_entity WHERE sampler_kit_id = :id")
    fun getSamplerKitJsonById(id: String): String?


    @Insert(onConflict = REPLACE)
    fun insertAll(vararg samplerKit: SamplerKitsEntity)

    /**
     * Changes no rows when the id is absent; it does not insert.
     */
    @Query("UPDATE sampler_kits_entity SET sampler_kit_json= :samplerKitJson WHERE sampler_kit_id = :id")
    fun updateById(id: String, samplerKitJson: String)

    @Query("DELETE FROM sampler_kits_entity WHERE sampler_kit_id= :id")
    fun deleteById(id: String)
}
