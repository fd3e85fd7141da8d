/*
 * Coordinates the app's playback, project, kit, MIDI, export and account state for its screens,
 * exposing three LiveData streams: the UI view state, the engine data handed to the engine clock,
 * and one-off ProjectEvents. Screens drive it through onAction and the public methods, while
 * SetUp, ProjectDetailsRepository, MidiControlManager, the engine clock,
 * ProgressAlertCompleteManager and CustomerRepository call back into it through the listeners
 * registered in init. Most changes are copy-on-write: a new immutable state is built with copy and
 * stored back, either directly on the main thread or through the update helper. Project edits go
 * to ProjectDetailsRepository first, and the project it returns is folded back into the engine
 * data.
 */
package com.garrezo.viewmodel

import android.media.AudioManager
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import evraLio.MainUiViewState
import evraLio.ProgressState
import com.google.firebase.auth.FirebaseUser
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.engine.EngineClock
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.SongExportHelper
import com.garrezo.helpers.factory.ProjectFactory
import com.garrezo.managers.CopyAndPasteManager
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.MidiControlManager
import com.garrezo.managers.ProgressAlertCompleteManager
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.networking.AdminLevelResponse
import com.garrezo.networking.CloudServerResponse
import com.garrezo.networking.CustomerRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.utility.AudioEngineUtils
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.LibraryUpdateSchedulerUtils
import com.garrezo.utility.exhaustive
import engine.EngineData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import midi.MidiMessage
import networking.DownloadProgress
import networking.KitUpdateResults
import project.CurrentScreen
import project.Data
import project.MasterEffects
import project.MixedDownAudioLocations
import project.Pad
import project.PatternDetails
import project.Project
import project.ProjectAction
import project.ProjectEvents
import project.Result
import project.SamplerTrack
import project.Screens
import project.Song
import project.Tracks
import project.UpdateRefresh
import sampler.LoopKitDetails
import timber.log.Timber

/**
 * Depends on every collaborator being injected, and registers itself with six of them in init, so
 * it starts receiving their callbacks as soon as it is built.
 */
class MainViewModel @Inject constructor(
    val projectDetailManager: ProjectDetailsRepository,
    private val projectTimingDetails: ProjectTimingDetails,
    val sharedPrefManager: SharedPrefManager,
    val projectStateDataStore: ProjectStateDataStore,
    private val copyAndPasteManager: CopyAndPasteManager,
    private val engineClock: EngineClock,
    private val userManager: UserManager,
    private val featureManager: FeatureManager,
    private val audioEngineUtils: AudioEngineUtils,
    private var midiManager: MidiControlManager,
    val persistAppRepository: PersistAppRepository,
    internal val customerRepository: CustomerRepository,
    private val setUp: SetUp,
    private val progressAlertCompleteManager: ProgressAlertCompleteManager,
    private val songExportHelper: SongExportHelper,
    private var projectFactory: ProjectFactory
) : ViewModel(), ProjectDetailsRepository.DetailManagerListener, MidiControlManager.MidiListener,
    SetUp.KitUpdateListener, SetUp.DownloadListener, ProgressAlertCompleteManager.CompleteListener,
    CustomerRepository.CustomerListener, AutoSaveable {

    companion object {
        /**
         * Mode codes passed with play, stop, record and arm requests and stored in the engine
         * data's mode field.
         */
        const val SONG_MODE = 422
        const val PERFORM_MODE = 142
        /**
         * Milliseconds between auto-saves: 300,000 ms is five minutes.
         */
        const val AUTO_SAVE_INTERVAL = 300_000L
    }

    /**
     * Starts null and is given a default MainUiViewState in init, so the non-null assertions used
     * by several setters rely on init having run.
     */
    private val _mainUiViewState = MediatorLiveData<MainUiViewState>()
    /**
     * The sampler kit chosen for loading: posted by requestSamplerKitLoad, set by the random kit
     * pick for new projects, and cleared to null when an existing project is opened.
     */
    val selectedKit = MutableLiveData<LoopKitDetails?>()
    /**
     * Written both with value, which must happen on the main thread, and with postValue from any
     * thread; several posts made before the main thread runs reach observers as only the last one.
     */
    internal val _events = MediatorLiveData<ProjectEvents>()
    /**
     * Given a default EngineData in init, so the update helper, which skips a null value, can
     * change it from the start.
     */
    private val _engineData = MediatorLiveData<EngineData>()
    /**
     * Optional host callbacks; every call goes through a null-safe call, so with no host set those
     * notifications are dropped.
     */
    private var updateListener: UpdateListener? = null
    /**
     * Must be set before an undo is tapped on the Drums screen, since the field is lateinit and
     * has no null check.
     */
    private lateinit var drumsUndoListener: DrumsUndoListener
    /**
     * Must be set before an undo is tapped on the Sampler screen, for the same reason as the drums
     * listener.
     */
    private lateinit var samplerUndoListener: SamplerUndoListener
    /**
     * The latest tempo work; updateProjectTempo runs new tempo work after this one completes.
     */
    internal var debounceJob: Job? = null
    val sharedMainUIViewState: LiveData<MainUiViewState> = _mainUiViewState
    val projectEvents: LiveData<ProjectEvents> = _events
    val engineData: LiveData<EngineData> = _engineData
    private val _uiEvents = MutableLiveData<Events>()
    /**
     * Requests from a screen that the host acts on: set the tempo, show the suggested loops.
     */
    val uiEvents: LiveData<Events> = _uiEvents
    private val _screenRequest = MutableLiveData<Screens>()
    /**
     * The screen a page asks the host to switch to.
     */
    val screenRequest: LiveData<Screens> = _screenRequest

    sealed class Events {
        object AttemptToSetTempo : Events()
        object ShowSuggestedLoops : Events()
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun onUiEvent(event: Events) {
        _uiEvents.value = event
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun screenUiEvent(screen: Screens) {
        _screenRequest.value = screen
    }

    /**
     * The engine data, as the Song screen asks for it.
     */
    @JvmName("engineDataForScreens")
    fun getEngineData(): LiveData<EngineData> = engineData

    /**
     * Implemented by the host; this class calls it to stop players, to pass on every engine-clock
     * progress state, to refresh DSP effects after a pattern change and to forward MIDI effect
     * messages.
     */
    interface UpdateListener {
        fun stopAllPlayers()
        fun updateProgressState(progressState: ProgressState)
        fun updateDspEffectSettingsOnPatternChange()
        fun dispatchMidiMessageToEffects(midiMessage: MidiMessage)
    }

    fun setDrumsUndoListener(undoListener: DrumsUndoListener) {
        drumsUndoListener = undoListener
    }

    fun setSamplerUndoListener(undoListener: SamplerUndoListener) {
        samplerUndoListener = undoListener
    }

    interface DrumsUndoListener {
        fun drumsUndo()
    }

    interface SamplerUndoListener {
        fun samplerUndo()
    }

    fun setUpdateListener(activityListener: UpdateListener) {
        this.updateListener = activityListener
    }

    /**
     * The UI state is assigned before the engine clock listener is registered, because those
     * callbacks change _mainUiViewState's value, and a change to a null value is skipped.
     */
    init {
        // Filled before any listener is registered so callbacks arriving during setup find a
        // non-null engine state to copy.
        _engineData.value = EngineData()
        setUp.setUpKitUpdateListener(this)
        setUp.setUpDownloadListener(this)
        projectDetailManager.setUpListener(this)
        _mainUiViewState.value = MainUiViewState()
        setupEngineClockUpdateListener()
        midiManager.setupMidiListener(this)
        progressAlertCompleteManager.setUpCompleteListener(this)
        customerRepository.setupListener(this)
    }

    /**
     * Of its three methods, only onLoginResults is called in this class, from the OnUserLogin
     * action.
     */
    open interface AuthenticatedListener {
        fun onLoginResults(authenticated: Boolean)
        fun onRegisterResults(registered: Boolean)
        fun onPasswordResetResults(results: Boolean)
    }

    /**
     * Never assumed to be set: the OnUserLogin branch checks isInitialized before using it.
     */
    private lateinit var authenticatedListener: AuthenticatedListener

    /**
     * Launched in viewModelScope and handed to saveNewCustomerWork with this view model; the null
     * token and order id are passed through as they are.
     */
    private fun saveNewCustomer(
        email: String,
        purchaseToken: String?,
        orderId: String?
    ) {
        viewModelScope.launch {
            saveNewCustomerWork(
                purchaseToken,
                orderId,
                this@MainViewModel,
                email
            )
        }
    }


    /**
     * Suspends on the repository write, then folds the project it returns into the engine data; a
     * null project leaves the engine data unchanged.
     */
    private fun updateProjectInfo(details: PatternDetails) {
        viewModelScope.launch {
            val project = projectDetailManager.updateProjectInfo(details)
            refreshProjectDetails(UpdateRefresh.UpdateProjectDetails, project)
        }
    }

    /**
     * Applies the change to the state's current value on the main thread, whichever thread asks
     * (the engine clock's too), so no change is lost to one copied from an older value.
     */
    private fun <T> MutableLiveData<T>.update(change: (T) -> T) {
        viewModelScope.launch { value?.let { value = change(it) } }
    }

    /**
     * Changes the selected pad and the whole current screen in one copy, so observers never see
     * the pad paired with the old screen.
     */
    fun updatePadSelected(pad: Pad, screen: CurrentScreen) {
        _mainUiViewState.update { it.copy(padSelected = pad, currentScreen = screen) }
    }

    /**
     * Connects the engine clock's callbacks to this view model's state, so clock-driven changes go
     * through update or postValue rather than direct writes.
     */
    private fun setupEngineClockUpdateListener() {
        engineClock.setUpUpdateListener(object : EngineClock.UpdateListener {
            // Also clears songLiveExportStart, so a stop from the clock ends any live export flag
            // at the same time.
            override fun stopSongModePlayback(endPlayback: Boolean) {
                _mainUiViewState.update {
                    it.copy(
                        stopSongModePlayBack = endPlayback,
                        songLiveExportStart = false
                    )
                }
            }

            override fun updateProgressState(progressState: ProgressState) {
                // Only the song clock progress updates the export progress, with the millisecond
                // clock narrowed to an Int; every progress state, this one included, is then
                // passed to the host.
                if (progressState is ProgressState.UpdateSongClockProgress)  {
                    _mainUiViewState.update { it.copy(songExportProgress = progressState.songMilliSecClock.toInt()) }
                }
                updateListener?.updateProgressState(progressState)
            }

            override fun stopMixDown() {
                endLiveMixdown()
            }

            override fun updateCountIn(countIn: Int, showCountIn: Boolean) {
               // postValue is used since this callback comes from the engine clock rather than a
               // main-thread caller.
               _events.postValue(ProjectEvents.UpdateCountInClock(countIn, showCountIn))
            }

            override fun notifyBarMeasureChangeFromPlaybackEngine(
                quantizeStyle: Int?,
                bar: Int?,
                pattern: String
            ) {
                // Hands the bar and pattern change to notifyBarMeasureChangeWork inside
                // viewModelScope, so it runs on the main thread.
                viewModelScope.launch {
                    notifyBarMeasureChangeWork(this@MainViewModel, quantizeStyle, bar, pattern)
                }
            }
        })
    }

    /**
     * Posts only the event; observers of EndMixdown do the actual teardown.
     */
    fun endLiveMixdown() {
        _events.postValue(ProjectEvents.EndMixdown)
    }

    /**
     * Ends the track mixdown in the audio engine first, then stops song playback and clears the
     * export flags.
     */
    fun cancelLiveMixDown() {
        audioEngineUtils.endTrackMixDown()
        stopSongForLiveExport()
    }

    /**
     * Only the Drums and Sampler screens have an undo; on any other screen, or with no current
     * screen, the tap does nothing.
     */
    private fun onUndoTapped() {
        _mainUiViewState.value?.currentScreen?.screen?.let { screen ->
            if (screen == Screens.Drums) {
                drumsUndoListener.drumsUndo()
            }
            if (screen == Screens.Sampler) {
                samplerUndoListener.samplerUndo()
            }
        }
    }

    //Called when bar measure changes
    internal fun notifyChangeOfBarOrPattern(
        quantizeStyle: Int? = 1,
        bar: Int?,
        patternTitle: String? = _engineData.value?.patternSelected
    ) {
        patternTitle?.let {
            onPatternSelected(it, bar, quantizeStyle)
        }
    }

    /**
     * Reloads tracks and master effects from the data store so the engine plays the pattern with
     * the current project state.
     */
    private fun onPatternSelected(
        patternTitle: String,
        bar: Int? = null,
        quantizeStyle: Int? = 1
    ) {
        val tracks = projectStateDataStore.projectState.tracks
        val projectMasterEffects = projectStateDataStore.projectState.projectMasterEffects

        _engineData.update {
            it.copy(
                patternSelected = patternTitle,
                tracks = tracks,
                projectMasterEffects = projectMasterEffects
            )
        }

        // Set directly rather than through update, so this must run on the main thread; when no
        // bar is given, the current pattern's bar from the timing details is used.
        _mainUiViewState.value = _mainUiViewState.value?.copy(
            quantizeStyle = quantizeStyle,
            currentBarMeasure = bar ?: projectTimingDetails.getBarForCurrentPattern()
        )
        updateListener?.updateDspEffectSettingsOnPatternChange()
        println("reset clock to zero --> Success pattern change!!!")
    }

    /**
     * isMillisecondClockPlaying mirrors isPlaying. Missing tracks or master effects are replaced with
     * empty defaults.
     */
    private fun updateIsPlaying(isPlaying: Boolean, mode: Int) {
        // Clears stopSongModePlayBack on both start and stop so a previous song-mode stop request
        // does not carry into the next playback.
        _mainUiViewState.value = _mainUiViewState.value!!.copy(
            isPlaying = isPlaying,
            isMillisecondClockPlaying = isPlaying,
            stopSongModePlayBack = false
        )
        _engineData.value = _engineData.value?.copy(
            projectMasterEffects = projectStateDataStore.projectState.projectMasterEffects
                ?: MasterEffects(),
            tracks = projectStateDataStore.projectState.tracks ?: Tracks(),
            mode = mode
        )
    }

    /**
     * Both setters write LiveData values directly and so must be called on the main thread.
     */
    fun updateIsRecording(isRecording: Boolean, mode: Int) {
        _mainUiViewState.value = _mainUiViewState.value!!.copy(isRecording = isRecording)
        _engineData.value = _engineData.value?.copy(mode = mode)
    }

    fun updateIsArmedToRecord(isArmedToRecord: Boolean, mode: Int) {
        _mainUiViewState.value = _mainUiViewState.value!!.copy(isArmedToRecord = isArmedToRecord)
        _engineData.value = _engineData.value?.copy(mode = mode)
    }

    /**
     * Copies only screen, selected channel, mixer view and current pattern into the existing
     * CurrentScreen, keeping its other fields as they were.
     */
    fun updateCurrentScreen(currentScreen: CurrentScreen) {
        _mainUiViewState.value =  _mainUiViewState.value!!.copy(
            currentScreen = _mainUiViewState.value!!.currentScreen.copy(
                screen = currentScreen.screen,
                selectedChannel = currentScreen.selectedChannel,
                mixerView = currentScreen.mixerView,
                currentPattern = currentScreen.currentPattern
            )
        )
    }

    /**
     * Sets the track index as given, with no range check.
     */
    fun updateCurrentSamplerTrackSelected(currentTrack: Int) {
        _engineData.value = _engineData.value?.copy(samplerTrackSelected = currentTrack)
    }

    /**
     * refreshSongArrangement is reset to false here, after refreshSongPatternArrangement has set it to true.
     */
    private fun updateEngineData(project: Project) {
        _engineData.update {
            it.copy(
                tracks = project.tracks,
                song = project.song,
                projectMasterEffects = project.projectMasterEffects,
                refreshSongArrangement = false
            )
        }
    }

    /**
     * A null project, such as one the repository could not return, ends the refresh with no
     * change.
     */
    fun refreshProjectDetails(updateRefresh: UpdateRefresh, project: Project?) {
        when(project) {
                null -> return
                else -> {}
            }
      // Calling exhaustive on the when makes it an expression, so every UpdateRefresh case has to
      // be handled here.
      return  when (updateRefresh) {
            UpdateRefresh.UpdateProjectDetails -> updateEngineData(project)
        }.exhaustive
    }

    /**
     * Reached through the detail manager listener; the flag stays true until the next project
     * refresh clears it in updateEngineData.
     */
    override fun refreshSongPatternArrangement() {
        _engineData.update { it.copy(
            refreshSongArrangement = true
            )
        }
    }

    /**
     * Reset first so the load that follows treats the project as new, not as one whose sampler
     * kits come from a saved project.
     */
    fun onCreateNewProject(createNewProject: ProjectEvents.NewProjectCreated?) {
        projectStateDataStore.loadingSamplerKitFromProject = false
        // A null event gives a null result and falls to the no-op branch; a failure with no
        // message posts nothing.
        when (val results = createNewProject?.results) {
            is Result.OnFailure -> {
                results.data?.message?.let {
                    _events.postValue(ProjectEvents.OnShowToast(it))
                }
            }
            is Result.OnSuccess -> {
                // The success event is posted before the project is loaded, so observers may see
                // it before the engine data changes.
                _events.postValue(createNewProject)
                createNewProject.newProject?.let { newProject ->
                    val updatedProject = projectFactory.setProjectTempoByGenre(newProject)
                    // The project is first given the tempo for its genre, loaded as a new project,
                    // and then gets a random drum and sampler kit for that genre; with no genre,
                    // no kits are picked.
                    initialProjectLoad(updatedProject, isExistingProject = false).apply {
                        newProject.genre?.let {
                            createNewProjectInitialLoadRandomDrumKitAndSampler(it)
                        }
                    }
                }

            }
            else -> {
                //NO-OP
            }
        }.exhaustive
    }

    /**
     * Loads a project into the state and engine; the auto-save job starts even when the project
     * has no id.
     */
    fun initialProjectLoad(project: Project, isExistingProject: Boolean) {
        setupAutoSave(AUTO_SAVE_INTERVAL, project)
        // Stops any song-mode playback first; the stop only acts when something is playing.
        onAction(ProjectAction.OnStop(mode = SONG_MODE))
        projectStateDataStore.loadingSamplerKitFromProject = isExistingProject
        // Without a project id, nothing past this point runs: no tempo, data store or engine data
        // changes.
        project.projectId?.let { projectId ->
            sharedPrefManager.setProjectId(projectId)
            BpmUtils.setTimeSignature(project.timeSignature)
            projectDetailManager.saveToDataStore(project)
            // Tempo is queued through updateProjectTempo, so it waits behind any tempo work
            // already running.
            updateProjectTempo(project.tempo.toInt())
            _mainUiViewState.update {
                it.copy(
                    projectId = projectId,
                    currentBarMeasure = project.patternAttributes[sharedPrefManager.getCurrentPatternSelected()]?.barMeasure
                )
            }
            _engineData.update {
                it.copy(
                    tracks = project.tracks,
                    patternSelected = it.patternSelected ?: "P1",
                    song = project.song,
                    isExistingProject = isExistingProject,
                    loadedDrumKit = findDrumKit(project.tracks.drumTracks[1]?.kitId) ?: DrumKit()
                )
            }
            if (isExistingProject) {
                // Cleared so a sampler kit chosen earlier is not loaded over the saved project's
                // own kits.
                selectedKit.value = null
            }
        }
    }

    /**
     * Searches the factory kits before the user kits, so on a shared id the factory kit is
     * returned.
     */
    private fun findDrumKit(kitId: String?): DrumKit? {
        val allDrumKits =
            projectStateDataStore.allDrumKits() + projectStateDataStore.allUserDrumKits()
        return allDrumKits.find { drumKit -> drumKit.drumKitId == kitId }
    }

    /**
     * Hands the button code and optional name to saveProjectWork in viewModelScope.
     */
    fun saveProject(button: Int, name: String? = null) {
        viewModelScope.launch {
            saveProjectWork(button, this@MainViewModel, name)
        }
    }

    fun loadDrumKit(
        drumKit: DrumKit,
        usingDrumKitSequencePresetDSPSettings: Boolean = false,
        isStaging: Boolean = false,
    ) {
        // Set before the access check, so the staging flag changes even when the kit is not
        // loaded.
        projectStateDataStore.isStaging = isStaging
        // Because && binds tighter than ||, a kit loads when it is free, is a user kit, or is paid
        // and the user has DrumKits access; for example, a paid factory kit without access leaves
        // the state as it was.
        if ((!drumKit.isFree &&
                    featureManager.userHasAccess(FeatureManager.RestrictedFeatures.DrumKits) ||
                    drumKit.isFree || drumKit.isUserKit)
        ) {
            _engineData.update {
                it.copy(
                    loadedDrumKit = drumKit,
                    usingDrumKitSequencePresetDSPSettings = usingDrumKitSequencePresetDSPSettings,
                    isExistingProject = false
                )
            }
            // Also marks isExistingProject false so the engine applies this kit rather than the
            // project's saved one.
            projectStateDataStore.loadedDrumKit(drumKit)
            _mainUiViewState.update { it.copy(userDrumKit = null) }
        }
    }


    /**
     * Replaces the loaded kit without the access check or the data store update that loadDrumKit
     * does.
     */
    fun updateDrumKitState(drumKit: DrumKit) {
        _engineData.update { it.copy(loadedDrumKit = drumKit) }
        _mainUiViewState.update { it.copy(userDrumKit = null) }
    }

    /**
     * The preset request sits in the UI state until an observer acts on it; the DSP refresh that
     * follows does nothing.
     */
    fun loadDrumKitPreset(drumKitPresetToLoad: DrumKitPresetToLoad?) {
        _mainUiViewState.update { it.copy(drumKitPresetRequest = drumKitPresetToLoad) }
        refreshDSPSettings()
    }

    fun requestSamplerKitLoad(loopKit: LoopKitDetails) {
        // The same rule as drum kits, minus user kits: free kits, or paid kits when SamplerKits
        // access is granted. postValue lets this be called from any thread.
        if ((!loopKit.isFree &&
                    featureManager.userHasAccess(FeatureManager.RestrictedFeatures.SamplerKits) ||
                    loopKit.isFree)
        ) {
            selectedKit.postValue(loopKit)
        }
    }

    /**
     * Mutates the project's sampler track map in place and posts nothing, so observers only see
     * the change once the project is refreshed elsewhere.
     */
    private fun updateInstrumentTrackDetails(
        audioTrackMixDownFileUri: Uri,
        pattern: String,
        trackNumber: Int,
        project: Project
    ) {
        val samplerTracks = project.tracks.samplerTracks
        // An empty map and a missing track number both end in a new track keyed by trackNumber,
        // holding one location.
        if (samplerTracks.isEmpty()) {
            samplerTracks[trackNumber] = SamplerTrack(
                samplerTrackNumber = trackNumber,
                mixedDownAudioLocation = mutableMapOf(Pair(audioTrackMixDownFileUri.toString(), MixedDownAudioLocations(audioTrackMixDownFileUri.toString(), pattern)))
            )
        } else {
            var isNewTrack = true
            // Matches on each track's samplerTrackNumber, not its map key; a match stores the
            // location keyed by the URI string, replacing an earlier entry for the same URI.
            samplerTracks.forEach { samplerTrack ->
                if (samplerTrack.value.samplerTrackNumber == trackNumber) {
                    samplerTrack.value.mixedDownAudioLocation[audioTrackMixDownFileUri.toString()] = MixedDownAudioLocations(audioTrackMixDownFileUri.toString(), pattern)
                    isNewTrack = false
                }
            }
            if (isNewTrack) {
                samplerTracks[trackNumber] = SamplerTrack(
                    samplerTrackNumber = trackNumber,
                    mixedDownAudioLocation = mutableMapOf(Pair(audioTrackMixDownFileUri.toString(), MixedDownAudioLocations(audioTrackMixDownFileUri.toString(), pattern)))
                )
            }
        }
    }

    /**
     * Null only when no view state has been set.
     */
    fun isPlaying(): Boolean? = _mainUiViewState.value?.isPlaying

    /**
     * Routes every ProjectAction; most project edits go through updateProjectInfo, while playback
     * and copy actions change state or post events here.
     */
    fun onAction(action: ProjectAction) {
        when (action) {
        is ProjectAction.OnSaveRecodingClip -> {
            updateProjectInfo(action.audioRecording)
        }
        is ProjectAction.OnStop -> {
            // A stop while not playing does nothing, so repeated stop requests are harmless.
            _mainUiViewState.value?.let { mainUiViewState ->
                if (mainUiViewState.isPlaying) {
                    // Flips the state first, then resets the count-in, stops the clock and the
                    // host's players; in song mode it also stops song audio tracks and reselects
                    // the current pattern so its bar and quantize style are shown again.
                    updateIsPlaying(false, action.mode)
                    _events.postValue(ProjectEvents.UpdateCountInClock(countInCount = 0, state = false))
                    engineClock.stopPlayEngine()
                    updateListener?.stopAllPlayers()
                    if (action.mode == SONG_MODE) {
                        engineClock.stopSongAudioTracks()
                        notifyChangeOfBarOrPattern(
                            bar = projectTimingDetails.getBarForCurrentPattern(),
                            quantizeStyle = projectTimingDetails.getQuantizeStyleForPattern(),
                            patternTitle = sharedPrefManager.getCurrentPatternSelected()
                        )
                    }
                }
            }
        }
        is ProjectAction.OnPlay -> {
            // Play needs both a view state and engine data, and is ignored while already playing.
            _mainUiViewState.value?.let {
                _engineData.value?.let { engineData ->
                    if (!it.isPlaying) {
                        updateIsPlaying(true, action.mode)
                        // The engine receives the view state read before the playing flag was set.
                        engineClock.startPlayEngine(it, engineData, action.mode)
                    }
                }
            }
        }
        is ProjectAction.OnPatternSelected -> onPatternSelected(sharedPrefManager.getCurrentPatternSelected() ?: "P1", quantizeStyle = projectTimingDetails.getQuantizeStyleForPattern())
        is ProjectAction.OnCopyPattern -> {
            // The copy manager's result becomes the next event; with no engine data the event
            // becomes null.
            _events.value = _engineData.value?.let { engineData ->
                copyAndPasteManager.copyPattern(
                    action.currentPatternSelected,
                    currentBar = projectTimingDetails.getBarForCurrentPattern(),
                    targetBar = action.targetBar,
                    mode = action.mode,
                    engineData = engineData,
                    copyDrums = action.copyDrums,
                    copySampler = action.copySampler,
                    isPatternSnapShot = action.patternSnapShot
                )
            }
        }
        is ProjectAction.OnExtendToMatchConfirmed -> {
            // A null result from the extend posts no event, but the tempo is still re-applied.
            _engineData.value?.let { engineData ->
                copyAndPasteManager.extendPatternToSequence(
                    action.targetBar,
                    action.currentBar,
                    action.copyDrums,
                    action.copySampler,
                    action.pattern,
                    action.mode,
                    engineData
                )?.let { newProjectEvent ->
                    _events.value = newProjectEvent
                }
                // Tempo is re-applied after the extend, queued behind any earlier tempo update like
                // any other.
                updateProjectTempo(BpmUtils.getProjectTempo().toInt())
            }
        }
        is ProjectAction.OnPastePattern -> {
            // Only announces the paste target and origin; the paste itself arrives later through
            // OnPasteCompletePattern.
            _events.value = ProjectEvents.PastePatternEvent(
                targetPattern = action.targetPattern,
                patternOrigin = action.patternOrigin
            )
        }
        is ProjectAction.OnDeletePattern -> {
            // A null pattern to delete is ignored.
            action.patternToDelete?.let {
                updateProjectInfo(
                    details = PatternDetails.DeletePattern(
                        patterToDelete = it,
                        deleteDrums = action.deleteDrums,
                        deleteSampler = action.deleteSampler
                    )
                )
            }
        }
        is ProjectAction.OnUpdateTopLevelInstrumentPatternDetails -> {
            updateProjectInfo(action.detailsToUpdate)
        }
        is ProjectAction.OnUpdateInstrumentTrackDetails -> {
            // Edits the given project object, not the data store's copy.
            updateInstrumentTrackDetails(action.audioTrackMixDownFileUri,
            action.pattern,
            action.trackNumber,
            action.project
            )
        }
        is ProjectAction.UpdateProjectTempoForAllPatterns -> {
            updateProjectInfo(action.detailsToUpdate)
        }
        is ProjectAction.LoadMidiSamplePatternPreset -> {
            updateProjectInfo(action.patterns)
        }
        is ProjectAction.SaveNewUserDetails -> {
            saveNewCustomer(
                action.email,
                action.purchaseToken,
                action.orderId
            )
        }
        is ProjectAction.OnUserLogin -> {
            // Guarded by isInitialized, so a login result with no listener set is dropped rather
            // than throwing.
            if (::authenticatedListener.isInitialized) {
                authenticatedListener.onLoginResults(action.authenticated)
            } else Unit
        }
        is ProjectAction.RemoveMidiSequencePreset -> {
            updateProjectInfo(action.patternToRemove)
        }
        is ProjectAction.RefreshUserEnrollmentStatus -> {
        }
        is ProjectAction.OnShowSubscribeScreen -> {
            _events.value = ProjectEvents.ShowSubscribeScreen
        }
        is ProjectAction.OnPasteCompletePattern -> {
            updateProjectInfo(
                PatternDetails.OnPasteCompletePattern(
                    action.drumPattern,
                    action.samplerPattern,
                    action.pasteDrums,
                    action.pasteSampler
                )
            )
        }
        is ProjectAction.OnPasteSamplerPattern -> {
        }
        is ProjectAction.OnSetupMidi -> {
            setupMidi()
        }
        is ProjectAction.WritePatternBarMeasure -> {
            // The bar change is written and then applied at once to the pattern in the engine
            // data, using the new quantize style and bar.
            updateProjectInfo(PatternDetails.WritePatternBarChange(targetPattern = action.targetPattern, patternAttributes = action.patternAttributes))
            notifyChangeOfBarOrPattern(
                quantizeStyle = action.patternAttributes.quantizeStyleView,
                bar = action.patternAttributes.barMeasure
            )
        }
        is ProjectAction.LoadDrumKitDSPSettings -> updateProjectInfo(action.settings)
        is ProjectAction.WriteProjectTempo -> updateProjectInfo(action.bpm)
        is ProjectAction.OnUndoTapped -> onUndoTapped()
        is ProjectAction.OnCopyNotes -> {
            // Same null rule as pattern copy: no engine data makes the event null.
            _events.value = _engineData.value?.let { engineData ->
                copyAndPasteManager.copyNotes(
                    patternTitle = action.currentPatternSelected,
                    pad = action.targetChannel,
                    engineData = engineData
                )
            }
        }
        is ProjectAction.OnPasteDrumNotes -> updateProjectInfo(action.copiedNotes)
        is ProjectAction.OnPasteNotesRequest -> {
            _events.value = ProjectEvents.PasteDrumNotes(
                targetPad = action.targetPad
            )
        }
        is ProjectAction.OnSetInitialProjectSamplerKitsUsed -> updateProjectInfo(action.details)
        is ProjectAction.OnUpdateOrCreateUserDrumKit -> _mainUiViewState.update {
            it.copy(
                userDrumKit = action.userDrumKit, isStaging = action.isStaging
            )
        }
        is ProjectAction.SetUpAudioEngine -> setupAudioEngine(action.audioManager)
        is ProjectAction.LoadMetronomeSound -> loadMetronomeSound(action.path)
        }.exhaustive
    }

    private fun setupAudioEngine(audioManager: AudioManager) {
        audioEngineUtils.setupAudioEngine(audioManager)
    }

    private fun loadMetronomeSound(path: String) {
        audioEngineUtils.loadMetronomeSound(path)
    }

    /**
     * Tempos of zero or below are ignored. A perform-mode jump stops playback first, and
     * notifyTempoJumpComplete restarts it. Each call's tempo work waits for the previous one, so
     * the last of a burst of tempo changes is applied last.
     */
    fun updateProjectTempo(tempo: Int, performingTempoJump: Boolean = false) {
        if (tempo > 0) {
            if (performingTempoJump) {
                onAction(ProjectAction.OnStop(mode = PERFORM_MODE))
            }
            run {
                // The previous job is captured before being replaced, which forms a chain: three
                // calls with 120, 125 and 130 give three jobs where 130 waits for 125, which waits
                // for 120.
                val previousJob = debounceJob
                debounceJob =
                    viewModelScope.launch {
                        previousJob?.join()
                        updateProjectTempoWork(
                            tempo,
                            this@MainViewModel,
                            performingTempoJump
                        )
                    }
            }
        }
    }

    /**
     * Reached from the tempo work's listener; only a tempo jump restarts playback, in perform
     * mode, mirroring the stop in updateProjectTempo.
     */
    override fun notifyTempoJumpComplete(doingTempoJump: Boolean) {
        if (doingTempoJump) {
            viewModelScope.launch {
                onAction(ProjectAction.OnPlay(mode = PERFORM_MODE))
            }
        }
    }

    fun updateEngineClockState(engineData: EngineData) {
        engineClock.updateEngineState(engineData)
    }

    fun updateEngineClockViewState(viewState: MainUiViewState) {
        engineClock.updateMainViewState(viewState)
    }

    fun resetCounters() {
        engineClock.resetCounters()
    }

    /**
     * Passes both seek positions to the engine clock unchanged.
     */
    fun updateSeekTimeClock(
        patternClockSeekTime: Long,
        pattern: String?,
        songClockSeekPosition: Long
    ) {
           engineClock.updateSeekTimeClock(patternClockSeekTime, pattern, songClockSeekPosition)
    }

    /**
     * Stops song playback, clears the export flag and tells the engine clock the mixdown is over,
     * in that order.
     */
    fun stopSongForLiveExport() {
        onAction(ProjectAction.OnStop(mode = SONG_MODE))
        _mainUiViewState.update {
            it.copy(
                songLiveExportStart = false
            )
        }
        engineClock.isMixdownInProgress(false)
    }

    fun recentMixedDownAbsolutePath(): String? {
        return audioEngineUtils.recentMixedDownAbsolutePath()
    }

    /**
     * The recorder is set up in a coroutine, using the loaded drum kit title and project name read
     * from the data store.
     */
    fun startLiveExport(
        fileName: String,
        saveExportAsPreview: Boolean,
        exportFileType: String
    ) {
        viewModelScope.launch {
            audioEngineUtils.initializeLiveExportRecorder(
                fileName,
                exportFileType,
                saveExportAsPreview,
                userManager.hasAdminLevel,
                drumKitLoadedTitle = projectStateDataStore.loadedDrumKit.title,
                projectName = projectStateDataStore.projectState.name
            )
        }
        // The mixdown flag is set right away, not inside the coroutine.
        engineClock.isMixdownInProgress(true)
    }

    fun startQuickExport(
        fileName: String,
        song: Song,
    ) {
        // Runs on the IO dispatcher; the song comes from the engine data, and with none there the
        // export ends without doing anything.
        viewModelScope.launch(Dispatchers.IO) {
            val song = _engineData.value?.song ?: return@launch
            // Splits the song into separate sampler and drum parts; drum notes are passed before
            // sampler notes, followed by the song length in milliseconds.
            val allSongAudioTracks = songExportHelper.processSongWithTracksSeparately(
                song,
                projectStateDataStore.projectState.tracks,
            )
            val globalNotesMap =  allSongAudioTracks.sampler.globalNotesMap
            val globalNotesMap2 = allSongAudioTracks.drums.globalNotesMap
            audioEngineUtils.prepareAndStartQuickExport(
                fileName,
                globalNotesMap2,
                globalNotesMap,
                song.getSongLengthInMilliSec(),
                projectStateDataStore.projectState.name
            )
        }
    }

    /**
     * Starts song-mode playback, then marks the export as started and clears any pending stop
     * request.
     */
    fun playSongForLiveExport() {
        onAction(ProjectAction.OnPlay(mode = SONG_MODE))
        _mainUiViewState.update { it.copy(
            stopSongModePlayBack = false,
            songLiveExportStart = true
        ) }
    }

    private fun setupMidi() {
        // Devices are initialized only when the list is present and not empty; otherwise MIDI
        // setup is a no-op.
        midiManager.getListOfPluggedInDevices()?.let { devices ->
            if (devices.isNotEmpty()) {
                midiManager.initMidiDevice(devices)
            }
        }
    }

    fun updateMidiDeviceSelected(isSelected: Boolean) {
        _mainUiViewState.update { it.copy(
            isMidiDeviceSelected = isSelected
            )
        }
    }

    /**
     * The selected flag follows whether the message reports any connected device.
     */
    override fun onMidiMessageReceived(midiMessage: MidiMessage) {
        _mainUiViewState.update { it.copy(
            midiMessage =  midiMessage,
            isMidiDeviceSelected = !midiMessage.devicesConnected.isEmpty()
        ) }
    }

    /**
     * Effect play-through messages bypass the view state and go straight to the host.
     */
    override fun onMidiEffectsPlayThroughMessageReceived(midiMessage: MidiMessage) {
        updateListener?.dispatchMidiMessageToEffects(midiMessage)
    }

    /**
     * Internal messages always mark a device as selected, even with no hardware connected.
     */
    fun sendInternalMidiMessage(midiMessage: MidiMessage) {
        _mainUiViewState.update {
            it.copy(
                midiMessage = midiMessage,
                isMidiDeviceSelected = true
            )
        }
    }

    fun pastePatterns(
        copiedDrumPattern: PatternDetails.PasteDrumPatternNotes?,
        copiedSamplerPattern: PatternDetails.PasteSamplerPatternNotes?,
        drumPatternCopied: Boolean,
        samplerPatternCopied: Boolean,
        copiedPatternOrigin: String?,
        targetPattern: String?
    ) {
        // Stamps origin and target onto copies of each pattern; a missing pattern stays null and
        // is passed through as null.
        val pasteDrums = copiedDrumPattern?.copy(
            patternOrigin = copiedPatternOrigin,
            patternTarget = targetPattern
        )
        val pasteSampler = copiedSamplerPattern?.copy(
            patternOrigin = copiedPatternOrigin,
            patternTarget = targetPattern
        )
        onAction(
            ProjectAction.OnPasteCompletePattern(
                pasteDrums,
                pasteSampler,
                drumPatternCopied,
                samplerPatternCopied
            )
        )
    }


    /**
     * Posted with postValue because kit updates come from the SetUp callbacks.
     */
    private fun notifyNewKitUpdate(updateResults: KitUpdateResults) {
        _events.postValue(
            ProjectEvents.NewKitAdded(
                newDrumKit =  updateResults.newDrumKit,
                newSamplerKits = updateResults.newSamplerKit
            )
        )
    }

    /**
     * Uses setValue and the non-null assertion, so it needs the main thread and an initialized
     * view state.
     */
    fun updateMetronomeState(isOn: Boolean) {
        _mainUiViewState.value = _mainUiViewState.value!!.copy(isMetronomeOn = isOn)
    }

    fun turnOffNoteRepeat() { _events.postValue(ProjectEvents.TurnOffNoteRepeat) }

    /**
     * Posts the event for observers, then records the metronome as off in the view state.
     */
    fun turnOffMetronome() {
        _events.postValue(ProjectEvents.TurnOffMetronome)
        updateMetronomeState(false)
    }

    /**
     * Picks one random downloaded kit of the genre, then the first downloaded kit of any genre,
     * then a default kit; the sampler kit is applied to track 1 and recorded in the project.
     */
    fun createNewProjectInitialLoadRandomDrumKitAndSampler(genre: String) {
        try {
            if (projectStateDataStore.allDrumKits().isNotEmpty()
            ) {
               val drumKit = projectStateDataStore.allDrumKits()
                    .filter {
                        it.genre == genre && it.hasBeenDownloaded
                    }
                    .shuffled()
                    .find { true }
                    ?: projectStateDataStore.allDrumKits().find { drumKit ->
                        drumKit.hasBeenDownloaded
                    } ?: DrumKit()
                loadDrumKit(drumKit = drumKit)
            }

            if (projectStateDataStore.allSamplerKits().isNotEmpty()) {
                val sampleKit = projectStateDataStore.allSamplerKits()
                    .filter {
                            it.genre == genre && it.hasBeenDownloaded
                        }
                    .shuffled()
                    .find { true }
                    ?: projectStateDataStore.allSamplerKits().find { loopKitDetails ->
                        loopKitDetails.hasBeenDownloaded
                    } ?: LoopKitDetails()
                    // Loads the kit's effects for sampler track 1 before the kit is selected and
                    // written to the project.
                    projectStateDataStore.useSamplerKitEffects(1, sampleKit)
                selectedKit.value = sampleKit
                onAction(
                    ProjectAction.OnSetInitialProjectSamplerKitsUsed(
                        PatternDetails.OnUpdateProjectSamplerKitsUsed(
                            loopKit = sampleKit,
                            samplerTrackSelected = 1
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed; a failure in the drum kit part also skips the
            // sampler kit part.
            Timber.d(e, "There was trouble loading random sampler and drum kit")
        }
    }

    /**
     * Runs the admin check first; a true status posts access with the returned level, and anything
     * else, including no response, falls through to the subscription check.
     */
    fun checkUserMemberShipStatusAndLevel(currentUser: FirebaseUser) {
        viewModelScope.launch {
            val response: AdminLevelResponse? =
                customerRepository.checkAdminStatus(currentUser.email)
            val adminStatus = response?.status
            val adminLevel = response?.level
            if (adminStatus == true) {
                _events.postValue(ProjectEvents.UserLevelAccess(
                    isAdmin = adminStatus,
                    stillHasValidMembership = true,
                    levelAccess = adminLevel
                ))
            } else  {
                customerRepository.checkSubscriptionStatusOfSignedInGoogleUser()
            }
        }
    }

    /**
     * Reports a non-admin user with no level, valid only when the subscription is active.
     */
    override fun doesCustomerHaveActiveSubscription(isActive: Boolean) {
        _events.postValue(
            ProjectEvents.UserLevelAccess(
            isAdmin = false,
            stillHasValidMembership = isActive,
            null
            )
        )
    }

    override fun onBillingServiceDisconnected() {
        _events.postValue(
            ProjectEvents.ShowMessage(
                title = R.string.billing_error_title,
                message = R.string.billing_error_body
            )
        )
    }

    override fun notifyKitUpdated(updateResults: KitUpdateResults) {
       notifyNewKitUpdate(updateResults)
    }

    /**
     * Sets up existing kits first and only then schedules the weekly library updates.
     */
    fun onPostInitialSetup() {
        viewModelScope.launch {
            setUp.setupExistingDrumKitsAndSamplerKits()
            setUp.scheduleWeeklyLibraryUpdates()
        }
    }

    /**
     * Downloads drum kits, then sampler kits, one after the other, then reads whether the free
     * content is ready.
     */
    fun initialAccessSetup() {
        viewModelScope.launch {
            setUp.initialDrumKitDownload()
            setUp.initialSamplerKitDownload()
            // When free content is not ready, only a message is shown and none of the setup flags
            // are set.
            if (!sharedPrefManager.getIsFreeContentIsReady()) {
                _events.postValue(
                    ProjectEvents.ShowMessage(
                        title = R.string.delay_error_title,
                        message = R.string.free_content_error_message
                    )
                )
            } else {
                // Marks the member library as downloaded, stores both library due dates and
                // completes initial setup before asking for anonymous sign-in.
                sharedPrefManager.setHasDownloadedMemberDrumKitLibrary(true)
                sharedPrefManager.drumKitLibraryUpdateDueDate(LibraryUpdateSchedulerUtils.getDrumKitLibraryUpdateDueDate())
                sharedPrefManager.setInitialSetupSettingsComplete(true)
                sharedPrefManager.samplerKitLibraryUpdateDueDate(LibraryUpdateSchedulerUtils.getSamplerKitLibraryUpdateDueDate())
                _events.postValue(ProjectEvents.SignUserInAnonymously)
            }
        }
    }

    override fun refreshDSPSettings() {
    }

    /**
     * Starts only the sampler kit download, not the drum kits.
     */
    override fun initialSamplerKitDownloads() {
        viewModelScope.launch {
            setUp.initialSamplerKitDownload()
        }
    }

    /**
     * Written with setValue, so these callbacks must arrive on the main thread.
     */
    override fun closeProgressDialog() {
        _events.value = ProjectEvents.CloseAppProgressDialog
    }

    override fun signInAnonymously() {
        _events.postValue(ProjectEvents.SignUserInAnonymously)
    }

    override fun downloadFromFireBaseProgress(downloadProgress: DownloadProgress) {
        _events.postValue(ProjectEvents.DownloadFromFireBaseProgress(downloadProgress))
    }

    override fun onDownloadTimeOut() {
        _events.value = ProjectEvents.OnDownloadTimeOut
    }

    override fun downloadFromFireBaseComplete(code: Int) {
        _events.postValue(ProjectEvents.OnDownloadFromFireBaseComplete(code))
    }

    /**
     * Sets the flag and posts completion only when the factory settings were set; a false result
     * leaves both alone.
     */
    fun initialFactorySettingsSetup() {
        viewModelScope.launch {
            val isFactorySettingsSet: Boolean = projectDetailManager.initFactorSettings()
            if (isFactorySettingsSet) {
                sharedPrefManager.setInitialFactorySettingsSetupCompleted(true)
                // Safe to set with value here, since viewModelScope resumes on the main thread
                // after the suspend.
                _events.value = ProjectEvents.FactorySettingsComplete
            }
        }
    }

    fun onProgressAlertComplete(code: Int?) {
        progressAlertCompleteManager.onDownloadingComplete(code)
    }

    /**
     * Uses setValue and the non-null assertion, so it needs the main thread and an initialized
     * view state.
     */
    fun isSongViewFinishLoading(loading: Boolean) {
        _mainUiViewState.value = _mainUiViewState.value!!.copy(isSongViewFinishLoading = loading)
    }

    fun showDevicePerformanceNotification() {
        viewModelScope.launch {
            _events.postValue(ProjectEvents.OnShowPerformanceAlert)
        }
    }

    fun getAppUpdateFlag() {
        viewModelScope.launch {
            // A missing response or status counts as not an immediate update.
            val response: CloudServerResponse? = customerRepository.fetchAppUpdateType()
            val appUpdateTypeStatus = response?.status ?: false
            _events.postValue(
                ProjectEvents.OnAppUpdateType(isImmediateUpdate = appUpdateTypeStatus)
            )
        }
    }

    fun saveLyrics(lyrics: String) {
        // The editor that calls this is destroyed right after, which cancels viewModelScope; the
        // save still runs to its end.
        viewModelScope.launch(NonCancellable) {
            val project = projectDetailManager.updateProjectInfo(PatternDetails.OnSaveProjectLyrics(lyrics = lyrics))
            refreshProjectDetails(UpdateRefresh.UpdateProjectDetails, project)
        }
    }

    fun doOnlineProfileExist(uid: String?) {
        viewModelScope.launch {
            setUp.doesOnlineProfileExist(uid)
        }
    }

    fun isUserOnline(isOnline: Boolean, uid: String?, isAnonymous: Boolean?) {
        viewModelScope.launch {
            isUserOnlineWork(uid, this@MainViewModel, isOnline, isAnonymous)
        }
    }

    fun askToRateApp() {
        _events.postValue(ProjectEvents.LaunchRateAppFlow)
    }

    /**
     * The job lives in viewModelScope, so auto-save stops when the view model is cleared; each
     * project load starts another.
     */
    private fun setupAutoSave(intervalMillis: Long, project: Project): Job {
        return viewModelScope.launch {
            setupAutoSaveWork(project, intervalMillis, this@MainViewModel)
        }
    }

    /**
     * Reports success once the save is launched, not when it finishes, so failures inside the save
     * do not reach the returned result.
     */
    override fun saveState(): Result {
        return try {
            viewModelScope.launch {
                persistAppRepository.saveProject(
                    isAutoSaved = true
                )
            }
            Result.OnSuccess(Data())
        } catch (e: Exception) {
            Result.OnFailure(Data(exception = e.message))
        }
    }

    fun analyze() {
        viewModelScope.launch {
            audioEngineUtils.useAnalyzer("")
        }
    }

}
