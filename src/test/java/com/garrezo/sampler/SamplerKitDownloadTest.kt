package com.garrezo.sampler

import android.os.Looper
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.domain.GetAudioDurationUseCase
import com.garrezo.helpers.factory.SampleChopFactory
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.MoshiService
import com.garrezo.networking.accessToken
import com.garrezo.networking.form
import com.garrezo.repository.PersistAppRepository
import com.garrezo.sampleroptionmenu.SamplerOptionsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sampler.LoopKitDetails
import standin.StandInServer
import start.PhoneMedia
import java.io.File

/**
 * The kit browser's download button for the stand-in catalogue's free kit puts its loop, as long as
 * its chops, under filesDir and marks the kit downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class SamplerKitDownloadTest {

    @Test
    fun freeCatalogueKitDownloadsIntoAppStorage() = runBlocking {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication()
        val kit = CloudServerService.storageAssetsApis.getAllSamplerKits(form("access_token" to accessToken()))!!
            .map { MoshiService.moshi.adapter(LoopKitDetails::class.java).fromJson(it)!! }
            .single { it.title == "Drip Drip - Trap Keys Pack" }
        val store = ProjectStateDataStore().apply { addSamplerKits(listOf(kit)) }
        val browser = SamplerOptionsViewModel(
            PersistAppRepository(app, Dispatchers.IO, store), Analytics(), store,
            DownloadSamplerKitsUseCase(app, store, Dispatchers.IO)
        )

        browser.onAction(SamplerOptionsViewModel.Action.OnDownloadLoopKit(kit, app.filesDir.absolutePath))
        val loop = File(app.filesDir, "loops/" + kit.phraseSamples!!.single().fileName)
        // Up to 200 rounds of 50 ms, about ten seconds, each idling the main looper so the posted
        // event can arrive. return@repeat only ends the current round, so later rounds just
        // recheck and return at once.
        repeat(200) {
            if (browser.event.value is SamplerOptionsViewModel.Event.DownloadComplete) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertTrue(browser.event.value is SamplerOptionsViewModel.Event.DownloadComplete)
        assertEquals("RIFF", String(loop.readBytes(), 0, 4))
        // The flag is read on the same kit instance passed to the download action.
        assertTrue(kit.hasBeenDownloaded)
        // The loop is as long as the chops laid on its keys, so each chop ends inside it.
        PhoneMedia.install()
        // Chops are laid out from the phrase's originalBpm truncated to a Long, and the largest
        // playStopPosition among them must fit within the loop's measured duration.
        val chops = SampleChopFactory().phraseNoteKeyChops(kit.phraseSamples!!.single().originalBpm!!.toLong())
        assertTrue(GetAudioDurationUseCase(Dispatchers.IO, app)(loop.absolutePath) >= chops.values.maxOf { it.playStopPosition!! })
    }
}
