/*
 * Drives RhymeWordViewModel through its generated factories against the server that
 * StandInServer.shared() provides before each test. Each lookup gets a fresh view model. The
 * helper runs one fetch, idles the main looper until loadingState clears or 10 s pass, and then
 * maps the held words to strings. Results are checked by content, since their order is not fixed
 * except where sorted.
 */
package com.garrezo.lyrics

import android.os.Looper
import com.garrezo.lyrics.network.RhymeWordRepository_Factory
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class RhymeWordViewModelTest {

    @Before
    fun startServer() {
        StandInServer.shared()
    }

    /** The words the view model holds once its fetch has finished (built as its factory does). */
    private fun wordsAfter(fetch: RhymeWordViewModel.() -> Unit): List<String>? {
        val viewModel = RhymeWordViewModel_Factory.newInstance(RhymeWordRepository_Factory.newInstance(Dispatchers.IO))
        viewModel.fetch()
        val deadline = System.currentTimeMillis() + 10_000
        // The main looper is idled each turn so that posted state updates land. After the deadline
        // the loop stops even if loading is still under way, and whatever words are held are
        // returned.
        while (viewModel.viewState.value!!.loadingState && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // This is null when no word list is held, which the callers' !! turns into a test failure.
        return viewModel.viewState.value!!.words?.map { it.word }
    }

    @Test
    fun rhymesSynonymsAndAntonymsComeFromTheWordsServer() {
        val rhymes = wordsAfter { getRhymes("night") }!!
        assertTrue(rhymes.containsAll(listOf("light", "flight", "fight")))
        assertTrue("time" !in rhymes)
        assertTrue(wordsAfter { getCloseRhymes("night") }!!.isNotEmpty())
        assertEquals(listOf("cheerful", "glad", "joyful"), wordsAfter { getSynonyms("happy") }!!.sorted())
        assertTrue("sad" in wordsAfter { getAntonyms("happy") }!!)
    }

    @Test
    fun anEmptyWordIsAnsweredWithNoWords() {
        // An empty query must give an empty list, not null.
        assertEquals(emptyList<String>(), wordsAfter { getRhymes("") })
    }
}
