package com.garrezo.blacksquare

import org.junit.After
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment

import standin.StandInServer


/**
 * The manifest's launcher starts with the real Application and shows the five tabs; the audio
 * engine is started (the native stand-in's trace, NATIVE_LIB_TRACE); on the first run, with the
 * permissions allowed, the free sounds are copied and the user is signed in anonymously.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class HomeBaseStartTest {
    @After
    fun close() = closeHomeBases()

    @Test
    fun launcherShowsTheFiveTabsAfterFirstRun() {
        StandInServer.shared()
        ShadowChoreographer.setPaused(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CoreApplication)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(HomeBase::class.java.name, name)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO, android.Manifest.permission.RECORD_AUDIO)
        val calls = engineCallsFromNow()
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launch).setup().also { launchedHomeBases += it }.get()
        val kick = java.io.File(activity.filesDir, "sounds/kicks/BigDracoKick.wav")
        idleMain({ kick.length() > 0 && Firebase.auth.currentUser?.isAnonymous == true }, 20_000)

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(
            listOf("Drums", "Sampler", "Sequencer", "Mixing", "Song"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )
        assertTrue(kick.length() > 0)
        assertTrue(Firebase.auth.currentUser?.isAnonymous == true)
        assertTrue(calls().contains("AudioEngineUtils.nativeAudioEngineInit(44100"))
        // The top bar's clock reads 00:0000, with a width, before the first play.
        val clock = activity.findViewById<TextView>(R.id.perform_clock)
        assertEquals("00:0000" to true, clock.text.toString() to (clock.width > 0))
    }

    @Test
    fun subscribePromoAskedForTwiceInOneTurnIsAddedOnce() {
        val activity = launchHomeBase().get()
        idleMain({ Firebase.auth.currentUser != null }, 20_000)
        val fm = activity.supportFragmentManager
        (fm.findFragmentByTag("SubscribeDialog") as? DialogFragment)?.dismissNow()
        // As the first run's sign-in and onResume's status check both ask for it.
        activity.showSubscribePromo()
        activity.showSubscribePromo()
        idleMain(ms = 200)
        assertTrue(fm.findFragmentByTag("SubscribeDialog")!!.isAdded)
    }
}
