/*
 * Copies bundled free-content WAV assets into internal storage and picks each file's target folder
 * from two name-to-folder tables. The move function lists the asset folder, works out each target,
 * creates its parent directories and passes the copy to copyAssetToInternalStorage. Each resolved
 * target path is added to the shared freeContentAbsolutePaths list.
 */
package com.garrezo.blacksquare

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

const val FREE_CONTENT_FOLDER = "freeContent"
/**
 * Drum assets go under sounds/<folder>/ in filesDir, and a name must match the listed asset
 * exactly.
 */
val drumKitAssets = mapOf("BigDracoKick.wav" to "kicks", "BigDracoRimSnare.wav" to "snares", "BigDracoHat.wav" to "hats", "BigDraco808.wav" to "subs", "BigDracoOpenHat.wav" to "open", "BigDracoShaker.wav" to "shakers", "BigDracoClap.wav" to "claps", "BigDracoPerc.wav" to "percs", "agoHatRoll12-140.wav" to "rolls", "BigDracoFX.wav" to "trans")
/**
 * Sampler assets go directly under <folder>/ in filesDir, with no sounds prefix.
 */
val samplerKitAssets = mapOf("Drip Drip-Cm-100-72000-Keys-true-true-Phrases.wav" to "loops", "Drip Drip-Cm-100-72000-Keys-false-true-Chords.wav" to "loops")
val freeContentAbsolutePaths = mutableListOf<String>()

fun Context.moveFreeContentWavFilesToInternalStorage(): Boolean {
    val wavFiles = assets.list(FREE_CONTENT_FOLDER)?.filter { it.endsWith(".wav") } ?: return false
    // Stays true only if every copy succeeds, and a failure doesn't stop the later files.
    var fileMovedSuccessfully = true
    wavFiles.forEach { wavFileName ->
        var targetDirectory: File? = null
        var isDrumKitAsset = false
        drumKitAssets.entries.forEach { (fileName, folderName) ->
            if (fileName == wavFileName) {
                targetDirectory = File(filesDir, "sounds/$folderName/$wavFileName")
                isDrumKitAsset = true
            }
        }

        // Sampler names are checked only when no drum name matched.
        if (isDrumKitAsset.not()) {
            samplerKitAssets.entries.forEach { (fileName, folderName) ->
                if (fileName == wavFileName) {
                    targetDirectory = File(filesDir, "$folderName/$wavFileName")
                }
            }
        }

        targetDirectory?.absolutePath?.let { path ->
            freeContentAbsolutePaths.add(path)
        }
        targetDirectory?.parentFile?.mkdirs()
        if (!copyAssetToInternalStorage(assetPath = "$FREE_CONTENT_FOLDER/$wavFileName", outputFile = targetDirectory)) {
            fileMovedSuccessfully = false
        }
    }
    return fileMovedSuccessfully
}

/**
 * Streams the asset into outputFile and closes both streams through use. An IOException is printed
 * and yields false.
 */
fun Context.copyAssetToInternalStorage(assetPath: String, outputFile: File?) = try {
    val assetManager = assets
    assetManager.open(assetPath).use { inputStream ->
        val outputStream: OutputStream = FileOutputStream(outputFile)
        outputStream.use {
            inputStream.copyTo(outputStream)
            outputStream.flush()
        }
    }
    true
} catch (e: IOException) {
    e.printStackTrace()
    false
}
