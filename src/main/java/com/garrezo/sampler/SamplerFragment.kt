/*
 * Runs the sampler screen for six tracks. It switches the current track, loads sampler kits and
 * user loops, edits per-track options such as key or playback rate, chop, pre-chop, reverse, time
 * stretch and one-shot, and plays or records piano-key presses through native calls. User actions
 * become SamplerViewModel actions tagged with currentTrack. The screen redraws from the view
 * model's ViewState and one-off Events, and from the activity-wide MainViewModel state, which also
 * supplies play, record and MIDI key data. ProjectStateDataStore is read directly for per-track
 * mode, key, rate, solo and kit, so currentTrack must be set before any write. Screen-capture
 * sampling swaps the track to a temporary empty kit, shows a WebView beside the waveform, captures
 * for up to sixty seconds and returns the result to the view model as a user-sample kit.
 */
package com.garrezo.sampler

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import bririZa.KeyType
import bririZa.KeyType.BlackKey
import bririZa.KeyType.WhiteKey
import com.anggrayudi.storage.SimpleStorage
import com.anggrayudi.storage.SimpleStorageHelper
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.design.AppDialog
import com.garrezo.design.FilePickerDialog
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.ToggleButtonGroupExtensions
import com.garrezo.engine.Engine
import com.garrezo.helpers.ImageLoader
import com.garrezo.helpers.ImageLoaderCallback
import com.garrezo.helpers.MediaPlayerHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.QuantizationHelper
import com.garrezo.helpers.SamplerHelper
import com.garrezo.helpers.factory.SampleChopFactory
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.SharedPrefManager
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.AppMenu
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.BririZa
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.BrowseForward
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.SamplerModeMenu
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.SamplerTrackMenu
import com.garrezo.sampler.databinding.InsertBpmUserSampleBinding
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.FileUtils
import com.garrezo.utility.RandomUtils
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import com.garrezo.viewmodel.MainViewModel.Events
import com.skydoves.balloon.showAlignBottom
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import effects.DSPEffectsTypes
import effects.WriteEffectSettings
import evraLio.MainUiViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import project.CurrentScreen
import project.Effects
import project.ProjectAction
import project.Screens
import sample.Sample
import sampler.InstalledApps
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.RecordSamplerNote
import sampler.SampleChop
import sampler.SamplerKeys
import undo.CollectUndoNotes
import views.SampleEditView
import views.SamplerBririZaView
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import javax.inject.Inject

@AndroidEntryPoint
class SamplerFragment : Hilt_SamplerFragment(), SamplerBririZaView.PianoKeyListener,
    LoadLoopSampleItem.LoopSampleClickListener, SampleEditView.WaveformListener,
    LoopsExtraBottomSheet.LoopTrackListener, Engine.ChangeStateForSamplerListener,
    MainViewModel.SamplerUndoListener {
    /**
     * Assigned in onViewCreated from the inflated layout. Every click listener and observer set up
     * there reads it, so it has to be bound before any of them is registered.
     */
    internal lateinit var binding: SamplerScreenLayoutBinding
    private var keyPosition: Int? = null
    /**
     * The on-screen key view, looked up in onViewCreated. Main UI state emissions use it to light
     * MIDI-driven keys and to turn every key off when playback stops.
     */
    lateinit var bririZa: SamplerBririZaView

    //engine tempo
    private var bpm = BpmUtils.getProjectTempo()

    /**
     * Refreshed from every sampler view state emission.
     */
    private var installedApps: Map<String, InstalledApps>? = null
    /**
     * A second key view built in onCreate and never placed in the layout. It is used here only to
     * map an incoming MIDI key number to a KeyType.
     */
    private lateinit var bririZaView: SamplerBririZaView

    /**
     * True when the kit in the latest view state has at least one monophony sample. Such a kit
     * makes the key button show the musical key even when time stretch is off.
     */
    private var isCurrentTrackAMonophonyKit = false

    //time stretch
    private var timeStretchSample: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Keyed by track number. A missing entry reads as unset, and processPlayedKeys then falls back
     * to the time-stretch checkbox.
     */
    private var preChopSampleTrack: MutableMap<Int, Boolean> = mutableMapOf()

    //userSample
    private var userSample: String = ""

    //current screen projectId and it's contents
    internal var userSampleAbsolutePath: String? = null
    /**
     * Compared with every main UI state; a different id means another project was opened, and all
     * track modes are reset once.
     */
    private var projectId: String? = null
    /**
     * Copied from the main UI state. Solo button backgrounds and screen updates derive from it.
     */
    private var currentScreen: CurrentScreen = CurrentScreen()

    //for undo
    private var savedEffects: Effects? = null
    /**
     * The latest chop map written by the waveform or delivered in view state. It is restored into
     * the waveform when sampling mode ends and is the default chop for overWriteInitialSamplerKit.
     */
    private var savedKeyChops: SampleChop? = null

    //key chops
    private var lastKeyDownTime: Long = 0 // in millis
    /**
     * Passed to each loop list item so that item clicks reach this fragment.
     */
    private val listener: LoadLoopSampleItem.LoopSampleClickListener = this
    /**
     * The sixty-second sampling countdown. It is cancelled on stop and in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Bound only while the BPM dialog is open, through getUserSampleBpm.
     */
    private var enterBpmBinding: InsertBpmUserSampleBinding? = null

    //loop selections
    private var selectedPosition: Int? = 0
    /**
     * Index of the most recent key pressed, white or black. A key-up only stops playback when its
     * index equals this one, and undo removes the note at this index.
     */
    private var lastKeyDownIndex: Int? = null
    /**
     * Last playback rate from view state, used to label the key button when it shows a rate.
     */
    private var currentTrackPlaybackRate: Double? = null

    /**
     * Keyed by track; the init block sets tracks 1 to 6 to false.
     */
    private var soloSelected: MutableMap<Int, Boolean> = mutableMapOf()

    //pre recording manupulation
    var trackIsOnShot: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Current bar measure from the main UI state, copied into each recorded note.
     */
    private var barMeasure = 1

    // Tracks 1 to 6 start as one-shot and not soloed
    init {
        // Covers exactly the six track numbers used everywhere else, 1 through 6.
        for (i in 1..6) {
            trackIsOnShot[i] = true
            soloSelected[i] = false
        }
    }

    //save playing Sample Track State
    private var previousClickTime = 0L
    /**
     * Track the whole screen edits, always 1 to 6. Browse buttons wrap around, and onTrackSelected
     * sets it from outside.
     */
    internal var currentTrack: Int = 1
    private var previousTrack: Int? = null
    private var currentTrackMusicalKey: String? = null
    /**
     * Scoped to the activity, so other screens see the same instance.
     */
    internal val sharedViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so it holds the sampler view state only for as long as the fragment
     * lives.
     */
    internal val samplerViewModel: SamplerViewModel by viewModels()
    private var currentTrackIsTimeStretched: Boolean? = null
    /**
     * Rebuilt by setKitForCurrentTrackV2 to hold exactly two entries, which feed the loop list.
     */
    private var loops: MutableList<LoopHolder> = mutableListOf()
    private var loopLoaded: LoopHolder? = null
    private lateinit var loopsBottomSheet: LoopsExtraBottomSheet
    /**
     * True only while the temporary empty sampling kit is loaded. While it is true, view state
     * kits are not saved as the last loaded kit, so that the real kit is still there to restore
     * when sampling ends.
     */
    private var loadingEmptySamplerKitForSampling = false

    /**
     * Created in onViewCreated. It requests storage access and opens the folder picker for loop
     * import.
     */
    private lateinit var storageHelper: SimpleStorageHelper

    //Jetpack compose
    private val showRecommendation: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Stable ids let the RecyclerView keep rows matched across the update calls made when a kit
     * changes.
     */
    private var loadLoopAdapter: GroupieAdapter = GroupieAdapter().apply { setHasStableIds(true) }

    /**
     * Both flags mirror the main UI state. Key-down presses record notes only while isRecording is
     * true.
     */
    private var isRecording: Boolean = false

    private var isPlaying: Boolean = false
    /**
     * Set by startCapturing and cleared by stopCapturing. While it is true, key presses also mark
     * chop times on the capture.
     */
    private var samplingInProgress = false

    //Project state
    var loadedSamplerKit: LoopKitDetails? = null

    /**
     * File name of the loop last sent to the waveform viewer.
     */
    private var loadedLoopInViewerFileName: String? = null

    @Inject
    lateinit var engine: Engine

    @Inject
    lateinit var undoDataStore: ProjectUndoDataStore

    /**
     * Marker mode passed to the waveform. The default matches the value onEditModeChecked sets for
     * the lock radio button.
     */
    private var editMode = 17

    /**
     * Picks what the key and rate selector lists. True lists scales and false lists playback
     * rates. setKeyAndRateBtnText sets it whenever the key button label changes.
     */
    private var getScaleMenuItems = true

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory

    @Inject
    lateinit var samplerMenus: SamplerMenus

    @Inject
    lateinit var quantizationHelper: QuantizationHelper

    @Inject
    lateinit var samplerHelper: SamplerHelper

    @Inject
    lateinit var sampleChopFactory: SampleChopFactory

    @Inject
    lateinit var mediaPlayerHelper: MediaPlayerHelper

    @Inject
    lateinit var garreZoAlert: GarreZoAlert

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var imageLoaderCompose: coil.ImageLoader

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails

    @Inject
    lateinit var samplerExternalApp: SamplerExternalApp

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Set when the first YouTube sampling tap starts a trial instead of starting sampling.
     */
    internal var startingYouTubeSamplingTrial: Boolean = false

    /**
     * Last label put on the key button, used by refreshSelectorBoxes to preselect the matching
     * selector button.
     */
    private var keyAndRateDisplayTitle: String = ""

    /**
     * Obtained in onCreate; it builds the screen-capture consent intent.
     */
    private lateinit var mediaProjectionManager: MediaProjectionManager

    // Hands a granted screen-capture permission over to the external app sampler
    private val requestMediaProjectionService: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled or denied consent screen returns a result other than RESULT_OK, and
                // nothing is passed on. A null data intent is skipped as well.
                val data = result.data
                if (data != null) {
                    samplerExternalApp.setMediaProJectionIntent(data)
                }
            }
        }

    companion object {
        /**
         * Both browse values are only compared against each other in browseSamplerKit.
         */
        const val BROWSE_FORWARD = 517
        const val BROWSE_BACKWARDS = 313
        /**
         * Shown when the chop checkbox is touched while the track is in sampling mode.
         */
        const val SAMPLING_EDITING_OFF_ERROR = "Editing is off while sampling"
    }

    interface SamplerListener {
        /**
         * Called after the view model reports a project refresh, so the host can reload DSP
         * settings.
         */
        fun updateProjectDSPSettings()
    }

    private var callback: SamplerListener? = null

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setupListener(listener: SamplerListener) {
        callback = listener
    }

    /**
     * Binds the layout first, then wires every control and observer. The observers come last
     * because their callbacks assume all views and listeners already exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SamplerScreenLayoutBinding.bind(view)
        // The channel must exist before screen-capture sampling posts its notification.
        samplerExternalApp.createNotificationChannel()
        // Both helpers are built here, once per view, with this fragment as host.
        loopsBottomSheet = LoopsExtraBottomSheet(this@SamplerFragment)
        storageHelper = SimpleStorageHelper(this@SamplerFragment)

        // Hides the selector and fills its buttons with scale names before any track data arrives.
        setInitialStateOfKeySelectionGroup(binding)

        // JavaScript is needed for the YouTube pages shown in split-screen sampling.
        binding.webview.settings.apply {
            javaScriptEnabled = true
        }
        binding.webview.apply {
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser app.
            webViewClient = WebViewClient()
        }

        // The result arrives through view state and is stored in installedApps.
        samplerViewModel.getInstalledApps()


        // The label format takes the track number, for example "1" for the first track.
        binding.trackLabel.text = String.format(
            getString(
                R.string.audio_track_label
            ),
            currentTrack
        )

        // Moves to the next track and wraps 6 back to 1. It saves the choice, resets the sampling
        // buttons and volume, and then reloads the track's controls straight from project state.
        binding.nextBrowse.setOnClickListener {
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
            samplerViewModel.onTrackLoad(currentTrack)
            // Old waves are cleared at once so that the previous track's audio never shows under
            // the new track label.
            binding.sampleEdit.clearAudioWaves()
            //load  track data
            run {
                // Reads the newly selected track's stored state. A missing track leaves every
                // checkbox off.
                val projectState = projectStateDataStore.projectState
                val track = projectState.tracks.samplerTracks[currentTrack]
                val effects: Effects? = track?.dspChannelSetting?.effects
                val effect = effects

                // Kept as the effects snapshot for the newly selected track.
                savedEffects = effect
                binding.timeStretch.isChecked = track?.timeStretchEnabled ?: false
                binding.chopCheckbox.isChecked = track?.isChopChecked ?: false
                // Checked when at least one chop of the track plays reversed, and unchecked when
                // the track has no chops.
                binding.reverseCheckbox.isChecked = track?.sampleChops?.keyChops?.values?.any { it.playReverse == true } ?: false
                // A track without a stored channel volume gets knob value 5. Setting progress also
                // fires the volume listener below.
                binding.volume.progress =
                    EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                        effect?.gain?.channelVolume

                    ) ?: 5
                // A track without a key shows its playback rate on the key button.
                binding.soloBtn.isSelected = projectStateDataStore.getSamplerSoloState(currentTrack)
                // keyToPlayIn decides the label. Null shows the rate title, with a null rate read
                // as 1.0, and otherwise the full key name.
                val dryKey = track?.keyToPlayIn
                val key =
                    if (dryKey == null) {
                        setSamplerPlayBackRateTitleForMenu(track?.playbackRate)
                    } else {
                        samplerHelper.getKeyOrRateFullNameFromSelectedValue(dryKey)
                    }

                key.let {
                    binding.keyBtn.text = key
                }
            }
            // Preselects the selector button for the track's key. A track without a key passes an
            // empty string.
            checkOrUncheckKeySelectBarButtons(getSelectedScaleOrRateForSelectedTrack(currentTrack))
        }
        // Same as the next button but moves backwards, wrapping 1 to 6.
        binding.prevBrowse.setOnClickListener {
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
            samplerViewModel.onTrackLoad(currentTrack)
            binding.sampleEdit.clearAudioWaves()
            //load  track data
            run {
                val projectState = projectStateDataStore.projectState
                val track = projectState.tracks.samplerTracks[currentTrack]
                val effects: Effects? = track?.dspChannelSetting?.effects
                val effect = effects

                savedEffects = effect
                binding.timeStretch.isChecked = track?.timeStretchEnabled ?: false
                binding.chopCheckbox.isChecked = track?.isChopChecked ?: false
                binding.reverseCheckbox.isChecked = track?.sampleChops?.keyChops?.values?.any { it.playReverse == true } ?: false
                binding.volume.progress =
                    EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                        effect?.gain?.channelVolume

                    ) ?: 5
                binding.soloBtn.isSelected = projectStateDataStore.getSamplerSoloState(currentTrack)
                val dryKey = track?.keyToPlayIn
                (if (dryKey == null) {
                    setSamplerPlayBackRateTitleForMenu(track?.playbackRate)
                } else {
                    samplerHelper.getKeyOrRateFullNameFromSelectedValue(dryKey)
                }).let {
                    binding.keyBtn.text = it
                }
            }
            checkOrUncheckKeySelectBarButtons(getSelectedScaleOrRateForSelectedTrack(currentTrack))
        }
        // Orientation 0 is DividerItemDecoration.HORIZONTAL.
        binding.sampleList.addItemDecoration(DividerItemDecoration(binding.sampleList.context, 0))
        binding.sampleList.layoutManager =
            LinearLayoutManager(requireActivity().applicationContext)
        binding.sampleList.adapter = loadLoopAdapter
        bririZa = view.findViewById(R.id.piano_keys_view)
        // The piano view and the waveform both report back through this fragment's listener
        // methods.
        bririZa.setUpListener(this)
        binding.sampleEdit.setUpListener(this)
        // Seeds the undo effects snapshot with track 1's effects, since currentTrack is still 1
        // here.
        val set: Effects? = projectStateDataStore.projectState.tracks
            .samplerTracks[currentTrack]?.dspChannelSetting?.effects
        set.apply {
            savedEffects = this
        }
        // Installs the pause-at-progress listener before any mode animation plays.
        initLottieAnimation()
        binding.zoomInBtn.setOnClickListener {
            binding.sampleEdit.onZoomIn()
        }
        binding.zoomOutBtn.setOnClickListener {
            binding.sampleEdit.onZoomOut()
        }

        binding.soloBtn.setOnClickListener {
            onSoloClick(this, binding, it)
        }
        // Only ACTION_DOWN counts a tap, so holding or sliding a finger adds nothing. Returning
        // true consumes the event, so the button's own touch handling does not run.
        binding.tapTempoBtn.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> tapInTemp()

                MotionEvent.ACTION_UP -> Unit
                MotionEvent.ACTION_MOVE -> {}
            }
            true
        }
        binding.setTempoBtn.setOnClickListener {
            // The tempo is written first, and then the attempt is reported to the shared view
            // model.
            onTempoUpdateClick(this, it)
            sharedViewModel.onUiEvent(Events.AttemptToSetTempo)
        }
        binding.loadBtn.setOnClickListener {
            // When the key button shows a scale, that track's stored key becomes the lock target.
            // The rate or key label is stored either way.
            if (samplerHelper.getScaleSelectedFromDisplayName(
                    binding.keyBtn.text.toString()

                ) != null
            ) {
                lifecycleScope.launch {
                    projectStateDataStore.targetLockKey = getSelectedScaleOrRateForSelectedTrack(
                            currentTrack
                        )
                }
            }

            projectStateDataStore.loadedRate =
                binding.keyBtn.text.toString()
            // Without storage permission, this tap only requests access. A later tap opens the
            // folder picker, or the subscribe screen for a user without loop loading.
            if (SimpleStorage.hasStoragePermission(requireContext()).not()) {
                storageHelper.storage.requestFullStorageAccess()
            } else {
                onLoadLoopClick(this, it)
            }
        }
        // Runs after the user picks a folder. Only .wav entries are listed and copied to temporary
        // files, and the picker dialog gets those copies.
        storageHelper.onFolderSelected = { _, folder ->
            val audioFiles = FileUtils.listFilesFromUri(
                requireContext(),
                folder.uri,
                ".wav"
            )
            val tempFiles = FileUtils.createTempFilesFromUris(audioFiles, requireContext())
            val bottomSheet = FilePickerDialog(tempFiles, SamplerFilePickListener(this, tempFiles), false)
            bottomSheet.show(childFragmentManager, "FilePickerDialog")
            val params = mapOf(
                "user" to "importing sampler sound"
            )
            analytics.logCustomEvent("import_sampler_loop", params)
        }
        binding.tracksBtn.setOnClickListener {
            sharedViewModel.screenUiEvent(Screens.Mixing)
        }
        binding.youtubeSearchTerms.setOnClickListener {
            onYouTubeSearchClick(this, it)
        }
        // Opens the key and rate selector only when it is hidden. buttonToCheck ends as the scale
        // name matching the key button text, or the text itself when no scale matches, and it is
        // lowercased before the lookup.
        binding.keyBtn.setOnClickListener {
            if (!binding.keySelectorInclude.root.isVisible) {
                binding.keySelectorInclude.root.isVisible =
                    true
                setStateBrowsingToSelectorBoxes(binding)
                binding.keySelectorInclude.browseBack.visibility = View.VISIBLE
                var buttonToCheck: String?
                getKitForCurrentTrack()
                    .also {
                        it?.keysPlayedIn?.firstOrNull() ?: (kotlin.run {
                            projectStateDataStore
                                .samplerPlayBackRateForTrack[currentTrack]
                                .run {
                                    buttonToCheck =
                                        setSamplerPlayBackRateTitleForMenu(
                                                this
                                            )
                                }
                        })

                        binding.keyBtn.text.toString().let {
                            val scale = samplerHelper.getScaleSelectedFromDisplayName(it)
                            buttonToCheck =
                                scale ?: it
                        }
                    }
                checkOrUncheckKeySelectBarButtons(
                    buttonToCheck?.lowercase()
                )
            }
        }
        // Closes the selector. When the user changed a key or rate while on the Sampler screen,
        // every track's key and rate is reset and then each track is re-keyed to its kit's first
        // key.
        binding.keySelectorInclude.browseBack.setOnClickListener {
            setStateAfterBrowsingBackFromSelectorBoxes(binding)
            if (binding.keySelectorInclude.changeKeyRateRadioGroup.keysOrRatesChanged) {
                when (currentScreen.screen) {
                    Screens.Sampler -> {
                        // The per-track key and rate are reset first; tracks whose kit names no key
                        // are dropped by mapNotNull.
                        projectStateDataStore.clearAndResetProjectTracks()
                        projectStateDataStore.sampsPulledFromKitToCopy.clear()
                        projectStateDataStore.useNewKitThatWasCreatedNew =
                            true
                        // Pairs of (track number, first key of the track's kit). For example,
                        // track 2 with a kit in a given key yields (2, that key).
                        val keys =
                            projectStateDataStore.projectState.tracks
                                .samplerTracks
                                .mapNotNull { (track, samplerTrack) ->
                                    samplerTrack.samplerKit.keysPlayedIn?.firstOrNull()
                                        ?.let { track to it }
                                }

                        val loadedRate = projectStateDataStore.loadedRate
                        // Each track gets its own original key together with the single rate
                        // stored from the load button.
                        keys.forEach {
                            samplerViewModel.changeKeyForEachSamplerTrack(
                                it.first, it.second,
                                loadedRate
                            )
                        }
                        projectStateDataStore.targetLockKey = ""
                        // Cleared so that closing the selector again without changes skips this
                        // reset.
                        binding.keySelectorInclude.changeKeyRateRadioGroup.keysOrRatesChanged = false
                    }

                    else -> {}
                }
            }
        }
        binding.keySelectorInclude.changeKeyRateRadioGroup.setUpListener(object :
            FilterButtonGroup.ToggleButtonListener {
            override fun onToggleButtonClicked(button: RadioButton?) {
                // A button is a scale when its label maps to a scale name. Otherwise it is treated
                // as a rate, and its speed is written to the current track.
                val scaleName = samplerHelper.getScaleSelectedFromDisplayName(
                    button?.text.toString()
                )

                val rateName = samplerHelper.getRateSelectedFromDisplayName(
                    button?.text.toString()
                )
                if (scaleName == null) {
                    writeSamplerTrackRate(
                        EffectsConvertValueUtil.convertSamplerPlaybackRateSpeed(
                            rateName
                        )
                    )

                } else {
                    projectStateDataStore.targetLockKey = scaleName
                    // The loaded kit's first key is the original key, and the selected scale is
                    // the target key.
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

        binding.editModeRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            onEditModeChecked(binding, this, group, checkedId)
        }

        // While the track is in sampling mode, the toggle is reverted and a toast is shown.
        // CompoundButton does not notify listeners again for a setChecked made inside its own
        // listener, so the revert does not loop.
        binding.chopCheckbox.setOnCheckedChangeListener { _, isChecked ->

            val samplerViewState = samplerViewModel.samplerViewState.value
            val state = samplerViewState?.mode
            if (state != getString(R.string.sampling)) {
                onChoppedCheckedChange(this, binding, binding.chopCheckbox, isChecked)
                // The suggested-kit button only shows on tracks 2 to 6 with chop off.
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

        binding.reverseCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->


            onReverseCheckedChange(binding, buttonView, isChecked)
        }
        binding.preChop.setOnCheckedChangeListener { buttonView, isChecked ->

            onPreChopCheckedChange(this, binding, buttonView, isChecked)
        }
        binding.timeStretch.setOnCheckedChangeListener { buttonView, isChecked ->

            onTimeStretchCheckedChange(this, binding, buttonView, isChecked)
        }
        // Only the checkbox callback does anything. It records the one-shot flag for the current
        // track and writes it to the view model.
        val oneShotListener = object : RadioGroup.OnCheckedChangeListener,
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            }

            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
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
                // no gain yet gets a new Gain holding the chosen volume.
                val value = EffectsConvertValueUtil.convertSeekKnobValueToFloat(progress)
                samplerViewModel.updateDspEffect(
                    WriteEffectSettings(
                        channel = currentTrack,
                        currentScreen = CurrentScreen(Screens.Sampler),
                        settings = projectStateDataStore.projectState.tracks
                            .samplerTracks[currentTrack]?.dspChannelSetting?.effects?.gain?.copy(
                                channelVolume = value
                            ) ?: DSPEffectsTypes.Gain(channelVolume = value)
                    )
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Built with isChangingState false, so it shows the stored lock state without toggling it.
        binding.lockBtn.background =
            samplerHelper.getLockBtnBackground(isChangingState = false, currentTrack = currentTrack)
        binding.lockBtn.setOnClickListener { onLockKeyClick(this, it) }
        //sampling view setup
        binding.stopSamplingBtn.setOnClickListener { onStopCaptureClick(this, it) }
        // The buttons are swapped before capture starts, so Stop is already visible if capture
        // fails or asks for permission.
        binding.startSamplingBtn.setOnClickListener {
            //change ui
            binding.stopSamplingBtn.visibility = View.VISIBLE;
            binding.startSamplingBtn.visibility = View.GONE
            onStartCaptureClick(this, it)
        }
        // Hidden as soon as it is tapped; the shared view model handles the suggestion.
        binding.suggestedKitBtn.setOnClickListener {
            it.visibility = View.GONE
            sharedViewModel.onUiEvent(Events.ShowSuggestedLoops)
        }
        binding.sampleYoutube.setOnClickListener { onYouTubeSamplingClick(this, it) }
        // A long press on the browse buttons changes the kit, while a short press changes the
        // track.
        binding.nextBrowse.setOnLongClickListener { onNextBrowseLongClick(this, it); true }
        binding.prevBrowse.setOnLongClickListener { onPrevBrowseLongClick(this, it); true }
        binding.trackLabel.setOnClickListener { onLoopsMenuClick(this, it) }
        // Launched in the view lifecycle scope, so the collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { collectComposeViewState(binding) }
        // Only a stop reports back, clearing the preview-playing flag in the view model.
        mediaPlayerHelper.setupListener(object : MediaPlayerHelper.MediaPlayerListener {
            override fun onMusicStop() {
                samplerViewModel.previewPlaying(false)
            }

            override fun onMusicStart() {
            }

            override fun musicError(mp: MediaPlayer) {
            }
        })
        // Records the starting track, normally 1, once the view exists.
        sharedPrefManager.setSamplerTrackSelected(currentTrack)
        samplerViewModel.event.observe(viewLifecycleOwner) { event: SamplerViewModel.Events ->
            when (event) {
                is SamplerViewModel.Events.NotifyProjectRefresh -> {
                    // Refreshes the shared project first, then lets the host reload its DSP
                    // settings from it.
                    sharedViewModel.refreshProjectDetails(
                        event.update,
                        project = event.updatedProject
                    )
                    callback?.updateProjectDSPSettings()
                }

                // Hides the loading spinner and shows the waveform once decoding has finished.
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

        // A kit picked elsewhere loads into the current track. When the load comes from the
        // project, the kit argument is dropped so stored track state is used. Otherwise the kit's
        // own effects are applied to the track before the load.
        sharedViewModel.selectedKit.observe(
            viewLifecycleOwner
        ) { kit: LoopKitDetails? ->
            if (projectStateDataStore.loadingSamplerKitFromProject) {
                onTrackLoad(
                    null,
                    null,
                    currentTrack
                )
            } else {
                kit?.let { projectStateDataStore.useSamplerKitEffects(currentTrack, it) }
                onTrackLoad(
                    kit,
                    null,
                    currentTrack
                )
            }
            // Any open selector is closed after a kit change.
            setStateAfterBrowsingBackFromSelectorBoxes(binding = binding)
        }


        // The lambda parameter shadows the samplerViewModel field, so the volume lookup below uses
        // this@SamplerFragment to reach the view model itself.
        samplerViewModel.samplerViewState.observe(viewLifecycleOwner)
        { samplerViewModel: SamplerViewModel.ViewState ->
            installedApps = samplerViewModel.installedApps
            setSamplerAttributes(samplerViewModel, binding)
            // Null fields in the view state leave the matching control as it is. Every change to a
            // checkbox's state fires its listener and writes back.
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
                // Writing again keeps trackIsOnShot and the view model in step with the state just
                // shown.
                writeSamplerTrackIsOneShot(it)
            }
            binding.reverseCheckbox.isEnabled =
                samplerViewModel.samplerModeAttributes?.isReverseCheckBoxEnabled == true
            binding.preChop.isChecked = samplerViewModel.preChop == true
            binding.lockBtn.isPressed = samplerViewModel.isKeyLocked == true
            binding.lockBtn.background = samplerViewModel.keyLockDrawable
            // Reapplied on each emission, so this also sends a gain write through the volume
            // listener.
            binding.volume.progress =
                this@SamplerFragment.samplerViewModel.getVolumeValueForView(currentTrack)
            samplerViewModel.sampleChops?.let {
                savedKeyChops = it
            }
            currentTrackMusicalKey = samplerViewModel.key
            currentTrackPlaybackRate = samplerViewModel.playBackRate
            currentTrackIsTimeStretched = samplerViewModel.timeStretch
            // A kit whose monophony list has a first element counts as monophony.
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
                // While the empty sampling kit is loaded, it is kept out of lastLoadedSamplerKit
                // so that leaving sampling restores the real kit.
                if (!loadingEmptySamplerKitForSampling) {
                    projectStateDataStore.lastLoadedSamplerKit(it)
                }
                // A null kit leaves the loop list and cover art as they were.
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
            if (state.projectId != projectId) {
                projectId = state.projectId
                // Runs once per project id change, including the first emission.
                samplerViewModel.setInitialModeForAllTracks()
            }
            // Undo collection is cleared whenever recording is not armed or playback is stopped.
            if (!state.isArmedToRecord || !isPlaying) undoDataStore.readyForNextTake(false)
            currentScreen=state.currentScreen
            //bririZa
            if (!isPlaying && !state.isMidiDeviceSelected) bririZa.setAllKeysToOffState()
            // Handles MIDI on the Sampler screen for both key-down and key-up. With
            // mid-playthrough effects enabled, key-downs are handled on any screen.
            if (state.isMidiDeviceSelected && state.midiMessage.isKeyDown && state.currentScreen.screen == Screens.Sampler || state.isMidiDeviceSelected && state.midiMessage.isKeyDown.not() && state.currentScreen.screen == Screens.Sampler || (projectStateDataStore.enableEffectsMidPlayThrough) && state.midiMessage.isKeyDown) {
                (state.midiMessage.copy(
                    keyType = bririZaView.convertMidiKeyToPianoKey(state.midiMessage.midiKey)
                )).let { midiKey ->
                    midiKey.keyType?.let {
                        playKey(
                            it, state.midiMessage.isKeyDown
                        )

                        // Lights the pressed key. The last key-down index is passed so that the
                        // view can clear the earlier highlight.
                        bririZa.setMidiKeyTouch(
                            keyIndex = when (midiKey.keyType) {
                                is KeyType.WhiteKey -> (midiKey.keyType as KeyType.WhiteKey).keyIndex
                                is KeyType.BlackKey -> (midiKey.keyType as KeyType.BlackKey).keyIndex
                                null -> null
                            },
                            isKeyDown = state.midiMessage.isKeyDown,
                            lastKeyDown = lastKeyDownIndex
                        )
                    }
                }

            }

        }

    }

    // </editor-fold>

    private fun onNextBrowseLongClick(fragment: SamplerFragment, it: View) {
        fragment.browseSamplerKit(BROWSE_FORWARD)
    }

    private fun onPrevBrowseLongClick(fragment: SamplerFragment, it: View) {
        fragment.browseSamplerKit(BROWSE_BACKWARDS)
    }

    private fun onZoomInClick(binding: SamplerScreenLayoutBinding, it: View) {
        binding.sampleEdit.onZoomIn()
    }

    private fun onZoomOutClick(binding: SamplerScreenLayoutBinding, it: View) {
        binding.sampleEdit.onZoomOut()
    }

    private fun onSoloClick(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, it: View) {
        // The solo state is toggled natively before the button is redrawn.
        fragment.soloSoundFromSampler(fragment.currentTrack, 200)
        // The background is rebuilt after the solo call so it reflects the new solo state. It
        // reads and stores the solo state of currentTrack, the track that solo is applied to.
        binding.soloBtn.background = fragment.samplerHelper.getSoloBtnBackground(
            fragment.projectStateDataStore.getSamplerSoloState(fragment.currentTrack),
            true, fragment.currentScreen.copy(selectedChannel = fragment.currentTrack)
        )
    }

    /**
     * Shows the pressed state for the length of the touch and counts a tap only on ACTION_DOWN.
     */
    private fun onTapTempoTouch(
        binding: SamplerScreenLayoutBinding,
        fragment: SamplerFragment,
        view: View,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.tapTempoBtn.isPressed = true
                fragment.tapInTemp()
            }

            MotionEvent.ACTION_UP -> {
                binding.tapTempoBtn.isPressed = false
            }
        }
        return true
    }

    private fun onTempoUpdateClick(fragment: SamplerFragment, it: View) {
        // Sends the tapped tempo with the play flag, so the project can update while playback
        // runs.
        fragment.sharedViewModel.updateProjectTempo(fragment.bpm.toInt(), fragment.isPlaying)
        fragment.showToast("Tempo Updated!")
    }

    private fun onLoadLoopClick(fragment: SamplerFragment, it: View) {
        // Users without loop-loading access get the subscribe screen instead of the folder picker.
        if (fragment.featureManager.userHasAccess(FeatureManager.RestrictedFeatures.SamplerLoadLoop)) {
            fragment.storageHelper.openFolderPicker()
        } else {
            fragment.sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
        }
    }

    private fun onLoopsMenuClick(fragment: SamplerFragment, it: View) {
        // The isAdded check stops a second tap from showing the same bottom sheet twice.
        if (!fragment.loopsBottomSheet.isAdded) {
            fragment.loopsBottomSheet.show(
                fragment.requireActivity().supportFragmentManager,
                "LoopsExtraBottomMenu"
            )
        }
    }

    private fun onYouTubeSearchClick(fragment: SamplerFragment, it: View) {
        fragment.samplerViewModel.toggleYouTubeSearchView(true)
    }

    private fun onBrowseSelectorClick(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, it: View) {
        fragment.setStateBrowsingToSelectorBoxes(binding)
    }

    private fun onBackFromSelectorClick(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, it: View) {
        fragment.setStateAfterBrowsingBackFromSelectorBoxes(binding)
    }

    /**
     * Maps the start, end and lock radio buttons to edit modes 15, 16 and 17 and redraws the
     * waveform markers in that mode. Other ids change nothing.
     */
    private fun onEditModeChecked(binding: SamplerScreenLayoutBinding, fragment: SamplerFragment, group: RadioGroup, i: Int) {
        when (i) {
            binding.startModeRadioBtn.id -> {
                fragment.editMode = 15
                binding.sampleEdit.onUpdateMarkers(fragment.editMode)
            }

            binding.endModeRadioBtn.id -> {
                fragment.editMode = 16
                binding.sampleEdit.onUpdateMarkers(fragment.editMode)

            }

            binding.lockModeRadioBtn.id -> {
                fragment.editMode = 17
                binding.sampleEdit.onUpdateMarkers(fragment.editMode)
            }
        }
    }

    /**
     * The chop state is written first. Checking it hides the mode animation and reloads the
     * current loop into the viewer. Unchecking it clears the waves, shows the animation and hides
     * the spinner.
     */
    private fun onChoppedCheckedChange(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, buttonView: CompoundButton, isChecked: Boolean) {
        fragment.writeSamplerTrackIsChoppedChecked(isChecked)
        binding.sampleEdit.setChopEnabled(isChecked)
        if (isChecked) {
            binding.samplerModeAnimation.visibility = View.GONE
            fragment.loopLoaded?.let { fragment.samplerViewLoader(it, true) }
        } else {
            binding.sampleEdit.clearAudioWaves()
            binding.samplerModeAnimation.visibility = View.VISIBLE
            binding.loadingProgressLayout.visibility = View.INVISIBLE
        }
    }

    private fun onReverseCheckedChange(binding: SamplerScreenLayoutBinding, buttonView: CompoundButton, isChecked: Boolean) {
        binding.sampleEdit.setReverseEnabled(isChecked)
    }

    /**
     * Stored per track. processPlayedKeys reads the checkbox itself to decide between chop
     * positions and the whole sample.
     */
    private fun onPreChopCheckedChange(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, buttonView: CompoundButton, isChecked: Boolean) {
        fragment.preChopSampleTrack[fragment.currentTrack] = isChecked
        fragment.writeSamplerTrackPreChop(isChecked)
        binding.sampleEdit.setIsSamplePreChopped(isChecked)
    }

    /**
     * Stores the choice per track, rebuilds the selector and writes the choice. The key button
     * label is then recomputed with the new time-stretch value and the track's last known key and
     * rate.
     */
    private fun onTimeStretchCheckedChange(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, buttonView: CompoundButton, isChecked: Boolean) {
        fragment.timeStretchSample[fragment.currentTrack] = isChecked
        fragment.refreshSelectorBoxes(binding)
        fragment.writeSamplerTrackEnableTimeStretch(isChecked)
        val isCurrentTrackAMonophonyKit = fragment.isCurrentTrackAMonophonyKit
        val currentTrackMusicalKey = fragment.currentTrackMusicalKey
        val currentTrackPlaybackRate = fragment.currentTrackPlaybackRate
        fragment.setKeyAndRateBtnText(
            isChecked,
            isCurrentTrackAMonophonyKit,
            currentTrackPlaybackRate,
            currentTrackMusicalKey
        )
    }

    private fun onLockKeyClick(fragment: SamplerFragment, it: View) {
        // Redrawn with isChangingState true, then the lock flag currently in the data store is
        // written for the current track.
        it.background =
            fragment.samplerHelper.getLockBtnBackground(true, fragment.currentTrack)
        fragment.writeIsSamplerKeyLocked(fragment.projectStateDataStore.isSamplerLockKeyEnabled)
    }

    private fun onStopCaptureClick(fragment: SamplerFragment, it: View) {
        fragment.stopCapturing()
    }

    private fun onStartCaptureClick(fragment: SamplerFragment, it: View) {
        fragment.startCapturing()
    }

    private fun onFetchKitsClick(fragment: SamplerFragment, it: View) {
        fragment.samplerViewModel.fetchRecommendedSamplerKits()
    }

    /**
     * Users with access start sampling at once. Others start a trial on their first tap, which
     * only sets startingYouTubeSamplingTrial. Later taps start sampling only while the trial check
     * returns true.
     */
    private fun onYouTubeSamplingClick(fragment: SamplerFragment, it: View) {
        if (fragment.featureManager.userHasAccess(FeatureManager.RestrictedFeatures.SplitScreenWorkFlow)) {
            fragment.startYouTubeSampling()
        } else {
            if (!fragment.samplerViewModel.isTrialStarted("KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE")) {
                fragment.samplerViewModel.startTrial(
                    "KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE",
                    "KEY_YOUTUBE_SAMPLING_TRIAL_LAST_ALERT_DATE"
                )
                fragment.startingYouTubeSamplingTrial = true
            } else if (fragment.samplerViewModel.checkValidityAndUpdateTrialAlertMessage(
                    "KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE",
                    "KEY_YOUTUBE_SAMPLING_TRIAL_LAST_ALERT_DATE"
                )
            ) {
                fragment.startYouTubeSampling()
            }
        }
    }

    /**
     * URLEncoder turns spaces into '+', so "lo fi beat" becomes "lo+fi+beat".
     */
    internal fun searchYouTube(searchTerm: String) {
        // Create the search URL for YouTube
        val youtubeSearchUrl =
            "https://www.youtube.com/results?search_query=" + URLEncoder.encode(searchTerm, "UTF-8")

        // Load the search URL in the WebView
        binding?.webview?.loadUrl(youtubeSearchUrl)
    }


    /**
     * Resumes the page already open, or loads the YouTube home page. The current track then
     * switches to sampling mode, and split screen requests capture consent.
     */
    internal fun startYouTubeSampling() {
        binding?.let {
            if (it.webview.url != null) {
                it.webview.onResume()
            } else {
                it.webview.loadUrl("https://www.youtube.com/")
            }
            onSamplingTrackReady(true)
            setupSplitScreenMode(true)
        }
    }


    /**
     * The selector takes the place of the lock, load and key buttons, the loop list and the
     * tap-tempo row.
     */
    private fun setStateBrowsingToSelectorBoxes(binding: SamplerScreenLayoutBinding) {
        refreshSelectorBoxes(binding)
        binding.keySelectorInclude.changeKeyRateRadioGroup.visibility = View.VISIBLE
        binding.lockBtn.visibility = View.GONE
        binding.loadBtn.visibility = View.GONE
        binding.keyBtn.visibility = View.GONE
        binding.sampleList.visibility = View.GONE
        binding.tapTempoLayout.visibility = View.GONE
    }

    private fun refreshSelectorBoxes(binding: SamplerScreenLayoutBinding) {
        // getScaleMenuItems decides whether the buttons are labelled with scales or with rates.
        ToggleButtonGroupExtensions.setTextOfAllChildren(
            binding.keySelectorInclude.changeKeyRateRadioGroup,
            samplerHelper.shortenKeyRateMenuItemForDisplay(
                samplerHelper.getScaleOrRateMenuItems(getScaleMenuItems)
            )
        )

        // "Normal" is looked up by its short form "Norm"
        val displayScaleOrRate = if (keyAndRateDisplayTitle == "Normal") "Norm" else keyAndRateDisplayTitle

        // Preselects the button matching the key button's last label.
        ToggleButtonGroupExtensions.setRadioBtnSelection(
            binding.keySelectorInclude.changeKeyRateRadioGroup,
            samplerHelper.getKeyOrRateFullNameFromSelectedValue(displayScaleOrRate)
        )
    }


    /**
     * Restores the controls the track's mode uses. Phrase, chord and monophony show the loop list.
     * User-sample mode shows the tap-tempo row instead. Any other mode, such as sampling, only
     * gets the selector hidden.
     */
    private fun setStateAfterBrowsingBackFromSelectorBoxes(binding: SamplerScreenLayoutBinding) {
        binding.keySelectorInclude.changeKeyRateRadioGroup.visibility = View.GONE
        binding.keySelectorInclude.root.visibility = View.GONE
        when (projectStateDataStore.samplerModeForTrack[currentTrack]) {
            requireContext().getString(R.string.phrase), requireContext().getString(R.string.chord), requireContext().getString(R.string.monophony) -> {
                binding.lockBtn.visibility = View.VISIBLE
                binding.loadBtn.visibility = View.VISIBLE
                binding.keyBtn.visibility = View.VISIBLE
                binding.sampleList.visibility = View.VISIBLE
                binding.tapTempoLayout.visibility = View.INVISIBLE
            }

            requireContext().getString(R.string.userSample) -> {
                binding.lockBtn.visibility = View.VISIBLE
                binding.loadBtn.visibility = View.VISIBLE
                binding.keyBtn.visibility = View.VISIBLE
                binding.sampleList.visibility = View.GONE
                binding.tapTempoLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Chooses the key button label. When time stretch is null, or when it is off on a
     * non-monophony kit, the label is the playback rate and the selector lists rates. Otherwise
     * the label is the musical key and the selector lists scales. For example, stretch off with a
     * monophony kit shows the key.
     */
    private fun setKeyAndRateBtnText(
        currentTrackIsTimeStretched: Boolean?,
        currentTrackAMonophonyKit: Boolean,
        currentTrackPlaybackRate: Double?,
        currentTrackMusicalKey: String?
    ) {
        binding?.keyBtn?.let { btn ->
            btn.text = if ((currentTrackIsTimeStretched == false && !currentTrackAMonophonyKit) || currentTrackIsTimeStretched == null) {
                getScaleMenuItems = false
                keyAndRateDisplayTitle = setSamplerPlayBackRateTitleForMenu(currentTrackPlaybackRate)
                keyAndRateDisplayTitle
            } else {
                getScaleMenuItems = true
                binding?.keySelectorInclude?.changeKeyRateRadioGroup?.let {
                    ToggleButtonGroupExtensions.setRadioBtnSelection(
                        it,
                        samplerHelper.getKeyOrRateFullNameFromSelectedValue(
                            currentTrackMusicalKey
                        )
                    )
                }
                // A null key leaves the last title in place, so the selector still preselects the
                // previous label.
                currentTrackMusicalKey?.let {
                    keyAndRateDisplayTitle = currentTrackMusicalKey
                }
                currentTrackMusicalKey
            }
        }
    }

    private fun showFollowSampleTempoAlert(bpm: Int) {
        GarreZoAlert.quickCallOut(
            this.requireContext(),
            getString(R.string.follow_tempo_title),
            getString(R.string.follow_tempo_desc),
            getString(R.string.confirm_yes),
            { anInterface, _ ->
                this.sharedViewModel.updateProjectTempo(bpm)
                anInterface.dismiss()
            },
            getString(R.string.confirm_no),
            { anInterface, _ -> anInterface.dismiss() }
        )
    }

    /**
     * Starts with the selector hidden and listing scale names.
     */
    private fun setInitialStateOfKeySelectionGroup(binding: SamplerScreenLayoutBinding) {
        binding.keySelectorInclude.changeKeyRateRadioGroup.apply {
            visibility = View.GONE
        }

        ToggleButtonGroupExtensions.setTextOfAllChildren(
            binding.keySelectorInclude.changeKeyRateRadioGroup,
            samplerHelper.shortenKeyRateMenuItemForDisplay(samplerHelper.getScaleOrRateMenuItems(true))
        )
    }

    /**
     * Registers this fragment with the engine and the main view model, resets the saved track to 1
     * and gives untouched tracks a default mode before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        engine.setUpSamplerChangeStateListener(this)
        sharedViewModel.setSamplerUndoListener(this)
        sharedPrefManager.setSamplerTrackSelected(1)
        setSamplerDefaultModeAndKeyForTracks()
        bririZaView = SamplerBririZaView(requireActivity(), null)
        userSample = requireContext().getString(R.string.userSample)

        mediaProjectionManager =
            requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    /**
     * A loop dropped on the waveform area sets the current track's mode from the loop's sample
     * type. The returned flag tells the drag framework whether the event was handled.
     */
    private fun setSampleModeByDragAndDrop() {
        binding?.sampleViewLayout?.setOnDragListener { view: View, event: DragEvent ->
            val result = samplerHelper.dragAndDropResults(view, event)
            writeMode(result.loopHolder.sampleType)
            result.handle
        }
    }

    /**
     * Picks the kit next to the loaded one in the downloaded list. With kits A, B and C and B
     * loaded, forward gives C and backward gives A. Forward from C and backward from A both give
     * A. A loaded kit that is not in the list also gives the first kit. A kit only loads when it
     * has a firebaseId.
     */
    private fun browseSamplerKit(mode: Int) {
        val loadedSamplerKits = samplerHelper.getAlreadyDownloadedSamplerKits()
        var kitToLoad = LoopKitDetails()

        // Clearing this flag makes the selectedKit observer apply the new kit's effects instead of
        // reusing stored track state.
        projectStateDataStore.loadingSamplerKitFromProject = false
        var indexFound = 0
        var loadKit = true

        // A track holding a user sample is not replaced silently. Instead it gets a warning, whose
        // confirm button loads the first kit.
        if (projectStateDataStore.samplerModeForTrack[currentTrack] == userSample && loadedSamplerKits.isNotEmpty()) {
            kitToLoad = loadedSamplerKits[0]
            showUserKitWarning(kitToLoad)
            loadKit = false
        }
        for ((i, loops) in loadedSamplerKits.withIndex()) {
            when (mode) {
                // Step back to the previous kit
                BROWSE_BACKWARDS -> {
                    if (loops.firebaseId == loadedSamplerKit?.firebaseId && i - 1 > -1) {
                        indexFound = i - 1
                        kitToLoad = loadedSamplerKits[indexFound]
                        break
                    }
                    kitToLoad = loadedSamplerKits.first()
                }
                // Step forward to the next kit
                BROWSE_FORWARD -> {
                    if (loops.firebaseId == loadedSamplerKit?.firebaseId && i + 1 < loadedSamplerKits.size) {
                        indexFound = i + 1
                        kitToLoad = loadedSamplerKits[indexFound]
                        break
                    }
                    kitToLoad = loadedSamplerKits.first()
                }
            }
        }
        if (kitToLoad.firebaseId != null && loadKit) {
            sharedViewModel.requestSamplerKitLoad(kitToLoad)
        }
    }

    /**
     * Confirming sets the track to phrase mode before loading, so the kit is not treated as a user
     * sample. Cancelling leaves everything unchanged.
     */
    private fun showUserKitWarning(kitToLoad: LoopKitDetails) {
        garreZoAlert.quickCallOutAlert(
            requireContext(),
            "Caution!",
            getString(R.string.lose_loaded_user_sample),
            hasPositiveAndNegativeBtn = true
        )
        garreZoAlert.setQuickCallOutListener(object : GarreZoAlert.GarreZoQuickCalloutListener {
            override fun positiveBtn(dialog: DialogInterface) {
                projectStateDataStore.samplerModeForTrack[currentTrack] =
                    requireContext().getString(R.string.phrase)
                sharedViewModel.requestSamplerKitLoad(kitToLoad)
                dialog?.dismiss()
            }

            override fun negativeBtn(dialog: DialogInterface) {
                dialog?.dismiss()
            }
        })
    }

    /**
     * Fills the loop list with two entries. A kit with phrase or chord samples shows its first
     * phrase and first chord. Any other kit shows its first monophony and first phrase. A missing
     * entry becomes an empty LoopHolder. A null kit changes nothing.
     */
    private fun setKitForCurrentTrackV2(samplerKit: LoopKitDetails?) {
        if (samplerKit != null) {
            loops?.clear()

            if (samplerKit.phraseSamples?.firstOrNull() != null || samplerKit.chordSamples?.firstOrNull() != null){
                loops?.add(samplerKit.phraseSamples?.firstOrNull() ?: LoopHolder())
                loops?.add(samplerKit.chordSamples?.firstOrNull() ?: LoopHolder())
            }
            else {
                loops?.add(samplerKit.monophonySamples?.firstOrNull() ?: LoopHolder())
                loops?.add(samplerKit.phraseSamples?.firstOrNull() ?: LoopHolder())
            }

            // Show the list if any loop carries content, otherwise clear it
            val hasLoopToShow =
                loops?.any { loop -> loop.sampleType != null || samplerKit.firebaseId != null } == true
            if (hasLoopToShow) {
                initRecyclerView(loops?.toRecyclerListItem())
            } else {
                // With nothing to show, the adapter is emptied and the loaded kit is forgotten.
                loadedSamplerKit = null
                loops?.toRecyclerListItem()?.let { loadLoopAdapter.update(listOf()) }
            }

            setSamplerCoverArtV2(samplerKit)
        }
    }

    /**
     * Cover art loads only when the kit has an image URL; otherwise the old image stays.
     */
    private fun setSamplerCoverArtV2(loadedLoopKits: LoopKitDetails) {
        binding?.let {
            val coverArt = it.coverArt
            val callback = CoverArtLoaderCallback(coverArt)
            loadedLoopKits.imageUrl?.let { it1 -> imageLoader.loadImage(it1, callback) }
        }
    }

    /**
     * Sends the loop to the waveform viewer when preloading is requested. When the kit came from
     * browsing, the track's starting kit is also overwritten with this loop and the saved chops.
     */
    private fun samplerViewLoader(
        loop: LoopHolder?,
        preloadLoopIntoViewer: Boolean? = false,
        samplerKit: LoopKitDetails? = null,
        changingKitFromBrowsing: Boolean = false
    ) {
        loop?.let { loopHold ->
            if (preloadLoopIntoViewer == true){
                loadLoopInSamplerViewer(loopHold.fileName, currentTrack, loopHold.userFileAbsolutePath?.let{File(it)})
                loadedLoopInViewerFileName = loopHold.fileName
            }
            if (changingKitFromBrowsing && samplerKit != null){
                overWriteInitialSamplerKit(currentTrack, samplerKit, loopHold)
            }
        }
    }

    /**
     * Applies one view state to the layout: which control groups show, the mode animation,
     * waveform metadata and chops, and the loop to load. Null mode attributes leave the screen
     * untouched.
     */
    private fun setSamplerAttributes(viewState: SamplerViewModel.ViewState, binding: SamplerScreenLayoutBinding) {
        viewState.samplerModeAttributes?.let {
            binding.samplingTopMainControls.isVisible = it.showTopSamplingControls
            binding.samplingBottomMainControls.isVisible = it.showBottomSamplingControls
            if (it.showBottomSamplingControls) {
                binding.keySelectorInclude.changeKeyRateRadioGroup.isVisible = false
            }
            binding.samplerBottomMainControls.isVisible = it.showBottomMainControls
            binding.samplerTopMainControls.isVisible = it.showTopMainControls
            binding.chopModeGroupLayout.isVisible = viewState.isChopChecked == true
            binding.suggestedKitBtn.isVisible = currentTrack > 1 && viewState.isChopChecked != true
            binding.volumeGroup.isVisible = viewState.isChopChecked == false && !it.showTopSamplingControls
            binding.coverArt.isVisible = it.showCoverArt
            // Skipped while the key selector is open, so a view state emission does not draw
            // controls over it.
            if (binding.keySelectorInclude.changeKeyRateRadioGroup.visibility != View.VISIBLE) {
                binding.loadAndKeyGroup.isVisible = it.showLoadAndKeyControls
                binding.sampleList.isVisible = it.showModeListView
                binding.tapTempoLayout.isVisible = it.showBpmSetter
            }
            // An empty track resets the waveform, and any open selector is closed.
            if (it.emptyState) {
                createNewTrack(currentTrack)
                setStateAfterBrowsingBackFromSelectorBoxes(binding)
            }
            if (viewState.key != null) {
                projectStateDataStore.targetLockKey = viewState.key
            }

            loopLoaded = it.loopHolder

            setLottieAnimationForMode(it.lottieAnimIsVisible == true && viewState.isChopChecked == false, it.lottieAnimRes)

            setPositionOfSelectedMode(it.selectedPosition)

            this.binding?.sampleEdit?.setTrackChannel(currentTrack)
            it.loopHolder?.fileName?.let { fileName ->
                this.binding?.sampleEdit?.setSampleFileName(fileName)
            }
            // A loop without an original BPM is timed at the project tempo.
            this.binding?.sampleEdit?.setLoopSampleOriginalBpm(it.loopHolder?.originalBpm ?: BpmUtils.getProjectTempo().toDouble())
            it.loopHolder?.durationInMilliSec?.let { duration ->
                this.binding?.sampleEdit?.setLoopSampleDuration(duration)
            }
            // An empty chop map leaves the waveform's current chops in place.
            if (it.keyChops.isNotEmpty()) {
                this.binding?.sampleEdit?.initializeSampleChopKeys(it.keyChops)
            }

            samplerViewLoader(
                it.loopHolder,
                it.preloadLoopIntoViewer,
                viewState.samplerKitToLoad,
                viewState.changingKitFromBrowsing
            )
        }
    }

    /**
     * Entering split screen shows the WebView and asks for capture consent. Leaving it hides the
     * WebView and restores the layout.
     */
    private fun setupSplitScreenMode(isSplitScreen: Boolean) {
        binding?.webview?.isVisible = isSplitScreen
        adjustConstraintsForSplitScreen(isSplitScreen)
        if (isSplitScreen) {
            getPermissionMediaProjectionService()
        }
    }

    /**
     * Does nothing more when a capture is already running. Without microphone permission, it asks
     * for it and does not start capturing in this call. The analytics event is logged on every
     * tap.
     */
    private fun startCapturing() {
        binding?.stopSamplingBtn?.text = getString(R.string.stop)
        binding?.startSamplingBtn?.isEnabled = false
        if (!samplingInProgress) {
            if (isRecordAudioPermissionGranted()) {
                startSamplingTimer()
                binding?.startSamplingBtn?.background = requireContext().getDrawable(R.drawable.square_default_list_item_selected_state)
                samplingInProgress = true
                samplerExternalApp.startCapturing()
            } else requestRecordAudioPermission()
        }
        val extra = mapOf("member" to "member using internal sampling")
        analytics.logCustomEvent("internal_sampling", extra)
    }

    /**
     * Counts down sixty seconds in one-second ticks and shows mm:ss. For example, 59500 ms left
     * gives 59 seconds, shown as "00:59". When the count reaches zero, capture stops on its own.
     */
    private fun startSamplingTimer() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                binding?.timerTextView?.let {
                    it.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
                }
            }

            override fun onFinish() {
                binding?.timerTextView?.text = "00:00"
                stopCapturing()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Always leaves split screen and pauses the WebView. A running capture is finished and its
     * result processed. Without a running capture, the track simply leaves sampling mode and its
     * kit is restored.
     */
    private fun stopCapturing() {
        binding?.startSamplingBtn?.isEnabled = true
        setupSplitScreenMode(false)
        binding?.webview?.onPause()
        if (samplingInProgress) {
            countDownTimer?.cancel()
            binding?.startSamplingBtn?.background = requireContext().getDrawable(R.drawable.default_app_button_square_corners)
            samplingInProgress = false
            samplerHelper.setSamplingReady(false)
            // A failure to stop or process the capture is reported and the screen stays out of
            // sampling mode.
            try {
                onFinishedSampling(samplerExternalApp.stopCapturing())
            } catch (e: Exception) {
                ErrorReporting.log(
                    "stopCapturing()",
                    "error stopCapturing()",
                    "SamplerFragment",
                    e
                )
            }
        } else {
            onSamplingTrackReady(false)
        }
    }

    /**
     * The mode is set to user sample before the load so that the view model treats the track as
     * one. The loop becomes a one-item temporary kit named after the track number.
     */
    private fun processUserSample(bpm: Double?) {
        projectStateDataStore.samplerModeForTrack[currentTrack] = userSample
        // A null bpm is stored as 0.0.
        val tempLoopHolder = samplerHelper.createTempLoopHolderForAUserSample(userSampleAbsolutePath, userSample).copy(
            originalBpm = bpm ?: 0.0
        )

        onTrackLoad(
            null,
            samplerHelper.createTempUseKit(
                listOf(tempLoopHolder),
                currentTrack.toString()
            ),
            trackSelected = currentTrack,
            false,
            true,
            false,
            null
        )
    }

    /**
     * true puts the track in sampling mode with a temporary empty kit under a random
     * seven-character name. false restores the last loaded kit, its mode and the saved chops. The
     * project-load flag is the opposite of isReady, so the selectedKit observer reuses stored
     * state only after sampling.
     */
    private fun onSamplingTrackReady(isReady: Boolean) {
        binding?.stopSamplingBtn?.text = getString(R.string.exit)
        val samplerMode: String = if (isReady) {
            requireContext().getString(com.garrezo.helpers.R.string.sampling)
        } else {
            samplerHelper.getModeKitUses(projectStateDataStore.lastLoadedSamplerKit)
        }

        projectStateDataStore.loadingSamplerKitFromProject = !isReady

        samplerHelper.setSamplingReady(isReady)
        val kitToUse: LoopKitDetails?
        if (isReady) {
            loadingEmptySamplerKitForSampling = true
            kitToUse = samplerHelper.createTempUseKit(
                listOf(LoopHolder()),
                RandomUtils.getRandPassword(7)
            )
        } else {
            loadingEmptySamplerKitForSampling = false
            savedKeyChops?.keyChops?.let {
                binding?.sampleEdit?.initializeSampleChopKeys(it)
            }
            kitToUse = projectStateDataStore.lastLoadedSamplerKit
        }
        // a kit whose first sample points to a user file is loaded as the in-progress kit
        val isUserSample: String? = kitToUse?.userSamples?.firstOrNull()?.userFileAbsolutePath
        // Kits whose first user sample has a file path go in the in-progress slot, and every other
        // kit goes in the factory slot.
        onTrackLoad(
            if (isUserSample == null) {
                kitToUse
            } else null,
            if (isUserSample == null) {
                null
            } else kitToUse,
            trackSelected = currentTrack,
            justSampled = false,
            loadingUserLoop = false,
            onSamplingTrackReadySetup = true,
            samplerMode
        )
    }

    /**
     * Stamps the capture duration onto the first user sample of the resulting kit and prepares
     * that kit for the current track in user-sample mode. A result with no user sample prepares
     * nothing.
     */
    private fun onFinishedSampling(durationOfSample: Long) {
        loadingEmptySamplerKitForSampling = false
        samplerExternalApp.getSamplingResults().resultingSamplerKit.userSamples?.firstOrNull()
            ?.copy(durationInMilliSec = durationOfSample.toInt())?.let {
                samplerViewModel.prepareSampledKit(
                    samplerExternalApp.getSamplingResults().resultingSamplerKit.copy(
                        userSamples = listOf(it)
                    ),
                    trackNumber = currentTrack,
                    mode = requireContext().getString(com.garrezo.helpers.R.string.userSample),
                    sampleChops = samplerExternalApp.getSamplingResults().sampleChops,
                )
            }
    }

    internal fun onTrackLoad(factorySamplerKitToLoad: LoopKitDetails? = null, inProgressSamplerKit: LoopKitDetails? = null, trackSelected: Int, justSampled: Boolean = false, loadingUserLoop: Boolean = false, onSamplingTrackReadySetup: Boolean = false, samplerMode: String? = null) {
       // Passes every argument through unchanged; the view model answers with new view state.
       samplerViewModel.onTrackLoad(
            trackNumber = trackSelected,
            factorySamplerKitToLoad = factorySamplerKitToLoad,
            inProgressSamplerKit = inProgressSamplerKit,
            justSampled = justSampled,
            loadingUserLoop = loadingUserLoop,
            onSamplingTrackReadySetup = onSamplingTrackReadySetup,
            samplerMode = samplerMode,
        )
    }

    /**
     * The wave area and the sample view live in separate ConstraintLayouts, so each gets its own
     * ConstraintSet cloned from current constraints. Only the cleared edges change. The margins
     * are 8 pixels.
     */
    private fun adjustConstraintsForSplitScreen(setupSplitScreen: Boolean) {
        binding?.let { binding ->
            // Uncheck the chop checkbox before the layout changes
            binding.chopCheckbox.isChecked = false
            val waveScreenConstraint = ConstraintSet()
            val samplerScreenConstraint = ConstraintSet()

            samplerScreenConstraint.clone(binding.parentSamplerLayout)
            samplerScreenConstraint.clear(binding.waveLayout.id, ConstraintSet.START)
            // In split screen, the wave area starts at the center guideline and leaves the left
            // half to the WebView. Otherwise it starts at the parent.
            samplerScreenConstraint.connect(
                binding.waveLayout.id,
                ConstraintSet.START,
                if (setupSplitScreen) binding.centerGuideline.id else ConstraintSet.PARENT_ID,
                if (setupSplitScreen) ConstraintSet.END else ConstraintSet.START,
                8
            )

            waveScreenConstraint.clone(binding.waveLayout)
            waveScreenConstraint.clear(binding.sampleViewLayout.id, ConstraintSet.START)
            // In split screen, the sample view spans its whole parent. Otherwise it sits between
            // the image and list guidelines.
            waveScreenConstraint.connect(
                binding.sampleViewLayout.id,
                ConstraintSet.START,
                if (setupSplitScreen) ConstraintSet.PARENT_ID else binding.imageGuideLine.id,
                if (setupSplitScreen) ConstraintSet.START else ConstraintSet.END,
                8
            )
            waveScreenConstraint.clear(binding.sampleViewLayout.id, ConstraintSet.END)
            waveScreenConstraint.connect(
                binding.sampleViewLayout.id,
                ConstraintSet.END,
                if (setupSplitScreen) ConstraintSet.PARENT_ID else binding.listGuideLine.id,
                if (setupSplitScreen) ConstraintSet.END else ConstraintSet.START,
                8
            )

            samplerScreenConstraint.applyTo(binding.parentSamplerLayout)
            waveScreenConstraint.applyTo(binding.waveLayout)
        }
    }

    private fun setSamplerPlayBackRateTitleForMenu(rate: Double?): String {
        val playBackRate = requireContext().resources.getStringArray(R.array.playback_rate_options).toList()

        // A null rate is shown as the title for 1.0.
        return EffectsConvertValueUtil.convertSamplerPlaybackRateToMenuTitle(
            rate ?: 1.0,
            playBackRate
        )
    }

    private fun setLottieAnimationForMode(isVisible: Boolean, animationRes: Int?) {
        // A repeat count of -1 is LottieDrawable.INFINITE.
        binding?.samplerModeAnimation?.repeatCount = -1
        binding?.samplerModeAnimation?.visibility = if (isVisible) View.VISIBLE else View.GONE
        initLottieAnimation()
        animationRes?.let {
            binding?.samplerModeAnimation?.setAnimation(it)
            binding?.samplerModeAnimation?.playAnimation()
        }
    }

    /**
     * Runs only on a fresh store, setting tracks 1 to 6 to phrase mode. Modes already present are
     * kept.
     */
    private fun setSamplerDefaultModeAndKeyForTracks(){
        //check if track Mode is ever initialized
        if (projectStateDataStore.samplerModeForTrack.isEmpty()){
            // if not initialized, set each track as type phrase
            for (i in 0 until 6){
                projectStateDataStore.samplerModeForTrack[i+1] = requireContext().getString(R.string.phrase)
            }
        }
    }


    private fun initLottieAnimation() {
        binding?.let {
            // Earlier update listeners are removed first, since this runs on every mode change and
            // listeners would otherwise stack.
            it.samplerModeAnimation.removeAllUpdateListeners()
            it.samplerModeAnimation.addAnimatorUpdateListener { animation ->
                // Pause the mode animation once it passes this point of its progress
                if (animation.animatedValue as Float > 0.57) {
                    binding?.samplerModeAnimation?.pauseAnimation()
                    animation.setFloatValues(0.0f)
                }
            }
        }
    }


    override fun setReverseChoice(choice: Boolean) {
        binding?.reverseCheckbox?.isChecked = choice
    }

    /**
     * Each write tags its action with the track current at call time.
     */
    private fun writeSamplerTrackEnableTimeStretch(checked: Boolean) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackEnableTimeStretch(currentTrack, checked))
    }

    private fun writeMode(sampleType: String?) {
        sampleType?.let {
            samplerViewModel.onAction(SamplerViewModel.Action.WriteSampleTrackMode(currentTrack, it))
        }
    }

    fun writeIsSamplerKeyLocked(samplerLockKeyEnabled: Boolean) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackKeyIsLocked(currentTrack, samplerLockKeyEnabled))
    }

    /**
     * Keeps the local one-shot map in step with what is written, since key-up handling reads the
     * map.
     */
    private fun writeSamplerTrackIsOneShot(oneShot: Boolean) {
        trackIsOnShot[currentTrack] = oneShot
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackIsOneShot(currentTrack, oneShot))
    }

    private fun writeSamplerTrackIsChoppedChecked(choice: Boolean) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackKeyIsChoppedChecked(currentTrack, choice))
    }

    private fun writeSamplerTrackPreChop(checked: Boolean) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackEnablePreChop(currentTrack, checked))
    }

    fun writeSamplerTrackUserSampler(absolutePath: String?) {
        val loopHolder = LoopHolder(userFileAbsolutePath = absolutePath)
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackUserSample(currentTrack, loopHolder))
    }

    /**
     * Uses the channel reported by the waveform rather than currentTrack.
     */
    override fun writeSampleChopToTrack(sampleChop: SampleChop, trackChannel: Int) {
        savedKeyChops = sampleChop
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSampleTrackSampleChops(trackChannel, sampleChop))
    }

    private fun writeSamplerTrackRate(rate: Double) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackPlayBackRate(currentTrack, rate))
    }

    /**
     * Returns an empty string for a track without a stored key.
     */
    private fun getSelectedScaleOrRateForSelectedTrack(track: Int): String =
        projectStateDataStore.samplerKeyForTrack[track] ?: ""

    private fun checkOrUncheckKeySelectBarButtons(keyOrRate: String?) {
        binding?.keySelectorInclude?.changeKeyRateRadioGroup?.let {
            ToggleButtonGroupExtensions.setRadioBtnSelection(it, samplerHelper.getKeyOrRateFullNameFromSelectedValue(keyOrRate))
        }
    }

    private fun getKitForCurrentTrack(): LoopKitDetails? =
        projectStateDataStore.projectState.tracks.samplerTracks[currentTrack]?.samplerKit

    /**
     * The view model action takes the target key before the original key.
     */
    private fun writeSamplerTrackKey(originalKey: String?, targetKey: String) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackKey(currentTrack, targetKey, originalKey))
    }

    /**
     * Nothing is written when no pattern is selected.
     */
    private fun overWriteInitialSamplerKit(trackChannel: Int, samplerKit: LoopKitDetails, loopHolder: LoopHolder, sampleChop: SampleChop? = savedKeyChops) {
        val currentPatternSelected = sharedPrefManager.getCurrentPatternSelected()
        currentPatternSelected?.let{currentPattern ->
            samplerViewModel.onAction(SamplerViewModel.Action.OverWriteInitialSamplerKit(trackChannel, loopHolder, samplerKit, sampleChop, currentPattern))
        }
    }

    /**
     * A null key is ignored. A press remembers its index and highlights the chop, and during
     * capture both press and release mark chop times. Only white keys go on to playback and
     * recording.
     */
    override fun playKey(keyType: KeyType?, isKeyDown: Boolean) {
        val key: String
        when(keyType){
            is WhiteKey -> {
                if (isKeyDown){
                    lastKeyDownIndex = keyType.keyIndex
                }
                key = keyType.key
            }
            is BlackKey -> {
                if (isKeyDown){
                    lastKeyDownIndex = keyType.keyIndex
                }
                key = keyType.key
            }
            null -> return
        }.exhaustive

        if (isKeyDown) {
            samplerViewModel.updateOnKeyDown(key)
            // Stores the last touched key per track.
            projectStateDataStore.pianoKeyLastTouched[currentTrack] =keyType
            if (samplingInProgress) {
                samplerExternalApp.setKeyChopTimes(isKeyDown, key)
            }
        } else {
            if (samplingInProgress) {
                samplerExternalApp.setKeyChopTimes(isKeyDown, key)
            }
        }
        if(keyType is WhiteKey){
            processPlayedKeys(loopLoaded, isKeyDown, key, keyType.keyIndex)
        }

    }

    /**
     * Plays or records one chopped key. It needs a chop for the key and a loop with a duration.
     * With pre-chop on, it plays the chop's range. For example, start 1200 with no stop in a 4000
     * ms loop plays 1200 to 4000. With pre-chop off, it plays the whole loop, 0 to 4000.
     */
    private fun processPlayedKeys(loopHolder: LoopHolder?, isKeyDown: Boolean, key: String, keyIndex: Int) {
        // Start positions of all of the track's chops, with a missing start read as 0.0, passed to
        // native playback as cachePositions.
        val playBackBarJumpOffSets =
            binding?.sampleEdit?.sampleChops?.get(currentTrack)?.keyChops?.values?.map {
                it.playStartPosition ?: 0.0
            } ?: listOf()
        val keyChop = binding?.sampleEdit?.sampleChops?.get(currentTrack)?.keyChops?.get(key)

        if (keyChop != null && loopHolder != null) {
            loopHolder.durationInMilliSec?.let { duration ->

                val playStartPosition = if (binding?.preChop?.isChecked == true) keyChop.playStartPosition ?: 0.0 else 0.0
                val playStopPosition = keyChop.playStopPosition

                val playBackEndPosition =
                    if (binding?.preChop?.isChecked == true && playStopPosition != null) playStopPosition else duration.toDouble()

                // Quantizes the press time; the result is both the note's timestamp and the
                // key-down time used for key-up matching.
                val note = quantizationHelper.quantizeLiveNote(enableQuantization = true)

                val recordSamplerNote = RecordSamplerNote(
                    key = key,
                    keyIndex = keyIndex,
                    inChopMode = true,
                    startPosition = playStartPosition,
                    stopPosition = playBackEndPosition,
                    setReverse = keyChop.playReverse ?: false,
                    originalTemp = loopHolder.originalBpm ?: BpmUtils.projectTempo.toDouble(),
                    duration = duration,
                    barMeasure = barMeasure,
                    beatCount = projectTimingDetails.getBeatCount(),
                    currentTrack = currentTrack,
                    pattern = sharedPrefManager.getCurrentPatternSelected(),
                    quantizationStyle = projectTimingDetails.getQuantizeStyleForPattern(),
                    processedTimeStamp = note,
                    absoluteFilePath = loopHolder.filesDirAbsolutePath
                        ?: loopHolder.userFileAbsolutePath ?: "",
                    enableQuantization = true,
                    timeStretching = loopHolder.timeStretching ?: false,
                    keyUpTimeStamp = null,
                    isOneShot = trackIsOnShot[currentTrack] ?: true
                )
                // On key-down, the view scrolls to the chop, playback starts, and the note is
                // recorded only while recording.
                if (isKeyDown) {
                    scrollChopView(keyChop.copy(playStartPosition = playStartPosition, playStopPosition = playBackEndPosition))
                    toggleSamplerPlayback(
                        currentTrack,
                        playStartPosition,
                        keyChop.playReverse ?: false,
                        playBackEndPosition,
                        BpmUtils.projectTempo.toDouble(),
                        loopHolder.originalBpm ?: BpmUtils.projectTempo.toDouble(),
                        loopHolder.filesDirAbsolutePath ?: loopHolder.userFileAbsolutePath
                        ?: "",
                        false,
                        timeStretchSample[currentTrack] ?: binding.timeStretch.isChecked,
                        duration,
                        projectStateDataStore.samplerPlayBackRateForTrack[currentTrack]
                            ?: 1.0,
                        cachePositions = playBackBarJumpOffSets
                    )

                    if (isRecording) {
                        recordNote(recordSamplerNote)
                        lastKeyDownTime = note.timeStampNote
                    }
                }else{
                    // One-shot tracks play to the end and ignore key-up. Other tracks stop only
                    // when the released key is the last one pressed.
                    if (trackIsOnShot[currentTrack] == false){
                        if (keyIndex == lastKeyDownIndex){
                            stopSamplerPlayback(currentTrack)
                            if (isRecording){
                                samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerNoteKeyUpTime(engine.getClock(), sharedPrefManager.getCurrentPatternSelected(), currentTrack, lastKeyDownTime, keyIndex))
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Scrolls so the chop start sits half a chop width to the right of the view's left edge. For
     * example, a chop from 1000 to 3000 scrolls to the pixel for 0 ms. Both positions must be
     * non-null; !! throws otherwise.
     */
    private fun scrollChopView(values: SamplerKeys) {
        val start = values.playStartPosition!!.toInt()
        val width = values.playStopPosition!! - values.playStartPosition!!.toInt()
        val center = (width / 2).toInt()
        binding?.samplerScroll?.let {
            binding?.sampleEdit!!.apply {
                val position = convertMilliSecToPixels(start - center)
                it.smoothScrollTo(position.toInt(), 0)
            }
        }
    }

    override fun refreshScrollChopView(samplerKeys: SamplerKeys) {
        // Use MainScope if you don't have a coroutineScope yourself
        MainScope().launch {
            scrollChopView(samplerKeys)
        }
    }

    /**
     * Called when another screen selects a track. Tracks 2 to 6 show the suggested-kit button and
     * fetch recommendations when they have no kit id. The track reloads only when it differs from
     * the current one. The solo background uses the last main UI state's selected channel.
     */
    override fun onTrackSelected(trackSelected: Int) {
        binding?.suggestedKitBtn?.let {
            it.visibility = if (trackSelected > 1) {

                val track = projectStateDataStore.projectState.tracks.samplerTracks[trackSelected]
                val kit = track?.samplerKit?.firebaseId

                if(kit == null){
                    samplerViewModel.showRecommendedKits()
                }

                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding?.trackLabel?.let {
            val text = getString(R.string.audio_track_label)
            val trackLabel = String.format(text, trackSelected)
            it.text = trackLabel
        }

        binding?.sampleEdit?.setTrackChannel(trackSelected)

        sharedPrefManager.setSamplerTrackSelected(trackSelected)
        if (currentTrack != trackSelected) {
            currentTrack = trackSelected
            previousTrack = null
            // The view model loads the track from stored project state, with no kit argument.
            onTrackLoad(trackSelected = trackSelected)

            // update the current screen to show the selected track
            sharedViewModel.apply {
                updateCurrentScreen(currentScreen.copy(Screens.Sampler, selectedChannel = trackSelected))
                updateCurrentSamplerTrackSelected(trackSelected)
                
            }

            binding?.volume?.progress = samplerViewModel.getVolumeValueForView(trackSelected)

            binding?.let { setStateAfterBrowsingBackFromSelectorBoxes(it) }
        }

        binding?.soloBtn?.background = samplerHelper.getSoloBtnBackground(
            projectStateDataStore.getSamplerSoloState(currentScreen.selectedChannel),
            isChangingState = false,
            currentScreen = currentScreen
        )
    }

    override fun showKeyPlayed(pianoKeyIndex: Int?, isKeyDown: Boolean, isOneShot: Boolean?) {
        // Runs on the lifecycle scope so the key highlight updates on the main thread.
        lifecycleScope.launch {
            updateKeyPlayback(pianoKeyIndex, isKeyDown)
        }
    }

    /**
     * Resets the waveform to an empty track: no loop, no file name, zero duration and BPM, and no
     * animation.
     */
    private fun createNewTrack(trackSelected: Int) {
        loopLoaded = null
        binding?.sampleEdit?.setTrackChannel(trackSelected)
        binding?.sampleEdit?.setSampleFileName("")

        binding?.sampleEdit?.setLoopSampleDuration(0)
        binding?.sampleEdit?.setLoopSampleOriginalBpm(0.0)
        binding?.sampleEdit?.clearAudioWaves()
        setLottieAnimationForMode(false,null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.sampler_screen_layout, container, false)
        // Fills the adapter with the current loops, which are empty on the first creation.
        initRecyclerView(loops?.toRecyclerListItem())
        return view
    }

    private fun List<LoopHolder>.toRecyclerListItem(): List<LoadLoopSampleItem> {
        return this.map { loopSample ->
            LoadLoopSampleItem(
                loopSample,
                listener,
                sharedPrefManager
            )
        }
    }

    private fun initRecyclerView(loadLoopSamples: List<LoadLoopSampleItem>?) {
        loadLoopSamples?.let { samples ->
            loadLoopAdapter.update(samples)
            // A tap only redraws that row; selection comes back through the item listener.
            loadLoopAdapter.setOnItemClickListener { item, _ ->
                item.notifyChanged()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the playhead animation while the screen is not visible.
        binding?.sampleEdit?.shutdownPlayHeadAnimator()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The onboarding tour runs until its final balloon is dismissed once.
        if(!sharedPrefManager.hasShownSamplerOnBoarding()){
            samplerScreenOnBoarding()
        }
        sharedViewModel.apply {
            // Reports the Sampler screen with the current track on every resume.
            updateCurrentScreen(currentScreen.copy(Screens.Sampler, selectedChannel = currentTrack))
        }
    }

    private fun getPermissionMediaProjectionService() {
        val projectionManager = mediaProjectionManager.createScreenCaptureIntent()
        requestMediaProjectionService.launch(projectionManager)
    }

    /**
     * Checks only RECORD_AUDIO; screen-capture consent is handled separately.
     */
    private fun isRecordAudioPermissionGranted(): Boolean {
        return (
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
                )
    }

    private fun requestRecordAudioPermission() {
        // The same request code comes back in onRequestPermissionsResult.
        requestPermissions(
            arrayOf(Manifest.permission.RECORD_AUDIO),
            23
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Every result goes to the external app sampler, whatever its request code.
        samplerExternalApp.onRequestPermissionResult(requestCode, permissions, grantResults)
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Writes the note for the current track only, since the loop over 1 to 6 matches just that
     * track. The undo store is marked ready first, so each take starts collecting undo notes.
     */
    private fun recordNote(note: RecordSamplerNote) {
        val tracks = 1..6
        val ready = undoDataStore.ready()
        if (!ready)
            undoDataStore.readyForNextTake(true)

        tracks.forEach { t ->
            if (t == currentTrack) {

                with(note) {
                    samplerViewModel.onAction(
                        SamplerViewModel.Action.WriteSamplerNote(
                            note
                        )
                    )
                }
                undoDataStore.collectSamplerNotes(
                    CollectUndoNotes(
                        note.processedTimeStamp.timeStampNote,
                        emptyList(),
                        sharedPrefManager.getCurrentPatternSelected(),
                        note.keyIndex
                    )
                )
            }
        }
    }

    override fun samplerUndo() {
        showUndoConfirmMsg()
    }

    /**
     * Removes the note at the last pressed key for the current track and pattern. Before any key
     * press, it does nothing.
     */
    fun onUndoConfirmed() {
        lastKeyDownIndex?.let { keyIndex ->
            samplerViewModel.onAction(
                SamplerViewModel.Action.RemoveSamplerNoteFromUndo(
                    currentTrack, keyIndex,
                    sharedPrefManager.getCurrentPatternSelected()
                )
            )
        }
    }

    /**
     * Looks for the loop in the "loops" folder of app files unless a file is given. The spinner
     * shows only while chop view is on, and a missing file hides it again. The copy runs on the IO
     * dispatcher.
     */
    private fun loadLoopInSamplerViewer(fileName: String?, trackSelected: Int, inputFile: File? = null) {
        val isChopViewOn = binding?.chopCheckbox?.isChecked == true
        if(isChopViewOn){
            binding?.loadingProgressLayout?.visibility = View.VISIBLE
        }
        try {
            val file = inputFile ?: File(requireContext().filesDir, "loops/$fileName")

            if (file.exists()) {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        LoopInSamplerCopier(this@SamplerFragment, file).copy()
                    }
                }
            } else {
                binding?.loadingProgressLayout?.visibility = View.INVISIBLE
            }
        } catch (e: IOException) {
            System.out.println(e.localizedMessage)
        }
    }

    /**
     * Chains five balloons, each shown under its anchor after the previous one closes. The seen
     * flag is saved when the last balloon is dismissed. The chain starts by showing the first
     * balloon under the loop list.
     */
    private fun samplerScreenOnBoarding() {
        if (binding == null) return
        val balloons = onBoardingBalloonFactory.samplerPageOnBoarding(requireContext(), this)
        val samplerSelection = balloons[SamplerModeMenu.ordinal]
        val samplerStartRecording = balloons[SamplerTrackMenu.ordinal]
        val samplerChopMode = balloons[BrowseForward.ordinal]
        val samplerAppMenu = balloons[AppMenu.ordinal]
        val samplerSmartPadFade = balloons[BririZa.ordinal]
        samplerSelection.relayShowAlignBottom(samplerStartRecording, binding!!.tracksBtn).relayShowAlignBottom(
            samplerChopMode, binding!!.nextBrowse
        ).relayShowAlignBottom(
            samplerAppMenu, binding!!.sampleYoutube
        ).relayShowAlignBottom(
            samplerSmartPadFade, binding!!.bririZaView
        ).setOnBalloonDismissListener { sharedPrefManager.setShownSamplerOnBoarding(true) }
        binding!!.sampleList.showAlignBottom(balloons[SamplerModeMenu.ordinal])
    }

    private fun showUndoConfirmMsg() {
        // Only the positive button undoes.
        AppDialog.showAlert(
            requireContext(),
            getString(R.string.undo_title),
            getString(R.string.undo_message),
            { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    onUndoConfirmed()
                    dialogInterface.dismiss()
                }
            }
        )
    }

    private fun getUserSampleBpm(view: View) {
        // Called with the dialog's inflated view, so the BPM field exists and takes focus when the
        // dialog opens.
        enterBpmBinding = InsertBpmUserSampleBinding.bind(view)
        enterBpmBinding?.sampleBpm?.requestFocus()
        enterBpmBinding?.sampleBpm?.setFocusable(true)
    }

    /**
     * Redraws the row stored in preferences, saves the new position, then redraws the new row, so
     * the old highlight is cleared and the new one drawn.
     */
    override fun setPositionOfSelectedMode(position: Int) {
        selectedPosition = position
        binding?.sampleList?.adapter?.notifyItemChanged(sharedPrefManager.getSelectedSamplerSamplePosition())
        selectedPosition?.let {
            sharedPrefManager.setSelectedSamplerSample(it)
        }
        selectedPosition?.let {
            binding?.sampleList?.adapter?.notifyItemChanged(it)
        }
        selectedPosition?.let {
            binding?.sampleEdit?.setPositionOfSelectedSample(it)
        }
    }

    /**
     * Done and Skip parse the field the same way. A number such as "92.5" becomes the BPM. A blank
     * or non-numeric entry gives a null BPM, which is stored as 0.0, and turns time stretch off.
     */
    fun showInsertUserSampleBpm() {
        AppDialog.showAlert(
            requireContext(),
            getString(R.string.insert_bpm),
            null,
            { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    processUserSample(
                        if (!enterBpmBinding?.sampleBpm?.text.isNullOrBlank()) {
                            enterBpmBinding?.sampleBpm?.text?.toString()?.toDoubleOrNull() ?: run { binding?.timeStretch?.isChecked = false; null }
                        } else {
                            binding?.timeStretch?.isChecked = false
                            null
                        }
                    )
                    dialogInterface.dismiss()
                }
            },
            { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    processUserSample(
                        if (!enterBpmBinding?.sampleBpm?.text.isNullOrBlank()) {
                            enterBpmBinding?.sampleBpm?.text?.toString()?.toDoubleOrNull() ?: run { binding?.timeStretch?.isChecked = false; null }
                        } else {
                            binding?.timeStretch?.isChecked = false
                            null
                        }
                    )
                    dialogInterface.dismiss()
                }
            },
            R.layout.insert_bpm_user_sample,
            { view -> getUserSampleBpm(view) },
            R.string.confirm_done,
            R.string.confirm_skip
        )
    }

    /**
     * Each tap plays a metronome click. Taps are paired: the first stores the time, and the second
     * sets bpm to 60000 divided by the gap. For example, taps 500 ms apart give 120. The pair is
     * then reset, so a third tap starts a new pair.
     */
    private fun tapInTemp() {
        MetronomePlayback(0)
        val currentTime = System.currentTimeMillis()
        if (this.previousClickTime != 0L) {
            this.bpm = 60000 / (currentTime - this.previousClickTime)
            this.previousClickTime = 0
        } else this.previousClickTime = currentTime
    }

    /**
     * Declared external, so the body is native code called through JNI.
     */
    external fun soloSoundFromSampler(
        channel: Int, soundType: Int
    )

    external fun MetronomePlayback(
        shift: Int
    )

    /**
     * Plays one track natively from startPosition to stopPosition, at the target tempo relative to
     * the loop's original tempo, with the given rate, reverse and time-stretch flags.
     */
    external fun toggleSamplerPlayback(
        channel: Int,
        startPosition: Double,
        setReverse: Boolean,
        stopPosition: Double,
        targetBpm: Double,
        originalTempo: Double,
        absolutePath: String,
        inChopMode: Boolean,
        timeStretching: Boolean,
        duration: Int,
        rate: Double,
        cachePositions: List<Double>
    )

    external fun setSamplerPitchShift(shift: Int, soundChannelId: Int)

    /**
     * Stops native playback on one channel; used for key-ups on tracks that are not one-shot.
     */
    external fun stopSamplerPlayback(channel: Int)

    override fun setEditSeek(wavePosition: Int) {

    }

    override fun onSelectSample(sampleName: Sample) {

    }

    override fun setSampleChop(onToggledChopMode: SampleChop) {
    }
}
