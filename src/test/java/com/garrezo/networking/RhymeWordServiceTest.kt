package com.garrezo.networking

import com.garrezo.lyrics.network.RhymeWordService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * The words API of the lyrics screen (RhymeWordService) against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class RhymeWordServiceTest {

    @Before
    fun server() {
        StandInServer.shared()
    }

    @Test
    fun rhymesComeFromTheWordList() = runBlocking {
        val rhymes = RhymeWordService.rhymeApi.fetchRhymes("night").map { it.word }
        assertTrue(rhymes.containsAll(listOf("light", "bright", "flight")))
        assertTrue("time" !in rhymes && "night" !in rhymes)
        assertTrue("rhyme" in RhymeWordService.rhymeApi.fetchRhymes("time").map { it.word })
    }

    @Test
    fun synonymsAndAntonymsComeFromTheThesaurusElseNone() = runBlocking {
        assertTrue("glad" in RhymeWordService.rhymeApi.fetchSynonyms("happy").map { it.word })
        assertTrue("happy" in RhymeWordService.rhymeApi.fetchSynonyms("glad").map { it.word })
        assertEquals(listOf("slow"), RhymeWordService.rhymeApi.fetchAntonyms("fast").map { it.word })
        assertEquals(emptyList<String>(), RhymeWordService.rhymeApi.fetchSynonyms("trap").map { it.word })
    }
}
