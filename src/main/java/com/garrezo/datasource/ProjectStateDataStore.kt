/*
 * Holds the shared in-memory state of the open project and its screens. This includes one Project
 * object, the loaded and available drum and sampler kits, copy/paste buffers, MIDI mappings, kit
 * filters and per-channel solo flags. As an injected @Singleton, consumers from the same component
 * all read and write this one instance, so a change made by one screen is seen by the others. Kit
 * lists are de-duplicated on the way in. Solo state is kept in two per-channel maps plus a code
 * for which screen owns the solo. No method here writes anything out, so the state lasts only as
 * long as the instance.
 */
package com.garrezo.datasource

import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPatternPresets
import javax.inject.Inject
import javax.inject.Singleton
import bririZa.KeyType
import project.Effects
import project.PatternDetails
import project.Project
import project.Screens
import sampler.LoopHolder
import sampler.LoopKitDetails

@Singleton
class ProjectStateDataStore  @Inject constructor() {

    var selectedPadId: Int? = null
    var isPlaying: Boolean = false
    var noteRepeatActive: Boolean = false
    var loadingSamplerKitFromProject: Boolean = false
    var enableRecordFromPitchEffectMenu: Boolean = false
    var enableEffectsMidPlayThrough: Boolean = false
    var noteRepeatPadZonesActive: Boolean = false
    var pitchDrumPadZoneEnabled: Boolean = false
    var selectedNoteRepeat: Int = 0
    var superNoteRepeatTimeStamps: List<Long>? = null

    var notePitchShift: MutableMap<Long, Double> = mutableMapOf()

    var isSamplerLockKeyEnabled = false
    var targetLockKey: String = ""
    /**
     * Keyed by sampler track number. Unlike the key and rate maps below, this map is not emptied
     * by clearAndResetProjectTracks.
     */
    var samplerModeForTrack: MutableMap<Int, String> = mutableMapOf()
    var samplerKeyForTrack: MutableMap<Int, String> = mutableMapOf()
    var samplerPlayBackRateForTrack: MutableMap<Int, Double> = mutableMapOf()
    // The sampler's key/rate selector: the rate title on the key button when a loop was loaded,
    // samples queued to copy from the previous kit, and whether a newly made kit replaces it.
    var loadedRate: String? = null
    val sampsPulledFromKitToCopy: MutableList<LoopHolder> = mutableListOf()
    var useNewKitThatWasCreatedNew = false

    /** Drops every sampler track's stored key and rate before the tracks are re-keyed. */
    fun clearAndResetProjectTracks() {
        samplerKeyForTrack.clear()
        samplerPlayBackRateForTrack.clear()
    }

    /**
     * Readers get it through projectState, which cannot be reassigned from outside. The object
     * itself is still edited in place by setAudioTrackMuteState and useSamplerKitEffects.
     */
    private var project: Project = Project()

    /**
     * It is non-null from the start, so a null check cannot tell whether anything was copied.
     */
    var copiedPatternOrigin: String? = "P1"

    var isDrumPatternCopied = false
    var isSamplerPatternCopied = false

    var copiedDrumPattern: PatternDetails.PasteDrumPatternNotes? = null
    var copiedSamplerPattern: PatternDetails.PasteSamplerPatternNotes? = null

    var pianoKeyLastTouched: MutableMap<Int, KeyType> = mutableMapOf()
    var mixerMidiGainMapKey: Int? = null
    var midiDrumMapper: MutableMap<Int, Int> = mutableMapOf()
    var midiBrowseMapper: MutableMap<Int, Int> = mutableMapOf()
    var filteredSamplerKits: List<LoopKitDetails>? = null
    var filterCategory: String? = null
    var filterGenre: String? = null
    var filterKey: String? = null
    var filterMood: String? = null
    var filterKeyRadioBtnId: Int? = null
    var isStaging = false

    private var drumKits: List<DrumKit> = mutableListOf()
    private var userDrumKits: List<DrumKit> = mutableListOf()
    /**
     * Maps a drum channel to a pair whose first element repeats that same channel.
     */
    private var lastEditedDrumPair: MutableMap<Int, Pair<Int, String?>> = mutableMapOf()
    /**
     * Changed only through loadedDrumKit(drumKit), which takes any kit without checks.
     */
    var loadedDrumKit: DrumKit = DrumKit()
        private set
    /**
     * Starts as an empty kit rather than null, but lastLoadedSamplerKit(null) can make it null
     * later.
     */
    var lastLoadedSamplerKit: LoopKitDetails? = LoopKitDetails()
        private set

    var drumKitPresets = DrumKitPatternPresets()

    // Get projectState
    val projectState: Project get() = project

    fun loadedDrumKit(drumKit: DrumKit) {
        loadedDrumKit = drumKit
    }

    fun lastLoadedSamplerKit(samplerKit: LoopKitDetails?) {
        lastLoadedSamplerKit = samplerKit
    }

    fun onUpdateRefresh(project: Project) {
        this.project = project
    }

    fun addSamplerKits(kits: List<LoopKitDetails>) {
        // distinct() compares kits by equals and keeps the first of each duplicate in its original
        // order, so a later repeat is dropped.
        this.samplerKits = kits.distinct()
    }

    fun addDrumKits(kits: List<DrumKit>) {
        this.drumKits = kits.distinct()
    }

    fun addUserDrumKits(kits: List<DrumKit>) {
        this.userDrumKits = kits.distinct()
    }

    /**
     * Solo listener states
     */
    private var samplerIsSoloSelected :  MutableMap<Int, Boolean> = mutableMapOf()
    private var drumsIsSoloSelected :  MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * -1 means no screen holds the solo, 100 means Drums and 200 means Sampler.
     */
    private var screenInControlOfSoloState = -1

    /**
     * Turning solo on first clears every channel on both screens, so at most one channel stays
     * soloed. For example, setSolo(true, Drums, 3, true) leaves only drum channel 3 true and the
     * owner code at 100. Turning solo off clears nothing else. With isChangingState false, the
     * owner code is left as it was. Screens other than Drums and Sampler change no channel, yet a
     * solo of true still clears all channels.
     */
    fun setSolo(solo: Boolean, screens: Screens, channel: Int, isChangingState: Boolean){
        if (solo) clearSoloState()
        when (screens) {
            Screens.Drums -> {
                drumsIsSoloSelected[channel] = solo
                if (isChangingState)
                    screenInControlOfSoloState = if (solo) 100 else -1
            }
            Screens.Sampler -> {
                samplerIsSoloSelected[channel] = solo
                if (isChangingState)
                    screenInControlOfSoloState = if (solo) 200 else -1
            }
            else -> { }
        }
    }

    fun setAudioTrackMuteState(channel: Int, isMuted: Boolean){
        // If no track is found for the channel, or it has no channel setting, nothing is written.
        project.tracks.audioTracks[channel]?.dspChannelSetting?.isTrackMuted = isMuted
    }

    // Every stored channel key is cleared, whatever its number
    private fun clearSoloState(){
        for (i in drumsIsSoloSelected.keys){
            drumsIsSoloSelected[i] = false
        }
        for (i in samplerIsSoloSelected.keys){
            samplerIsSoloSelected[i] = false
        }
    }

    /**
     * A null channel, or one never set, reads as not soloed.
     */
    fun getDrumSoloState(channel: Int?) = drumsIsSoloSelected[channel] ?: false
    fun getSamplerSoloState(channel: Int?) = samplerIsSoloSelected[channel] ?: false
    /**
     * A missing track or channel setting reads as not muted.
     */
    fun getAudioTrackMuteState(channel: Int?)   = project.tracks.audioTracks[channel]?.dspChannelSetting?.isTrackMuted ?: false

    val screenInSoloControl: Int get() = screenInControlOfSoloState

    fun allDrumKits() = drumKits

    fun allUserDrumKits() = userDrumKits

    fun initForNewProject(){
        // Only the project is replaced. Kits, solo flags, copy buffers, filters and mappings keep
        // their current values.
        project = Project()
    }

    private var samplerKits: List<LoopKitDetails> = mutableListOf()

    fun allSamplerKits() = samplerKits

    // This method takes in a track and a loopKitDetails object and updates the track with the effects from the kit
    fun useSamplerKitEffects(track: Int, samplerKit: LoopKitDetails){
        // Nothing happens when the track or its channel setting is missing. The setting is swapped
        // for a new copy rather than edited in place, and Effects fields that are not named in the
        // copy keep the track's values.
        projectState.tracks.samplerTracks[track]?.dspChannelSetting?.let { dspChannelSetting ->
            val kit = samplerKit.kitEffects
            // Without kit effects only the track gain is kept
            val effects = if(kit != null) dspChannelSetting.effects.copy(
                    reverb = kit.reverb,
                    flanger = kit.flanger,
                    echo = kit.echo,
                    lowPassFilter = kit.lowPassFilter,
                    highPassFilter = kit.highPassFilter,
                    threeBandEq = kit.threeBandEq)
                else Effects(dspChannelSetting.effects.gain)
            // Record new Kit Effects for track
            projectState.tracks.samplerTracks[track]?.dspChannelSetting = dspChannelSetting.copy(effects = effects)
        }
    }

    fun getQuantizeStyleCons(pattern: String?): Int {
        // A null pattern, or one with no attributes, falls back to 1.
        return project.patternAttributes[pattern]?.quantizeStyleView ?: 1
    }

    fun setLastEditedPadAndDrumSound(channel: Int, fileName: String?){
        lastEditedDrumPair[channel] = Pair(channel, fileName)
    }
    /**
     * Returns null for a channel that has never been edited.
     */
    fun lastEditedDrumPair(channel: Int) = lastEditedDrumPair[channel]

    // Set to 4, default
    var countInCountPreference = 4

    var drumScreenInitialLoad = -1


}
