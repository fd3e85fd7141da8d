/*
 * Handles file picker results for the sampler. A single picked sample that has a content URI is
 * copied into a user sample file, and its path is stored on the fragment and written to the
 * sampler track before the BPM prompt shows. Cleanup deletes every file in the given sample list.
 */
package com.garrezo.sampler

import com.garrezo.design.FilePickerDialog
import com.garrezo.utility.FileUtils
import java.io.File
import sample.Sample

class SamplerFilePickListener(private val fragment: SamplerFragment,
                              private val sampleList: List<Sample>
) : FilePickerDialog.PickFileListener {

    override fun samplerFileToLoad(sample: Sample) {
        sample.contentUri?.let {
            val userSampleAbsolutePath =
                FileUtils.createUserSampleFileFromContentUri(
                    fragment.requireContext(),
                    it,
                    sample.fileName
                )
            // A failed copy yields null, which is stored and written as an empty path.
            fragment.userSampleAbsolutePath = userSampleAbsolutePath ?: ""
            fragment.writeSamplerTrackUserSampler(userSampleAbsolutePath ?: "")
            fragment.showInsertUserSampleBpm()
        }
    }

    override fun samplerMultipleFilesToLoad(map: List<Sample>) {}

    override fun onCleanup() {
        for (sample in sampleList) {
            val file = File(sample.filePath)
            file.delete()
        }
    }
}
