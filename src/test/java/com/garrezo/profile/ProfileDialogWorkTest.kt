/*
 * Drives ProfileViewModel, FollowersViewModel and FollowingViewModel against the server started by
 * StandInServer.shared(), with profiles made by createProfile. Each call runs on the main looper
 * while the repositories answer from Dispatchers.IO. The await and awaitThat helpers spin the
 * looper until a matching state appears. Follow counts are traced from the zero counts
 * createProfile sets. Writes are then read back through a fresh view model, so the checks cover
 * what the server stored and not only the view model's own state.
 */
package com.garrezo.profile

import android.net.Uri
import com.garrezo.onboarding.data.ProfileOnBoardingRepository
import com.garrezo.profile.data.ProfileRepository
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.io.File

/**
 * The profile dialog's work through its view models (built by hand as their _Factory files do)
 * against the stand-in server: the profile shown, follow and unfollow, the follower and following
 * lists, About and the social links.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileDialogWorkTest {

    /**
     * Getters, so each access builds new repositories; every view model below gets its own
     * instances.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val profiles get() = ProfileRepository(context, Dispatchers.IO)
    private val onBoarding get() = ProfileOnBoardingRepository(context, Dispatchers.IO)

    @Before
    fun server() {
        // Starts the server before each test so the repositories have something to call.
        StandInServer.shared()
    }

    @Test
    fun followAndUnfollowChangeTheCountsAndTheLists() {
        createProfile("uid-dj", "dj")
        createProfile("uid-crowd", "crowd")
        val vm = ProfileViewModel(profiles, onBoarding)
        // The profile shown is uid-dj and the viewer is uid-crowd; crowd does not follow dj yet,
        // so isFollowing is false.
        vm.getProfile("uid-dj", "uid-crowd")
        val shown = vm.viewState.await { it.userProfile != null }
        assertEquals("dj", shown.userProfile!!.userName)
        assertFalse(shown.isFollowing)
        // A viewer with no user id (signed out) is shown the profile too.
        val guest = ProfileViewModel(profiles, onBoarding)
        guest.getProfile("uid-dj", null)
        assertEquals("dj", guest.viewState.await { it.userProfile != null }.userProfile!!.userName)

        // The last argument false means the viewer is not following yet, so this call follows; the
        // call below passes true and unfollows. dj's follower count goes 0, then 1, then back to
        // 0.
        vm.followUserUnFollow("uid-crowd", "uid-dj", false)
        assertEquals(1, vm.viewState.await { it.isFollowing }.totalFollowersUpdate)

        val followers = FollowersViewModel(profiles)
        followers.getFollowersProfiles("uid-dj")
        // single() also checks that crowd is dj's only follower; the following list below checks
        // the reverse direction.
        assertEquals("crowd", followers.viewState.await { it.followers.isNotEmpty() }.followers.single().onlineProfile.userName)
        val following = FollowingViewModel(profiles)
        following.getFollowingProfiles("uid-crowd")
        assertEquals("dj", following.viewState.await { it.followedUsers.isNotEmpty() }.followedUsers.single().onlineProfile.userName)

        vm.followUserUnFollow("uid-crowd", "uid-dj", true)
        assertEquals(0, vm.viewState.await { !it.isFollowing }.totalFollowersUpdate)
    }

    @Test
    fun aboutAndSocialLinksAreSaved() {
        createProfile("uid-writer", "writer")
        val vm = ProfileViewModel(profiles, onBoarding)
        // Waiting on this view model's state only shows the local update; the fresh view model
        // below reads the values back from the server.
        vm.updateAboutInfo("uid-writer", "Beats from the basement")
        vm.viewState.await { it.userProfile?.about == "Beats from the basement" }
        // The empty Facebook link is sent as an empty string and read back as empty.
        vm.updateSocialMediaLinks("uid-writer", "https://instagram.example/writer", "", "https://youtube.example/writer")
        vm.viewState.await { it.userProfile?.instagramUrl == "https://instagram.example/writer" }

        val again = ProfileViewModel(profiles, onBoarding)
        again.getProfile("uid-writer", "uid-writer")
        val saved = again.viewState.await { it.userProfile != null }.userProfile!!
        assertEquals("Beats from the basement", saved.about)
        assertEquals("https://youtube.example/writer", saved.youtubeUrl)
        assertEquals("", saved.facebookUrl)
    }

    @Test
    fun aFailedLinksOrPictureUpdateKeepsTheProfileShown() {
        createProfile("uid-linker", "linker")
        val vm = ProfileViewModel(profiles, onBoarding)
        vm.getProfile("uid-linker", "uid-linker")
        vm.viewState.await { it.userProfile != null }
        // The observer is added after the profile is shown, so LiveData first delivers that
        // current state, and any later entry is a new state.
        val states = mutableListOf<ProfileViewModel.ViewState>()
        vm.viewState.observeForever { states += it }
        // The server can no longer read the profile's record, so each update fails.
        val record = File(StandInServer.shared().data.root, "profiles/uid-linker.json").apply { writeText("{") }
        // The finally block deletes the unreadable record so it does not stay in the server's
        // data.
        try {
            vm.updateSocialMediaLinks("uid-linker", "https://instagram.example/linker", "", "")
            // size > 1 means the failed update has emitted a state; its profile must still be the
            // one shown.
            awaitThat { states.size > 1 }
            assertEquals("linker", states.last().userProfile?.userName)

            val picture = File(context.cacheDir, "face.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
            vm.uploadProfileArtwork(Uri.fromFile(picture), "uid-linker")
            // The next state, after the failed picture upload, must likewise keep the profile.
            awaitThat { states.size > 2 }
            assertEquals("linker", states.last().userProfile?.userName)
        } finally {
            record.delete()
        }
    }
}
