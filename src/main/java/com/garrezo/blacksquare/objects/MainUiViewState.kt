/*
 * Gathers playback, recording, selection, loading, export and MIDI state into one value object
 * where every field has a default, so a bare constructor call gives the starting state and changes
 * are made by building a new instance, usually through copy.
 */
package com.garrezo.blacksquare.objects

import midi.MidiMessage
import project.CurrentScreen
import project.CurrentTrack
import project.Pad
import sampler.LoopKitDetails

/**
 * Not every default is false or zero: playBackPadId starts at -1, hasLoadedAKit and
 * isCountInActivated start true, quantizeStyle and currentBarMeasure start at 1, and padSelected
 * starts as Pad(1, 0); equality compares every field, including map contents.
 */
data class MainUiViewState(
    val playBackPadId: Int = -1,
    val isMidiDeviceSelected: Boolean = false,
    val midiMessage: MidiMessage = MidiMessage(),
    val loadingState: Boolean = false,
    val currentScreen: CurrentScreen = CurrentScreen(),
    val isQuantizeEnabled: Boolean = false,
    val timeLeftBeforePatternChange: Long = 0L,
    val padSelected: Pad = Pad(1, 0),
    val updateProgressBar: Int = 0,
    val pianoKeySelected: Int = 0,
    val loadedSamplerKits: MutableMap<Int, LoopKitDetails?> = mutableMapOf(),
    val quantizeStyle: Int? = 1,
    val currentBarMeasure: Int? = 1,
    val drumNoteHasBeenRecorded: Boolean = false,
    val isMillisecondClockPlaying: Boolean = false,
    val hasLoadedASound: Boolean = false,
    val hasLoadedAKit: Boolean = true,
    val isPlaying: Boolean = false,
    val isMetronomeOn: Boolean = false,
    val stopSongModePlayBack: Boolean = false,
    val songLiveExportStart: Boolean = false,
    val songExportProgress: Int = 0,
    val isCountInActivated: Boolean = true,
    val isRecording: Boolean = false,
    val currentTrackSelected: CurrentTrack = CurrentTrack(),
    val projectId: String? = null,
    val isArmedToRecord: Boolean = false,
    val refreshSongArrangement: Boolean = false,
    val samplerModeForTrack: Map<Int, String> = emptyMap(),
)
