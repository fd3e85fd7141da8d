/*
 * Acts as the view model for the song screen, turning view actions into repository and
 * audio-engine calls and reporting results through two LiveData streams: a view state holding the
 * current Song, and a stream of one-off events. onAction sends each Action to a private handler.
 * Most handlers launch a coroutine in viewModelScope, await a SongRepository call that returns the
 * updated Project, and then post a NotifyProjectRefresh event. Recording, MIDI export and mix-down
 * cancelling are called directly by the view, and their outcomes are reported as events.
 */
package com.garrezo.song

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.song.domain.ExportDrumsMidiUseCase
import com.garrezo.utility.AudioEngineUtils
import com.garrezo.utility.exhaustive
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import project.AudioRecording
import project.Project
import project.Song
import project.UpdateRefresh

class SongViewModel @Inject constructor(
    private val songRepository: SongRepository,
    private val projectTimingDetails: ProjectTimingDetails,
    private val projectStateDataStore: ProjectStateDataStore,
    private val exportDrumsMidiUseCase: ExportDrumsMidiUseCase,
    private val audioEngineUtils: AudioEngineUtils
) : ViewModel() {

    data class ViewState(
        val song: Song = Song()
    )

    /**
     * One-off notifications for the view. All of them share the single _events LiveData, which
     * keeps only its latest value, so an event can be replaced by a later one before an observer
     * reads it.
     */
    sealed class Event {
        data class NotifyProjectRefresh(val update: UpdateRefresh, val updatedProject: Project?) : Event()
        data class OnEditEvent(val editAction: SongView.EditAction) : Event()
        data class Loading(val isLoading: Boolean = false) : Event()
        // showMessage is a resId
        data class ShowMessage(val messageRes: Int) : Event()

        // when user wants to cancel a mix down running in the background
        object CancelLiveMixDown : Event()

    }



    /**
     * Requests from the view. Each one goes through onAction.
     */
    sealed class Action {
        object LoadWaveData : Action()
        data class SaveSongRecording(val audioRecording: AudioRecording) : Action()
        data class DeleteAudioClip(val audioClipKey: Long, val trackSelected: Int) : Action()
        data class AdjustAudioClipStart(val audioClipKey: Long, val trackSelected: Int, val newStart: Long, val newTrack: Int) : Action()
        data class OnEditAction(val editAction: SongView.EditAction) : Action()
        data class ReconstructSong(val oldSong:Song, val totalMilliSecTimeDurationOfSong: Long) : Action()

    }

    private val _events : MutableLiveData<Event> = MediatorLiveData()

    val event : LiveData<Event>
        get() = _events

    private val _mainUiViewState : MutableLiveData<ViewState> = MediatorLiveData()

    val songViewState : LiveData<ViewState>
        get() = _mainUiViewState

    /**
     * Seeds a default state so that updateSong's copy of the current value has a non-null base.
     * Without it, oldViewState?.copy would post null.
     */
    init {
        _mainUiViewState.value = ViewState()
    }

    /**
     * Uses postValue so it can be called from any thread. When a handler sets a value right after
     * calling this, the observer sees that value first and this refresh event afterwards.
     */
    private fun notifyProjectRefresh(projectDetails: Project){
        _events.postValue(Event.NotifyProjectRefresh(


            UpdateRefresh.UpdateProjectDetails,
            projectDetails

        ))
    }

    fun onAction(action: Action){
        // Because the when is an expression, Kotlin requires a branch for every Action subclass,
        // so adding an Action without handling it fails to compile.
        return when(action){
            is Action.DeleteAudioClip -> deleteAudioClip(action.audioClipKey, action.trackSelected)
            is Action.SaveSongRecording -> {

                saveSongRecording2(action.audioRecording)
            }
            is Action.OnEditAction -> {
                _events.postValue(Event.OnEditEvent(action.editAction))
            }
            // LoadWaveData is accepted but starts no work.
            Action.LoadWaveData -> {

            }
            is Action.AdjustAudioClipStart -> adjustAudioClipStart(
                action.audioClipKey,
                action.trackSelected,
                action.newStart,
                action.newTrack
            )

            is Action.ReconstructSong -> reconstructSong(
                action.oldSong,
                action.totalMilliSecTimeDurationOfSong
            )
        }.exhaustive
    }

    /**
     * Starts vocal recording on the given track into the file at outputFilePath.
     */
    fun startRecording(outputFilePath: String, track: Int) {
        // Recorder setup runs on the IO dispatcher so it never blocks the main thread. Any
        // exception is reported to observers as an error message.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                audioEngineUtils.initAndStartVocalRecorder(track, outputFilePath)
            } catch (ex: Exception) {
                // LiveData.setValue must run on the main thread, so the error is set from a
                // coroutine on Dispatchers.Main rather than from the IO coroutine.
                viewModelScope.launch(Dispatchers.Main) { _events.value = Event.ShowMessage(R.string.error_message) }
            }
        }
    }

    /**
     * Stops any active recording.
     */
    fun stopRecording() {
        // Runs synchronously on the caller's thread. Failures are reported as an error message.
        try {
            audioEngineUtils.stopVocalRecorder()
        } catch (ex: Exception) {
            // This hops to Main because stopRecording may be called from a background thread.
            viewModelScope.launch(Dispatchers.Main) { _events.value = Event.ShowMessage(R.string.error_message) }
        }
    }

    /**
     * Runs on viewModelScope's default main dispatcher, so setting values directly is allowed. If
     * wave processing returns null, the loading indicator is cleared and nothing is saved.
     * Otherwise the waves are stored in audioData, persisted, and broadcast as a project refresh.
     */
    private fun saveSongRecording2(audioRecording: AudioRecording) {
        viewModelScope.launch {
            _events.value = Event.Loading(true)
            val waveData = songRepository.processAudioClipWaves2(audioRecording.absolutePath) ?: run {
                _events.value = Event.Loading(false)
                return@launch
            }
            val updatedRecording = audioRecording.copy(audioData = waveData)
            val project = songRepository.updateAudioClipRecording(updatedRecording)
            notifyProjectRefresh(project)
            _events.value = Event.Loading(false)
        }
    }

    /**
     * Rebuilds the arrangement by adding oldSong's patterns again in iteration order. Each pass
     * works from the song built so far. For example, with two patterns, the first pass computes
     * its start from a null song and the second from a song that already holds the first pattern.
     */
    private fun reconstructSong(oldSong:Song, totalMilliSecTimeDurationOfSong: Long){

        var song : Song? = null
        oldSong.patternList.forEach { pattern->
            val addPatternDetails = SongHelper.calculateAddPatternDetails(song, totalMilliSecTimeDurationOfSong)
            song = SongHelper.addPatternToSongArrangement(
            pattern.value.pattern,
            projectTimingDetails,
                projectStateDataStore,
                addPatternDetails.song,
                addPatternDetails.startTime, addPatternDetails.initialAdd,totalMilliSecTimeDurationOfSong)
        }
        // If patternList is empty, song stays null and a default Song is saved.
        updateSong(song?:Song())
    }

    /***
     * cancel running mix-down
     */
    fun cancelLiveMixDown(){
        _events.postValue(Event.CancelLiveMixDown)
    }


    private fun saveSongRecording(audioRecording: AudioRecording){

        viewModelScope.launch {
            _events.value = Event.Loading(true)
            // Unlike saveSongRecording2, this stores the result in maxAmplitudes and returns early
            // on null without clearing the loading event.
            val waveData = songRepository.processAudioClipWaves(audioRecording.absolutePath) ?: return@launch
            val updatedRecording = audioRecording.copy(maxAmplitudes = waveData)
            val project = songRepository.updateAudioClipRecording(updatedRecording)

            notifyProjectRefresh(project)
            _events.value = Event.Loading(false)
        }
    }

    private fun deleteAudioClip(audioClipKey: Long, trackSelected: Int){
        viewModelScope.launch {
            // The repository returns the updated project, which is then broadcast to observers.
            val project = songRepository.deleteAudioClipRecording(audioClipKey,trackSelected)
            notifyProjectRefresh(project)
        }
    }

    private fun adjustAudioClipStart(audioClipKey: Long, trackSelected: Int, newStart: Long, newTrack: Int){
        viewModelScope.launch {
            val project = songRepository.adjustAudioClipRecordingStart(audioClipKey,trackSelected,newStart,newTrack)
            notifyProjectRefresh(project)
        }
    }



    private fun updateSong(song: Song) {
        viewModelScope.launch {
            // The persisted song keeps its own refresh value. Only the copy placed in the view
            // state is marked refresh = true, so the view redraws it.
            val projectUpdated =  songRepository.updateSong(song)
            val oldViewState = _mainUiViewState.value
            _mainUiViewState.postValue(
                oldViewState?.copy(
                    song = song.copy(refresh = true)
                )
            )

            notifyProjectRefresh(projectUpdated)
        }
    }

    fun exportMidiPatterns(patterns: List<String>) {
        viewModelScope.launch {
            val success = exportDrumsMidiUseCase.invoke(patterns)
            // Maps the Boolean result of the export to a success or error message resource.
            val message = if (success) R.string.success_message else R.string.error_message
            _events.value = Event.ShowMessage(message)
        }
    }

    /**
     * Implemented in native code through JNI. The native library must be loaded before the first
     * call, or the call throws UnsatisfiedLinkError.
     */
    external fun setAudioTrackPlayerVolume(volume: Float, soundChannelId: Int)

}
