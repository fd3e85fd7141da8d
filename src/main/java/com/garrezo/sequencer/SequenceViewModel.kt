/*
 * Turns sequencer UI requests into suspend repository edits of drum and sampler patterns, each
 * launched in viewModelScope. Every finished edit hands the returned Project to
 * notifyProjectRefresh, which posts it on the event stream for observers to redraw. Drum
 * generation builds one request per pad through DrumHelper. It then writes them with
 * DrumsRepository into the pattern that SharedPrefManager reports as selected. A preset pattern
 * can also be fetched and placed in the view state, which init seeds so that later copy calls have
 * a base value.
 */
package com.garrezo.sequencer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.helpers.DrumHelper
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.models.drums.RemoveDrumPatternNote
import com.garrezo.repository.DrumsRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.utility.getExhaustive
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import midi.MidiMessage
import project.NoteDetails
import project.Pad
import project.Project
import project.UpdateRefresh
import sampler.AddSamplerPatternNote
import sampler.RemoveSamplerPatternNote
import sequence.ConvertedDrumSoundPresetWrapper

@HiltViewModel
class SequenceViewModel @Inject constructor(
    private val sequencerRepository: SequencerRepository,
    private val drumHelper: DrumHelper,
    private val sharedPrefManager: SharedPrefManager,
    private val drumsRepository: DrumsRepository,
    private val persistAppRepository: PersistAppRepository,
) : ViewModel() {

    /**
     * Immutable snapshot of the screen, replaced through copy. In this class only
     * loadRandomSequence changes it, and only drumKitPresetToLoad.
     */
    data class ViewState(
        val convertedSoundPresetList: List<ConvertedDrumSoundPreset> = ArrayList(),
        val presetList: List<DrumPresetDetails> = emptyList(),
        val drumPresetToLoad: DrumKitPresetToLoad = DrumKitPresetToLoad(),
        val loading: Boolean = false,
        val drumKitPresetToLoad: DrumKitPresetToLoad? = null,
    )

    /**
     * No sources are added to this mediator; it changes only through postValue in
     * notifyProjectRefresh. LiveData keeps just the last value posted before the main thread reads
     * it, so quick successive refreshes can reach observers as one.
     */
    private val _events = MediatorLiveData<Event>()
    val event: LiveData<Event>
        get() = _events

    private val _uiState = MediatorLiveData<ViewState>()
    val uiState: LiveData<ViewState>
        get() = _uiState

    /**
     * Without this seed, _uiState.value would be null and loadRandomSequence's copy would post
     * null instead of a state.
     */
    init{
        _uiState.value = ViewState()
    }

    /**
     * Element type of ViewState.convertedSoundPresetList. Each entry in notes maps a Long key to
     * the NoteDetails stored under it.
     */
    data class ConvertedDrumSoundPreset(
        var firebaseId: String?,
        var notes: List<MutableMap<Long, NoteDetails>>,
        var soundType: String,
        var originalBar: String,
        var originalTempo: String,
        var originalPattern: String
    )

    /**
     * Only NotifyProjectRefresh is posted by the code in this class.
     */
    sealed class Event {
        class PreviewDrumSound(val internalMidi: MidiMessage) : Event()
        data class NotifyProjectRefresh(
            val update: UpdateRefresh,
            val updatedProject: Project?
        ) : Event()
    }

    /**
     * Inputs to onAction; each subclass maps to exactly one repository call there.
     */
    sealed class Action {
        data class WriteDrumNoteFromDrumPad(val drumHitDetails: AddDrumPatternNote) : Action()
        data class RemoveDrumNote(val drumHitDetails: RemoveDrumPatternNote) : Action()
        data class WriteSamplerNote(val samplerNoteDetails: AddSamplerPatternNote) : Action()
        /**
         * originalNoteTimeStampKey picks the existing note whose key-up time is replaced with
         * keyUpTime.
         */
        data class WriteSamplerNoteKeyUpTime(
            val keyUpTime: Long,
            val pattern: String,
            val trackNumber: Int,
            val originalNoteTimeStampKey: Long,
            val padOrKeyIndex: Int
        ) : Action()

        data class RemoveSamplerSequenceNote(val samplerHitDetails: RemoveSamplerPatternNote) :
            Action()

        data class ChangePlayBackRateOfDrumNote(
            val shiftRate: Double,
            val pattern: String?,
            val noteTimeStamp: Long,
            val drumTrack: Int,
            val padIndex: Int
        ) : Action()
    }

    /**
     * Each branch starts its own coroutine, waits for the repository edit and then posts the
     * resulting project. Nothing here orders two actions that are in flight together.
     */
    fun onAction(action: Action) {
        // Because the when is the receiver of getExhaustive, it is an expression and the compiler
        // requires a branch for every Action subclass. A new subclass without a branch will not
        // compile.
        when (action) {
            is Action.WriteDrumNoteFromDrumPad -> viewModelScope.launch {
                val updatedProject =
                    sequencerRepository.addDrumNote(targetDetails = action.drumHitDetails)
                notifyProjectRefresh(projectDetails = updatedProject)
            }
            is Action.RemoveDrumNote -> viewModelScope.launch {
                val updatedProject =
                    sequencerRepository.removeDrumNote(targetDetails = action.drumHitDetails)
                notifyProjectRefresh(projectDetails = updatedProject)
            }
            is Action.WriteSamplerNote -> viewModelScope.launch {
                val updatedProject =
                    sequencerRepository.addSamplerNote(targetDetails = action.samplerNoteDetails)
                notifyProjectRefresh(projectDetails = updatedProject)
            }
            is Action.RemoveSamplerSequenceNote -> viewModelScope.launch {
                val updatedProject =
                    sequencerRepository.removeSamplerNote(action.samplerHitDetails)
                notifyProjectRefresh(projectDetails = updatedProject)
            }
            is Action.WriteSamplerNoteKeyUpTime -> viewModelScope.launch {
                val updatedProject =
                    sequencerRepository.updateNoteKeyUpTime(
                        keyUpTime = action.keyUpTime,
                        originalNoteTimeStampKey = action.originalNoteTimeStampKey,
                        pattern = action.pattern,
                        trackNumber = action.trackNumber,
                        padOrKeyIndex = action.padOrKeyIndex
                    )
                notifyProjectRefresh(projectDetails = updatedProject)
            }
            is Action.ChangePlayBackRateOfDrumNote -> viewModelScope.launch {
                // pattern is nullable in the action but force-unwrapped below. A null pattern
                // throws inside the coroutine, and no refresh is posted.
                val updatedProject =
                    sequencerRepository.updatePlaybackRateForDrumNote(
                        track = action.drumTrack,
                        pattern = action.pattern!!,
                        padIndex = action.padIndex,
                        noteTimeStamp = action.noteTimeStamp,
                        rate = action.shiftRate
                    )
                notifyProjectRefresh(projectDetails = updatedProject)
            }
        }.getExhaustive
    }

     /**
      * Looks the preset up by its firebaseId and posts a copy of the current state with only
      * drumKitPresetToLoad replaced. postValue lets the result arrive from whatever dispatcher the
      * repository resumes on.
      */
     fun loadRandomSequence(drumPresetDetails: DrumPresetDetails) {
         viewModelScope.launch {
             val presetToLoad = persistAppRepository.getDrumKitPresetsPatternToLoad(
                 presetId = drumPresetDetails.firebaseId
             )
             _uiState.postValue(_uiState.value?.copy(drumKitPresetToLoad = presetToLoad))
         }
    }


    fun generateDrums() {
    }

    /**
     * Always tags the event as UpdateProjectDetails, even when projectDetails is null, so
     * observers must handle a null project.
     */
    internal fun notifyProjectRefresh(projectDetails: Project?) {
        _events.postValue(
            Event.NotifyProjectRefresh(
                update = UpdateRefresh.UpdateProjectDetails,
                updatedProject = projectDetails
            )
        )
    }

    /**
     * With padId 0, maxNumberOfDrumPads = 4 yields requests for pads 1, 2, 3 and 4 with indices 0
     * to 3. With padId 7 and padIndex 2, all four requests target pad 7 at index 2. A pad with no
     * sound details gets an empty sound type name and a null selectedSoundType.
     */
    fun processGenerate(maxNumberOfDrumPads: Int, padId: Int = 0, padIndex: Int = 0, mode: Int) {
        viewModelScope.launch {
            val drumNotePatterns: MutableList<ConvertedDrumSoundPresetWrapper> = ArrayList()
            // A positive padId targets that pad; otherwise pads are taken in order from 1
            repeat(maxNumberOfDrumPads) { count ->
                drumNotePatterns.add(
                    drumHelper.generateDrumNotePattern(
                        pad = Pad(
                            padId = if(padId > 0) padId else count + 1,
                            padIndex = if(padId > 0) padIndex else count,
                            soundTypeName = drumHelper
                                .getPadSoundDetails(padId = if(padId > 0) padId else count + 1)?.soundType ?: ""
                        ),
                        selectedSoundType = drumHelper
                            .getPadSoundDetails(padId = if(padId > 0) padId else count + 1)?.soundType,
                        currentPatternSelected = sharedPrefManager.getCurrentPatternSelected(),
                        mode = mode
                    )
                )
            }
            // The refresh is posted even when generation returns null, for example when no pattern
            // is selected.
            val updatedProject = generateForDrumSound(drumNotePatterns)
            notifyProjectRefresh(projectDetails = updatedProject)
        }
    }

    /**
     * Returns null if the list is null or no current pattern is stored. Otherwise it returns
     * whatever the repository gives after writing every request into that pattern.
     */
    private suspend fun generateForDrumSound(
        drumSoundPresetRequestList: List<ConvertedDrumSoundPresetWrapper>?,
    ): Project? {
        drumSoundPresetRequestList?.let {
            sharedPrefManager.getCurrentPatternSelected()?.let { currentPatternSelected ->
                return drumsRepository.writeDrumSoundPatternFromPreset(
                    pattern = currentPatternSelected,
                    presetList = drumSoundPresetRequestList
                )
            }
        }
        return null
    }

    /**
     * Does nothing when leadNote is null. When only padOrKeyIndex is null, no ghost notes are
     * added but a refresh with a null project is still posted.
     */
    fun addGhostNotes(
        leadNote: Long?,
        padOrKeyIndex: Int?,
        drumTrackDefault: Int,
        pattern: String,
        noteEditMode: Int,
    ) {
        viewModelScope.launch {
            leadNote?.let {
                // Stays null unless the padOrKeyIndex block runs, which decides what the refresh
                // below carries.
                var updatedProject: Project? = null
                padOrKeyIndex?.let {
                    updatedProject =
                        sequencerRepository.addGhostNotesForDrumNote(
                            track = drumTrackDefault,
                            pattern = pattern,
                            padIndex = padOrKeyIndex,
                            noteEditMode = noteEditMode,
                            leadNote = leadNote
                        )
                }
                notifyProjectRefresh(projectDetails = updatedProject)
            }
        }
    }

}
