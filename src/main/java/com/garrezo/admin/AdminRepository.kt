/*
 * Sends admin requests to the cloud storage service for drum kits, drum kit presets and sampler
 * kits, and turns its JSON replies back into model objects. Each method switches to the injected
 * I/O dispatcher with withContext, builds a multipart form body, calls one endpoint of
 * CloudServerService.storageAssetsApis, and then either decodes a list of JSON strings with the
 * shared Moshi instance or returns the server's response object. Read calls send an access token
 * taken from string resources, while write calls send username and password form fields. Upload
 * methods serialize each object, pass the JSON through
 * CloudStorageUtils.escapeInvalidCharactersForDatabase and send one request per object, so nothing
 * here undoes requests already sent when a later one fails.
 */
package com.garrezo.admin

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.networking.AdminLevelResponse
import com.garrezo.networking.CloudServerResponse
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.R
import com.garrezo.utility.CloudStorageUtils
import com.garrezo.utility.DateAndTimeHelper
import com.garrezo.utility.RandomUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import sampler.LoopKitDetails
import timber.log.Timber

/**
 * Built by Hilt injection. The application context is used only to read the access token string
 * resource, and every network call runs on ioDispatcher, so callers can invoke these suspend
 * functions from the main thread.
 */
class AdminRepository @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore
) {

    /**
     * One Moshi instance is shared by all methods, and each call builds the adapter it needs from
     * it. KotlinJsonAdapterFactory maps Kotlin classes by reflection, so DrumKit,
     * DrumKitPresetToLoad and LoopKitDetails need no generated adapters.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Has no try/catch, so a network failure or malformed JSON throws to the caller instead of
     * returning a partial list. The server returns a list of JSON texts, one per kit, and each is
     * decoded on its own; entries that decode to null are dropped, so three strings with one JSON
     * null give a list of two kits, in server order.
     */
    suspend fun cloudFetchAllDrumKitsStaging(): List<DrumKit> = withContext(ioDispatcher) {
        val drumKits = mutableListOf<DrumKit>()
        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "access_token",
                applicationContext.getString(R.string.cloud_storage_access_token)
            )
            .build()
        val response = CloudServerService.storageAssetsApis.getAllDrumKitsStaging(requestBody)
        // The adapter is built once, before the loop, and reused for every element of the
        // response.
        val presetToLoadMoshiAdapter = moshi.adapter(DrumKit::class.java)
        response.forEach {
            val result = presetToLoadMoshiAdapter.fromJson(it)
            result?.let { r -> drumKits.add(r) }
        }
        drumKits
    }

    /**
     * Each kit is changed in place: its dateAdded, drumKitId and firebaseId are overwritten before
     * it is sent, so the caller's objects carry the new values afterwards. One request goes out
     * per kit, and only the last response is returned. An empty list returns null, and a failed
     * status stops the loop, so its response is the one returned.
     */
    suspend fun cloudAddNewDrumKitToStaging(drumKits: List<DrumKit>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                val presetToLoadMoshiAdapter = moshi.adapter(DrumKit::class.java)
                for (kit in drumKits) {
                    // The date is set before serializing, so the jDoc JSON and the separate
                    // dateAdded form field carry the same value.
                    kit.dateAdded = DateAndTimeHelper.dateFormatTimeStamp("yyyy-MM-d")
                    // One value from RandomUtils.getRandPassword(11) becomes both drumKitId and
                    // firebaseId, so the two ids of a new staging kit always match. It is assigned
                    // before toJson, so the embedded JSON carries the new id too.
                    val newFirebaseId =
                        RandomUtils.getRandPassword(11)
                    kit.drumKitId = newFirebaseId
                    kit.firebaseId = newFirebaseId
                    // The kit is serialized only after its fields were overwritten, and the
                    // escaped JSON is sent as the jDoc part next to the plain form fields.
                    val drumKitJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            presetToLoadMoshiAdapter.toJson(
                                kit
                            )
                        )
                    // Besides the full JSON, a few fields are sent as separate parts: isFree as
                    // "true" or "false", and name as the escaped title. Escaping the title here is
                    // separate from escaping the whole JSON.
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("drumKitId", kit.drumKitId)
                        .addFormDataPart("genre", kit.genre)
                        .addFormDataPart("isFree", kit.isFree.toString())
                        .addFormDataPart(
                            "name",
                            CloudStorageUtils.escapeInvalidCharactersForDatabase(kit.title)
                        )
                        .addFormDataPart("dateAdded", kit.dateAdded)
                        .addFormDataPart("jDoc", drumKitJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.addDrumKitToStaging(requestBody)
                    // If the endpoint returns null, the !! throws a NullPointerException, which
                    // the catch below turns into a null result.
                    if (response!!.status) {
                        println("Success saving drumkits")
                    } else {
                        response.message
                        break
                    }
                }
            } catch (e: Exception) {
                // Exceptions are only logged, and the caller gets null. Kits already sent stay
                // sent.
                Timber.d(e)
                response = null
            }
            response
        }


    /**
     * Unlike the staging add, only dateAdded is overwritten; drumKitId is sent as the kit already
     * holds it, such as an id read back from staging. A failed status does not stop the loop, so
     * every kit is attempted and the last response is returned. If a call throws, the catch keeps
     * whatever response was stored before, which may be an earlier kit's success.
     */
    suspend fun cloudAddNewDrumKitToProduction(drumKits: List<DrumKit>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                val presetToLoadMoshiAdapter = moshi.adapter(DrumKit::class.java)
                for (kit in drumKits) {
                    // The kit object passed in is changed in place, so the caller sees the new
                    // dateAdded after this returns.
                    kit.dateAdded = DateAndTimeHelper.dateFormatTimeStamp("yyyy-MM-d")
                    val drumKitJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            presetToLoadMoshiAdapter.toJson(
                                kit
                            )
                        )
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("drumKitId", kit.drumKitId)
                        .addFormDataPart("genre", kit.genre)
                        .addFormDataPart("isFree", kit.isFree.toString())
                        .addFormDataPart(
                            "name",
                            CloudStorageUtils.escapeInvalidCharactersForDatabase(kit.title)
                        )
                        .addFormDataPart("dateAdded", kit.dateAdded)
                        .addFormDataPart("jDoc", drumKitJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.addDrumKitToProduction(requestBody)
                    if (response!!.status) {
                        println("Success saving drumkits")
                    } else {
                        response.message
                    }
                }
            } catch (e: Exception) {
                // Only logs. The response variable is not reset, so the value returned depends on
                // how far the loop got before the exception.
                Timber.d(e)
            }
            response
        }

    /**
     * Sends kits as they are: no id or date is regenerated, and no dateAdded part is sent, so the
     * stored date stays whatever the JSON carries. Like the production add, a failed status does
     * not end the loop, and the last response is returned; an empty list returns null.
     */
    suspend fun cloudUpdateDrumKitToStaging(drumKits: List<DrumKit>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                // nullSafe wraps the adapter so it reads and writes JSON null for a null value;
                // each kit in the list is passed through it.
                val presetToLoadMoshiAdapter = moshi.adapter(DrumKit::class.java).nullSafe()
                for (kit in drumKits) {
                    val drumKitJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            presetToLoadMoshiAdapter.toJson(
                                kit
                            )
                        )
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("drumKitId", kit.drumKitId)
                        .addFormDataPart("genre", kit.genre)
                        .addFormDataPart("isFree", kit.isFree.toString())
                        .addFormDataPart(
                            "name",
                            CloudStorageUtils.escapeInvalidCharactersForDatabase(kit.title)
                        )
                        .addFormDataPart("jDoc", drumKitJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.updateDrumKitStaging(requestBody)
                    if (response!!.status) {
                        println("Success saving drumkits")
                    } else {
                        response.message
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            response
        }

    /**
     * Each preset gets a fresh random id, written to both presetId and presetDetails.firebaseId,
     * before it is serialized, so the JSON and the presetId form part match. The drumKitId part
     * comes from presetDetails and ties the preset to its kit. Failed statuses do not stop the
     * loop, and an exception keeps the last stored response.
     */
    suspend fun cloudAddPresetsToStaging(presetToLoad: List<DrumKitPresetToLoad>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                val presetToLoadMoshiAdapter = moshi.adapter(DrumKitPresetToLoad::class.java)
                for (preset in presetToLoad) {
                    val newFirebaseId =
                        RandomUtils.getRandPassword(11)
                    preset.presetId = newFirebaseId
                    preset.presetDetails.firebaseId = newFirebaseId
                    val presetDetailsJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            presetToLoadMoshiAdapter.toJson(
                                preset
                            )
                        )
                    // addFormDataPart takes non-null strings, so a null drumKitId, presetId or
                    // title is sent as an empty string rather than skipped.
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("drumKitId", preset.presetDetails.drumKitId ?: "")
                        .addFormDataPart("presetId", preset.presetId ?: "")
                        .addFormDataPart(
                            "name",
                            preset.presetDetails.title?.let {
                                CloudStorageUtils.escapeInvalidCharactersForDatabase(it)

                            } ?: "")
                        .addFormDataPart("jDoc", presetDetailsJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.addDrumKitPresetToStaging(requestBody)
                    if (response!!.status) {
                        println("Success saving drumkits")
                    } else {
                        response.message
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            response
        }

    /**
     * Sends each preset with the presetId it already has and sends no drumKitId part, so only the
     * name and JSON are replaced. No field of the preset is modified. The loop continues past
     * failed statuses, and the last response is returned.
     */
    suspend fun cloudUpdatePresetsToStaging(presetToLoad: List<DrumKitPresetToLoad>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                val presetToLoadMoshiAdapter = moshi.adapter(DrumKitPresetToLoad::class.java)
                for (preset in presetToLoad) {
                    val presetDetailsJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            presetToLoadMoshiAdapter.toJson(
                                preset
                            )
                        )
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("presetId", preset.presetId ?: "")
                        .addFormDataPart(
                            "name",
                            preset.presetDetails.title?.let {
                                CloudStorageUtils.escapeInvalidCharactersForDatabase(it)

                            } ?: "")
                        .addFormDataPart("jDoc", presetDetailsJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.updateDrumKitPresetToStaging(
                            requestBody
                        )
                    if (response!!.status) {
                        println("Success saving drumkits")
                    } else {
                        response.message
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            response
        }

    /**
     * Requests the presets stored under one presetId and decodes each returned JSON text. Any
     * exception is logged, and the list built so far is returned, which is empty when the request
     * itself fails, so callers cannot tell a failure from no match.
     */
    suspend fun cloudFetchSingleDrumKitPresetsFromStaging(presetId: String): List<DrumKitPresetToLoad> =
        withContext(ioDispatcher) {
            val presetsToLoad = mutableListOf<DrumKitPresetToLoad>()
            try {
                val requestBody: RequestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "access_token",
                        applicationContext.getString(R.string.cloud_storage_access_token)
                    )
                    .addFormDataPart("presetId", presetId)
                    .build()
                val response =
                    CloudServerService.storageAssetsApis.getDrumKitPresetById(requestBody)
                val presetToLoadMoshiAdapter = moshi.adapter(DrumKitPresetToLoad::class.java)
                response.forEach {
                    val result = presetToLoadMoshiAdapter.fromJson(it)
                    result?.let { r -> presetsToLoad.add(r) }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            presetsToLoad
        }

    /**
     * Has no try/catch and a non-null return type, so a failed request throws to the caller
     * instead of returning null.
     */
    suspend fun cloudStageDeleteDrumKitPreset(
        presetId: String
    ): CloudServerResponse =
        withContext(ioDispatcher) {
            val requestBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                .addFormDataPart("presetId", presetId)
                .build()
            CloudServerService.storageAssetsApis.deleteDrumKitPresetStaging(requestBody)
        }

    /**
     * Same shape as the preset delete: one form request keyed by drumKitId, and exceptions reach
     * the caller.
     */
    suspend fun cloudStageDeleteDrumKit(
        drumKitId: String
    ): CloudServerResponse =
        withContext(ioDispatcher) {
            val requestBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                .addFormDataPart("drumKitId", drumKitId)
                .build()
            CloudServerService.storageAssetsApis.deleteDrumKitStaging(requestBody)
        }

    /**
     * The id is sent under the samplerKitId part name, the same name the sampler kit add and
     * update methods use for firebaseId.
     */
    suspend fun cloudStageDeleteSamplerKit(
        kitId: String
    ): CloudServerResponse =
        withContext(ioDispatcher) {
            val requestBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                .addFormDataPart("samplerKitId", kitId)
                .build()
            CloudServerService.storageAssetsApis.deleteSamplerKitStaging(requestBody)
        }

    /**
     * Keeps presetId and drumKitId as they are, so staging ids carry over to production. Unlike
     * the staging preset add, a failed status stops the loop and that failed response is returned,
     * and an exception returns null. With presets A, B and C where B fails, C is never sent and
     * B's response comes back.
     */
    suspend fun cloudAddPresetsToProduction(presetToLoad: List<DrumKitPresetToLoad>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                val presetToLoadMoshiAdapter = moshi.adapter(DrumKitPresetToLoad::class.java)
                for (preset in presetToLoad) {
                    val presetDetailsJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            presetToLoadMoshiAdapter.toJson(
                                preset
                            )
                        )
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("drumKitId", preset.presetDetails.drumKitId ?: "")
                        .addFormDataPart("presetId", preset.presetId ?: "")
                        .addFormDataPart(
                            "name",
                            preset.presetDetails.title?.let {
                                CloudStorageUtils.escapeInvalidCharactersForDatabase(it)

                            } ?: "")
                        .addFormDataPart("jDoc", presetDetailsJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.addDrumKitPresetToProduction(
                            requestBody
                        )
                    if (response!!.status) {
                        println("Success saving drumkits")
                    } else {
                        response.message
                        break
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
                // Resetting to null means a thrown exception is never mistaken for the earlier
                // success stored in response.
                response = null
            }
            response
        }

    /**
     * Sends one request per kit, keyed by its drumKitId, and appends all presets in kit order. An
     * exception ends the loop and returns what was gathered so far: with kits A, B and C, if B's
     * request throws, only A's presets come back, and C is not asked.
     */
    suspend fun cloudFetchDrumKitPresetsFromStaging(drumKits: List<DrumKit>): List<DrumKitPresetToLoad> =
        withContext(ioDispatcher) {
            val presetsToLoad = mutableListOf<DrumKitPresetToLoad>()
            try {
                val presetToLoadMoshiAdapter = moshi.adapter(DrumKitPresetToLoad::class.java)
                for (kit in drumKits) {
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "access_token",
                            applicationContext.getString(R.string.cloud_storage_access_token)
                        )
                        .addFormDataPart("drumKitId", kit.drumKitId)
                        .build()
                    // Each kit's reply is a list of JSON texts; entries that decode to null are
                    // skipped.
                    val response =
                        CloudServerService.storageAssetsApis.getDrumKitPresetsStaging(requestBody)
                    response.forEach {
                        val result = presetToLoadMoshiAdapter.fromJson(it)
                        result?.let { r -> presetsToLoad.add(r) }
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            presetsToLoad
        }

    /**
     * Same shape as the drum kit fetch, with LoopKitDetails as the element type. It also has no
     * try/catch, so any failure throws to the caller.
     */
    suspend fun cloudFetchAllSamplerKitsStaging(): List<LoopKitDetails> = withContext(ioDispatcher) {
        val samplerKits = mutableListOf<LoopKitDetails>()
        val requestBody: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM).addFormDataPart(
                "access_token",
                applicationContext.getString(R.string.cloud_storage_access_token)
            )
            .build()
        val response =
            CloudServerService.storageAssetsApis.getAllSamplerKitsStaging(requestBody)
        val presetToLoadMoshiAdapter = moshi.adapter(LoopKitDetails::class.java)
        response.forEach {
            val result = presetToLoadMoshiAdapter.fromJson(it)
            result?.let { r -> samplerKits.add(r) }
        }
        samplerKits
    }

    /**
     * Unlike the drum kit production add, this overwrites both dateAdded and firebaseId, giving
     * each sampler kit a new random id even in production. The caller's objects are changed in
     * place. Failed statuses do not stop the loop, an exception keeps the last stored response,
     * and an empty list returns null.
     */
    suspend fun cloudAddNewSamplerKitToProduction(samplerKits: List<LoopKitDetails>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                val samplerKitMoshiAdapter = moshi.adapter(LoopKitDetails::class.java)
                for (kit in samplerKits) {
                    kit.dateAdded = DateAndTimeHelper.dateFormatTimeStamp("yyyy-MM-d")
                    // firebaseId is set before serializing and is also sent as the samplerKitId
                    // part, so the JSON and the form field agree.
                    kit.firebaseId = RandomUtils.getRandPassword(11)
                    val samplerKitJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            samplerKitMoshiAdapter.toJson(
                                kit
                            )
                        )
                    // Nullable kit fields (firebaseId, genre, title, dateAdded, mood) fall back to
                    // empty strings, because each form part needs a non-null value.
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("samplerKitId", kit.firebaseId ?: "")
                        .addFormDataPart("genre", kit.genre ?: "")
                        .addFormDataPart("isFree", kit.isFree.toString())
                        .addFormDataPart(
                            "name",
                            kit.title?.let { CloudStorageUtils.escapeInvalidCharactersForDatabase(it) }
                                ?: "")
                        .addFormDataPart("dateAdded", kit.dateAdded ?: "")
                        .addFormDataPart("mood", kit.mood ?: "")
                        .addFormDataPart("jDoc", samplerKitJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.addSamplerKitToProduction(requestBody)
                    if (response!!.status) {
                        println("Success saving SamplerKits")
                    } else {
                        response.message
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            response
        }

    /**
     * Matches the production sampler add field for field, posting to the staging endpoint instead.
     * Each call makes a new firebaseId, so sending the same kit twice produces two different ids.
     */
    suspend fun cloudAddNewSamplerKitToStaging(samplerKits: List<LoopKitDetails>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                val samplerKitMoshiAdapter = moshi.adapter(LoopKitDetails::class.java)
                for (kit in samplerKits) {
                    kit.dateAdded = DateAndTimeHelper.dateFormatTimeStamp("yyyy-MM-d")
                    kit.firebaseId = RandomUtils.getRandPassword(11)
                    val samplerKitJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            samplerKitMoshiAdapter.toJson(
                                kit
                            )
                        )
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("samplerKitId", kit.firebaseId ?: "")
                        .addFormDataPart("genre", kit.genre ?: "")
                        .addFormDataPart("isFree", kit.isFree.toString())
                        .addFormDataPart(
                            "name",
                            kit.title?.let { CloudStorageUtils.escapeInvalidCharactersForDatabase(it) }
                                ?: "")
                        .addFormDataPart("dateAdded", kit.dateAdded ?: "")
                        .addFormDataPart("mood", kit.mood ?: "")
                        .addFormDataPart("jDoc", samplerKitJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.addSamplerKitToStaging(requestBody)
                    if (response!!.status) {
                        println("Success saving SamplerKits")
                    } else {
                        response.message
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            response
        }

    /**
     * Sends each kit's existing firebaseId as samplerKitId and does not touch the date or id; no
     * dateAdded part is sent. The loop continues past failed statuses, and the last response is
     * returned.
     */
    suspend fun cloudUpdateSamplerKitStaging(samplerKits: List<LoopKitDetails>): CloudServerResponse? =
        withContext(ioDispatcher) {
            var response: CloudServerResponse? = null
            try {
                val samplerKitMoshiAdapter = moshi.adapter(LoopKitDetails::class.java)
                for (kit in samplerKits) {
                    val samplerKitJson =
                        CloudStorageUtils.escapeInvalidCharactersForDatabase(
                            samplerKitMoshiAdapter.toJson(
                                kit
                            )
                        )
                    val requestBody: RequestBody = MultipartBody.Builder()
                        .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                        .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                        .addFormDataPart("samplerKitId", kit.firebaseId ?: "")
                        .addFormDataPart("genre", kit.genre ?: "")
                        .addFormDataPart("isFree", kit.isFree.toString())
                        .addFormDataPart(
                            "name",
                            kit.title?.let { CloudStorageUtils.escapeInvalidCharactersForDatabase(it) }
                                ?: "")
                        .addFormDataPart("mood", kit.mood ?: "")
                        .addFormDataPart("jDoc", samplerKitJson)
                        .build()
                    response =
                        CloudServerService.storageAssetsApis.updateSamplerKitStaging(requestBody)
                    if (response!!.status) {
                        println("Success saving SamplerKits")
                    } else {
                        response.message
                    }
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            response
        }

    /**
     * Grants the admin role at publisher level ("5", UserManagerHelper.PUBLISHING_LEVEL_ACCESS) to
     * the account of the email. Returns the server response, or null if the call throws.
     */
    suspend fun addAdminRole(email: String): CloudServerResponse? =
        withContext(ioDispatcher) {
            try {
                // The email is trimmed first, so stray spaces around a typed address do not reach
                // the server.
                val requestBody: RequestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM).addFormDataPart("username", "YOUR_ADMIN_USERNAME")
                    .addFormDataPart("password", "YOUR_ADMIN_PASSWORD")
                    .addFormDataPart("email", email.trim())
                    .addFormDataPart("level", "5")
                    .build()
                CloudServerService.storageAssetsApis.addAdminRole(requestBody)
            } catch (e: Exception) {
                Timber.d(e)
                null
            }
        }

    /**
     * The body is built outside the try, so only the network call's exceptions become a null
     * result.
     */
    suspend fun getAllFeedback(): AdminLevelResponse? =
        withContext(ioDispatcher) {
            val requestBody: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .build()
            try {
                val response = CloudServerService.storageAssetsApis.getAllFeedback(requestBody)
                // return@withContext leaves the lambda with the server response, skipping the null
                // at the end.
                return@withContext response
            } catch (e: Exception) {
                // a failed request yields no response
            }
            // The cast gives the lambda's last expression the type AdminLevelResponse?, so
            // withContext infers a nullable result that matches both exits.
            null as AdminLevelResponse?
        }
}
