package com.garrezo.sampler

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.CountDownTimer
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.anggrayudi.storage.SimpleStorageHelper
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.design.GarreZoAlert
import com.garrezo.engine.Engine
import com.garrezo.helpers.ImageLoader
import com.garrezo.helpers.MediaPlayerHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.QuantizationHelper
import com.garrezo.helpers.SamplerHelper
import com.garrezo.helpers.factory.SampleChopFactory
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.SharedPrefManager
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.sampler.databinding.InsertBpmUserSampleBinding
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.utility.BpmUtils
import com.garrezo.viewmodel.MainViewModel
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import project.CurrentScreen
import project.Effects
import sampler.InstalledApps
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.SampleChop
import views.SampleEditView
import views.SamplerBririZaView
import javax.inject.Inject

@AndroidEntryPoint
class SamplerFragment : Fragment(), SamplerBririZaView.PianoKeyListener,
    LoadLoopSampleItem.LoopSampleClickListener, SampleEditView.WaveformListener,
    LoopsExtraBottomSheet.LoopTrackListener, Engine.ChangeStateForSamplerListener,
    MainViewModel.SamplerUndoListener {
    internal lateinit var binding: SamplerScreenLayoutBinding
    private var keyPosition: Int? = null
    lateinit var bririZa: SamplerBririZaView

    //engine tempo
    private var bpm = BpmUtils.getProjectTempo()

    //samplerExternalApp
    private var installedApps: MutableMap<String, InstalledApps> = mutableMapOf()
    private lateinit var bririZaView: SamplerBririZaView

    private var isCurrentTrackAMonophonyKit = false

    //time stretch
    private var timeStretchSample: MutableMap<Int, Boolean> = mutableMapOf()
    /**
     * Keyed by track number and empty at start, so a track with no entry has no stored value.
     */
    private var preChopSampleTrack: MutableMap<Int, Boolean> = mutableMapOf()

    //userSample
    private var userSample: String = ""

    //current screen projectId and it's contents
    internal var userSampleAbsolutePath: String? = null
    private var projectId: String? = null
    private var currentScreen: CurrentScreen = CurrentScreen()

    //for undo
    private var savedEffects: Effects? = null
    private var savedKeyChops: SampleChop? = null

    //key chops
    private var lastKeyDownTime: Long = 0 // in millis
    private val listener: LoadLoopSampleItem.LoopSampleClickListener = this
    private var countDownTimer: CountDownTimer? = null
    private var enterBpmBinding: InsertBpmUserSampleBinding? = null

    //loop selections
    private var selectedPosition: Int? = 0
    /**
     * Null until the first key press.
     */
    private var lastKeyDownIndex: Int? = null
    private var currentTrackPlaybackRate: Double? = null

    private var soloSelected: MutableMap<Int, Boolean> = mutableMapOf()

    //pre recording manupulation
    var trackIsOnShot: MutableMap<Int, Boolean> = mutableMapOf()
    private var barMeasure = 1

    // Tracks 1 to 6 start as one-shot and not soloed
    init {
        // The maps are keyed by track number starting at 1, matching the default currentTrack; any
        // key outside 1..6 reads as null.
        for (i in 1..6) {
            trackIsOnShot[i] = true
            soloSelected[i] = false
        }
    }

    //save playing Sample Track State
    private var previousClickTime = 0L
    internal var currentTrack: Int = 1
    private var previousTrack: Int? = null
    private var currentTrackMusicalKey: String? = null
    /**
     * Shared with the host activity, so it outlives this fragment and is seen by its other
     * fragments.
     */
    internal val sharedViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment and cleared with it.
     */
    internal val samplerViewModel: SamplerViewModel by viewModels()
    private var currentTrackIsTimeStretched: Boolean? = null
    private var loops: MutableList<LoopHolder> = mutableListOf()
    private var loopLoaded: LoopHolder? = null
    private var loopsBottomSheet: LoopsExtraBottomSheet? = null
    private var loadingEmptySamplerKitForSampling = false

    private var storageHelper: SimpleStorageHelper? = null

    //Jetpack compose
    private val showRecommendation: MutableState<Boolean> = mutableStateOf(true)

    /**
     * Stable IDs have to be switched on here, before the adapter is attached; RecyclerView throws
     * if this changes once the adapter has observers.
     */
    private var loadLoopAdapter: GroupieAdapter = GroupieAdapter().apply { setHasStableIds(true) }

    private var isRecording: Boolean = false

    private var isPlaying: Boolean = false
    private var samplingInProgress = false

    //Project state
    var loadedSamplerKit: LoopKitDetails? = null

    private var loadedLoopInViewerFileName: String? = null

    /**
     * Hilt fills the injected fields when the fragment attaches; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var engine: Engine

    @Inject
    lateinit var undoDataStore: ProjectUndoDataStore

    private var editMode = 17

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

    /**
     * A Coil loader for Compose, separate from the imageLoader field above.
     */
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

    internal var startingYouTubeSamplingTrial: Boolean = false

    private var keyAndRateDisplayTitle: String = ""

    private var mediaProjectionManager: MediaProjectionManager? = null

    // Hands a granted screen-capture permission over to the external app sampler
    private val requestMediaProjectionService: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only an OK result that carries an intent is forwarded; a cancelled or empty
                // result leaves the external app sampler without a projection intent.
                val data = result.data
                if (data != null) {
                    samplerExternalApp.setMediaProJectionIntent(data)
                }
            }
        }

    companion object {
        const val BROWSE_FORWARD = 517
        const val BROWSE_BACKWARDS = 313
    }

    interface SamplerListener {
        fun updateProjectDSPSettings()
    }

    /**
     * Stays null until setupListener is called, so every use must allow for a missing listener.
     */
    private var callback: SamplerListener? = null

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    fun setupListener(listener: SamplerListener) {
        callback = listener
    }

}
