/*
 * Drives one audio engine tick at a time. A caller stores the pattern clock with updateClock and
 * the song clock with updateSongClock, then calls engine(). engine() finds the drum and sampler
 * notes whose timestamps equal the pattern clock and sends them to the JNI playback functions. In
 * song mode it also starts audio recordings that span the song clock, and it passes each tick to
 * the automation listener and the AutomationEngine. Listeners registered through the setUp methods
 * are told about pads and piano keys played. onEngineStop clears the per-run playback bookkeeping.
 */
package com.garrezo.engine

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.models.drums.DrumKit
import com.garrezo.utility.BpmUtils
import javax.inject.Inject
import javax.inject.Singleton
import project.AudioTrack
import project.CurrentScreen
import project.MasterEffects
import project.SamplerTrack
import project.Tracks
import timber.log.Timber

@Singleton
class Engine @Inject constructor(private val projectStateDataStore: ProjectStateDataStore) {


    /**
     * Position inside the current pattern, set only by updateClock. Notes are looked up by exact
     * key equality with this value, so it has to land on the note timestamps themselves.
     */
    private var sequenceMilliSecClock: Long = 0L
    /**
     * Position on the song timeline. playAudioTracks uses it to decide which recordings to start,
     * and at what offset.
     */
    private var songClockMilliSecs: Long = 0L
    private var automationEngine = AutomationEngine()

    /**
     * Set from outside with updateCurrentSongPattern, or filled in lazily by
     * getCurrentPatternPlaying when the song clock is 0.
     */
    private var currrentSongPattern: CurrentSongPattern? = null
    data class CurrentSongPattern(val currentPatternPlaying:String?, val patterKeyByMilliSec:Long?, val barMeasure:Int? = null, val quantization:Int? = null, )



    /**
     * Holds one map per audio track, indexed by trackNumber minus 1. Each map is keyed by a
     * recording's timeline start time and is set to true once that recording has been started, so
     * each recording starts only once between resets.
     */
    private var audioRecordingsPlaying: MutableList<MutableMap<Long,Boolean>> =  mutableListOf()
    private var initialSongMode = true


    private var notifyListener: NotifyListener? = null
    private var automationListener: AutomationListener? = null

    private var changeStateForDrumsCallback: ChangeStateForDrumsListener? = null
    private var changeStateForSamplerCallback: ChangeStateForSamplerListener? = null
    /**
     * Overwritten on every engine() call and by getCurrentPatternPlaying. handleNoteOffEvent reads
     * it as well, so note-off lookups use the pattern of the current tick.
     */
    private var patternSelected:String ? = null
    private var patternKey:Long ? = null

    /**
     * Set by updateSongClock and consumed by the next song-mode tick, which clears it after
     * restarting audio playback.
     */
    private var seeking = false
    /**
     * Keyed by sampler track number, then by the note collection index. A true value means that
     * key's note has started and has not yet had its key-up.
     */
    private val isSamplerKeyPlayingNote: MutableMap<Int, MutableMap<Int, Boolean>> = mutableMapOf()



    fun updateClock(update: Long){
        sequenceMilliSecClock = update
    }

    /**
     * isSeeking defaults to false, so a plain clock update also clears any pending seek that has
     * not yet been handled.
     */
    fun updateSongClock(update: Long, isSeeking: Boolean = false){
        songClockMilliSecs = update
        seeking = isSeeking
    }

    fun updateCurrentSongPattern(currentSongPattern: CurrentSongPattern){
        currrentSongPattern = currentSongPattern
    }


    fun getClock(): Long {
        return sequenceMilliSecClock
    }

    fun getSongClock(): Long {
        return songClockMilliSecs
    }

    /**
     * Only builds a value when none is stored and the song clock is exactly 0. It then uses the
     * pattern of the first song entry with a key of 0. In every other case it returns the stored
     * value, which may be null.
     */
    fun getCurrentPatternPlaying(): CurrentSongPattern? {
       if(currrentSongPattern == null) {
               if (songClockMilliSecs == 0L) {
                   try {
                       // Start from the first pattern of the song; an empty song throws and is logged
                       projectStateDataStore.projectState.song.patternList.firstNotNullOf {
                           patternSelected = it.value.pattern
                       }
                       // songClockMilliSecs is 0 in this branch, so the key is always 0 here.
                       patternKey = songClockMilliSecs
                       currrentSongPattern =  CurrentSongPattern(patternSelected, patternKey)
                   } catch (e: Exception) {
                       Timber.d(e)
                   }
               }
           }
           return currrentSongPattern
       }



    init{

        initializeAudioRecordingPlaying()
    }

    /**
     * Makes four empty maps, one per audio track index 0 to 3. A recording on a track numbered
     * outside 1 to 4 makes the index lookup in playAudioTracks throw.
     */
    private  fun initializeAudioRecordingPlaying(){

        audioRecordingsPlaying = mutableListOf()
        for(i in 0 until 4){
            audioRecordingsPlaying.add(i, mutableMapOf())
        }
    }

    /**
     * Stops the native audio-track playback first, then forgets which recordings and sampler keys
     * were playing, so the next run starts them again.
     */
    fun onEngineStop(){

        stopAllAudioTrackPlayback()
        initializeAudioRecordingPlaying()
        resetSamplerKeyPlayingNote()

    }

    /**
     * Keeps the existing keys and only flips them to false. A later note-off therefore sees no key
     * as playing.
     */
    private fun resetSamplerKeyPlayingNote(){
        isSamplerKeyPlayingNote.values.forEach { map ->
            map.keys.forEach { key ->
                map[key] = false
            }
        }
    }

    /**
     * These bodies are native and reached through JNI. Their behaviour is not defined in Kotlin.
     */
    external fun audioTrackPlayback( track:Int, startPosition:Double, path:String)
    external fun drumPadPlayback(playerId:Int, timeStretch:Boolean, originalBpm:Double, targetBpm:Double, velocity:Float, sampleAbsolutePath:String, setReverse:Boolean, startPosition:Double, endPosition:Double, playbackRate:Double)
    external fun samplePlayback( channel:Int,startPosition:Double, setReverse:Boolean, stopPosition:Double, targetBpm:Double,originalTempo:Double, absolutePath:String, inChopMode:Boolean,timeStretching:Boolean, duration:Int, rate:Double)
    external fun stopAllAudioTrackPlayback()
    external fun stopSamplerPlaybackFromEngine(channel: Int)


    interface NotifyListener{
        fun notifyForSequenceClockReset()
        fun notifyBarMeasureChangeFromEngine(quantization: Int?, barMeasure: Int?, pattern: String?)
    }

    interface AutomationListener{
        fun getAutomationAndClock(clock: Long, automation: Tracks, projectMasterEffects: MasterEffects, pattern: String, currentScreen: CurrentScreen)
    }

    fun setUpDrumsChangeStateListener(forDrumsListener: ChangeStateForDrumsListener){
        changeStateForDrumsCallback = forDrumsListener
    }

    fun setUpSamplerChangeStateListener(forDrumsListener: ChangeStateForSamplerListener){
        changeStateForSamplerCallback = forDrumsListener
    }

    interface ChangeStateForDrumsListener{
        fun showPadPlayed(playbackPadId: Int)

    }
    interface ChangeStateForSamplerListener{
        fun showKeyPlayed(pianoKeyIndex: Int?, isKeyDown: Boolean, isOneShot: Boolean?)

    }

    fun setUpAutomationListener(listener: AutomationListener){
        automationListener = listener
    }

    fun setUpClockListener(listener: NotifyListener){
        notifyListener = listener
    }



    /**
     * Runs one tick using the clocks stored earlier. In song mode, audio tracks are handled first.
     * Drum notes, then sampler notes, then automation follow in that order, all inside one try
     * block. An exception anywhere in that block skips the rest of the tick and is only logged.
     */
    fun engine(pattern: String?, mode: Int?, tracks: Tracks, projectMasterEffects: MasterEffects, drumKitLoaded: DrumKit, samplerTrackSelected:Int, currentScreen: CurrentScreen, currentBarMeasure: Int?) {
        patternSelected = pattern
        // This is the key of the drum track looked up in tracks.drumTracks. Only that one drum
        // track is played.
        val drumTracks = 1

       when(mode){
           // pattern mode
           142 -> {
               if(pattern != null) {
                   patternSelected = pattern
                   initialSongMode = true
               }
           }
           // song mode
           422 -> {
               try {
                   // The first song-mode tick after pattern mode plays the pattern the song
                   // announced on starting (its time 0 reaches the engine once), so it is kept.
                   // Pattern mode sets the flag back on the next switch.
                   if (initialSongMode) {
                       initialSongMode = false
                   }
                   // A normal tick starts only recordings that are not yet marked. A seek, or a
                   // song clock of 0, stops everything, clears the marks, and replays so that
                   // recordings spanning the new position restart at the right offset.
                   if (!seeking && songClockMilliSecs != 0L) {
                       playAudioTracks(tracks.audioTracks)
                   } else {
                       println("seeking = $seeking")
                       seeking = false
                       println("SongClock -> TrackNumber-StartTime For audio playback= stopAllAudioTrackPlayback")
                       stopAllAudioTrackPlayback()
                       initializeAudioRecordingPlaying()
                       // Play back because of seeking
                       playAudioTracks(tracks.audioTracks)
                   }
               }catch (e: Exception){
                   Timber.d(e, "Engine-> Song Mode Error")
               }
           }

       }

        try {
            // Drum notes of the selected pattern at the current sequence clock
            val drumCollection = tracks.drumTracks[drumTracks]?.drumPatterns?.drumSequencePatternList?.get(patternSelected)

            if (drumCollection != null){
                for(i in drumCollection.patternNoteCollection.indices){
                    // Pad numbers in the kit start at 1, while note collection indices start at 0.
                    // For example, index 0 matches the kit sound with pad 1.
                    val padIndex = i+1 // To compare with sampleDrumKit pad index
                    if (drumCollection.patternNoteCollection[i] != null){
                        // A note only triggers when its timestamp equals the clock exactly. A
                        // clock of 480 plays a note keyed 480 but skips one keyed 479.
                        if(drumCollection.patternNoteCollection[i]?.isNotEmpty() == true && drumCollection.patternNoteCollection[i]?.containsKey(sequenceMilliSecClock) == true ){

                            val patternNoteSelected = tracks.drumTracks[drumTracks]?.drumPatterns?.drumSequencePatternList?.get(patternSelected)?.patternNoteCollection?.get(i)?.get(sequenceMilliSecClock)
                            // The native call falls back to player id 0 when the note has no pad.
                            // The UI callback below fires only when a real pad id exists.
                            val playbackPadId = patternNoteSelected?.pad?.padId ?: 0
                            // A pad that no kit sound has plays nothing.
                            drumKitLoaded.sounds.firstOrNull { it.pad == padIndex }?.run {
                                val drumPadTimeStretching = timeStretching
                                val drumPadOriginalTempo = originalTempo
                                // The project tempo is read on each note, so a tempo change
                                // applies from the next triggered note onward.
                                val projectTempo = BpmUtils.getProjectTempo().toDouble()
                                val velocity = patternNoteSelected?.velocity ?: 1F
                                val sampleAbsolutePath = absolutePath ?: ""


                                // Optional per-pad overrides, keyed by the 1-based pad index.
                                // Without an override, the sound plays forward from position 0.0
                                // with a stop position of -1.0.
                                val customPlayReverse = tracks.drumTracks[drumTracks]?.customizeDrumPadChannelBehavior?.get(padIndex)?.customPlayReverse ?: false
                                val customSampleStartPosition = tracks.drumTracks[drumTracks]?.customizeDrumPadChannelBehavior?.get(padIndex)?.customSampleStartPosition ?: 0.0
                                val customSampleStopPosition =  tracks.drumTracks[drumTracks]?.customizeDrumPadChannelBehavior?.get(padIndex)?.customSampleStopPosition ?: -1.0
                                val playbackRate = patternNoteSelected?.playbackRate ?: 1.0

                                drumPadPlayback(playbackPadId,drumPadTimeStretching,drumPadOriginalTempo,projectTempo,velocity,sampleAbsolutePath,customPlayReverse, customSampleStartPosition, customSampleStopPosition, playbackRate)
                                val playbackPadIdSafe = patternNoteSelected?.pad?.padId
                                playbackPadIdSafe?.let {
                                    changeStateForDrumsCallback?.showPadPlayed(it)
                                }


                            }
                        }
                    }
                }
            }


            // At pattern position 0, every sampler key is marked as not playing before the notes
            // at 0 are processed.
            if(sequenceMilliSecClock == 0L){
                resetSamplerKeyPlayingNote()
            }

            // Sampler notes of the selected pattern at the current sequence clock
            for(sampler in tracks.samplerTracks){
                val currentSampler = sampler.value
                val samplerCollection = sampler.value.samplerPatterns.samplerSequencePatternList[patternSelected]

                if (samplerCollection != null){
                    for(i in samplerCollection.patternNoteCollection.indices){

                        // When index i has no note at this clock, the branch below checks whether
                        // a note in that slot has its key-up at this clock instead.
                        if(samplerCollection.patternNoteCollection[i]?.isNotEmpty() == true && samplerCollection.patternNoteCollection[i]?.containsKey(sequenceMilliSecClock) == true ){
                            val currentSamplerTrackNumber = sampler.value.samplerTrackNumber
                            //playing note
                            if(isSamplerKeyPlayingNote[currentSamplerTrackNumber] == null ){
                                //initialize the map
                                isSamplerKeyPlayingNote[currentSamplerTrackNumber] = mutableMapOf()
                            }

                            // Marks the key as held so that a key-up on another index of the same
                            // track does not stop this channel.
                            isSamplerKeyPlayingNote[currentSamplerTrackNumber]?.set(i,true)

                            val patternNoteSelected = currentSampler.samplerPatterns.samplerSequencePatternList[patternSelected]?.patternNoteCollection?.get(i)?.get(sequenceMilliSecClock)
                            // The note's own player channel is used here. The stop call in
                            // handleNoteOffEvent uses the sampler track number instead.
                            val playerChannel = patternNoteSelected?.playerChannel ?: 1
                            val playbackPosition = patternNoteSelected?.playSampleStartPosition ?: 0.0
                            val setReverse = patternNoteSelected?.playReverse ?: false
                            val endPosition = patternNoteSelected?.playSampleStopPosition ?: 0.0
                            val originalTempo = patternNoteSelected?.originalBpm ?: 0.0
                            val projectTempo = BpmUtils.getProjectTempo().toDouble()
                            val sampleAbsolutePath = patternNoteSelected?.absoluteFilePath ?: ""
                            // Time stretching stays on unless the sampler track explicitly turns
                            // it off.
                            val timeStretchEnable = currentSampler.timeStretchEnabled ?: true
                            val inChopMode = patternNoteSelected?.inChopMode ?: false

                            val duration = patternNoteSelected?.duration ?: 0
                            val playbackRate = currentSampler.playbackRate ?: 1.0

                            samplePlayback(
                                playerChannel,
                                playbackPosition,
                                setReverse,
                                endPosition,
                                projectTempo,
                                originalTempo,
                                sampleAbsolutePath,
                                inChopMode,
                                timeStretchEnable,
                                duration,
                                playbackRate,
                            )

                            // Only the sampler track shown as selected gets key-down highlights.
                            // Key-up notifications in handleNoteOffEvent are sent for every track.
                            if(samplerTrackSelected == currentSamplerTrackNumber){
                                val pianoKeyIndex = patternNoteSelected?.pianoKeyIndex

                                changeStateForSamplerCallback?.showKeyPlayed(pianoKeyIndex,true, patternNoteSelected?.isOneShot)
                            }




                        }

                        else{
                            //Stop the playback if noteOff
                            handleNoteOffEvent(i, sampler.value, sequenceMilliSecClock)

                        }
                    }
                }
            }


            // The listener gets a non-null pattern name, falling back to "P1". The
            // AutomationEngine calls below receive the nullable patternSelected unchanged.
            automationListener?.getAutomationAndClock(sequenceMilliSecClock, tracks, projectMasterEffects, patternSelected?: "P1", currentScreen)

            automationEngine.pitchShiftAutomation(tracks, sequenceMilliSecClock, patternSelected)
            automationEngine.gainAutomation(tracks, sequenceMilliSecClock, patternSelected)
            automationEngine.reverbAutomation(tracks, sequenceMilliSecClock, patternSelected)
            automationEngine.echoAutomation(tracks, sequenceMilliSecClock, patternSelected)
            automationEngine.highPassFilterAutomation(tracks, projectMasterEffects, sequenceMilliSecClock, patternSelected)

            automationEngine.lowPassFilterAutomation(tracks, projectMasterEffects, sequenceMilliSecClock, patternSelected)



        }catch (e: Exception){
            Timber.d(e, "Error with engine playback")
        }
    }

    /**
     * Finds notes in slot key of the current pattern whose keyUpTimeStamp equals the clock. For
     * example, a note held from 0 with key-up at 960 is released on the tick where the clock is
     * 960. Returns early when the pattern or slot is missing.
     */
    private fun handleNoteOffEvent(key:Int, sampler: SamplerTrack, sequenceMilliSecClock: Long) {

        val noteMap =
            sampler.samplerPatterns.samplerSequencePatternList[patternSelected]?.patternNoteCollection?.get(key) ?: return


        // Iterate through the map to check for keyUpTimeStamp
        noteMap.forEach { (_, samplerPlayerData) ->
            if (samplerPlayerData.keyUpTimeStamp == sequenceMilliSecClock) {
                // Check whether any other key of this sampler track is still playing
                val isCurrentlyPlaying = isSamplerKeyPlayingNote[sampler.samplerTrackNumber]?.filterKeys {
                    it != key
                }?.values?.contains(true) ?: false

                // Only a fully silent track is stopped. If key 3 is still marked true when key 5
                // is released, the stop is skipped and only key 5 is marked false.
                if (!isCurrentlyPlaying) {

                    //stop playback only if no other key of this sampler track is playing (polyphony on a single channel)
                    stopSamplerPlaybackFromEngine(sampler.samplerTrackNumber)
                }
                // Set it to not playing for the current updated up key
                isSamplerKeyPlayingNote.getOrPut(sampler.samplerTrackNumber) { mutableMapOf() }[key] = false


                // Notify the key up
                changeStateForSamplerCallback?.showKeyPlayed(
                    samplerPlayerData.pianoKeyIndex,
                    false,
                    false
                )
            }
        }
    }


    /**
     * Starts each recording whose span holds the song clock and that has not been started yet. The
     * two conditions together mean start ≤ clock < end. For example, with start 1000, end 5000 and
     * clock 2500, the recording plays from offset 1500. With clock 5000 nothing starts.
     */
    private fun playAudioTracks(audioTracks: MutableMap<Int, AudioTrack>) {
        audioTracks.forEach { (_, track) ->
            track.audioRecordings.forEach { (_, audioRecording) ->
                // Check if the song clock is within the start and end time of the audio recording
                if (
                    (songClockMilliSecs > audioRecording.songTimeLineStartTime && songClockMilliSecs < audioRecording.songTimeLineEndTime &&
                            audioRecordingsPlaying[track.trackNumber -1][audioRecording.songTimeLineStartTime] == null) ||
                    (songClockMilliSecs == audioRecording.songTimeLineStartTime && audioRecordingsPlaying[track.trackNumber -1][audioRecording.songTimeLineStartTime] == null)
                ) {
                    // Calculate the offset based on the song clock and start time of the audio recording
                    val offset = songClockMilliSecs - audioRecording.songTimeLineStartTime
                    // Perform playback operation here
                    audioTrackPlayback(track.trackNumber, offset.toDouble(), audioRecording.absolutePath)
                    // Marking by start time keeps later ticks from restarting a recording that is
                    // already playing. Only a seek, a song clock of 0, or onEngineStop clears this
                    // mark.
                    audioRecordingsPlaying[track.trackNumber -1][audioRecording.songTimeLineStartTime] = true
                    println("SongClock -> TrackNumber-StartTime For audio playback= AUDIO-TRACK PLAYING" +track.trackNumber + "-" + audioRecording.songTimeLineStartTime )
                }
            }
        }
    }










}
