/*
 * Calls the app's repositories directly inside runBlocking, each built with Dispatchers.IO,
 * against the server that StandInServer.shared() starts, and checks the values they return. The
 * rhyme test only reads; the follow test first writes two profiles and then follows one with the
 * other; the customer test checks an address before and after saving it. The order of calls inside
 * each test matters, because later checks read what earlier calls wrote on the server.
 */
package com.garrezo.networking

import com.garrezo.lyrics.network.RhymeWordRepository
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.onboarding.data.ProfileOnBoardingRepository
import com.garrezo.profile.data.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/**
 * The app's own repositories against the stand-in server: a rhyme lookup, a profile follow, the
 * admin level and a customer's purchase token.
 */
@RunWith(RobolectricTestRunner::class)
class AppRepositoriesTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the current test rather
     * than one captured when the class was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        // Runs before every test so the server is up before any repository call; the returned
        // instance is not needed here.
        StandInServer.shared()
    }

    @Test
    fun lyricsRhymeLookup() = runBlocking {
        // The !! fails the test if fetchRhymes returns null; mapping to the word strings lets the
        // check use membership alone.
        val rhymes = RhymeWordRepository(Dispatchers.IO).fetchRhymes("night")!!.map { it.word }
        assertTrue("light" in rhymes)
    }

    @Test
    fun profileFollowCountsTheFollower() = runBlocking {
        val onBoarding = ProfileOnBoardingRepository(context, Dispatchers.IO)
        // Both profiles must exist before the follow, and each starts with totalFollowers = 0, so
        // the follow's answer can be checked as exactly 1.
        listOf("uid-star" to "star", "uid-listener" to "listener").forEach { (id, name) ->
            val json = MoshiService.moshi.adapter(OnlineProfile::class.java).toJson(OnlineProfile(
                profileUserId = id, userName = name, location = "Unknown Location", profileType = "Producer",
                totalProfilePlays = 0, totalProfileTracks = 0, totalFollowed = 0, totalFollowers = 0,
                instagramUrl = "", facebookUrl = "", youtubeUrl = ""))
            assertTrue(onBoarding.createOnlineProfile(true, true, name, id, json)!!.status)
        }
        val answer = ProfileRepository(context, Dispatchers.IO).followUser(followerUserId = "uid-listener", followedUserId = "uid-star")!!
        assertTrue(answer.flag)
        // The star starts with 0 followers and gains the listener, so 0 + 1 = 1.
        assertEquals(1, answer.totalFollowers)
    }

    @Test
    fun customerAdminLevelAndPurchaseToken() = runBlocking {
        val customers = CustomerRepository(context, Dispatchers.IO)
        // Before saveNewCustomer the address has no admin status and no token, so
        // fetchPurchaseToken returns null; after it, the token comes back in the message field.
        assertEquals(false, customers.checkAdminStatus("buyer@example.org")!!.status)
        assertNull(customers.fetchPurchaseToken("buyer@example.org"))
        assertTrue(customers.saveNewCustomer("buyer@example.org", "token-buyer", "GPA.2")!!.status)
        assertEquals("token-buyer", customers.fetchPurchaseToken("buyer@example.org")!!.message)
    }
}
