package com.garrezo.networking

import com.garrezo.models.drums.DrumKit
import com.garrezo.sampler.networking.SamplerService
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import sampler.LoopKitDetails
import standin.StandInServer

/**
 * The storage-assets calls of CloudServerService (and SamplerService, on the same backend) against
 * the stand-in server, with forms as the app's repositories build them.
 */
@RunWith(RobolectricTestRunner::class)
class StorageAssetsServiceTest {

    private val api get() = CloudServerService.storageAssetsApis
    private val admin = arrayOf("username" to "YOUR_ADMIN_USERNAME", "password" to "YOUR_ADMIN_PASSWORD")

    @Before
    fun server() {
        StandInServer.shared()
    }

    @Test
    fun catalogueListsTheSeedKitAndItsSoundsDownload() = runBlocking {
        val kits = api.getAllDrumKits(form("access_token" to accessToken()))!!
            .map { MoshiService.moshi.adapter(DrumKit::class.java).fromJson(it)!! }
        val kit = kits.single { it.drumKitId == "kit-2am-trap" }
        assertEquals("2 AM - Trap Kit", kit.title)
        assertEquals(10, kit.sounds.size)

        val paths = api.getStorageAssetList(form("access_token" to accessToken(), "path" to "assets/sounds/kicks/"))!!
        val kick = "assets/sounds/kicks/BigDracoKick.wav"
        assertTrue(paths.toString(), kick in paths)
        val bytes = api.apiRequest(kick).execute().body()!!.bytes()
        assertEquals("RIFF", String(bytes, 0, 4))
        assertEquals(kit.sounds.first().downloadUrl, ServerConfig.baseUrl + kick)

        val loop = api.getAllSamplerKits(form("access_token" to accessToken()))!!
            .map { MoshiService.moshi.adapter(LoopKitDetails::class.java).fromJson(it)!! }
            .single { it.title == "Drip Drip - Trap Keys Pack" }.phraseSamples!!.single()
        val loopBytes = api.apiRequest(loop.downloadUrl!!.removePrefix(ServerConfig.baseUrl)).execute().body()!!.bytes()
        assertEquals("WAVE", String(loopBytes, 8, 4))
    }

    @Test
    fun readsWithoutTheAccessTokenAreRefused() {
        val refused = runCatching { runBlocking { api.getAllDrumKits(form("access_token" to "guess")) } }
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun stagedKitIsListedInStagingThenProductionAndDeleteRemovesIt() = runBlocking {
        val jDoc = """{"drumKitId":"kit-staged","title":"Staged Kit","genre":"Lofi"}"""
        val fields = arrayOf(*admin, "drumKitId" to "kit-staged", "genre" to "Lofi", "isFree" to "false",
            "name" to "Staged Kit", "dateAdded" to "2025-02-01", "jDoc" to jDoc)
        val token = form("access_token" to accessToken())

        assertTrue(api.addDrumKitToStaging(form(*fields)).status)
        assertTrue(api.getAllDrumKitsStaging(token).any { "kit-staged" in it })
        assertFalse(api.getAllDrumKits(token)!!.any { "kit-staged" in it })

        assertTrue(api.addDrumKitToProduction(form(*fields)).status)
        assertTrue(api.getAllDrumKits(token)!!.any { "kit-staged" in it })

        assertTrue(api.deleteDrumKitStaging(form(*admin, "drumKitId" to "kit-staged")).status)
        assertFalse(api.getAllDrumKitsStaging(token).any { "kit-staged" in it })
    }

    @Test
    fun writesWithWrongCredentialsAreRefused() {
        val refused = runCatching {
            runBlocking { api.deleteDrumKitStaging(form("username" to "admin", "password" to "admin", "drumKitId" to "kit-2am-trap")) }
        }
        assertEquals(401, (refused.exceptionOrNull() as HttpException).code())
    }

    @Test
    fun uploadedPreviewIsServedUntilDeleted() = runBlocking {
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("username", "<ADMIN_USERNAME>").addFormDataPart("password", "<ADMIN_PASSWORD>")
            .addFormDataPart("file_name[]", "preview.wav", "RIFF-preview".toByteArray().toRequestBody("multipart/form-data".toMediaType()))
            .addFormDataPart("path", "assets/drumKitPreviews/")
            .build()
        assertTrue(api.uploadFiles(upload).status)
        assertEquals("RIFF-preview", api.apiRequest("assets/drumKitPreviews/preview.wav").execute().body()!!.string())

        assertTrue(api.deleteFiles(form("username" to "<ADMIN_USERNAME>", "password" to "<ADMIN_PASSWORD>",
            "file_name[]" to "preview.wav", "path" to "assets/drumKitPreviews/")).status)
        assertEquals(404, api.apiRequest("assets/drumKitPreviews/preview.wav").execute().code())
    }

    @Test
    fun newCustomersPurchaseTokenIsFound() = runBlocking {
        val email = "new.customer@example.org"
        assertFalse(api.emailExist(form("access_token" to accessToken(), "email" to email)).status)
        assertTrue(api.saveNewCustomer(form("username" to "YOUR_USERNAME", "password" to "YOUR_PASSWORD",
            "email" to email, "purchaseToken" to "token-123", "orderId" to "GPA.1", "dateAdded" to "2025-02-01")).status)

        assertEquals("token-123", api.getCustomerSubscriptionId(form("access_token" to accessToken(), "email" to email)).message)
        assertTrue(api.purchaseTokenExist(form("access_token" to accessToken(), "purchaseToken" to "token-123")).status)
        assertTrue(api.emailExist(form("access_token" to accessToken(), "email" to email)).status)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun adminLevelIsReadFromTheServersAccounts() = runBlocking {
        val email = "publisher@example.org"
        assertFalse(api.fetchAdminStatus(form("access_token" to accessToken(), "email" to email)).status!!)

        val data = StandInServer.shared().data
        val accounts = data.readMap("accounts.json")
        accounts["admins"] = (accounts["admins"] as List<Any?>) + mapOf("email" to email, "level" to "5")
        data.writeJson("accounts.json", accounts)

        val answer = api.fetchAdminStatus(form("access_token" to accessToken(), "email" to email))
        assertEquals(true, answer.status)
        assertEquals("5", answer.level)
    }

    @Test
    fun savedFeedbackIsListedForTheAdmin() = runBlocking {
        assertTrue(api.saveFeedback(form("access_token" to accessToken(), "user_id" to "uid-1",
            "feedback" to "More hi-hats please", "device_type" to "robolectric", "app_version" to "1.0")).status)
        val feedback = api.getAllFeedback(form("access_token" to accessToken())).feedback!!
        assertTrue(feedback.any { it.feedback == "More hi-hats please" && it.device_type == "robolectric" })
    }

    @Test
    fun tutorialsAndSamplerCategoriesComeFromTheServersData() = runBlocking {
        val tutorials = api.getAllTutorials(form("access_token" to accessToken())).tutorials
        assertEquals("Make your first beat", tutorials.single().title)
        assertTrue(tutorials.single().featuredTutorial)

        val categories = SamplerService.samplerApis.getCategorySearchTerms(form("access_token" to accessToken()))
        assertEquals(listOf("70s soul ballad", "northern soul"), categories.categoriesMap!!["Soul"])
    }
}
