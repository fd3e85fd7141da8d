/*
 * Measures note-repeat speed in real time. A NoteRepeatHelper is built from a hand-made store,
 * prefs, engine, timing and quantization helpers. It is set to a rate by its menu string,
 * scheduled with a listener that counts repeat calls, left to run for one second and then shut
 * down. The counts for 1/16 and 1/8 at 120 bpm are checked against ranges rather than exact
 * numbers, because the sleep and the scheduling times vary.
 */
package com.garrezo.drums

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.engine.Engine
import com.garrezo.engine.EngineClock
import com.garrezo.helpers.PitchEffectConversionHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.QuantizationHelper
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper
import com.garrezo.helpers.noteRepeat.NoteRepeatNoteCount
import com.garrezo.helpers.noteRepeat.NoteRepeatPitchShift
import com.garrezo.helpers.noteRepeat.NoteRepeatQuantizationStyles
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.BpmUtils
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A held pad repeats at the note-repeat rate chosen in the menu: 1/16 at 120 bpm is twice as fast
 * as 1/8.
 */
@RunWith(RobolectricTestRunner::class)
class NoteRepeatRateTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = ProjectStateDataStore()
    private val prefs = SharedPrefManager(app)
    private val engine = Engine(store)
    private val timing = ProjectTimingDetails(store, prefs)
    private val helper = NoteRepeatHelper(
        store, QuantizationHelper(app, prefs, timing, store, engine), timing, PitchEffectConversionHelper(app),
        EngineClock(store, engine), NoteRepeatPitchShift(app, store), NoteRepeatNoteCount(), NoteRepeatQuantizationStyles()
    )

    /**
     * Passes the menu title text to set the rate, counts repeat calls during a one-second sleep,
     * then shuts the helper down before the next rate is measured.
     */
    private fun repeatsInASecond(menuTitle: Int): Int {
        helper.setNotRepeatQuantizationByString(app.getString(menuTitle))
        val hits = AtomicInteger()
        helper.scheduleNormal(object : NoteRepeatHelper.ScheduleListener {
            override fun repeat(playbackRate: Double?) { hits.incrementAndGet() }
            override fun complete() {}
        })
        Thread.sleep(1000)
        helper.shutDown()
        return hits.get()
    }

    @Test
    fun heldPadRepeatsAtTheChosenRate() {
        // At 120 bpm a beat lasts 500 ms. 1/16 notes, four a beat, come every 125 ms, which is
        // eight a second; 1/8 notes come every 250 ms, which is four a second. The ranges 7..10
        // and 3..5 allow for timing drift around those counts.
        BpmUtils.projectTempo = 120
        val sixteenths = repeatsInASecond(R.string.one_sixtenth_quantize)
        val eighths = repeatsInASecond(R.string.one_eight_quantize)
        assertTrue("1/16: $sixteenths", sixteenths in 7..10)
        assertTrue("1/8: $eighths", eighths in 3..5)
    }
}
