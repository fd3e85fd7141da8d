package start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Bundle
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.io.File
import java.lang.reflect.Proxy

/**
 * The phone's own parts that answer the app under the start: its screens that the app opens for a
 * result (image picker, folder picker, screen-capture consent), answered as a user does there, and
 * the running of the services the app starts.
 */
class PhoneSystem(private val app: Application) {
    private val running = mutableMapOf<String, ServiceController<out Service>>()
    private val lastStart = mutableMapOf<String, Int>()
    private var startId = 0

    /** A screen of the phone's that the app opened, by the activity that waits for its answer (or, [forResult] false, for none). */
    class Request(val activity: Activity, val intent: Intent, val forResult: Boolean = true) {
        val kind = when {
            intent.action == Intent.ACTION_PICK || intent.action == Intent.ACTION_GET_CONTENT -> "image picker (pick <image file> / cancel)"
            intent.action == Intent.ACTION_OPEN_DOCUMENT_TREE -> "folder picker (pick <folder> / cancel)"
            intent.component?.className.orEmpty().contains("MediaProjection") -> "screen capture consent (allow / deny)"
            else -> "${intent.action ?: intent.component?.className} (cancel)"
        }
    }

    /** The screens that [activity] opened for a result since the last call, but the app's own and permission requests. */
    fun requests(activity: Activity): List<Request> = generateSequence { shadowOf(activity).nextStartedActivityForResult }
        .map { Request(activity, it.intent) }
        .filter { it.intent.component?.packageName != app.packageName && it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
        .toList()

    /**
     * Answers [request]: `pick <path>` with that file or folder of this machine, `allow` / `deny` on
     * the consent, `cancel` leaves with nothing. Returns what went wrong, or null.
     */
    fun answer(request: Request, choice: String): String? {
        val intent = request.intent
        if (!request.forResult) return if (choice == "cancel") null else "the open screen takes cancel"
        val data: Intent? = when {
            choice == "cancel" || choice == "deny" -> null
            choice == "allow" && request.kind.startsWith("screen") -> Intent().putExtras(Bundle().apply { putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, projection()) })
            choice.startsWith("pick ") -> {
                val file = File(choice.removePrefix("pick ").trim()).absoluteFile
                if (!file.exists()) return "no file or folder $file on this machine"
                when (intent.action) {
                    Intent.ACTION_OPEN_DOCUMENT_TREE -> if (file.isDirectory) Intent().setData(PhoneDocuments.tree(file)).addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                        else return "$file is not a folder"
                    Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT -> if (file.isFile) Intent().setData(PhoneDocuments.file(file))
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) else return "$file is not a file"
                    else -> return "the open screen picks nothing"
                }
            }
            else -> return "the open screen takes ${request.kind.substringAfter('(').removeSuffix(")")}"
        }
        shadowOf(request.activity).receiveResult(intent, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        return null
    }

    /** The system's token for a granted screen capture (what its consent screen hands back). */
    private fun projection(): Binder {
        val token = Binder()
        val projection = Proxy.newProxyInstance(IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, _ ->
            when (method.returnType) {
                java.lang.Boolean.TYPE -> method.name.startsWith("canProject") || method.name == "isValid"
                Integer.TYPE -> 0
                android.os.IBinder::class.java -> token
                else -> null
            }
        } as IMediaProjection
        token.attachInterface(projection, IMediaProjection::class.java.name)
        return token
    }

    /**
     * Runs each service the app started since the last call, as the phone does: created once, given
     * each start command; destroyed once it stops itself or is stopped. Returns whether one ran.
     */
    fun runServices(): Boolean {
        val shadow = shadowOf(app)
        var ran = false
        while (true) {
            val intent = shadow.nextStartedService ?: break
            val name = intent.component?.takeIf { it.packageName == app.packageName }?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val service = running.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
            lastStart[name] = ++startId
            service.get().onStartCommand(intent, 0, startId)
            ran = true
        }
        while (true) running.remove(shadow.nextStoppedService?.component?.className ?: break)?.destroy()
        running.entries.removeAll { (name, service) ->
            val stopped = shadowOf(service.get())
            (stopped.isStoppedBySelf && stopped.stopSelfId in listOf(0, lastStart[name])).also { if (it) service.destroy() }
        }
        return ran
    }
}
