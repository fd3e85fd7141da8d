/*
 * Asks the staging storage API to delete one sampler kit, sending credentials and the kit id in
 * the samplerKitId form field. A null kitId is sent as an empty string. The server response comes
 * back whatever its status; null means the request or parsing threw, and the exception was logged.
 * Callers must check for null and for response.status.
 */
package com.garrezo.admin

import com.garrezo.networking.CloudServerResponse
import com.garrezo.networking.CloudServerService
import okhttp3.MultipartBody
import timber.log.Timber

suspend fun cloudStageDeleteSamplerKit(
    kitId: String?,
): CloudServerResponse? {
    var responseBody: CloudServerResponse? = null
    try {
        val formBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("username", "<ADMIN_USERNAME>")
            .addFormDataPart("password", "<ADMIN_PASSWORD>")
            .addFormDataPart("samplerKitId", kitId ?: "")
            .build()
        val response = CloudServerService.storageAssetsApis
            .deleteSamplerKitStaging(formBody)
        if (response.status) {
            println("Success Deleting drumkits")
        } else {
            response.message
        }
        responseBody = response
    } catch (e: Exception) {
        Timber.d(e)
    }
    return responseBody
}
