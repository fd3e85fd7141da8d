package com.garrezo.profile

import android.view.View
import android.widget.TextView
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.idleMain
import com.garrezo.blacksquare.launchHomeBase
import com.garrezo.mainmenu.SettingsFrag
import com.garrezo.onboarding.ProfileOnBoarding
import com.google.android.material.tabs.TabLayout
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The main menu's way to online profiles: the Community tab starts the onboarding wizard for a
 * user with no profile; once the user has one, the Settings tab's profile button shows it.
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
        home.sharedPrefManager.setOnlineProfileExist(true)
        tabs.getTabAt(1)!!.select()
        idleMain(ms = 500)
        val settings = menu.childFragmentManager.fragments.filterIsInstance<SettingsFrag>().single()
        settings.requireView().findViewById<View>(R.id.profile_btn).performClick()
        val title = { (settings.childFragmentManager.findFragmentByTag("ProfileDialogFrag") as? ProfileDialogFrag)
            ?.dialog?.findViewById<TextView>(R.id.title)?.text?.toString() }
        idleMain({ title() == "screen-maker" }, 10_000)
        assertEquals("screen-maker", title())
    }
}
