/*
 * Plays audio from a URL through one MediaPlayer at a time and reports start, completion and
 * errors to the registered listener. setupListener must run before onPlay, because the lateinit
 * callback is read on every success and error path. onPlay first tears down any previous player
 * through stop, then prepares a new one asynchronously and starts it once prepared.
 */
package com.garrezo.helpers

import android.media.AudioAttributes
import android.media.MediaPlayer
import javax.inject.Inject

class MediaPlayerHelper @Inject constructor() {

    interface MediaPlayerListener {
        fun onMusicStart()
        fun onMusicStop()
        fun musicError(mp: MediaPlayer)
    }

    private var mediaPlayer : MediaPlayer? = null
    private lateinit var callback: MediaPlayerListener

    /**
     * Listener fot MediaPlayer callbacks
     */
    fun setupListener(listener: MediaPlayerListener){
        callback = listener
    }

    /**
     * Stopping media player, resetting and release it
     */
    fun stop() {
        try {
            // Calling isPlaying or stop in an invalid player state throws IllegalStateException,
            // which is caught and answered with reset.
            if(mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
        } catch(e: IllegalStateException) {
            mediaPlayer?.reset()
        } finally {
            // Runs on every path, so the old player is always released and nulled; a second stop
            // call then does nothing.
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Starting MediaPlayer, setting callback to inform UI about playing state
     */
    fun onPlay(url: String) {
        stop()
        val tempMediaPlayer = MediaPlayer()

        try {
            tempMediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            tempMediaPlayer.setDataSource(url)
            tempMediaPlayer.prepareAsync()
            tempMediaPlayer.setOnPreparedListener {
                tempMediaPlayer.start()
                callback.onMusicStart()
            }
            tempMediaPlayer.setOnCompletionListener {
                callback.onMusicStop()
            }
            tempMediaPlayer.setOnErrorListener { mediaPlayer, _, _ ->
                callback.musicError(mediaPlayer)
                // Returning true marks the error as handled, so the completion listener does not
                // also fire.
                true
            }
        } catch (e: Exception) {
            callback.musicError(tempMediaPlayer)
        }

        // Stored even after a failed setup, so the next stop still releases it.
        mediaPlayer = tempMediaPlayer
    }
}
