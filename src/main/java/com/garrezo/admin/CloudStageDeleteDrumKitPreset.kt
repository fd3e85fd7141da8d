/*
 * Asks the staging storage API to delete one drum kit preset, sending credentials and the preset
 * id as a multipart form. A null presetId is sent as an empty string. The server response is
 * returned whether status is true or false; null means the call threw, and the exception was
 * logged. Callers must check for null and for response.status.
 */
package com.garrezo.admin

import com.garrezo.networking.CloudServerResponse
import com.garrezo.networking.CloudServerService
import okhttp3.MultipartBody
import timber.log.Timber

suspend fun cloudStageDeleteDrumKitPreset(
    presetId: String?,
): CloudServerResponse? {
    var responseBody: CloudServerResponse? = null
    try {
        val formBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("username", "<ADMIN_USERNAME>")
            .addFormDataPart("password", "<ADMIN_PASSWORD>")
            .addFormDataPart("presetId", presetId ?: "")
            .build()
        val response = CloudServerService.storageAssetsApis
            .deleteDrumKitPresetToStaging(formBody)
        if (response.status) {
            println("Success saving drumkits")
        } else {
            response.message
        }
        responseBody = response
    } catch (e: Exception) {
        Timber.d(e)
    }
    return responseBody
}
