package com.garrezo.profile

import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garrezo.blacksquare.HomeBase
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.idleMain
import com.garrezo.blacksquare.launchHomeBase
import com.garrezo.blacksquare.launchedHomeBases
import com.garrezo.mainmenu.SettingsFrag
import com.garrezo.onboarding.ProfileOnBoarding
import com.garrezo.profile.data.ProfileRepository
import com.garrezo.profile.fragments.Followers
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The main menu's way to online profiles: the Community tab starts the onboarding wizard for a
 * user with no profile; once the user has one, the Settings tab's profile button shows it, its
 * track player's controls and its owner's track controls kept on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class ProfileScreenTest {
    @After
    fun close() = closeHomeBases()

    @Test
    fun communityTabStartsTheWizardAndTheProfileButtonShowsTheProfile() {
        val home = launchHomeBase().get()
        idleMain({ Firebase.auth.currentUser != null }, 20_000)
        val menu = home.mainMenuDialog
        // The first start opens the main menu itself once the user is signed in; else the user opens it.
        idleMain({ menu.isAdded }, 1_000)
        if (!menu.isAdded) home.findViewById<View>(R.id.settings_btn).performClick()
        idleMain({ menu.dialog?.isShowing == true })
        val tabs = menu.dialog!!.findViewById<TabLayout>(R.id.tabs)

        tabs.getTabAt(3)!!.select()
        idleMain({ menu.childFragmentManager.findFragmentByTag("ProfileOnBoarding") is ProfileOnBoarding })

        val uid = Firebase.auth.currentUser!!.uid
        createProfile(uid, "screen-maker")
        val profiles = ProfileRepository(home, Dispatchers.IO)
        runBlocking { profiles.convertAudioTrackForStreamingAndUpload(File(home.filesDir, "take.wav").apply { writeText("RIFF") }, "Night Drive", uid) }
        home.sharedPrefManager.setOnlineProfileExist(true)
        tabs.getTabAt(1)!!.select()
        idleMain(ms = 500)
        val settings = menu.childFragmentManager.fragments.filterIsInstance<SettingsFrag>().single()
        settings.requireView().findViewById<View>(R.id.profile_btn).performClick()
        val title = { (settings.childFragmentManager.findFragmentByTag("ProfileDialogFrag") as? ProfileDialogFrag)
            ?.dialog?.findViewById<TextView>(R.id.title)?.text?.toString() }
        idleMain({ title() == "screen-maker" }, 10_000)
        assertEquals("screen-maker", title())
        // The profile's counts, down to the last label, lie inside the dialog on the landscape phone.
        idleMain(ms = 200)
        val last = (settings.childFragmentManager.findFragmentByTag("ProfileDialogFrag") as ProfileDialogFrag)
            .dialog!!.findViewById<View>(R.id.numberOfTracksLabel)
        val shown = Rect()
        assertTrue("the last count line is on the screen", last.getGlobalVisibleRect(shown) && shown.height() == last.height)
        // The tracks page's player keeps its controls (like, share) past media3's 5 s timeout, and its time bar has a width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val dialog = (settings.childFragmentManager.findFragmentByTag("ProfileDialogFrag") as ProfileDialogFrag).dialog!!
        assertTrue("the like button shows", dialog.findViewById<View>(R.id.likeBtn).isShown)
        assertTrue("the time bar has a width", dialog.findViewById<View>(R.id.exo_progress).width > 0)
        // The owner's track row holds its Public box and edit menu on the screen; a tick makes it public.
        val tick = dialog.findViewById<View>(R.id.public_checkbox)
        assertTrue("the owner's controls show", listOf(tick, dialog.findViewById(R.id.track_edit_btn)).all { it.getGlobalVisibleRect(Rect()) })
        tick.performClick()
        awaitThat { runBlocking { profiles.getTracks(uid) }!!.tracks!!.single().public }
        // Bound again in full, as after scrolling away and back, the row shows the track as changed.
        idleMain(ms = 500)
        dialog.findViewById<RecyclerView>(R.id.profileRv).adapter!!.notifyItemChanged(0)
        idleMain(ms = 200)
        assertTrue("the row stays public", dialog.findViewById<CheckBox>(R.id.public_checkbox).isChecked)
        // A later state, the like of the track that the row's tap plays, keeps that row as updated and selected.
        dialog.findViewById<View>(R.id.cell).performClick()
        dialog.findViewById<View>(R.id.likeBtn).performClick()
        idleMain({ dialog.findViewById<TextView>(R.id.numberOfTrackLikes).text.toString() == "1" })
        assertTrue("the row stays public", dialog.findViewById<CheckBox>(R.id.public_checkbox).isChecked)
        assertTrue("the row stays selected", dialog.findViewById<View>(R.id.playsLayout).isShown)
    }

    @Test
    fun theProfileFollowersTabShowsAFollowerWhoseRowOpensTheirProfile() {
        val controller = launchHomeBase()
        val home = controller.get()
        idleMain({ Firebase.auth.currentUser != null }, 20_000)
        val uid = Firebase.auth.currentUser!!.uid
        createProfile(uid, "screen-host")
        createProfile("uid-screen-fan", "screen-fan")
        runBlocking { ProfileRepository(home, Dispatchers.IO).followUser("uid-screen-fan", uid) }
        home.sharedPrefManager.setOnlineProfileExist(true)
        val menu = home.mainMenuDialog
        idleMain({ menu.isAdded }, 1_000)
        if (!menu.isAdded) home.findViewById<View>(R.id.settings_btn).performClick()
        idleMain({ menu.dialog?.isShowing == true })
        menu.dialog!!.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        idleMain(ms = 500)
        val settings = menu.childFragmentManager.fragments.filterIsInstance<SettingsFrag>().single()
        settings.requireView().findViewById<View>(R.id.profile_btn).performClick()
        val profile = { settings.childFragmentManager.findFragmentByTag("ProfileDialogFrag") as? ProfileDialogFrag }
        idleMain({ profile()?.dialog?.isShowing == true })
        val dialog = profile()!!.dialog!!

        dialog.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        val list = { dialog.findViewById<RecyclerView>(R.id.follower_Rv) }
        val onScreen = { list()?.getChildAt(0)?.getGlobalVisibleRect(Rect()) == true }
        idleMain(onScreen)
        assertTrue("the follower row is on the screen", onScreen())
        val row = list()!!.getChildAt(0)
        row.findViewById<View>(R.id.cell).performClick()
        val followers = profile()!!.childFragmentManager.fragments.filterIsInstance<Followers>().single()
        val opened = { (followers.childFragmentManager.findFragmentByTag("ProfileDialogFrag") as? ProfileDialogFrag)
            ?.dialog?.findViewById<TextView>(R.id.title)?.text?.toString() }
        idleMain({ opened() == "screen-fan" })
        assertEquals("screen-fan", opened())

        // Restored from the state the system keeps (as after it stopped the app), both profiles come back.
        val saved = Bundle().also { controller.saveInstanceState(it) }
        val restored = Robolectric.buildActivity(HomeBase::class.java).setup(saved).also { launchedHomeBases += it }.get()
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        val titles = { restored.supportFragmentManager.all().filterIsInstance<ProfileDialogFrag>()
            .map { it.dialog?.findViewById<TextView>(R.id.title)?.text?.toString() }.toSet() }
        idleMain({ titles() == setOf("screen-host", "screen-fan") })
        assertEquals(setOf("screen-host", "screen-fan"), titles())
    }
}
