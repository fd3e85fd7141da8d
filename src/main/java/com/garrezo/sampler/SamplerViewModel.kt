/*
 * Drives the sampler screen: each UI action writes one change through SamplerScreenRepository
 * inside a viewModelScope coroutine, then posts a NotifyProjectRefresh event carrying the Project
 * the repository returns. Results leave through three channels: the event LiveData for one-off
 * signals, samplerViewState for the current track's controls, and composeViewStateFlow for the
 * recommendation list, the trial dialog and the YouTube search view. Several writers change
 * samplerViewState without waiting for the repository write they launched, so the view state can
 * run ahead of the stored project. The class also registers itself as the kit download listener,
 * and builds recommended kits from the recorded track's mood, instruments and key.
 */
package com.garrezo.sampler

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.domain.GetAudioDurationUseCase
import com.garrezo.helpers.SamplerHelper
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.FeatureTrialManager
import com.garrezo.managers.UserManager
import com.garrezo.repository.PersistAppRepository
import com.garrezo.sampler.domain.FindAndSetTheDurationOfSamplerKitUseCase
import com.garrezo.sampler.domain.GetSamplerModeAttrUseCase
import com.garrezo.sampler.domain.ProcessSamplerModeUseCase
import com.garrezo.sampler.domain.RecordedSamplerTrackDataUseCase
import com.garrezo.sampler.domain.SetSamplerModeUseCase
import com.garrezo.sampler.model.SamplerModeAttributes
import com.garrezo.utility.AudioEngineUtils
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.FileUtils
import com.garrezo.utility.exhaustive
import com.garrezo.utility.updateState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.DSPEffectsTypes
import effects.WriteEffectSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import networking.DownloadProgress
import networking.Results
import project.CurrentScreen
import project.NoteDetails
import project.Project
import project.SamplerTrack
import project.Screens
import project.UpdateRefresh
import sampler.AddSamplerPatternNote
import sampler.InstalledApps
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.RecordSamplerNote
import sampler.SampleChop
import timber.log.Timber
import javax.inject.Inject

/**
 * Hilt builds this view model with constructor injection. The init block below runs once per
 * instance, after every property initializer, so the LiveData and StateFlow fields already exist
 * when it runs.
 */
@HiltViewModel
class SamplerViewModel @Inject constructor(
    @ApplicationContext internal val application: Context,
    private val samplerScreenRepository: SamplerScreenRepository,
    internal val samplerHelper: SamplerHelper,
    internal val projectStateDataStore: ProjectStateDataStore,
    internal val processSamplerModeUseCase: ProcessSamplerModeUseCase,
    private val getSamplerModeAttrUseCase: GetSamplerModeAttrUseCase,
    internal val findAndSetTheDurationOfSamplerKitUseCase: FindAndSetTheDurationOfSamplerKitUseCase,
    private val getAudioDurationUseCase: GetAudioDurationUseCase,
    private val setSamplerModeUseCase: SetSamplerModeUseCase,
    private val persistAppRepository: PersistAppRepository,
    private val recordedSamplerTrackDataUseCase: RecordedSamplerTrackDataUseCase,
    private val downloadSamplerKitsUseCase: DownloadSamplerKitsUseCase,
    private val userManager: UserManager,
    private val analytics: Analytics,
    private val audioEngineUtils: AudioEngineUtils,
    private val featureTrialManager: FeatureTrialManager
) : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener{
    /**
     * Both stay null until the coroutine in fetchYouTubeCategoriesAndTerms finishes, and code that
     * reads them must allow for that. They are plain vars and are not mirrored into
     * composeViewStateFlow.
     */
    var categories: List<String>? = null
    /**
     * Maps each category to its search terms. It is set after categories, in the same coroutine.
     */
    var searchTerms: Map<String, List<String>>? = null

    private val _events: MutableLiveData<Events> = object : MediatorLiveData<Events>() {
        // Each post is set on the main thread in a turn of its own, so a later post never
        // replaces one that is not yet delivered.
        override fun postValue(value: Events) {
            // setValue must run on the main thread, hence Dispatchers.Main. Because the post goes
            // through viewModelScope, a post made after the view model is cleared is dropped with
            // the cancelled scope.
            viewModelScope.launch(Dispatchers.Main) { setValue(value) }
        }
    }
    val event: LiveData<Events>
        get() = _events
    /**
     * Set to a fresh ViewState in init, so every later ?.copy finds a value. Writers read the
     * current value, copy it and set it back, so they should run on the main thread.
     * getInstalledApps is the one exception and uses postValue.
     */
    internal val _samplerViewState: MutableLiveData<ViewState> = MediatorLiveData()
    val samplerViewState: LiveData<ViewState>
        get() = _samplerViewState
    /**
     * Every change is made by passing an update object to updateState inside a coroutine. Nothing
     * else assigns the value.
     */
    internal val _composeViewStateFlow = MutableStateFlow(ComposeViewState())
    val composeViewStateFlow: StateFlow<ComposeViewState>
        get() = _composeViewStateFlow

    /**
     * The view state is set before anything else runs, so that copies never see null. Registering
     * the listener routes download progress, completion and timeout to the overrides below.
     */
    init {
        _samplerViewState.value = ViewState()
        downloadSamplerKitsUseCase.setupDownloadListener(this)
        fetchYouTubeCategoriesAndTerms()
    }

    /**
     * The two fetches run one after the other. If the categories fetch throws, the search terms
     * are never fetched.
     */
    fun fetchYouTubeCategoriesAndTerms() {
        viewModelScope.launch {
            categories = samplerScreenRepository.fetchYoutubeCategories()
            searchTerms = samplerScreenRepository.fetchYoutubeSearchTerms()
        }
    }


    /**
     * The update gets this view model as well as the open flag.
     */
    fun toggleYouTubeSearchView(open: Boolean) {
        viewModelScope.launch {
            _composeViewStateFlow.updateState(ToggleYouTubeSearchViewUpdate(this@SamplerViewModel, open))
        }
    }


    /**
     * Recommendations are built only once a recorded track exists. Otherwise nothing is fetched
     * and the recommendation state stays as it was.
     */
    fun showRecommendedKits() {
        if(recordedSamplerTrackDataUseCase().hasRecordedTrack) {
            fetchRecommendedSamplerKits()
        }
    }

    /**
     * Routes each Action to its writer. Writers that are suspend functions are launched here; the
     * others launch their own coroutines. Adding .exhaustive makes the when an expression, so an
     * Action subclass without a branch fails to compile.
     */
    fun onAction(action: Action) {
        when (action) {
            is Action.WriteSamplerNote -> writeSamplerNote(action.recordSamplerNote)
            is Action.RemoveSamplerNoteFromUndo -> removeSamplerNoteFromUndo(
                action.currentPatternSelected,
                action.keyIndex,
                action.trackNumber
            )

            is Action.OverWriteInitialSamplerKit -> overWriteInitialSamplerKit(
                action.samplerKit,action.sampleChops, action.trackNumber, action.loopHolder, action.pattern
            )

            is Action.ReplaceSamplerKit -> {
                // replaceSamplerKit is a suspend function, so it needs a coroutine here.
                viewModelScope.launch {
                    replaceSamplerKit(action.samplerKit, action.trackNumber)
                }
            }

            is Action.WriteSamplerTrackEnableTimeStretch -> writeSamplerTrackEnableTimeStretch(
                action.trackNumber,
                action.enableTimeStretch
            )

            is Action.WriteSamplerTrackPlayBackRate -> writeSamplerTrackPlayBackRate(
                action.trackNumber,
                action.playBackRate
            )
            is Action.WriteSamplerTrackUserSample -> writeSamplerTrackUserSample(
                action.trackNumber,
                action.userSample
            )
            is Action.WriteSamplerTrackEnablePreChop -> writeSamplerTrackEnablePreChop(
                action.trackNumber,
                action.enablePreChop
            )

            is Action.WriteSampleTrackSampleChops -> {
                writeSampleTrackSampleChops(
                    action.trackNumber,
                    action.sampleChops
                )
            }
            is Action.WriteSampleTrackMode->{
                // writeSampleTrackMode suspends, so it is launched here rather than inside the
                // method.
                viewModelScope.launch {
                    writeSampleTrackMode(
                        action.trackNumber,
                        action.mode
                    )
                }
            }


            is Action.WriteSamplerTrackIsOneShot -> {
                // Only oneShot is passed, so the mode argument stays at its default of null.
                writeSampleTrackModeAndIsOneShot(
                    action.currentTrack,
                    oneShot = action.oneShot
                )
            }

            is Action.WriteSamplerTrackKeyIsLocked -> {
                writeSampleTrackKeyIsLocked(
                    action.currentTrack,
                    action.samplerLockKeyEnabled
                )
            }

            is Action.WriteSamplerTrackKeyIsChoppedChecked -> {
                writeSampleTrackIsChoppedChecked(
                    action.currentTrack,
                    action.isChoppedChecked
                )
            }

            is Action.WriteSamplerTrackKey -> {
                // The chosen key is both the target written to the track and the key shown in the
                // view state.
                writeSamplerKey(
                    action.keyString,
                    channel = action.currentTrack,
                    action.keyString,
                    originalKey = action.originalKey
                )
            }

            is Action.WriteSamplerNoteKeyUpTime -> {
                // A null pattern returns from onAction, and no key-up time is written.
                writeSamplerNoteKeyUpTime(
                    action.keyUpTime,
                    action.originalNoteTimeStampKey,
                    action.pattern ?: return,
                    action.trackNumber,
                    action.keyIndex
                )
            }

        }.exhaustive
    }

    /**
     * Keeps kits whose mood matches the recorded mood and whose category is not among the recorded
     * instrument types, then builds the list a user may pick from.
     */
    fun fetchRecommendedSamplerKits() {
        viewModelScope.launch {
            val recordedSamplerTrackData = recordedSamplerTrackDataUseCase()
            val samplerKits = projectStateDataStore.allSamplerKits()
            val filteredSamplerKits: List<LoopKitDetails> =
                samplerKits.filter {
                    // A kit with no mood can only match when the recorded mood is null too.
                    it.mood == recordedSamplerTrackData.moodOfInstrumentsRecorded && !recordedSamplerTrackData.typesOfInstrumentsRecorded.contains(
                        it.category
                    )
                }
            val premiumSamplerKits = filteredSamplerKits.filter { !it.isFree }
            val freeSamplerKits = filteredSamplerKits.filter { it.isFree }
            // A kit with no keysPlayedIn compares null against the lead key scale, so it lands in
            // the different-key list unless that scale is null.
            val loopKitsPlayedInSameMoll =
                filteredSamplerKits.filter { it.keysPlayedIn?.firstOrNull() == recordedSamplerTrackData.leadTrackKeyScale }
            // Every filtered kit falls in exactly one of these two lists, so together they hold
            // all filtered kits.
            val loopKitsPlayedInDifferentMoll =
                filteredSamplerKits.filter { it.keysPlayedIn?.firstOrNull() != recordedSamplerTrackData.leadTrackKeyScale }
            val finalListOfSuggestedKits = mutableListOf<LoopKitDetails>()
            // Non-members get every free kit plus a random pick of premium kits
            if (!userManager.hasMembershipLevelAccess) {
                finalListOfSuggestedKits.addAll(freeSamplerKits)
                finalListOfSuggestedKits.addAll(premiumSamplerKits.shuffled().take(50))
            } else {
                finalListOfSuggestedKits.addAll((loopKitsPlayedInSameMoll + loopKitsPlayedInDifferentMoll).shuffled().take(50))
            }
            // Turns each kit into a card. Null image, genre, mood and category become empty
            // strings. The CTA checks run in order: locked premium gives Unlock, then a kit not
            // yet downloaded gives Download, else Load. unlocked is true for members and for free
            // kits.
            val viewSamplerKits =
                finalListOfSuggestedKits.map { samplerKit ->
                    SuggestedSamplerKit(
                        samplerKit.imageUrl ?: "",
                        samplerKit.genre ?: "",
                        samplerKit.mood ?: "",
                        samplerKit.category ?: "",
                        if (!userManager.hasMembershipLevelAccess && !samplerKit.isFree) "Unlock" else "Load",
                        when {
                            (!userManager.hasMembershipLevelAccess && !samplerKit.isFree) -> CtaMode.UnlockSamplerKitRecommendation
                            !samplerKit.hasBeenDownloaded -> {
                                CtaMode.DownLoadSamplerKitRecommendation
                            }

                            else -> CtaMode.LoadSamplerKitRecommendation
                        },
                        userManager.hasMembershipLevelAccess || samplerKit.isFree,
                        samplerHelper.getCallOutForSuggestedKits(samplerKit.category),
                        samplerKit.previewUrl,
                        samplerKit
                    )
                }
            // The recorded data goes with the cards, so the screen can show it alongside the kits.
            _composeViewStateFlow.updateState(FetchRecommendedSamplerKitsUpdate(recordedSamplerTrackData, viewSamplerKits))
        }
    }

    fun isTrialStarted(key: String): Boolean = featureTrialManager.isTrialStarted(key)
    /**
     * A null message from the trial manager closes the dialog instead of showing it.
     */
    fun startTrial(trialStartDateKey: String, trialLastAlertDateKey: String) =
        updateTrialMsg(featureTrialManager.startTrial(trialStartDateKey, trialLastAlertDateKey))

    /**
     * Always updates the dialog, even when no alert is due; a null message closes it. The Boolean
     * tells the caller whether to show the alert.
     */
    fun checkValidityAndUpdateTrialAlertMessage(
        trialStartDateKey: String,
        trialLastAlertDateKey: String
    ): Boolean {
        val (showAlert, alertMessage) = featureTrialManager.checkAndShowAlert(
            trialStartDateKey,
            trialLastAlertDateKey
        )
        updateTrialMsg(alertMessage)
        return showAlert
    }

    private fun updateTrialMsg(message: String?) {
        viewModelScope.launch {
            // A non-null message opens or refreshes the trial dialog, and null closes it.
            _composeViewStateFlow.updateState(if (message != null) UpdateTrialMsgUpdate(message) else CloseTrialDialogUpdate)
        }
    }

    fun closeTrialDialog() {
        viewModelScope.launch { _composeViewStateFlow.updateState(CloseTrialDialogUpdate) }
    }

    /**
     * Starts the download of one kit. Progress, completion and timeout come back through the
     * listener overrides registered in init. A thrown failure is logged and the screen state is
     * left unchanged.
     */
    fun downLoadSamplerKit(loopKit: LoopKitDetails, fileDirAbsolutePath: String) {
        viewModelScope.launch {
            runCatching {
                downloadSamplerKitsUseCase(fileDirAbsolutePath, listOf(loopKit))
            }.onFailure {
                ErrorReporting.log(
                    "downLoadSamplerKit",
                    "There was an error downloading sampler kit from recommendation screen",
                    "SamplerViewModel",
                    it
                )
            }
        }
    }

    fun closeRecommendationScreen() {
        viewModelScope.launch {
            _composeViewStateFlow.updateState(CloseRecommendationScreenUpdate)
        }
    }

    /**
     * Other methods call this from inside their own coroutines. Because it launches a new
     * coroutine, they do not wait for the effect write or its refresh.
     */
    fun updateDspEffect(writeSamplerDspSettings: WriteEffectSettings) {
        viewModelScope.launch {
            val effectChannel = writeSamplerDspSettings.channel
            val effectSettings = writeSamplerDspSettings.settings
            val currentScreen = writeSamplerDspSettings.currentScreen
            val updatingMaster = writeSamplerDspSettings.updatingMaster
            val updatingMute = writeSamplerDspSettings.updatingMute
            val muteValue = writeSamplerDspSettings.muteValue
            // The repository returns the updated project, and that project is what the refresh
            // event carries.
            val projectDetails = samplerScreenRepository.writeDspEffects(
                effectChannel, effectSettings, currentScreen, updatingMaster, updatingMute, muteValue
            )
            notifyProjectRefresh(projectDetails)
        }
    }

    /**
     * Order: store the rate and post a refresh, push the rate to the mode use case, and only then
     * update the view state. Unlike the toggle writers, the view state changes after the write.
     */
    private fun writeSamplerTrackPlayBackRate(trackNumber: Int, playBackRate: Double) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackPlaybackRate(trackNumber, playBackRate).also {
                notifyProjectRefresh(it)
            }
            setSamplerModeUseCase(trackNumber, rate = playBackRate)
            _samplerViewState.value =
                _samplerViewState.value?.copy(playBackRate = playBackRate)
        }
    }

    /**
     * targetKey is stored on the track and sent to the mode use case, while resultKey is only what
     * the view state shows. A pitch shift is applied only when the key changes.
     */
    private fun writeSamplerKey(
        targetKey: String,
        channel: Int,
        resultKey: String,
        originalKey: String?
    ) {
        viewModelScope.launch {
            samplerScreenRepository.writeSamplerTrackKey(channel, targetKey)
            setSamplerModeUseCase(channel, key = targetKey)
            _samplerViewState.value =
                _samplerViewState.value?.copy(key = resultKey)
            val pitchShiftScaleResult = samplerHelper.getPitchShiftScaleResult(
                originalKey = originalKey,
                targetKey = targetKey
            )
            // Shift the track's pitch when the target key differs from the original one,
            // keeping any existing pitch automation
            if (originalKey != targetKey) {
                // The shift amount comes from the original-to-target key result. The track's
                // stored pitch automation is reused, or an empty map when the track has no pitch
                // effect yet.
                updateDspEffect(
                    WriteEffectSettings(
                        channel = channel,
                        currentScreen = CurrentScreen(Screens.Sampler),
                        settings = DSPEffectsTypes.Pitch(
                            shift = pitchShiftScaleResult.shiftAmount,
                            pitchAutomation = projectStateDataStore
                                .projectState
                                .tracks
                                .samplerTracks[channel]?.dspChannelSetting?.effects?.pitch?.pitchAutomation
                                ?: mutableMapOf(),
                        ),
                    )
                )
            }
        }
    }

    /**
     * Re-keys one track from its kit's key to the target lock key, and sets the rate picked in the
     * selector (a rate menu title) when there is one.
     */
    fun changeKeyForEachSamplerTrack(trackNumber: Int, originalKey: String, rate: String?) {
        // An empty target lock key skips the re-key, but a rate is still written.
        val targetKey = projectStateDataStore.targetLockKey
        if (targetKey.isNotEmpty()) writeSamplerKey(targetKey, trackNumber, targetKey, originalKey)
        rate?.let {
            // The rate goes from display name to a selection to a playback speed before it is
            // stored.
            writeSamplerTrackPlayBackRate(
                trackNumber,
                EffectsConvertValueUtil.convertSamplerPlaybackRateSpeed(samplerHelper.getRateSelectedFromDisplayName(it))
            )
        }
    }

    /**
     * Pushes mode, key and rate for every sampler track to the mode use case only; nothing is
     * written to the repository. A kit whose genre equals the monophony string forces monophony
     * mode, and any other kit keeps its stored mode.
     */
    fun setInitialModeForAllTracks() {
        projectStateDataStore.projectState.tracks.samplerTracks.forEach {
            val samplerMode =
                if (it.value.samplerKit?.genre == application.getString(R.string.monophony)) application.getString(
                    R.string.monophony
                ) else it.value.samplerMode

            setSamplerModeUseCase(
                track = it.value.samplerTrackNumber,
                mode = samplerMode,
                key = it.value.keyToPlayIn,
                rate = it.value.playbackRate,
            )
        }
    }

    /**
     * Returns at once; the load runs in a coroutine with the same arguments. Callers such as
     * prepareSampledKit pass inProgressSamplerKit with justSampled set.
     */
    fun onTrackLoad(
        trackNumber: Int,
        factorySamplerKitToLoad: LoopKitDetails? = null,
        inProgressSamplerKit: LoopKitDetails? = null,
        justSampled: Boolean = false,
        loadingUserLoop: Boolean = false,
        onSamplingTrackReadySetup: Boolean = false,
        samplerMode: String? = null,
    ) {
        viewModelScope.launch {
            loadTrack(
                onSamplingTrackReadySetup = onSamplingTrackReadySetup,
                trackNumber = trackNumber,
                factorySamplerKitToLoad = factorySamplerKitToLoad,
                inProgressSamplerKit = inProgressSamplerKit,
                justSampled = justSampled,
                loadingUserLoop = loadingUserLoop,
                samplerMode = samplerMode,
            )
        }
    }

    private fun writeSampleTrackKeyIsLocked(
        currentTrack: Int,
        samplerLockKeyEnabled: Boolean
    ) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackKeyIsLocked(
                currentTrack,
                samplerLockKeyEnabled
            ).also {
                notifyProjectRefresh(it)
            }
        }
        // This runs right after the launch, without waiting for the repository write, so the
        // toggle shows before the refresh event arrives. The same pattern holds for the next three
        // toggles.
        _samplerViewState.value =
            _samplerViewState.value?.copy(isKeyLocked = samplerLockKeyEnabled)
    }

    private fun writeSampleTrackIsChoppedChecked(
        currentTrack: Int,
        isChoppedChecked: Boolean
    ) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackIsChoppedChecked(
                currentTrack,
                isChoppedChecked
            ).also { notifyProjectRefresh(it) }
        }
        // A null view state stays null; copy only happens when a value exists.
        _samplerViewState.value =
            _samplerViewState.value?.copy(isChopChecked = isChoppedChecked)
    }

    private fun writeSamplerTrackEnableTimeStretch(
        trackNumber: Int,
        enableTimeStretch: Boolean
    ) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackEnableTimeStretch(
                trackNumber = trackNumber,
                enableTimeStretch = enableTimeStretch
            ).also { notifyProjectRefresh(it) }
        }
        // Time stretch is on by default in ViewState, so this write only matters when it changes.
        _samplerViewState.value =
            _samplerViewState.value?.copy(
                timeStretch = enableTimeStretch
            )
    }

    private fun writeSamplerTrackEnablePreChop(
        trackNumber: Int,
        enablePreChop: Boolean
    ) {
        viewModelScope.launch {
            samplerScreenRepository.updateSamplerTrackEnablePreChop(
                trackNumber = trackNumber,
                enablePreChop = enablePreChop
            ).also { notifyProjectRefresh(it) }
        }
        _samplerViewState.value =
            _samplerViewState.value?.copy(
                preChop = enablePreChop
            )
    }

    /**
     * Sets the mode in the use case first, so the attributes fetched next reflect it. The
     * attributes' loop holder supplies isOneShot, which becomes null when there are no attributes.
     * It is stored with the mode and mirrored into the view state.
     */
    internal suspend fun writeSampleTrackMode(trackNumber: Int, mode: String) {
        setSamplerModeUseCase(trackNumber, mode)

        // The kit comes from the view state, not from the stored project.
        val samplerModeAttrs = getSamplerModeAttrUseCase(
            trackNumber,
            _samplerViewState.value?.samplerKitToLoad,
            null
        )

        val projectDetails = samplerScreenRepository.writeSamplerTrackMode(
            trackNumber,
            mode,
            samplerModeAttrs?.loopHolder?.isOneShot
        )
        notifyProjectRefresh(projectDetails)

        _samplerViewState.value = _samplerViewState.value?.copy(
            mode = mode,
            oneShot = samplerModeAttrs?.loopHolder?.isOneShot,
            samplerModeAttributes = samplerModeAttrs
        )
    }

    /**
     * A null SampleChop is passed straight to the repository.
     */
    private fun writeSampleTrackSampleChops(
        trackNumber: Int,
        sampleChops: SampleChop?
    ) {
        viewModelScope.launch {
            val projectDetails =
                samplerScreenRepository.updateSamplerTrackSampleChops(
                    trackNumber,
                    sampleChops)
            notifyProjectRefresh(projectDetails)
        }
    }

    /**
     * Writes the key-up time of a sampler note to the project and refreshes the project.
     */
    private fun writeSamplerNoteKeyUpTime(
        keyUpTime: Long,
        originalNoteTimeStampKey: Long,
        pattern: String,
        trackNumber: Int,
        keyIndex: Int
    ) {
        // The note is found by pattern, track, key index and its original key-down timestamp.
        viewModelScope.launch {
            val projectDetails =
                samplerScreenRepository.updateNoteKeyupTime(keyUpTime,
                    originalNoteTimeStampKey,
                    pattern,
                    trackNumber,
                    keyIndex
                )
            notifyProjectRefresh(projectDetails)
        }

    }

    /**
     * Either argument may be null. What the repository does with a null is up to it, and this
     * method leaves the view state alone.
     */
    internal fun writeSampleTrackModeAndIsOneShot(
        currentTrack: Int,
        mode: String? = null,
        oneShot: Boolean? = null
    ) {
        viewModelScope.launch {
            val projectDetails =
                samplerScreenRepository.writeSamplerTrackMode(
                    currentTrack,
                    mode,
                    oneShot
                )
            notifyProjectRefresh(projectDetails)
        }
    }

    /**
     * Measures the file's duration before storing, so the stored sample carries
     * durationInMilliSec. The sample is passed as a one-item list.
     */
    private fun writeSamplerTrackUserSample(
        trackNumber: Int,
        userSample: LoopHolder
    ) {
        viewModelScope.launch {

            val audioDuration = getAudioDurationUseCase(userSample.userFileAbsolutePath)

            val updatedSample = userSample.copy(
                durationInMilliSec = audioDuration
            )


            val projectDetails =
                samplerScreenRepository.updateSamplerTrackUserSample(
                    trackNumber,
                    listOf(updatedSample)
                )
            notifyProjectRefresh(projectDetails)
        }
    }

    fun getInstalledApps() {
        // Runs on the IO dispatcher, so it posts instead of setting. The copy is built from the
        // value as read at that moment.
        viewModelScope.launch(Dispatchers.IO) {
            val apps = samplerHelper.installedAppList()
            _samplerViewState.postValue(_samplerViewState.value?.copy(installedApps = apps))
        }
    }

    /**
     * Suspends until the kit is replaced, then posts the refresh. Callers must be inside a
     * coroutine.
     */
    internal suspend fun replaceSamplerKit(
        samplerKit: LoopKitDetails,
        trackNumber: Int
    ) {


        val projectDetails =
            samplerScreenRepository.replaceSamplerKitForTrack(trackNumber, samplerKit)
        notifyProjectRefresh(projectDetails)
    }

    /**
     * postValue lets this be called off the main thread.
     */
    fun onFinishedDecodingSample() {
        this._events.postValue(Events.FinishedDecodingSample)
    }

    /**
     * Each key-down is its own event, and the overridden postValue delivers it even when several
     * arrive together.
     */
    fun updateOnKeyDown(keyString: String) {
        this._events.postValue(Events.UpdateOnKeyDown(keyString))
    }

    private fun overWriteInitialSamplerKit(
        samplerKit: LoopKitDetails,
        sampleChops: SampleChop?,
        trackNumber: Int,
        loopHolder: LoopHolder,
        pattern: String
    ) {
        // The repository stores kit, chops, loop holder and pattern together and returns the
        // updated project.
        viewModelScope.launch {
            val projectDetails = samplerScreenRepository.overWriteAndUpdateSamplerKit(
                samplerKit,
                sampleChops,
                trackNumber,
                loopHolder,
                pattern
            )
            notifyProjectRefresh(projectDetails)
        }
    }

    /**
     * Always writes the pitch effect, even when the keys match, unlike writeSamplerKey. When key
     * lock is on, it also stores the target lock key on the track. Both writes are launched, not
     * awaited. It returns the key from the shift result.
     */
    internal fun getAndSetSamplerKitKey(
        originalKey: String?,
        targetKey: String?,
        trackNumber: Int
    ): String? {
        val pitchShiftScaleResult: EffectsConvertValueUtil.PitchShiftKeyResult =
            samplerHelper.getPitchShiftScaleResult(originalKey, targetKey)
        val screen = CurrentScreen(Screens.Sampler)
        val pitchScaleChange = pitchShiftScaleResult.shiftAmount

        val trackType = projectStateDataStore.projectState.tracks.samplerTracks[trackNumber]
        // An empty map stands in when the track has no stored pitch automation.
        val samplerPitchAutomation = trackType?.dspChannelSetting?.effects?.pitch?.pitchAutomation
            ?: mutableMapOf()

        val writeTempSetting =
            WriteEffectSettings(
                trackNumber,
                currentScreen = screen,
                settings = DSPEffectsTypes.Pitch(
                    shift = pitchScaleChange,
                    pitchAutomation = samplerPitchAutomation
                )
            )

        updateDspEffect(
            writeTempSetting
        )
        if (projectStateDataStore.isSamplerLockKeyEnabled) {
            this.writeSamplerKeyFromKeyLockLoading(trackNumber)
        }
        return pitchShiftScaleResult.key
    }

    /**
     * Undoes the last take on the given pattern and track.
     */
    private fun removeSamplerNoteFromUndo(currentPatternSelected: String?, keyIndex: Int, samplerTrack: Int) {
        viewModelScope.launch {
            val refreshProjectDetails =
                samplerScreenRepository.undoLastTake(currentPatternSelected, samplerTrack)
            notifyProjectRefresh(refreshProjectDetails)
        }
    }

    /**
     * Does nothing when pattern is null. The key-down stamp and the sequence clock both use
     * processedTimeStamp.timeStampNote, and currentTrack serves as channel and track alike.
     */
    private fun writeSamplerNote(recordSamplerNOte: RecordSamplerNote) {
        recordSamplerNOte.apply {
            if (pattern != null) {
                val samplerNoteStamp = NoteDetails(
                    pianoKeyIndex = keyIndex,
                    keyDownTimeStamp = processedTimeStamp.timeStampNote,
                    keyUpTimeStamp = keyUpTimeStamp,
                    playerChannel = currentTrack,
                    playSampleStartPosition = startPosition,
                    playSampleStopPosition = stopPosition,
                    originalBpm = originalTemp,
                    playReverse = setReverse,
                    notePositionInSequence = processedTimeStamp.notePositionInSequence,
                    timeStretching = timeStretching,
                    absoluteFilePath = absoluteFilePath,
                    inChopMode = inChopMode,
                    isOneShot = isOneShot,
                    duration = duration,
                    key = key
                )
                val baseNote = AddSamplerPatternNote(
                    currentTrack, pattern,
                    track = currentTrack, sequenceNoteDetailsInstrument = samplerNoteStamp,
                    sequenceMilliSecClock = processedTimeStamp.timeStampNote,
                    barMeasure = barMeasure,
                    beatCount = beatCount,
                    quantizationStyle = quantizationStyle
                )

                println("pianoKeyIndex777 === ${keyIndex}")
                viewModelScope.launch {
                    val refreshProjectDetails = samplerScreenRepository.addSamplerNote(baseNote)
                    notifyProjectRefresh(refreshProjectDetails)
                }
            }
        }
    }

    /**
     * Only stores the key. It posts no refresh and does not touch the mode use case.
     */
    private fun writeSamplerKeyFromKeyLockLoading(trackNumber: Int) {
        viewModelScope.launch {
            samplerScreenRepository.writeSamplerTrackKey(
                trackNumber,
                projectStateDataStore.targetLockKey
            )
        }
    }

    /**
     * True only when the first user sample has a file path. A null track, a null kit or an empty
     * sample list all give false.
     */
    internal fun isAUserKit(projectSavedTrackValues: SamplerTrack?): Boolean {
        val isAUserKit = projectSavedTrackValues?.samplerKit?.userSamples?.firstOrNull()
            ?.userFileAbsolutePath != null
        return isAUserKit
    }

    /**
     * The temp kit's id is the track number as text; track 3 gives "3". The kit name is the file
     * name taken from the sample's path.
     */
    internal fun prepareSamplerKitToLoad(
        samplerTrack: SamplerTrack?,
        isAUserKit: Boolean,
        trackNumber: Int,
        mode: String
    ): LoopKitDetails {

        // The mode string becomes the sample's type. If the track has no first user sample, an
        // empty LoopHolder is wrapped instead.
        return if (isAUserKit) {
            // Wraps the track's first user sample into a temporary kit
            samplerHelper.createTempUseKit(
                listOf(
                    samplerTrack?.samplerKit?.userSamples?.firstOrNull()?.copy(
                        kitName = FileUtils.getNameOfFileFromAbsolutePath(samplerTrack.samplerKit.userSamples?.firstOrNull()?.userFileAbsolutePath),
                        key = samplerTrack.samplerKit.userSamples?.firstOrNull()?.key,
                        sampleType = mode,
                        userFileAbsolutePath = samplerTrack.samplerKit.userSamples?.firstOrNull()?.userFileAbsolutePath
                    )
                        ?: LoopHolder()
                ),
                tempId = trackNumber.toString(),
                musicalKey = samplerTrack?.samplerKit?.userSamples?.firstOrNull()?.key
            )
        } else {
            // Not a user kit: returns the stored kit, or an empty LoopKitDetails when the track
            // has none.
            samplerTrack?.samplerKit ?: LoopKitDetails()
        }
    }


    /**
     * Turns the stored channel volume into a knob value, falling back to 5 when the conversion
     * gives null.
     */
    fun getVolumeValueForView(track: Int): Int {
        return EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
            (projectStateDataStore.projectState.tracks.samplerTracks[track])
                ?.dspChannelSetting?.effects?.gain?.channelVolume
        ) ?: 5
    }

    /**
     * The single route for project refreshes. It goes through the overridden postValue, so
     * refreshes posted in quick succession are each delivered.
     */
    private fun notifyProjectRefresh(projectDetails: Project) {
        _events.postValue(
            Events.NotifyProjectRefresh(
                update = UpdateRefresh.UpdateProjectDetails,
                updatedProject = projectDetails
            )
        )
    }

    fun previewPlaying(playing: Boolean) {
        viewModelScope.launch {
            _composeViewStateFlow.updateState(PreviewPlayingUpdate(playing))
        }
    }

    override fun downloadingSamplerKitProgress(downloadProgress: DownloadProgress) {
        viewModelScope.launch {
            _composeViewStateFlow.updateState(DownloadingSamplerKitProgressUpdate(downloadProgress))
        }
    }

    /**
     * On success it logs an analytics event; on failure it logs the message through Timber.
     */
    override fun downloadingSamplerKitComplete(
        code: Int,
        samplerKitsUpdateForDB: List<LoopKitDetails>
    ) {
        viewModelScope.launch {
            // Marks the download complete before saving, so the UI resets even if the save fails.
            _composeViewStateFlow.updateState(DownloadingSamplerKitCompleteUpdate)

            val result = persistAppRepository.updateSamplerKit(samplerKitsUpdateForDB)
            when (result) {
                is Results.OnSuccess -> {
                    println("Success saving Sampler Kit to DB!!!!")
                    analytics.logCustomEvent(
                        "recommendation_sampler_pack_downloaded",
                        mapOf("sampler pack" to "recommendation")
                    )
                }

                is Results.OnFailed -> Timber.d(result.message)
            }
        }
    }

    /**
     * Only the compose state changes; no retry starts here.
     */
    override fun onDownloadTimeOut() {
        viewModelScope.launch {
            _composeViewStateFlow.updateState(OnDownloadTimeOutUpdate)
        }
    }

    /**
     * Order: set the mode, store the mode with oneShot true, enable time stretch and store the
     * chops. Then analyze the first user sample, store the kit with the analyzed data, reload the
     * track and post the tempo alert. If there is no sample path, or the analyzer gives null, it
     * stops after the first writes, with no refresh.
     */
    fun prepareSampledKit(
        resultingKit: LoopKitDetails,
        trackNumber: Int,
        mode: String,
        sampleChops: SampleChop
    ) {
        viewModelScope.launch {

            setSamplerModeUseCase(trackNumber, mode)
            sampleChops.let {
                samplerScreenRepository.writeSamplerTrackMode(trackNumber, mode, true)
                samplerScreenRepository.updateSamplerTrackEnableTimeStretch(trackNumber, true)
                samplerScreenRepository.updateSamplerTrackSampleChops(trackNumber, sampleChops)
            }

            val samplePath =
                resultingKit.userSamples?.firstOrNull()?.userFileAbsolutePath ?: return@launch
            val analyzedValue = audioEngineUtils.useAnalyzer(samplePath) ?: return@launch

            // Update the sample locally with the analyzed key, tempo, mood and transient positions.

            val sample =
                resultingKit.userSamples?.firstOrNull() ?: return@launch // Exit if null
            // A fractional tempo such as 92.7 becomes 92 both in the kit's tempo here and in the
            // alert below.
            val newSample =
                sample.copy(
                    originalBpm = analyzedValue.originalTempo,
                    key = analyzedValue.musicalKey,
                    transientPositions = analyzedValue.transientPositions,
                )

            // keysPlayedIn becomes a one-item list holding the analyzed key.
            val newDetails =
                resultingKit.copy(
                    mood = analyzedValue.mood,
                    keysPlayedIn = listOf(*setOf(analyzedValue.musicalKey ?: "").toTypedArray()),
                    tempo = analyzedValue.originalTempo.toLong(),
                    userSamples = listOf(
                        newSample
                    )
                )

            // Example: an average of -12 dB gives the threshold for 2, while -20 dB, or exactly
            // -18, gives the one for 0. A null average skips the limiter.
            analyzedValue.averageDb?.let {
                val limiterThreshold =
                    if (it > -18.0f) EffectsConvertValueUtil.convertThresholdDbValue(2) else EffectsConvertValueUtil.convertThresholdDbValue(
                        0
                    )

                val screen = CurrentScreen(Screens.Sampler)

                // With no limiter stored on this track, a default limiter takes the computed
                // threshold.
                val trackEffect =
                    projectStateDataStore.projectState.tracks.samplerTracks[trackNumber]?.dspChannelSetting?.effects?.limiter?.copy(
                        thresholdDb = limiterThreshold
                    ) ?: DSPEffectsTypes.Limiter(thresholdDb = limiterThreshold)
                val changeEvent = WriteEffectSettings(
                    channel = trackNumber,
                    currentScreen = screen,
                    settings = (trackEffect)
                )
                updateDspEffect(changeEvent)

                println("TheLimiterForSamplerHasTurnedUP!")
            }

            val project =
                samplerScreenRepository.replaceSamplerKitForTrack(
                    trackNumber,
                    newDetails
                )
            notifyProjectRefresh(project)
            // The analyzed kit loads as the in-progress kit, marked as just sampled.
            onTrackLoad(trackNumber, null, newDetails, justSampled = true)
            _events.postValue(Events.FollowTempoOfYouTubeSampleAlert(analyzedValue.originalTempo.toInt()))
        }
    }

    /**
     * The current track's controls. Writers change it with copy. The nullable Booleans default to
     * the values the screen starts with.
     */
    data class ViewState(
        val mode: String? = null,
        val playBackRate: Double? = null,
        val timeStretch: Boolean? = true,
        val key: String? = null,
        val isKeyLocked: Boolean? = false,
        val isChopChecked: Boolean? = false,
        val oneShot: Boolean? = true,
        val preChop: Boolean? = true,
        val sampleChops: SampleChop? = null,
        val keyLockDrawable: Drawable? = null,
        val samplerKitToLoad: LoopKitDetails? = null,
        val isAUserKit: Boolean = false,
        val samplerModeAttributes: SamplerModeAttributes? = null,
        val changingKitFromBrowsing: Boolean = false,
        val isShowingKeyOrRateSelectorBoxes: Boolean = false,
        val samplingReady: Boolean = false,
        // Installed apps keyed by name
        val installedApps: Map<String, InstalledApps> = LinkedHashMap()
    )

    /**
     * trialTitle is a string resource id, not text.
     */
    data class TrialDialog(
        val trialMessage: String? = null,
        val trialTitle: Int = R.string.trial_title
    )

    /**
     * YouTubeSearch
     *
     * Holds the list of search categories, the search terms per category,
     * and whether the search view is shown.
     */
    data class YouTubeSearch(
        val categories: List<String> = emptyList(),
        val searchTerms: Map<String, List<String>> = emptyMap(),
        val showView: Boolean = false
    )

    /**
     * A single state object for the Compose parts. Each update object replaces one section of it.
     */
    data class ComposeViewState(
        val recommendedViewState: RecommendedViewState = RecommendedViewState(),
        val trialDialog: TrialDialog = TrialDialog(),
        val youTubeSearchView: YouTubeSearch = YouTubeSearch()
    )

    /**
     * infoTitle and infoBody are string resource ids. downloadProgress is a Float, updated by the
     * progress listener.
     */
    data class RecommendedViewState(
        val suggestedSamplerKits: List<SuggestedSamplerKit> = emptyList(),
        val showRecommendationScreen: Boolean = false,
        val downloadProgress: Float = 0f,
        val musicalKeyScale: String? = null,
        val previewPlaying: Boolean = false,
        val downloadComplete: Boolean = false,
        val downloadInProgress: Boolean = false,
        val infoTitle: Int = R.string.info_title,
        val infoBody: Int = R.string.info_body,
        val showNetworkError: Boolean = false
    )

    /**
     * One card per kit, built in fetchRecommendedSamplerKits. cta holds the button label, and
     * ctaMode the action behind it.
     */
    data class SuggestedSamplerKit(
        val imageUrl: String,
        val genre: String,
        val mood: String,
        val instrumentType: String,
        val cta: String,
        val ctaMode: CtaMode = CtaMode.DownLoadSamplerKitRecommendation,
        val unlocked: Boolean = false,
        val callOut: String,
        val previewUrl: String? = null,
        val samplerKit: LoopKitDetails? = null
    )

    /**
     * Chosen per kit with unlock first, then download, then load.
     */
    sealed class CtaMode {
        object LoadSamplerKitRecommendation : CtaMode()
        object DownLoadSamplerKitRecommendation : CtaMode()
        object UnlockSamplerKitRecommendation : CtaMode()
    }

    /**
     * updatedProject is nullable, but this view model only posts it non-null.
     */
    sealed class Events {
        data class NotifyProjectRefresh(val update: UpdateRefresh, val updatedProject: Project?) : Events()
        object FinishedDecodingSample : Events()
        object SetUserSampleUI : Events()
        /**
         * Plain classes without equals, so two posts with the same value are still separate
         * instances.
         */
        class UpdateOnKeyDown(val keyString: String): Events()
        class FollowTempoOfYouTubeSampleAlert(val originalTempo: Int) : Events()
    }

    /**
     * Fields are read by name in onAction, so their order here need not match the handlers'
     * parameter order.
     */
    sealed class Action {
        data class WriteSamplerNote(
            val recordSamplerNote: RecordSamplerNote
        ) : Action()
        data class WriteSamplerNoteKeyUpTime(
            val keyUpTime: Long,
            val pattern: String?,
            val trackNumber: Int,
            val originalNoteTimeStampKey: Long,
            val keyIndex: Int
        ) : Action()
        data class WriteSamplerTrackPlayBackRate(
            val trackNumber: Int,
            val playBackRate: Double
        ) : Action()
        data class WriteSamplerTrackEnableTimeStretch(
            val trackNumber: Int,
            val enableTimeStretch: Boolean
        ) : Action()
        data class WriteSamplerTrackEnablePreChop(
            val trackNumber: Int,
            val enablePreChop: Boolean
        ) : Action()
        data class WriteSamplerTrackUserSample(
            val trackNumber: Int,
            val userSample: LoopHolder
        ) : Action()
        data class WriteSampleTrackSampleChops(
            val trackNumber: Int,
            val sampleChops: SampleChop?
        ) : Action()
        data class WriteSampleTrackMode(
            val trackNumber: Int,
            val mode: String
        ) : Action()

        class WriteSamplerTrackKey(val currentTrack: Int, val keyString: String, val originalKey:String?) : Action()
        class WriteSamplerTrackKeyIsLocked(val currentTrack: Int, val samplerLockKeyEnabled: Boolean) : Action()
        class WriteSamplerTrackIsOneShot(val currentTrack: Int, val oneShot: Boolean) : Action()
        class WriteSamplerTrackKeyIsChoppedChecked(val currentTrack: Int, val isChoppedChecked: Boolean) : Action()
        data class ReplaceSamplerKit(val trackNumber: Int, val samplerKit: LoopKitDetails) : Action()
        data class OverWriteInitialSamplerKit(
            val trackNumber: Int,
            val loopHolder: LoopHolder,
            val samplerKit: LoopKitDetails,
            val sampleChops: SampleChop?,
            val pattern: String
        ) : Action()

        /**
         * trackNumber goes to undoLastTake as the sampler track.
         */
        data class RemoveSamplerNoteFromUndo(
            val trackNumber: Int,
            val keyIndex: Int,
            val currentPatternSelected: String?
        ) : Action()
    }
}
