/*
 * Adds the first chord, phrase and monophony sample URLs of a kit to the caller's list, starts the
 * download, then asks the user to wait and stops outside touches from closing the dialog.
 */
package com.garrezo.admin

import networking.AssetHolder
import sampler.LoopKitDetails

suspend fun AdminEditsDialogFrag.downloadSamplerKitFiles(
    samplerKit: LoopKitDetails,
    listOfFilesThatNeedDownloading: MutableList<AssetHolder>
) {
    // The fetched loop list is not used further
    val kitList = storageAssetsRepository.fetchAssetList("loops")
    // Only the first sample of each group is used; a null group, empty group or null URL adds
    // nothing.
    val chordUrl = samplerKit.chordSamples?.firstOrNull()?.downloadUrl
    val phraseUrl = samplerKit.phraseSamples?.firstOrNull()?.downloadUrl
    val monophonyUrl = samplerKit.monophonySamples?.firstOrNull()?.downloadUrl
    if (chordUrl != null) {
        // The file name is empty, so downloadUrl alone tells these entries apart.
        listOfFilesThatNeedDownloading.add(AssetHolder(fileName = "", downloadUrl = chordUrl))
    }
    if (phraseUrl != null) {
        listOfFilesThatNeedDownloading.add(AssetHolder(fileName = "", downloadUrl = phraseUrl))
    }
    if (monophonyUrl != null) {
        listOfFilesThatNeedDownloading.add(AssetHolder(fileName = "", downloadUrl = monophonyUrl))
    }
    // Entries already in the passed list are downloaded too.
    storageAssetsRepository.adminDownloadSamplesToExternalStorage(listOfFilesThatNeedDownloading)
    showToast("Please wait! Window will automatically close when ready")
    dialog?.setCanceledOnTouchOutside(false)
}
