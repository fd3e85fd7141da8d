/*
 * Groups engine state (tracks, song, master effects, drum kit and selection flags) into one data
 * class whose fields all have defaults.
 */
package engine

import com.garrezo.models.drums.DrumKit
import project.MasterEffects
import project.Song
import project.Tracks

/**
 * Only tracks can be reassigned; the other fields change through copy().
 */
data class EngineData(
    var tracks: Tracks = Tracks(),
    val patternSelected: String = "P1",
    val song: Song = Song(),
    val mode: Int = 142,
    val projectMasterEffects: MasterEffects = MasterEffects(),
    val loadedDrumKit: DrumKit = DrumKit(),
    val samplerTrackSelected: Int = 1,
    val usingDrumKitSequencePresetDSPSettings: Boolean = false,
    val isExistingProject: Boolean = false,
    val refreshSongArrangement: Boolean = false
)
