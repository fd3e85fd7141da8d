/*
 * Hosts each onboarding page fragment in a plain FragmentActivity, gives it a listener that
 * records the user's picks, drives the page's widgets, and checks what reached the listener. For
 * the avatar page it clicks browse, takes the ACTION_PICK intent the page started, and feeds a
 * result with a content Uri back to the activity. For the role page it changes the spinner's
 * selection.
 */
package com.garrezo.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garrezo.onboarding.fragments.AvatarFragment
import com.garrezo.onboarding.fragments.RoleFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The wizard's avatar and role pages hand the user's choice to the wizard's listener. */
@RunWith(RobolectricTestRunner::class)
class WizardPagesTest {

    /**
     * Records only the role and the avatar; the other callbacks do nothing because neither page
     * under test uses them.
     */
    private class Choices : OnboardingNavigationListener {
        var avatar: Uri? = null
        var role: String? = null
        override fun onUsernameSelected(username: String) {}
        override fun onProfileTypeSelected(type: String) { role = type }
        override fun onAvatarSelected(uri: Uri) { avatar = uri }
        override fun onLocationRetrieved(location: String) {}
        override fun onComplete() {}
    }

    /**
     * commitNow attaches the page synchronously so its binding exists on return, and idling the
     * main looper runs any posted work before the test touches the views.
     */
    private fun host(page: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun avatarAndRolePagesReportThePicks() {
        val choices = Choices()
        // The listener is assigned before the page is added, so it is in place whenever the page
        // reports.
        val avatarPage = AvatarFragment().apply { onboardingNavigationListener = choices }
        val activity = host(avatarPage)
        avatarPage.binding.browse.performClick()
        // The intent the browse click started for a result; if nothing was started this is null
        // and the test fails on .intent.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, picker.intent.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // Delivers RESULT_OK with the picked Uri as data, which the page passes on to
        // onAvatarSelected.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(picked, choices.avatar)

        val rolePage = RoleFragment().apply { onboardingNavigationListener = choices }
        host(rolePage)
        // Idling afterwards lets the spinner's selection callback run; the expected role is
        // element 2 of profile_roles, the same index.
        rolePage.binding.roleSpinner.setSelection(2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rolePage.resources.getStringArray(R.array.profile_roles)[2], choices.role)
    }
}
