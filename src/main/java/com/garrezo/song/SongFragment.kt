/*
 * Runs the song arrangement screen. It connects a SongView timeline to a fragment-scoped
 * SongViewModel and the activity-wide MainViewModel. Timeline and dialog callbacks (add pattern,
 * edit, clip moves and deletes, seek) go out as view model actions. Shared UI state comes back in,
 * carrying stop requests, export progress and project switches, and drives the timeline and the
 * progress alert. Playback always changes through setPlayState and setStopState, whose paired
 * flags keep a repeated request from re-sending the same transition. Recording starts playback if
 * needed and notes the song clock as the clip start; when recording stops, the clip is measured
 * and saved through the view model.
 */
package com.garrezo.song

import android.content.DialogInterface
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.AppDialog
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.ProgressAlert
import com.garrezo.engine.Engine
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.profile.ProfileHelper
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.song.databinding.LiveExportScreenLayoutBinding
import com.garrezo.song.databinding.SongScreenLayoutBinding
import com.garrezo.utility.exhaustive
import com.garrezo.utility.DateAndTimeHelper
import com.garrezo.viewmodel.MainViewModel

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import javax.inject.Inject

import project.AudioRecording
import project.AudioTrack
import project.CurrentScreen
import project.Pad
import project.ProjectAction
import project.Screens
import project.Song

import sample.Sample

import timber.log.Timber

import views.PianoRollView

/**
 * Implements the timeline, add-pattern, edit, settings and export listener interfaces, so those
 * views and dialogs take this fragment as their listener and call the overrides below.
 */
@AndroidEntryPoint
class SongFragment : Hilt_SongFragment(), PianoRollView.SequenceListener,
    AddPatternForSongModeDialogFrag.AddPatternListener, EditPatternForSongModeBottomSheet.EditListener,
    SongSettingsDialog.SongSettingsListener, ExportDialog.ExportSongListener {

    /**
     * These lateinit views are assigned in onCreateView; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settings: Button
    lateinit var edit: Button
    lateinit var timeLineClock: TextView
    lateinit var songTimeLine: SongView
    /**
     * True from the record button's start branch until stopRecording; it picks which branch the
     * next record click takes.
     */
    var isRecording = false
    /**
     * Null until a timeline row or audio track is chosen; most reads fall back to track 1 with `?:
     * 1`.
     */
    private var currentTrack: Int? = null
    /**
     * Nullable and bound in onCreateView, so every use goes through safe calls and does nothing
     * when it is null.
     */
    var binding: SongScreenLayoutBinding? = null
    /**
     * Captured from the engine when recording starts.
     */
    private var currentPatternPlaying: Engine.CurrentSongPattern? = null
    lateinit var playStopSongModeBtn: Button
    lateinit var rewindBtn: Button
    /**
     * Song clock at record start minus RECORD_START_OFFSET; when null, processRecordedAudioClip
     * builds and saves nothing.
     */
    private var songRecordStartTime: Long? = null
    /**
     * First connected MIDI device name from shared state, or null when none is connected; passed
     * to SongSettingsDialog.
     */
    private var connectedMidiDeviceName: String? = null
    /**
     * Set when a live export is confirmed, cleared when it is cancelled from the progress alert or
     * when the mixed-down file is handed on for upload.
     */
    private var startedLiveExport = false

    @Inject lateinit var exportMidiDialog: ExportMidiDialog
    @Inject lateinit var projectDetailManager: ProjectDetailsRepository
    @Inject lateinit var sharedPrefManager: SharedPrefManager
    @Inject lateinit var userManager: UserManager
    @Inject lateinit var featureManager: FeatureManager
    @Inject lateinit var engine: Engine
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var projectStateDataStore: ProjectStateDataStore

    /**
     * Latest song from songViewState; quick export uses it, and so does the progress alert's
     * maximum duration.
     */
    private var song = Song()

    /**
     * activityViewModels shares one MainViewModel with the activity and its other fragments, while
     * viewModels gives this fragment its own SongViewModel.
     */
    private val sharedViewModel: MainViewModel by activityViewModels()
    private val songViewModel: SongViewModel by viewModels()


    /**
     * Keeps showExportProgress from stacking a second alert; it is cleared by the alert's dismiss
     * listener and by the CancelLiveMixDown event.
     */
    @Volatile
    private var isExportAlertShowing = false
    /**
     * One ProgressAlert instance is reused for every live export, and its progress is pushed from
     * shared state.
     */
    private var progressAlert = ProgressAlert()
    private var songExportProgress = 0

    /**
     * Both values are set by the live export dialog's checkbox and radio group and passed to
     * startLiveExport; as fragment fields they keep the last choice across dialogs.
     */
    private var saveExportAsPreview = false
    private var exportFileType = ".wav"
    /**
     * Mirrors the shared state's screen; updates send a copy with only the song screen, channel
     * and pattern replaced.
     */
    private var currentScreen = CurrentScreen()
    /**
     * Local playback flag, written only by setPlayState and setStopState; the record, rewind and
     * shared-state handlers branch on it.
     */
    private var isPlaying = false
    private var replay = false
    /**
     * Last project id seen in shared state; a different id clears and rebuilds the timeline.
     */
    private var projectId: String? = null
    /**
     * Replaced on each engine data emission before it is drawn on the timeline.
     */
    private lateinit var audioTracks: MutableMap<Int, AudioTrack>
    /**
     * Both flags start false, so the first play or stop goes through; after that, one transition
     * clears the other's flag, so only alternating calls take effect.
     */
    private var isStopStateSet = false
    private var isStartStateSet = false


    companion object {
        /**
         * Appended to the app's filesDir path to form the folder that recordings are written to.
         */
        const val AUDIO_CLIPS_BASE_FOLDER_PATH = "/audioClips/"
        /**
         * Subtracted from the song clock when recording starts; for example, a clock of 10000
         * gives a clip start of 9725, in the clock's own units.
         */
        const val RECORD_START_OFFSET = 275
        const val TAG = "SongFragment"

    }

    /**
     * Declared native, so a call needs the matching JNI symbol loaded or it throws
     * UnsatisfiedLinkError.
     */
    external fun stopAllAudioTrackPlayback()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * On every resume, re-announces the song screen to the shared view model, with the current
     * track (or 1) and the pattern stored in preferences.
     */
    override fun onResume() {
        super.onResume()
        sharedViewModel.updateCurrentScreen(
            currentScreen.copy(
                screen = Screens.Song,
                selectedChannel = currentTrack ?: 1,
                currentPattern = sharedPrefManager.getCurrentPatternSelected(),
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //inflate layout
        val v = inflater.inflate(R.layout.song_screen_layout, container, false)
        // Binding the already inflated view means the findViewById lookups below and the binding
        // fields refer to the same view objects.
        binding = SongScreenLayoutBinding.bind(v)

        //assign views
        playStopSongModeBtn = v.findViewById(R.id.play_song_mode_btn)
        timeLineClock = v.findViewById(R.id.time_line_clock)
        rewindBtn = v.findViewById(R.id.rewind_btn)
        edit = v.findViewById(R.id.edit_button)
        settings = v.findViewById(R.id.song_settings_btn)

        songTimeLine = v.findViewById(R.id.song_timeLine)
        // Registers this fragment for timeline callbacks, then sets fixed values (5 rows, 4.0
        // minutes, 62 for the time signature) that are passed as they stand.
        songTimeLine.setUpListener(this@SongFragment)
        songTimeLine.setNumberOfTotalRows(5)
        songTimeLine.setTimeOfSequenceInMinutes(4.0)
        songTimeLine.setTimeLineTimeSignature(62)
        songTimeLine.rewindOnStop = false

        // Turns the metronome off first, then opens the export dialog only when the engine's song
        // clock is exactly 0; any other position shows a rewind prompt instead.
        binding?.exportBtn?.setOnClickListener {
            sharedViewModel.turnOffMetronome()
            // a live export has to start from the beginning of the song
            if (engine.getSongClock() != 0L) {
                GarreZoAlert.quickCallOut(
                    requireContext(),
                    "Please Rewind Song",
                    "Make sure to rewind song before starting a Live Export",
                    isCanceledOnTouchOutside = true
                )
            } else {
                // The dialog gets this fragment as its ExportSongListener, so its choices arrive
                // in requestLiveExport, requestQuickExport and showMidiExportMenu.
                ExportDialog(this).show(
                    requireActivity().supportFragmentManager,
                    "ExportDialog"
                )
            }
        }


        binding?.songSettingsBtn?.setOnClickListener {
            SongSettingsDialog(this, connectedMidiDeviceName).show(
                requireActivity().supportFragmentManager,
                "SongSettingsDialog"
            )
        }


        // Each emission replaces the local song and redraws its patterns on the timeline, so later
        // quick exports and progress maxima use the newest arrangement.
        songViewModel.songViewState.observe(viewLifecycleOwner) { update ->
            song = update.song
            songTimeLine.populatePatternsInSequence(update.song)
        }

        songViewModel.event.observe(viewLifecycleOwner) { event ->
            return@observe when (event) {

                is SongViewModel.Event.NotifyProjectRefresh -> {
                    sharedViewModel.refreshProjectDetails(event.update, event.updatedProject)
                }

                is SongViewModel.Event.Loading -> {
                    // The overlay shows while loading, and the shared view model gets the inverse,
                    // so `isLoading = true` reports `loading = false` to isSongViewFinishLoading.
                    binding?.progressOverlay?.visibility =
                        if (event.isLoading) View.VISIBLE else View.GONE
                    sharedViewModel.isSongViewFinishLoading(loading = !event.isLoading)
                }

                is SongViewModel.Event.OnEditEvent -> {
                    songTimeLine.onEditAction(event.editAction)
                }

                is SongViewModel.Event.ShowMessage -> {
                    showMessage(getString(event.messageRes))
                }

                // Clearing isExportAlertShowing here lets the next live export show its progress
                // alert again.
                SongViewModel.Event.CancelLiveMixDown -> {
                    sharedViewModel.cancelLiveMixDown()
                    isExportAlertShowing = false
                    analytics.logCustomEvent(
                        "cancel_live_mixdown",
                        mapOf("user" to "cancel live mixdown")
                    )
                }

            }.exhaustive
        }

        // Redraws the audio tracks on every engine emission, but the arrangement is rebuilt only
        // when engineData.refreshSongArrangement is true.
        sharedViewModel.getEngineData().observe(viewLifecycleOwner) { engineData ->
            audioTracks = engineData.tracks.audioTracks
            songTimeLine.newpopulateAudioTracks(audioTracks)
            refreshSongArrangement(engineData.refreshSongArrangement, engineData.song)
        }

        sharedViewModel.sharedMainUIViewState.observe(viewLifecycleOwner) { state ->

            if (isPlaying && state.stopSongModePlayBack) {
               setStopState()
            }

            // Called on every emission while the export flag is set and playback is stopped; the
            // early return in showExportProgress keeps it to a single alert.
            if (!isPlaying && state.songLiveExportStart) {
                showExportProgress()
            }

            // projectId starts null, so the first emission with a non-null id also rebuilds. The
            // rebuild clears patterns and audio clips, then repopulates them from
            // projectStateDataStore rather than the view model.
            if (state.projectId != projectId) {
                projectId = state.projectId
                songTimeLine.initializeSongPatternList()
                songTimeLine.clearAudioTrackTimeline()

                songTimeLine.populatePatternsInSequence(projectStateDataStore.projectState.song)
                songTimeLine.newpopulateAudioTracks(projectStateDataStore.projectState.tracks.audioTracks)
            }
            
            currentScreen = state.currentScreen
            connectedMidiDeviceName = state.midiMessage.devicesConnected.firstOrNull()
            songExportProgress = state.songExportProgress
            // Progress reaches the alert only while songLiveExportStart is true;
            // songExportProgress above is stored on every emission regardless.
            if (state.songLiveExportStart) {
                 progressAlert.setProgress(state.songExportProgress)
            }
        }


        // Must run after binding and rewindBtn are assigned above, because it attaches listeners
        // to them.
        setupListeners()

        return binding?.root
    }

    /**
     * Hands the exported file and profile id to ProfileHelper for naming and upload, then clears
     * startedLiveExport.
     */
    private fun addMixedDownTrackNameAndUploadToProfile(
        path: String, profileId: String
    ) {
        ProfileHelper.showAddTrackNameAndUploadToProfile(
            File(path),
            requireContext(),
            profileId
        )
        startedLiveExport = false
    }

    private fun setupListeners() {
        binding?.editButton?.setOnClickListener {
            EditPatternForSongModeBottomSheet(this).show(
                requireActivity().supportFragmentManager,
                "EditPatternForSongModeBottomSheet"
            )
        }

        binding?.playSongModeBtn?.setOnClickListener {
            handlePlaybackState()
        }


        // Reads the stored mute state of the current track (or 1) and passes isChangingState =
        // true, so getMuteBtnBackground flips it, saves it, sets the volume and returns the new
        // background.
        binding?.muteBtn?.setOnClickListener {
            binding?.muteBtn?.background = getMuteBtnBackground(
                isMuted = projectStateDataStore
                    .getAudioTrackMuteState(currentTrack ?: 1),
                true
            )
        }


        setUpRecordBtnListener()

        rewindBtn.setOnClickListener {
            onRewind()
        }

        // On dismiss, resets the bar to 0 and clears isExportAlertShowing so a later export can
        // show the alert again.
        progressAlert.setListener(object : ProgressAlert.DismissListener {
            override fun onDownloadingComplete(
                dialog: AlertDialog?,
                exportProgress: ProgressBar,
                code: Int?
            ) {
                exportProgress.progress = 0
                dialog?.dismiss()
                isExportAlertShowing = false
            }
        })
    }

    /**
     * While playing, the timeline is stopped, reset and restarted, so the playhead runs again from
     * zero; either way the shared seek clock is then set to 0 with no pattern.
     */
    private fun onRewind() {
        if (isPlaying) {
            songTimeLine.updatePlayState(false)
            songTimeLine.resetPlayHead()
            songTimeLine.updatePlayState(true)
        } else {
            songTimeLine.resetPlayHead()
        }
        updateSeekTime(0, null, 0)
    }

    /**
     * Starting a recording swaps the button to a stop icon, starts playback if stopped, and only
     * then reads the song clock, so the stored start time comes from after playback began.
     */
    private fun setUpRecordBtnListener() {

        binding?.recordAudioBtn?.setOnClickListener {
            if (isRecording) {
                stopRecording()
            } else {
                isRecording = true
                startRecording()
                binding?.recordAudioBtn?.text = getString(R.string.stop)
                binding?.recordAudioBtn?.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_stop, null),
                    null,
                    null,
                    null
                )
                if (!isPlaying) {
                    handlePlaybackState()
                }
                // For example, a clock of 5000 stores 4725 as the clip's timeline start.
                songRecordStartTime =
                    engine.getSongClock() - RECORD_START_OFFSET
                currentPatternPlaying = engine.getCurrentPatternPlaying()
            }
        }
    }

    /**
     * Toggles on isPlaying; both branches go through the guarded state setters.
     */
    private fun handlePlaybackState() {

        if (isPlaying.not()) {
            setPlayState()
        } else {
            setStopState()

        }
    }

    /**
     * Guarded by isStopStateSet, so a stop from shared state and one from stopRecording result in
     * a single OnStop action. Clearing isStartStateSet lets the next play through.
     */
    private fun setStopState() {
        if (!isStopStateSet) {
            val drawable =
                ResourcesCompat.getDrawable(resources, R.drawable.stop_to_play_circle_anim, null)
            val startStopBtnAnim2: AnimatedVectorDrawable = drawable as AnimatedVectorDrawable
            isPlaying = false
            songTimeLine.isPlaying = isPlaying
            playStopSongModeBtn.setCompoundDrawablesWithIntrinsicBounds(
                startStopBtnAnim2,
                null,
                null,
                null
            )
            startStopBtnAnim2.start()
            songTimeLine.updatePlayState(false)
            sharedViewModel.onAction(ProjectAction.OnStop(422))
            isStartStateSet = false
            isStopStateSet = true
        }
    }

    /**
     * Exceptions are reported rather than thrown; if one happens before isPlaying is set, the
     * fragment stays in its stopped state with its flags unchanged.
     */
    private fun setPlayState() {
        try {
            if ( !isStartStateSet) {
                replay = false
                val drawable =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.play_circle_to_stop_anim,
                        null
                    )
                val startStopBtnAnim: AnimatedVectorDrawable = drawable as AnimatedVectorDrawable
                playStopSongModeBtn.setCompoundDrawablesWithIntrinsicBounds(
                    startStopBtnAnim,
                    null,
                    null,
                    null
                )
                startStopBtnAnim.start()
                songTimeLine.updatePlayState(true)
                // The metronome is switched off before the play action goes to the shared view
                // model.
                sharedViewModel.turnOffMetronome()
                sharedViewModel.onAction(ProjectAction.OnPlay(422))
                isPlaying = true
                songTimeLine.isPlaying = isPlaying
                isStartStateSet = true
                isStopStateSet = false
            }
        } catch (e: Exception) {
            ErrorReporting.log(
                "setPlayState",
                "Failure setPlayState",
                TAG,
                e
            )
        }
    }



    /**
     * Shows the duration text the timeline reports in the clock label.
     */
    override fun timeDuration(duration: String) {
        binding?.timeLineClock?.text = duration
    }

    override fun onAddPatternClick(
        song: Song?,
        startTime: Long?,
        initialAdd: Boolean,
        totalMilliSecTimeDurationOfSong: Long
    ) {
        // The dialog gets the timeline's song, start time and total duration; its result returns
        // through onAddPatternToSongArrangment.
        AddPatternForSongModeDialogFrag(this, song, startTime, initialAdd, totalMilliSecTimeDurationOfSong).show(
            requireActivity().supportFragmentManager,
            "AddPatterDialog"
        )
    }

    override fun onAddPatternToSongArrangment(song: Song) {
       // Always passes true, so the view model rebuilds the song with the timeline's current total
       // duration.
       refreshSongArrangement(true, song)
    }

    /**
     * With reconstructSong false, nothing is sent; with true, ReconstructSong carries the song and
     * the timeline's current total length in milliseconds.
     */
    private fun refreshSongArrangement(
        reconstructSong: Boolean,
        song: Song
    ) {
        if (reconstructSong) {
            songViewModel.onAction(
                SongViewModel.Action.ReconstructSong(song, songTimeLine.totalMilliSecTimeDurationOfSong)
            )
        }
    }

    /**
     * Clearing the arrangement needs confirmation through showClearArrangmentAlert; every other
     * edit action goes straight to the view model.
     */
    override fun onEditAction(editAction: SongView.EditAction) {
        if (editAction == SongView.EditAction.ClearArrangement) {
            showClearArrangmentAlert(editAction)
        } else beginEditAction(editAction)
    }


    override fun updateSongAfterEdit(song: Song) {
      refreshSongArrangement(true, song)
    }

    private fun beginEditAction(editAction: SongView.EditAction) {
        songViewModel.onAction(SongViewModel.Action.OnEditAction(editAction))
    }


    /**
     * A null clip key is ignored, so no delete action is sent.
     */
    override fun deleteAudioClip(audioClipSelectedKey: Long?, trackSelected: Int) {
        audioClipSelectedKey?.let { songViewModel.onAction(SongViewModel.Action.DeleteAudioClip(it, trackSelected)) }
    }


    override fun adjustAudioClipStartTime(
        audioClipSelectedKey: Long?,
        trackSelected: Int,
        newStartTime: Long,
        newTrack: Int
    ) {
      // A null clip key is ignored; otherwise both the original track and the new track go to the
      // view model with the new start time.
      if (audioClipSelectedKey != null) {
            songViewModel.onAction(
                SongViewModel.Action.AdjustAudioClipStart(
                    audioClipSelectedKey,
                    trackSelected,
                    newStartTime,
                    newTrack
                )
            )
      }
    }

    override fun showMessage(message: String) {
        showToast(message)
    }



    private fun onSaveRecordingClip(audioRecording: AudioRecording) {
        songViewModel.onAction(SongViewModel.Action.SaveSongRecording(audioRecording))

    }

    /**
     * Uses dirPath and fileName from startRecording. MediaPlayer.create returns null when it
     * cannot open the file, so reading duration throws a NullPointerException, which is caught and
     * gives 0.
     */
    private fun processRecordedAudioClip() {
        val theStartTime = "songRecordStartTime= $songRecordStartTime"
        println(theStartTime)

        songRecordStartTime?.let { recordingStartTime ->
            val audioSampleMap = mutableMapOf<Long, AudioRecording>()
            val samplePath = (dirPath + fileName)

            val duration: Int = try {
                val player = MediaPlayer.create(context, Uri.parse(samplePath))
                val clipDuration = player.duration
                player.release()
                clipDuration
            } catch (e: NullPointerException) {
                Timber.d(e)
                0
            }

            audioSampleMap[recordingStartTime] = AudioRecording(
                fileName = fileName,
                absolutePath = samplePath,
                baseFolder = getString(R.string.base_folder_structure_title_audio_clips),
                songTimeLineStartTime = recordingStartTime,
                recordingDuration = duration.toLong(),
                audioData = null,
                trackNumber = 0
            )
            // The saved clip holds the duration in milliseconds from MediaPlayer and the current
            // track, falling back to 1.
            onSaveRecordingClip(
                AudioRecording(
                    fileName = fileName,
                    absolutePath = samplePath,
                    baseFolder = getString(R.string.base_folder_structure_title_audio_clips),
                    songTimeLineStartTime = recordingStartTime,
                    recordingDuration = duration.toLong(),
                    trackNumber = currentTrack ?: 1
                )
            )
            // Stores the clip type and uses the clip's start time as the selection key, so the new
            // clip can be found by the same key the view model received.
            sharedPrefManager.setClipTypeSelected("songArrangmentAudioClip")
            sharedPrefManager.setSongModeClipSelectionPositionInList(recordingStartTime)
        }
    }

    /**
     * Set by startRecording and read when the recording is processed; both stay empty until the
     * first recording.
     */
    private var dirPath = ""
    private var fileName = ""
    /**
     * Disables the play button for the whole recording, makes sure the clip folder exists (mkdirs
     * is harmless if it already does), and names the file from the current track and a timestamp.
     */
    private fun startRecording() {
        disableButtons()
        dirPath = "${context?.filesDir?.absolutePath}$AUDIO_CLIPS_BASE_FOLDER_PATH"
        File(dirPath).mkdirs()
        fileName =
            "track${currentTrack}audio_record_${
            DateAndTimeHelper.dateFormatTimeStamp()}.wav"
        val samplePath = (dirPath + fileName)

        // The view model receives the full file path and the track, falling back to 1.
        songViewModel.startRecording(samplePath, currentTrack ?: 1)
        isRecording = true
    }

    /**
     * Stops recording in the view model before processRecordedAudioClip measures the file, and
     * only then stops playback.
     */
    private fun stopRecording() {
        enableButtons()
        songViewModel.stopRecording()
        isRecording = false
        binding?.recordAudioBtn?.text = getString(R.string.record_short)
        binding?.recordAudioBtn?.setCompoundDrawablesWithIntrinsicBounds(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_record_default,
                null
            ),
            null,
            null,
            null
        )
        processRecordedAudioClip()
        // This stops the playback that recording started if it is still running; the play button
        // is disabled for the whole recording, so it cannot have been toggled in between.
        if (isPlaying) {
            setStopState()
        }
    }


    /**
     * Has side effects as well as returning a drawable: it saves the mute state and sets the
     * player volume. For example, isMuted = false with isChangingState = true gives muteSelected =
     * true, so the track is muted, its volume set to 0 and the selected background returned.
     */
    private fun getMuteBtnBackground(isMuted: Boolean, isChangingState: Boolean): Drawable? {
        val muteSelected = if (isChangingState) !isMuted else isMuted
        return when (muteSelected) {
            true -> {
                projectStateDataStore.setAudioTrackMuteState(currentTrack ?: 1, true)
                songViewModel.setAudioTrackPlayerVolume(0.0f, currentTrack ?: 1)
                requireContext().getDrawable(R.drawable.square_default_list_item_selected_state)
            }
            false -> {
                projectStateDataStore.setAudioTrackMuteState(currentTrack ?: 1, false)
                // Unmuting restores the track's stored channel volume; when the track or any link
                // in that chain is missing, the volume is left as it was.
                val volume =
                    projectStateDataStore.projectState.tracks.audioTracks[currentTrack
                        ?: 1]?.dspChannelSetting?.effects?.gain?.channelVolume
                if (volume != null) {
                    songViewModel.setAudioTrackPlayerVolume(volume, currentTrack ?: 1)
                }
                requireContext().getDrawable(R.drawable.default_app_button_square_corners)
            }
        }
    }


    /**
     * Only the play button is toggled, which is enough to keep playback state fixed during a
     * recording.
     */
    private fun enableButtons() {
        binding?.playSongModeBtn?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.default_app_button_square_corners,
            null
        )
        binding?.playSongModeBtn?.isEnabled = true
    }

    private fun disableButtons() {
        binding?.playSongModeBtn?.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.radio_btn_disabled_state,
            null
        )
        binding?.playSongModeBtn?.isEnabled = false
    }


    /**
     * A live export first shows a confirmation dialog; the export itself starts only from its
     * start button.
     */
    override fun requestLiveExport() {
        showLiveExportMessage()
    }

    override fun requestQuickExport() {
        // A quick export uses the fixed name "myExport" and the latest song from songViewState.
        sharedViewModel.startQuickExport("myExport", song)
    }

    override fun showMidiExportMenu() {
        // Users without MidiExport access get the subscribe screen; otherwise the injected dialog
        // instance is shown and its listener set.
        if (featureManager.userHasAccess(FeatureManager.RestrictedFeatures.MidiExport)) {
            exportMidiDialog.show(childFragmentManager, "ExportMidiDialog")
            exportMidiDialog.setUpListener(object : ExportMidiDialog.ExportMidiPatternListener {
                override fun patternsToExport(patterns: MutableList<String>) {
                    songViewModel.exportMidiPatterns(patterns)
                    analytics.logCustomEvent(
                        "midi_export",
                        mapOf("member" to "using midi export")
                    )
                }
            })
        } else {
            sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
        }
    }


    /**
     * Only the positive button acts, running the clear action and dismissing the dialog.
     */
    private fun showClearArrangmentAlert(editAction: SongView.EditAction) {
        AppDialog.showAlert(
            applicationContext = requireContext(),
            title = getString(R.string.clear_song_arrangement_title),
            message = getString(R.string.clear_song_arrangement_desc),
            positiveListener = DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        beginEditAction(editAction)
                        dialog.dismiss()
                    }
                }
            }
        )
    }

    /**
     * Returns early while an alert is already up. The maximum is the end time of the last entry in
     * patternList, or 0 when there are no patterns; for example, a last pattern ending at 180000
     * ms gives a maximum of 180000.
     */
    private fun showExportProgress() {
        if (isExportAlertShowing) return

        progressAlert.showAlert(
            applicationContext = requireContext(),
            title = getString(R.string.live_export_title),
            listener = DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    // The positive button is labelled as cancel: it clears startedLiveExport and
                    // cancels the mixdown through the song view model.
                    DialogInterface.BUTTON_POSITIVE -> {
                        startedLiveExport = false
                        songViewModel.cancelLiveMixDown()
                        dialog.dismiss()
                    }
                }
            },
            positiveButton = R.string.confirm_cancel,
            negativeButton = null,
            maxDuration = song.patternList.values.lastOrNull()?.milliSecEndTime?.toInt() ?: 0
        )

        isExportAlertShowing = true
    }
    
    private fun showLiveExportMessage() {
        AppDialog.showAlert(
            applicationContext = requireContext(),
            title = getString(R.string.live_export_title),
            message = getString(R.string.live_export_desc),
            positiveButton = R.string.confirm_start,
            negativeButton = R.string.confirm_cancel,
            customizeView = R.layout.live_export_screen_layout,
            positiveListener = DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    // Starts the export with a timestamped name plus the preview flag and file
                    // type that the custom layout's controls last set.
                    DialogInterface.BUTTON_POSITIVE -> {
                        startedLiveExport = true
                        sharedViewModel.startLiveExport(
                            "GarreZoExport-${DateAndTimeHelper.dateFormatTimeStamp()} ",
                            saveExportAsPreview, exportFileType
                        )
                        analytics.logCustomEvent(
                            "live_export",
                            mapOf("user" to "using live export")
                        )
                        dialog.dismiss()
                    }
                }
            },
            apply = { layout ->
                handleLiveExportFileExtensionChoice(layout)
            }
        )
    }

    /**
     * Binds the dialog's custom layout. The preview checkbox is visible only to admin users, and a
     * radio id matching neither mp3 nor wav leaves exportFileType unchanged.
     */
    private fun handleLiveExportFileExtensionChoice(layoutView: View) {
        val binding = LiveExportScreenLayoutBinding.bind(layoutView)

        binding.adminSaveCheckbox.visibility =
            if (userManager.hasAdminLevel) View.VISIBLE else View.GONE

        binding.adminSaveCheckbox.setOnCheckedChangeListener { button, isChecked ->
            saveExportAsPreview = isChecked
        }

        binding.fileTypeRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            if (checkedId == binding.mp3.id) {
                exportFileType = ".mp3"
            } else if (checkedId == binding.wav.id) {
                exportFileType = ".wav"
            }
        }
    }

    override fun updateSeekTime(
        patternSeekTime: Long,
        pattern: String?,
        songClockSeekPosition: Long
    ) {
        // Forwards the timeline's pattern seek time, pattern and song clock position to the shared
        // clock.
        sharedViewModel.updateSeekTimeClock(
            patternClockSeekTime = patternSeekTime,
            pattern = pattern, songClockSeekPosition =
            songClockSeekPosition
        )
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The row index is shifted down by one and applied only when the result is positive; for
     * example, selection 1 gives 0 and is ignored, while selection 3 selects track 2.
     */
    override fun updateRowSelected(selection: Int) {
        val currentScreen = selection - 1
        if (currentScreen > 0) {
            updateCurrentScreen(currentScreen)
        }
    }

    /**
     * Selects the given track as the current channel.
     */
    override fun openAudioRecordTrack(track: Int, currentSongClockSeekPosition: Long) {
        updateCurrentScreen(track)
    }



    /**
     * The parameter is a track number despite its name; it becomes currentTrack and the shared
     * screen's selected channel.
     */
    private fun updateCurrentScreen(currentScreen: Int) {
        currentTrack = currentScreen
        sharedViewModel.updateCurrentScreen(
            this.currentScreen.copy(
                screen = Screens.Song,
                selectedChannel = currentScreen,
                currentPattern = sharedPrefManager.getCurrentPatternSelected(),
            )
        )
    }



    /**
     * These overrides are needed by the implemented listener interfaces and do nothing in this
     * fragment.
     */
    override fun addNote(details: PianoRollView.SequenceDetails) {

    }

    override fun removeNote(details: PianoRollView.SequenceDetails) {

    }

    override fun onPreviewSampleItemClicked(
        fileLocation: Sample,
        previewButton: Button?,
        position: Int?,
        loadingSpinner: ProgressBar?,
        previewSampleVolume: Float
    ) {

    }


    override fun onSelectGenerate(padId: Pad, selectedSoundType: String?) {

    }

    override fun onSelectClear(padIndex: Int, selectedSoundType: String?) {

    }

    override fun onSelectRandom(sampleSelected: Sample) {

    }



    override fun adminPreLoadingDownLoadSampleCompleteFromFirebase(sample: Sample) {

    }

    override fun onMidiDeviceSelected(state: Boolean) {
        // Forwards the settings dialog's MIDI device choice to the shared view model.
        sharedViewModel.updateMidiDeviceSelected(state)
    }

}
