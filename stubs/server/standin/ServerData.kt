// Stand-in for the data of the app's own backend (the catalogue, stored files, accounts, customers,
// feedback, tutorials, online profiles) and of the words API: one folder on this machine, seeded
// from stubs/server/seed. Stored URLs carry the marker {{base}}, replaced by the running server's
// address in every answer, so a kept folder works on any port.
package standin

import com.squareup.moshi.Moshi
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.RecordedRequest

class ServerData(val root: File) {

    val files = File(root, "files")

    fun readJson(rel: String): Any? {
        val f = File(root, rel)
        if (!f.isFile) return null
        return normalize(anyAdapter.fromJson(f.readText()))
    }

    fun writeJson(rel: String, value: Any?) {
        val f = File(root, rel)
        f.parentFile.mkdirs()
        f.writeText(anyAdapter.indent("  ").toJson(value))
    }

    @Suppress("UNCHECKED_CAST")
    fun readList(rel: String): MutableList<MutableMap<String, Any?>> =
        ((readJson(rel) as? List<Any?>) ?: emptyList())
            .map { (it as Map<String, Any?>).toMutableMap() }.toMutableList()

    @Suppress("UNCHECKED_CAST")
    fun readMap(rel: String): MutableMap<String, Any?> =
        ((readJson(rel) as? Map<String, Any?>) ?: emptyMap()).toMutableMap()

    /** The records (one JSON file each) of a folder, in name order. */
    @Suppress("UNCHECKED_CAST")
    fun records(dir: String): List<MutableMap<String, Any?>> =
        (File(root, dir).listFiles { f -> f.name.endsWith(".json") } ?: emptyArray())
            .sortedBy { it.name }
            .map { (normalize(anyAdapter.fromJson(it.readText())) as Map<String, Any?>).toMutableMap() }

    fun record(dir: String, id: String): MutableMap<String, Any?>? =
        recordFile(dir, id).takeIf { it.isFile }?.let { readMap(root.toPath().relativize(it.toPath()).toString()) }

    fun saveRecord(dir: String, id: String, value: Map<String, Any?>) =
        writeJson(root.toPath().relativize(recordFile(dir, id).toPath()).toString(), value)

    fun deleteRecord(dir: String, id: String): Boolean = recordFile(dir, id).delete()

    private fun recordFile(dir: String, id: String) = File(File(root, dir), safeName(id) + ".json")

    /** A stored file under files/, or null when the path leaves that folder. */
    fun file(path: String): File? {
        val f = File(files, path).canonicalFile
        return f.takeIf { it.toPath().startsWith(files.canonicalFile.toPath()) }
    }

    companion object {
        const val BASE_MARKER = "{{base}}"

        val moshi: Moshi = Moshi.Builder().build()
        val anyAdapter = moshi.adapter(Any::class.java)

        fun toJson(value: Any?): String = anyAdapter.toJson(value)

        fun parse(text: String): Any? = normalize(anyAdapter.fromJson(text))

        /** JSON numbers come back as doubles; whole ones are kept as longs so they stay whole. */
        fun normalize(value: Any?): Any? = when (value) {
            is Double -> if (value % 1.0 == 0.0 && kotlin.math.abs(value) < 1e15) value.toLong() else value
            is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key.toString() to normalize(it.value) }
            is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
            else -> value
        }

        fun safeName(id: String) = id.replace(Regex("[^A-Za-z0-9._-]"), "_")

        /**
         * Copies the seed folder into root, then writes the tones listed in wavs.txt
         * ("frequencyHz seconds path" a line) as short 16-bit mono WAV files under files/.
         */
        fun seed(seedDir: File, root: File): ServerData {
            seedDir.walkTopDown().filter { it.isFile && it.name != "wavs.txt" }.forEach {
                val target = File(root, it.relativeTo(seedDir).path)
                target.parentFile.mkdirs()
                it.copyTo(target, overwrite = true)
            }
            File(seedDir, "wavs.txt").takeIf { it.isFile }?.readLines()
                ?.map { it.trim() }?.filter { it.isNotEmpty() && !it.startsWith("#") }
                ?.forEach { line ->
                    val (hz, seconds, path) = line.split(Regex("\\s+"), limit = 3)
                    val target = File(File(root, "files"), path)
                    target.parentFile.mkdirs()
                    target.writeBytes(tone(hz.toDouble(), seconds.toDouble()))
                }
            return ServerData(root)
        }

        /** A decaying sine tone as a plain PCM WAV file (22050 Hz, 16 bit, mono). */
        fun tone(hz: Double, seconds: Double): ByteArray {
            val rate = 22050
            val samples = (rate * seconds).toInt()
            val pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
            for (i in 0 until samples) {
                val t = i.toDouble() / rate
                pcm.putShort((sin(2 * PI * hz * t) * exp(-t * 8) * 12000).toInt().toShort())
            }
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + samples * 2); put("WAVE".toByteArray())
                put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1)
                putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
                put("data".toByteArray()); putInt(samples * 2)
            }
            return ByteArrayOutputStream().apply { write(header.array()); write(pcm.array()) }.toByteArray()
        }
    }
}

/** One uploaded file of a multipart form. */
class FilePart(val name: String, val fileName: String, val bytes: ByteArray)

/** A request's multipart form: its text fields (all values of a name, in order) and its files. */
class Form(val fields: Map<String, List<String>>, val files: List<FilePart>) {
    operator fun get(name: String): String? = fields[name]?.firstOrNull()
    fun all(name: String): List<String> = fields[name] ?: emptyList()

    companion object {
        private val nameRegex = Regex("""\bname="([^"]*)"""")
        private val fileNameRegex = Regex("""\bfilename="([^"]*)"""")

        fun of(request: RecordedRequest): Form {
            val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
                ?: return Form(emptyMap(), emptyList())
            val fields = LinkedHashMap<String, MutableList<String>>()
            val files = mutableListOf<FilePart>()
            MultipartReader(request.body.clone(), boundary).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    val disposition = part.headers["Content-Disposition"] ?: continue
                    val name = nameRegex.find(disposition)?.groupValues?.get(1) ?: continue
                    val fileName = fileNameRegex.find(disposition)?.groupValues?.get(1)
                    if (fileName != null) {
                        files += FilePart(name, fileName, part.body.readByteArray())
                    } else {
                        fields.getOrPut(name) { mutableListOf() } += part.body.readUtf8()
                    }
                }
            }
            return Form(fields, files)
        }
    }
}
