/*
 * Each test drives AdminViewModel's staging calls, then pumps Robolectric's main looper until the
 * view model posts the expected event, and finally checks the server state by calling
 * AdminRepository and StorageAssetsRepository directly. setUp builds every repository over one
 * ProjectStateDataStore, so the project that currentPattern writes is the one
 * presetOfCurrentPattern and the view model read. All three await helpers follow the same loop:
 * idle the main looper, fail once a 10-second deadline passes, sleep, then check again. The steps
 * within a test run in order, and each mutation waits for its success message before the next call
 * is made.
 */
package com.garrezo.admin

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.CopyAndPasteManager
import com.garrezo.managers.DSPSettingsPasteHelper
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.StorageAssetsRepository
import com.garrezo.networking.accessToken
import com.garrezo.networking.form
import com.garrezo.repository.PersistAppRepository
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.utility.CloudStorageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import project.DrumPattern
import project.DrumTrack
import project.NoteCollection
import project.NoteDetails
import project.Project
import sampler.LoopHolder
import sampler.LoopKitDetails
import standin.StandInServer

/**
 * The admin staging jobs through AdminViewModel and AdminRepository (built by hand, as their
 * committed factories build them) against the stand-in server.
 *
 * Pending (moves to src/test/java when these are in the build): AdminViewModel needs
 * StorageAssetsRepository (-> ProjectDetailsRepository, CopyAndPasteManager) and BpmUtils;
 * AdminRepository needs CloudStorageUtils (its LoopHolder arguments); FeedbackDialog and the list
 * items need the DialogAnimation style and square_default_list_item_* drawables. All seven pass
 * with the helpers and data branches merged and those mends made.
 */
@RunWith(RobolectricTestRunner::class)
class AdminStagingTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance of the class for each test, so each test starts with its own
     * empty store.
     */
    private val store = ProjectStateDataStore()
    private lateinit var storage: StorageAssetsRepository
    private lateinit var adminRepository: AdminRepository
    private lateinit var viewModel: AdminViewModel

    @Before
    fun setUp() {
        // The returned server is discarded; the call only makes sure the shared instance exists
        // before any repository below is built.
        StandInServer.shared()
        // The same PersistAppRepository and store are passed to ProjectDetailsRepository and
        // StorageAssetsRepository, so both see the same project state.
        val persist = PersistAppRepository(app, Dispatchers.IO, store)
        val projectDetails = ProjectDetailsRepository(
            app, CopyAndPasteManager(DSPSettingsPasteHelper()), store, persist, Dispatchers.IO
        )
        storage = StorageAssetsRepository(app, Dispatchers.IO, projectDetails, store, persist)
        // The view model receives this same adminRepository instance, which stagedKits() and the
        // other direct checks also query.
        adminRepository = AdminRepository(app, Dispatchers.IO, store)
        viewModel = AdminViewModel(app, storage, store, adminRepository, ProjectTimingDetails(store, SharedPrefManager(app)))
    }

    /** Runs the main looper until the view model's last event is of type [T]. */
    private inline fun <reified T : AdminViewModel.Events> awaitEvent(): T {
        val deadline = System.currentTimeMillis() + 10_000
        // Only the current value is checked, so an event that is replaced before this line runs is
        // never seen.
        while (viewModel.event.value !is T) {
            // Idling runs the tasks queued on the main looper, which is where results from
            // background coroutines are delivered.
            shadowOf(Looper.getMainLooper()).idle()
            // When time runs out, check throws IllegalStateException with the awaited type name
            // and the last event, which makes it clear what arrived instead.
            check(System.currentTimeMillis() < deadline) { "no ${T::class.simpleName}; last: ${viewModel.event.value}" }
            Thread.sleep(10)
        }
        return viewModel.event.value as T
    }

    /**
     * Waits for a ShowMessage or ShowMessageAndClose event whose toString() contains text. Because
     * a substring is enough, any longer message that includes text also matches.
     */
    private fun awaitMessage(text: String) {
        val deadline = System.currentTimeMillis() + 10_000
        // The loop keeps going while the current event is not a message event or while its text
        // does not contain the wanted words; it stops only when both hold.
        while (viewModel.event.value.let { it !is AdminViewModel.Events.ShowMessage && it !is AdminViewModel.Events.ShowMessageAndClose } ||
            viewModel.event.value.toString().contains(text).not()
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "no \"$text\"; last: ${viewModel.event.value}" }
            Thread.sleep(10)
        }
        // This line is reached only after a match; a timeout throws from check before it can run.
        viewModel.whenCloseDialog()
    }

    /**
     * The condition itself may block on a network fetch (the callers pass runBlocking repository
     * calls), so each pass can take longer than the 20 ms sleep; what becomes the failure message.
     */
    private fun awaitTrue(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { what }
            Thread.sleep(20)
        }
    }

    /** The project's current pattern P1 with [hits] kick hits, as the drum screen records them. */
    private fun currentPattern(vararg hits: Long): NoteCollection {
        // associateWith maps each hit timestamp to a NoteDetails pressed at that time, so hits 0
        // and 480 give the keys {0, 480}, and a repeated hit collapses into a single entry.
        val pattern = NoteCollection(patternNoteCollection = listOf(
            hits.associateWith { NoteDetails(keyDownTimeStamp = it) }.toMutableMap()
        ))
        // Each call replaces the whole project with a fresh one whose id is admin-test, holding a
        // single pattern P1 on drum track 1, so an earlier pattern is dropped.
        store.onUpdateRefresh(Project(projectId = "admin-test").apply {
            tracks.drumTracks[1] = DrumTrack(drumPatterns = DrumPattern(mutableMapOf("P1" to pattern)))
        })
        // The same instance placed in the store is returned, so a caller can hand it straight to
        // UpdateDrumKitPreset.
        return pattern
    }

    /** A preset of the current pattern, as the admin dialog's "save sound preset" builds it. */
    private fun presetOfCurrentPattern(kit: DrumKit, title: String): DrumKitPresetToLoad {
        // The !! operators throw if currentPattern has not run first, because nothing else in this
        // file puts track 1 or P1 into the store.
        val pattern = store.projectState.tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!
        // The DSP settings come from the pattern together with every drum track; bar 4 and tempo
        // 90 are fixed, and drumKitId ties the preset to kit.
        return DrumKitPresetToLoad(
            sequencePattern = pattern.patternNoteCollection,
            dspChannelSetting = CloudStorageUtils.retrieveDSPSettings(pattern, store.projectState.tracks.drumTracks),
            presetDetails = DrumPresetDetails(title = title, bar = 4, tempo = 90, drumKitId = kit.drumKitId)
        )
    }

    /**
     * These call the repository directly, so checking what is staged does not change
     * viewModel.event.
     */
    private fun stagedKits() = runBlocking { adminRepository.cloudFetchAllDrumKitsStaging() }
    private fun stagedSamplerKits() = runBlocking { adminRepository.cloudFetchAllSamplerKitsStaging() }

    @Test
    fun catalogueListsStagedAndProductionKits() {
        viewModel.cloudAddNewStageDrumKit(DrumKit(title = "Catalogue Staged Kit", genre = "Lofi"))
        awaitMessage("New Stage DrumKit Created!")

        viewModel.initSetUp()
        val catalogue = awaitEvent<AdminViewModel.Events.SetDrumKitAndSamplerList>()
        assertTrue(catalogue.stagedDrumKitNewList.any { it.title == "Catalogue Staged Kit" })
        // kit-2am-trap is a production kit the server already holds; the staged kit must show up
        // only in the staged list.
        assertTrue(catalogue.allDrumkits.any { it.drumKitId == "kit-2am-trap" })
        assertFalse(catalogue.allDrumkits.any { it.title == "Catalogue Staged Kit" })
        assertTrue(catalogue.allSamplerkitsFirebase.isNotEmpty())
    }

    @Test
    fun drumKitAndPresetFromTheCurrentPatternAreStagedUpdatedAndPromoted() {
        currentPattern(0L)
        val kit = DrumKit(title = "Promoted Kit", genre = "Trap")
        viewModel.cloudAddNewStageDrumKit(kit)
        awaitMessage("New Stage DrumKit Created!")
        viewModel.cloudAddNewStageDrumKitPreset(presetOfCurrentPattern(kit, "Promoted Groove"))
        awaitMessage("New Stage DrumKitPreset Created!")

        viewModel.cloudFetchStageDrumKitPresets(kit)
        // single() fails unless exactly one staged preset belongs to this kit.
        val preset = awaitEvent<AdminViewModel.Events.CloudDrumKitStagingPresetList>().stageDrumKitPresetList.single()
        assertEquals("Promoted Groove", preset.presetDetails.title)
        assertEquals(setOf(0L), preset.sequencePattern!!.single().keys)

        // Update: a second hit in the current pattern replaces the loaded staged preset's notes.
        val pattern = currentPattern(0L, 480L)
        // One call sends both the renamed kit and the pattern instance just stored, so the kit and
        // its preset are updated together.
        viewModel.cloudUpdateStageDrumKit(
            kit.copy(title = "Promoted Kit v2"),
            UpdateDrumKitPreset(true, preset.presetId, preset, pattern, store.projectState.tracks.drumTracks)
        )
        awaitMessage("Success Updating DrumKitPresetStage!")
        viewModel.cloudFetchSingleStageDrumKitPreset(preset.presetId!!)
        val updated = awaitEvent<AdminViewModel.Events.StagedDrumKitPresetToLoad>().stagedDrumKitPresetToLoad!!
        // The second hit at 480 must now be stored in the staged preset.
        assertEquals(setOf(0L, 480L), updated.sequencePattern!!.single().keys)
        assertTrue(stagedKits().any { it.title == "Promoted Kit v2" })

        viewModel.cloudAddStageDrumKitToProduction(kit.copy(title = "Promoted Kit v2"), listOf(updated))
        awaitMessage("Success Adding Stage DrumKit To Production")
        // Polled rather than asserted once, because removal from staging may finish after the
        // success message arrives.
        awaitTrue("kit still staged") { stagedKits().none { it.drumKitId == kit.drumKitId } }
        assertTrue(runBlocking { storage.fetchAllDrumKits() }.any { it.drumKitId == kit.drumKitId && it.title == "Promoted Kit v2" })
        // The production preset's firebaseId must equal the staged presetId, which shows that
        // promotion keeps the id.
        assertEquals(updated.presetId, runBlocking { storage.fetchDrumKitPresets(listOf(kit)) }.single().presetDetails.firebaseId)
        awaitTrue("preset still staged") { runBlocking { adminRepository.cloudFetchDrumKitPresetsFromStaging(listOf(kit)) }.isEmpty() }
    }

    @Test
    fun stagedDrumKitAndPresetAreDeleted() {
        currentPattern(0L)
        val kit = DrumKit(title = "Deleted Kit", genre = "Drill")
        viewModel.cloudAddNewStageDrumKit(kit)
        awaitMessage("New Stage DrumKit Created!")
        val preset = presetOfCurrentPattern(kit, "Deleted Groove")
        viewModel.cloudAddNewStageDrumKitPreset(preset)
        awaitMessage("New Stage DrumKitPreset Created!")

        // Both deletes are issued without waiting for a message in between; the polls below then
        // wait until both are gone.
        viewModel.cloudDeleteStageDrumKitPreset(preset.presetId)
        viewModel.cloudDeleteStageDrumKit(kit.drumKitId)
        awaitTrue("kit still staged") { stagedKits().none { it.drumKitId == kit.drumKitId } }
        awaitTrue("preset still staged") { runBlocking { adminRepository.cloudFetchDrumKitPresetsFromStaging(listOf(kit)) }.isEmpty() }
    }

    @Test
    fun samplerKitIsStagedUpdatedPromotedAndDeleted() {
        val loop = LoopHolder(kitName = "Keys", fileName = "admin-test-loop.wav", downloadUrl = "assets/loops/phrases/admin-test-loop.wav")
        val kit = LoopKitDetails(title = "Staged Loops", genre = "Soul", phraseSamples = listOf(loop))
        viewModel.cloudAddNewStageSamplerKit(kit)
        awaitMessage("New Stage SamplerKit Created!")
        viewModel.cloudFetchStageSamplerKitList()
        assertTrue(awaitEvent<AdminViewModel.Events.SamplerKitStagingList>().stageSamplerKitList.any { it.firebaseId == kit.firebaseId })

        // The kit object is changed in place, so the update and the promotion below both send the
        // same object, including its firebaseId.
        kit.title = "Staged Loops v2"
        viewModel.cloudUpdateStageSamplerKit(kit)
        awaitMessage("Success Updating Stage SamplerKit!")
        assertTrue(stagedSamplerKits().any { it.title == "Staged Loops v2" })

        viewModel.cloudAddStageSamplerKitToProduction(kit)
        awaitMessage("Success Adding Stage SamplerKit To Production")
        assertTrue(runBlocking { storage.fetchAllSamplerKits() }.any { it.title == "Staged Loops v2" })
        awaitTrue("sampler kit still staged") { stagedSamplerKits().none { it.title == "Staged Loops v2" } }

        // No genre is given, so this kit also exercises the default value.
        val other = LoopKitDetails(title = "Deleted Loops", phraseSamples = listOf(loop))
        viewModel.cloudAddNewStageSamplerKit(other)
        awaitMessage("New Stage SamplerKit Created!")
        viewModel.cloudDeleteStageSamplerKit(other.firebaseId)
        awaitMessage("Success Delete StageSamplerKit!")
        assertTrue(stagedSamplerKits().none { it.firebaseId == other.firebaseId })
    }

    @Test
    fun feedbackListShowsWhatUsersSent() {
        runBlocking {
            // The feedback is posted straight through the API so that getCustomerFeedback has a
            // known row to return.
            CloudServerService.storageAssetsApis.saveFeedback(form("access_token" to accessToken(), "user_id" to "77",
                "feedback" to "Please add a swing knob", "device_type" to "robolectric", "app_version" to "2.1"))
        }
        viewModel.getCustomerFeedback()
        val feedback = awaitEvent<AdminViewModel.Events.SetFeedbackData>().feedback

        // setup() moves the activity through its lifecycle, so it can host a dialog fragment.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FeedbackDialog.newInstance(feedback).show(activity.supportFragmentManager, "FeedbackDialog")
        // Idling commits the pending fragment transaction; without it, findFragmentByTag returns
        // null.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("FeedbackDialog") as FeedbackDialog
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.feedback_recycler_view)
        // measure(0, 0) passes UNSPECIFIED in both directions, and layout into 1080 by 1920 px
        // makes the RecyclerView bind rows; without it, childCount stays 0.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        // Only rows that are laid out are read, so the feedback must fall within the first 1920 px
        // of rows.
        val texts = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvFeedback).text.toString() }
        assertTrue(texts.toString(), "Please add a swing knob" in texts)
    }

    @Test
    fun grantedAdminRoleIsPublisherLevelOnTheServer() = runBlocking {
        val email = "granted.admin@example.org"
        val api = CloudServerService.storageAssetsApis
        // Before the grant, the server reports status false for this e-mail.
        assertFalse(api.fetchAdminStatus(form("access_token" to accessToken(), "email" to email)).status!!)
        assertTrue(adminRepository.addAdminRole(email)!!.status)
        val level = api.fetchAdminStatus(form("access_token" to accessToken(), "email" to email))
        assertEquals(true, level.status)
        // An account granted through addAdminRole reports level "5".
        assertEquals("5", level.level)
    }

    /**
     * The accounts map is read without element types, so the writers list has to be cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun refusedPromotionLeavesTheKitStaged() {
        val kit = DrumKit(title = "Refused Kit", genre = "Trap")
        viewModel.cloudAddNewStageDrumKit(kit)
        awaitMessage("New Stage DrumKit Created!")

        val data = StandInServer.shared().data
        val accounts = data.readMap("accounts.json")
        val writers = accounts["writers"] as List<Map<String, Any?>>
        // Using + on the map builds a new map without the writer whose username is
        // YOUR_ADMIN_USERNAME, so the server refuses the promotion, while accounts itself stays
        // unchanged for the restore in finally.
        data.writeJson("accounts.json", accounts + ("writers" to writers.filterNot { it["username"] == "YOUR_ADMIN_USERNAME" }))
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Any exception that reaches a thread's default handler is recorded here instead of ending
        // the run.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            viewModel.cloudAddStageDrumKitToProduction(kit, listOf(DrumKitPresetToLoad(
                presetDetails = DrumPresetDetails(title = "Refused Groove", drumKitId = kit.drumKitId), presetId = "refused-preset"
            )))
            // No success message is expected, so the test waits a fixed 100 rounds of idling plus
            // 20 ms, about 2 s, for the failure to play out.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        } finally {
            // The full accounts are put back before anything is asserted, so a failed assertion
            // still leaves the server data as it was.
            data.writeJson("accounts.json", accounts)
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
        // After the refusal, the kit must still be staged and must not be in production.
        assertTrue(stagedKits().any { it.drumKitId == kit.drumKitId })
        assertFalse(runBlocking { storage.fetchAllDrumKits() }.any { it.drumKitId == kit.drumKitId })
    }
}
