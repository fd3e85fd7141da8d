/*
 * Stores four selection ids for Moshi JSON, each nullable but defaulting to 0.
 */
package project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstrumentPerformSettings(
    var instrumentId: Int? = 0,
    var performModeId: Int? = 0,
    var chordSelectedId: Int? = 0,
    var octaveId: Int? = 0

)
