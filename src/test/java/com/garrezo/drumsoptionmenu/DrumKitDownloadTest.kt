/*
 * Fetches every drum kit from storageAssetsApis using a multipart form that carries the access
 * token, parses each JSON entry with Moshi, and picks one kit by id. The free-kit test saves that
 * kit through PersistAppRepository and drives a DrumKitOptionsViewModel that shares the same
 * ProjectStateDataStore and repository. It waits on the main looper for DownloadComplete, then
 * reads the kit back from the local database. The paid-kit test binds one DrumKitItem row with a
 * paid copy of the kit and checks the row's widgets.
 */
package com.garrezo.drumsoptionmenu

import android.view.LayoutInflater
import android.view.View
import com.garrezo.analytics.Analytics
import com.garrezo.analytics.FirebaseRemoteConfigHelper
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.databinding.OptionMenuListItemLayoutBinding
import com.garrezo.design.decorator.DrumKitListDecorator
import com.garrezo.domain.DownloadDrumKitsUseCase
import com.garrezo.helpers.ImageLoader
import com.garrezo.managers.CopyAndPasteManager
import com.garrezo.managers.DSPSettingsPasteHelper
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.mainmenu.awaitMain
import com.garrezo.models.drums.DrumKit
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.MoshiService
import com.garrezo.networking.NetworkManager
import com.garrezo.networking.StorageAssetsRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.repository.ProjectDetailsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.io.File
import java.lang.reflect.Proxy

/**
 * Drum kits from the stand-in server: a free kit downloads and is stored; a paid kit stays locked
 * for a user who has not paid.
 */
@RunWith(RobolectricTestRunner::class)
class DrumKitDownloadTest {

    /**
     * JUnit builds a new instance for each test method, so these fields are fresh in each test,
     * and persist and the view model's repositories all share this one store.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val store = ProjectStateDataStore()
    private val prefs = SharedPrefManager(app)
    private val persist = PersistAppRepository(app, Dispatchers.IO, store)

    /**
     * runBlocking makes the suspending call and the parse synchronous, and single throws if no
     * kit, or more than one, has the id, so a catalogue without exactly one such kit fails here
     * rather than in the assertions.
     */
    private fun catalogueKit(): DrumKit = runBlocking {
        StandInServer.shared()
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("access_token", app.getString(R.string.cloud_storage_access_token)).build()
        // The !! fails the test with a NullPointerException when the API returns null.
        CloudServerService.storageAssetsApis.getAllDrumKits(form)!!
            .map { MoshiService.moshi.adapter(DrumKit::class.java).fromJson(it)!! }
            .single { it.drumKitId == "kit-2am-trap" }
    }

    @Test
    fun freeKitDownloadsIntoFilesAndIsStored() {
        val kit = catalogueKit()
        // The kit goes into the local database first, and the read after the download expects
        // exactly one row with its id.
        runBlocking { persist.saveDrumKits(listOf(kit)) }
        val details = ProjectDetailsRepository(app, CopyAndPasteManager(DSPSettingsPasteHelper()), store, persist, Dispatchers.IO)
        // Built by hand as DrumKitOptionsViewModel_Factory does.
        val viewModel = DrumKitOptionsViewModel_Factory.newInstance(
            details, StorageAssetsRepository(app, Dispatchers.IO, details, store, persist), prefs, Dispatchers.IO,
            store, persist, DownloadDrumKitsUseCase(store, Dispatchers.IO), Analytics()
        )

        // The app's files directory is given to the action as the download target.
        viewModel.onAction(DrumKitOptionsViewModel.Action.OnDownloadDrumKit(kit, app.filesDir.absolutePath))
        // awaitMain waits until the event holds DownloadComplete, and only after that are the
        // database checks meaningful.
        awaitMain { viewModel.event.value == DrumKitOptionsViewModel.Event.DownloadComplete }

        val stored = runBlocking { persist.getAllDrumKitsFromLocalDB() }.single { it.drumKitId == kit.drumKitId }
        assertTrue(stored.hasBeenDownloaded)
        assertEquals(10, stored.sounds.size)
        // Each stored sound must name an existing file whose first four bytes read RIFF, the
        // header of a WAV file.
        stored.sounds.forEach { sound ->
            val file = File(sound.absolutePath!!)
            assertTrue(file.path, file.exists() && String(file.readBytes(), 0, 4) == "RIFF")
        }
        // The download also adds one newly unlocked kit to the count kept in shared preferences.
        assertEquals(1, prefs.getNumberOfRecentlyUnseenUnlockedDrumKitPresets())
    }

    @Test
    fun paidKitStaysLockedForAUserWhoHasNotPaid() {
        // copy keeps the fetched kit's other fields and changes only the id and the free flag, so
        // this row differs from the first test's kit only in being paid.
        val paid = catalogueKit().copy(drumKitId = "kit-paid", isFree = false)
        // The UserManager reads the same prefs, and nothing in this test grants membership, so the
        // user has not paid.
        val featureManager = FeatureManager(UserManager(prefs), FirebaseRemoteConfigHelper())
        // A java.lang.reflect.Proxy implements the click-listener interface, with a handler that
        // returns null for each call, so clicks reach no real listener.
        val noClicks = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DrumKitItem.ItemClickListenerInterface::class.java)) { _, _, _ -> null }
            as DrumKitItem.ItemClickListenerInterface
        val binding = OptionMenuListItemLayoutBinding.inflate(LayoutInflater.from(app))

        // bind at position 0 fills the inflated row; the assertions then expect the subscribe
        // button to be visible and the row to be disabled.
        DrumKitItem(DrumKitListDecorator.decorate(paid), app, noClicks, featureManager, ImageLoader(app, NetworkManager(app)))
            .bind(binding, 0)

        assertEquals(View.VISIBLE, binding.subscribeBtn.visibility)
        assertFalse(binding.listItemLayout.isEnabled)
    }
}
