/*
 * Runs the Drums screen fragment. It wires ten pad views to itself, plays each touch, MIDI message
 * or note-repeat step through the engine, and records hits into the current pattern while
 * recording is on. The activity-wide MainViewModel posts UI state and engine data, which the
 * observers in onViewCreated react to. The fragment's DrumScreenViewModel takes write, kit and
 * undo actions and answers with events. Observers remember the last object they handled and act
 * only on a new one, and padList maps a pad view or pad id to its index from view creation until
 * the view is destroyed.
 */
package com.garrezo.drums

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.design.AppDialog
import com.garrezo.drums.databinding.DrumScreenHomeFragmentLayoutBinding
import com.garrezo.engine.Engine
import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.QuantizationHelper
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.OnUpdateOrCreateUserDrumKit
import com.garrezo.models.drums.SoundDetails
import com.garrezo.utility.BpmUtils
import com.garrezo.viewmodel.MainViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import managers.PitchShiftEffectManager

import midi.MidiMessage
import midi.NoteRepeatRoll

import project.CurrentScreen
import project.NoteDetails
import project.Pad
import project.Quantize
import project.Screens

import undo.CollectUndoNotes

/**
 * The Drums screen: ten pads played through the engine. While recording, every hit a user plays
 * is written into the current pattern through DrumScreenViewModel and collected for undo.
 */
@AndroidEntryPoint
class Drums : Hilt_Drums(), DrumPadButton.OnZoneTouchListener, Engine.ChangeStateForDrumsListener,
    MainViewModel.DrumsUndoListener {

    /**
     * The host implements this and passes it to setupListener; if none is set, the DSP-settings
     * call in the engine data observer is skipped.
     */
    interface DrumsListener {
        fun setDrumKitDSPSettings()
    }

    /**
     * One pad hit. tempoWhenOnSoundSet is the tempo the sound was made at (a sound's own tempo or
     * the project tempo).
     */
    data class PlaySound(
        val padId: Int,
        val padIndex: Int,
        val loopSampleTempo: Boolean,
        val tempoWhenOnSoundSet: Number,
        val velocity: Float,
        val userBeatPlayed: Boolean,
        val playbackRate: Double
    )

    /**
     * Filled by Hilt injection; reading any of these lateinit fields before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var undoDataStore: ProjectUndoDataStore

    @Inject
    lateinit var pitchShiftEffectManager: PitchShiftEffectManager

    @Inject
    lateinit var engine: Engine

    @Inject
    lateinit var drumHelper: DrumHelper

    @Inject
    lateinit var quantizationHelper: QuantizationHelper

    @Inject
    lateinit var noteRepeatHelper: NoteRepeatHelper

    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: DrumScreenHomeFragmentLayoutBinding? = null
    /**
     * Scoped to this fragment, while sharedViewModel is shared with the activity and its other
     * screens.
     */
    private val drumScreenViewModel: DrumScreenViewModel by viewModels()
    private val sharedViewModel by activityViewModels<MainViewModel>()
    private var drumsListener: DrumsListener? = null

    /**
     * Searched by view identity in onZoneTouch and by pad id when the engine or a MIDI roll plays
     * a pad.
     */
    val padList = mutableListOf<PadClickListenerModel>()

    private var isRecording = false
    private var currentScreen = CurrentScreen()
    /**
     * These last-handled values are compared with !==, by identity, so an equal but newly posted
     * object is still handled once.
     */
    private var lastMidiMessage: MidiMessage? = null
    private var lastPresetRequest: DrumKitPresetToLoad? = null
    private var lastUserDrumKit: OnUpdateOrCreateUserDrumKit? = null
    private var loadedDrumKit: DrumKit? = null
    /**
     * True from startNoteRepeat until stopNoteRepeat; it keeps shutDown from running when no
     * repeat was scheduled.
     */
    private var noteRepeatRunning = false

    fun setupListener(listener: DrumsListener) {
        drumsListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val drumBinding = DrumScreenHomeFragmentLayoutBinding.inflate(inflater, container, false)
        binding = drumBinding
        return drumBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no binding the list is empty and no pads are wired.
        val pads = binding?.run { listOf(pad1, pad2, pad3, pad4, pad5, pad6, pad7, pad8, pad9, pad10) }.orEmpty()
        padList.clear()
        // Pad ids are one-based, pad indices (the pattern's note rows) zero-based.
        pads.forEachIndexed { index, pad ->
            padList.add(PadClickListenerModel(pad, index, index + 1))
            // For example, pad1 gets index 0 and id 1, and pad10 gets index 9 and id 10. Touches
            // on each pad then arrive at onZoneTouch.
            pad.setOnZoneTouchListener(this)
        }

        // Registers this fragment for engine callbacks such as showPadPlayed, and for drumsUndo
        // from the shared view model.
        engine.setUpDrumsChangeStateListener(this)
        sharedViewModel.setDrumsUndoListener(this)

        sharedViewModel.sharedMainUIViewState.observe(viewLifecycleOwner) { state ->
            isRecording = state.isRecording
            currentScreen = state.currentScreen
            // A preset posted for the Drums screen goes into the current pattern once.
            state.drumKitPresetRequest?.takeIf { it !== lastPresetRequest }?.let { preset ->
                lastPresetRequest = preset
                // The request is marked handled before the pattern check, so with no pattern
                // selected it is dropped rather than retried on the next emission.
                sharedPrefManager.getCurrentPatternSelected()?.let { drumScreenViewModel.loadDrumKitPreset(preset, it) }
            }
            // A sound picked in the effects panel goes onto its pad once, as a user kit to load.
            state.userDrumKit?.takeIf { it !== lastUserDrumKit }?.let { userDrumKit ->
                lastUserDrumKit = userDrumKit
                // isStaging comes from the same state emission as the kit.
                drumScreenViewModel.onAction(DrumScreenViewModel.Action.OnUpdateOrCreateUserDrumKit(userDrumKit, state.isStaging))
            }
            // A take ends when recording stops, so the next recording is a new undo step.
            if (!state.isArmedToRecord || !state.isPlaying) undoDataStore.readyForNextTake(false)
            // Each message is played once, however many other state changes follow it.
            if (state.midiMessage !== lastMidiMessage) {
                lastMidiMessage = state.midiMessage
                // onMidiMessage reads the message from the state it is given, not from
                // lastMidiMessage.
                onMidiMessage(state)
            }
        }
        sharedViewModel.engineData.observe(viewLifecycleOwner) { engineData ->
            if (engineData?.usingDrumKitSequencePresetDSPSettings == true) drumsListener?.setDrumKitDSPSettings()
            // A kit loaded (a new project's, a picked one, a reopened project's) becomes the project's
            // drum kit: its id, its sounds in the notes and, for a new project, its mixer defaults.
            engineData?.loadedDrumKit?.takeIf { it !== loadedDrumKit }?.let { kit ->
                loadedDrumKit = kit
                // A kit with an empty id is remembered as seen but not passed on to the view
                // model.
                if (kit.drumKitId.isNotEmpty()) drumScreenViewModel.onAction(
                    DrumScreenViewModel.Action.OnLoadAndUpdateProjectDrumKitsUsed(
                        kit, engineData.usingDrumKitSequencePresetDSPSettings, engineData.isExistingProject, projectStateDataStore.isStaging
                    )
                )
            }
        }
        drumScreenViewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is DrumScreenViewModel.Events.NotifyProjectRefresh -> Unit
                is DrumScreenViewModel.Events.NotifyUpdateNewUserOrPresetDrumKitToLoad -> {
                    // Loads the kit that the view model chose, with the flag saying whether its
                    // DSP settings are used.
                    sharedViewModel.loadDrumKit(event.drumKitToLoad, event.usingDrumKitSequencePresetDSPSettings)
                    // A loaded preset brings its own bar length: the engine loops the pattern at it.
                    if (event.usingDrumKitSequencePresetDSPSettings) sharedViewModel.notifyChangeOfBarOrPattern(
                        projectTimingDetails.getQuantizeStyleForPattern(), projectTimingDetails.getBarForCurrentPattern()
                    )
                }
                is DrumScreenViewModel.Events.NotifyTempoChangeRequest -> Unit
                // The confirmation dialog's positive button sends OnUndo back to the view model.
                DrumScreenViewModel.Events.ShowUndoConfirmMsg -> showUndoConfirmMsg()
                DrumScreenViewModel.Events.ShowUndoErrorMsg ->
                    Toast.makeText(requireContext(), R.string.undo_error_message, Toast.LENGTH_SHORT).show()
                null -> Unit
            }
        }
    }

    /**
     * The current pattern is read from preferences on each resume and may be null when none is
     * selected.
     */
    override fun onResume() {
        super.onResume()
        // Announces the Drums screen again when its page comes back, as the other pages do.
        sharedViewModel.updateCurrentScreen(
            currentScreen.copy(screen = Screens.Drums, currentPattern = sharedPrefManager.getCurrentPatternSelected())
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Pad views belong to this view; onViewCreated fills the list again.
        padList.clear()
    }

    /**
     * A roll is handled first and returns, whatever the screen or device. Other messages play only
     * when a MIDI device is selected and either Drums is showing or effects play-through is on.
     */
    private fun onMidiMessage(state: evraLio.MainUiViewState) {
        val midiMessage = state.midiMessage
        val roll = midiMessage.internalNoteRepeat
        if (roll != null) {
            playNoteRepeatRoll(midiMessage.drumPad, roll)
            return
        }
        if (state.isMidiDeviceSelected && (currentScreen.screen == Screens.Drums || projectStateDataStore.enableEffectsMidPlayThrough)) {
            // mapOf(...).entries.first() yields a single Map.Entry that pairs the pad id with the
            // message.
            lifecycleScope.launch(block = MidiInputSuspendLambda(this, mapOf(midiMessage.drumPad.padId to midiMessage).entries.first()))
        }
    }

    /**
     * A "Super" note repeat roll: each of its timestamps plays the pad at its pitch.
     */
    private fun playNoteRepeatRoll(pad: Pad, roll: NoteRepeatRoll) {
        // A pad id with no pad view ends here, so the roll is not scheduled.
        val padButton = padList.firstOrNull { it.padId == pad.padId } ?: return
        noteRepeatHelper.scheduleSuperNoteRepeatRolls(object : NoteRepeatHelper.ScheduleListener {
            override fun repeat(playbackRate: Double?) {
                // Each step plays at full velocity as a user hit, so it is recorded while
                // recording; a null rate falls back to 1.0.
                handlePadEvent(
                    padButton.padIndex, padButton.padId, padButton.pad, 1F, true,
                    playbackRate ?: 1.0, noteRepeatHelper.noteRepeatEditMode()
                )
            }

            override fun complete() {}
        }, roll)
    }

    override fun onZoneTouch(view: View?, motionEvent: MotionEvent?, pitchPlaybackRate: Double, noteRepeatQuantization: Quantize) {
        // Touches from a view not in padList are ignored, and a null event matches no branch
        // below.
        val padModel = padList.firstOrNull { it.pad === view } ?: return
        when (motionEvent?.action) {
            MotionEvent.ACTION_DOWN -> {
                lifecycleScope.launch(Dispatchers.Main, block = ZoneTouchShowPadLambda(this, padModel.pad))
                // Either note-repeat flag turns a press into a repeat. Otherwise it is a single
                // hit, pitched by its zone only when pitchDrumPadZoneEnabled is set.
                if (projectStateDataStore.noteRepeatActive || projectStateDataStore.noteRepeatPadZonesActive) {
                    startNoteRepeat(padModel, pitchPlaybackRate, noteRepeatQuantization)
                } else {
                    handlePadEvent(
                        padModel.padIndex, padModel.padId, padModel.pad, 1F, true,
                        if (projectStateDataStore.pitchDrumPadZoneEnabled) pitchPlaybackRate else 1.0,
                        NOTE_EDIT_MODE_REPLACE
                    )
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Sliding into another zone changes the repeat rate of a held pad.
                if (noteRepeatRunning && projectStateDataStore.noteRepeatPadZonesActive) {
                    stopNoteRepeat()
                    startNoteRepeat(padModel, pitchPlaybackRate, noteRepeatQuantization)
                }
            }
            // Stops any running repeat; lifting a pad that played a single hit does nothing.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopNoteRepeat()
        }
    }

    /**
     * With pad zones the touched zone sets the rate; otherwise the rate chosen in the note repeat
     * menu.
     */
    private fun startNoteRepeat(padModel: PadClickListenerModel, pitchPlaybackRate: Double, zoneQuantization: Quantize) {
        // The zone's quantization is also stored in noteRepeatHelper, while the menu rate is read
        // from preferences and not stored.
        val quantization = if (projectStateDataStore.noteRepeatPadZonesActive) {
            noteRepeatHelper.setNoteRepeatQuantization(zoneQuantization)
            zoneQuantization
        } else {
            Quantize.getQuantizePreference(projectStateDataStore.selectedNoteRepeat)
        }
        noteRepeatHelper.scheduleNormal(
            ZoneTouchScheduleListener(this, padModel.padIndex, padModel.padId, padModel.pad, pitchPlaybackRate, quantization)
        )
        // Set after scheduling, so if scheduleNormal throws, the flag stays false.
        noteRepeatRunning = true
    }

    private fun stopNoteRepeat() {
        if (noteRepeatRunning) {
            noteRepeatHelper.shutDown()
            noteRepeatRunning = false
        }
    }

    /**
     * Plays a pad and, while recording, writes the hit into the current pattern.
     */
    fun handlePadEvent(
        padIndex: Int,
        padId: Int,
        view: View,
        velocity: Float,
        userBeatPlayed: Boolean,
        playbackRate: Double,
        noteEditMode: Int
    ) {
        // Without a sound on the pad, time stretching is off and the tempo falls back to the
        // project tempo. For example, an empty pad 3 gives loopSampleTempo false and
        // tempoWhenOnSoundSet equal to BpmUtils.projectTempo.
        val soundDetails = padSoundDetails(padId)
        playSound(
            PlaySound(
                padId = padId,
                padIndex = padIndex,
                loopSampleTempo = soundDetails?.timeStretching ?: false,
                tempoWhenOnSoundSet = soundDetails?.originalTempo ?: BpmUtils.projectTempo,
                velocity = velocity,
                userBeatPlayed = userBeatPlayed,
                playbackRate = playbackRate
            )
        )
        // Only hits marked as user-played are recorded. A pad with no sound is still recorded and
        // still selected, because only playSound returns early.
        if (isRecording && userBeatPlayed) {
            recordNote(padIndex, padId, velocity, playbackRate, noteEditMode)
        }
        // Posted to the pad's UI thread. The view must be a DrumPadButton, or the cast throws when
        // the posted block runs.
        view.post {
            setPadSelected(padId = padId, padButton = view as DrumPadButton, padIndex = padIndex, soundtype = soundDetails?.soundType)
        }
    }

    fun playSound(playSound: PlaySound) {
        // The sound is looked up again, so a missing sound plays nothing; a null path is passed as
        // an empty string.
        val soundDetails = padSoundDetails(playSound.padId) ?: return
        // The engine receives the sound's tempo and the project tempo, plus the pad's reverse flag
        // and its start and end positions from drumHelper.
        engine.drumPadPlayback(
            playSound.padId,
            playSound.loopSampleTempo,
            playSound.tempoWhenOnSoundSet.toDouble(),
            BpmUtils.projectTempo.toDouble(),
            playSound.velocity,
            soundDetails.absolutePath ?: "",
            drumHelper.drumPadToPlayReverse(playSound.padId),
            drumHelper.drumPadPlayStartPosition(playSound.padId),
            drumHelper.drumPadPlayEndPosition(playSound.padId),
            playSound.playbackRate
        )
    }

    /**
     * The loaded kit's sound on this pad; null when the kit has none there.
     */
    fun padSoundDetails(padId: Int): SoundDetails? = try {
        // Only NoSuchElementException becomes null; any other exception from drumHelper
        // propagates.
        drumHelper.getPadSoundDetails(padId)
    } catch (e: NoSuchElementException) {
        null
    }

    private fun recordNote(padIndex: Int, padId: Int, velocity: Float, playbackRate: Double, noteEditMode: Int) {
        // The live hit is quantized with quantization forced on; its position, time stamp and any
        // bar measure feed the note below.
        val note = quantizationHelper.quantizeLiveNote(enableQuantization = true)
        // Read once, so the note, its timing lookups and the undo record all use the same pattern.
        val pattern = sharedPrefManager.getCurrentPatternSelected()
        // The first hit of a take opens it in the undo store.
        if (!undoDataStore.ready()) undoDataStore.readyForNextTake(true)
        // The note's bar measure falls back to the pattern's bar when the quantizer gives none.
        drumScreenViewModel.onAction(
            DrumScreenViewModel.Action.WriteDrumNoteFromDrumPad(
                listOf(
                    AddDrumPatternNote(
                        padIndex = padIndex,
                        pattern = pattern,
                        noteDetails = NoteDetails(
                            pad = Pad(padId, padIndex),
                            velocity = velocity,
                            playbackRate = playbackRate,
                            notePositionInSequence = note.notePositionInSequence,
                            quantizeStyle = projectTimingDetails.getQuantizeStyleForPattern(pattern),
                            noteEditedMode = noteEditMode
                        ),
                        sequenceMilliSecClock = note.timeStampNote,
                        barMeasure = note.barMeasure ?: projectTimingDetails.getBarForCurrentPattern(pattern),
                        beatCount = projectTimingDetails.getBeatCount(pattern),
                        quantizationStyle = projectTimingDetails.getQuantizeStyleForPattern(pattern),
                        noteEditedMode = noteEditMode
                    )
                )
            )
        )
        // Undo records the hit by its time stamp, pattern and pad index.
        undoDataStore.collectDrumNotes(CollectUndoNotes(note.timeStampNote, emptyList(), pattern, padIndex))
    }

    fun setPadSelected(padId: Int, padButton: DrumPadButton, padIndex: Int, soundtype: String?) {
        // Only the pad view passed in is left selected; every other pad in the list is cleared.
        padList.forEach { it.pad.isSelected = it.pad === padButton }
        // The pad id also serves as the channel, both in the Pad and in the screen state.
        sharedViewModel.updatePadSelected(
            Pad(padId = padId, padIndex = padIndex, selected = true, soundTypeName = soundtype.orEmpty(), channel = padId),
            currentScreen.copy(selectedChannel = padId)
        )
    }

    /**
     * Called for every pad the engine plays from the pattern.
     */
    fun padPlayBackChangePadState(padId: Int) {
        // Ids without a pad view are ignored. post queues the animation on the pad's UI thread,
        // whatever thread the engine calls from.
        val pad = padList.firstOrNull { it.padId == padId }?.pad ?: return
        pad.post { showPadPlaying(pad) }
    }

    override fun showPadPlayed(playbackPadId: Int) = padPlayBackChangePadState(playbackPadId)

    fun showPadPlaying(button: Button) {
        // Scale-in starts now; the scale-out animation is handed to PadAnimationListener together
        // with the button.
        val scaleIn = AnimationUtils.loadAnimation(button.context, R.anim.pad_scale_in)
        scaleIn.setAnimationListener(
            PadAnimationListener(button, AnimationUtils.loadAnimation(button.context, R.anim.pad_scale_out))
        )
        button.startAnimation(scaleIn)
    }

    /**
     * An allowed undo goes through the ShowUndoConfirmMsg event, which onViewCreated turns into a
     * dialog.
     */
    override fun drumsUndo() {
        // A take still being collected cannot be undone yet.
        drumScreenViewModel.onAction(
            if (undoDataStore.ready()) DrumScreenViewModel.Action.OnShowUndoErrorMsg
            else DrumScreenViewModel.Action.OnShowUndoConfirmMsg
        )
    }

    private fun showUndoConfirmMsg() {
        AppDialog.showAlert(
            requireContext(),
            getString(R.string.undo_title),
            getString(R.string.undo_message),
            { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    drumScreenViewModel.onAction(DrumScreenViewModel.Action.OnUndo)
                    dialogInterface.dismiss()
                }
            }
        )
    }

    companion object {
        /** A recorded hit replaces whatever note is at its place. */
        const val NOTE_EDIT_MODE_REPLACE = 5
    }
}
