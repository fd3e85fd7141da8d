/*
 * Checks that AudioFileUtils.transcodeAudio turns the raw PCM a media extractor reports for a file
 * into an AAC file made of ADTS frames. Because the registered encoder copies its input unchanged,
 * the frame payloads joined in order must equal every PCM byte.
 */
package com.garrezo.utility

import android.media.MediaFormat
import java.io.File
import java.nio.ByteBuffer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/**
 * Transcoding to AAC through Robolectric's codec, which passes each input buffer through: every
 * sample reaches the .aac file, each frame after its ADTS header.
 */
@RunWith(RobolectricTestRunner::class)
class AudioFileUtilsTest {

    @Test
    fun everySampleReachesTheAacFileAfterItsAdtsHeader() {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(4096, 4096) { input: ByteBuffer, output: ByteBuffer -> output.put(input) })
        // The file's ten bytes are only a placeholder, because the audio comes from the extractor
        // track registered for this path.
        val input = File(RuntimeEnvironment.getApplication().cacheDir, "take.wav").apply { writeBytes(ByteArray(10)) }
        // The values cycle from 0 to 119, so misordered or dropped bytes change the joined list.
        val pcm = ByteArray(20_000) { (it % 120).toByte() }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(input.path), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2), pcm)

        val aac = runBlocking { AudioFileUtils.transcodeAudio(input) }.readBytes()

        var at = 0
        val frames = mutableListOf<Byte>()
        while (at < aac.size) {
            // Each ADTS header starts with the 12 sync bits 0xFFF followed by the MPEG-4 and
            // no-CRC flags, giving 0xFFF1. Without a CRC the header is 7 bytes, so the payload
            // starts at at + 7.
            assertEquals(0xFFF1, ((aac[at].toInt() and 0xFF) shl 8) or (aac[at + 1].toInt() and 0xFF))
            // The 13-bit frame length, header included, is spread over the low 2 bits of byte 3,
            // all of byte 4 and the top 3 bits of byte 5. For example, bytes 0x00, 0x80 and 0x20
            // give 0 + 1024 + 1 = 1025.
            val length = ((aac[at + 3].toInt() and 3) shl 11) or ((aac[at + 4].toInt() and 0xFF) shl 3) or ((aac[at + 5].toInt() and 0xFF) shr 5)
            frames += aac.copyOfRange(at + 7, at + length).toList()
            at += length
        }
        assertEquals(pcm.toList(), frames)
    }
}
