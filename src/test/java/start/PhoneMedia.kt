package start

import android.net.Uri
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * The phone's media decoder under Robolectric: a MediaPlayer given a WAV file reports the duration
 * its header and size give; any other source reports none (0 ms).
 */
object PhoneMedia {
    fun install() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(wavMillis(it), 0) }

    private fun wavMillis(source: DataSource): Int {
        val name = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
        val file = File(Uri.parse(name).path ?: name)
        if (!file.isFile || file.length() < 44) return 0
        val header = file.inputStream().use { it.readNBytes(32) }
        val byteRate = (0..3).sumOf { (header[28 + it].toInt() and 0xff) shl (8 * it) }
        return if (byteRate > 0) ((file.length() - 44) * 1000 / byteRate).toInt() else 0
    }
}
