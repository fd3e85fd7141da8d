/*
 * Drives playback timing with a 1 ms tick on a single-thread scheduled executor. Each tick
 * advances a pattern clock and a song clock, pushes both to Engine, and reports progress,
 * metronome beats and pattern changes to an UpdateListener. setUpUpdateListener,
 * updateMainViewState and updateEngineState must run before playback starts, because the tick
 * reads those lateinit fields. startPlayEngine either starts the tick at once or, when recording
 * with count-in, first runs a per-beat count-in task that then hands over to the tick. A separate
 * sampling executor counts milliseconds on its own, and stopPlayEngine ends the tick and resets
 * counters in mode 142.
 */
package com.garrezo.engine

import evraLio.MainUiViewState
import evraLio.ProgressState

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.utility.BpmUtils

import engine.EngineData

import java.util.NoSuchElementException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Registers itself with the engine as its clock listener at construction; both listener callbacks
 * below have empty bodies, so those engine notifications change nothing here.
 */
class EngineClock @Inject constructor(val projectStateDataStore: ProjectStateDataStore,
    private val engine: Engine) : Engine.NotifyListener {

    /**
     * Every callback has an empty default body, so a listener overrides only what it needs; they
     * are invoked from the executor threads, not the caller's thread.
     */
    interface UpdateListener {
        fun updateProgressState(state: ProgressState) {}
        fun notifyBarMeasureChangeFromPlaybackEngine(
            quantizeStyle: Int?,
            bar: Int?,
            pattern: String
        ) {}

        fun updateCountIn(countIn: Int, state: Boolean) {}
        fun stopMixDown() {}
        fun stopSongModePlayback(state: Boolean) {}
    }

    data class Seek(
        val patternClockSeekTime: Long = 0,
        val pattern: String? = null,
        val songClockSeekTime: Long = 0
    )

    companion object {
        /**
         * Song patterns are announced this many ms early: a pattern keyed at 10000 is reported
         * when the song clock reads 9760.
         */
        const val LOOK_AHEAD_MILLI_SEC = 240L
    }

    /**
     * Milliseconds into the current UI beat; wraps to 0 at each beat length.
     */
    private var uIClockMilliSecondCounter = 0L
    /**
     * Pattern position in ms; wraps to 0 once it reaches the length of the current bar measure.
     */
    private var sequenceMilliSecClock = 0L
    private lateinit var seekTime: Seek
    private var uiProgressBarMilliSecCounter: Long = 0
    /**
     * Count-in beats start at 1; count-in is over once this exceeds the count-in preference.
     */
    private var countInCount = 1
    private var beatCounter: Int = 0
    /**
     * 1-based beat within the bar, reset to 1 after barMeasure times timeSignature beats.
     */
    private var uiClockBeatCount: Long = 1
    private var metronomeCounter: Long = 0
    /**
     * Set when a look-ahead key is hit, so the listener is told once per pattern change, then
     * cleared.
     */
    private var changeFromSongPlayback = false
    private var songMilliSecClock: Long = 0
    /**
     * End time of the last song pattern, 0 until known; handleSongClock stops playback on reaching
     * it.
     */
    private var songEndTime: Long? = 0
    private var pattern = ""
    private var bar = 4
    private var quantization = 1

    init {
        engine.setUpClockListener(this)
    }

    /**
     * Chooses the stop callback at song end: stopMixDown when true, stopSongModePlayback
     * otherwise.
     */
    var mixDownStarted = false

    /**
     * Incremented once per 1 ms run of the sampling executor, independent of playback.
     */
    private var samplingMilliSecondCounter: Long = 0L
    fun setUpUpdateListener(listener: UpdateListener) {
        callback = listener
    }


    private lateinit var playEngineExecutor: ScheduledExecutorService
    private lateinit var samplingEngineExecutor: ScheduledExecutorService
    private lateinit var engineData: EngineData

    private lateinit var countInExecutor: ScheduledExecutorService

    fun updateMainViewState(viewState: MainUiViewState) {
        this.viewState = viewState

    }


    private lateinit var callback: UpdateListener
    private lateinit var viewState: MainUiViewState

    private val samplerTask = Runnable {
        runSamplingMilliSecs()
    }


    /**
     * One tick, scheduled every 1000 µs, so each run adds 1 ms to every clock.
     */
    private val engineTask = Runnable {
        runEngine()
    }


    private fun runSamplingMilliSecs() {
        samplingMilliSecondCounter += 1
    }

    fun getSamplingClock(): Long {
        return samplingMilliSecondCounter
    }

    private fun sequenceClock() {
        // The engine receives the current time before it plays this tick and before the increment,
        // so the first tick after a reset plays time 0, and only once.
        engine.updateClock(sequenceMilliSecClock)
        engine.engine(
            engineData.patternSelected,
            engineData.mode,
            engineData.tracks,
            engineData.projectMasterEffects,
            engineData.loadedDrumKit,
            engineData.samplerTrackSelected,
            viewState.currentScreen,
            viewState.currentBarMeasure
        )
        // Sent after this tick's engine call, still holding the song time before the increment.
        engine.updateSongClock(songMilliSecClock)

        this.sequenceMilliSecClock += 1L
        songMilliSecClock += 1L
        // The wrap check follows the increment, so a bar of N ms plays times 0 to N-1 before
        // wrapping.
        handlePerformClock(viewState)
        handleSongClock(engineData)
        timeLineProgress()
    }

    /**
     * In engineData.mode 142, every path sends exactly one UpdateTimeLineProgress carrying the
     * already incremented pattern position.
     */
    private fun timeLineProgress() {
        if (engineData.mode == 142) {
            if (countInCount > projectStateDataStore.countInCountPreference) {
                if (viewState.isCountInActivated) {
                    if (viewState.isRecording) {
                        callback.updateProgressState(
                            ProgressState.UpdateTimeLineProgress(
                                this.sequenceMilliSecClock
                            )
                        )
                        return
                    }
                }
            }
            callback.updateProgressState(ProgressState.UpdateTimeLineProgress(this.sequenceMilliSecClock))
        }
    }

    /**
     * Active only while playBackMode is 422: it announces upcoming patterns, reports the song
     * position and stops at songEndTime.
     */
    private fun handleSongClock(engineData: EngineData) {
        if(playBackMode == 422){
            notifyPatternAndBarChangeForSong(this.songMilliSecClock)
            callback.updateProgressState(ProgressState.UpdateSongClockProgress(this.songMilliSecClock))
            // A null songEndTime, or 0 (no block yet), never stops playback here. A play started at
            // or past the end stops on its first tick.
            if (songEndTime?.let { it > 0 && songMilliSecClock >= it } == true) {
                stopPlayEngine()
                if(mixDownStarted){
                    callback.stopMixDown()
                }else {
                    callback.stopSongModePlayback(true)
                }
            }
        }
    }

    /**
     * Set by startPlayEngine; 142 enables UI clock reports and 422 enables song clock handling.
     */
    var playBackMode: Int = 142

    private fun handlePerformClock(viewState: MainUiViewState) {

        // Bar length comes from BpmUtils for the current bar measure, with 2 used when none is
        // set.
        if (sequenceMilliSecClock >= BpmUtils.getSequenceTimeInMilliSecsByQuantizeStyle(
                viewState.currentBarMeasure ?: 2
            )
        ) {
            resetSequenceClock()
            println("reset clock to zero --> sequenceMilliSecClock= ${this.sequenceMilliSecClock}")
        }

    }

    fun updateSeekTimeClock(
        patternClockSeekTime: Long,
        pattern: String?,
        songClockSeekPosition: Long
    ) {
        // If both seek values are zero, both clocks return to zero instead of seeking.
        if (patternClockSeekTime != 0L || songClockSeekPosition != 0L) {
            println("SongClock -> TrackNumber-StartTime For audio playback= SEEK TRIGGERED$patternClockSeekTime")
            // Both clocks move together and the engine is told at once, so the next tick plays
            // from the seek point.
            sequenceMilliSecClock = patternClockSeekTime
            songMilliSecClock = songClockSeekPosition
            engine.updateClock(sequenceMilliSecClock)
            engine.updateSongClock(songMilliSecClock, isSeeking = true)

        } else {
            resetCounters()
        }

        // Runs in either branch, so a reset to zero also reports the pattern found under position
        // 0.
        notifyPatternAndBarChangeForSong(
            songClockSeekPosition,
            touchingToSeek = true,
            updateWhatSongPatternTheSeekHeadIsOn(songClockSeekPosition)
        )

    }

    /**
     * Scans every song pattern. A key equal to the clock plus LOOK_AHEAD_MILLI_SEC marks a change;
     * on a seek, every other key copies the pattern under the seek head. The last write wins, and
     * null parts fall back to P1, quantization 1 and bar 4.
     */
    private fun notifyPatternAndBarChangeForSong(
        songClockTime: Long,
        touchingToSeek: Boolean = false,
        currentSongPattern: Engine.CurrentSongPattern? = null,
    ) {
        engineData.song.patternList.forEach { (key, value) ->
            if (key == songClockTime + LOOK_AHEAD_MILLI_SEC) {
                changeFromSongPlayback = true
                pattern = value.pattern ?: "P1"
                quantization = value.quantization ?: 1
                bar = value.barMeasure ?: 4
            } else if (touchingToSeek && currentSongPattern != null) {
                pattern = currentSongPattern.currentPatternPlaying ?: "P1"
                quantization = currentSongPattern.quantization ?: 1
                bar = currentSongPattern.barMeasure ?: 4
            }
        }
        // && binds tighter than ||, so the listener is called for a seek with a found pattern or
        // for any look-ahead match.
        if (touchingToSeek && currentSongPattern != null || changeFromSongPlayback) {
            callback.notifyBarMeasureChangeFromPlaybackEngine(quantization, bar, pattern)
            println("reset clock to zero --> quantization= $quantization")
            println("reset clock to zero --> barMeasure= $bar")
            println("reset clock to zero --> pattern= $pattern")
            changeFromSongPlayback = false
        }
    }

    /**
     * Finds the pattern whose start-inclusive, end-exclusive range holds the position: start 0 and
     * end 8000 match 7999 but not 8000. A later match overwrites an earlier one, each match is
     * pushed to the engine, and null start or end times throw.
     */
    fun updateWhatSongPatternTheSeekHeadIsOn(songClockSeekPosition: Long): Engine.CurrentSongPattern? {
        var currentPattern: Engine.CurrentSongPattern? = null
        engineData.song.patternList.forEach { (key, value) ->
            if (songClockSeekPosition >= value.milliSecStartTime!!) {
                if (songClockSeekPosition < value.milliSecEndTime!!) {
                    currentPattern = Engine.CurrentSongPattern(
                        value.pattern,
                        key,
                        value.barMeasure,
                        value.quantization
                    )
                    engine.updateCurrentSongPattern(currentPattern!!)
                }
            }
        }
        return currentPattern
    }

    /**
     * Returns every playback counter to its start and tells the engine both clocks are at 0, the
     * song clock as a seek.
     */
    fun resetCounters() {
        uiProgressBarMilliSecCounter = 0L
        metronomeCounter = 0L
        uIClockMilliSecondCounter = 0L
        uiClockBeatCount = 1
        sequenceMilliSecClock = 0L
        songMilliSecClock = 0L
        countInCount = 1
        beatCounter = 0
        engine.updateClock(0L)
        engine.updateSongClock(songMilliSecClock,true)
    }

    private fun resetSequenceClock() {
        sequenceMilliSecClock = 0L
    }

    /**
     * Reads the count before shutdown and reset, so the caller gets the elapsed ms.
     */
    fun stopSamplingEngine(): Long {
        val samplingEngineClock = samplingMilliSecondCounter
        if (!samplingEngineExecutor.isShutdown) {
            samplingEngineExecutor.shutdown()
        }
        samplingMilliSecondCounter = 0L
        return samplingEngineClock
    }

    fun stopPlayEngine() {
        // The executors are lateinit, so startPlayEngine must have run before this; both stop
        // their periodic tasks and are recreated on the next start.
        countInExecutor.shutdown()
        playEngineExecutor.shutdownNow()
        // Counters reset only in mode 142, once no tick runs, so no tick plays time 0 again. In
        // other modes the position survives the stop. A tick still running would move them on
        // past the reset (a song started next would skip its time 0), so it is let end first; in
        // pattern mode no tick stops the engine itself.
        if (engineData.mode == 142) {
            if (playBackMode == 142) playEngineExecutor.awaitTermination(1, TimeUnit.SECONDS)
            resetCounters()
        }
        engine.onEngineStop()
    }

    /**
     * Each 1 ms tick runs the metronome, then the pattern and song clocks, then the UI clock, all
     * on the same executor thread.
     */
    private fun runEngine() {
        metronomeCounter()
        sequenceClock()
        uIClock()
    }

    /**
     * Counts ms within a beat. At 500 ms per beat, the counter reports 1 to 499, then 0 on the
     * 500th tick as the beat advances.
     */
    private fun uIClock() {
        uIClockMilliSecondCounter++
        if (uIClockMilliSecondCounter == BpmUtils.getMilliSecondsPerBeat() || uIClockMilliSecondCounter == 0L) {
            uiClockBeatCount += 1
            uIClockMilliSecondCounter = 0
        }

        // Beats wrap after barMeasure times timeSignature: 2 bars of 4 give beats 1 to 8.
        viewState.currentBarMeasure?.let { barMeasure ->
            if (uiClockBeatCount > barMeasure * BpmUtils.timeSignature) {
                uiClockBeatCount = 1
            }
        }
        if(playBackMode == 142){
            callback.updateProgressState(
                ProgressState.UpdateUiClockEveryMilliSec(
                    this.uIClockMilliSecondCounter, this.uiClockBeatCount
                )
            )
        }

    }

    /**
     * Fires a beat when the counter is 0 and then every getMilliSecondsPerBeat ticks; with
     * timeSignature 4, beats report 1, 2, 3, 4, then start at 1 again. With the metronome off the
     * counter still runs and wraps, so switching it on mid-play stays on the same beat grid.
     */
    private fun metronomeCounter() {
        if (viewState.isMetronomeOn) {
            if (metronomeCounter == 0L) {
                beatCounter += 1
                callback.updateProgressState(ProgressState.UpdateMetronomeSound(beatCounter))
            } else if (metronomeCounter == BpmUtils.getMilliSecondsPerBeat()) {
                beatCounter += 1
                metronomeCounter = 0
                callback.updateProgressState(ProgressState.UpdateMetronomeSound(beatCounter))
            }
            if (beatCounter == BpmUtils.timeSignature) beatCounter = 0
        } else {
            if (metronomeCounter == BpmUtils.getMilliSecondsPerBeat()) metronomeCounter = 0
        }

        metronomeCounter += 1

    }

    /**
     * Replaces the data the next tick reads and recomputes songEndTime from it.
     */
    fun updateEngineState(engineData: EngineData) {
        this.engineData = engineData
        println("reset clock to zero --> New-updateEngineState!!!")
        println("reset clock to zero --> patternSelected(updated state)= ${engineData.patternSelected}")
        initializeSongEndTime()

    }

    /**
     * Creates a new executor on each call; it runs every 1 ms with no initial delay.
     */
    fun startSamplingEngine() {
        samplingEngineExecutor = Executors.newSingleThreadScheduledExecutor()
        samplingEngineExecutor.scheduleAtFixedRate(samplerTask, 0, 1000, TimeUnit.MICROSECONDS)
    }

    /**
     * Mode 142 restarts from zero; any other mode keeps the song position and reports the pattern
     * under it before the first tick. The count-in check reads the view state stored by
     * updateMainViewState.
     */
    fun startPlayEngine(viewState: MainUiViewState, engineData: EngineData, mode: Int) {
        playBackMode = mode
        if (mode == 142) {
            resetCounters()
        } else {
            notifyPatternAndBarChangeForSong(songMilliSecClock, true, updateWhatSongPatternTheSeekHeadIsOn(songMilliSecClock))
        }
        countInExecutor = Executors.newScheduledThreadPool(2)
        playEngineExecutor = Executors.newSingleThreadScheduledExecutor()
        if (this.viewState.isRecording && this.viewState.isCountInActivated) {
            // The period is the beat length in µs: 500 ms per beat gives 500000.
            countInExecutor.scheduleAtFixedRate(countInTask,
                0,
                1000 * BpmUtils.getMilliSecondsPerBeatByBpm(BpmUtils.projectTempo),
                TimeUnit.MICROSECONDS)
        } else {
            // Any exception from scheduling is caught and ignored.
            try {
                playEngineExecutor.scheduleAtFixedRate(
                    engineTask,
                    0,
                    1000,
                    TimeUnit.MICROSECONDS
                )
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Runs once per beat. For counts 1 through the preference it reports a count-in beat; on the
     * next run it stops itself and starts the 1 ms tick. With a preference of 4, the tick starts
     * on the fifth run, leaving countInCount above the preference, which timeLineProgress checks.
     */
    private val countInTask = Runnable {

        if (countInCount <= projectStateDataStore.countInCountPreference) {
            callback.updateCountIn(countInCount, true)
            callback.updateProgressState(ProgressState.UpdateMetronomeSound())
        } else if (countInCount > projectStateDataStore.countInCountPreference) {
            countInExecutor.shutdown()
            callback.updateProgressState(ProgressState.UpdateMetronomeSound())
            playEngineExecutor.scheduleAtFixedRate(engineTask, 0, 1000, TimeUnit.MICROSECONDS)
        }
        countInCount++
    }

    /**
     * Both engine notifications are received and ignored.
     */
    override fun notifyForSequenceClockReset() {
    }

    override fun notifyBarMeasureChangeFromEngine(
        quantization: Int?,
        barMeasure: Int?,
        pattern: String?
    ) {

    }

    /**
     * Takes the end time of the last entry in the pattern map's iteration order; an empty song
     * throws NoSuchElementException and leaves songEndTime unchanged.
     */
    private fun initializeSongEndTime(){
        try {
            songEndTime = engineData.song.patternList.values.last().milliSecEndTime
        } catch (e: NoSuchElementException) {
            // empty list so no furthur action required
        }
    }

    /**
     * Must be set before the song end is reached for handleSongClock to choose stopMixDown.
     */
    fun isMixdownInProgress(inProgress:Boolean){
        mixDownStarted = inProgress
    }

    /**
     * Calls onEngineStop without touching the executors or counters.
     */
    fun stopSongAudioTracks(){
        engine.onEngineStop()
    }
}
