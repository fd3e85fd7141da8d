package com.garrezo.song

import android.content.DialogInterface
import com.garrezo.blacksquare.engineCallsFromNow
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrezo.blacksquare.HomeBase
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.currentDrumNotes
import com.garrezo.blacksquare.homeBaseWithProjectAndKit
import com.garrezo.blacksquare.idleMain
import com.garrezo.utility.BpmUtils
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import project.AudioRecording
import song.AudioData
import start.PhoneMedia

/**
 * The Song tab from the app's start: pattern blocks added with the timeline's "+" and replaced,
 * inserted and deleted with the edit sheet; an audio clip dragged along its row moves, and to the next row is saved there; a take recorded there is saved as a clip; the mute button with no track picked flips track 1; a live export from the export dialog starts the
 * engine's mixdown recorder and plays the song's notes into it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class SongScreenTest {
    @After
    fun close() = closeHomeBases()

    private lateinit var activity: HomeBase
    private lateinit var timeLine: SongView
    private val bar get() = BpmUtils.getSequenceTimeInMilliSecs(4)
    private fun blocks() = activity.projectStateDataStore.projectState.song.patternList.map { it.key to it.value.pattern }

    private fun songTab() {
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.select()
        idleMain({ activity.findViewById<SongView>(R.id.song_timeLine)?.width ?: 0 > 0 })
        timeLine = activity.findViewById(R.id.song_timeLine)
    }

    /** Presses pattern button P<n> in the dialog shown under the tag (the group picks on the press),
     *  then waits for the arrangement the timeline shows to be the one expected. */
    private fun pick(tag: String, n: Int, expected: List<Pair<Long, String>>) {
        idleMain({ (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.isShowing == true })
        val dialog = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!
        touch(dialog.findViewById(activity.resources.getIdentifier("pattern_$n", "id", activity.packageName)))
        awaitArrangement(expected)
    }

    private fun awaitArrangement(expected: List<Pair<Long, String>>) {
        idleMain({ blocks() == expected && timeLine.patternListPositions.map { it.clipListKey to it.pattern } == expected })
        assertEquals(expected, blocks())
    }

    private fun addBlock(n: Int, expected: List<Pair<Long, String>>) {
        touch(timeLine, timeLine.addPatternX + 2, timeLine.addPatternY + 2)
        pick(AddPatternForSongModeDialogFrag.TAG, n, expected)
    }

    /** Touches the block at the key on the timeline, as a user selects it, and opens the edit sheet. */
    private fun editBlock(key: Long): android.app.Dialog {
        val block = timeLine.patternListPositions.single { it.clipListKey == key }
        touch(timeLine, (block.squareXStartPoint + block.squareXEndPoint) / 2, (block.squareYStartPoint + block.squareYEndPoint) / 2)
        activity.findViewById<View>(R.id.edit_button).performClick()
        idleMain({ (activity.supportFragmentManager.findFragmentByTag("EditPatternForSongModeBottomSheet") as? DialogFragment)?.dialog?.isShowing == true })
        return (activity.supportFragmentManager.findFragmentByTag("EditPatternForSongModeBottomSheet") as DialogFragment).dialog!!
    }

    @Test
    fun blocksAreAddedReplacedInsertedAndDeleted() {
        activity = homeBaseWithProjectAndKit().get()
        songTab()

        addBlock(1, listOf(0L to "P1"))
        addBlock(2, listOf(0L to "P1", bar to "P2"))

        editBlock(0).findViewById<View>(R.id.replace_mode_radio_btn).performClick()
        pick("EditPatternForSongModeBottomSheet", 3, listOf(0L to "P3", bar to "P2"))

        editBlock(0).findViewById<View>(R.id.insert_mode_radio_btn).performClick()
        pick("EditPatternForSongModeBottomSheet", 4, listOf(0L to "P3", bar to "P4", 2 * bar to "P2"))

        editBlock(bar).findViewById<View>(R.id.delete_btn).performClick()
        awaitArrangement(listOf(0L to "P3", bar to "P2"))
    }

    /** A finger down on the timeline, moved in 15 steps to the point, and up there. */
    private fun drag(x: Float, y: Float, toX: Float, toY: Float) {
        val now = SystemClock.uptimeMillis()
        timeLine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..15) timeLine.dispatchTouchEvent(MotionEvent.obtain(now, now + 16 * i, MotionEvent.ACTION_MOVE,
            x + (toX - x) * i / 15, y + (toY - y) * i / 15, 0))
        timeLine.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    @Test
    fun audioClipDraggedAlongItsRowMovesLaterAndToTheNextRowMovesThere() {
        activity = homeBaseWithProjectAndKit().get()
        val take = AudioRecording(absolutePath = "/take.wav", baseFolder = "", songTimeLineStartTime = 0L,
            recordingDuration = 20_000L, audioData = AudioData(FloatArray(100) { 0.5f }, 44100))
        val tracks = activity.projectStateDataStore.projectState.tracks.audioTracks
        tracks[1]!!.audioRecordings[0L] = take
        songTab()
        // As the Song page shows a saved take.
        timeLine.newpopulateAudioTracks(tracks)
        val x = timeLine.leftColumnWidth + 10
        val y = timeLine.headerHeightBottom + timeLine.rowHeight * 1.5f
        val engineData = activity.mainViewModel.engineData.value
        drag(x, y, x + 150, y)
        // The saved move comes back as new engine data, and the timeline is redrawn from it.
        idleMain({ take.songTimeLineStartTime > 0 && activity.mainViewModel.engineData.value !== engineData })
        assertTrue(take.songTimeLineStartTime > 0)

        // Dragged down a row, the take is saved on track 2 and played from there.
        drag(x + 150, y, x + 150, y + timeLine.rowHeight)
        idleMain({ tracks[2]!!.audioRecordings.isNotEmpty() })
        assertEquals(listOf(take), tracks[2]!!.audioRecordings.values.toList())
        assertEquals(2, take.trackNumber)
        assertTrue(tracks[1]!!.audioRecordings.isEmpty())
    }

    @Test
    fun aTakeRecordedOnTheSongTabIsSavedAsAClipOnTrackOne() {
        PhoneMedia.install()
        activity = homeBaseWithProjectAndKit().get()
        songTab()
        val takes = { activity.projectStateDataStore.projectState.tracks.audioTracks[1]!!.audioRecordings.values }

        activity.findViewById<View>(R.id.record_audio_btn).performClick()
        idleMain(ms = 1500)
        activity.findViewById<View>(R.id.record_audio_btn).performClick()
        idleMain({ takes().isNotEmpty() })

        // The clip the timeline draws: the take's wave and length, read from its file.
        val take = takes().single()
        assertTrue(take.audioData!!.samples.isNotEmpty())
        assertTrue(take.recordingDuration.toString(), take.recordingDuration >= 1000)
    }

    @Test
    fun muteWithNoTrackPickedMutesAndUnmutesTrackOne() {
        activity = homeBaseWithProjectAndKit().get()
        songTab()
        val traced = engineCallsFromNow()
        fun volumes() = traced().lines().filter { "setAudioTrackPlayerVolume(" in it }

        activity.findViewById<View>(R.id.mute_btn).performClick()
        activity.findViewById<View>(R.id.mute_btn).performClick()
        idleMain({ volumes().size == 2 })

        assertEquals(listOf(true, false), volumes().map { it.endsWith("(0.000000, 1)") })
        assertEquals(false, activity.projectStateDataStore.getAudioTrackMuteState(1))
    }

    @Test
    fun liveExportRecordsTheSongAsItPlaysItsNotes() {
        activity = homeBaseWithProjectAndKit().get()
        activity.recordDrumHits(R.id.pad1)
        songTab()
        addBlock(1, listOf(0L to "P1"))
        addBlock(2, listOf(0L to "P1", bar to "P2"))

        val traced = engineCallsFromNow()
        activity.findViewById<View>(R.id.rewind_btn).performClick()
        activity.findViewById<View>(R.id.export_btn).performClick()
        idleMain({ (activity.supportFragmentManager.findFragmentByTag("ExportDialog") as? DialogFragment)?.dialog?.isShowing == true })
        (activity.supportFragmentManager.findFragmentByTag("ExportDialog") as DialogFragment).dialog!!
            .findViewById<View>(R.id.live_export_btn).performClick()
        idleMain(ms = 300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The progress alert shows while the song plays into the recorder.
        val progress = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.export_progress) }
        idleMain({ progress() != null })
        assertTrue(progress() != null)
        idleMain({ traced().contains("Engine.drumPadPlayback(") }, 10_000)
        val calls = traced()
        val recorder = calls.indexOf("AudioEngineUtils.initMixdownRecorder(44100, ")
        val mixdown = calls.indexOf("AudioEngineUtils.startTrackMixdown()")
        val kick = calls.indexOf("Engine.drumPadPlayback(1, ")
        assertTrue(calls, recorder in 0 until mixdown && mixdown < kick)
        assertTrue(calls.substring(kick).lines().first().contains("BigDracoKick.wav"))

        // The song's end (two four-bar blocks) ends the mixdown.
        idleMain({ traced().contains("HomeBase.endTrackMixDown()") }, 40_000)
        assertTrue(traced().substring(kick).contains("HomeBase.endTrackMixDown()"))
    }
}

/** A finger down and up at the point of the view. */
internal fun touch(view: View, x: Float = 1f, y: Float = 1f) {
    val now = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    idleMain(ms = 200)
}

/** The pads hit once each on the Drums tab while recording into the current pattern. */
internal fun HomeBase.recordDrumHits(vararg pads: Int) {
    findViewById<View>(R.id.record_btn).performClick()
    findViewById<View>(R.id.play_stop_btn).performClick()
    idleMain(ms = 300)
    pads.forEach { id -> findViewById<View>(id).let { touch(it, it.width / 2f, it.height / 2f) } }
    idleMain({ currentDrumNotes().count { it.isNotEmpty() } == pads.size })
    findViewById<View>(R.id.play_stop_btn).performClick()
    findViewById<View>(R.id.record_btn).performClick()
    idleMain(ms = 200)
}
