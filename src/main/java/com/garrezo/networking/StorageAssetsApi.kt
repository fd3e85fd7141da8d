/*
 * Declares the Retrofit endpoints for the backend's storage, kit-catalogue, customer, feedback,
 * admin and tutorial calls. Each suspend method POSTs the given RequestBody to a path relative to
 * the Retrofit base URL and decodes the reply into its declared return type, so it must be called
 * from a coroutine. apiRequest is the exception: it returns a Call that the caller must execute or
 * enqueue. Drum kits, sampler kits and presets have separate staging and production calls.
 */
package com.garrezo.networking

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The backend's storage-assets calls. Each takes the multipart form its caller builds: read calls
 * carry access_token, write and delete calls carry username and password. The catalogue calls
 * answer one JSON document (a string) per kit or preset; the asset list answers server file paths.
 */
interface StorageAssetsApi {

    /**
     * The read calls up to getStorageAssetList return a nullable list. With Retrofit's suspend
     * support, a reply with an empty body then comes back as null instead of throwing, so callers
     * must handle null as well as an empty list.
     */
    @POST("getAllDrumKits")
    suspend fun getAllDrumKits(
        @Body body: RequestBody
    ): List<String>?

    @POST("getAllSamplerKits")
    suspend fun getAllSamplerKits(
        @Body body: RequestBody
    ): List<String>?

    @POST("getDrumKitPreset")
    suspend fun getDrumKitPreset(
        @Body body: RequestBody
    ): List<String>?

    @POST("getStorageAssetList")
    suspend fun getStorageAssetList(
        @Body body: RequestBody
    ): List<String>?

    @POST("getAllDrumKitsStaging")
    suspend fun getAllDrumKitsStaging(
        @Body body: RequestBody
    ): List<String>

    /**
     * The staging reads return a non-null list, so a reply with no body makes the suspend call
     * throw instead of returning null.
     */
    @POST("getAllSamplerKitsStaging")
    suspend fun getAllSamplerKitsStaging(
        @Body body: RequestBody
    ): List<String>

    @POST("getDrumKitPresetsStaging")
    suspend fun getDrumKitPresetsStaging(
        @Body body: RequestBody
    ): List<String>

    @POST("getDrumKitPresetsStaging")
    suspend fun getDrumKitPresetStaging(
        @Body body: RequestBody
    ): List<String>

    /**
     * The caller's form selects the preset; the result is still a list of JSON strings, like the
     * other catalogue reads.
     */
    @POST("getDrumKitPresetById")
    suspend fun getDrumKitPresetById(
        @Body body: RequestBody
    ): List<String>

    /**
     * Downloads one asset; url is its server path (e.g. assets/sounds/kicks/kick.wav), resolved
     * against the base URL.
     */
    @GET
    fun apiRequest(@Url url: String): Call<ResponseBody>

    /**
     * Write calls answer a CloudServerResponse instead of data. A non-2xx status makes these
     * suspend calls throw an HttpException instead of returning a response.
     */
    @POST("uploadFiles")
    suspend fun uploadFiles(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("deleteFiles")
    suspend fun deleteFiles(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("addDrumKitToStaging")
    suspend fun addDrumKitToStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("addDrumKitToProduction")
    suspend fun addDrumKitToProduction(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("updateDrumKitStaging")
    suspend fun updateDrumKitStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("addDrumKitPresetToStaging")
    suspend fun addDrumKitPresetToStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("addDrumKitPresetToProduction")
    suspend fun addDrumKitPresetToProduction(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("updateDrumKitPresetToStaging")
    suspend fun updateDrumKitPresetToStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("deleteDrumKitStaging")
    suspend fun deleteDrumKitStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("deleteDrumKitPresetStaging")
    suspend fun deleteDrumKitPresetStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("deleteDrumKitPresetStaging")
    suspend fun deleteDrumKitPresetToStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("addSamplerKitToStaging")
    suspend fun addSamplerKitToStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("addSamplerKitToProduction")
    suspend fun addSamplerKitToProduction(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("updateSamplerKitStaging")
    suspend fun updateSamplerKitStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("deleteSamplerKitStaging")
    suspend fun deleteSamplerKitStaging(
        @Body body: RequestBody
    ): CloudServerResponse

    /**
     * Each customer check, from emailExist down to purchaseTokenExist, reads its answer from the
     * same CloudServerResponse type.
     */
    @POST("emailExist")
    suspend fun emailExist(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("getCustomerSubscriptionId")
    suspend fun getCustomerSubscriptionId(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("isAppImmediateUpdate")
    suspend fun isAppImmediateUpdate(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("saveNewCustomer")
    suspend fun saveNewCustomer(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("purchaseTokenExist")
    suspend fun purchaseTokenExist(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("saveFeedback")
    suspend fun saveFeedback(
        @Body body: RequestBody
    ): CloudServerResponse

    /**
     * getAllFeedback and fetchAdminStatus decode into AdminLevelResponse, not CloudServerResponse.
     */
    @POST("getAllFeedback")
    suspend fun getAllFeedback(
        @Body body: RequestBody
    ): AdminLevelResponse

    @POST("addAdminRole")
    suspend fun addAdminRole(
        @Body body: RequestBody
    ): CloudServerResponse

    @POST("fetchAdminStatus")
    suspend fun fetchAdminStatus(
        @Body body: RequestBody
    ): AdminLevelResponse

    /**
     * Tutorials decode into their own TutorialsResponse type.
     */
    @POST("getAllTutorials")
    suspend fun getAllTutorials(
        @Body body: RequestBody
    ): TutorialsResponse
}
