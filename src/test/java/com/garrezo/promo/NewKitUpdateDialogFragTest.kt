package com.garrezo.promo

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.garrezo.models.drums.DrumKit
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.MoshiService
import com.garrezo.networking.accessToken
import com.garrezo.networking.form
import com.garrezo.promo.databinding.NewKitUpdateLayoutBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sampler.LoopKitDetails
import standin.StandInServer

/** The new-kit notice shows the drum kit the server just added, then its sampler kit, then closes. */
@RunWith(RobolectricTestRunner::class)
class NewKitUpdateDialogFragTest {

    @Test
    fun noticeShowsTheKitsTheServerAdded() = runBlocking {
        StandInServer.shared()
        val api = CloudServerService.storageAssetsApis
        val jDoc = """{"drumKitId":"kit-fresh-drop","title":"Fresh Drop Kit","description":"Dusty drums for late nights"}"""
        // The title and description the dialog must show travel only inside jDoc; the other form
        // fields describe the kit's catalogue entry.
        assertTrue(api.addDrumKitToProduction(form("username" to "YOUR_ADMIN_USERNAME", "password" to "YOUR_ADMIN_PASSWORD",
            "drumKitId" to "kit-fresh-drop", "genre" to "Lofi", "isFree" to "false", "name" to "Fresh Drop Kit",
            "dateAdded" to "2026-12-01", "jDoc" to jDoc)).status)

        val token = form("access_token" to accessToken())
        // single fails the test if kit-fresh-drop is listed zero times or more than once.
        val drumKit = api.getAllDrumKits(token)!!
            .map { MoshiService.moshi.adapter(DrumKit::class.java).fromJson(it)!! }
            .single { it.drumKitId == "kit-fresh-drop" }
        val samplerKit = api.getAllSamplerKits(token)!!
            .map { MoshiService.moshi.adapter(LoopKitDetails::class.java).fromJson(it)!! }
            .first()

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NewKitUpdateDialogFrag(drumKit, samplerKit).show(activity.supportFragmentManager, NewKitUpdateDialogFrag.TAG)
        // Idling the main looper runs the fragment transaction that show queued, so the dialog
        // exists before it is looked up by TAG.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag(NewKitUpdateDialogFrag.TAG) as NewKitUpdateDialogFrag)
            .requireDialog() as AlertDialog
        // The layout root is reached as the parent of kit_title, so the binding reads the same
        // views the dialog displays.
        val shown = NewKitUpdateLayoutBinding.bind(dialog.findViewById<View>(R.id.kit_title)!!.parent as View)
        assertEquals("Fresh Drop Kit", shown.kitTitle.text.toString())
        assertEquals("Dusty drums for late nights", shown.kitDescription.text.toString())

        // The first positive press must keep the dialog open and move it on to the sampler kit
        // rather than dismiss it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(samplerKit.title, shown.kitTitle.text.toString())
        assertTrue(dialog.isShowing)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        // Restored from the state the system keeps (as after it stopped the app), the notice shows the same kit.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        NewKitUpdateDialogFrag(drumKit, samplerKit).show(host.get().supportFragmentManager, NewKitUpdateDialogFrag.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        // The bundle filled by saveInstanceState is what the new activity restores its fragments
        // from. The assertion below holds only if the recreated fragment gets the drum kit's title
        // back from that state.
        val restored = Robolectric.buildActivity(AppCompatActivity::class.java).setup(Bundle().also { host.saveInstanceState(it) }).get()
        shadowOf(Looper.getMainLooper()).idle()
        val again = (restored.supportFragmentManager.findFragmentByTag(NewKitUpdateDialogFrag.TAG) as NewKitUpdateDialogFrag).requireDialog()
        assertEquals("Fresh Drop Kit", again.findViewById<TextView>(R.id.kit_title).text.toString())
    }
}
