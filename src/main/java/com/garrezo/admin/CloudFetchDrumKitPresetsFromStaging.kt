/*
 * Fetches the staged presets for each given drum kit by posting a multipart form with the access
 * token and kit id, one request per kit in list order. Moshi parses each returned string into a
 * DrumKitPresetToLoad, and all results go into one list. Strings that parse to null are dropped.
 * Any exception ends the loop and is logged, so the list may hold only the kits fetched before it;
 * empty input returns an empty list.
 */
package com.garrezo.admin

import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.R
import com.squareup.moshi.JsonAdapter
import okhttp3.MultipartBody
import timber.log.Timber

suspend fun AdminRepository.cloudFetchDrumKitPresetsFromStaging(
    drumKits: List<DrumKit>
): List<DrumKitPresetToLoad> {
    val outputList = mutableListOf<DrumKitPresetToLoad>()
    try {
        val jsonAdapter: JsonAdapter<DrumKitPresetToLoad> = moshi
            .adapter<DrumKitPresetToLoad>(DrumKitPresetToLoad::class.java)
        drumKits.forEach {
            val formBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("drumKitId", it.drumKitId)
                .build()
            CloudServerService.storageAssetsApis
                .getDrumKitPresetStaging(formBody)
                .forEach { preset ->
                    jsonAdapter.fromJson(preset)?.let { presetJson ->
                        outputList.add(presetJson)
                    }
                }
        }
    } catch (e: Exception) {
        Timber.d(e)
    }
    return outputList
}
