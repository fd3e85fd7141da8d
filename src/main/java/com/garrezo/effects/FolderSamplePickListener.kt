/*
 * Handles file picker results. Each picked sample is copied from its content URI into app storage
 * and its path is added to the user's imported drum sounds. The user sample list is then reloaded
 * and an analytics event logged.
 */
package com.garrezo.effects

import com.garrezo.design.FilePickerDialog
import com.garrezo.utility.FileUtils
import java.io.File
import sample.Sample

class FolderSamplePickListener(private val sampleList: List<Sample>, private val fragment: EffectsFragment) : FilePickerDialog.PickFileListener {
    override fun onCleanup() {
        for (file in sampleList) {
            val soundFile = File(file.filePath)
            soundFile.delete()
        }
    }

    override fun samplerMultipleFilesToLoad(map: List<Sample>) {
        for (file in map) {
            val contentUri = file.contentUri
            // Samples without a content URI, or whose copy returns no path, are skipped.
            if (contentUri != null) {
                val absoluteFilePath = FileUtils.createUserSampleFileFromContentUri(
                    fragment.requireContext(),
                    contentUri,
                    file.fileName
                )
                if (absoluteFilePath != null) {
                    val userDrums = fragment.sharedPrefManager.getUserImportDrumSounds()

                    // Nothing is recorded when no imported-sounds record exists. A path already
                    // listed is not added again, though the record is still saved.
                    if (userDrums != null) {
                        if (!userDrums.importedDrumPaths.contains(absoluteFilePath)) {
                            userDrums.importedDrumPaths.add(absoluteFilePath)
                        }
                        fragment.sharedPrefManager.setUserImportDrumSounds(userDrums)
                    }
                }
            }
        }

        // Runs once after the loop, and is skipped when the fragment has no context.
        fragment.context?.getString(R.string.user_tag)?.let { fragment.effectsViewModel.getAllSamplesFromFilesDir(it) }

        fragment.analytics.logCustomEvent("import_drum_sounds", mapOf("user" to "importing drum sounds"))
    }

    override fun samplerFileToLoad(sample: Sample) {

    }

}
