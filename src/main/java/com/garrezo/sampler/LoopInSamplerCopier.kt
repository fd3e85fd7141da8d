/*
 * Decodes the input audio file into a file in the cache directory through AudioWaveFormReadWrite,
 * and reports the end of decoding to the sampler view model through a listener. It then hands the
 * returned frames to the sample edit view on the main thread. Any exception is logged and dropped.
 */
package com.garrezo.sampler

import android.util.Log
import com.garrezo.utility.AudioWaveFormReadWrite
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoopInSamplerCopier(
    private val fragment: SamplerFragment,
    private val inputFile: File
) {
    suspend fun copy() {
        try {
            // The output name is fixed, so each copy overwrites the previously cached file.
            val outputFile = File(fragment.requireContext().cacheDir, "test.m4a")
            val audioWaveFormReadWrite = AudioWaveFormReadWrite(
                outputFile,
                inputFile,
                300
            )
            audioWaveFormReadWrite.setUpListener(object :
                AudioWaveFormReadWrite.AudioWaveFormReadWriteListener {
                override fun onFinishedDecoding() {
                    fragment.samplerViewModel.onFinishedDecodingSample()
                }
            })
            val frames = audioWaveFormReadWrite.readAndWrite()
            withContext(Dispatchers.Main) {
                fragment.binding?.sampleEdit?.processValues(frames)
            }
        } catch (ex: Exception) {
            Log.e("Main", "copy", ex)
        }
    }
}
