/*
 * Bundles four Effects settings into one Moshi JSON record, each field defaulting to a new
 * Effects.
 */
package project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MasterEffects(
    var masterEffects: Effects = Effects(),
    val drumMasterEffects: Effects = Effects(),
    val samplerMasterEffects: Effects = Effects(),
    val audioTracksMasterEffects: Effects = Effects()
)
