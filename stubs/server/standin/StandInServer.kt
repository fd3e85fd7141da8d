// Stand-in for the app's own backend (storage assets, kit catalogue, staging and production writes,
// customers, admin status, feedback, tutorials, online profiles, sampler categories, checkout
// sessions) and for the words API of the lyrics screen: one HTTP server on 127.0.0.1
// (okhttp's MockWebServer with a dispatcher) answering every call the app makes from the data in
// its folder (ServerData). Tests call StandInServer.shared(), which also points the app's base-URL
// setting (system property blacksquare.server.url) at it; main() runs it on its own.
package standin

import com.garrezo.networking.ServerConfig
import java.io.File
import java.net.InetAddress
import java.nio.file.Files
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/** A call as the routes see it: the request, its form, and the server's data. */
class ApiCall(val request: RecordedRequest, val form: Form, val data: ServerData, val baseUrl: String) {

    /** The read token of the form is one of the accounts' access tokens. */
    fun readAllowed(): Boolean = accessTokens().contains(form["access_token"])

    @Suppress("UNCHECKED_CAST")
    fun accessTokens(): List<String> = data.readMap(ACCOUNTS)["accessTokens"] as? List<String> ?: emptyList()

    /** The form's username and password are an account allowed to write to [scope]. */
    @Suppress("UNCHECKED_CAST")
    fun writeAllowed(scope: String): Boolean {
        val writers = data.readMap(ACCOUNTS)["writers"] as? List<Map<String, Any?>> ?: return false
        return writers.any {
            it["username"] == form["username"] && it["password"] == form["password"] &&
                (it["scopes"] as? List<*>)?.contains(scope) == true
        }
    }

    companion object {
        const val ACCOUNTS = "accounts.json"
    }
}

class StandInServer(private val dataDir: File? = null, private val seedDir: File = defaultSeedDir()) {

    private val server = MockWebServer()
    lateinit var data: ServerData
        private set

    val baseUrl: String get() = server.url("/").toString()

    private val routes: Map<String, (ApiCall) -> MockResponse> =
        CatalogueRoutes.routes + ProfileRoutes.routes

    fun start(): StandInServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val dir = dataDir ?: Files.createTempDirectory("blacksquare-server").toFile()
            .also { Runtime.getRuntime().addShutdownHook(Thread { it.deleteRecursively() }) }
        data = if (File(dir, ApiCall.ACCOUNTS).isFile) ServerData(dir) else ServerData.seed(seedDir, dir)
        return this
    }

    fun shutdown() = server.shutdown()

    @Synchronized
    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return status(400, false, "bad request")
        val segments = url.pathSegments.filter { it.isNotEmpty() }
        val response = try {
            when {
                request.method == "GET" && segments == listOf("words") ->
                    WordsRoutes.words(data, url)
                request.method == "GET" && segments.take(3) == listOf("v1", "checkout", "sessions") ->
                    CatalogueRoutes.checkoutSession(request, data, segments.getOrNull(3) ?: "")
                request.method == "GET" -> serveFile(segments.joinToString("/"))
                else -> routes[segments.joinToString("/")]
                    ?.invoke(ApiCall(request, Form.of(request), data, baseUrl))
                    ?: status(404, false, "no such call: ${url.encodedPath}")
            }
        } catch (e: Exception) {
            status(500, false, "server error: ${e.message}")
        }
        return withBase(response)
    }

    private fun serveFile(path: String): MockResponse {
        val file = data.file(path)?.takeIf { it.isFile } ?: return status(404, false, "no such file: $path")
        return MockResponse().setResponseCode(200)
            .setHeader("Content-Type", "application/octet-stream")
            .setBody(Buffer().write(file.readBytes()))
    }

    /** Replaces the stored-URL marker with this server's address in a JSON answer. */
    private fun withBase(response: MockResponse): MockResponse {
        if (response.headers["Content-Type"]?.startsWith("application/json") != true) return response
        val body = response.getBody()?.readUtf8() ?: return response
        return response.setBody(body.replace(ServerData.BASE_MARKER, baseUrl))
    }

    companion object {
        private var shared: StandInServer? = null

        /** stubs/server/seed of this checkout, or the folder named by blacksquare.server.seed. */
        fun defaultSeedDir(): File = File(System.getProperty("blacksquare.server.seed") ?: "stubs/server/seed")

        /**
         * The one server of this JVM, started on first use with a fresh seeded folder (or the folder
         * named by blacksquare.server.data); sets the app's base-URL setting to its address.
         */
        @Synchronized
        fun shared(): StandInServer = shared ?: StandInServer(
            System.getProperty("blacksquare.server.data")?.let { File(it).apply { mkdirs() } }
        ).start().also {
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, it.baseUrl)
            shared = it
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = shared()
            println("stand-in server at ${server.baseUrl}, data in ${server.data.root}")
            Thread.currentThread().join()
        }

        fun json(code: Int, value: Any?): MockResponse = MockResponse().setResponseCode(code)
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(ServerData.toJson(value))

        fun ok(value: Any?): MockResponse = json(200, value)

        fun status(code: Int, status: Boolean, message: String): MockResponse =
            json(code, mapOf("status" to status, "message" to message))

        fun denied(): MockResponse = status(401, false, "not allowed")
    }
}
