/*
 * Lists assets under sounds/ plus the given subfolder and downloads them all.
 */
package com.garrezo.admin

suspend fun AdminEditsDialogFrag.downloadSoundSet(subFolder: String) {
    val list = storageAssetsRepository.fetchAssetList("sounds/$subFolder")
    storageAssetsRepository.adminDownloadSamplesToExternalStorage(list)
}
