package start

import android.media.AudioManager
import android.media.AudioRecord
import android.media.audiopolicy.AudioPolicy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager

/**
 * The phone's audio system for the start (named in StartApp's @Config): it registers the audio
 * policy that a capture of what other apps play (AudioPlaybackCapture, through a granted screen
 * capture) asks for, so the capture's record is made.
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
    }
}

/**
 * The phone's AudioRecord for the start (named in StartApp's @Config): its least buffer holds whole
 * frames (a tenth of a second), and a record reads silence at the real rate, as nothing else plays
 * here.
 */
@Implements(AudioRecord::class)
class PhoneAudioRecord {
    @Implementation
    protected fun native_start(syncEvent: Int, sessionId: Int) = AudioRecord.SUCCESS

    @Implementation
    protected fun native_read_in_byte_array(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
        Thread.sleep(sizeInBytes * 1000L / (44_100 * 4))
        return sizeInBytes
    }

    companion object {
        @JvmStatic
        @Implementation
        fun native_get_min_buff_size(sampleRate: Int, channelCount: Int, audioFormat: Int) = sampleRate / 10 * channelCount * 2
    }
}
