/*
 * Describes a whole project, with defaults for every field so an empty Project() is valid;
 * patternAttributes maps string keys to each pattern's settings.
 */
package project

import com.squareup.moshi.JsonClass

/**
 * Moshi builds a JSON adapter for this class; tempo is kept as a string.
 */
@JsonClass(generateAdapter = true)
data class Project(
    var projectId: String? = null,
    var name: String = "",
    var genre: String? = null,
    var tempo: String = "120",
    var patternAttributes: MutableMap<String, PatternAttributes> = mutableMapOf(),
    var favorite: Boolean = false,
    var timeSignature: Int = 4,
    var tracks: Tracks = Tracks(),
    var song: Song = Song(),
    var projectMasterEffects: MasterEffects = MasterEffects(),
    var lyrics: String = ""
)
