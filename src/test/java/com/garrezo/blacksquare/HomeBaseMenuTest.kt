/*
 * The tests launch HomeBase in a landscape layout 900 dp wide and 480 dp high, press its buttons
 * and dialog views with performClick, and poll with idleUntil until the screen or the view model
 * shows the result. launch installs PhoneMedia and can grant media and microphone permissions
 * before the activity starts, and close runs closeHomeBases after every test. createTrapProject is
 * the shared route to an open project: it opens the main menu, picks the trap radio button and
 * creates the project.
 */
package com.garrezo.blacksquare

import org.junit.After
import android.Manifest
import android.view.View
import android.widget.RadioButton

import com.garrezo.admin.AdminRepository
import com.garrezo.auth.LoginDialogFrag
import com.garrezo.viewmodel.MainViewModel
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.ktx.Firebase
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.ktx.auth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import android.widget.EditText
import org.robolectric.shadows.ShadowToast

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import start.PhoneMedia


/**
 * The main menu and the top bar of HomeBase, worked as a user would from the app's start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class HomeBaseMenuTest {
    @After
    fun close() = closeHomeBases()

    /** HomeBase from the launcher; [granted]: the user allowed the media and microphone access before. */
    private fun launch(granted: Boolean = false): HomeBase {
        PhoneMedia.install()
        // Permissions are granted before the launch, so the checks HomeBase makes at start already
        // find them granted.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO)
        // With a condition that is already true, idleUntil only runs the main looper once after
        // the launch.
        return launchHomeBase().get().also { idleUntil { true } }
    }

    /** Runs the main looper once, then until [done] or the time is up. */
    private fun idleUntil(millis: Long = 15_000, done: () -> Boolean) {
        idleMain(ms = 1)
        idleMain(done, millis)
    }

    private fun createTrapProject(activity: HomeBase) {
        // A first start whose sign-in finishes opens the main menu itself; else the user opens it.
        idleUntil(1_000) { activity.mainMenuDialog.isAdded }
        // The menu is opened by hand only if the one-second wait did not show it.
        if (!activity.mainMenuDialog.isAdded) activity.binding.settingsBtn.performClick()
        // dialog stays null until the dialog is shown, so the wait goes on until the trap radio
        // button can be found.
        idleUntil { activity.mainMenuDialog.dialog?.findViewById<View>(R.id.trap) != null }
        val menu = activity.mainMenuDialog.requireDialog()
        menu.findViewById<RadioButton>(R.id.trap).performClick()
        menu.findViewById<View>(R.id.create_project_btn).performClick()
        // A non-null projectId is the sign that the project was created.
        idleUntil { activity.projectStateDataStore.projectState.projectId != null }
    }

    @Test
    fun mainMenuCreatesAnUnnamedProject() {
        val activity = launch(granted = true)
        createTrapProject(activity)
        val project = activity.projectStateDataStore.projectState
        assertNotNull(project.projectId)
        assertTrue(project.name.startsWith("-1048-"))
    }

    @Test
    fun playAndStopDriveTheEngineState() {
        val activity = launch(granted = true)
        createTrapProject(activity)
        activity.binding.playStopBtn.performClick()
        // The !! throws if the view state has no value yet.
        idleUntil { activity.mainViewModel.sharedMainUIViewState.value!!.isPlaying }
        assertTrue(activity.mainViewModel.sharedMainUIViewState.value!!.isPlaying)
        activity.binding.playStopBtn.performClick()
        idleUntil { !activity.mainViewModel.sharedMainUIViewState.value!!.isPlaying }
        assertFalse(activity.mainViewModel.sharedMainUIViewState.value!!.isPlaying)
    }

    @Test
    fun aUserWhoIsNotAdminGetsNoAdminButtonAndTheSamplersTempoRequestOpensTheMainMenu() {
        val activity = launch()
        // assertNotEquals lets the button be either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, activity.binding.adminPannelButton.visibility)

        assertFalse(activity.mainMenuDialog.isAdded)
        // The event is sent straight to onUiEvent, so the test checks the main menu appearing
        // without going through the sampler screen.
        activity.mainViewModel.onUiEvent(MainViewModel.Events.AttemptToSetTempo)
        idleUntil { activity.mainMenuDialog.isAdded }
        assertTrue(activity.mainMenuDialog.isAdded)
    }

    @Test
    fun logInRefusesAnEmptyEmailAndAWrongPasswordAndAnAdminGrantedOnTheServerGetsTheAdminButton() {
        val activity = launch()
        val email = "menu.admin@example.org"
        // The admin grant is made on the server before the login dialog opens, so the role check
        // at sign-in finds it.
        if (Firebase.auth.currentUser == null) Firebase.auth.signInAnonymously().result
        Firebase.auth.currentUser!!.linkWithCredential(EmailAuthProvider.getCredential(email, "secret-1")).result
        runBlocking { AdminRepository(activity, Dispatchers.IO, activity.projectStateDataStore).addAdminRole(email) }
        activity.onLoginClicked()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("SignUpDialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("SignUpDialog") as LoginDialogFrag).requireDialog()
        // Fills in both fields, clicks the login button, then waits for done; the wait is the only
        // thing that differs between the three attempts.
        fun logIn(mail: String, password: String, done: () -> Boolean) {
            dialog.findViewById<EditText>(R.id.sign_in_email).setText(mail)
            dialog.findViewById<EditText>(R.id.sign_in_password).setText(password)
            dialog.findViewById<View>(R.id.sign_in_login).performClick()
            idleUntil(done = done)
        }
        // Because done is always true, the check runs after a single pass of the looper.
        logIn("", "secret-1") { true }
        assertEquals(activity.getString(R.string.email_error), dialog.findViewById<TextInputLayout>(R.id.sign_in_emailError).error)
        // Any toast ends the wait; the text is checked on the next line.
        logIn(email, "wrong") { ShadowToast.getLatestToast() != null }
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast())
        // The wait ends only when the admin button becomes visible, which is the sign that the
        // server's grant has been applied.
        logIn(email, "secret-1") { activity.binding.adminPannelButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.binding.adminPannelButton.visibility)
    }
}
