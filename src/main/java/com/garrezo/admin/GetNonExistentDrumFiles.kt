/*
 * Turns each needed SoundDetails into an AssetHolder of file name and download URL, then has the
 * storage repository download them all.
 */
package com.garrezo.admin

import com.garrezo.models.drums.SoundDetails

import networking.AssetHolder

suspend fun getNonExistentDrumFilesCoroutine(soundsThatWeNeed: List<SoundDetails>, viewModel: AdminViewModel) {
        val assets = soundsThatWeNeed.map { AssetHolder(it.fileName, it.downloadUrl ?: "") }
        viewModel.storageAssetsRepository.adminDownloadSamplesToExternalStorage(assets)
    }
