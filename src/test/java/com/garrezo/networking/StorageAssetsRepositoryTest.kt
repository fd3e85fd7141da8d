/*
 * Builds StorageAssetsRepository from one ProjectStateDataStore and one PersistAppRepository, also
 * shared with ProjectDetailsRepository, and then lists the drum and sampler kits. It picks one
 * sampler kit by title and downloads it. A CountDownLatch turns the listener's completion callback
 * into something the test can block on. The stored files are checked only after that wait.
 */
package com.garrezo.networking

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.managers.CopyAndPasteManager
import com.garrezo.managers.DSPSettingsPasteHelper
import com.garrezo.repository.PersistAppRepository
import com.garrezo.repository.ProjectDetailsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import networking.DownloadProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The kit catalogue and a kit download through the app's StorageAssetsRepository. */
@RunWith(RobolectricTestRunner::class)
class StorageAssetsRepositoryTest {

    @Test
    fun catalogueListsTheKitsAndASamplerKitDownloadsIntoAppStorage() = runBlocking {
        // The server must be running before the catalogue fetches below.
        StandInServer.shared()
        val context = RuntimeEnvironment.getApplication()
        File(context.filesDir, "loops").mkdirs() // made by the app's first-run set-up
        // The same store instance goes to all three repositories, so they share one project state.
        val store = ProjectStateDataStore()
        val persist = PersistAppRepository(context, Dispatchers.IO, store)
        val repository = StorageAssetsRepository(context, Dispatchers.IO,
            ProjectDetailsRepository(context, CopyAndPasteManager(DSPSettingsPasteHelper()), store, persist, Dispatchers.IO),
            store, persist)

        assertTrue("2 AM - Trap Kit" in repository.fetchAllDrumKits().map { it.title })
        // Filtering by title and asserting a size of 1 makes sure the download covers exactly one
        // kit, which the single() check at the end relies on.
        val samplerKits = repository.fetchAllSamplerKits().filter { it.title == "Drip Drip - Trap Keys Pack" }
        assertEquals(1, samplerKits.size)

        // Counted down once by downloadFromStorageComplete, whatever code it receives; the
        // progress and timeout callbacks do nothing.
        val done = CountDownLatch(1)
        // The listener is set before the download starts so the completion callback cannot be
        // missed.
        repository.setUpDownloadListener(object : StorageAssetsRepository.DownloadListener {
            override fun downloadFromStorageComplete(code: Int) = done.countDown()
            override fun downloadFromStorageProgress(downloadProgress: DownloadProgress) {}
            override fun onDownloadTimeOut() {}
        })
        val stored = repository.downloadLoopKitAssetsToExternalStorage(samplerKits)
        // await returns false after 20 seconds without completion, which fails the test; a timeout
        // callback would only show up this way.
        assertTrue(done.await(20, TimeUnit.SECONDS))

        // single() throws unless exactly one kit was stored.
        val kit = stored.single()
        assertTrue(kit.hasBeenDownloaded)
        val loop = File(kit.phraseSamples!!.first().filesDirAbsolutePath!!)
        assertTrue(loop.isFile && loop.length() > 44)
    }
}
