/*
 * Holds one immutable snapshot of the main screen's values for playback, recording, MIDI, current
 * screen, track, export and kit loading in a single Kotlin data class. Every property is a val
 * with a default, so a new state is built with the generated copy, passing only the fields that
 * change, and two states are equal when every field matches.
 */
package evraLio

import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.OnUpdateOrCreateUserDrumKit
import midi.MidiMessage
import bririZa.KeyType
import project.CurrentScreen
import project.CurrentTrack
import project.Pad
import sequence.ConvertedDrumSoundPresetWrapper

/**
 * A state built with no arguments already has four flags set to true: hasLoadedAKit,
 * isMetronomeOn, isCountInActivated and isSongViewFinishLoading. It also starts with playBackPadId
 * at -1 and with its nullable request, kit, key and project fields at null.
 */
data class MainUiViewState(
    val playBackPadId: Int = -1,
    val isMidiDeviceSelected: Boolean = false,
    val midiMessage: MidiMessage = MidiMessage(),
    val loadingState: Boolean = false,
    val currentScreen: CurrentScreen = CurrentScreen(),
    val drumSoundPresetRequest: List<ConvertedDrumSoundPresetWrapper>? = null,
    val isQuantizeEnabled: Boolean = false,
    val timeLeftBeforePatternChange: Long = 0,
    val padSelected: Pad = Pad(1, 0),
    val updateProgressBar: Int = 0,
    val pianoKeySelected: KeyType? = null,
    val quantizeStyle: Int? = 1,
    val currentBarMeasure: Int? = 1,
    val drumNoteHasBeenRecorded: Boolean = false,
    val isMillisecondClockPlaying: Boolean = false,
    val hasLoadedASound: Boolean = false,
    val hasLoadedAKit: Boolean = true,
    val isPlaying: Boolean = false,
    val isMetronomeOn: Boolean = true,
    val stopSongModePlayBack: Boolean = false,
    val songLiveExportStart: Boolean = false,
    val songExportProgress: Int = 0,
    val isCountInActivated: Boolean = true,
    val isRecording: Boolean = false,
    val isSongViewFinishLoading: Boolean = true,
    val currentTrackSelected: CurrentTrack = CurrentTrack(),
    val projectId: String? = null,
    val isArmedToRecord: Boolean = false,
    val userDrumKit: OnUpdateOrCreateUserDrumKit? = null,
    val drumKitPresetRequest: DrumKitPresetToLoad? = null,
    val isStaging: Boolean = false
)
