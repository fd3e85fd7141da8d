package start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.content.pm.PackageManager
import android.graphics.PointF
import android.graphics.Rect
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.ss.svs.SegmentedVerticalSeekBar
import it.beppi.knoblibrary.Knob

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
import org.robolectric.shadows.StorageVolumeBuilder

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
@Config(qualifiers = "w900dp-h480dp-land", shadows = [PhoneNumberPicker::class, PhoneAudio::class, PhoneAudioRecord::class])
class StartApp {
    private val out = PrintStream(FileOutputStream(FileDescriptor.out), true)
    private lateinit var activity: Activity
    /** The app's activities on screen, the launcher's first: one the app starts goes on top. */
    private val stack = mutableListOf<ActivityController<out Activity>>()
    private var answered: Any? = null
    private lateinit var phone: PhoneSystem
    /** The phone's screens that the app opened and the user has not answered yet, the latest last. */
    private val requests = mutableListOf<PhoneSystem.Request>()

    @Test
    fun run() {
        Assume.assumeTrue(System.getProperty("start") == "true")
        StandInServer.shared()
        // Frames run only as the clock is moved on (settle), so a running animation cannot hold the
        // looper in setup().
        ShadowChoreographer.setPaused(true)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(StorageVolumeBuilder("primary",
            Environment.getExternalStorageDirectory(), "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
            .setIsPrimary(true).setIsEmulated(true).build())
        PhoneMedia.install()
        PhoneDocuments.install()
        phone = PhoneSystem(app)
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
        // Each frame moves the app's scrolls and flings on, as the phone's draw pass does (each shown
        // view's computeScroll), so they run to their end.
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                windows().flatMap { all(it) }.forEach(View::computeScroll)
                Choreographer.getInstance().postFrameCallback(this)
            }
        })
        settle()
        follow()
        out.println("Started ${name.substringAfterLast('.')}. Commands: show, tap <id or text> [at <x> <y>], hold <ms> <id or text> [at <x> <y>], " +
            "drag <id or text> from <x> <y> to <x> <y> [in <ms>], type <id> <text>, done [<id>], back, swipe <id> [back] / down / up, " +
            "allow, deny, pick <file or folder>, cancel, quit. (x y: fractions of the view's width and height; " +
            "<id or text> [2]: the second of that name.)")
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
            val notified = notifications().toSet()
            try {
                when (command) {
                    "show" -> Unit
                    "tap" -> at(rest).let { (target, point) -> touch(target, point, point, 0) }
                    "hold" -> at(rest.substringAfter(' ')).let { (target, point) -> touch(target, point, point, rest.substringBefore(' ').toLong()) }
                    "drag" -> drag(rest)
                    "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "done" -> done(rest)
                    "back" -> back()
                    "swipe" -> swipe(rest)
                    "allow", "deny" -> if (requests.lastOrNull()?.kind?.contains("allow") == true) answer(command) else answerPermissions(command == "allow")
                    "pick", "cancel" -> answer("$command $rest".trim())
                    else -> out.println("unknown command: $command (show, tap, hold, drag, type, done, back, swipe, allow, deny, pick, cancel, quit)")
                }
                settle()
                follow()
            } catch (e: Throwable) {
                e.printStackTrace()
                out.println("error: $e")
            }
            ShadowToast.getLatestToast()?.takeIf { it !== toastBefore }?.let {
                out.println("toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            (notifications() - notified).forEach { out.println("notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}") }
            if (controller.get().isFinishing) return out.println("(the app has closed)")
            show()
        }
        stack.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Brings up an activity of the app that the top one started, and goes back from one that
     * finished; notes a screen of the phone's that it opened; runs the services it started.
     */
    private fun follow() {
        requests += phone.requests(activity)
        if (phone.runServices()) settle()
        val started = shadowOf(activity).nextStartedActivity
        val next = started?.takeIf { it.component?.packageName == activity.packageName }
        // A screen of the phone's own that the app opened without waiting for an answer (a settings page).
        if (started != null && next == null && requests.none { it.intent === started } && started.action != PackageManager.ACTION_REQUEST_PERMISSIONS)
            requests += PhoneSystem.Request(activity, started, forResult = false)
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

    /** The notifications the app shows (in the phone's status bar). */
    private fun notifications() = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications

    /** Runs the main looper, moving its clock on, while background work (server, files) lands. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * The window roots on screen, bottom first, layered as the phone's window manager does: the
     * activity and its dialogs in the order they opened, each with the pop-ups shown over it just
     * above it.
     */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        val top = views.indexOf(activity.window.decorView).coerceAtLeast(0)
        val shown = views.drop(top).filter { it.isShown }
        val (popUps, mains) = shown.partition { params(it).type in WindowManager.LayoutParams.FIRST_SUB_WINDOW..WindowManager.LayoutParams.LAST_SUB_WINDOW }
        fun layer(window: View): List<View> = listOf(window) + popUps.filter { params(it).token === window.windowToken }.flatMap(::layer)
        return mains.flatMap(::layer).let { it + (popUps - it.toSet()) }
    }

    private fun params(window: View) = window.layoutParams as? WindowManager.LayoutParams ?: WindowManager.LayoutParams()

    /** A window's place on the screen (the start runs Robolectric's window manager with the sizes windows ask for, so it places them as the phone does). */
    private fun frame(window: View) = IntArray(2).also(window::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + window.width, it[1] + window.height) }

    /**
     * The window that takes a touch at [point] of the screen, as the phone finds it: the topmost that
     * takes touches there, that is one the point lies in or a focusable one that is not set
     * not-touch-modal (a dialog, a focusable pop-up), which takes every touch while it is on top; a
     * touch outside it goes to it, so a dialog set to be cancelled on a touch outside is cancelled.
     */
    private fun taker(point: PointF): View? = windows().lastOrNull {
        val flags = params(it).flags
        flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE == 0 && (frame(it).contains(point.x.toInt(), point.y.toInt()) ||
            flags and (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0)
    }

    /** Shown and not clipped away; a WebView with a page shows at any size, as Robolectric's lays out no page. */
    private fun visible(view: View) = view.isShown &&
        (view.parent !is View || view.getGlobalVisibleRect(Rect()) || (view is WebView && view.url != null))

    private fun idName(view: View): String? = if (view.id == View.NO_ID) null else
        runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun label(view: View): String? = ((view as? TextView)?.text ?: view.contentDescription)?.toString()

    private fun all(view: View): Sequence<View> = sequence {
        if (!visible(view)) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    /** What a command names on the screen: a view, or a text that Compose content in it shows, and its place in the window. */
    private class Spot(val view: View, val place: Rect) {
        fun point(at: PointF) = PointF(place.left + at.x * place.width(), place.top + at.y * place.height())
    }

    private fun spot(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
        .let { Spot(view, Rect(it[0], it[1], it[0] + view.width, it[1] + view.height)) }

    /**
     * The topmost visible view whose id or text (or hint, description; or a text of Compose content)
     * is [target]; `<target> [n]` names the n-th of several, in the order the screen dump lists them.
     */
    private fun find(target: String): Spot? {
        val (name, nth) = Regex("""(.*\S)\s*\[(\d+)]""").matchEntire(target)?.destructured
            ?.let { (name, n) -> name to n.toInt() } ?: (target to 1)
        for (root in windows().reversed()) {
            val views = all(root).toList()
            listOf(
                views.filter { idName(it) == name }.map(::spot),
                views.filter { label(it)?.trim().equals(name, ignoreCase = true) }.map(::spot),
                views.filter { (it as? TextView)?.hint?.toString().equals(name, ignoreCase = true) }.map(::spot),
                views.flatMap { view -> ComposeScreen.texts(view).filter { it.first.trim().equals(name, ignoreCase = true) }.map { Spot(view, it.second) } },
            ).firstOrNull { it.isNotEmpty() }?.let { return it.getOrNull(nth - 1) }
        }
        return null
    }

    /** Splits `<target> at <x> <y>` into the target and the point (fractions of its width and height). */
    private fun at(rest: String): Pair<String, PointF?> =
        Regex("""(.*\S)\s+at\s+(-?[\d.]+)\s+(-?[\d.]+)""").matchEntire(rest)?.destructured
            ?.let { (target, x, y) -> target to PointF(x.toFloat(), y.toFloat()) } ?: (rest to null)

    /** `drag <target> from <x> <y> to <x> <y> [in <ms>]`. */
    private fun drag(rest: String) {
        val (target, x1, y1, x2, y2, ms) = Regex("""(.*\S)\s+from\s+(-?[\d.]+)\s+(-?[\d.]+)\s+to\s+(-?[\d.]+)\s+(-?[\d.]+)(?:\s+in\s+(\d+))?""")
            .matchEntire(rest)?.destructured ?: return out.println("drag <id or text> from <x> <y> to <x> <y> [in <ms>]")
        touch(target, PointF(x1.toFloat(), y1.toFloat()), PointF(x2.toFloat(), y2.toFloat()), ms.ifEmpty { "300" }.toLong())
    }

    /**
     * A finger on [target], as on the phone: down at [from] (default: the middle of what shows of
     * it), held or moved for [millis], up at [to]; the events go to its window, so the view under the
     * finger takes them (a label passes its tap to the row or tab that holds it, at its own place).
     */
    private fun touch(target: String, from: PointF?, to: PointF?, millis: Long) {
        val spot = find(target) ?: return out.println("nothing on the screen is '$target'")
        if (!spot.view.isEnabled) return out.println("'$target' can't be tapped")
        val shown = Rect().takeIf { spot.place.width() > 0 && spot.place.height() > 0 && spot.view.getGlobalVisibleRect(it) && spot.place.contains(it) }
            ?: spot.place
        val start = from?.let(spot::point) ?: PointF(shown.exactCenterX(), shown.exactCenterY())
        val end = to?.let(spot::point) ?: start
        // The touch goes to the window that takes it at that point of the screen, in its coordinates.
        val place = frame(spot.view.rootView)
        val window = taker(PointF(start.x + place.left, start.y + place.top)) ?: spot.view.rootView
        val origin = frame(window).let { PointF((it.left - place.left).toFloat(), (it.top - place.top).toFloat()) }
        if (window !== spot.view.rootView) out.println("(there '$target' lies under window ${windows().indexOf(window) + 1}, which takes the touch)")
        else under(window, start)?.takeIf { it !== spot.view && !it.holds(spot.view) && !spot.view.holds(it) }
            ?.let { out.println("(there '$target' lies under ${it.javaClass.simpleName} ${idName(it)?.let { id -> "#$id" } ?: label(it)}, which takes the touch)") }
        Finger.stroke(window, PointF(start.x - origin.x, start.y - origin.y), PointF(end.x - origin.x, end.y - origin.y), millis)
    }

    private fun View.holds(view: View): Boolean = view.parent === this || (view.parent as? View)?.let { holds(it) } == true

    /** The topmost view at [point] of the window [view] that takes touches (clickable), as the phone finds it. */
    private fun under(view: View, point: PointF): View? {
        if (!visible(view) || !spot(view).place.contains(point.x.toInt(), point.y.toInt())) return null
        if (view is ViewGroup) for (i in view.childCount - 1 downTo 0) under(view.getChildAt(i), point)?.let { return it }
        return view.takeIf { it.isClickable || it.isLongClickable }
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
        val pager = find(rest.substringBefore(' '))?.view as? ViewPager2 ?: return out.println("no pages '${rest.substringBefore(' ')}' on the screen")
        pager.currentItem += if (rest.endsWith(" back")) -1 else 1
    }

    /** Types into a text field, an EditText or one of Compose content (named by its text, or by its Compose view: its first). */
    private fun type(target: String, text: String) {
        val spot = find(target)
        spot?.let(::field)?.let { return ComposeScreen.type(it, text) }
        val view = spot?.view as? EditText ?: return out.println("no text field '$target' on the screen")
        view.requestFocus()
        view.setText(text)
    }

    /** The text field of Compose content at [spot] (in a Compose view named by its id, its first). */
    private fun field(spot: Spot) = all(spot.view).firstNotNullOfOrNull { ComposeScreen.field(it, spot.place) }

    /** The keyboard's action key (done; or go, search, next: the one the field asks for) on [target] or the field in focus. */
    private fun done(target: String) {
        val spot = if (target.isEmpty()) null else find(target)
        val focus = if (target.isEmpty()) windows().lastOrNull()?.findFocus() else spot?.view
        (if (spot == null) focus?.let(ComposeScreen::focused) else field(spot))?.let { ComposeScreen.done(it); return }
        val field = focus as? EditText
            ?: return out.println("no text field ${if (target.isEmpty()) "in focus" else "'$target'"} on the screen")
        field.requestFocus()
        val action = (field.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != EditorInfo.IME_ACTION_UNSPECIFIED } ?: EditorInfo.IME_ACTION_DONE
        field.onCreateInputConnection(EditorInfo())?.performEditorAction(action)
    }

    /** Answers the phone's screen that the app opened last (`pick <path>`, `cancel`, `allow`, `deny`). */
    private fun answer(choice: String) {
        val request = requests.removeLastOrNull() ?: return out.println("no picker or consent screen is open")
        phone.answer(request, choice)?.let { requests += request; out.println(it) }
    }

    /** Back goes to the window in focus, the topmost that takes focus: a dialog or pop-up if one is open, else the activity. */
    private fun back() {
        val root = windows().lastOrNull { params(it).flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 } ?: return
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

    /** What a view shows beside its text: a seek bar's, knob's or fader's value, a web page's address. */
    private fun value(view: View): String? = when (view) {
        is ProgressBar -> if (view.isIndeterminate) null else "value ${view.progress}/${view.max}"
        is Knob -> "value ${view.state}/${view.numberOfStates - 1}"
        is SegmentedVerticalSeekBar -> "value ${view.value}/10"
        is WebView -> view.url?.let { "address $it" }
        else -> null
    }

    /** Prints each window's visible views: class, id, text, value, checked and enabled state; Compose content's texts. */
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
        requests.lastOrNull()?.let { out.println("=== ${it.kind}") }
        out.println()
    }

    private fun print(view: View, depth: Int) {
        if (!visible(view)) return
        val id = idName(view)
        val text = label(view)?.takeIf { it.isNotBlank() }
        val value = value(view)
        val shown = id != null || text != null || value != null || view is EditText
        if (shown) {
            val line = StringBuilder("  ".repeat(depth)).append(view.javaClass.simpleName)
            id?.let { line.append(" #").append(it) }
            text?.let { line.append(" \"").append(it.replace('\n', ' ')).append('"') }
            value?.let { line.append(" (").append(it).append(')') }
            if (view is EditText && text == null) view.hint?.let { line.append(" (hint \"").append(it).append("\")") }
            if (view is CompoundButton || (view is MaterialButton && view.isCheckable)) {
                line.append(if ((view as android.widget.Checkable).isChecked) " [checked]" else " [unchecked]")
            }
            if (!view.isEnabled) line.append(" [disabled]")
            out.println(line)
        }
        ComposeScreen.texts(view).forEach { out.println("  ".repeat(depth + 1) + "Compose \"" + it.first.replace('\n', ' ') + '"') }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), if (shown) depth + 1 else depth)
    }
}
