package start

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton

import org.junit.Assume
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

import standin.StandInServer

import java.io.BufferedReader
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.PrintStream
import java.time.Duration

/**
 * The start command's screen (README "Start"), the stand-in for the phone's screen: starts the app
 * under Robolectric from the manifest's launcher activity (with the manifest's Application), the
 * stand-in server and the native stand-in, then reads typed commands from standard input and
 * prints what the screen shows after each. Launched by `./start` through [StartMain]; the name
 * keeps it out of the test run, and it does nothing without -Dstart=true.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class StartApp {
    private val out = PrintStream(FileOutputStream(FileDescriptor.out), true)
    private lateinit var activity: Activity
    /** The app's activities on screen, the launcher's first: one the app starts goes on top. */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private var answered: Any? = null

    @Test
    fun run() {
        Assume.assumeTrue(System.getProperty("start") == "true")
        StandInServer.shared()
        // Frames run only as the clock is moved on (settle), so a running animation cannot hold the
        // looper in setup().
        ShadowChoreographer.setPaused(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        PhoneMedia.install()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // -Dstart.activity names another activity (to try the screen against one in the build).
        val name = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?: app.packageManager.queryIntentActivities(launch, 0).firstOrNull()?.activityInfo?.name
            ?: error("the manifest names no launcher activity")
        launch.setClassName(app, name)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launch).setup()
        activity = controller.get()
        stack += controller
        settle()
        out.println("Started ${name.substringAfterLast('.')}. Commands: show, tap <id or text>, type <id> <text>, back, swipe <id> [back] / down / up, allow, deny, quit.")
        show()
        val input = BufferedReader(InputStreamReader(FileInputStream(FileDescriptor.`in`)))
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty()) continue
            val command = line.substringBefore(' ').lowercase()
            val rest = line.substringAfter(' ', "").trim()
            if (command == "quit" || command == "exit") break
            out.println("> $line")
            val toastBefore = ShadowToast.getLatestToast()
            try {
                when (command) {
                    "show" -> Unit
                    "tap" -> tap(rest)
                    "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "back" -> back()
                    "swipe" -> swipe(rest)
                    "allow" -> answerPermissions(true)
                    "deny" -> answerPermissions(false)
                    else -> out.println("unknown command: $command (show, tap, type, back, swipe, allow, deny, quit)")
                }
                settle()
                follow()
            } catch (e: Throwable) {
                out.println("error: $e")
            }
            ShadowToast.getLatestToast()?.takeIf { it !== toastBefore }?.let {
                out.println("toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            if (controller.get().isFinishing) return out.println("(the app has closed)")
            show()
        }
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Brings up an activity of the app that the top one started, and goes back from one that finished. */
    private fun follow() {
        val next = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.packageName == activity.packageName }
        if (next != null) {
            stack.last().pause().stop()
            @Suppress("UNCHECKED_CAST")
            stack += Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
        } else if (activity.isFinishing && stack.size > 1) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().restart().resume()
        } else return
        activity = stack.last().get()
        settle()
    }

    /** Runs the main looper, moving its clock on, while background work (server, files) lands. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The window roots on screen, bottom first (the activity, then dialogs and pop-ups). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val top = views.indexOf(activity.window.decorView).coerceAtLeast(0)
        return views.drop(top).filter { it.isShown }
    }

    private fun visible(view: View) = view.isShown && (view.parent !is View || view.getGlobalVisibleRect(Rect()))

    private fun idName(view: View): String? = if (view.id == View.NO_ID) null else
        runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun label(view: View): String? = ((view as? TextView)?.text ?: view.contentDescription)?.toString()

    private fun all(view: View): Sequence<View> = sequence {
        if (!visible(view)) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    /** The topmost visible view whose id or text (or hint, description) is [target]. */
    private fun find(target: String): View? {
        for (root in windows().reversed()) {
            val views = all(root).toList()
            views.firstOrNull { idName(it) == target }?.let { return it }
            views.firstOrNull { label(it)?.trim().equals(target, ignoreCase = true) }?.let { return it }
            views.firstOrNull { (it as? TextView)?.hint?.toString().equals(target, ignoreCase = true) }?.let { return it }
        }
        return null
    }

    private fun tap(target: String) {
        var view: View? = find(target) ?: return out.println("nothing on the screen is '$target'")
        // A finger down and up at the centre, as on the phone: the view's own touch handling runs
        // (a pad, a button group that selects on press), and a button clicks on the lift. A label
        // that takes no touch, inside a tab or a row, passes it to the clickable view that holds it.
        while (view != null && !(view.isEnabled && touch(view, MotionEvent.ACTION_DOWN))) {
            if (!view.isEnabled) return out.println("'$target' can't be tapped")
            view = view.parent as? View
        }
        if (view == null) return out.println("'$target' can't be tapped")
        touch(view, MotionEvent.ACTION_UP)
    }

    /**
     * A finger across a page holder: `swipe <id>` shows its next page, `swipe <id> back` the one
     * before; `swipe down` / `swipe up` scrolls the topmost scrolling view by most of its height.
     */
    private fun swipe(rest: String) {
        if (rest == "down" || rest == "up") {
            val scroller = windows().reversed().asSequence().flatMap { all(it) }
                .firstOrNull { it.canScrollVertically(1) || it.canScrollVertically(-1) } ?: return out.println("nothing on the screen scrolls")
            return scroller.scrollBy(0, (if (rest == "down") 1 else -1) * scroller.height * 3 / 4)
        }
        val pager = find(rest.substringBefore(' ')) as? ViewPager2 ?: return out.println("no pages '${rest.substringBefore(' ')}' on the screen")
        pager.currentItem += if (rest.endsWith(" back")) -1 else 1
    }

    private fun touch(view: View, action: Int): Boolean {
        val time = SystemClock.uptimeMillis()
        return view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width / 2f, view.height / 2f, 0))
    }

    private fun type(target: String, text: String) {
        val view = find(target) as? EditText ?: return out.println("no text field '$target' on the screen")
        view.requestFocus()
        view.setText(text)
    }

    /** Back goes to the topmost window: a dialog if one is open, else the activity. */
    private fun back() {
        val root = windows().lastOrNull() ?: return
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** The permission request the app made and nobody answered yet (the phone's permission dialog). */
    private fun pendingPermissions() = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }

    private fun answerPermissions(allow: Boolean) {
        val request = pendingPermissions() ?: return out.println("no permission request is open")
        answered = request
        if (allow) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val results = IntArray(request.requestedPermissions.size) {
            if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        // As the system's answer does, this lets the activity ask again later.
        Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(activity, false)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    /** Prints each window's visible views: class, id, text, checked and enabled state. */
    private fun show() {
        val windows = windows()
        if (windows.isEmpty()) out.println("(nothing on the screen)")
        windows.forEachIndexed { i, root ->
            out.println(if (i == 0) "=== screen" else "=== window ${i + 1} (on top)")
            print(root, 0)
        }
        pendingPermissions()?.let {
            out.println("=== permission request (allow / deny): " + it.requestedPermissions.joinToString { p -> p.substringAfterLast('.') })
        }
        out.println()
    }

    private fun print(view: View, depth: Int) {
        if (!visible(view)) return
        val id = idName(view)
        val text = label(view)?.takeIf { it.isNotBlank() }
        val shown = id != null || text != null || view is EditText
        if (shown) {
            val line = StringBuilder("  ".repeat(depth)).append(view.javaClass.simpleName)
            id?.let { line.append(" #").append(it) }
            text?.let { line.append(" \"").append(it.replace('\n', ' ')).append('"') }
            if (view is EditText && text == null) view.hint?.let { line.append(" (hint \"").append(it).append("\")") }
            if (view is CompoundButton || (view is MaterialButton && view.isCheckable)) {
                line.append(if ((view as android.widget.Checkable).isChecked) " [checked]" else " [unchecked]")
            }
            if (!view.isEnabled) line.append(" [disabled]")
            out.println(line)
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), if (shown) depth + 1 else depth)
    }
}
