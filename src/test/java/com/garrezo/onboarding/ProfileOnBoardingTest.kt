package com.garrezo.onboarding

import android.net.Uri
import com.garrezo.networking.OnlineProfileService
import com.garrezo.networking.accessToken
import com.garrezo.networking.form
import com.garrezo.onboarding.data.ProfileOnBoardingRepository
import com.garrezo.profile.await
import com.garrezo.profile.ProfileViewModel
import com.garrezo.profile.awaitThat
import com.garrezo.profile.data.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.io.File

/**
 * The onboarding wizard's work through ProfileOnBoardingViewModel (built by hand as its _Factory
 * does) against the stand-in server: username check, location, and the profile with its picture,
 * then shown by the profile dialog's view model.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileOnBoardingTest {

    private val context get() = RuntimeEnvironment.getApplication()

    private fun viewModel() = ProfileOnBoardingViewModel(ProfileOnBoardingRepository(context, Dispatchers.IO))

    @Before
    fun server() {
        StandInServer.shared()
    }

    @Test
    fun wizardChecksUsernameAndCreatesTheProfileWithItsPicture() {
        val vm = viewModel()
        vm.checkIfUsernameAvailable("wizard-maker")
        assertEquals("wizard-maker", vm.viewState.await { it.userNameExist != null }.userNameExist)

        // Robolectric's Geocoder knows no place, so the position is named "Unknown Location".
        vm.getAddressFromLatLng(30.2672, -97.7431)
        val location = vm.viewState.await { it.location != null }.location!!
        assertEquals("Unknown Location", location)

        val role = context.resources.getStringArray(R.array.profile_roles)[1]
        val picture = File(context.cacheDir, "me.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
        vm.createOnlineProfile(location, role, Uri.fromFile(picture), "wizard-maker", "uid-wizard", true)
        vm.viewState.await { it.isComplete }

        val profile = runBlocking {
            OnlineProfileService.onlineProfileApis.getUserProfileById(
                form("access_token" to accessToken(), "userId" to "uid-wizard")).onlineProfile!!
        }
        assertEquals("wizard-maker", profile.userName)
        assertEquals(role, profile.profileType)
        assertEquals("Unknown Location", profile.location)
        assertTrue(profile.profileImageFileName, profile.profileImageFileName.startsWith("me-uid-wizard"))

        // The profile dialog's view model shows the new profile with its picture.
        val dialog = ProfileViewModel(ProfileRepository(context, Dispatchers.IO), ProfileOnBoardingRepository(context, Dispatchers.IO))
        dialog.getProfile("uid-wizard", "uid-wizard")
        assertTrue(dialog.viewState.await { it.userProfile != null }.userProfile!!.profileImageUrl.endsWith(profile.profileImageFileName))

        // The same name is now taken: the check leaves no free name.
        val second = viewModel()
        val states = mutableListOf<ProfileOnBoardingViewModel.ViewState>()
        second.viewState.observeForever { states += it }
        second.checkIfUsernameAvailable("Wizard-Maker")
        awaitThat { states.any { it.loading } && !states.last().loading }
        assertNull(states.last().userNameExist)
    }

    @Test
    fun aServerErrorOnTheUsernameCheckIsReportedAndEndsTheWait() {
        // A profile record the server can't read makes it answer the check with an error.
        val broken = File(StandInServer.shared().data.root, "profiles/~broken.json").apply { writeText("{") }
        try {
            val vm = viewModel()
            val events = mutableListOf<ProfileOnBoardingViewModel.Event>()
            vm.event.observeForever { events += it }
            vm.checkIfUsernameAvailable("late-maker")
            awaitThat { events.isNotEmpty() }
            assertEquals(ProfileOnBoardingViewModel.Event.NoInternetConnection, events.single())
            assertFalse(vm.viewState.value!!.loading)
        } finally {
            broken.delete()
        }
    }
}
