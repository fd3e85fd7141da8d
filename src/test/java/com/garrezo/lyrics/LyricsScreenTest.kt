package com.garrezo.lyrics

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garrezo.blacksquare.closeHomeBases
import com.garrezo.blacksquare.homeBaseWithProjectAndKit
import com.garrezo.blacksquare.idleMain
import com.garrezo.repository.PersistAppRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import project.Screens
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch

/**
 * The top bar's lyrics button: away from the Song tab it opens the editor, where a touched word's
 * rhymes come from the words server and copy on a tap, and what is written is saved into the
 * project when the editor goes; on the Song tab the same button shows the lyrics in a dialog that
 * opens again where it was scrolled to, and back on the Drums tab it opens the editor again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class LyricsScreenTest {
    @After
    fun close() = closeHomeBases()

    @Test
    fun lyricsWrittenInTheEditorAreSavedWithTheProjectAndShownOnTheSongTab() {
        val home = homeBaseWithProjectAndKit().get()
        home.findViewById<View>(com.garrezo.blacksquare.R.id.write_lyrics).performClick()
        val editor = Robolectric.buildActivity(EditLyricsActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val text = editor.get().findViewById<LinedPaperEditText>(R.id.editText)
        val lyrics = (1..40).joinToString("\n") { "line $it, fire in the night" }
        text.setText(lyrics)

        // "fire" touched (as LinedPaperEditTextTest hands its span over), then Rhymes.
        val span = text.text!!.getSpans(10, 10, ClickableSpan::class.java).single()
        (shadowOf(text).onTouchListener as ClickableSpanTouchListener).handleClickOnSpan(span)
        editor.get().findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_navigation)
            .selectedItemId = R.id.rhymes
        val grid = { editor.get().supportFragmentManager.findFragmentByTag("RhymeWordBottomSheet")?.view?.findViewById<RecyclerView>(R.id.wordsRecyclerView) }
        idleMain({ (grid()?.childCount ?: 0) > 0 }, 10_000)
        val row = grid()!!.getChildAt(0)
        row.performClick()
        val clipboard = editor.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(row.findViewById<TextView>(R.id.wordTv).text, clipboard.primaryClip!!.getItemAt(0).text)
        // The state the system keeps of the editor with the sheet open, restored at the end.
        val saved = Bundle().also { editor.saveInstanceState(it) }

        // The editor goes (back finishes it) while every IO thread is busy, so its save starts only
        // after it is destroyed.
        val busy = CountDownLatch(1)
        repeat(64) { CoroutineScope(Dispatchers.IO).launch { busy.await() } }
        editor.pause().stop().destroy()
        busy.countDown()
        idleMain({ home.projectStateDataStore.projectState.lyrics == lyrics })
        val project = home.projectStateDataStore.projectState
        runBlocking {
            PersistAppRepository(home, Dispatchers.IO, home.projectStateDataStore).run {
                saveProject(project, name = "Night song")
                assertEquals(lyrics, getProjectList().getValue(project.projectId!!).lyrics)
            }
        }

        fun showPage(page: Int, screen: Screens) {
            home.findViewById<ViewPager2>(com.garrezo.blacksquare.R.id.viewPager).currentItem = page
            idleMain({ home.mainViewModel.sharedMainUIViewState.value?.currentScreen?.screen == screen })
        }
        showPage(4, Screens.Song)
        fun openDialog(): LyricsDialog {
            home.findViewById<View>(com.garrezo.blacksquare.R.id.write_lyrics).performClick()
            idleMain({ home.supportFragmentManager.findFragmentByTag("LyricsDialog")?.isResumed == true })
            idleMain(ms = 300)
            return home.supportFragmentManager.findFragmentByTag("LyricsDialog") as LyricsDialog
        }
        val dialog = openDialog()
        assertEquals(lyrics, dialog.binding.lyrics.text.toString())
        dialog.binding.lyricScrollView.scrollTo(0, 200)
        dialog.binding.closeButton.performClick()
        idleMain({ home.supportFragmentManager.findFragmentByTag("LyricsDialog") == null })
        assertEquals(200, openDialog().binding.lyricScrollView.scrollY)

        // Back on the Drums tab after the Song tab, the button opens the editor again.
        home.supportFragmentManager.findFragmentByTag("LyricsDialog")!!.let { (it as LyricsDialog).dismiss() }
        showPage(0, Screens.Drums)
        home.findViewById<View>(com.garrezo.blacksquare.R.id.write_lyrics).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(EditLyricsActivity::class.java.name, intent?.component?.className)

        // Restored from the kept state (as after the system stopped the app), the sheet shows the word's rhymes again.
        val restored = Robolectric.buildActivity(EditLyricsActivity::class.java, intent).setup(saved).get()
        val restoredGrid = { restored.supportFragmentManager.findFragmentByTag("RhymeWordBottomSheet")?.view?.findViewById<RecyclerView>(R.id.wordsRecyclerView) }
        idleMain({ (restoredGrid()?.childCount ?: 0) > 0 }, 10_000)
        assertEquals(row.findViewById<TextView>(R.id.wordTv).text, restoredGrid()!!.getChildAt(0).findViewById<TextView>(R.id.wordTv).text)
    }
}
