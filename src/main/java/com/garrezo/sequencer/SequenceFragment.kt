/*
 * Shows the sequencer screen as a piano roll and turns the roll's note edits into view-model
 * actions, playing each touched sound through native calls. Every emission of the activity-scoped
 * view model's engine data refreshes one cached note collection for the drum track and one for
 * each of sampler tracks 1 to 6, all for the selected pattern. populateNotes then draws only the
 * collection that matches the roll's current view mode. Note additions and removals come back
 * through the SequenceListener callbacks, update the shared pad selection, and are sent to the
 * fragment-scoped view model. Observers are registered in onCreate against the fragment, while the
 * binding lives only from onViewCreated to onDestroyView, so every view access goes through the
 * nullable binding.
 */
package com.garrezo.sequencer

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.databinding.SequenceScreenLayoutBinding
import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.PitchEffectConversionHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.QuantizationHelper
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.AddDrumPatternNote
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.RemoveDrumPatternNote
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.onboarding.OnBoardingBalloonFactory.SequencerOnBoarding
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import com.skydoves.balloon.showAlignBottom
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import project.CurrentScreen
import project.CurrentTrack
import project.NoteCollection
import project.Pad
import project.PatternDetails
import project.ProjectAction
import project.Screens
import project.Song
import sample.Sample
import sampler.AddSamplerPatternNote
import sampler.RemoveSamplerPatternNote
import sequence.TouchingExistingNote
import views.PianoRollView
import views.PianoRollView.CurrentView
import views.PianoRollView.SequenceDetails

/**
 * Implements PianoRollView.SequenceListener so the piano roll can report note edits, selections
 * and pad changes, and ViewModeListener so the bottom sheet can report a new view mode through
 * onViewModeSelected.
 */
@AndroidEntryPoint
class SequenceFragment : Hilt_SequenceFragment(), PianoRollView.SequenceListener,
    SequenceViewBottomSheet.ViewModeListener {
    /**
     * Assigned in onViewCreated and cleared in onDestroyView; observers registered in onCreate can
     * fire while it is null, so every access uses safe calls.
     */
    private var binding: SequenceScreenLayoutBinding? = null
    /**
     * Assigned only by the shared UI state observer. addNote and removeNote read drumTrack from it
     * in drum view, so they throw UninitializedPropertyAccessException if they run before the
     * first emission.
     */
    private lateinit var currentTrack: CurrentTrack


    /**
     * Mirrors the shared UI state's record-arm flag and is overwritten on every emission.
     */
    private var isArmedToRecord = false

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory

    @Inject
    lateinit var sequencerMenus: SequencerMenus

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var drumHelper: DrumHelper

    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails

    @Inject
    lateinit var quantizationHelper: QuantizationHelper

    @Inject
    lateinit var pitchSelectorConversionHelper: PitchEffectConversionHelper

    private lateinit var quantizeMenuList: List<String>
    /**
     * Replaced by the loaded kit on every engine data emission.
     */
    private var drumKitLoaded = DrumKit()
    private var isPlaying = false
    /**
     * One-based pad id with a default of 1. It is refreshed from the shared UI state, sent as the
     * selected channel in onResume, and highlighted as the drum row in populateNotes.
     */
    private var padSelected = 1
    /**
     * Replaced by every shared UI state emission. The generate-note and clear buttons read its
     * selectedChannel, and onResume copies it with the sequencer screen set.
     */
    private var currentScreen = CurrentScreen()
    /**
     * Last preview button handed in by a preview click; its background is reset to the default
     * drawable on the next preview.
     */
    private var previousPreviewBtn: Button? = null
    /**
     * Starts true and is flipped by each grid snap tap; the flag drives both the button icon and
     * the piano roll's snap state.
     */
    private var isGridSnapOn = true
    /**
     * Flipped by setSelectionToolState and forced to false by turnOffSelectionTool.
     */
    private var isSelectionToolOn = false
    private var needRefresh = true
    /**
     * Ids of presets already played by the random button. The list is emptied once every eligible
     * preset is in it.
     */
    private var alreadyHeardRandomSeqPresetList = mutableListOf<String>()

    var projectId: String? = null
    /**
     * Pattern id copied from each engine data emission; removeNote uses it, while addNote reads
     * the pattern from shared preferences instead.
     */
    internal var pattern: String? = null

    //Drum View Notes NoteColletion
    private var drumNoteCollectionTrack: NoteCollection? = NoteCollection()

    //Sampler View Notes NoteColletion
    private var samplerTrack1NoteCollection: NoteCollection? = NoteCollection()
    /**
     * Sampler collections 1 to 6 are filled from samplerTracks keys 1 to 6; each is null when that
     * track or the selected pattern is absent.
     */
    private var samplerTrack2NoteCollection: NoteCollection? = NoteCollection()
    private var samplerTrack3NoteCollection: NoteCollection? = NoteCollection()
    private var samplerTrack4NoteCollection: NoteCollection? = NoteCollection()
    private var samplerTrack5NoteCollection: NoteCollection? = NoteCollection()
    private var samplerTrack6NoteCollection: NoteCollection? = NoteCollection()
    /**
     * One-based sampler track number, set from the chosen view mode's value. It is the key into
     * samplerTracks and also the playback channel for sampler notes.
     */
    private var currentSamplerTrack = 1

    /**
     * Activity-scoped, so its engine and UI state are shared with the activity's other screens.
     */
    internal val sharedViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it receives note writes and removals and emits generation and
     * refresh results.
     */
    internal val sequenceViewModel: SequenceViewModel by viewModels()
    /**
     * Replaced wholesale whenever the piano roll reports a selection through selectedNotes.
     */
    internal var selectedNoteClips = listOf<TouchingExistingNote>()
    /**
     * Holds the id of the last drum kit preset seen in the sequence UI state; it is updated only
     * when the id differs.
     */
    private var drumPresetId: String? = ""

    /**
     * Created in onCreate, which runs before any view click, so onViewModeTapped can show it
     * without an initialization check.
     */
    lateinit var sequenceBottomSheet: SequenceViewBottomSheet

    /**
     * Builds the onboarding balloons and indexes them by the ordinals of SequencerOnBoarding. The
     * SequenceView balloon is shown under the menu button and relays to the GeneratePattern
     * balloon under the generate button.
     */
    private fun sequencerScreenOnBoarding() {
        // Does nothing when the view is not created.
        binding?.let { binding ->
            val balloonSequenceList = onBoardingBalloonFactory.sequencerPageOnBoarding(
                requireContext(),
                this
            )
            balloonSequenceList[SequencerOnBoarding.SequenceView.ordinal].relayShowAlignBottom(
                balloonSequenceList[SequencerOnBoarding.GeneratePattern.ordinal], binding.generatePatternBtn
            ).setOnBalloonDismissListener {
                // The dismiss listener sits on the balloon returned by the relay call, so the flag
                // is saved when that chained balloon is dismissed; after that, onResume no longer
                // starts the onboarding.
                sharedPrefManager.setShownSequencerOnBoarding(true)
            }

            // Runs after the relay is set up, so the chain is in place when the first balloon is
            // dismissed.
            binding.menuBtn.showAlignBottom(balloonSequenceList[SequencerOnBoarding.SequenceView.ordinal])
        }
    }

    /**
     * Starts at -1, so the first preview click with any real position counts as a new item.
     */
    private var currentItemPosition: Int? = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view already inflated in onCreateView rather than inflating again.
        val binding = SequenceScreenLayoutBinding.bind(view)
        this.binding = binding
        binding.apply {
            // Holds the four quantize labels, resolved from string resources once the fragment has
            // a context.
            quantizeMenuList = listOf<String>(
                requireContext().getString(R.string.one_sixtenth_quantize),
                requireContext().getString(R.string.one_thirty_two_quantize),
                requireContext().getString(R.string.sixtenth_triplet_quantize),
                requireContext().getString(R.string.dotted_quantize)
            )
            pianoRollView.setUpListener(this@SequenceFragment)
            // The screen always opens in drum view, so the extend button is hidden and both
            // generate buttons are shown.
            pianoRollView.setViewMode(CurrentView.DrumView)
            setExtendBtnEnabledState(CurrentView.DrumView)
            menuBtn.setOnClickListener { onViewModeTapped() }
            // Uses the stored snap option; getSnapBtnBackground also writes the same value back to
            // preferences.
            snapBtn.background = getSnapBtnBackground(
                previousState = sharedPrefManager.getSequencerSnapOption()
            )
            snapBtn.setOnClickListener {
                // Each tap inverts and saves the stored option. For example, a stored true becomes
                // false and the button gets the default drawable.
                snapBtn.background = getSnapBtnBackground(
                    previousState = sharedPrefManager.getSequencerSnapOption(),
                    isChangingState = true
                )
            }
            quantizeBtn.setOnClickListener {
                // The menu is shown before its listener is attached, and a new listener is created
                // on every tap.
                sequencerMenus.showQuantizeMenu(it)
                sequencerMenus.quantizeMenuListener(QuantizeChoiceListener(this, this@SequenceFragment))
            }
            deleteBtn.setOnClickListener { pianoRollView.deleteClipRequest() }
            extendBtn.setOnClickListener { pianoRollView.extendClip() }
            // Asks for a generated pattern across up to 10 drum pads.
            generatePatternBtn.setOnClickListener { sequenceViewModel.processGenerate(maxNumberOfDrumPads = 10, mode = 546) }
            generateNoteBtn.setOnClickListener {
                val channel = currentScreen.selectedChannel

                // Selected channels are one-based pad ids, while pad indexes are zero-based. A
                // channel of 3 gives padId 3 and padIndex 2; a null channel falls back to padId 1
                // and padIndex 0.
                sequenceViewModel.processGenerate(maxNumberOfDrumPads = 1, padId = channel ?: 1, padIndex = channel?.minus(1) ?: 0, mode = 545)
            }
            clrBtn.setOnClickListener {
                val channel = currentScreen.selectedChannel
                // Uses the same one-based to zero-based conversion as note generation; with no
                // channel it clears index 0 and looks up the sound type of pad 1.
                val channelToClear = channel?.minus(1) ?: 0
                val selectedSoundType = drumHelper.getPadSoundDetails(channel ?: 1)?.soundType

                this@SequenceFragment.onClearPattern(channelToClear, selectedSoundType)
            }
            randomSequenceBtn.setOnClickListener {
                processRandomSelection()
            }
            gridSnapBtn.setOnClickListener {
                // Flips the flag first, so the icon and the piano roll's snap state reflect the
                // new value.
                isGridSnapOn = !isGridSnapOn
                if (isGridSnapOn)  {
                    binding.gridSnapBtn.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.grid_on_24,  null))
                    pianoRollView.enableSnap(enabled = true)
                } else  {
                    binding.gridSnapBtn.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.grid_off_24,  null))
                    pianoRollView.enableSnap(enabled = false)
                }
            }
            selectionToolBtn.setOnClickListener {
                setSelectionToolState()
            }
            duplicateBtn.setOnClickListener {
                pianoRollView.duplicatePattern()
            }

            editBtn.setOnClickListener { clickedView ->
                sequencerMenus.showEditMenu(clickedView)
                // The edit listener receives this fragment, the root view and the binding.
                sequencerMenus.editMenuListener(EditChoiceListener(this@SequenceFragment, view, this))
            }
            zoomSeek.setOnSeekBarChangeListener(SeekBarListener())
        }

        // Tied to the view lifecycle, so it stops when the view is destroyed. Every emission that
        // carries a preset is forwarded to the shared view model, even when its id matches the
        // stored one.
        sequenceViewModel.uiState.observe(viewLifecycleOwner) { state ->
            state.drumKitPresetToLoad?.let { drumKitPresetToLoad ->
                if (drumKitPresetToLoad.presetDetails.firebaseId != drumPresetId) {
                    drumPresetId = drumKitPresetToLoad.presetDetails.firebaseId
                }

                sharedViewModel.loadDrumKitPreset(drumKitPresetToLoad)
            }
        }
    }

    /**
     * Toggles the flag first, then sets the matching icon and tells the piano roll; all of this is
     * skipped when there is no binding.
     */
    private fun setSelectionToolState() {
        isSelectionToolOn = !isSelectionToolOn

        if (isSelectionToolOn) {
            binding?.selectionToolBtn?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selection_tool_enabled_24,
                    null
                )
            )
            binding?.pianoRollView?.enableSelectionTool(true)
        } else {
            binding?.selectionToolBtn?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.selection_tool_disabled_24,
                    null
                )
            )
            binding?.pianoRollView?.enableSelectionTool(false)
        }
    }

    /**
     * Called through the listener interface; it forces the tool off whatever its current state is.
     */
    override fun turnOffSelectionTool() {
        isSelectionToolOn = false

        binding?.selectionToolBtn?.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.selection_tool_disabled_24,
                null
            )
        )

        binding?.pianoRollView?.enableSelectionTool(false)
    }

    /**
     * padIndex is zero-based. Nothing is sent when no pattern is stored in preferences.
     */
    fun onClearPattern(padIndex: Int, selectedSoundType: String?) {
        needRefresh = true

        sharedPrefManager.getCurrentPatternSelected()?.let {
            sharedViewModel.onAction(
                ProjectAction.RemoveMidiSequencePreset(
                    PatternDetails.RemoveDrumSamplePatternPreset(
                        targetPadIndex = padIndex,
                        targetPattern = it
                    )
                )
            )
        }
    }

    /**
     * Both computes the drawable and persists the resulting option. With previousState false and
     * isChangingState true, check is true, so true is stored and the selected-state drawable is
     * returned.
     */
    private fun getSnapBtnBackground(
        previousState: Boolean,
        isChangingState: Boolean = false
    ): Drawable? {
        val check = if (isChangingState) !previousState else previousState
        return if (check) {
            sharedPrefManager.setSequencerSnapOption(true)
            requireContext().getDrawable(R.drawable.square_default_list_item_selected_state)
        } else {
            sharedPrefManager.setSequencerSnapOption(false)
            requireContext().getDrawable(R.drawable.default_app_button_square_corners)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as lifecycle owner, so this can run while the view is absent;
        // the piano roll calls are then skipped, but the caches are still refreshed.
        sharedViewModel.engineData.observe(this) { uiState ->
            binding?.pianoRollView?.setRowLabels(uiState.loadedDrumKit)
            drumKitLoaded = uiState.loadedDrumKit
            pattern = uiState.patternSelected

            // Re-evaluates the extend button, because a sampler track's one-shot flag may have
            // changed.
            binding?.pianoRollView?.getViewMode()?.let { setExtendBtnEnabledState(it) }
            // The drum collection always comes from drum track key 1. A missing track, pattern map
            // or pattern entry leaves it null, and populateNotes then draws nothing in drum view.
            drumNoteCollectionTrack =  uiState.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(uiState.patternSelected)
            samplerTrack1NoteCollection = uiState.tracks.samplerTracks[1]?.samplerPatterns?.samplerSequencePatternList?.get(uiState.patternSelected)
            samplerTrack2NoteCollection = uiState.tracks.samplerTracks[2]?.samplerPatterns?.samplerSequencePatternList?.get(uiState.patternSelected)
            samplerTrack3NoteCollection = uiState.tracks.samplerTracks[3]?.samplerPatterns?.samplerSequencePatternList?.get(uiState.patternSelected)
            samplerTrack4NoteCollection = uiState.tracks.samplerTracks[4]?.samplerPatterns?.samplerSequencePatternList?.get(uiState.patternSelected)
            samplerTrack5NoteCollection = uiState.tracks.samplerTracks[5]?.samplerPatterns?.samplerSequencePatternList?.get(uiState.patternSelected)
            samplerTrack6NoteCollection = uiState.tracks.samplerTracks[6]?.samplerPatterns?.samplerSequencePatternList?.get(uiState.patternSelected)
            // Runs after all seven caches are refreshed, so the redraw uses the latest pattern.
            populateNotes()
        }
        sequenceViewModel.event.observe(this@SequenceFragment) {
            // Calling exhaustive makes the when an expression, so the compiler rejects it if any
            // Event subtype is left unhandled. PreviewDrumSound is handled as a no-op here.
            when (it) {
                is SequenceViewModel.Event.NotifyProjectRefresh -> {
                    sharedViewModel.refreshProjectDetails(it.update, it.updatedProject)
                }
                is SequenceViewModel.Event.PreviewDrumSound -> {
                }
            }.exhaustive
        }

        // Copies the play, arm, track, pad and screen state into fields read by the note callbacks
        // and onResume.
        sharedViewModel.sharedMainUIViewState.observe(this) { uiState ->
            isPlaying = uiState.isPlaying
            isArmedToRecord = uiState.isArmedToRecord
            currentTrack = uiState.currentTrackSelected
            padSelected = uiState.padSelected.padId
            currentScreen = uiState.currentScreen

            binding?.pianoRollView?.updatePlayState(uiState.isPlaying)
        }

        // Passes this fragment as the sheet's view mode listener.
        sequenceBottomSheet = SequenceViewBottomSheet(this)
    }

    /**
     * Native method with no Kotlin body; it is called before a random preset is loaded.
     */
    external fun stopAll()

    /**
     * Turns the metronome off, then keeps only the drum kit presets whose kit has been downloaded.
     * If the preset map is null, no preset is loaded but playback is still started.
     */
    private fun processRandomSelection() {
        sharedViewModel.turnOffMetronome()
        val user = projectStateDataStore.allDrumKits()
        val downloadedSamples = user.filter { it.hasBeenDownloaded }.map { it.firebaseId }
        val allPresets = projectStateDataStore.drumKitPresets.drumKitPresets?.filter {
            downloadedSamples.contains(it.value.drumKitId)
        }?.values?.toList()

        allPresets?.let { randomPresetList ->
            sharedViewModel.onAction(ProjectAction.OnStop(mode = 142))
            val currentHeardRandomSeqPresetList = mutableListOf<String?>()
            try {
                // Picks a preset not heard yet; the heard list starts over once every preset was played
                while (true) {
                    // Picks one preset at random on each pass. With an empty filtered list,
                    // first() throws NoSuchElementException, which the catch below absorbs, so
                    // nothing is loaded.
                    val randomPreset = randomPresetList.shuffled().first()

                    // A preset with a null id never matches the heard list, so it can be loaded
                    // but is never recorded as heard.
                    if (!alreadyHeardRandomSeqPresetList.contains(randomPreset.firebaseId)) {
                        stopAll()
                        sequenceViewModel.loadRandomSequence(randomPreset)
                        randomPreset.firebaseId?.let {
                            alreadyHeardRandomSeqPresetList.add(it)
                        }
                        break

                    } else if (randomPresetList.all { alreadyHeardRandomSeqPresetList.contains(it.firebaseId) }) {
                        alreadyHeardRandomSeqPresetList = mutableListOf()
                        println("my un-heard= --> RESET NEW LIST!!!!!")
                    }
                }


            } catch (e: Exception) {
                println("Error random sequence")
            }

        }

        // Starts playback when it is not already running, whether or not a preset was loaded.
        if (!isPlaying) {
            sharedViewModel.onAction(ProjectAction.OnPlay(mode = 142))
        }
    }

    override fun onStop() {
        super.onStop()
        // Shuts down the piano roll whenever the fragment stops, even while the view still exists.
        binding?.pianoRollView?.shutdown()
    }

    override fun onResume() {
        super.onResume()
        if (!sharedPrefManager.hasShownSequencerOnBoarding()) {
            sequencerScreenOnBoarding()
        }
        // Tells the shared view model that the sequencer is showing, with the current pad as the
        // selected channel and the stored pattern.
        sharedViewModel.updateCurrentScreen(
            currentScreen.copy(
                screen = Screens.Sequencer,
                selectedChannel = padSelected,
                currentPattern = sharedPrefManager.getCurrentPatternSelected()
            )
        )
        // Redraws on resume because onPause cleared the rows.
        populateNotes()
    }

    override fun onPause() {
        super.onPause()
        // Clears the rows on pause, and onResume draws them again.
        binding?.pianoRollView?.clearRows()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference; later callbacks see null and skip their view work.
        binding = null
    }

    /**
     * Clears the rows, then picks the cached collection for the current view mode; drum view also
     * highlights the selected pad row. An unknown or null mode gives null, and nothing is drawn
     * without a stored pattern.
     */
    internal fun populateNotes() {
        var noteCollectionTrack: NoteCollection? = NoteCollection()
        binding?.pianoRollView?.clearRows()
        when (binding?.pianoRollView?.getViewMode()) {
            CurrentView.DrumView -> {
                binding?.pianoRollView?.setSequenceRowSelected(padSelected)
                noteCollectionTrack = drumNoteCollectionTrack
            }
            CurrentView.SamplerViewTrackOne -> noteCollectionTrack = samplerTrack1NoteCollection
            CurrentView.SamplerViewTrackTwo -> noteCollectionTrack = samplerTrack2NoteCollection
            CurrentView.SamplerViewTrackThree -> noteCollectionTrack = samplerTrack3NoteCollection
            CurrentView.SamplerViewTrackFour -> noteCollectionTrack = samplerTrack4NoteCollection
            CurrentView.SamplerViewTrackFive -> noteCollectionTrack = samplerTrack5NoteCollection
            CurrentView.SamplerViewTrackSix -> noteCollectionTrack = samplerTrack6NoteCollection
            else -> noteCollectionTrack = null
        }

        noteCollectionTrack?.let { noteCollection ->
            sharedPrefManager.getCurrentPatternSelected()?.let {
                binding?.pianoRollView?.populateSequenceNotes(
                    noteCollection,
                    it
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.sequence_screen_layout, container, false)

    private fun onViewModeTapped() {
        // Uses the activity's fragment manager with a fixed tag.
        sequenceBottomSheet.show(requireActivity().supportFragmentManager, "SequenceViewBottomSheet")
    }

    /**
     * The mode's value is stored before setExtendBtnEnabledState runs, because that method reads
     * currentSamplerTrack for sampler views.
     */
    override fun onViewModeSelected(mode: CurrentView) {
        mode.value?.let {
            currentSamplerTrack = it
        }
        binding?.pianoRollView?.setViewMode(mode)
        populateNotes()
        setExtendBtnEnabledState(mode)
    }

    /**
     * Drum view hides the extend button and shows both generate buttons. Sampler views hide the
     * generate buttons and show extend only when the track's oneshot is exactly false; a missing
     * track gives null, which hides it.
     */
    private fun setExtendBtnEnabledState(mode: CurrentView) {
        when (mode) {
            CurrentView.DrumView -> {
                binding?.extendBtn?.visibility = View.GONE
                binding?.generateNoteBtn?.visibility = View.VISIBLE
                binding?.generatePatternBtn?.visibility = View.VISIBLE
            }
            else -> {
                val trackNum = currentSamplerTrack
                val isOneShotTrack = projectStateDataStore.projectState.tracks.samplerTracks[trackNum]?.oneshot

                binding?.extendBtn?.visibility = if (isOneShotTrack == false) View.VISIBLE else View.GONE
                binding?.generateNoteBtn?.visibility = View.GONE
                binding?.generatePatternBtn?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the disabled-state drawable for false and the default square drawable for true.
     */
    private fun disabledBtnState(isEnabled: Boolean): Drawable? {
        return if (!isEnabled) {
            ResourcesCompat.getDrawable(resources, R.drawable.radio_btn_disabled_state, null)
        } else {
            ResourcesCompat.getDrawable(
                resources, R.drawable.default_app_button_square_corners, null
            )
        }
    }

    /**
     * First records the note's pad as the selected pad on the sequencer screen, then writes the
     * note according to the piano roll's current view mode.
     */
    override fun addNote(details: SequenceDetails) {
        needRefresh = true

        sharedViewModel.updatePadSelected(
            details.note.pad,
            CurrentScreen(
                screen = Screens.Sequencer,
                selectedChannel = details.note.pad.padId,
                currentPattern = sharedPrefManager.getCurrentPatternSelected()
            )
        )

        when (binding?.pianoRollView?.getViewMode()) {
            CurrentView.DrumView -> {
                // In drum view, bar measure and beat count come from the stored pattern, while
                // quantize style and edit mode come from the note itself.
                sequenceViewModel.onAction(
                    SequenceViewModel.Action.WriteDrumNoteFromDrumPad(
                        drumHitDetails = AddDrumPatternNote(
                            padIndex = details.note.pad.padIndex,
                            pattern = sharedPrefManager.getCurrentPatternSelected(),
                            noteDetails = details.note,
                            sequenceMilliSecClock = details.note.keyDownTimeStamp,
                            barMeasure = projectTimingDetails.getBarForCurrentPattern(sharedPrefManager.getCurrentPatternSelected()),
                            quantizationStyle = details.note.quantizeStyle,
                            beatCount = projectTimingDetails.getBeatCount(sharedPrefManager.getCurrentPatternSelected()),
                            track = currentTrack.drumTrack,
                            noteEditedMode = details.note.noteEditedMode
                        )
                    )
                )
                // Plays the pad natively at full velocity and project tempo; reverse and the start
                // and end positions come from the pad's current settings in drumHelper.
                ToggleDrumPadPlayback(
                    playerId = details.note.pad.padId,
                    timeStretch = details.note.timeStretching,
                    originalBpm = details.note.originalBpm,
                    targetBpm = BpmUtils.getProjectTempo().toDouble(),
                    velocity = 1f,
                    sampleAbsolutePath = details.note.absoluteFilePath ?: "",
                    setReverse = drumHelper.drumPadToPlayReverse(padId = details.note.pad.padId),
                    startPosition = drumHelper.drumPadPlayStartPosition(padId = details.note.pad.padId),
                    endPosition = drumHelper.drumPadPlayEndPosition(padId = details.note.pad.padId),
                    playbackRate = details.note.playbackRate
                )
            }
            else -> {

                // Sampler notes always go to the current sampler track, whatever pad the note
                // carries.
                val sampler = projectStateDataStore.projectState.tracks.samplerTracks[currentSamplerTrack]
                val isThisSamplerTrackOneShot = sampler?.oneshot

                // A start position of -1.0 means no audition. Otherwise a one-shot track stops at
                // the note's stop position, and any other track stops 500 after the start, so a
                // start of 1200 stops at 1700.
                if (details.note.playSampleStartPosition != -1.0) {
                    toggleSamplerPlayback(
                        channel = currentSamplerTrack,
                        startPosition = details.note.playSampleStartPosition,
                        setReverse = details.note.playReverse,
                        stopPosition = if (isThisSamplerTrackOneShot == true) details.note.playSampleStopPosition else details.note.playSampleStartPosition + 500,
                        targetBpm = BpmUtils.getProjectTempo().toDouble(),
                        originalTempo = details.note.originalBpm,
                        absolutePath = details.note.absoluteFilePath ?: "",
                        inChopMode = details.note.inChopMode,
                        timeStretching = projectStateDataStore.projectState.tracks.samplerTracks[currentSamplerTrack]?.timeStretchEnabled ?: true,
                        duration = details.note.duration ?: 0,
                        rate = projectStateDataStore.samplerPlayBackRateForTrack[currentSamplerTrack] ?: 1.0,
                    )
                }

                // Written only when a pattern is stored. Here the timing values come from
                // projectTimingDetails without a pattern argument, unlike the drum branch.
                sharedPrefManager.getCurrentPatternSelected()?.let {
                    sequenceViewModel.onAction(SequenceViewModel.Action.WriteSamplerNote(
                        samplerNoteDetails = AddSamplerPatternNote(
                            track = currentSamplerTrack,
                            pattern = it,
                            playerChannel = currentSamplerTrack,
                            sequenceNoteDetailsInstrument = details.note,
                            sequenceMilliSecClock = details.note.keyDownTimeStamp,
                            barMeasure = projectTimingDetails.getBarForCurrentPattern(),
                            beatCount = projectTimingDetails.getBeatCount(),
                            quantizationStyle = projectTimingDetails.getQuantizeStyleForPattern(),
                        )
                    ))
                }

            }
        }
    }

    /**
     * Forwards the new key-up time; the note is identified by pattern, track number, its original
     * timestamp key and its pad or key index.
     */
    override fun updateSamplerNoteKeyUpTime(newKeyUpTime: Long, noteMillisecond: Long, currentPattern: String, currentSamplerTrack: Int, padOrKeyIndex: Int) {
        sequenceViewModel.onAction(
            SequenceViewModel.Action.WriteSamplerNoteKeyUpTime(
                keyUpTime = newKeyUpTime,
                pattern = currentPattern,
                trackNumber = currentSamplerTrack,
                originalNoteTimeStampKey = noteMillisecond,
                padOrKeyIndex = padOrKeyIndex
            )
        )
    }

    /**
     * Updates the pad selection like addNote, then removes the note using the pattern cached from
     * engine data.
     */
    override fun removeNote(details: SequenceDetails) {
        needRefresh = true
        sharedViewModel.updatePadSelected(
            Pad(
                details.note.pad.padId, details.note.pad.padIndex
            ), CurrentScreen(
                screen = Screens.Sequencer,
                selectedChannel = details.note.pad.padId,
                currentPattern = sharedPrefManager.getCurrentPatternSelected()
            )
        )

        when (binding?.pianoRollView?.getViewMode()) {
            // In drum view, the note is addressed by its zero-based pad index on the current drum
            // track.
            CurrentView.DrumView -> {
                sequenceViewModel.onAction(
                    SequenceViewModel.Action.RemoveDrumNote(
                        drumHitDetails = RemoveDrumPatternNote(
                            pad = details.note.pad.padIndex,
                            track = currentTrack.drumTrack,
                            pattern = pattern,
                            sequenceMilliSecClock = details.note.keyDownTimeStamp,
                            sequenceDetailsDrum = details.note
                        )
                    )
                )
            }
            else -> {
                // Sampler removal uses the note's own player channel together with the current
                // sampler track.
                sequenceViewModel.onAction(
                    SequenceViewModel.Action.RemoveSamplerSequenceNote(
                        samplerHitDetails = RemoveSamplerPatternNote(
                            playerChannel = details.note.playerChannel,
                            track = currentSamplerTrack,
                            pattern = pattern,
                            sequenceMilliSecClock = details.note.keyDownTimeStamp,
                            sequenceDetailsDrum = details.note
                        )
                    )
                )
            }
        }
    }

    /**
     * Reports a pad tapped in the roll as selected on the sequencer screen, along with the stored
     * pattern.
     */
    override fun updateDrumPadSelected(pad: Pad) {
        sharedViewModel.updatePadSelected(
            pad,
            CurrentScreen(
                screen = Screens.Sequencer,
                selectedChannel = pad.padId,
                currentPattern = sharedPrefManager.getCurrentPatternSelected()
            )
        )
    }

    /**
     * Plays the preview, then updates the button tracking. A new position resets the previous
     * button and remembers the new one; the same position resets the previous button again.
     */
    override fun onPreviewSampleItemClicked(
        sample: Sample,
        previewButton: Button?,
        position: Int?,
        loadingSpinner: ProgressBar?,
        previewSampleVolume: Float
    ) {
        playPreviewSample(previewButton, loadingSpinner, sample, previewSampleVolume)

        if (position != currentItemPosition) {
            currentItemPosition = position
            previousPreviewBtn?.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.default_app_btn_round_corners_two,
                null
            )
            previousPreviewBtn = previewButton
        } else {
            previousPreviewBtn?.background = ResourcesCompat.getDrawable(
                resources,
                R.drawable.default_app_btn_round_corners_two,
                null
            )
        }
    }

    /**
     * Native preview playback; the project tempo is passed so the sample can be time-stretched
     * when requested.
     */
    private external fun playPreview(path: String, originalTempo: Double, timeStretching: Boolean, projectTempo: Double, volume: Float)

    /**
     * Starts the native preview at the project tempo, resets the previous button's background,
     * shows the preview button and hides the spinner.
     */
    private fun playPreviewSample(
        previewButton: Button?, loadingSpinner: ProgressBar?, sample: Sample, previewSampleVolume: Float
    ) {
        playPreview(
            path = sample.filePath,
            originalTempo = sample.originalTempo,
            timeStretching = sample.timeStretching,
            projectTempo = BpmUtils.getProjectTempo().toDouble(),
            volume = previewSampleVolume
        )

        previousPreviewBtn?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.default_app_btn_round_corners_two,
            null
        )

        previewButton?.visibility = View.VISIBLE
        loadingSpinner?.visibility = View.INVISIBLE
    }

    internal fun showToast(message: String) {
        // Shows a short toast and needs the fragment to be attached, because it calls
        // requireContext.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun selectedNotes(noteClip: List<TouchingExistingNote>) {
        // Stores the piano roll's current clip selection.
        selectedNoteClips = noteClip
    }
    /**
     * These listener callbacks have empty bodies in this fragment.
     */
    override fun updateSongAfterEdit(song: Song) {}
    override fun timeDuration(duration: String) {}

    override fun updateSeekTime(patternSeekTime: Long, pattern: String?, songClockSeekPosition: Long) {}
    override fun onAddPatternClick(songPattern: Song?, startTime: Long?, initialAdd: Boolean, totalMilliSecTimeDurationOfSong: Long) {}
    override fun openAudioRecordTrack(track: Int, currentSongClockSeekPosition: Long) {}
    override fun loadAudioRecordingInPlayer(trackNumber: Int, absolutePath: String) {}

    /**
     * Native drum pad playback; playerId is the one-based pad id.
     */
    external fun ToggleDrumPadPlayback(
        playerId: Int,
        timeStretch: Boolean,
        originalBpm: Double,
        targetBpm: Double,
        velocity: Float,
        sampleAbsolutePath: String,
        setReverse: Boolean,
        startPosition: Double,
        endPosition: Double,
        playbackRate: Double
    )

    override fun adminPreLoadingDownLoadSampleCompleteFromFirebase(sample: Sample) {}
    /**
     * Native sampler playback called by addNote, with the sampler track number as the channel.
     */
    external fun toggleSamplerPlayback(channel: Int,  startPosition: Double, setReverse: Boolean, stopPosition: Double, targetBpm: Double, originalTempo: Double, absolutePath: String, inChopMode: Boolean, timeStretching: Boolean, duration: Int, rate: Double)
}
