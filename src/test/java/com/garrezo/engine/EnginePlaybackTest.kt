/*
 * Drives Engine and EngineClock directly with the native library loaded, observing them through
 * their listener interfaces and the call record from engineCallsFromNow. The first test runs a
 * single engine call with the clock at 500, where pattern P2 has one note and one gain automation
 * point. The other tests build an EngineClock over pattern P1, which has a kick at time 0, then
 * start and stop it in real time with Thread.sleep and count the pads played, the song stops or
 * the patterns announced. Each test sets state with updateMainViewState and updateEngineState
 * before startPlayEngine.
 */
package com.garrezo.engine

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.SoundDetails
import effects.EffectAutomation
import engine.EngineData
import evraLio.MainUiViewState
import com.garrezo.blacksquare.engineCallsFromNow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import project.CurrentScreen
import project.DSPChannelSettings
import project.DrumPattern
import project.DrumTrack
import project.MasterEffects
import project.NoteCollection
import project.NoteDetails
import project.Pad
import project.Song
import project.Tracks
import song.SongPattern
import java.util.Collections
import java.util.concurrent.CountDownLatch

/**
 * A tick of the engine clock plays the pattern's
 * drum note due at that clock, with its pad's trim, and hands the stored automation of the pattern to the automation
 * listeners; a tick still running when a pattern stops does not move the next song's start past
 * time 0; a song stops at its end, and again at once when played from there.
 */
@RunWith(RobolectricTestRunner::class)
class EnginePlaybackTest {

    /**
     * Loads the native library once, before any Engine is built.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun loadEngine() {
            System.loadLibrary("native-lib")
        }
    }

    @Test
    fun aClockTickPlaysTheNoteDueAndPassesThePatternsAutomation() {
        val channel = DSPChannelSettings(channelId = 1).apply {
            // The automation is keyed by pattern P2, with one point under the string key "500",
            // while the note map below uses the Long 500.
            effects.gain.gainAutomation["P2"] = EffectAutomation.GainAutomation(mutableMapOf("500" to 0.3f), channel = 1)
        }
        // One note on pad 1 at clock 500, in the pattern's first note map.
        val notes = NoteCollection(patternNoteCollection = listOf(mutableMapOf(500L to NoteDetails(pad = Pad(1, 0)))))
        // customizeDrumPadChannelBehavior trims pad 1 to start 4.0 and stop 12.0, the values the
        // drumPadPlayback call is expected to end with.
        val tracks = Tracks(
            drumTracks = mutableMapOf(
                1 to DrumTrack(
                    dspChannelSetting = mutableMapOf(1 to channel),
                    drumPatterns = DrumPattern(mutableMapOf("P2" to notes)),
                    customizeDrumPadChannelBehavior = mutableMapOf(1 to Pad(1, 0, customSampleStartPosition = 4.0, customSampleStopPosition = 12.0))
                )
            )
        )
        val kit = DrumKit().apply { sounds = mutableListOf(SoundDetails(pad = 1, absolutePath = "/kick.wav")) }
        val engine = Engine(ProjectStateDataStore())
        val padsPlayed = mutableListOf<Int>()
        val automationTicks = mutableListOf<Pair<Long, String>>()
        engine.setUpDrumsChangeStateListener(object : Engine.ChangeStateForDrumsListener {
            override fun showPadPlayed(playbackPadId: Int) {
                padsPlayed += playbackPadId
            }
        })
        engine.setUpAutomationListener(object : Engine.AutomationListener {
            override fun getAutomationAndClock(
                clock: Long, automation: Tracks, projectMasterEffects: MasterEffects, pattern: String, currentScreen: CurrentScreen
            ) {
                automationTicks += clock to pattern
            }
        })

        // The clock is set to 500 before the tick, so the note keyed 500 is the one due.
        engine.updateClock(500L)
        val calls = engineCallsFromNow()
        // This single call runs the tick, and the assertions read the plain lists right after it
        // returns.
        engine.engine("P2", 142, tracks, MasterEffects(), kit, 1, CurrentScreen(), 1)

        assertEquals(listOf(1), padsPlayed)
        // The pad's trim goes to the player as its start and its end.
        assertTrue(calls(), calls().lines().any { "drumPadPlayback" in it && it.endsWith(", 4.000000, 12.000000, 1.000000)") })
        // The automation listener is expected to get the clock and the pattern name exactly once
        // for the tick.
        assertEquals(listOf(500L to "P2"), automationTicks)
    }

    /**
     * P1's only note is at time 0 on pad 1, and the kit maps pad 1 to /kick.wav so that the player
     * has a path.
     */
    private val kickAtZero = Tracks(drumTracks = mutableMapOf(1 to DrumTrack(drumPatterns = DrumPattern(mutableMapOf(
        "P1" to NoteCollection(patternNoteCollection = listOf(mutableMapOf(0L to NoteDetails(pad = Pad(1, 0))))))))))
    private val kit = DrumKit().apply { sounds = mutableListOf(SoundDetails(pad = 1, absolutePath = "/kick.wav")) }

    /** A clock over pattern P1's kick at time 0; each pad played is added to padsPlayed, then onPad runs. */
    private fun clockOverAKickAtZero(padsPlayed: MutableList<Int>, onPad: () -> Unit = {}): EngineClock {
        // onPad runs inside the pad callback, so a slow onPad holds up the tick that reported the
        // pad.
        val engine = Engine(ProjectStateDataStore())
        engine.setUpDrumsChangeStateListener(object : Engine.ChangeStateForDrumsListener {
            override fun showPadPlayed(playbackPadId: Int) {
                padsPlayed += playbackPadId
                onPad()
            }
        })
        val clock = EngineClock(ProjectStateDataStore(), engine)
        clock.setUpUpdateListener(object : EngineClock.UpdateListener {})
        clock.updateMainViewState(MainUiViewState())
        clock.updateEngineState(EngineData(tracks = kickAtZero, loadedDrumKit = kit))
        return clock
    }

    /** Plays a song whose one block holds P1 for 200 ms. */
    private fun playASongOfP1(clock: EngineClock) {
        // The block spans 0 to 2000 on the song timeline, and the play lasts 200 ms of real time
        // before the stop; the extra 20 ms give the clock time to end.
        val block = SongPattern(0L, 2000L, pattern = "P1", barMeasure = 1, originalBpm = 120)
        clock.updateEngineState(EngineData(tracks = kickAtZero, song = Song(patternList = mutableMapOf(0L to block)), mode = 422, loadedDrumKit = kit))
        clock.startPlayEngine(MainUiViewState(), EngineData(), 422)
        Thread.sleep(200)
        clock.stopPlayEngine()
        Thread.sleep(20)
    }

    @Test
    fun startingPlaybackPlaysANoteAtTimeZeroOnceInAPatternAndInASong() {
        // The list is synchronized because pads are added from the clock's thread while the test
        // thread reads them.
        val padsPlayed = Collections.synchronizedList(mutableListOf<Int>())
        val clock = clockOverAKickAtZero(padsPlayed)

        val calls = engineCallsFromNow()
        clock.startPlayEngine(MainUiViewState(), EngineData(), 142)
        Thread.sleep(200)
        clock.stopPlayEngine()
        Thread.sleep(20)
        // Within 200 ms the note at time 0 plays once at the start and not again before the stop.
        assertEquals(listOf(1), padsPlayed.toList())
        // An untrimmed pad plays its whole sample: from 0 to the end (-1).
        assertTrue(calls(), calls().lines().any { "drumPadPlayback" in it && it.endsWith(", 0.000000, -1.000000, 1.000000)") })

        // A song whose first block holds the pattern plays it once too.
        playASongOfP1(clock)
        // The song adds one more 1, so the list must hold two entries, not three.
        assertEquals(listOf(1, 1), padsPlayed.toList())
    }

    @Test
    fun aTickStillRunningWhenAPatternStopsLeavesTheNextSongToStartAtTimeZero() {
        val padsPlayed = Collections.synchronizedList(mutableListOf<Int>())
        // inTick lets the test stop playback only once the first pad callback is running.
        val inTick = CountDownLatch(1)
        // The first tick runs on past the stop, as a slow tick does.
        val clock = clockOverAKickAtZero(padsPlayed) {
            // Only the first callback, when the list size is 1, stalls: it sleeps up to 5 s, and
            // if the stop interrupts it, 300 ms more, so the tick keeps running after
            // stopPlayEngine returns.
            if (padsPlayed.size == 1) {
                inTick.countDown()
                try { Thread.sleep(5_000) } catch (e: InterruptedException) { Thread.sleep(300) }
            }
        }
        clock.startPlayEngine(MainUiViewState(), EngineData(), 142)
        inTick.await()
        clock.stopPlayEngine()
        // 500 ms covers the 300 ms the interrupted tick still sleeps.
        Thread.sleep(500)

        playASongOfP1(clock)
        // Exactly two plays means the song's kick at 0 played once, despite the late tick.
        assertEquals(listOf(1, 1), padsPlayed.toList())
    }

    @Test
    fun aSongStopsAtItsEndAndAPlayFromThereStopsAtOnce() {
        val clock = clockOverAKickAtZero(mutableListOf())
        val stops = Collections.synchronizedList(mutableListOf<Boolean>())
        clock.setUpUpdateListener(object : EngineClock.UpdateListener {
            override fun stopSongModePlayback(state: Boolean) { stops += state }
        })
        // The block runs only from 0 to 100, so the song soon reaches its end and
        // stopSongModePlayback is called.
        clock.updateEngineState(EngineData(tracks = kickAtZero, loadedDrumKit = kit, mode = 422,
            song = Song(patternList = mutableMapOf(0L to SongPattern(0L, 100L, pattern = "P1", barMeasure = 1, originalBpm = 120)))))
        // Each round waits up to 2 s for the stop count to reach the round number, so the second
        // play, started where the first ended, must stop as well.
        for (plays in 1..2) {
            clock.startPlayEngine(MainUiViewState(), EngineData(), 422)
            val deadline = System.currentTimeMillis() + 2_000
            while (stops.size < plays && System.currentTimeMillis() < deadline) Thread.sleep(10)
            assertEquals("stops after play $plays", plays, stops.size)
        }
        clock.stopPlayEngine()
    }

    @Test
    fun aSongPlayedFromItsStartBeginsWithItsFirstBlockAndAnEmptySongAnnouncesNone() {
        val announced = mutableListOf<String>()
        // This test sets no drum listener and no tracks, and observes only the pattern names
        // announced.
        val clock = EngineClock(ProjectStateDataStore(), Engine(ProjectStateDataStore()))
        clock.setUpUpdateListener(object : EngineClock.UpdateListener {
            override fun notifyBarMeasureChangeFromPlaybackEngine(quantizeStyle: Int?, bar: Int?, pattern: String) {
                announced += pattern
            }
        })
        clock.updateMainViewState(MainUiViewState())
        val blocks = mutableMapOf(
            0L to SongPattern(0L, 2000L, pattern = "P1", barMeasure = 1, originalBpm = 120),
            2000L to SongPattern(2000L, 4000L, pattern = "P2", barMeasure = 1, originalBpm = 120)
        )
        // patternSelected is P2, yet the song starts from block 0, so the first announcement must
        // be P1.
        clock.updateEngineState(EngineData(patternSelected = "P2", song = Song(patternList = blocks), mode = 422))

        clock.startPlayEngine(MainUiViewState(), EngineData(), 422)
        // There is no wait between start and stop, so P1 must already be announced by the time
        // startPlayEngine returns.
        clock.stopPlayEngine()
        // The song cleared, a rewind finds no block under the head.
        clock.updateEngineState(EngineData(song = Song(), mode = 422))
        // Seeking to 0 in an empty song finds no block, so nothing is added and the list stays as
        // just P1.
        clock.updateSeekTimeClock(0L, null, 0L)

        assertEquals(listOf("P1"), announced)
    }
}
