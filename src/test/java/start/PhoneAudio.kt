package start

import android.media.AudioManager
import android.media.audiopolicy.AudioPolicy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowAudioRecord

/**
 * The phone's audio system for the start (named in StartApp's @Config): it registers the audio
 * policy that a capture of what other apps play (AudioPlaybackCapture, through a granted screen
 * capture) asks for, so the capture's record is made; a record reads silence at the real rate, as
 * nothing else plays here.
 */
@Implements(AudioManager::class)
class PhoneAudio : ShadowAudioManager() {
    companion object {
        @JvmStatic
        @Implementation
        fun registerAudioPolicyStatic(policy: AudioPolicy): Int {
            policy.setRegistration("start")
            return AudioManager.SUCCESS
        }

        fun install() = ShadowAudioRecord.setSourceProvider { silence }

        private val silence = object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
                Thread.sleep(sizeInBytes * 1000L / (44_100 * 4))
                return sizeInBytes
            }
        }
    }
}
