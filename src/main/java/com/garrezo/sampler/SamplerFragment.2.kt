package com.garrezo.sampler

import android.media.MediaPlayer
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import evraLio.MainUiViewState
import com.anggrayudi.storage.SimpleStorageHelper
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.FilePickerDialog
import com.garrezo.design.FilterButtonGroup
import com.garrezo.engine.Engine
import com.garrezo.helpers.MediaPlayerHelper
import com.garrezo.helpers.SamplerHelper
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.FileUtils
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import effects.DSPEffectsTypes
import effects.WriteEffectSettings
import javax.inject.Inject
import kotlinx.coroutines.launch
import bririZa.KeyType
import project.CurrentScreen
import project.Effects
import project.Screens
import sampler.InstalledApps
import sampler.LoopKitDetails
import sampler.SampleChop
import views.SampleEditView
import views.SamplerBririZaView

@AndroidEntryPoint
class SamplerFragment : Hilt_SamplerFragment(), SamplerBririZaView.PianoKeyListener,
    LoadLoopSampleItem.LoopSampleClickListener, SampleEditView.WaveformListener,
    LoopsExtraBottomSheet.LoopTrackListener, Engine.ChangeStateForSamplerListener,
    MainViewModel.SamplerUndoListener {

    private lateinit var listener: LoadLoopSampleItem.LoopSampleClickListener
    lateinit var binding: SamplerScreenLayoutBinding
    private var callback: SamplerListener? = null
    private var loadLoopAdapter: GroupieAdapter? = null
    private var loopsBottomSheet: LoopsExtraBottomSheet? = null
    private lateinit var storageHelper: SimpleStorageHelper
    private var savedKeyChops: SampleChop? = null
    private var savedEffects: Effects? = null
    private var installedApps: Map<String, InstalledApps>? = null
    private var currentScreen: CurrentScreen? = null
    var loadedSamplerKit: LoopKitDetails? = null

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var samplerHelper: SamplerHelper

    private var projectId: String? = null
    private var loadingEmptySamplerKitForSampling = false

    private var isPlaying: Boolean = false
    private var barMeasure: Int = 0
    private var editMode: Int = 0
    var currentTrack: Int = 1
    private var lastKeyDownIndex: Int? = null
    private lateinit var bririZaView: SamplerBririZaView
    private var isCurrentTrackAMonophonyKit: Boolean = false
    private var currentTrackPlaybackRate: Double? = null
    private var currentTrackMusicalKey: String? = null
    private var currentTrackIsTimeStretched: Boolean? = null
    private var isRecording: Boolean = false

    /**
     * Invoked after a project refresh so the host can update its DSP settings.
     */
    interface SamplerListener {
        fun updateProjectDSPSettings()
    }

    /**
     * Wires the sampler screen for six tracks, key and rate selection, waveform editing and MIDI
     * input. It observes both view models for state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SamplerScreenLayoutBinding.bind(view)
        samplerExternalApp.createNotificationChannel()
        loopsBottomSheet = LoopsExtraBottomSheet(this@SamplerFragment)
        storageHelper = SimpleStorageHelper(this@SamplerFragment)

        setInitialStateOfKeySelectionGroup(binding)

        binding.webview.settings.apply {
            javaScriptEnabled = true
        }
        binding.webview.apply {
            webViewClient = WebViewClient()
        }

        samplerViewModel.getInstalledApps()


        binding.trackLabel.text = String.format(
            getString(
                R.string.audio_track_label
            ),
            currentTrack
        )

        binding.nextBrowse.setOnClickListener {
            // Tracks cycle 1 to 6, and moving past 6 wraps back to 1.
            if (currentTrack == 6) {
                currentTrack = 1
            } else ++currentTrack
            //saveCurrentSettings
            sharedPrefManager.setSamplerTrackSelected(currentTrack)
            binding.trackLabel.text =
                String.format(
                    getString(
                        R.string.audio_track_label
                    ),
                    currentTrack
                )

            //disable sampling button
            binding.stopSamplingBtn.visibility = View.GONE; binding.startSamplingBtn.visibility =
                View.VISIBLE
            // reset volume
            binding.volume.progress =
                samplerViewModel.getVolumeValueForView(currentTrack)
            //tell view model of new track
            samplerViewModel.findTrackAndLoadSettings(
                currentTrack,
                sharedViewModel.sharedMainUIViewState.value
            )
            binding.sampleEdit.clearAll()
            //load  track data
            run {
                val projectState = projectStateDataStore.projectState
                val track = projectState.tracks.samplerTracks[currentTrack]
                val effects: Effects? = track?.dspChannelSetting?.effects
                val effect = effects

                savedEffects = effect
                // A track without effects shows these toggles unchecked.
                binding.timeStretch.isChecked = effect?.dryWet?.timestretch ?: false
                binding.chopCheckbox.isChecked = effect?.isChopIsOn ?: false
                binding.reverseCheckbox.isChecked = effect?.reverseEngaged ?: false
                binding.volume.progress =
                    EffectsConvertValueUtil.convertFloatToSeekKnobValue(
                        effect?.gain?.floatParam1

                    )
                // The track must have effects from here on. A null effect throws on this line, and
                // the dryKey lookup below relies on it being non-null.
                binding.soloBtn.isChecked = effect?.isSolo!!
                val dryKey = effect.dryWet.dryKey
                val key =
                    if (dryKey == "n/a") {
                        samplerHelper.getKeyDisplayNameFromRateSettings(effect.dryWet)
                    } else {
                        samplerHelper.keyNames[
                            samplerHelper.dryKeys.indexOf(dryKey)
                        ]
                    }

                key.let {
                    binding.keyBtn.text = key
                }
            }
            // Selector buttons are re-synced to the new track's target key.
            checkOrUncheckKeySelectBarButtons(getTargetKeyName(currentTrack))
        }
        binding.prevBrowse.setOnClickListener {
            // Moving below 1 wraps to track 6.
            if (currentTrack == 1) {
                currentTrack = 6
            } else --currentTrack
            //saveCurrentSettings
            sharedPrefManager.setSamplerTrackSelected(currentTrack)
            binding.trackLabel.text =
                String.format(
                    getString(
                        R.string.audio_track_label
                    ),
                    currentTrack
                )
            //disable sampling button
            binding.stopSamplingBtn.visibility = View.GONE; binding.startSamplingBtn.visibility =
                View.VISIBLE
            // reset volume
            binding.volume.progress =
                samplerViewModel.getVolumeValueForView(currentTrack)
            //tell view model of new track
            samplerViewModel.findTrackAndLoadSettings(
                currentTrack,
                sharedViewModel.sharedMainUIViewState.value
            )
            binding.sampleEdit.clearAll()
            //load  track data
            run {
                val projectState = projectStateDataStore.projectState
                val track = projectState.tracks.samplerTracks[currentTrack]
                val effects: Effects? = track?.dspChannelSetting?.effects
                val effect = effects

                savedEffects = effect
                binding.timeStretch.isChecked = effect?.dryWet?.timestretch ?: false
                binding.chopCheckbox.isChecked = effect?.isChopIsOn ?: false
                binding.reverseCheckbox.isChecked = effect?.reverseEngaged ?: false
                binding.volume.progress =
                    EffectsConvertValueUtil.convertFloatToSeekKnobValue(
                        effect?.gain?.floatParam1

                    )
                binding.soloBtn.isChecked = effect?.isSolo!!
                val dryKey = effect.dryWet.dryKey
                (if (dryKey == "n/a") {
                    samplerHelper.getKeyDisplayNameFromRateSettings(effect.dryWet)
                } else {
                    samplerHelper.keyNames[
                        samplerHelper.dryKeys.indexOf(dryKey)
                    ]
                }).let {
                    binding.keyBtn.text = it
                }
            }
            checkOrUncheckKeySelectBarButtons(getTargetKeyName(currentTrack))
        }
        binding.sampleList.addItemDecoration(DividerItemDecoration(binding.sampleList.context, 0))
        binding.sampleList.layoutManager =
            LinearLayoutManager(requireActivity().applicationContext)
        binding.sampleList.adapter = loadLoopAdapter
        bririZa = view.findViewById(R.id.piano_keys_view)
        bririZa.setUpListener(this)
        binding.sampleEdit.setUpListener(this)
        // savedEffects starts as the current track's effects and may be null.
        val set: Effects? = projectStateDataStore.projectState.tracks
            .samplerTracks[currentTrack]?.dspChannelSetting?.effects
        set.apply {
            savedEffects = this
        }
        initLottieAnimation()
        binding.zoomInBtn.setOnClickListener {
            binding.sampleEdit.zoomIn()
        }
        binding.zoomOutBtn.setOnClickListener {
            binding.sampleEdit.zoomOut()
        }

        binding.soloBtn.setOnClickListener {
            samplerViewModel.setSolo(it, currentTrack, binding.soloBtn)
        }
        // The counter lives outside the listener and persists across taps. It cycles 1, 2, 0, so
        // tempo is calculated on every third press only.
        var downCount = 0
        binding.tapTempoBtn.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    downCount++
                    downCount %= 3

                    if (downCount == 0) {
                        samplerViewModel.calculateTempoFromTaps()
                    }
                }

                MotionEvent.ACTION_UP -> Unit
                MotionEvent.ACTION_MOVE -> {}
            }
            // Returning true consumes every touch, so no click or other touch handling on this
            // button ever runs.
            true
        }
        binding.setTempoBtn.setOnClickListener {
            sharedViewModel.onUiEvent(Events.AttemptToSetTempo)
        }
        binding.loadBtn.setOnClickListener {
            // The target lock key is set only when the key label names a scale. The locked rate is
            // set from the same label either way.
            if (getScaleSelectedFromDisplayName(
                    binding.keyBtn.text.toString()

                ) != null
            ) {
                lifecycleScope.launch {
                    projectStateDataStore.targetLockKey = getSelectedScaleOrRateForSelectedTrack(
                            currentTrack
                        )
                }
            }

            projectStateDataStore.setLockedRate(
                binding.keyBtn.text.toString()
            )
            // Without storage permission, this tap only requests access. A later tap opens the
            // folder picker.
            if (storageHelper.storage.hasStoragePermission().not()) {
                storageHelper.storage.requestFullStorageAccess()
            } else {
                storageHelper.openFolderPicker()
            }
        }
        // Only ".wav" files in the chosen folder are listed. They are copied to temp files before
        // the picker shows them.
        storageHelper.setOnFolderSelected { _, folder ->
            val audioFiles = FileUtils.listFilesFromUri(
                requireContext(),
                folder.uri,
                ".wav"
            )
            val tempFiles = FileUtils.createTempFilesFromUris(audioFiles, requireContext())
            val bottomSheet = FilePickerDialog(tempFiles, onViewCreated10Listener(tempFiles), false)
            bottomSheet.show(childFragmentManager, "FilePickerDialog")
            val params = mapOf(
                "user" to "importing sampler sound"
            )
            analytics.logCustomEvent("import_sampler_loop", params)
        }
        binding.tracksBtn.setOnClickListener {
            sharedViewModel.screenUiEvent(Screens.MixBoard)
        }
        binding.youtubeSearchTerms.setOnClickListener {
            // Get the selected text
            val searchText = binding.sampleEdit.getRangeOfSelectionForExport()
            // An empty selection starts no download.
            if (searchText != "") {
                samplerViewModel.launchYoutubeMusicDownloader(searchText)
            }
        }
        binding.keyBtn.setOnClickListener {
            // The selector only opens while it is hidden. A tap while it is open does nothing.
            if (!binding.keySelectorInclude.keySelectorContainer.isVisible) {
                binding.keySelectorInclude.keySelectorContainer.isVisible =
                    true
                binding.offsetRateBox.visibility = View.GONE
                binding.browseBack.visibility = View.VISIBLE
                var buttonToCheck: String?
                getKitForCurrentTrack()
                    .also {
                        it?.keysPlayedIn?.first() ?: (kotlin.run {
                            projectStateDataStore
                                .getRateForSamplerTrack(currentTrack)
                                .run {
                                    buttonToCheck =
                                        samplerHelper
                                            .getRateDisplayNameSelected(
                                                this
                                            )
                                }
                        })

                        // The key button text decides what gets checked. Its scale name is used
                        // when the text maps to a scale, otherwise the raw text as a rate name.
                        // The result is lowercased for the button match.
                        binding.keyBtn.text.toString().let {
                            val scale = getScaleSelectedFromDisplayName(it)
                            buttonToCheck =
                                scale ?: it
                        }
                    }
                checkOrUncheckKeySelectBarButtons(
                    buttonToCheck?.lowercase()
                )
            }
        }
        binding.keySelectorInclude.browseBack.setOnClickListener {
            setStateAfterBrowsingBackFromSelectorBoxes(binding)
            // The re-keying runs only when the selector actually changed a key or rate, and only
            // when the target screen is the Sampler.
            if (binding.keySelectorInclude.changeKeyRateRadioGroup.keysOrRatesChanged) {
                when (projectStateDataStore.getTargetScreen()) {
                    Screens.Sampler -> {
                        // Tracks are reset first, so the dryKeys collected below come from the
                        // reset state. Tracks without effects are dropped by mapNotNull.
                        projectStateDataStore.clearAndResetProjectTracks()
                        // Samples queued for copying from the old kit are dropped with the reset.
                        projectStateDataStore.sampsPulledFromKitToCopy.clear()
                        projectStateDataStore.useNewKitThatWasCreatedNew =
                            true
                        val keys =
                            projectStateDataStore.projectState.tracks
                                .samplerTracks
                                .mapNotNull {
                                    it?.dspChannelSetting
                                        ?.effects
                                        ?.dryWet?.dryKey
                                }

                        // One loaded rate is read once and applied with every track's key.
                        val loadedRate = projectStateDataStore.loadedRate
                        keys.forEach {
                            samplerViewModel.changeKeyForEachSamplerTrack(
                                it,
                                loadedRate
                            )
                        }
                        // The lock key is cleared after the tracks are re-keyed, so it is not
                        // applied a second time.
                        projectStateDataStore.targetLockKey = null
                    }

                    else -> {}
                }
            }
        }
        binding.keySelectorInclude.changeKeyRateRadioGroup.setUpListener(object :
            FilterButtonGroup.ToggleButtonListener {
            override fun onToggleButtonClicked(button: RadioButton?) {
                val scaleName = samplerHelper.getScaleSelectedFromDisplayName(
                    button?.text.toString()
                )

                val rateName = samplerHelper.getRateSelectedFromDisplayName(
                    button?.text.toString()
                )
                // The button text maps either to a scale or to a rate. A null scale is treated as
                // a rate selection.
                if (scaleName == null) {
                    writeSamplerTrackRate(
                        EffectsConvertValueUtil.convertSamplerPlaybackRateSpeed(
                            rateName
                        )
                    )

                } else {
                    projectStateDataStore.targetLockKey = scaleName
                    // The key is written against the loaded kit's first played key. It is null
                    // when no kit is loaded or its list is empty.
                    val targetTrack = loadedSamplerKit?.keysPlayedIn
                        ?.firstOrNull()

                    writeSamplerTrackKey(
                        targetTrack, scaleName
                    )
                }
            }

            override fun onToggleButtonLongClicked(button: RadioButton?) {
            }
        })
        setSampleModeByDragAndDrop()

        binding.editModeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            editMode = when (checkedId) {
                binding.zoom.id -> SampleEditView.ZOOM
                binding.normalMode.id -> SampleEditView.DRAGEDIT
                binding.draw.id -> SampleEditView.DRAWEDIT
                binding.hand.id -> SampleEditView.HAND
                binding.cut.id -> SampleEditView.CUT
                binding.copy.id -> SampleEditView.COPY
                binding.volumeMode.id -> SampleEditView.VOLUME
                else -> error("Unknown id $checkedId")
            }
            binding.sampleEdit.onUpdateMarkers(editMode)
        }

        binding.chopCheckbox.setOnCheckedChangeListener { _, isChecked ->

            val samplerViewState = samplerViewModel.samplerViewState.value
            val state = samplerViewState?.mode
            // While the mode is sampling, the toggle is reverted to its previous state and a toast
            // explains why.
            if (state != getString(R.string.sampling)) {
                samplerViewModel.setChopChecked(isChecked)
                binding.sampleEdit.setChopEnabled(isChecked)
                // The suggested-kit button is offered only on tracks above 1 and only when
                // chopping is off.
                binding.suggestedKitBtn.isVisible =
                    currentTrack > 1 && !isChecked
            } else {
                binding.chopCheckbox.isChecked = !isChecked
                Toast.makeText(
                    context,
                    SAMPLING_EDITING_OFF_ERROR, Toast.LENGTH_SHORT

                ).show()
            }
        }

        binding.reverseCheckbox.setOnCheckedChangeListener { _, isChecked ->


            samplerViewModel.setReversedChecked(isChecked)
        }
        binding.preChop.setOnCheckedChangeListener { _, isChecked ->

            samplerViewModel.setPreChopChecked(isChecked)
            binding.sampleEdit.setPrechopEnabled(isChecked)
        }
        binding.timeStretch.setOnCheckedChangeListener { _, isChecked ->

            samplerViewModel.setTimeStretchChecked(isChecked)
        }
        val oneShotListener = object : RadioGroup.OnCheckedChangeListener,
            CompoundButton.OnCheckedChangeListener {
            // Only the CompoundButton overload is used, since the listener is attached to a single
            // button.
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            }

            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // The one-shot flag is kept per track in memory as well as written to the track
                // settings.
                trackIsOnShot[currentTrack] = isChecked
                writeSamplerTrackIsOneShot(isChecked)
            }

        }
        binding.oneShot.setOnCheckedChangeListener(oneShotListener)

        binding.volume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // fromUser is not checked, so every assignment to volume.progress also writes a
                // gain. That includes track switching and each view state emission. A track with
                // no gain yet gets a default Gain instead of a copy.
                val value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(progress)
                samplerViewModel.updateDspEffect(
                    WriteEffectSettings(
                        trackNumber = currentTrack,
                        screen = CurrentScreen(Screens.Sampler),
                        dspEffect = projectStateDataStore.projectState.tracks
                            .samplerTracks[currentTrack]?.dspChannelSetting?.effects?.gain?.copy(
                                floatParam1 = value
                            ) ?: DSPEffectsTypes.Gain()
                    )
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Shows the unlocked background until the first view state supplies the real lock
        // drawable.
        binding.lockBtn.background =
            samplerHelper.getLockBtnBackground(isLocked = false, track = currentTrack)
        binding.lockBtn.setOnClickListener { }
        //sampling view setup
        binding.stopSamplingBtn.setOnClickListener { }
        binding.startSamplingBtn.setOnClickListener {
            //change ui
            binding.stopSamplingBtn.visibility = View.VISIBLE;
            binding.startSamplingBtn.visibility = View.GONE
        }
        binding.suggestedKitBtn.setOnClickListener {
            // The button hides itself once the suggested loops are requested.
            it.visibility = View.GONE
            sharedViewModel.onUiEvent(Events.ShowSuggestedLoops)
        }
        binding.sampleYoutube.setOnClickListener {}
        mediaPlayerHelper.setupListener(object : MediaPlayerHelper.MediaPlayerListener {
            override fun onMusicStop() {
                // Preview state is cleared when playback stops.
                samplerViewModel.previewPlaying(false)
            }

            override fun onMusicStart() {
            }

            override fun musicError(mp: MediaPlayer) {
            }
        })
        // The starting track is persisted even if the user never browses.
        sharedPrefManager.setSamplerTrackSelected(currentTrack)
        samplerViewModel.event.observe(viewLifecycleOwner) { event: SamplerViewModel.Events ->
            when (event) {
                is SamplerViewModel.Events.NotifyProjectRefresh -> {
                    sharedViewModel.refreshProjectDetails(
                        event.update,
                        updatedProject = event.updatedProject
                    )
                    // The listener is told only after the shared project details are refreshed.
                    callback?.updateProjectDSPSettings()
                }

                SamplerViewModel.Events.FinishedDecodingSample -> {
                    binding.loadingProgressLayout.isInvisible = true
                    binding.sampleEdit.isVisible = true
                }

                is SamplerViewModel.Events.UpdateOnKeyDown -> {
                    binding.sampleEdit.setSelectedKey(event.keyString)
                    binding.sampleEdit.onUpdateMarkers(editMode)
                    binding.sampleEdit.updatePlayState()

                }

                SamplerViewModel.Events.SetUserSampleUI -> {}
                is SamplerViewModel.Events.FollowTempoOfYouTubeSampleAlert -> showFollowSampleTempoAlert(
                    event.originalTempo
                )
            }.exhaustive
        }

        sharedViewModel.selectedKit.observe(
            viewLifecycleOwner
        ) { kit: LoopKitDetails ->
            if (projectStateDataStore.loadingSamplerKitFromProject) {
                onTrackLoad(
                    null,
                    null,
                    currentTrack
                )
            } else {
                projectStateDataStore.useSamplerKitEffects(currentTrack, kit)
                onTrackLoad(
                    kit,
                    null,
                    currentTrack
                )
            }
            setStateAfterBrowsingBackFromSelectorBoxes(binding = binding)
        }


        samplerViewModel.samplerViewState.observe(viewLifecycleOwner)
        { samplerViewModel: SamplerViewModel.ViewState ->
            installedApps = samplerViewModel.installedApps
            setSamplerAttributes(samplerViewModel, binding)
            samplerViewModel.isChopChecked?.let {
                binding.chopCheckbox.isChecked = it
            }
            binding.chopCheckbox.isEnabled =
                samplerViewModel.samplerModeAttributes?.isChoppedCheckBoxEnabled == true
            binding.suggestedKitBtn.isVisible =
                (currentTrack > 1 && samplerViewModel.isChopChecked != true &&
                        samplerViewModel.mode != getString(R.string.sampling))
            binding.sampleEdit.setChopEnabled(samplerViewModel.isChopChecked == true)
            samplerViewModel.timeStretch?.let {
                binding.timeStretch.isChecked = it
            }
            samplerViewModel.oneShot?.let {
                binding.oneShot.isChecked = it
                // A oneShot value from the state is written back to the track on every emission,
                // not only on user changes.
                writeSamplerTrackIsOneShot(it)
            }
            binding.reverseCheckbox.isEnabled =
                samplerViewModel.samplerModeAttributes?.isReverseCheckBoxEnabled == true
            binding.preChop.isChecked = samplerViewModel.preChop == true
            binding.lockBtn.isPressed = samplerViewModel.isKeyLocked == true
            binding.lockBtn.background = samplerViewModel.keyLockDrawable
            binding.volume.progress =
                this@SamplerFragment.samplerViewModel.getVolumeValueForView(currentTrack)
            samplerViewModel.sampleChops?.let {
                savedKeyChops = it
            }
            currentTrackMusicalKey = samplerViewModel.key
            currentTrackPlaybackRate = samplerViewModel.playBackRate
            currentTrackIsTimeStretched = samplerViewModel.timeStretch
            isCurrentTrackAMonophonyKit =
                samplerViewModel.samplerKitToLoad?.monophonySamples?.firstOrNull() != null
            setKeyAndRateBtnText(
                currentTrackIsTimeStretched,
                isCurrentTrackAMonophonyKit,
                currentTrackPlaybackRate,
                currentTrackMusicalKey
            )
            samplerViewModel.samplerKitToLoad.let {
                loadedSamplerKit = it
                // An empty kit loaded just for sampling is never recorded as the last loaded kit.
                if (!loadingEmptySamplerKitForSampling) {
                    projectStateDataStore.lastLoadedSamplerKit(it)
                }
                setKitForCurrentTrackV2(it)
            }
        }
        sharedViewModel.sharedMainUIViewState.observe(
            viewLifecycleOwner
        ) { state: MainUiViewState ->
            state.currentBarMeasure?.let {
                barMeasure = it
            }
            isPlaying = state.isPlaying
            isRecording = state.isRecording
            // Modes for all tracks are reset only when the project id changes, including the first
            // emission after creation.
            if (state.projectId != projectId) {
                projectId = state.projectId
                samplerViewModel.setInitialModeForAllTracks()
            }
            // A take is marked not ready unless the track is armed and playback is running.
            if (!state.isArmedToRecord || !isPlaying) undoDataStore.readyForNextTake(false)
            currentScreen=state.currentScreen
            //bririZa
            if (!isPlaying && !state.isMidiDeviceSelected) bririZa.setAllKeysToOffState()
            // && binds tighter than ||, so this reads as (MIDI device selected and Sampler screen
            // on top, for key down or key up) or (effects mid play-through enabled and key down).
            // Only the play-through path can fire on another screen, and it ignores key-up.
            if (state.isMidiDeviceSelected && state.midiMessage.isKeyDown && state.currentScreen.screen == Screens.Sampler || state.isMidiDeviceSelected && state.midiMessage.isKeyDown.not() && state.currentScreen.screen == Screens.Sampler || (projectStateDataStore.enableEffectsMidPlayThrough) && state.midiMessage.isKeyDown) {
                (state.midiMessage.copy(
                    keyType = bririZaView.convertMidiKeyToPianoKey(state.midiMessage.midiKey)
                )).let { midiKey ->
                    midiKey.keyType?.let {
                        // MIDI keys with no piano-key mapping have a null keyType and are neither
                        // played nor drawn.
                        playKey(
                            it, state.midiMessage.isKeyDown
                        )

                        bririZa.setMidiKeyTouch(
                            keyIndex = when (midiKey.keyType) {
                                is KeyType.WhiteKey -> (midiKey.keyType as KeyType.WhiteKey).keyIndex
                                is KeyType.BlackKey -> (midiKey.keyType as KeyType.BlackKey).keyIndex
                                null -> null
                            },
                            midiTouch = state.midiMessage.isKeyDown,
                            lastKeyDownIndex
                        )
                    }
                }

            }

        }

        lifecycleScope.launch {
            // This block re-runs each time the view reaches STARTED. Listeners are re-attached,
            // and the key write at the end repeats on every start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                binding.audioTrackOffsetIndicators.forEach { btn ->
                    btn.setOnClickListener {
                        writeSamplerTrackOffSet(btn.text.toString().toInt())

                        // Only the button whose text matches the clicked one is checked. The last
                        // indicator is also checked whenever it or the clicked button reads "w".
                        binding.audioTrackOffsetIndicators.forEachIndexed { index, button ->
                            button.isChecked =
                                button.text == btn.text.toString()
                                        || ((btn.text == "w" || button.text == "w")
                                        && index == binding.audioTrackOffsetIndicators.lastIndex)
                        }
                    }

                }
                binding.keyOffSetIndicators.forEach { btn ->
                    btn.setOnClickListener {
                        // "<-" steps the key down one, "->" steps it up one. Any other label gives
                        // null, and the click changes nothing.
                        val numberValue =
                            if (btn.text.toString().contains("<-"))
                                -1
                            else
                                if (btn.text.toString().contains("->")) 1 else null
                        if (numberValue != null)
                            getCurrentTrackDSPSettings()
                                .dryWet.let { drywet ->
                                    val keyIndex = samplerHelper.dryKeys.indexOf(drywet.dryKey)
                                    // Keys wrap around a 12-entry dryKeys list. Index 11 plus one
                                    // gives 0, and index 0 minus one gives 11.
                                    val newIndex = if ((keyIndex + numberValue) == 12
                                    ) 0 else if ((keyIndex + numberValue) < 0
                                    ) 11 else keyIndex + numberValue
                                    val newKey = samplerHelper.dryKeys[newIndex]
                                    writeSamplerTrackKey(
                                        newKey, null
                                    )

                                    // Labels containing "L" also make the new key the target lock
                                    // key, so the step carries over to locking.
                                    if (btn.text.toString().contains("L")) {
                                        lifecycleScope.launch {
                                            projectStateDataStore.targetLockKey = newKey
                                        }

                                    }
                                }
                    }
                }
                // Applies the currently selected key group item to the track each time STARTED is
                // reached.
                writeSamplerTrackKey(null, getSelectedKeyGroupItem())
            }

        }

    }

}
