/*
 * Creates a profile, then shows ProfileHelper's name prompt for a mixdown file and confirms it,
 * which starts UploadService. The test then runs that service by hand and waits for its completion
 * notification. TracksViewModel then works on the uploaded track in order: list, like, play count,
 * rename, public and delete. Each step waits for its matching view state before the next call,
 * since each call acts on the track left by the one before.
 */
package com.garrezo.profile

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.garrezo.design.AppDialog
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.profile.data.ProfileRepository
import com.garrezo.profile.networking.NotificationHelper
import com.garrezo.profile.networking.UploadService
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File
import java.time.Duration

/**
 * A mixed-down track, named in ProfileHelper's prompt, goes to the profile through UploadService, then
 * TracksViewModel (built by hand as its _Factory does) lists, likes, counts a play, renames, makes
 * public and deletes it against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTracksTest {

    /**
     * A getter, so the context is the application of the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val profiles get() = ProfileRepository(context, Dispatchers.IO)

    @Before
    fun server() {
        StandInServer.shared()
    }

    @Test
    fun mixedDownTrackIsUploadedListedLikedRenamedMadePublicAndDeleted() {
        // The profile must exist before a track can be uploaded to it.
        createProfile("uid-producer", "producer")
        val mixdown = File(context.filesDir, "mixdown.wav").apply { writeBytes("RIFF-mixdown".toByteArray()) }
        // The name prompt after a mixdown starts the upload with the typed name.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The prompt is reached through AppDialog.dialog; the typed "  Night Drive " is expected
        // to come out of the service intent trimmed to "Night Drive".
        ProfileHelper.showAddTrackNameAndUploadToProfile(mixdown, activity, "uid-producer")
        val prompt = AppDialog.dialog!!
        prompt.findViewById<EditText>(R.id.editText)!!.setText("  Night Drive ")
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records the started service without running it, so the line after builds
        // UploadService with that intent and calls onStartCommand itself.
        val intent = shadowOf(context).nextStartedService
        assertEquals("Night Drive", intent.getStringExtra("trackName"))
        Robolectric.buildService(UploadService::class.java, intent).create().startCommand(0, 1)

        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The upload-completed notification is the only signal the test has that the upload
        // finished.
        awaitThat { notifications.getNotification(NotificationHelper.UPLOAD_COMPLETED_NOTIFICATION_ID) != null }

        // The user id is set to uid-producer, the owner of the track that TracksViewModel works
        // on.
        val userManager = UserManager(SharedPrefManager(context)).apply { setUserId("uid-producer") }
        val vm = TracksViewModel(profiles, userManager)
        vm.getTracks("uid-producer")
        val track = vm.viewState.await { !it.tracks.isNullOrEmpty() }.tracks!!.single()
        assertEquals("Night Drive", track.trackTitle)

        // A like from another user takes the track's likes from 0 to 1.
        vm.requestLike("uid-fan", track)
        assertEquals(1, vm.viewState.await { it.isTrackLiked }.updatedTrack!!.likes)

        vm.startTrackPlayTimer(track.trackId)
        // Advancing the main looper by 15 seconds lets the play timer fire, after which the play
        // count should reach 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        vm.viewState.await { it.updatedTrack?.plays == 1 }

        vm.renameTrack(track.trackId, "Night Drive (Final)", "uid-producer")
        vm.viewState.await { it.updatedTrack?.trackTitle == "Night Drive (Final)" }

        vm.updatePublic(track.trackId, true)
        vm.viewState.await { it.updatedTrack?.public == true }

        // After deleting the only track, the listed tracks become empty.
        vm.deleteTrack(track.trackId, "uid-producer")
        vm.viewState.await { it.tracks?.isEmpty() == true }
    }
}
