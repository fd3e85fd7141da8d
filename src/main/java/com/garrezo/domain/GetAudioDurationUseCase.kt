/*
 * Reads an audio file's length in milliseconds with MediaPlayer on the IO dispatcher. It falls
 * back to 6000 when the path is null or loading throws an IOException.
 */
package com.garrezo.domain

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import com.garrezo.log.ErrorReporting
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetAudioDurationUseCase @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    @ApplicationContext private val applicationContext: Context,
) {
    suspend operator fun invoke(path: String?): Int = withContext(ioDispatcher){
        // The fallback of 6000 ms is returned unchanged for a null path or a logged IOException.
        var duration = 6000
        if(path != null) {
            val mediaPlayer = MediaPlayer()
            try {
                // The path is parsed as a Uri so that it can be resolved through the application
                // context.
                val uri = Uri.parse(path)
                mediaPlayer.setDataSource(applicationContext, uri)
                mediaPlayer.prepare()
                duration = mediaPlayer.duration
            } catch (e: IOException) {
                ErrorReporting.log(
                    method = "invoke",
                    " Error getting audio duration",
                    className = "GetAudioDurationUseCase",
                    exception = e
                )
            } finally {
                // Releasing the player in finally frees it whether prepare succeeded or threw.
                // Exceptions other than IOException still propagate after the release.
                mediaPlayer.release()
            }
        }
        return@withContext duration
    }
}
