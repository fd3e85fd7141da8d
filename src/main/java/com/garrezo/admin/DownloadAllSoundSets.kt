/*
 * Sets downloadingMsg, then downloads every drum sound listed by getListOfAllDrumSounds.
 */
package com.garrezo.admin

suspend fun AdminEditsDialogFrag.downloadAllSoundSets() {
    downloadingMsg = "All Sound Sets"
    val list = getListOfAllDrumSounds()
    storageAssetsRepository.adminDownloadSamplesToExternalStorage(list)
}
