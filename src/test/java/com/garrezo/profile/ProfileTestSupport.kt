package com.garrezo.profile

import android.os.Looper
import androidx.lifecycle.LiveData
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.networking.MoshiService
import com.garrezo.onboarding.data.ProfileOnBoardingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until this LiveData holds a value that [until] accepts: the view models
 * launch on the main thread and their repositories answer from Dispatchers.IO.
 */
fun <T> LiveData<T>.await(timeoutMs: Long = 10_000, until: (T) -> Boolean): T {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        value?.let { if (until(it)) return it }
        if (System.currentTimeMillis() > deadline) throw AssertionError("no matching state; last: $value")
        Thread.sleep(20)
    }
}

/** Waits, as [await] does, for any condition the view models reach through the server. */
fun awaitThat(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idle()
        if (System.currentTimeMillis() > deadline) throw AssertionError("condition not reached")
        Thread.sleep(20)
    }
}

/** Creates a fresh online profile on the server as the onboarding wizard's repository does. */
fun createProfile(id: String, name: String) = runBlocking {
    val json = MoshiService.moshi.adapter(OnlineProfile::class.java).toJson(OnlineProfile(
        profileUserId = id, userName = name, location = "Unknown Location", profileType = "Producer",
        totalProfilePlays = 0, totalProfileTracks = 0, totalFollowed = 0, totalFollowers = 0,
        instagramUrl = "", facebookUrl = "", youtubeUrl = ""))
    assertTrue(ProfileOnBoardingRepository(RuntimeEnvironment.getApplication(), Dispatchers.IO)
        .createOnlineProfile(true, true, name, id, json)!!.status)
}
