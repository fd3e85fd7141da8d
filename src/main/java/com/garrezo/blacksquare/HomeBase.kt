/*
 * Runs the app's main screen: a pager of five fragment pages (Drums, Sampler, Sequencer, Mixing,
 * Song) under a transport bar of play, record, metronome, pattern and menu buttons, tied to a
 * native audio engine through external functions from "native-lib". Most user actions go to
 * MainViewModel as ProjectAction values. The results come back through the LiveData observers set
 * up in onCreate, which copy view and engine state into private fields and then open dialogs,
 * paste copied patterns or change the page. A Handler loop started in onCreate asks the native
 * engine every 40 ms whether it wants audio I/O rebuilt or the song played for a live export.
 * Firebase Auth decides the role (admin, member or anonymous), which sets the controls and promos
 * shown, while Play Core drives in-app updates and review; onPause, onResume and onDestroy tell
 * the native side about background, foreground and teardown.
 */
package com.garrezo.blacksquare

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import evraLio.ProgressState
import evraLio.WelcomeNewCustomerInfo
import auth.LoginRoles
import com.downloader.PRDownloader
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.garrezo.admin.AdminEditsDialogFrag
import com.garrezo.analytics.Analytics
import com.garrezo.auth.LoginDialogFrag
import com.garrezo.auth.Register
import com.garrezo.blacksquare.Fragments.MainUIBottomSheet
import com.garrezo.blacksquare.adapters.MainViewPager2Adapter
import com.garrezo.blacksquare.databinding.ActivityMainBinding
import com.garrezo.blacksquare.fragments.MixingOptionsFrag
import com.garrezo.blacksquare.fragments.SongOptionsFrag
import com.garrezo.utility.exhaustive
import com.garrezo.blacksquare.views.ToggleButtonGroupTableLayout
import com.garrezo.checkout.CheckoutActivity
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.ProgressAlert
import com.garrezo.drums.DrumNoteRepeat
import com.garrezo.drums.Drums
import com.garrezo.drumsoptionmenu.DrumKitOptionsFrag
import com.garrezo.effects.EffectsBottomSheet
import com.garrezo.effects.EffectsFragment
import com.garrezo.effects.LoadEffectDSPSettings
import com.garrezo.helpers.NavigationHelper
import com.garrezo.helpers.PatternHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.QuantizationHelper
import com.garrezo.helpers.factory.ProjectFactory
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper
import com.garrezo.log.ErrorReporting
import com.garrezo.lyrics.EditLyricsActivity
import com.garrezo.lyrics.LyricsDialog
import com.garrezo.mainmenu.MainMenuDialogFrag
import com.garrezo.managers.ManagePermissions
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.managers.UserManagerHelper
import com.garrezo.mixing.MixingFragment
import com.garrezo.models.drums.DrumKit
import com.garrezo.networking.NetworkManager
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.profile.ProfileHelper
import com.garrezo.promo.NewKitUpdateDialogFrag
import com.garrezo.promo.SubscribeDialogFrag
import com.garrezo.promo.WelcomeNewMemberDialog
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.sampler.SamplerFragment
import com.garrezo.sampleroptionmenu.SamplerOptionsFrag
import com.garrezo.sequencer.SequenceFragment
import com.garrezo.sequenceroptionmenu.SequenceOptionsFrag
import com.garrezo.song.SongFragment
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.FileUtils
import com.garrezo.utility.GraphicsUtils
import com.garrezo.viewmodel.MainViewModel
import com.skydoves.balloon.showAlignTop
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import midi.MidiMessage
import networking.DownloadProgress
import project.CurrentScreen
import project.MasterEffects
import project.Pad
import project.PatternAttributes
import project.PatternDetails
import project.Project
import project.ProjectAction
import project.ProjectEvents
import project.Screens
import project.Tracks
import sampler.LoopKitDetails
import timber.log.Timber

@AndroidEntryPoint
open class HomeBase : Hilt_HomeBase(), SeekBar.OnSeekBarChangeListener,
    ToggleButtonGroupTableLayout.ToggleButtonListener, Register.RegisterListener,
    LoginDialogFrag.LoginListener, MixingFragment.DspEffectSettingsListener,
    MainMenuDialogFrag.MainMenuListener,
    SubscribeDialogFrag.SubscribeListener {

    /**
     * Built in onCreate after the engine and UI setup; as a lateinit it throws if read before
     * onCreate has reached that line.
     */
    lateinit var mMyProgressBarDialog: ProgressBarDialog
    /**
     * Both this and loadedDrumKit are overwritten with the same engine.loadedDrumKit on every
     * engineData emission; before the first emission they hold an empty DrumKit().
     */
    private var drumKitLoaded = DrumKit()
    /**
     * Mirrored from sharedMainUIViewState; onRecordTapped and onPlayStopTapped read it but never
     * set it, so a tap shows up here only when the ViewModel emits the next view state.
     */
    private var isArmedToRecord = false
    /**
     * Mirrored the same way as isArmedToRecord; it also picks the play or stop animation and
     * decides whether the timeline bar advances or resets to 0.
     */
    private var isPlaying = false
    /**
     * Name of the pattern the engine reports as selected, copied from engineData; empty until the
     * first emission.
     */
    private var currentPattern: String = ""
    private var loadedDrumKit = DrumKit()
    /**
     * Bar count of the current pattern from the view state; updateTimeLineProgress turns it into
     * the bar's maximum in milliseconds. It is -1 before any view state arrives.
     */
    private var barMeasure: Int? = -1
    /**
     * Starts on, and resetState turns it back on for each new project; otherwise it follows the
     * view state. Both the metronome tick callback and onMetronomeTapped read it.
     */
    private var isMetronomeOn: Boolean = true
    /**
     * Replaced on each view state. It picks which options dialog the side menu opens, whether
     * lyrics open as a dialog or an activity, and the side button's enabled look.
     */
    var currentScreen = CurrentScreen()
    /**
     * Set from the view state and, when a new project is created, from the id stored in
     * preferences.
     */
    var projectId: String? = null
    /**
     * The download alert that ProgressAlert hands back when it completes; dismissed when the
     * ViewModel sends CloseAppProgressDialog.
     */
    private var progressDialog: androidx.appcompat.app.AlertDialog? = null
    private var padSelected: Pad? = null
    /**
     * Holds the last drum notes copied. A later paste reuses and retargets this same object, so
     * one copy can be pasted into several patterns; while it is null, a paste only shows the
     * toast.
     */
    private var copiedDrumNotes: PatternDetails.PasteNotes? = null
    /**
     * Set once in setLayoutForBiggerScreens when the screen is at least 7 inches; it makes the
     * onboarding tour skip the effects button balloon.
     */
    private var isTablet: Boolean = false
    /**
     * Recomputed on every timeline tick while playing and used as the progress bar's max.
     */
    private var maxTimeLineProgress: Int? = 0
    /**
     * Tempo read from BpmUtils each time the activity pauses.
     */
    private var currentTempo: Long? = null
    @Volatile
    private var isExportAlertShowing = false

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory

    @Inject
    lateinit var patternHelper: PatternHelper

    /**
     * One instance for the activity's whole life, so the effects button checks both its tag and
     * isAdded before showing it again.
     */
    @Inject
    lateinit var effectsBottomSheet: EffectsBottomSheet

    @Inject
    lateinit var effectsFragment: EffectsFragment

    /**
     * A single reused instance; showMainMenu adds it only when it is not already added.
     */
    @Inject
    lateinit var mainMenuDialog: MainMenuDialogFrag

    /**
     * A reused instance; onShowPatternUi adds it only when it has no dialog yet and nothing is
     * added under its tag.
     */
    @Inject
    lateinit var mainUiBottomSheet: MainUIBottomSheet

    @Inject
    lateinit var noteRepeatHelper: NoteRepeatHelper

    @Inject
    lateinit var drumNoteRepeat: DrumNoteRepeat

    /**
     * This instance shows the no-internet, timeout and permission warnings and closes quick
     * callouts; the other dialogs are made through calls on the GarreZoAlert class itself.
     */
    @Inject
    lateinit var garreZoAlert: GarreZoAlert

    /**
     * Stored flags read here include setup progress, the selected pattern, the snapshot target,
     * the purchase token, the online profile, onboarding state and the metronome status.
     */
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var quantizationHelper: QuantizationHelper

    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var userManagerHelper: UserManagerHelper

    @Inject
    lateinit var register: Register

    @Inject
    lateinit var projectFactory: ProjectFactory

    /**
     * Holds the open project and the pattern copy buffers. A null projectState.projectId means no
     * project is open; that decides whether the main menu opens on sign-in and after the promo is
     * dismissed, and what the back button does.
     */
    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var loadEffectDSPSettings: LoadEffectDSPSettings

    @Inject
    lateinit var navigationHelper: NavigationHelper

    @Inject
    lateinit var projectDetailManager: ProjectDetailsRepository

    /**
     * A single alert reused for every download; its dismiss listener is set once in
     * initializeUiComponents.
     */
    private val progressAlert: ProgressAlert = ProgressAlert()

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var binding: ActivityMainBinding
    /**
     * Created on first access and kept across configuration changes.
     */
    internal val mainViewModel: MainViewModel by viewModels()

    /**
     * The five page fragments are created with the activity and passed once to the pager adapter.
     * setUpListeners attaches callbacks to these same instances, so if one is replaced here, the
     * adapter and the listeners must both use the new one.
     */
    private val drumScreen = Drums()
    private val mixingScreen = MixingFragment()
    private val sequencingScreen = SequenceFragment()
    private val samplerScreen = SamplerFragment()
    private val songScreen = SongFragment()
    /**
     * The reused promo dialog; showSubscribePromo adds it, and it is dismissed when the user turns
     * out to be a member or an admin.
     */
    private val subscribeScreen = SubscribeDialogFrag()
    /**
     * Assigned in setupFirebase, which onCreate runs before initializeSetUp reads
     * auth.currentUser.
     */
    private lateinit var auth: FirebaseAuth
    /**
     * Created on first use, normally by checkForUpdate; onDestroy's unregisterListener creates it
     * if no update check ever ran.
     */
    private val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }

    /**
     * Set by uiUpdate and null until then, which is why onDestroy uses a safe call.
     */
    private var handler: Handler? = null
    private lateinit var managePermissions: ManagePermissions
    /**
     * Passed to ManagePermissions and compared in onRequestPermissionsResult, so permission
     * results for other requests are ignored.
     */
    private val permissionsRequestCode = 123

    companion object {
        /**
         * Runs when the class is first initialized, before any instance exists, so every external
         * function below is linked by the time onCreate calls into the engine; a missing library
         * throws UnsatisfiedLinkError here.
         */
        init {
            System.loadLibrary("native-lib")
        }

        const val APP_SPECIFIC_BROADCAST = "Download Manager"
        /**
         * Request id asked of onUserInterfaceUpdate with player id 1; a true answer makes
         * UI_update set the audio engine up again.
         */
        const val REFRESH_AUDIO_IO_REQUEST_CODE = 1
        /**
         * Links startUpdateFlowForResult to its branch in onActivityResult.
         */
        const val APP_UPDATE_REQUEST_CODE = 582

        /**
         * Request id asked of onUserInterfaceUpdate with player id -1; a true answer starts
         * playing the song for the live export.
         */
        const val AUDIO_TRACK_MIXDOWN_IN_PROGRESS = 2
        const val TAG = "MainActivity"
    }


    /**
     * The setup order matters. The engine is built from the AudioManager before the listeners and
     * UI, auth must exist before initializeSetUp reads the current user, and the ViewModel
     * observers are attached at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied after super.onCreate but before the layout is inflated, so the inflated views
        // use AppTheme.
        setTheme(R.style.AppTheme)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpAudioEngine(getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        setUpListeners()
        setupFirebase()
        initializeSetUp()
        initializeUiComponents()
        // Starts the 40 ms polling loop on the main thread; it runs until onDestroy clears the
        // handler.
        uiUpdate()
        loadMetronomeSound("metronome/rimShot.wav")
        // Needs the binding set above, because on a screen of 7 inches or more it places a
        // fragment into the layout's effects container.
        setLayoutForBiggerScreens()
        mMyProgressBarDialog = ProgressBarDialog(this)
        // Keeps the display awake for as long as this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mainViewModel.onAction(ProjectAction.OnSetupMidi)
        // The app starts on the Drums screen (the first tab) with channel 1, the first pad.
        mainViewModel.updateCurrentScreen(CurrentScreen(selectedChannel = 1))
        // Reading exhaustive off the result makes this when an expression, which Kotlin requires
        // to be exhaustive, so a new ProjectEvents subtype will not compile until it gets a branch
        // here. Several branches are empty or only log.
        mainViewModel.projectEvents.observe(this) { event ->
            when (event) {
                is ProjectEvents.TimeRemainingBeforePatternChange -> {
                }

                is ProjectEvents.UpdateCountInClock -> {
                    // Each count-in tick arrives as its own event, carrying the count and whether
                    // the count-in is still running.
                    updateCountInView(event.countInCount, event.state)
                }

                is ProjectEvents.InstrumentPatternIsCopied -> {
                    // Stored only as the sampler copy, with its copied flag set, for a later
                    // PastePatternEvent.
                    projectStateDataStore.isSamplerPatternCopied = true
                    projectStateDataStore.copiedSamplerPattern = event.pattern
                }

                is ProjectEvents.PatternIsCopied -> {
                    // The source pattern is recorded before either branch, so both an immediate
                    // paste and a later one carry it.
                    projectStateDataStore.copiedPatternOrigin = sharedPrefManager.getCurrentPatternSelected()
                    // Copy mode 42 pastes straight away instead of storing the copy
                    if (event.isPatternSnapShot || event.drumPattern.copyMode == 42 || event.samplerPatterns.copyMode == 42) {
                        // For a snapshot the target is the pattern chosen for the snapshot;
                        // otherwise it is the pattern currently selected.
                        val currentPatternSelected = sharedPrefManager.getCurrentPatternSelected()
                        val targetPattern =
                            if (event.isPatternSnapShot) sharedPrefManager.getSelectedPatternForSnapShot() else currentPatternSelected
                        mainViewModel.pastePatterns(
                            event.drumPattern,
                            event.samplerPatterns,
                            event.copyDrums,
                            event.copySampler,
                            projectStateDataStore.copiedPatternOrigin,
                            targetPattern
                        )
                    } else {
                        // The drum and sampler copies are stored separately. Copying only drums
                        // leaves any earlier sampler copy and its flag in the store, and the next
                        // paste sends both.
                        if (event.copyDrums) {
                            projectStateDataStore.isDrumPatternCopied = true
                            projectStateDataStore.copiedDrumPattern = event.drumPattern
                        }
                        if (event.copySampler) {
                            projectStateDataStore.isSamplerPatternCopied = true
                            projectStateDataStore.copiedSamplerPattern = event.samplerPatterns
                        } else Unit
                    }
                }

                is ProjectEvents.SamplerPatternIsCopied -> {

                }

                is ProjectEvents.PastePatternEvent -> {
                    // A paste is refused when either stored copy was made for fewer bars than the
                    // current pattern has. For example, a drum copy with barTarget 2 against a 4
                    // bar pattern gives 2 < 4, so nothing is pasted; a copy with barTarget 4
                    // pasted into a 2 bar pattern goes through.
                    var disableClick = false
                    val copiedDrumPattern = projectStateDataStore.copiedDrumPattern
                    copiedDrumPattern?.run {
                        disableClick =
                            barTarget < projectTimingDetails.getBarForCurrentPattern()
                    }
                    val copiedSamplerPatterns = projectStateDataStore.copiedSamplerPattern
                    if (copiedSamplerPatterns != null) {
                        // This check can only set the block; it never lifts a block set by the
                        // drum copy above.
                        disableClick = if (copiedSamplerPatterns.barTarget
                            < projectTimingDetails.getBarForCurrentPattern()
                        ) {
                            true
                        } else {
                            disableClick
                        }
                    }
                    // The stored copies are not cleared after pasting, so the same copy can be
                    // pasted again into other patterns.
                    if (!disableClick) {
                        mainViewModel.pastePatterns(
                            projectStateDataStore.copiedDrumPattern,
                            projectStateDataStore.copiedSamplerPattern,
                            projectStateDataStore.isDrumPatternCopied,
                            projectStateDataStore.isSamplerPatternCopied,
                            projectStateDataStore.copiedPatternOrigin,
                            event.targetPattern
                        )
                    } else Unit
                }

                is ProjectEvents.OnExtendToMatchEvent -> {
                    // These three events carry a string resource id that is only written to the
                    // log.
                    Timber.e(getString(event.message))
                }

                is ProjectEvents.DeleteDrumPattern -> {
                    Timber.e(getString(event.message))
                }

                is ProjectEvents.DeleteSamplerPattern -> {
                    Timber.e(getString(event.message))

                }

                is ProjectEvents.OnUpdateMixerSettingsEvent -> {

                }

                is ProjectEvents.UpdateDSPEffects -> {
                }

                ProjectEvents.LoadOfFreeDrumKitListSuccess -> {
                    // Kit and preset list loads are only printed to standard output.
                    println("Download Success-> LoadOfFreeDrumKitListSuccess")
                }

                ProjectEvents.LoadOfMemberDrumKitListSuccess -> {
                    println("Download Success-> LoadOfMemberDrumKitListSuccess")
                }

                ProjectEvents.LoadOfDrumKitPreviewListSuccess -> {
                    println("Download Success-> LoadOfDrumKitPreviewListSuccess")
                }

                ProjectEvents.LoadOfMultiPreviewPresetDetailsSuccess -> {
                    println("Download Success-> LoadOfMultiPreviewPresetDetailsSuccess")
                }

                ProjectEvents.LoadOfTopLevelPreviewPresetDetailsSuccess -> {
                    println("Download Success-> LoadOfTopLevelPreviewPresetDetailsSuccess")
                }

                is ProjectEvents.CopiedDrumNotes -> {
                    // A new copy replaces any earlier one.
                    copiedDrumNotes = event.copied
                    showToast(getString(R.string.copied))
                }

                is ProjectEvents.PasteDrumNotes -> {
                    copiedDrumNotes?.apply {
                        // The target is reset to whichever pattern is selected at paste time, and
                        // this changes the stored object itself.
                        copyNotes.patternTarget = sharedPrefManager.getCurrentPatternSelected()
                        mainViewModel.onAction(ProjectAction.OnPasteDrumNotes(copiedNotes = this))
                    }
                    // Shown even when nothing was copied and no paste action was sent.
                    showToast(getString(R.string.pasted))
                }

                is ProjectEvents.NewProjectCreated -> {
                    // Ignored in multi-window mode. Otherwise the one-time performance notice
                    // opens if the user has not seen it, the metronome is switched back on, the id
                    // is read from preferences and the effect settings of the selected pattern are
                    // loaded.
                    if (!splitScreenWorkflow()) {
                        if (!sharedPrefManager.hasUserSeenDevicePerformanceNotification()) mainViewModel.showDevicePerformanceNotification()
                        resetState()
                        projectId = sharedPrefManager.getProjectId()
                        loadEffectDSPSettings()
                    } else Unit
                }
                is ProjectEvents.NewKitAdded -> {
                    showNewKitUpdateDialog(
                        event.newDrumKit,
                        event.newSamplerKits
                    )
                }

                ProjectEvents.ShowSubscribeScreen -> {
                    showSubscribePromo()
                }

                ProjectEvents.TurnOffNoteRepeat -> turnOffNoteRepeat()
                ProjectEvents.ExitApp -> {}
                ProjectEvents.TurnOffMetronome -> {
                    turnOffMetronome()
                }

                is ProjectEvents.UserLevelAccess -> {
                    // Admin is checked first. Otherwise a membership counts only when
                    // stillHasValidMembership is exactly true, so null means no membership; in
                    // that case the stored purchase token is overwritten with the same marker text
                    // that signOutUser writes.
                    if (event.isAdmin) {
                        userManagerHelper.setAdminLevelAccess(event.levelAccess)
                        setUpUIBasedOnRole(LoginRoles.Admin)
                    } else {
                        if (event.stillHasValidMembership == true) {
                            userManagerHelper.hasMembershipLevel(true)
                            setUpUIBasedOnRole(LoginRoles.Member)
                        } else {
                            userManagerHelper.hasMembershipLevel(false)
                            sharedPrefManager.setPurchaseToken("logged out")
                            setUpUIBasedOnRole(LoginRoles.Anonymous)
                        }
                    }
                }

                is ProjectEvents.DownloadFromFireBaseProgress -> downloadFromFireBaseProgress(event.downloadProgress)
                is ProjectEvents.OnDownloadFromFireBaseComplete -> downloadFromFireBaseComplete(
                    event.code
                )

                is ProjectEvents.CloseAppProgressDialog -> {
                    // The flag is cleared before dismissing, so the next progress event opens a
                    // fresh alert.
                    isExportAlertShowing = false
                    progressDialog?.dismiss()
                }

                ProjectEvents.SignUserInAnonymously -> signInAnonymously()
                ProjectEvents.OnDownloadTimeOut -> garreZoAlert.timeOutAlert(this)
                is ProjectEvents.OnShowPerformanceAlert -> showPerformanceNotification()
                is ProjectEvents.OnShowToast -> {
                    showToast(getString(event.message))
                }

                is ProjectEvents.OnAppUpdateType -> checkForUpdate(event.isImmediateUpdate)
                ProjectEvents.LaunchRateAppFlow -> launchInAppReviewFlow()
                ProjectEvents.EndMixdown -> {
                    // The native mixdown is ended before the song playback for the export is
                    // stopped. The upload prompt opens only when the ViewModel has a path for the
                    // latest mixdown, a user id is known and an online profile exists.
                    endTrackMixDown()
                    mainViewModel.stopSongForLiveExport()
                    mainViewModel.recentMixedDownAbsolutePath()?.let { path ->
                        val userId = userManager.userId
                        userId?.let {
                            if (sharedPrefManager.getOnlineProfileExist()) {
                                addMixedDownTrackNameAndUploadToProfile(path = path, profileId = it)
                            }
                        }
                    }
                }

                // moveFreeContent copies on the IO dispatcher and records the result in
                // preferences.
                ProjectEvents.FactorySettingsComplete -> moveFreeContent()
                is ProjectEvents.ShowMessage -> {
                    showMessage(getString(event.title), getString(event.message))
                }
            }.exhaustive
        }
        // Each engine emission updates the kit and pattern fields and is passed back to the
        // ViewModel's clock state.
        mainViewModel.engineData.observe(this) { engine ->
            drumKitLoaded = engine.loadedDrumKit
            mainViewModel.updateEngineClockState(engine)
            currentPattern = engine.patternSelected
            loadedDrumKit = engine.loadedDrumKit
        }
        // Each view state refreshes the mirrored fields and the side menu button, whose state is
        // recomputed from the screen on every emission.
        mainViewModel.sharedMainUIViewState.observe(this) { viewState ->
            isMetronomeOn = viewState.isMetronomeOn
            currentScreen = viewState.currentScreen
            sideNavButtonState(navigationHelper.getDisableButtonState(currentScreen))
            isArmedToRecord = viewState.isArmedToRecord
            isPlaying = viewState.isPlaying
            projectId = viewState.projectId
            barMeasure = viewState.currentBarMeasure
            padSelected = viewState.padSelected
            mainViewModel.updateEngineClockViewState(viewState)
        }
        // A page asks for another tab (the Sampler's tracks button opens Mixing).
        mainViewModel.screenRequest.observe(this) { screen ->
            binding.viewPager.currentItem = when (screen) {
                // These indexes must match the page order given to MainViewPager2Adapter in
                // initializeSetUp; Mixing and MixingMaster both open page 3.
                Screens.Drums -> 0
                Screens.Sampler -> 1
                Screens.Sequencer -> 2
                Screens.Mixing, Screens.MixingMaster -> 3
                Screens.Song -> 4
            }
        }
        // The Sampler's set-tempo button, once it has set the tapped tempo, opens the main menu
        // (its settings tab holds the tempo);
        // its suggested-kit button opens the Sampler's loop kits.
        mainViewModel.uiEvents.observe(this) { event ->
            when (event) {
                MainViewModel.Events.AttemptToSetTempo -> showMainMenu()
                MainViewModel.Events.ShowSuggestedLoops -> SamplerOptionsFrag().show(supportFragmentManager, "LoadInstrumentDialog")
            }
        }
    }

    /**
     * Must run before initializeSetUp, which reads auth.currentUser from this lateinit field.
     */
    private fun setupFirebase() {
        auth = Firebase.auth
        firebaseAnalytics = Firebase.analytics
    }

    /**
     * The seen flag is written as soon as the notice is shown, not when it closes. Only a cancel
     * (a touch outside or back) runs FileUtils.checkAllFilesExistAndHaveData over the free content
     * paths, and a false result shows the failed-transfer message.
     */
    private fun showPerformanceNotification() {
        GarreZoAlert.quickCallOut(
            this@HomeBase,
            getString(R.string.performance_title),
            getString(R.string.performance_body),
            isCanceledOnTouchOutside = true
        ).setOnCancelListener {
            if (!FileUtils.checkAllFilesExistAndHaveData(freeContentAbsolutePaths)) {
                showMessage(
                    getString(R.string.file_transfer_unseccessful_tittle),
                    getString(R.string.free_content_unsuccessful)
                )
            }
        }
        sharedPrefManager.setUserSeenDevicePerformanceNotification(true)
    }

    internal fun showMessage(title: String, message: String) {
        GarreZoAlert.quickCallOut(
            this@HomeBase,
            title,
            message,
            isCanceledOnTouchOutside = true
        )
    }

    /**
     * The copy runs on the IO dispatcher, and its result is written to preferences and handled
     * back on the main thread. Because it runs in lifecycleScope, destroying the activity mid-copy
     * may cancel it before the flag is written; initializeSetUp calls this again on a later start
     * while the flag is still false.
     */
    private fun moveFreeContent() {
        lifecycleScope.launch(Dispatchers.IO) {
            val freeContentMoved = this@HomeBase.moveFreeContentWavFilesToInternalStorage()
            withContext(Dispatchers.Main) {
                sharedPrefManager.freeContentIsReady(freeContentMoved)
                handleFreeContentResult(freeContentMoved)
            }
        }
    }

    private fun askForPermissions() {
        // Android 13 (TIRAMISU) and later ask for READ_MEDIA_AUDIO in place of the external
        // storage permissions; audio recording is asked for on every version.
        val permissions: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.RECORD_AUDIO,
            )
        } else {
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
            )
        }
        managePermissions =
            ManagePermissions(this, permissions, permissionsRequestCode)
        // When the permissions are already held, the initial download starts straight away;
        // otherwise the answer arrives in onRequestPermissionsResult.
        managePermissions.setListener(object : ManagePermissions.ManagePermissionsListener {
            override fun onPermissionsAlreadyGranted() {
                startInitialContentDownload()
            }
        })
        managePermissions.checkPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionsRequestCode) {
            // When the permissions are granted, the first content download starts (as when they
            // were granted already) and the main menu opens. When they are denied, a warning is
            // shown.
            if (managePermissions.processPermissionsResult(requestCode, null, grantResults)) {
                startInitialContentDownload()
                showMainMenu()
            } else {
                garreZoAlert.quickCallOutAlert(
                    this@HomeBase,
                    title = getString(R.string.caution),
                    message = getString(R.string.denied_permissions_warning)
                )
            }
        }
    }

    /**
     * Both permission paths use this, so the first content download starts whether permission was
     * already held or has just been granted.
     */
    internal fun startInitialContentDownload() {
        mainViewModel.initialAccessSetup()
    }

    /**
     * The size comes from GraphicsUtils, and a null size is treated as a phone. On 7 inches or
     * more, a new EffectsFragment, separate from the injected effectsFragment, fills the
     * effects_frag container; a failed transaction is logged, and isTablet stays true.
     */
    private fun setLayoutForBiggerScreens() {
        val screenSizeInInches =
            GraphicsUtils.getScreenSizeByInch(this.applicationContext)?.toDouble()
        if (screenSizeInInches != null && screenSizeInInches >= 7.0) {
            try {
                isTablet = true
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.effects_frag, EffectsFragment())
                transaction.commit()
            } catch (e: Exception) {
                ErrorReporting.log(
                    "setLayoutForBiggerScreens",
                    "Failure No view found for id effects_frag",
                    "HomeBase",
                    e
                )
            }
        }
    }

    private fun sideNavButtonState(disableButtonState: NavigationHelper.DisableState) {
        // Both the enabled flag and the background come from NavigationHelper for the current
        // screen.
        binding.optionMenuSideBar.isEnabled = disableButtonState.isEnabled

        binding.optionMenuSideBar.background = disableButtonState.state
    }

    /**
     * The balloons are chained with relayShowAlignTop, which shows each next balloon above its
     * button once the one before it is dismissed. The whole chain is built first and then started
     * by showing the settings balloon last. Phones visit settings, note repeat, side menu,
     * effects, patterns and lyrics; tablets skip the effects balloon.
     */
    private fun homeScreenOnBoarding() {
        with(this) {
            val toolTips = onBoardingBalloonFactory.homePageOnBoarding(applicationContext, this)
            if (!isTablet) {
                toolTips[OnBoardingBalloonFactory.HomeOnBoarding.SettingsMenu.ordinal]
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.NoteRepeatMenu.ordinal],
                        binding.noteRepeatMenuButton
                    )
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.SideOptionMenu.ordinal],
                        binding.optionMenuSideBar
                    )
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.EffectsMenu.ordinal],
                        binding.effectMenuButton
                    )
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.PatternMenu.ordinal],
                        binding.patternsButton
                    )
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.Lyrics.ordinal],
                        binding.writeLyrics
                    )
            } else {
                toolTips[OnBoardingBalloonFactory.HomeOnBoarding.SettingsMenu.ordinal]
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.NoteRepeatMenu.ordinal],
                        binding.noteRepeatMenuButton
                    )
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.SideOptionMenu.ordinal],
                        binding.optionMenuSideBar
                    )
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.PatternMenu.ordinal],
                        binding.patternsButton
                    )
                    .relayShowAlignTop(
                        toolTips[OnBoardingBalloonFactory.HomeOnBoarding.Lyrics.ordinal],
                        binding.writeLyrics
                    )
            }
            binding.settingsBtn.showAlignTop(toolTips[OnBoardingBalloonFactory.HomeOnBoarding.SettingsMenu.ordinal])
        }
    }

    /**
     * On the first launch the factory settings are set up and the onboarding tour runs; on later
     * launches the free content move is retried until it succeeds. Permissions are requested on
     * every start until the initial setup setting is stored as complete.
     */
    private fun initializeSetUp() {
        patternInitialSetup()
        setupInAppReview()
        if (!sharedPrefManager.getInitialFactorySettingsSetUpComplete()) {
            initialFactorySettingsSetup()
            homeScreenOnBoarding()
        } else {
            if (!sharedPrefManager.getIsFreeContentIsReady()) {
                moveFreeContent()
            }
        }
        if (!sharedPrefManager.getInitialSetupSettingComplete()) askForPermissions()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        supportActionBar?.hide()
        // The order of pages here sets the tab indexes used by screenRequest: Drums 0, Sampler 1,
        // Sequencer 2, Mixing 3, Song 4.
        val adapter = MainViewPager2Adapter(
            supportFragmentManager, lifecycle,
            drumScreen, samplerScreen,
            sequencingScreen, mixingScreen, songScreen
        )
        // With five pages, a limit of 4 keeps every page created while another is shown, so no
        // page is torn down when switching tabs.
        binding.viewPager.offscreenPageLimit = 4

        // Swiping is off; pages change only through the tabs or a screenRequest.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter

        // The titles are chosen once, from the multi-window state when the activity is created.
        val screenNames = if (splitScreenWorkflow()) {
            resources.getStringArray(R.array.screen_names_split_screen)
        } else {
            resources.getStringArray(R.array.screen_names)
        }

        // The two false arguments turn off auto refresh and smooth scrolling, so a tab tap jumps
        // straight to its page.
        TabLayoutMediator(binding.tabs, binding.viewPager, false, false) { tab, position ->
            tab.text = screenNames[position]
        }.attach()
        mainViewModel.getAppUpdateFlag()
        val user = auth.currentUser
        // A null uid is passed when nobody is signed in.
        mainViewModel.doOnlineProfileExist(user?.uid)
    }

    /**
     * The review info is requested at startup so it is ready when LaunchRateAppFlow arrives. On
     * failure it is only logged and reviewInfo stays uninitialized, which launchInAppReviewFlow
     * checks.
     */
    private fun setupInAppReview() {
        manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    reviewInfo = task.result
                } else {
                    ErrorReporting.log(
                        "setupInAppReview",
                        "error prevented setup of ReviewInfo object",
                        "HomeBase",
                        task.exception ?: Exception("error prevented setup of ReviewInfo object")
                    )
                }
            } catch (e: Exception) {
                ErrorReporting.log(
                    "setupInAppReview",
                    "error prevented setup of ReviewInfo object",
                    "HomeBase",
                    Exception("error prevented setup of ReviewInfo object")
                )
            }
        }
    }

    private lateinit var reviewInfo: ReviewInfo
    private lateinit var manager: ReviewManager

    /** Nothing is launched while the review info the start requested has not come (no store). */
    private fun launchInAppReviewFlow() {
        if (!::reviewInfo.isInitialized) return
        // The completion is ignored; whether a review card actually appears is up to Google Play.
        val flow = this.let { manager.launchReviewFlow(it, reviewInfo) }
        flow.addOnCompleteListener { _ ->

        }
    }

    private fun setUpListeners() {
        // The pattern name is taken from the radio button's text.
        mainUiBottomSheet.setUpListener(object : MainUIBottomSheet.PatternChangeListener {
            override fun onPatternSelected(patternSelection: RadioButton) {
                changePattern(patternSelection.text.toString())
            }

        })
        // Wires the page and ViewModel callbacks before initializeSetUp builds the pager around
        // these fragments.
        setUpdateListener()
        binding.metronomeBtn.setOnClickListener {
            onMetronomeTapped(it)
        }
        binding.writeLyrics.setOnClickListener {
            showSongLyrics()
        }
        mixingScreen.setUpSettingsListener(this)
        subscribeScreen.setSubscribeListener(this)
        register.setRegisterListener(this)
        mainMenuDialog.setUpMainMenuListener(this)
    }

    private fun showSongLyrics() {
        // On the Song page the lyrics open as a dialog over it; every other page opens the
        // separate editing activity.
        if (currentScreen.screen == Screens.Song) {
            LyricsDialog().show(
                supportFragmentManager,
                "LyricsDialog"
            )
        } else {
            startActivity(
                Intent(
                    this,
                    EditLyricsActivity::class.java
                )
            )
        }
    }

    /**
     * Sampler changes, drum kit changes and pattern changes all reload the DSP settings for the
     * selected pattern through loadEffectDSPSettings.
     */
    private fun setUpdateListener() {
        samplerScreen.setupListener(object : SamplerFragment.SamplerListener {
            override fun updateProjectDSPSettings() {
                loadEffectDSPSettings()
            }

        })
        drumScreen.setupListener(object : Drums.DrumsListener {
            override fun setDrumKitDSPSettings() {
                loadEffectDSPSettings()
            }
        })
        mainViewModel.setUpdateListener(object : MainViewModel.UpdateListener {

            override fun stopAllPlayers() {
                stopAll()
            }

            override fun updateProgressState(state: ProgressState) {
                when (state) {
                    is ProgressState.UpdateMetronomeSound -> {
                        // Plays only while the metronome is on; a beatCounter of 1 passes 800 to
                        // MetronomePlayback, and any other beat passes 0.
                        if (isMetronomeOn) MetronomePlayback(if (state.beatCounter == 1) 800 else 0) else Unit
                    }

                    is ProgressState.UpdateTimeLineProgress -> {
                        updateTimeLineProgress(state.sequenceMilliSecClock)
                    }

                    is ProgressState.UpdateUiClockEveryMilliSec -> {
                        // runOnUiThread makes the clock view update on the main thread, whichever
                        // thread the callback comes from.
                        runOnUiThread {
                            binding.performClock.updateUiClockEveryMilliSec(
                                state.uIClockMilliSecondCounter,
                                state.beatCount,
                            )
                        }
                    }

                    is ProgressState.UpdateSongClockProgress -> {
                    }
                }.exhaustive
            }

            override fun dispatchMidiMessageToEffects(midiMessage: MidiMessage) {
                // MIDI messages from playback are passed on to the effects sheet.
                effectsBottomSheet.onMidiEffectsPlayThroughMessageReceived(midiMessage = midiMessage)
            }

            override fun updateDspEffectSettingsOnPatternChange() {
                loadEffectDSPSettings()
            }

        })
    }

    private fun initializeUiComponents() {

        // The button is made visible only for publisher access in setUpAdminUI, and it is hidden
        // for members and anonymous users.
        binding.adminPannelButton.setOnClickListener {
            AdminEditsDialogFrag().show(
                supportFragmentManager,
                "AdminDialogDialogFrag"
            )
        }

        binding.noteRepeatMenuButton.setOnClickListener { v ->
            drumNoteRepeat.showNoteRepeatMenu(v, R.menu.note_repeat_menu)
            drumNoteRepeat.setUpMenuListener(NoteRepeatMenuListener(this))

        }
        progressAlert.setListener(object : ProgressAlert.DismissListener {
            override fun onDownloadingComplete(
                dialog: androidx.appcompat.app.AlertDialog?,
                exportProgress: ProgressBar,
                code: Int?
            ) {
                // Kept so that CloseAppProgressDialog can dismiss it later; the completion code
                // goes to the ViewModel.
                progressDialog = dialog
                mainViewModel.onProgressAlertComplete(code)
            }

        })
        setUpEffectsPopUpControls()
        setUpOptionPopUpMenu()

        // The font file path comes from a string resource; the clock gets its typeface before init
        // is called.
        val typeface = Typeface.createFromAsset(
            assets,
            getString(R.string.digitalClockTypeFace)
        )

        binding.performClock.setTypeface(typeface)
        binding.performClock.init()
    }

    /**
     * Runs from onResume once setup is complete, and again on logout. When online, the user is
     * marked online and the main menu opens if no project is loaded and the app is not in split
     * screen. A signed-in non-anonymous user with a stored uid then gets a membership check;
     * anyone else is signed in anonymously. When offline, an evaluation login gets the admin setup
     * and the menu, and anyone else sees the no-internet alert.
     */
    private fun checkUserSignedInStatus() {
        if (networkManager.isConnected()) {
            val user = auth.currentUser
            isUserOnline(isOnline = true, uId = user?.uid, isAnonymous = user?.isAnonymous)
            if (!splitScreenWorkflow()) if (projectStateDataStore.projectState.projectId == null) {
                showMainMenu()
            }
            if (userManagerHelper.getUID().isNullOrEmpty().not() && user != null && !user.isAnonymous) {
                // Passing false uses the cached token unless it has expired; the membership check
                // waits for the token and is skipped if fetching it fails.
                user.getIdToken(false)
                    .addOnSuccessListener {
                        mainViewModel.checkUserMemberShipStatusAndLevel(currentUser = user)
                    }
            } else {
                signInAnonymously()
            }
        } else {
            if (userManager.hasLoggedInForEvaluationLevel) {
                setUpAdminUI()
                showMainMenu()
            } else garreZoAlert.showNoInternetAlert(this)
        }
    }

    private fun signInAnonymously() {
        // Success sets up the anonymous UI; failure clears the stored user id and shows a toast.
        auth.signInAnonymously()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    setUpUIBasedOnRole(LoginRoles.Anonymous)
                } else {
                    userManagerHelper.setUserId(null)
                    // If sign in fails, display a message to the user.
                    Log.w("SignUpDialog", "signInAnonymously:failure", task.exception)
                    showToast("Authentication failed.")
                }
            }
    }

    /**
     * Only success is reported; a failed send shows nothing.
     */
    override fun onSendPasswordResetVerification(email: String) {
        Firebase.auth.sendPasswordResetEmail(email)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    showToast("Email sent.")
                    Log.d(TAG, "Email sent.")
                }
            }
    }

    override fun onShowRegisterScreen() {
        showSubscribePromo()
    }

    /**
     * All roles are cleared and the admin button is hidden. With no project open and outside split
     * screen, the main menu opens and the subscribe promo is added after it, unless the user is in
     * the profile onboarding flow or viewing a profile.
     */
    private fun showNonMemberUI() {
        userManagerHelper.setAllRoles(false)
        binding.adminPannelButton.visibility = View.GONE
        if (!splitScreenWorkflow()) if (projectStateDataStore.projectState.projectId == null) {
            showMainMenu()
            if (!sharedPrefManager.isUserInOnboardingProfileFlow() && !sharedPrefManager.getIsUserViewingProfile()) showSubscribePromo()
        }
    }

    private fun showMemberUI() {
        userManagerHelper.hasMembershipLevel(true)
        binding.adminPannelButton.visibility = View.GONE
        // A promo still showing from before sign-in is closed.
        if (subscribeScreen.dialog?.isShowing == true) subscribeScreen.dismiss()
    }

    private fun setUpAdminUI() {
        // Any open promo is closed for admins and evaluation logins alike. Only publisher access
        // shows the admin button and creates the adminExport folder in internal storage; other
        // logins that reach here just get a toast.
        if (subscribeScreen.dialog?.isShowing == true) subscribeScreen.dismiss()
        if (userManager.hasPublisherLevelAccess) {
            binding.adminPannelButton.visibility = View.VISIBLE
            val dir = File(applicationContext.filesDir, "adminExport")
            if (!dir.exists()) dir.mkdirs()
            showToast("Admin Login")
        } else showToast("Evaluation Login")
    }

    private fun addMixedDownTrackNameAndUploadToProfile(path: String, profileId: String) {
        // The analytics event is logged when the prompt opens, before the user decides whether to
        // upload.
        ProfileHelper.showAddTrackNameAndUploadToProfile(
            File(path), this@HomeBase,
            profileId
        )
        analytics.logCustomEvent(
            "estimated_track_uploads",
            mapOf<String, Any>("user" to "user is finish with live export")
        )
    }

    /**
     * The same fragment instance is reused, so both the tag lookup and isAdded are checked before
     * adding it. commitNowAllowingStateLoss adds it at once, so a second call in the same turn
     * finds it added, and lets this run after state has been saved without throwing.
     */
    override fun showSubscribePromo() {
        try {
            // Members never get the promo.
            if (!userManager.hasMembershipLevelAccess) {
                val fm = supportFragmentManager
                if (!isFragmentAdded(
                        fm,
                        "SubscribeDialog"
                    ) && !subscribeScreen.isAdded
                ) fm.beginTransaction().add(subscribeScreen, "SubscribeDialog")
                    .commitNowAllowingStateLoss()
            }
        } catch (e: Exception) {
            ErrorReporting.log("showSubscribePromo", "Failure showSubscribePromo", "HomeBase", e)
        }
    }

    private fun isFragmentAdded(fm: FragmentManager, tag: String): Boolean {
        val fragment = fm.findFragmentByTag(tag)
        return (fragment != null && fragment.isAdded)
    }

    /**
     * The role UI is set up for every role, but only a Member also closes the promo, is flagged as
     * new and gets the welcome dialog.
     */
    override fun onPostConvertingUserToMember(
        role: LoginRoles,
        welcomeNewCustomerInfo: WelcomeNewCustomerInfo
    ) {
        setUpUIBasedOnRole(role)
        if (role == LoginRoles.Member) {
            subscribeScreen.dismiss()
            sharedPrefManager.setIsNewMember(true)
            WelcomeNewMemberDialog(welcomeNewCustomerInfo).show(
                supportFragmentManager,
                "WelcomeNewMemberDialog"
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity starts, as registerForActivityResult requires. The token and order id are saved
     * whatever comes back, so a cancelled checkout with no data stores null for both. The account
     * is converted, the details saved and the purchase tracked only when all four extras are
     * present.
     */
    private val newCustomerCheckoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val email = result.data?.getStringExtra("email")
        val purchaseToken = result.data?.getStringExtra("purchaseToken")
        val orderId = result.data?.getStringExtra("orderId")
        val pswInput = result.data?.getStringExtra("password")
        sharedPrefManager.setPurchaseToken(purchaseToken)
        sharedPrefManager.setOrderId(orderId)
        if (email != null && pswInput != null && purchaseToken != null && orderId != null) {
            register.onConvertAnonymousToMember(
                email,
                pswInput,
                orderId,
                purchaseToken
            )
            mainViewModel.onAction(
                ProjectAction.SaveNewUserDetails(
                    email = email,
                    orderId = orderId,
                    purchaseToken = purchaseToken
                )
            )
            analytics.trackPurchaseAnalytics()
        }

    }

    override fun onSubscribedClick(priceId: String, userEmail: String) {
        // The result arrives in newCustomerCheckoutLauncher.
        newCustomerCheckoutLauncher.launch(
            CheckoutActivity.newIntent(
                this@HomeBase,
                priceId,
                userEmail
            )
        )
    }

    private fun splitScreenWorkflow(): Boolean {
        // Multi-window mode exists from Android 7.0 (N); older versions always count as not split.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) isInMultiWindowMode else false
    }

    override fun onPromoDismissed() {
        // After the promo closes, the main menu opens when no project is loaded and the app is not
        // in split screen.
        if (!splitScreenWorkflow()) if (projectStateDataStore.projectState.projectId == null) {
            showMainMenu()
        }
    }

    override fun onLoginClicked() {
        showLogin()
    }

    private fun showLogin() {
        LoginDialogFrag(this, userManagerHelper).show(
            supportFragmentManager,
            "SignUpDialog"
        )
    }

    override fun logout() {
        // The order matters. Signing out first makes checkUserSignedInStatus find no current user,
        // so when online it starts an anonymous sign-in; the promo and login dialog then open for
        // that new session.
        signOutUser()
        checkUserSignedInStatus()
        showSubscribePromo()
        showLogin()
    }

    override fun setUpUIBasedOnRole(role: LoginRoles) {
        // The account details and uid are stored before the role's UI runs, so those steps see the
        // current account.
        userManagerHelper.setUserDetails(auth.currentUser)
        userManagerHelper.setUserId(auth.currentUser?.uid)
        when (role) {
            LoginRoles.Admin -> setUpAdminUI()
            LoginRoles.Member -> showMemberUI()
            LoginRoles.Anonymous -> showNonMemberUI()
        }.exhaustive
    }

    private fun signOutUser() {
        // The purchase token is overwritten with a marker string rather than cleared, and then
        // Firebase and the local user state are signed out.
        sharedPrefManager.setPurchaseToken("logged out")
        Firebase.auth.signOut()
        userManagerHelper.logOutUser()
    }

    private fun initialFactorySettingsSetup() {
        mainViewModel.initialFactorySettingsSetup()
    }

    /**
     * The note repeat window is closed first so it does not remain above the main menu. The menu
     * is added at once, so a second request before the next frame finds it added.
     */
    private fun showMainMenu() {
        try {
            drumNoteRepeat.closeSuperWindow()
            if (!mainMenuDialog.isAdded) mainMenuDialog.showNow(
                supportFragmentManager,
                "MainMenuDialogFrag"
            )
        } catch (e: Exception) {
            // showNow throws IllegalStateException once the state has been saved; here that is
            // logged instead of crashing the app.
            ErrorReporting.log("showMainMenu", "Failure showMainMenu", "HomeBase", e)
        }
    }

    /**
     * Takes the View argument of a click handler; the view itself is not used.
     */
    fun onSettingsTapped(view: View) {
        showMainMenu()
    }

    /**
     * This and the main menu callbacks below pass their calls straight to the ViewModel.
     */
    override fun createNewProject(newProjectCreated: ProjectEvents.NewProjectCreated) {
        mainViewModel.onCreateNewProject(newProjectCreated)
    }

    override fun loadSavedProject(project: Project, isExistingProject: Boolean) {
        mainViewModel.initialProjectLoad(project, isExistingProject)
    }

    override fun copyPattern(onCopyPattern: ProjectAction.OnCopyPattern) {
        mainViewModel.onAction(onCopyPattern)
    }

    override fun pastePattern(onPastePattern: ProjectAction.OnPastePattern) {
        mainViewModel.onAction(onPastePattern)
    }

    override fun deletePattern(onDeletePattern: ProjectAction.OnDeletePattern) {
        mainViewModel.onAction(onDeletePattern)
    }

    private fun setUpEffectsPopUpControls() {
        binding.effectMenuButton.setOnClickListener {
            val fm = supportFragmentManager
            // The injected sheet is reused, so both its tag and its own isAdded are checked to
            // avoid showing it twice.
            if (!isFragmentAdded(
                    fm,
                    "EffectsBottomSheet"
                ) && !effectsBottomSheet.isAdded
            ) {
                effectsBottomSheet.show(fm, "EffectsBottomSheet")
            }
        }
    }

    private fun patternInitialSetup() {
        // Sends the pattern-selected action at startup, as onResume and changePattern also do.
        notifyPatternChange()
    }

    private fun onMetronomeTapped(view: View) {
        // The button background flips at once based on the current flag, while isMetronomeOn
        // itself changes only when the next view state arrives.
        if (isMetronomeOn) {
            view.setBackgroundResource(R.drawable.default_pad)
            setMetronomePrefs(false)
        } else {
            view.setBackgroundResource(R.drawable.note_repeat_selected_state)
            setMetronomePrefs(true)
        }
    }

    private fun setMetronomePrefs(isOn: Boolean) {
        mainViewModel.updateMetronomeState(isOn)
    }

    @SuppressLint("StringFormatMatches")
    private fun updateCountInView(countInCount: Int, state: Boolean) {
        // The view appears on count 1 and is hidden after the count that equals the count-in
        // preference, while the text counts down. With a preference of 4, counts 1 to 4 show 4, 3,
        // 2 and 1. The "%2s" pads the number to two characters.
        if (state) {
            if (countInCount == 1) binding.countInView.visibility = View.VISIBLE
            val countNumToDisplay: Int =
                projectStateDataStore.countInCountPreference - countInCount
            binding.countInView.text = String.format("%1s %2s", "Count in:", countNumToDisplay + 1)
            val countInAnimationScaleUp = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.pad_scale_out
            )
            val countInAnimationScaleDown = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.pad_scale_in
            )
            val countInAnimationFadeOut = AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.fade_out
            )

            binding.countInView.startAnimation(countInAnimationScaleUp)
            countInAnimationScaleUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit

                override fun onAnimationEnd(animation: Animation) {
                    // On the last count, the fade-out started next replaces the scale-down at
                    // once, so the final number fades instead of shrinking.
                    binding.countInView.startAnimation(countInAnimationScaleDown)
                    if (countInCount == projectStateDataStore.countInCountPreference)
                        binding.countInView.startAnimation(countInAnimationFadeOut)
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
            })
            countInAnimationFadeOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) = Unit

                override fun onAnimationEnd(animation: Animation) {
                    binding.countInView.clearAnimation()
                    if (countInCount == projectStateDataStore.countInCountPreference) {
                        binding.countInView.visibility = View.GONE
                    }
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
            })
        } else {
            // When the count-in stops, any running animation is cleared and the view is hidden.
            binding.countInView.clearAnimation()
            binding.countInView.visibility = View.GONE
        }
    }

    /**
     * While playing, the bar's max is the sequence length in milliseconds for the current bar
     * measure, and the progress follows the sequence clock. For example, with a max of 8000 and a
     * clock of 3500 the bar shows 3500; a progress that has reached exactly 8000 is set to 0 and
     * then to the clock. When stopped, the progress is reset to 0.
     */
    private fun updateTimeLineProgress(sequenceMilliSecClock: Long) {
        if (isPlaying) {
            maxTimeLineProgress =
                barMeasure?.run { BpmUtils.getSequenceTimeInMilliSecs(this) }?.toInt()
            binding.fabProgress.max = maxTimeLineProgress!!
            if (binding.fabProgress.progress <= maxTimeLineProgress!!) {
                if (binding.fabProgress.progress == maxTimeLineProgress) {
                    binding.fabProgress.progress = 0
                }
                binding.fabProgress.progress = sequenceMilliSecClock.toInt()
            }
        } else binding.fabProgress.progress = 0
    }

    fun onUndoTapped(view: View) {
        mainViewModel.onAction(ProjectAction.OnUndoTapped)
    }

    fun onPlayStopTapped(view: View) {
        if (!isPlaying) {
            // The button animation is chosen from isPlaying before it changes. Recording starts
            // with playback only if the record button is armed, and stopping always ends
            // recording.
            changePlayButtonState()
            if (isArmedToRecord) {
                mainViewModel.updateIsRecording(true, 142)
            }
            mainViewModel.onAction(ProjectAction.OnPlay(142))
        } else {
            changePlayButtonState()
            mainViewModel.updateIsRecording(false, 142)
            mainViewModel.onAction(ProjectAction.OnStop(142))
        }
    }

    private fun changePlayButtonState() {
        if (!isPlaying) {
            // Starting playback tints the progress ring with the accent colour, replacing the
            // recording colour set when arming.
            binding.fabProgress.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                ), PorterDuff.Mode.MULTIPLY
            )
            binding.playStopBtn.setImageResource(R.drawable.play_to_stop_anim)
            val play = binding.playStopBtn.drawable
            (play as AnimatedVectorDrawable).start()
        } else {
            binding.playStopBtn.setImageResource(R.drawable.stop_to_play_anim)
            val stop = binding.playStopBtn.drawable
            (stop as AnimatedVectorDrawable).start()
        }
    }

    fun onRecordTapped(view: View) {
        // Arming tints the ring in the recording colour, and if playback is already running,
        // recording starts at once. Disarming also ends any recording and restores the default
        // record icon.
        if (!isArmedToRecord) {
            binding.recordBtn.setImageResource(R.drawable.ic_recording_color)
            binding.fabProgress.indeterminateDrawable.setColorFilter(
                ContextCompat.getColor(this, R.color.recording),
                PorterDuff.Mode.MULTIPLY
            )
            mainViewModel.updateIsArmedToRecord(true, 142)
            if (isPlaying) {
                mainViewModel.updateIsRecording(true, 142)
            }
        } else {
            mainViewModel.updateIsArmedToRecord(false, 142)
            mainViewModel.updateIsRecording(false, 142)
            binding.recordBtn.setImageResource(R.drawable.ic_record_default)
        }
    }

    internal fun turnOffNoteRepeat() {
        // Note repeat is turned off in the helper, its window is closed and its button returns to
        // the default look.
        noteRepeatHelper.turnOffNoteRepeat()
        drumNoteRepeat.closeSuperWindow()
        binding.noteRepeatMenuButton.background =
            applicationContext.getDrawable(R.drawable.default_pad)
    }

    private fun turnOffMetronome() {
        // This event changes only the button background.
        binding.metronomeBtn.background = applicationContext.getDrawable(R.drawable.default_pad)
    }

    fun onShowPatternUi(view: View) {
        // Added only when no dialog exists yet and nothing is added under its tag;
        // commitAllowingStateLoss lets this run after the state is saved.
        if (mainUiBottomSheet.dialog == null) {
            val fm = supportFragmentManager
            if (!isFragmentAdded(
                    fm,
                    "MainUiBottomSheet"
                ) && !mainUiBottomSheet.isAdded
            ) {
                fm.beginTransaction().add(mainUiBottomSheet, "MainUiBottomSheet")
                    .commitAllowingStateLoss()
            }
        }

    }

    private fun changePattern(pattern: String) {
        // OnPatternSelected carries no pattern name, so the choice is written to preferences
        // before the action is sent.
        sharedPrefManager.saveCurrentPatternSelectedPrefs(pattern)
        notifyPatternChange()
    }

    override fun notifyPatternChange() {
        mainViewModel.onAction(ProjectAction.OnPatternSelected)
    }

    override fun updateProjectTempo(tempo: Int, performingTempoJump: Boolean) {
        mainViewModel.updateProjectTempo(tempo, performingTempoJump)
    }

    override fun notifyToExtendinPattern(onExtendToMatchConfirmed: ProjectAction.OnExtendToMatchConfirmed) {
        mainViewModel.onAction(onExtendToMatchConfirmed)
    }

    override fun notifyBarMeasureChange(pattern: String, bar: Int) {
        // Stores the new bar count for the named pattern in PatternAttributes, with 1 as the
        // second value.
        mainViewModel.onAction(ProjectAction.WritePatternBarMeasure(pattern, PatternAttributes(bar, 1)))
    }

    /**
     * Native hooks: onPause calls onBackground, and onResume calls onForeground.
     */
    external fun onBackground()

    external fun onForeground()

    /**
     * The SeekBar and toggle-button callbacks below have empty bodies.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onToggleButtonClicked(radioButton: RadioButton?) {
    }

    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
    }

    override fun onPause() {
        super.onPause()
        // The engine is told first, then the project tempo is kept in currentTempo.
        onBackground()
        currentTempo = BpmUtils.getProjectTempo()
    }

    fun onLoadStoreTapped(view: View) {
    }

    override fun onBackPressed() {
        // With no project open the press does nothing, since super.onBackPressed is not called. A
        // named project gets the save prompt, and one still carrying the marker gets the name
        // dialog instead.
        if (projectStateDataStore.projectState.projectId != null) {
            // Projects still carrying the "-1048-" marker have no user given name yet
            if (!projectStateDataStore.projectState.name.contains("-1048-")) {
                showSaveProjectMsg()
            } else showAddProjectNameEdit()
        }
    }

    private fun showAddProjectNameEdit() {
        // Set by the dialog's apply callback and read when the positive button is pressed.
        var projectName = ""
        GarreZoAlert.inputTextDialog(
            this,
            apply = { projectName = it },
            positiveButtonClickListener = { dialog, _ ->
                if (projectName.isNotBlank() && !projectName.contains("-1048-")) {
                    // A name that is blank or still contains the marker is refused; the dialog
                    // closes either way.
                    mainViewModel.saveProject(-1, projectName)
                } else showToast("Error Saving Project")
                dialog.dismiss()
            },
            negativeButtonClickListener = { dialog, _ -> dialog.dismiss() },
        )
    }


    override fun onResume() {
        super.onResume()
        // The sign-in check and post-setup work wait until the initial setup is complete; the
        // native foreground call and the pattern refresh run on every resume.
        if (sharedPrefManager.getInitialSetupSettingComplete()) {
            checkUserSignedInStatus()
            mainViewModel.onPostInitialSetup()
        }
        onForeground()
        notifyPatternChange()
    }

    private fun showUpdateDownloadedSnackbar() {
        // Stays up until the user taps restart, which asks Play Core to install the downloaded
        // update; a failed completion is logged by both the complete and failure listeners.
        val snackbar = Snackbar.make(
            findViewById(android.R.id.content),
            getString(R.string.update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        ).setAction(getString(R.string.restart)) {
            appUpdateManager.completeUpdate()
                .addOnCompleteListener {
                    if (it.isSuccessful) {
                        showToast("update successful!!")
                    } else {
                        ErrorReporting.log(
                            "showUpdateDownloadedSnackbar",
                            "Failure completing flex app update",
                            "HomeBase",
                            Exception(it.exception?.message)
                        )
                    }
                }
                .addOnFailureListener {
                    ErrorReporting.log(
                        "showUpdateDownloadedSnackbar",
                        "Failure completing flex app update",
                        "HomeBase",
                        it
                    )
                }
        }
        snackbar.setActionTextColor(
            resources.getColor(
                R.color.controlsColor,
                theme
            )
        )
        snackbar.show()
    }

    /*
         Checks for App Updates:
         If the update is in 'AVAILABLE' state, it launches the update flow.
         @param isImmediate - Determines if the update is immediate or flexible.
     */

    private var appUpdateType: Int = AppUpdateType.FLEXIBLE

    /**
     * The chosen type is stored in appUpdateType so onActivityResult knows how to react to a
     * cancel. Only the UPDATE_AVAILABLE state launches a flow, so any other state, such as an
     * update already in progress, is ignored.
     */
    private fun checkForUpdate(isImmediate: Boolean) {
        appUpdateManager.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            appUpdateType = if (isImmediate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                launchUpdate(appUpdateInfo)
            }
        }
    }


    private fun launchUpdate(appUpdateInfo: AppUpdateInfo) {
        // The install listener is registered before the flow starts, so the download state of a
        // flexible update is reported; onDestroy unregisters it.
        appUpdateManager.registerListener(listener)
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo, appUpdateType, this, APP_UPDATE_REQUEST_CODE
        )
    }


    private val listener = InstallStateUpdatedListener { state ->
        state.installStatus()
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateDownloadedSnackbar()
        }
        if (state.installStatus() == InstallStatus.FAILED) {
            ErrorReporting.log(
                "InstallStateUpdatedListener",
                "Failure downloading app update",
                "HomeBase",
                Exception("App Update -> InstallStatus.FAILED")
            )
        }
    }

    /**
     * In-app Update Result Handling:
     * Logs cancelled and failed update results as custom analytics events and
     * closes the activity when an immediate update is cancelled.
     */


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            APP_UPDATE_REQUEST_CODE -> {
                when (resultCode) {
                    // Cancelling an immediate update closes the activity, while a cancelled
                    // flexible update is only logged; RESULT_OK has no branch here.
                    Activity.RESULT_CANCELED -> {
                        if (appUpdateType == AppUpdateType.IMMEDIATE) {
                            finish()
                        }
                        analytics.logCustomEvent(
                            "update_canceled",
                            mapOf<String, Any>("user" to "canceled the update")
                        )
                    }

                    ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                        ErrorReporting.log(
                            "onActivityResult", "error prevented either the user from providing consent" +
                                    " or the update from", "HomeBase", Exception("RESULT_IN_APP_UPDATE_FAILED")
                        )
                        analytics.logCustomEvent(
                            "update_failed",
                            mapOf<String, Any>("user" to "error updating app")
                        )
                    }
                }
            }
        }
    }

    private fun resetState() {
        // Both the field and the stored preference are set on, so a new project starts with the
        // metronome on.
        isMetronomeOn = true
        sharedPrefManager.setMetronomeStatus(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The polling loop is stopped before the native side is cleaned up; after that, downloads
        // are shut down and the update listener is removed.
        handler?.removeCallbacksAndMessages(null)
        Cleanup()
        adminCleanup()
        PRDownloader.shutDown()
        appUpdateManager.unregisterListener(listener)
    }

    override fun onStop() {
        // The user is marked offline before super.onStop runs; checkUserSignedInStatus in onResume
        // marks them online again.
        val uId = auth.uid
        val user = auth.currentUser
        isUserOnline(isOnline = false, uId = uId, isAnonymous = user?.isAnonymous)
        super.onStop()
    }

    private fun isUserOnline(
        isOnline: Boolean,
        uId: String?,
        isAnonymous: Boolean?
    ) {
        // Nothing is sent unless an online profile exists.
        if (sharedPrefManager.getOnlineProfileExist()) {
            mainViewModel.isUserOnline(
                uid = uId,
                isOnline = isOnline,
                isAnonymous = isAnonymous
            )
        }
    }

    private fun showSaveProjectMsg() {
        // Yes saves the project with -1 and leaves the activity open; no closes the activity
        // without saving.
        GarreZoAlert.quickCallOut(
            this, getString(R.string.save_project_message),
            positiveButtonText = getString(R.string.confirm_yes),
            positiveButtonClickListener = { dialog: DialogInterface, _ ->
                mainViewModel.saveProject(-1)
                dialog.dismiss()
            },
            negativeButtonText = getString(R.string.confirm_no),
            negativeButtonClickListener = { dialog: DialogInterface, _ ->
                finish()
                dialog.dismiss()
            }
        )
    }

    private fun setUpOptionPopUpMenu() {

        binding.optionMenuSideBar.setOnClickListener {
            // The Sampler, Sequencer and Song dialogs share one tag. MixingMaster and any other
            // screen fall to the empty branch, so the button does nothing there.
            when (currentScreen.screen) {
                Screens.Drums -> {
                    DrumKitOptionsFrag().show(
                        supportFragmentManager, "LoadDrumKitDialog"
                    )
                }

                Screens.Mixing -> {
                    MixingOptionsFrag().show(
                        supportFragmentManager,
                        "MixingOptionsFrag"
                    )
                }

                Screens.Sampler -> {
                    SamplerOptionsFrag().show(
                        supportFragmentManager, "LoadInstrumentDialog"
                    )
                }

                Screens.Sequencer -> {
                    SequenceOptionsFrag().show(
                        supportFragmentManager, "LoadInstrumentDialog"
                    )
                }

                Screens.Song -> {
                    SongOptionsFrag().show(
                        supportFragmentManager, "LoadInstrumentDialog"
                    )
                }

                else -> {}
            }.exhaustive
        }
    }

    private fun setUpAudioEngine(
        audioManager: AudioManager
    ) {
        // Called from onCreate, and again from the polling loop when the native side asks for
        // audio I/O to be refreshed.
        mainViewModel.onAction(ProjectAction.SetUpAudioEngine(audioManager))
    }

    private fun showToast(message: String) {
        // Uses the application context, so the toast holds no reference to this activity.
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    private fun uiUpdate() {
        // The runnable re-posts itself after each run, so UI_update runs about every 40 ms, up to
        // 25 times a second, on the main thread where the no-argument Handler is created. It keeps
        // running while the activity is paused and stops only when onDestroy removes its
        // callbacks.
        val runnable = object : Runnable {
            override fun run() {
                UI_update()
                handler!!.postDelayed(this, 40)
            }
        }
        handler = Handler()
        handler!!.postDelayed(runnable, 40)
    }

    private fun UI_update() {
        // Both checks ask the native side whether a request is pending, using player ids 1 and -1.
        // A true answer to the first rebuilds the audio engine; a true answer to the second starts
        // the live export playback in lifecycleScope.
        if (onUserInterfaceUpdate(1, REFRESH_AUDIO_IO_REQUEST_CODE)) {
            println("inside refresh audion io")
            setUpAudioEngine(getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        }
        if (onUserInterfaceUpdate(-1, AUDIO_TRACK_MIXDOWN_IN_PROGRESS)) {
            lifecycleScope.launch { mainViewModel.playSongForLiveExport() }
        }
    }

    /**
     * Implemented in native-lib, like every external function in this class.
     */
    external fun onUserInterfaceUpdate(playerId: Int, request: Int): Boolean

    external fun stopAll()

    external fun openLoopFromFilePath(absoluteFilePath: String, track: Int)

    external fun soloSound(channel: Int, soundType: Int)

    external fun OpenInstrumentFilesFromAPK(
        path: String,
        offset: Int,
        length: Int, channel: Int
    )

    external fun OpenDrumFileFromAPK(
        path: String,
        offset: Int,
        length: Int,
        playerId: Int, storedExternally: Boolean
    )

    external fun loadMixedDownTrackAudioFiles(path: String, trackNumber: Int)

    external fun mixedDownAudioPlayback(channel: Int)

    external fun replaceDrumSampleFromAPK(
        path: String,
        offset: Int,
        length: Int,
        playerId: Int
    )

    external fun endTrackMixDown()

    external fun stopAudioPlayer(channel: Int)

    external fun testAudioTrackPlayback(path: String)

    /**
     * Receives 800 on a beatCounter of 1 and 0 otherwise, as set in updateProgressState.
     */
    external fun MetronomePlayback(shift: Int)

    private fun loadMetronomeSound(metronomePath: String) {
        mainViewModel.onAction(ProjectAction.LoadMetronomeSound(metronomePath))
    }

    /**
     * Empty body; mixer setting changes reported here are ignored.
     */
    override fun mixerSettingsChanged(
        tracks: Tracks,
        projectMasterEffects: MasterEffects,
        pattern: String
    ) {
    }


    private fun loadEffectDSPSettings() {
        // Nothing is loaded when no pattern is stored; otherwise the project's tracks and master
        // effects are applied for that pattern.
        val pattern = sharedPrefManager.getCurrentPatternSelected()
        pattern?.run {
            loadEffectDSPSettings.loadEffectDSPSettings(
                projectStateDataStore.projectState.tracks
                , projectStateDataStore.projectState.projectMasterEffects, pattern,
            )
        }
    }

    private fun downloadFromFireBaseProgress(downloadProgress: DownloadProgress) {
        // Only the first progress event of a download opens the alert, closing any quick callout
        // first. Every event, the first included, then updates the progress, the remaining and
        // total asset counts, and the title and description.
        if (!isExportAlertShowing) {
            garreZoAlert.closeQuickCallOutAlert()
            progressAlert.showAlert(
                this,
                getString(downloadProgress.alertAsset.title),
                maxDuration = downloadProgress.maxProgress,
                listener = { p0: DialogInterface, p1: Int ->
                    if (p1 == DialogInterface.BUTTON_POSITIVE) {
                        isExportAlertShowing = false
                        p0.dismiss()
                    }
                }
            )
            isExportAlertShowing = true
        }
        progressAlert.setProgress(
            progress = downloadProgress.progress,
            assetsRemaining = downloadProgress.assetsRemaining,
            numberOfAssets = downloadProgress.numberOfAssets,
            code = downloadProgress.code,
            title = getString(downloadProgress.alertAsset.title),
            description = getString(downloadProgress.alertAsset.description),
        )
    }

    private fun adminCleanup() {

    }

    private fun downloadFromFireBaseComplete(code: Int) {
    }


    private fun showNewKitUpdateDialog(newDrumKit: DrumKit?, newSamplerKit: LoopKitDetails?) {
        // The dialog opens when either kit is present and is skipped when both are null; the
        // analytics event is logged only when it opens.
        if (newSamplerKit != null || newDrumKit != null) {
            NewKitUpdateDialogFrag(newDrumKit, newSamplerKit)
                .show(
                    supportFragmentManager,
                    "NewKitUpdateDialogFrag"
                )
            analytics.logCustomEvent(
                "kit_added",
                mapOf<String, Any>("user" to "viewing new kit dialog")
            )
        }
    }

    external fun Cleanup()

    /**
     * A title-less dialog with a transparent window that the user cannot cancel by touch or back,
     * so only code can dismiss it.
     */
    inner class ProgressBarDialog(context: Context) : Dialog(context) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.progress_bar_dialog)
            setCancelable(false)
            if (window != null) {
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        override fun onBackPressed() {}
    }
}
