package com.garrezo.blacksquare

import android.app.Activity
import android.content.Intent
import android.os.Looper

import com.google.android.material.tabs.TabLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import standin.StandInServer

import java.time.Duration

/**
 * Waits for HomeBase and the generated Hilt component to come into the build (and the manifest's
 * android:name CoreApplication): the manifest's launcher starts with the real Application and
 * shows the five tabs; the free sounds are copied on the first run.
 */
@RunWith(RobolectricTestRunner::class)
class HomeBaseStartTest {
    @Test
    fun launcherShowsTheFiveTabsAfterFirstRun() {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CoreApplication)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(launch, 0).single().activityInfo.name
        assertEquals(HomeBase::class.java.name, name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launch).setup().get()
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(
            listOf("Drums", "Sampler", "Sequencer", "Mixing", "Song"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        )
        assertTrue(java.io.File(activity.filesDir, "sounds/kicks/BigDracoKick.wav").length() > 0)
    }
}
