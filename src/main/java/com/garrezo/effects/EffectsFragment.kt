/*
 * Hosts a bottom sheet that edits effect parameters for the screen and channel the shared
 * MainViewModel reports, and lets the user browse drum samples and load them onto a pad.
 * MainViewModel's UI state sets the current screen, the channel, the playing flag and the MIDI
 * browse keys. Its engine data supplies the pattern and the loaded drum kit. The spinner picks an
 * effect, EffectsViewModel turns that effect into a knob setup that setUpKnobs draws, and knob
 * moves go back through processKnobAndEffect unless that knob's settingKnobNVisually flag marks
 * the change as programmatic. Sample browsing keeps a position into sampleList, loads the chosen
 * row onto the selected pad and previews it through the native playPreview.
 */
package com.garrezo.effects

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.anggrayudi.storage.SimpleStorageHelper
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.FilePickerDialog
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.ToggleButtonGroupExtensions.setRadioBtnSelection
import com.garrezo.design.ToggleButtonGroupExtensions.setTextOfAllChildren
import com.garrezo.effects.automation.AutomationEditGraph
import com.garrezo.effects.databinding.EffectsBottomSheetBinding
import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.PitchEffectConversionHelper
import com.garrezo.helpers.SamplerHelper
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.models.drums.OnUpdateOrCreateUserDrumKit
import com.garrezo.models.drums.SoundDetails
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.FileUtils
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import com.skydoves.balloon.showAlignBottom
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import effects.EffectKnobs
import effects.EffectTypeAssets
import effects.EffectsFactory
import javax.inject.Inject
import managers.DSPEffectsAdapter
import managers.EffectAutomationViewManager
import managers.PitchShiftEffectManager
import midi.MidiMessage
import mixing.MixingView
import bririZa.KeyType
import project.CurrentScreen
import project.Pad
import project.PatternDetails
import project.ProjectAction
import project.Screens
import sample.Sample

/**
 * Implements four listener interfaces so that sample rows, the automation view manager, the
 * automation graph dialog and the effect spinner adapter can call back into this fragment. All of
 * these callbacks read and write the same knob flags and browse positions.
 */
@AndroidEntryPoint
class EffectsFragment @Inject constructor() : Hilt_EffectsFragment(), LoadSoundSampleItem.SoundClickListener,
    EffectAutomationViewManager.AutomateViewListener, AutomationEditGraph.OnClearAutomationListener,
    DSPEffectsAdapter.OnDisabledListener {
    /**
     * Volume passed to playPreview for every preview: row preview taps, browse steps and loads
     * from the list all use it.
     */
    private val previewSampleVolume = 0.6f

    private val sharedViewModel: MainViewModel by activityViewModels()
    internal val effectsViewModel: EffectsViewModel by activityViewModels()

    private var changingScreens = false
    /**
     * MIDI key from the last key-down state, or null after a release; a held key therefore cannot
     * reopen the browse gate by itself.
     */
    private var midiBrowseKeyTracker: Int? = null
    /**
     * Gate that allows one browse step per key press. It opens when a key other than the tracked
     * one goes down or when any key is released, and it closes after a browse request is made.
     */
    private var sendBrowseMidiMessage: Boolean = false
    /**
     * While true, automateKnobViews leaves the knob views alone and instead re-enables input on
     * all knobs; the pitch branch of setupExtraViewsForChosenEffect resets it to false.
     */
    private var writeAutomation = false
    /**
     * Index of the highlighted row in sampleList, or -1 for none. From -1 the first next step
     * lands on row 0, and a previous step does nothing.
     */
    private var browseSamplePosition = -1
    /**
     * Row that held the highlight before the last move, kept so updateSelectedSampleView can
     * redraw it without its highlight.
     */
    private var previousBrowseSamplePosition = -1
    /**
     * Last screen seen by updateCurrentScreen; the menu is rebuilt and the preset cleared only
     * when the incoming screen differs from this one.
     */
    private var previousScreen: Screens? = null
    /**
     * firebaseId of the last drum preset handed to loadDrumKitPreset from the effects UI state.
     */
    private var drumPresetId: String? = ""

    @Inject
    lateinit var drumHelper: DrumHelper

    @Inject
    lateinit var effectAutomationViewManager: EffectAutomationViewManager

    /**
     * Created in onCreateView. The sound-list listeners and the browse functions use it, so they
     * must not run before the view exists.
     */
    private lateinit var loadSoundRVAdapter: GroupAdapter<GroupieViewHolder>

    /**
     * Null until onCreateView runs, so view updates that arrive earlier, such as those from the
     * onCreate observer, pass through safe calls and do nothing.
     */
    private var effectBinding: EffectsBottomSheetBinding? = null

    private var effectSpinnerAdapter: DSPEffectsAdapter? = null

    /**
     * Effect whose knobs are shown. Knob, bypass and clear-automation callbacks all send their
     * values against it, and setupExtraViewsForChosenEffect picks its branch from its type.
     */
    private var selectedEffect: EffectTypeAssets = EffectTypeAssets.Gain()
    /**
     * Effects offered for the current screen, rebuilt by SetUpHelper on every UI state. When the
     * list is empty, the no-effect layout is shown and spinner selections fall back to Sounds.
     */
    private var effectList: List<EffectTypeAssets> = listOf()
    /**
     * Rows of the sound browser as last published by EffectsViewModel. Browse indices point into
     * this list, and the selected flags on its items drive the row highlight.
     */
    private var sampleList: List<SampleListDecorator> = mutableListOf()
    /**
     * Passed to each LoadSoundSampleItem so that row taps reach onSelectSound and onSelectPreview
     * on this fragment.
     */
    private val soundSampleListener           = this
    private var currentScreen                 = CurrentScreen()
    /**
     * Replaced on each engine data update. It is the base for user drum kit updates and the source
     * for pad sound lookups.
     */
    private var loadedDrumKit                 = DrumKit()
    /**
     * Channel last applied by updateCurrentScreen; a different incoming channel triggers a knob
     * and sample list refresh.
     */
    private var selectedChannel: Int?         = 0
    private var isPlaying                     = false
    private var pianoKeyTouched: KeyType?     = null
    private var mixerView: MixingView?        = null

    /**
     * While one of these flags is true, that knob's state callback only records lastTouchedKnob
     * and does not send the value to EffectsViewModel. Programmatic knob moves are therefore not
     * treated as user edits. All eight start true and are cleared per knob by setUpKnobs, by
     * automateKnobViews and by onAutomationCleared, or all at once by allowKnobsToProcessInput.
     */
    private var settingKnob1Visually          = true
    private var settingKnob2Visually          = true
    private var settingKnob3Visually          = true
    private var settingKnob4Visually          = true
    private var settingKnob5Visually          = true
    private var settingKnob6Visually          = true
    private var settingKnob7Visually          = true
    private var settingKnob8Visually          = true
    /**
     * Pattern id read from preferences in onCreateView. Engine data with a different pattern
     * re-enables all knobs and replaces this value.
     */
    private var currentPattern: String? = ""
    /**
     * True only while setupExtraViewsForChosenEffect sets bypass.isChecked, so the bypass listener
     * ignores that programmatic change.
     */
    private var settingBypassVisually = false

    @Inject
    lateinit var samplerHelper: SamplerHelper
    /**
     * firebaseIds of presets already played by the sequence button. The list is emptied when a
     * genre box is checked, and again once it holds as many ids as there are candidates.
     */
    private var alreadyHeardRandomSeqPresetList = mutableListOf<String>()

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var pitchShiftEffectManager: PitchShiftEffectManager

    @Inject
    lateinit var pitchEffectConversionHelper: PitchEffectConversionHelper

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory

    /**
     * Set by every knob callback, including callbacks from programmatic moves. The bypass listener
     * checks isInitialized before reading it and sends null when no knob has been touched.
     */
    lateinit var lastTouchedKnob: EffectKnobs.Knobs

    /**
     * Created in onViewCreated; the import button opens its folder picker, and
     * onFolderSelectedListener handles the result.
     */
    private lateinit var storageHelper: SimpleStorageHelper


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * The observer is bound to the fragment lifecycle, not the view lifecycle, so states can
     * arrive while effectBinding is null. Each state first updates the screen, then the playing
     * flag and the piano key, then the MIDI browse gate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedViewModel.sharedMainUIViewState.observe(this) { state ->
            updateCurrentScreen(state.currentScreen, state.padSelected)
            isPlaying = state.isPlaying
            pianoKeyTouched = state.pianoKeySelected

            // Example: key 60 goes down, so the tracker becomes 60 and the gate opens. Later
            // states with 60 still down leave the tracker and the gate unchanged. A release sets
            // the tracker to null and opens the gate.
            if (state.midiMessage.isKeyDown && state.midiMessage.midiKey != midiBrowseKeyTracker) {
                midiBrowseKeyTracker = state.midiMessage.midiKey
                sendBrowseMidiMessage = true
            } else if (!state.midiMessage.isKeyDown) {
                midiBrowseKeyTracker = null
                sendBrowseMidiMessage = true
            }

            // Check if MIDI browse mapping is enabled and process the message
            if (state.isMidiDeviceSelected &&
                state.midiMessage.isKeyDown &&
                projectStateDataStore.midiBrowseMapper.containsValue(state.midiMessage.midiKey) &&
                sharedPrefManager.getEnableMidiBrowseMapping() &&
                sendBrowseMidiMessage
            ) {
                // The mapper's keys are browse slots and its values are MIDI keys: slot 0 steps to
                // the previous row, and any other slot steps to the next row. Every entry whose
                // value matches the key fires, so a key mapped to two slots triggers both.
                for ((key, value) in projectStateDataStore.midiBrowseMapper) {
                    if (value == state.midiMessage.midiKey) {
                        if (key == 0) {
                            requestPrevBrowse()
                        } else {
                            requestNextBrowse()
                        }
                    }
                }
                // Closing the gate makes repeated states for the same held key do nothing until a
                // different key or a release arrives.
                sendBrowseMidiMessage = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The storage helper is built once the view exists, and its folder callback is attached
        // right away, before the import button can open a picker.
        storageHelper = SimpleStorageHelper(this)
        onFolderSelectedListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Read before the engine data observer starts, so the first engine pattern re-enables the
        // knobs only if it differs from this stored selection.
        currentPattern = sharedPrefManager.getCurrentPatternSelected()

        val binding = EffectsBottomSheetBinding.bind(
            inflater.inflate(
                com.garrezo.effects.R.layout.effects_bottom_sheet, container, false
            )
        )
        effectBinding = binding

        // A fresh adapter is created for each view. The list uses three columns, vertical dividers
        // and no item animator, so highlight changes redraw rows in place.
        loadSoundRVAdapter = GroupAdapter()

        effectBinding?.soundList?.apply {
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(
                    context, DividerItemDecoration.VERTICAL
                )
            )
            layoutManager = GridLayoutManager(requireContext(), 3)
            itemAnimator = null
            adapter = loadSoundRVAdapter
        }

        // Menu setup runs before the knob flags are set to true and before the knob listeners are
        // attached, so no knob value is forwarded until setUpKnobs or an allow call clears the
        // flags.
        setSelectorButtonListeners()
        setUpOrRefreshMenuSelection()
        setUpSoundsListeners()
        disableKnobsToProcessInput()
        setKnobListeners()

        // The view model's preset is cleared before its events and state are observed in this
        // view.
        effectsViewModel.clearPreset()
        // One-shot events either forward a project refresh to the shared view model or route
        // automation events to the same handlers that the listener interfaces use.
        effectsViewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is EffectsViewModel.Event.NotifyProjectRefresh -> {
                    sharedViewModel.refreshProjectDetails(event.update, event.updatedProject)
                }

                is EffectsViewModel.Event.OnAutomationCleared -> {
                    onAutomationCleared(event.message, event.knob)
                }

                is EffectsViewModel.Event.OnautomateKnobViews -> {
                    automateKnobViews(event.knob)
                }
            }.exhaustive
        }

        // Each engine update passes the pattern on, where a change re-enables the knobs, and
        // stores the loaded kit both here and in EffectsViewModel.
        sharedViewModel.engineData.observe(viewLifecycleOwner) { data ->
            notifyWhenPatternChange(data.patternSelected)
            notifyCurrentDrumKitLoaded(data.loadedDrumKit)
        }

        effectsViewModel.effectsUIViewState.observe(viewLifecycleOwner) { state ->
            sampleList = state.sampleList
            // A non-null preset is loaded on every emission that carries it; drumPresetId only
            // records the preset's firebaseId.
            val newDrumPreset = state.drumKitPresetToLoad
            if (newDrumPreset != null) {
                if (newDrumPreset.presetDetails.firebaseId != drumPresetId) {
                    drumPresetId = newDrumPreset.presetDetails.firebaseId
                }
                sharedViewModel.loadDrumKitPreset(newDrumPreset)
            }

            // The list is shown only when it has rows, Sounds is the selected effect and the
            // screen is not the Sequencer. The category buttons then follow the sampleType of the
            // first row.
            if (state.sampleList.isNotEmpty() && selectedEffect == EffectTypeAssets.Sounds()) {
                binding.soundList.visibility = if (currentScreen.screen != Screens.Sequencer) View.VISIBLE else View.GONE
                effectBinding?.loadSoundRadioGroup?.setRadioBtnSelection(state.sampleList.first().sampleType)
                updateSampleListRV(state.sampleList)
            } else {
                binding.soundList.visibility = View.GONE
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds the effects onboarding balloons but shows only the SequenceButton balloon, below
     * sequenceBtn. The shown flag is saved only when that balloon is dismissed, so the balloon
     * comes back on later Sounds selections until it is dismissed.
     */
    private fun effectsScreenOnBoarding() {
        effectBinding?.apply {
            val balloons = onBoardingBalloonFactory.effectsPageOnBoarding(
                requireContext(), viewLifecycleOwner
            )
            balloons[OnBoardingBalloonFactory.EffectsOnBoarding.SequenceButton.ordinal]
                .setOnBalloonDismissListener {
                sharedPrefManager.setShownEffectsOnBoarding(true)
            }

            sequenceBtn.showAlignBottom(balloons[OnBoardingBalloonFactory.EffectsOnBoarding.SequenceButton.ordinal])
        }
    }

    private fun updateSampleListRV(sampleList: List<SampleListDecorator>) {
        // Each decorator is wrapped in a new row item. Groupie's update diffs the new items
        // against the current ones, and the adapter is then reattached to the list.
        loadSoundRVAdapter.update(sampleList.map { LoadSoundSampleItem(it, soundSampleListener) })

        effectBinding?.soundList?.adapter = loadSoundRVAdapter
    }

    private fun onFolderSelectedListener() {
        // The picker passes the chosen folder here. Only files ending in .wav are listed, copied
        // to temp files and offered in a FilePickerDialog, whose listener receives the same paths.
        storageHelper.apply {
            // Lists the .wav files in the picked folder, copies them to temp files, and lets the
            // picked ones be imported as user drum sounds.
            onFolderSelected = {_, folder ->
                val selectedSamplePaths = FileUtils.listFilesFromUri(
                    requireContext(), folder.uri, ".wav"
                )
                val filePaths = FileUtils.createTempFilesFromUris(
                    selectedSamplePaths,
                    requireContext()
                )

                FilePickerDialog(filePaths, FolderSamplePickListener(filePaths, this@EffectsFragment), true).show(childFragmentManager, "FilePickerDialog")
            }
        }
    }

    private fun setUpSoundsListeners() {
        // Category buttons load the samples for the button text. They also reset both browse
        // positions to -1, so the next step starts again at row 0.
        effectBinding?.loadSoundRadioGroup?.setUpListener(object : FilterButtonGroup.ToggleButtonListener {
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                // when new sample category is selected
                effectsViewModel.getSamplesFromFilesDirAndUpDateRV(radioButton?.text.toString())
                browseSamplePosition = -1
                previousBrowseSamplePosition = -1
                loadSoundRVAdapter.notifyDataSetChanged()
            }

            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {}
        })

        effectBinding?.apply {
            prevBrowse.setOnClickListener {
                requestPrevBrowse()
            }

            nextBrowse.setOnClickListener {
                requestNextBrowse()
            }

            // Each genre box starts checked only when the project genre equals that box's tag
            // string, so at most one box starts checked.
            trapCheckbox.isChecked =
                projectStateDataStore.projectState.genre == this@EffectsFragment.context?.getString(com.garrezo.utility.R.string.trap_tag)
            hipHopCheckbox.isChecked =
                projectStateDataStore.projectState.genre == this@EffectsFragment.context?.getString(com.garrezo.utility.R.string.hip_hop_tag)
            rnbCheckbox.isChecked =
                projectStateDataStore.projectState.genre == this@EffectsFragment.context?.getString(com.garrezo.utility.R.string.rnb_tag)

            // Checking any genre box empties the heard list so the new candidate pool starts
            // fresh; unchecking a box leaves the list as it is.
            trapCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    alreadyHeardRandomSeqPresetList = mutableListOf()
                }
            }

            rnbCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    alreadyHeardRandomSeqPresetList = mutableListOf()
                }
            }

            hipHopCheckbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    alreadyHeardRandomSeqPresetList = mutableListOf()
                }
            }

            sequenceBtn.setOnClickListener {
                processRandomSelection()
            }

            editSoundBtn.setOnClickListener {
                // The sound counts as edited when the channel has a last-edited record whose file
                // name differs from the pad's current file name. Example: record "b.wav" and pad
                // "a.wav" gives true; no record gives false.
                selectedChannel?.let { channel ->
                    val sampleHasBeenEdited =
                        projectStateDataStore.lastEditedDrumPair(channel)?.second != drumHelper.getPadSoundDetails(
                            channel
                        )?.fileName && projectStateDataStore.lastEditedDrumPair(channel)?.second != null

                    EditSoundDialogFrag(
                        1,
                        channel,
                        drumHelper.getPadSoundDetails(channel),
                        sampleHasBeenEdited
                    ).show(
                        childFragmentManager,
                        "EditSoundDialogFrag"
                    )
                }
            }
            imprtBtn.setOnClickListener {
                storageHelper.openFolderPicker()
            }

            // Pad actions turn the 1-based channel into a 0-based pad index, so channel 4 gives
            // index 3 and no channel gives index 0. Clear also looks up the sound type by channel,
            // using 1 when none is set.
            sequenceOptions.clearBtn.setOnClickListener {
                onSelectClear(
                    currentScreen.selectedChannel?.minus(1) ?: 0,
                    getLoadedDrumKit(currentScreen.selectedChannel ?: 1)?.soundType
                )
            }

            sequenceOptions.copyBtn.setOnClickListener {
                onCopyNotes(currentScreen.selectedChannel?.minus(1) ?: 0)
            }
            sequenceOptions.pasteBtn.setOnClickListener {
                onPasteNotes(currentScreen.selectedChannel?.minus(1) ?: 0)
            }
            // soloSound switches the channel in the engine. The drawable call then flips the
            // stored solo flag as a side effect, so it must run for the stored state to change.
            sequenceOptions.soloBtn.setOnClickListener {
                soloSound(currentScreen.selectedChannel ?: 0, 100)
                sequenceOptions.soloBtn.background = getSoloBtnBackground(
                    projectStateDataStore.getDrumSoloState(
                        selectedChannel
                    ), true
                )
            }
        }
    }

    /**
     * Copies the given pad's notes from the pattern id stored in preferences; paste sends only the
     * pad index.
     */
    private fun onCopyNotes(padIndex: Int) {
        sharedViewModel.onAction(ProjectAction.OnCopyNotes(sharedPrefManager.getCurrentPatternSelected(), padIndex))
    }

    private fun onPasteNotes(padIndex: Int) {
        sharedViewModel.onAction(ProjectAction.OnPasteNotesRequest(padIndex))
    }

    /**
     * Removes the pad's notes from the current pattern. Nothing is sent when no pattern id is
     * stored.
     */
    private fun onSelectClear(padIndex: Int, selectedSoundType: String?) {
        sharedPrefManager.getCurrentPatternSelected()?.let { id ->
            sharedViewModel.onAction(
                ProjectAction.RemoveMidiSequencePreset(
                    PatternDetails.RemoveDrumSamplePatternPreset(
                        padIndex,
                        id
                    )
                )
            )
        }
    }

    /**
     * Besides choosing a drawable, writes the solo flag for the current channel on the Drums
     * screen. With isChangingState true the given state is inverted first: false becomes solo and
     * returns the selected drawable. With false the state is reapplied unchanged.
     */
    private fun getSoloBtnBackground(isInSolo: Boolean, isChangingState: Boolean): Drawable? {
        val inSolo = if (isChangingState) !isInSolo else isInSolo
        return if (inSolo) {
            currentScreen.selectedChannel?.let {
                projectStateDataStore.setSolo(
                    true, Screens.Drums, it, isChangingState
                )
            }

            requireContext().getDrawable(com.garrezo.effects.R.drawable.square_default_list_item_selected_state)
        } else {
            currentScreen.selectedChannel?.let {
                projectStateDataStore.setSolo(
                    false, Screens.Drums, it, isChangingState
                )
            }

            requireContext().getDrawable(com.garrezo.effects.R.drawable.default_app_button_square_corners)
        }
    }

    /**
     * Steps back one row and does nothing at row 0 or -1. From row 3 it selects row 2, marks row 3
     * as previous, loads and previews row 2's sample on the selected pad, scrolls to it and
     * redraws both rows.
     */
    private fun requestPrevBrowse() {
        if (browseSamplePosition > 0) {

            browseSamplePosition -= 1
            previousBrowseSamplePosition = browseSamplePosition + 1
            onProcessSample(sampleList[browseSamplePosition].sample, previewSampleVolume)

            effectBinding?.soundList?.scrollToPosition(browseSamplePosition)
            updateSelectedSampleView()
        }
    }

    /**
     * Steps forward one row; from -1 the first step selects row 0. With 5 rows it stops at row 4,
     * because 4 + 1 < 5 is false.
     */
    private fun requestNextBrowse() {
        if (browseSamplePosition + 1 < sampleList.size) {

            browseSamplePosition += 1
            previousBrowseSamplePosition = browseSamplePosition - 1
            onProcessSample(sampleList[browseSamplePosition].sample, previewSampleVolume)

            effectBinding?.soundList?.scrollToPosition(browseSamplePosition)
            updateSelectedSampleView()
        }
    }

    /**
     * Returns null for an empty kit, a padId above 10 or a padId of -1. Otherwise it returns the
     * first sound whose pad equals padId.
     */
    private fun getLoadedDrumKit(padId: Int): SoundDetails? {
        return if (loadedDrumKit.sounds.size > 0 && padId <= 10 && padId != -1) {
            loadedDrumKit.sounds.first { it.pad == padId }
        } else {
            null
        }
    }

    /**
     * Loads a random drum sequence preset that has not been heard yet, chosen from downloaded kits
     * and narrowed by the checked genres, then starts playback if it is stopped.
     */
    private fun processRandomSelection() {
        sharedViewModel.turnOffMetronome()
        // Only presets whose drum kit has been downloaded are candidates; the kit ids are
        // collected by firebaseId.
        val downloadedKits = projectStateDataStore.allDrumKits().filter { it.hasBeenDownloaded }
        val listOfDownloadedKitIds = downloadedKits.map { it.firebaseId }

        val listOfManyDrumPresets =
            projectStateDataStore.drumKitPresets?.drumKitPresets?.filter { it.value.drumKitId in listOfDownloadedKitIds }

        // When the data store has no presets, nothing is stopped or loaded, but playback still
        // starts below if it is not running.
        if (listOfManyDrumPresets != null) {
            var listOfManyDrumPresetsValues = listOfManyDrumPresets.values.toList()

            // Stop all sounds
            sharedViewModel.onAction(ProjectAction.OnStop(142))

            // Keep only the presets of the checked genres, if any of them match
            val listOfRandomPlayable = mutableListOf<DrumPresetDetails>()
            // A preset is added once for each checked box whose genre tag matches its category.
            // The pool is narrowed only if at least one preset matches; otherwise all downloaded
            // presets stay candidates.
            var filterListOfRandomPlayable = false
            listOfManyDrumPresetsValues.forEach { preset ->
                if (effectBinding?.trapCheckbox?.isChecked == true && preset.category == this@EffectsFragment.context?.getString(com.garrezo.effects.R.string.trap_tag)) {
                    listOfRandomPlayable.add(preset)
                    filterListOfRandomPlayable = true
                }

                if (effectBinding?.rnbCheckbox?.isChecked == true && preset.category == this@EffectsFragment.context?.getString(com.garrezo.effects.R.string.rnb_tag)) {
                    listOfRandomPlayable.add(preset)
                    filterListOfRandomPlayable = true
                }

                if (effectBinding?.hipHopCheckbox?.isChecked == true && preset.category == this@EffectsFragment.context?.getString(com.garrezo.effects.R.string.hip_hop_tag)) {
                    listOfRandomPlayable.add(preset)
                    filterListOfRandomPlayable = true
                }
            }

            if (filterListOfRandomPlayable) {
                listOfManyDrumPresetsValues = listOfRandomPlayable
            }

            // Each pass shuffles the pool and takes its first preset. Once the heard list holds as
            // many ids as there are candidates, it is emptied so a later pass finds an unheard
            // preset. Example: 3 candidates all heard gives 3 >= 3, so the list resets.
            try {
                // Pick random presets until one that has not been heard yet comes up
                while (true) {
                    val coolSeq = listOfManyDrumPresetsValues.shuffled().first()

                    // The engine is stopped before the new sequence loads, and the preset's id is
                    // recorded only after loadRandomSequence is called.
                    if (coolSeq.firebaseId !in alreadyHeardRandomSeqPresetList) {
                        stopAll()
                        effectsViewModel.loadRandomSequence(coolSeq)
                        coolSeq.firebaseId?.let { alreadyHeardRandomSeqPresetList.add(it) }
                        break
                    }

                    if (alreadyHeardRandomSeqPresetList.size >= listOfManyDrumPresetsValues.size) {
                        // Every preset has been heard, start over
                        alreadyHeardRandomSeqPresetList = mutableListOf()
                        println("my un-heard= --> RESET NEW LIST!!!!!")
                    }
                }
            } catch (e: Exception) {
                println("Error random sequence")
            }
        }

        // Playback starts only when the last UI state reported it stopped, whether or not a preset
        // was loaded.
        if (!isPlaying) {
            sharedViewModel.onAction(ProjectAction.OnPlay(142))
        }
    }

    /**
     * Clears every row's flag, sets the flag at browseSamplePosition, and redraws only the new and
     * old rows instead of the whole list. browseSamplePosition must be a valid index into
     * sampleList.
     */
    private fun updateSelectedSampleView() {
        sampleList.forEach { it.selected = false }
        sampleList[browseSamplePosition].selected = true

        loadSoundRVAdapter.notifyItemChanged(browseSamplePosition)
        loadSoundRVAdapter.notifyItemChanged(previousBrowseSamplePosition)
    }

    /**
     * Sends the sample together with the current kit to the shared view model, flagged to use the
     * sequence preset DSP settings, in staging mode if the data store is staging.
     */
    private fun processUserDrumKitSample(sampleSelected: Sample) {
        sharedViewModel.onAction(
            ProjectAction.OnUpdateOrCreateUserDrumKit(
                userDrumKit = OnUpdateOrCreateUserDrumKit(
                    sampleSelected = sampleSelected,
                    drumKitLoaded = loadedDrumKit,
                    usingDrumKitSequencePresetDSPSettings = true
                ),
                isStaging = projectStateDataStore.isStaging
            )
        )
    }

    /**
     * Keeps the kit locally for lookups and user kit updates, and also hands it to
     * EffectsViewModel.
     */
    private fun notifyCurrentDrumKitLoaded(drumKit: DrumKit) {
        loadedDrumKit = drumKit
        effectsViewModel.updateCurrentLoadedDrumKit(drumKit)
    }

    /**
     * Runs on every UI state. It rebuilds the effect list, rebuilds the menu on a screen change,
     * redraws the solo button and rebuilds knobs and samples on a channel or mixer view change.
     */
    private fun updateCurrentScreen(screen: CurrentScreen, padSelected: Pad) {
        this.currentScreen = screen
        effectList = SetUpHelper.getListOfEffects(screen)

        // A new screen rebuilds the spinner so the saved per-screen position applies, and it
        // clears any preset held by the view model.
        if (screen.screen != previousScreen) {
            previousScreen = screen.screen
            setUpOrRefreshMenuSelection()

            // Clear Preset once new screen is selected
            effectsViewModel.clearPreset()
        }

        // The solo button is redrawn only when screenInSoloControl equals 100. It uses
        // isChangingState false, so the stored solo state is reapplied rather than flipped.
        if (projectStateDataStore.screenInSoloControl == 100) {
            effectBinding?.sequenceOptions?.soloBtn?.background = getSoloBtnBackground(
                projectStateDataStore.getDrumSoloState(
                    screen.selectedChannel
                ), false
            )
        }

        println("NeedToFix channel= ${currentScreen.selectedChannel}")
        // The view model receives the screen on every state, even when nothing else here changes.
        effectsViewModel.updateCurrentScreen(currentScreen)

        // On a channel or mixer view change, the knobs are locked, the menu and knobs are rebuilt
        // for the selected effect, and the sample list is reloaded for the pad's sound type.
        // setUpKnobs then clears the flags of the knobs it sets.
        if (screen.selectedChannel != selectedChannel || screen.mixerView != mixerView) {
            selectedChannel = screen.selectedChannel
            mixerView = screen.mixerView
            changingScreens = true

            // Disable knobs while the new screen state is applied
            disableKnobsToProcessInput()

            // Refresh Menu on screen channel access
            setUpOrRefreshMenuSelection()

            setKnobsForEffectSelected(selectedEffect)

            effectsViewModel.getSamplesFromFilesDirAndUpDateRV(drumHelper.convertDrumKitSoundType(padSelected.soundTypeName))
        }
    }

    /**
     * Builds a new spinner adapter over effectList on each call and restores the saved position:
     * preferences for Drums, Sampler and Song, and 0 for the Sequencer and mixing screens. The
     * selection listener is attached after setSelection.
     */
    private fun setUpOrRefreshMenuSelection() {
        checkAvailableEffectState()

        val effectSpinnerAdapter = DSPEffectsAdapter(
            requireContext(),
            com.garrezo.effects.R.layout.dsp_effect_item_spinner_layout,
            com.garrezo.effects.R.id.effect_selection,
            effectList
        )
        effectSpinnerAdapter.apply {
            setDropDownViewResource(com.garrezo.effects.R.layout.dsp_effect_item_spinner_layout)
        }
        effectBinding?.editParamMenu?.adapter = effectSpinnerAdapter
        this.effectSpinnerAdapter = effectSpinnerAdapter
        if (effectList.isNotEmpty()) {
            effectBinding?.editParamMenu?.apply {
                val position: Int = when (currentScreen.screen) {
                    Screens.Drums -> {
                        sharedPrefManager.getMenuEffectSelectedForDrums()
                    }

                    Screens.Sequencer -> {
                        0
                    }

                    Screens.Sampler -> {
                        sharedPrefManager.getMenuEffectSelectedForSampler()
                    }

                    Screens.Song -> {
                        sharedPrefManager.getMenuEffectSelectedForSong()
                    }

                    Screens.Mixing, Screens.MixingMaster -> {
                        0
                    }
                }
                setSelection(position)
            }
        }

        effectBinding?.editParamMenu?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, id: Long) {
                // An empty list or a position past its end falls back to Sounds. Example: with 3
                // effects, position 3 selects Sounds.
                selectedEffect = if (effectList.isNotEmpty()) {
                    if (position >= effectList.size) EffectTypeAssets.Sounds()
                    else effectList[position]
                } else EffectTypeAssets.Sounds()

                // AutoTune passes only when the user has access to that feature, and every other
                // effect passes. A blocked AutoTune opens the subscribe screen and moves the
                // spinner back to 0 without saving the position.
                if ((selectedEffect == EffectTypeAssets.AutoTune() &&
                            featureManager.userHasAccess(FeatureManager.RestrictedFeatures.AutoTune)) ||
                    (selectedEffect != EffectTypeAssets.AutoTune())
                ) {
                    saveSelectionByScreen(position)

                    disableKnobsToProcessInput()
                    setKnobsForEffectSelected(selectedEffect)
                } else {
                    sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
                    effectBinding?.editParamMenu?.setSelection(0)
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }
    }

    /**
     * The automation view is initialized for the screen and effect before the knob setup is
     * fetched from EffectsViewModel and drawn.
     */
    private fun setKnobsForEffectSelected(item: EffectTypeAssets) {
        // Update View Automation Visibility Mode
        effectAutomationViewManager.initViewAutomation(currentScreen, item)

        val knobSetUp = effectsViewModel.setKnobsForEffectSelected(item)
        setUpKnobs(knobSetUp)
    }

    // Knob setup is based on currently selected effect
    // Knob Range are updated to reflect the range of the selected effect
    // Knob Progress are updated to reflect the current progress of the selected effect
    private fun setUpKnobs(knobSetUp: EffectsViewModel.SetUpKnobs) {
        // When knobs is non-empty it must hold at least four entries, and at least eight when it
        // holds more than four, because the indices below are read directly.
        val knobs = knobSetUp.knobs
        val knobValues = knobSetUp.knobValues
        val hasAutomation = knobSetUp.hasAutomation
        val hasBypass = knobSetUp.hasBypass
        val isBypassEnabled = knobSetUp.isBypassEnabled == true
        val masterLabel = getMasterLabel()

        // Order matters: everything is hidden, then knob rows are shown, then the effect-specific
        // setup may hide them again, so the last step decides what is visible.
        effectBinding?.apply {
            // Hide all views first
            hideAllViews()

            // Show common views based on the selected effect
            showCommonViews(knobs)

            setupExtraViewsForChosenEffect(
                hasAutomation, hasBypass, knobValues, isBypassEnabled
            )

            // Set Knob Label and Range based on selected effect to be used
            if (knobs.isNotEmpty()) {
                this.knobs.apply {
                    // Set Label
                    knob1Label.text = getString(knobs[0].labelResource)
                    knob2Label.text = getString(knobs[1].labelResource)
                    knob3Label.text = getString(knobs[2].labelResource)
                    knob4Label.text = getString(knobs[3].labelResource)
                    masterMixLabel.text = masterLabel

                    // Set Range
                    knob1.numberOfStates = knobs[0].maxProgress
                    knob1.isEnabled = knobs[0].isEnabled
                    knob1.setSelectedStateMarkerContinuous(knobs[0].markerContinuous)
                    // Each knob gets its range, enabled flag and marker before setState, with a
                    // null value drawn as 0. Its flag is cleared only after setState, so later
                    // user moves on that knob are forwarded.
                    knob1.setState(knobValues.knob1 ?: 0, true)
                    settingKnob1Visually = false

                    knob2.numberOfStates = knobs[1].maxProgress
                    knob2.isEnabled = knobs[1].isEnabled
                    knob2.setSelectedStateMarkerContinuous(knobs[1].markerContinuous)
                    knob2.setState(knobValues.knob2 ?: 0, true)
                    settingKnob2Visually = false

                    knob3.numberOfStates = knobs[2].maxProgress
                    knob3.isEnabled = knobs[2].isEnabled
                    knob3.setSelectedStateMarkerContinuous(knobs[2].markerContinuous)
                    knob3.setState(knobValues.knob3 ?: 0, true)
                    settingKnob3Visually = false

                    knob4.numberOfStates = knobs[3].maxProgress
                    knob4.isEnabled = knobs[3].isEnabled
                    knob4.setSelectedStateMarkerContinuous(knobs[3].markerContinuous)
                    knob4.setState(knobValues.knob4 ?: 0, true)
                    settingKnob4Visually = false

                    // The second row is filled only for effects with more than four knobs,
                    // matching showCommonViews, which shows that row in the same case.
                    if (knobs.size > 4) {
                        knob5Label.text = getString(knobs[4].labelResource)
                        knob6Label.text = getString(knobs[5].labelResource)
                        knob7Label.text = getString(knobs[6].labelResource)
                        knob8Label.text = getString(knobs[7].labelResource)
                        knob5.numberOfStates = knobs[4].maxProgress
                        knob5.isEnabled = knobs[4].isEnabled
                        knob5.setSelectedStateMarkerContinuous(knobs[4].markerContinuous)
                        knob5.setState(knobValues.knob5 ?: 0, true)
                        settingKnob5Visually = false

                        knob6.numberOfStates = knobs[5].maxProgress
                        knob6.isEnabled = knobs[5].isEnabled
                        knob6.setSelectedStateMarkerContinuous(knobs[5].markerContinuous)
                        knob6.setState(knobValues.knob6 ?: 0, true)
                        settingKnob6Visually = false

                        knob7.numberOfStates = knobs[6].maxProgress
                        knob7.isEnabled = knobs[6].isEnabled
                        knob7.setSelectedStateMarkerContinuous(knobs[6].markerContinuous)
                        knob7.setState(knobValues.knob7 ?: 0, true)
                        settingKnob7Visually = false

                        knob8.numberOfStates = knobs[7].maxProgress
                        knob8.isEnabled = knobs[7].isEnabled
                        knob8.setSelectedStateMarkerContinuous(knobs[7].markerContinuous)
                        knob8.setState(knobValues.knob8 ?: 0, true)
                        settingKnob8Visually = false
                    }
                }
            }
        }
    }

    /**
     * Shows bypass and automation controls from the setup, then adjusts views by effect type:
     * Pitch, Sounds and AutoTune each get their own layout. The Song mixer view finally hides
     * everything.
     */
    private fun setupExtraViewsForChosenEffect(
        hasAutomation: Boolean,
        hasBypass: Boolean,
        knobValues: EffectKnobs.KnobValues,
        isBypassEnabled: Boolean
    ) {
        effectBinding?.apply {
            bypass.visibility = if (hasBypass) View.VISIBLE else View.GONE
            // The flag brackets the programmatic isChecked change so the bypass listener does not
            // send it as a user choice.
            settingBypassVisually = true
            bypass.isChecked = isBypassEnabled
            settingBypassVisually = false

            automationEdit.visibility = if (hasAutomation) View.VISIBLE else View.GONE

            if (selectedEffect is EffectTypeAssets.Pitch) {
                // Hide most common views and show only audio processing views
                hideCommonViews()

                automationControlsLayout.visibility =
                    if (effectList.isNotEmpty() && hasAutomation) View.VISIBLE
                    else View.GONE

                pitchGroup.visibility = View.VISIBLE
                // The pitch buttons show the option that pitchShiftEffectManager derives from knob
                // 1's value.
                effectsPitchSelectorGroupButtons.pitchSelectorGroupButtons.setRadioBtnSelection(
                    pitchShiftEffectManager.setSelection(knobValues.knob1)
                )
                // Set state to not automating view when view value are updated
                writeAutomation = false

                masterMixLabel.visibility = View.GONE

                automationEdit.visibility = View.GONE
            } else if (selectedEffect is EffectTypeAssets.Sounds) {
                // Hide most common views and show only sample processing views
                hideCommonViews()

                // On the Sequencer the browse controls give way to the sequence options; elsewhere
                // the browser shows, along with the onboarding balloon until its flag is set.
                if (currentScreen.screen == Screens.Sequencer) {
                    browseSoundsGroup.visibility = View.GONE
                    sequencerOptionsGroup.visibility = View.VISIBLE
                } else {
                    browseSoundsGroup.visibility = View.VISIBLE

                    if (!sharedPrefManager.hasShownEffectsOnBoarding()) {
                        effectsScreenOnBoarding()
                    }
                }
            } else if (selectedEffect is EffectTypeAssets.AutoTune) {
                hideAllViews()

                autoTune.scaleSelector.changeKeyRateRadioGroup.setTextOfAllChildren(
                    samplerHelper.shortenKeyRateMenuItemForDisplay(
                        samplerHelper.getScaleOrRateMenuItems(
                            true
                        )
                    )
                )
                val autoTuneValues = effectsViewModel.getAutoTuneValues()
                // Index of the last range option, for example 4 when there are 5 options. A
                // turned-off auto tune is shown as that last option, the same option the range
                // listener treats as off.
                val maxAutoTuner =
                    resources.getStringArray(com.garrezo.helpers.R.array.auto_tune_range_options).size - 1
                autoTune.scaleSelector.changeKeyRateRadioGroup.setRadioBtnSelection(
                    samplerHelper.getScaleDisplayNameByIndex(effectsViewModel.getAutoTuneValues()?.scale)
                )
                autoTune.tunerSpeedKnobs.setRadioBtnSelection(
                    samplerHelper.getAutoTuneSpeedByIndex(effectsViewModel.getAutoTuneValues()?.speed)
                )
                autoTune.rangeKnobs.setRadioBtnSelection(
                    samplerHelper.getAutoTuneRangeByIndex(
                        if (autoTuneValues?.turnOffAutoTune == true) maxAutoTuner else autoTuneValues?.range
                    )
                )

                autoTune.scaleSelector.optionalRow.visibility = View.GONE
                autoTune.scaleSelector.changeKeyRateRadioGroup.visibility = View.VISIBLE
                autoTune.tunerRadioButtons.visibility = View.VISIBLE
            }

            // Applied after the effect branches, so the Song mixer view hides every control
            // whatever effect is selected.
            if (currentScreen.mixerView == MixingView.Song) {
                hideAllViews()
            }
        }
    }

    /**
     * Knob rows and auto tune groups are set to GONE, and the other controls to INVISIBLE, which
     * keeps their space in the layout.
     */
    private fun hideAllViews() {
        effectBinding?.apply {
            masterMixLabel.visibility    = View.INVISIBLE
            knobSet1(View.GONE)
            knobSet2(View.GONE)
            pitchGroup.visibility        = View.INVISIBLE
            browseSoundsGroup.visibility = View.INVISIBLE
            automationEdit.visibility    = View.INVISIBLE
            sequencerOptionsGroup.visibility = View.INVISIBLE
            bypass.visibility            = View.INVISIBLE
            autoTune.scaleSelector.changeKeyRateRadioGroup.visibility = View.GONE
            autoTune.tunerRadioButtons.visibility = View.GONE
        }
    }

    private fun showCommonViews(knobs: List<EffectsFactory.Knob>) {
        effectBinding?.apply {
            knobSet1(View.VISIBLE)
            // The second knob row is shown only for setups with more than four knobs.
            knobSet2(if (knobs.size > 4) View.VISIBLE else View.GONE)
            masterMixLabel.visibility = View.VISIBLE
        }
    }

    private fun hideCommonViews() {
        effectBinding?.apply {
            knobSet1(View.GONE)
            knobSet2(View.GONE)
            masterMixLabel.visibility = View.GONE
        }
    }

    private fun knobSet2(visibility: Int) {
        effectBinding?.apply {
            knobs.knob5Layout.visibility = visibility
            knobs.knob6Layout.visibility = visibility
            knobs.knob7Layout.visibility = visibility
            knobs.knob8Layout.visibility = visibility
        }
    }

    private fun knobSet1(visibility: Int) {
        effectBinding?.apply {
            knobs.knob1Layout.visibility = visibility
            knobs.knob2Layout.visibility = visibility
            knobs.knob3Layout.visibility = visibility
            knobs.knob4Layout.visibility = visibility
        }
    }

    /**
     * Toggles between the no-effect layout and the automation controls, depending on whether the
     * current screen offers any effect.
     */
    private fun checkAvailableEffectState() {
        if (effectList.isEmpty()) {
            effectBinding?.noEffectAvailableLayout?.visibility = View.VISIBLE
            effectBinding?.automationControlsLayout?.visibility = View.GONE
        } else {
            effectBinding?.noEffectAvailableLayout?.visibility = View.GONE
            effectBinding?.automationControlsLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * A pattern change clears all eight knob flags so user moves are forwarded again.
     */
    private fun notifyWhenPatternChange(patternSelected: String) {
        if (currentPattern != patternSelected) {
            currentPattern = patternSelected
            allowKnobsToProcessInput()
        }
    }

    /**
     * The Sequencer's and the Mixer's positions are not stored because the menu always opens there at
     * position 0.
     */
    private fun saveSelectionByScreen(position: Int) {
        // Positions for Drums, Sampler and Song are saved separately, so each screen reopens on
        // its own last effect.
        when (currentScreen.screen) {
            Screens.Drums -> {
                sharedPrefManager.setMenuEffectSelectedForDrums(position)
            }

            Screens.Sequencer -> {
            }

            Screens.Sampler -> {
                sharedPrefManager.setMenuEffectSelectedForSampler(position)
            }

            Screens.Song -> {
                sharedPrefManager.setMenuEffectSelectedForSong(position)
            }

            Screens.Mixing, Screens.MixingMaster -> {
            }
        }.exhaustive
    }

    private fun setKnobListeners() {
        effectBinding?.apply {
            // Each listener records lastTouchedKnob before checking its flag, so even programmatic
            // moves change what the bypass listener sends.
            knobs.knob1.setOnStateChanged { state ->
                lastTouchedKnob = EffectKnobs.Knobs.Knob1(state)
                println("NeedToFix selectedChannel= ${currentScreen.selectedChannel}")
                if (!settingKnob1Visually) {
                    effectsViewModel.processKnobAndEffect(selectedEffect, EffectKnobs.Knobs.Knob1(state), currentScreen = currentScreen)
                }
            }

            knobs.knob2.setOnStateChanged { state ->
                lastTouchedKnob = EffectKnobs.Knobs.Knob2(state)
                if (!settingKnob2Visually) {
                    effectsViewModel.processKnobAndEffect(selectedEffect, EffectKnobs.Knobs.Knob2(state), currentScreen = currentScreen)
                }
            }

            knobs.knob3.setOnStateChanged { state ->
                lastTouchedKnob = EffectKnobs.Knobs.Knob3(state)
                if (!settingKnob3Visually) {
                    effectsViewModel.processKnobAndEffect(selectedEffect, EffectKnobs.Knobs.Knob3(state), currentScreen = currentScreen)
                }
            }

            knobs.knob4.setOnStateChanged { state ->
                lastTouchedKnob = EffectKnobs.Knobs.Knob4(state)
                if (!settingKnob4Visually) {
                    effectsViewModel.processKnobAndEffect(selectedEffect, EffectKnobs.Knobs.Knob4(state), currentScreen = currentScreen)
                }
            }

            knobs.knob5.setOnStateChanged { state ->
                lastTouchedKnob = EffectKnobs.Knobs.Knob5(state)
                if (!settingKnob5Visually) {
                    effectsViewModel.processKnobAndEffect(selectedEffect, EffectKnobs.Knobs.Knob5(state), currentScreen = currentScreen)
                }
            }

            knobs.knob6.setOnStateChanged { state ->
                lastTouchedKnob = EffectKnobs.Knobs.Knob6(state)
                if (!settingKnob6Visually) {
                    effectsViewModel.processKnobAndEffect(selectedEffect, EffectKnobs.Knobs.Knob6(state), currentScreen = currentScreen)
                }
            }

            knobs.knob7.setOnStateChanged { state ->
                lastTouchedKnob = EffectKnobs.Knobs.Knob7(state)
                if (!settingKnob7Visually) {
                    effectsViewModel.processKnobAndEffect(selectedEffect, EffectKnobs.Knobs.Knob7(state), currentScreen = currentScreen)
                }
            }

            knobs.knob8.setOnStateChanged { state ->
                lastTouchedKnob = EffectKnobs.Knobs.Knob8(state)
                if (!settingKnob8Visually) {
                    effectsViewModel.processKnobAndEffect(selectedEffect, EffectKnobs.Knobs.Knob8(state), currentScreen = currentScreen)
                }
            }

            // The object implements both listener interfaces. Only the CompoundButton overload
            // does anything, sending the bypass choice together with lastTouchedKnob, if any.
            bypass.setOnCheckedChangeListener(object: RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(p0: CompoundButton?, choice: Boolean) {
                    // The choice is sent together with lastTouchedKnob, or null when no knob has
                    // been touched yet.
                    if (settingBypassVisually) return
                    effectsViewModel.processKnobAndEffect(
                        selectedEffect, if (::lastTouchedKnob.isInitialized) lastTouchedKnob else null, false, false, true, choice, currentScreen
                    )
                }

                override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {

                }

            })

            // The graph dialog is shown on the activity's fragment manager, with this fragment as
            // its clear listener; nothing is shown when the fragment is detached.
            automationEdit.setOnClickListener {
                activity?.supportFragmentManager?.beginTransaction()?.let { ft ->
                    AutomationEditGraph(selectedEffect, currentScreen, this@EffectsFragment).show(
                        ft, "AutomationEditDialog"
                    )
                }
            }

            // These switches write straight to the data store. The pad-zone switch is first set
            // from the store before its listener is attached, so that initial setting is not
            // written back.
            enablePitchAutomation.setOnCheckedChangeListener { _, isChecked ->
                projectStateDataStore.enableRecordFromPitchEffectMenu = isChecked
            }

            // for pitch drum pad zones
            enablePitchPadZones?.isChecked = projectStateDataStore.pitchDrumPadZoneEnabled
            enablePitchPadZones.setOnCheckedChangeListener { _, isChecked ->
                projectStateDataStore.pitchDrumPadZoneEnabled = isChecked
            }

            // With MIDI play-through on, the drum note is first dropped from undo for the stored
            // pattern. The clear is then sent as Knob1 with state 5 and clearAutomation set.
            clearPitchAutomation.setOnClickListener {
                if (enableMidiPlayThrough.isChecked) {
                    effectsViewModel.onAction(
                        EffectsViewModel.Action.RemoveDrumNoteFromUndo(
                            sharedPrefManager.getCurrentPatternSelected(),
                            1
                        )
                    )
                }

                effectsViewModel.processKnobAndEffect(
                    selectedEffect, EffectKnobs.Knobs.Knob1(5), clearAutomation = true, currentScreen = currentScreen
                )
            }
        }
    }

    /**
     * Turns off effects MIDI play-through in the store and resets the play-through and pitch
     * record switches. It then sends an empty MidiMessage through the shared view model.
     */
    override fun onDestroy() {
        super.onDestroy()

        projectStateDataStore.enableEffectsMidPlayThrough = false
        effectBinding?.enableMidiPlayThrough?.isChecked = false
        effectBinding?.enablePitchAutomation?.isChecked = false

        sharedViewModel.sendInternalMidiMessage(MidiMessage())
    }

    /**
     * Forwards the UI clock and beat count to the effect perform clock view, if the view exists.
     */
    fun pitchSelectorPerformClock(
        uIClockMilliSecondCounter: Long,
        beatCount: Long
    ) {
        println("pitchSelectorPerformClock $uIClockMilliSecondCounter")

        effectBinding?.effectPerformClock?.updateUiClockEveryMilliSec(
            uIClockMilliSecondCounter,
            beatCount
        )
    }

    private fun setSelectorButtonListeners() {
        effectBinding?.apply {
            // The play-through switch sets the flag that pitchMidiPlayThrough checks before
            // sending any note.
            enableMidiPlayThrough.setOnCheckedChangeListener { _, trueOrFalse ->
                projectStateDataStore.enableEffectsMidPlayThrough = trueOrFalse
            }

            effectsPitchSelectorGroupButtons.pitchSelectorGroupButtons.isEnabled = true
            effectsPitchSelectorGroupButtons.pitchSelectorGroupButtons.setUpListener(object :
                FilterButtonGroup.ToggleButtonListener {
                // Each pitch button's text is used as the shift percentage; releasing a button
                // sends an empty MidiMessage.
                override fun onToggleButtonClicked(radioButton: RadioButton?) {
                    val shiftPercentage = radioButton?.text.toString()
                    pitchMidiPlayThrough(shiftPercentage)
                }

                override fun onToggleButtonUP() {
                    sharedViewModel.sendInternalMidiMessage(MidiMessage())
                }

                override fun onToggleButtonLongClicked(radioButton: RadioButton?) {

                }
            })

            autoTune.scaleSelector.changeKeyRateRadioGroup.setUpListener(object : FilterButtonGroup.ToggleButtonListener{
                override fun onToggleButtonClicked(radioButton: RadioButton?) {
                    // The button text is mapped to a scale name, and that name to the index sent
                    // to the DSP.
                    val scaleName: String?

                    radioButton?.text.toString().also { displayName ->
                        scaleName = samplerHelper.getScaleSelectedFromDisplayName(displayName)
                    }

                    effectsViewModel.setDSPAutoTuneScale(
                        samplerHelper.getScaleIndexFromList(scaleName)
                    )
                }

                override fun onToggleButtonLongClicked(radioButton: RadioButton?) {}

            })

            autoTune.tunerSpeedKnobs.setUpListener(object : FilterButtonGroup.ToggleButtonListener{
                override fun onToggleButtonClicked(radioButton: RadioButton?) {
                    // The speed index is found by matching the button text against the speed
                    // option strings; when no option matches, nothing is sent.
                    context?.let { ctx ->
                        ctx.resources.getStringArray(
                            com.garrezo.helpers.R.array.auto_tune_speed_options
                        ).toList().forEachIndexed { index, tunerSpeed ->
                            if (radioButton?.text.toString() == tunerSpeed) {
                                effectsViewModel.setDSPAutoTuneSpeed(index)
                            }
                        }
                    }
                }

                override fun onToggleButtonLongClicked(radioButton: RadioButton?) {}
            })

            autoTune.rangeKnobs.setUpListener(object : FilterButtonGroup.ToggleButtonListener{
                override fun onToggleButtonClicked(radioButton: RadioButton?) {
                    val currentValue: String = radioButton?.text.toString()
                    val tunerRangeNotes: List<String>? =
                        this@EffectsFragment.context?.let { ctx ->
                        ctx.resources.getStringArray(
                            com.garrezo.helpers.R.array.auto_tune_range_options
                        ).toList()
                    }

                    // The last range option turns auto tune off, and any other option sends its
                    // index. Example: with 5 options, index 4 turns it off and index 2 sets range
                    // 2.
                    tunerRangeNotes?.forEachIndexed { index, tunerRange ->
                        if (currentValue == tunerRange) {
                            if (index == tunerRangeNotes.size - 1) {
                                effectsViewModel.turnOffAutoTune()
                            } else {
                                effectsViewModel.setDSPAutoTuneRange(index)
                            }
                        }
                    }
                }

                override fun onToggleButtonLongClicked(radioButton: RadioButton?) {}
            })
        }
    }

    private fun pitchMidiPlayThrough(shiftPercentage: String) {
        // Only acts while effects MIDI play-through is on, and only on the Drums and Sampler
        // screens.
        if (projectStateDataStore.enableEffectsMidPlayThrough) {
            when (currentScreen.screen) {
                Screens.Drums -> {
                    // The pad takes the channel as its id and the channel minus 1 as its index:
                    // channel 2 gives Pad(2, 1), and no channel gives Pad(0, 0).
                    val pad = Pad(
                        currentScreen.selectedChannel ?: 0,
                        currentScreen.selectedChannel?.minus(1) ?: 0
                    )

                    pitchEffectConversionHelper.convertShiftPercentageToPlaybackRate(
                        shiftPercentage
                    ).let { rate ->
                        sharedViewModel.sendInternalMidiMessage(
                            MidiMessage(
                                drumPad = pad,
                                isKeyDown = true,
                                velocity = 1F,
                                playbackRate = rate
                            )
                        )
                    }
                }

                Screens.Sampler -> {
                    // On the Sampler the note replays the last piano key touched for the channel,
                    // at full velocity.
                    projectStateDataStore.pianoKeyLastTouched[currentScreen.selectedChannel].let { sl ->
                        sharedViewModel.sendInternalMidiMessage(
                            MidiMessage(
                                keyType = sl,
                                isKeyDown = true,
                                velocity = 1F
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    fun onMidiEffectsPlayThroughMessageReceived(midiMessage: MidiMessage) {
        // Only key-down messages are handled. The white or black key index is converted to a pitch
        // percentage, and any other key type passes null to the converter.
        if (midiMessage.isKeyDown) {
            val keyIndex = when (midiMessage.keyType) {
                is KeyType.WhiteKey -> {
                    (midiMessage.keyType as KeyType.WhiteKey).keyIndex
                }

                is KeyType.BlackKey -> {
                    (midiMessage.keyType as KeyType.BlackKey).keyIndex
                }

                else -> null
            }

            pitchEffectConversionHelper.convertMidiKeyIndexToPitchPercentage(keyIndex)
                .also { shiftPercentage ->
                    pitchMidiPlayThrough(shiftPercentage)
                    // The same percentage is also turned into a selector index so the pitch
                    // buttons follow the incoming key.
                    pitchEffectConversionHelper.convertKnobPercentage(shiftPercentage)
                        .also { knobPercentage ->
                            automatePitchSelector(knobPercentage)
                        }
                }
        }
    }

    // Automation pitch selector based on value
    private fun automatePitchSelector(value: Int) {
        // The value selects an entry of the automation pitch selector array by index, so it must
        // be a valid index into that array.
        effectBinding?.effectsPitchSelectorGroupButtons?.pitchSelectorGroupButtons?.setRadioBtnSelection(
            context?.resources?.getStringArray(com.garrezo.effects.R.array.automation_pitch_selector_values)
                ?.get(value).toString()
        )
    }

    /**
     * Resolves the master label string resource that SetUpHelper picks for the current screen.
     */
    private fun getMasterLabel(): String {
        return getString(SetUpHelper.getMasterLabel(currentScreen))
    }

    // When a Screen change is detected, we need to disable inputs from processing until the
    // View update executes, by processing inputs from the screen automation service
    // or Screen view update.
    private fun disableKnobsToProcessInput() {
        // All eight flags are set, so no knob forwards a move until a setup, an automation event
        // or a pattern change clears them.
        settingKnob1Visually = true
        settingKnob2Visually = true
        settingKnob3Visually = true
        settingKnob4Visually = true

        settingKnob5Visually = true
        settingKnob6Visually = true
        settingKnob7Visually = true
        settingKnob8Visually = true
    }

    /**
     * Called on a pattern change and when automation is being written.
     */
    private fun allowKnobsToProcessInput() {
        settingKnob1Visually = false
        settingKnob2Visually = false
        settingKnob3Visually = false
        settingKnob4Visually = false

        settingKnob5Visually = false
        settingKnob6Visually = false
        settingKnob7Visually = false
        settingKnob8Visually = false
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * previousBrowseSamplePosition is captured before the position changes, so the old row loses
     * its highlight. The sample is attached to the selected pad: channel 3 gives padId 3 and
     * padIndex 2. With no channel selected, the values are 1 and 0.
     */
    override fun onSelectSound(sample: Sample, position: Int) {
        // The positions are swapped before the sample is loaded, so the highlight moves from the
        // old row to the new one.
        previousBrowseSamplePosition = browseSamplePosition
        browseSamplePosition = position

        // The copy with the selected pad's ids is parsed for time stretching before it is sent as
        // a user drum kit sample.
        processUserDrumKitSample(drumHelper.parseSampleForTimeStretching(
            sample.copy(
                padId = currentScreen.selectedChannel ?: 1,
                padIndex = currentScreen.selectedChannel?.minus(1) ?: 0
            )
        ))

        updateSelectedSampleView()

        effectBinding?.soundList?.scrollToPosition(position)
    }

    override fun onSelectPreview(
        name: Sample,
        preview: Button,
        position: Int,
        loadingSpinner: ProgressBar
    ) {
        // A preview only plays the parsed sample and does not load it onto a pad.
        playSound(drumHelper.parseSampleForTimeStretching(name))
    }

    private fun onProcessSample(sampleSelected: Sample, fl: Float) {
        // Attaches the sample to the selected pad, loads it into the user kit and previews the
        // same parsed sample.
        val validSample = drumHelper.parseSampleForTimeStretching(
            sampleSelected.copy(
                padId = currentScreen.selectedChannel ?: 1,
                padIndex = currentScreen.selectedChannel?.minus(1) ?: 0
            )
        )
        processUserDrumKitSample(validSample)

        playSound(validSample)
    }

    /**
     * Plays the file with its original tempo and time-stretch flag against the project tempo from
     * BpmUtils, at previewSampleVolume.
     */
    private fun playSound(sampleSelected: Sample) {
        playPreview(
            sampleSelected.filePath,
            sampleSelected.originalTempo,
            sampleSelected.timeStretching,
            BpmUtils.getProjectTempo().toDouble(),
            previewSampleVolume
        )
    }

    override fun noAccessToEffect(position: Int) {

    }

    // Automate the view for the knob by setting the knob state from the automation value
    override fun automateKnobViews(knob: EffectKnobs.Knobs) {
        // Outside automation writing, the event moves the knob view; during writing it only
        // re-enables all knobs.
        if (!writeAutomation) {
            effectBinding?.knobs?.let {
                when (knob) {
                    is EffectKnobs.Knobs.Knob1 -> {
                        // A null Knob1 value opens the gate and rests the knob at 5 for Pitch or
                        // Gain, 0 otherwise. A set value moves the pitch selector too and keeps
                        // the gate closed, so the move is not sent back.
                        val state = if (knob.value == null) {
                            settingKnob1Visually = false
                            if (selectedEffect == EffectTypeAssets.Pitch() || selectedEffect == EffectTypeAssets.Gain()) 5 else 0
                        } else {
                            automatePitchSelector(knob.value ?: 0)
                            settingKnob1Visually = true
                            knob.value
                        }
                        it.knob1.setState(state!!, true)
                    }

                    is EffectKnobs.Knobs.Knob2 -> {
                        // For knobs 2 to 8 the gate closes while an automated value is present and
                        // opens on null, which draws as 0.
                        settingKnob2Visually = knob.value != null
                        it.knob2.setState(knob.value ?: 0, true)
                    }

                    is EffectKnobs.Knobs.Knob3 -> {
                        settingKnob3Visually = knob.value != null
                        it.knob3.setState(knob.value ?: 0, true)
                    }

                    is EffectKnobs.Knobs.Knob4 -> {
                        settingKnob4Visually = knob.value != null
                        it.knob4.setState(knob.value ?: 0, true)
                    }

                    is EffectKnobs.Knobs.Knob5 -> {
                        settingKnob5Visually = knob.value != null
                        it.knob5.setState(knob.value ?: 0, true)
                    }

                    is EffectKnobs.Knobs.Knob6 -> {
                        settingKnob6Visually = knob.value != null
                        it.knob6.setState(knob.value ?: 0, true)
                    }

                    is EffectKnobs.Knobs.Knob7 -> {
                        settingKnob7Visually = knob.value != null
                        it.knob7.setState(knob.value ?: 0, true)
                    }

                    is EffectKnobs.Knobs.Knob8 -> {
                        settingKnob8Visually = knob.value != null
                        it.knob8.setState(knob.value ?: 0, true)
                    }
                }.exhaustive
            }
        } else {
            allowKnobsToProcessInput()
        }
    }

    /**
     * The graph dialog's clear callback goes through the same path as the view model's cleared
     * event.
     */
    override fun clearAutomation(message: String, knob: EffectKnobs.Knobs) {
        onAutomationCleared(message, knob)
    }

    /**
     * Shows the message, then opens only the cleared knob's gate so user moves on that knob are
     * forwarded again.
     */
    fun onAutomationCleared(message: String, knob: EffectKnobs.Knobs) {
        // Let user know automation has been cleared
        showToast(message)

        when (knob) {
            is EffectKnobs.Knobs.Knob1 -> settingKnob1Visually = false
            is EffectKnobs.Knobs.Knob2 -> settingKnob2Visually = false
            is EffectKnobs.Knobs.Knob3 -> settingKnob3Visually = false
            is EffectKnobs.Knobs.Knob4 -> settingKnob4Visually = false
            is EffectKnobs.Knobs.Knob5 -> settingKnob5Visually = false
            is EffectKnobs.Knobs.Knob6 -> settingKnob6Visually = false
            is EffectKnobs.Knobs.Knob7 -> settingKnob7Visually = false
            is EffectKnobs.Knobs.Knob8 -> settingKnob8Visually = false
        }.exhaustive
    }

    /**
     * Declared external, so these are implemented in native code through JNI, and the native
     * library must be loaded before any of them is called.
     */
    private external fun playPreview(
        path: String?,
        originalTempo: Double,
        timeStretching: Boolean,
        projectTempo: Double,
        volume: Float
    )
    external fun soloSound(channel: Int, soundType: Int)
    external fun stopAll()

    companion object {
        const val TAG = "EffectsBottomSheet"
    }
}
