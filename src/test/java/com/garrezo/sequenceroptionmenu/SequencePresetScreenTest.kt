/*
 * Drives the Sequencer tab's options dialog on a HomeBase built with a project and kit, and checks
 * what a loaded preset does to the project state. Each test first stores kits and presets through
 * PersistAppRepository, then selects tab 2, opens the options side bar, waits for
 * SequenceOptionsFrag's dialog and calls onLoadPresetItemClicked directly rather than tapping a
 * list row. The sync checkbox decides the tempo: checked keeps the project's 120, unchecked takes
 * the preset's. Each check follows an idleMain wait on a condition, so it runs only once the load
 * has reached the store.
 */
package com.garrezo.sequenceroptionmenu

import org.junit.After
import com.garrezo.blacksquare.closeHomeBases
import android.view.View
import android.widget.CheckBox
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.currentDrumNotes
import com.garrezo.blacksquare.homeBaseWithProjectAndKit
import com.garrezo.blacksquare.idleMain
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.managers.CopyAndPasteManager
import com.garrezo.managers.DSPSettingsPasteHelper
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.MoshiService
import com.garrezo.networking.StorageAssetsRepository
import com.garrezo.networking.accessToken
import com.garrezo.networking.form
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.repository.PersistAppRepository
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import project.NoteDetails
import project.Pad
import standin.StandInServer

/**
 * A sequence preset chosen in the Sequencer tab's options loads into the pattern, with or without
 * its tempo; the stand-in catalogue's preset puts each note on its pad, at its tempo and bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w900dp-h480dp-land")
class SequencePresetScreenTest {
    @After
    fun close() = closeHomeBases()


    @Test
    fun presetLoadsIntoThePatternKeepingTheProjectTempoOnlyWhenSynced() {
        val activity = homeBaseWithProjectAndKit().get()
        // A downloaded kit and its presets at 90 and 95 bpm, as the kit download stores them.
        fun preset(bpm: Long) = DrumKitPresetToLoad(
            sequencePattern = List(10) { if (it == 0) mapOf(0L to NoteDetails(pad = Pad(1, 0))) else emptyMap() },
            presetDetails = DrumPresetDetails(firebaseId = "pr-$bpm", title = "Bounce", tempo = bpm, drumKitId = "kit-pr"),
            presetId = "pr-$bpm"
        )
        // Both saves finish inside runBlocking, so the kit and both presets are stored before the
        // tab is selected.
        runBlocking {
            PersistAppRepository(activity, Dispatchers.IO, activity.projectStateDataStore).run {
                // The kit id kit-pr matches the presets' drumKitId and the kit is marked
                // downloaded, so the presets belong to a downloaded kit.
                saveDrumKits(listOf(DrumKit(drumKitId = "kit-pr", isFree = true, hasBeenDownloaded = true)))
                saveDrumKitPresetsV2(listOf(preset(90), preset(95)))
            }
        }
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        // A fixed wait lets the tab's views come up before the side bar is clicked.
        idleMain(ms = 300)
        activity.findViewById<View>(R.id.option_menu_side_bar).performClick()
        // A lambda, not a value: the fragment is looked up again on each call, and singleOrNull
        // gives null while it is absent or present more than once.
        val options = { activity.supportFragmentManager.fragments.filterIsInstance<SequenceOptionsFrag>().singleOrNull() }
        idleMain({ options()?.dialog != null })
        val sync = options()!!.dialog!!.findViewById<CheckBox>(R.id.sync_checkbox)
        // The tempo is stored as a string, hence the comparisons with "120" and "95".
        val tempo = { activity.projectStateDataStore.projectState.tempo }

        sync.isChecked = true
        // With sync checked, the preset's one note at key 0 in its first step loads, while the
        // tempo stays 120 instead of the preset's 90.
        options()!!.onLoadPresetItemClicked(preset(90).presetDetails, 0)
        idleMain({ activity.currentDrumNotes().firstOrNull()?.isNotEmpty() == true })
        assertEquals(setOf(0L), activity.currentDrumNotes()[0].keys)
        assertEquals("120", tempo())
        // The preset's kit loads next; the second preset waits for it, as a user's second tap does.
        idleMain({ activity.mainViewModel.engineData.value?.loadedDrumKit?.drumKitId == "kit-pr" })

        sync.isChecked = false
        // With sync unchecked, the project takes the preset's tempo, so the wait ends when it
        // reads "95".
        options()!!.onLoadPresetItemClicked(preset(95).presetDetails, 1)
        idleMain({ tempo() == "95" })
        assertEquals("95", tempo())
    }

    @Test
    fun theCataloguesPresetPutsEachNoteOnItsPadAndSetsItsTempoAndBar() {
        StandInServer.shared()
        val activity = homeBaseWithProjectAndKit().get()
        val store = activity.projectStateDataStore
        val persist = PersistAppRepository(activity, Dispatchers.IO, store)
        // The stand-in catalogue's kit and its preset, fetched and stored as the kit's download does.
        val preset = runBlocking {
            // The catalogue answers with JSON strings, each parsed into a DrumKit by Moshi; single
            // fails unless exactly one kit has this id.
            val kit = CloudServerService.storageAssetsApis.getAllDrumKits(form("access_token" to accessToken()))!!
                .map { MoshiService.moshi.adapter(DrumKit::class.java).fromJson(it)!! }.single { it.drumKitId == "kit-2am-trap" }
            // Marked downloaded before its presets are fetched and saved, like the first test's
            // kit.
            persist.saveDrumKits(listOf(kit.copy(hasBeenDownloaded = true)))
            val details = ProjectDetailsRepository(activity, CopyAndPasteManager(DSPSettingsPasteHelper()), store, persist, Dispatchers.IO)
            // fetchDrumKitPresets for the one kit must yield exactly one preset, which is saved
            // and becomes the value of runBlocking.
            StorageAssetsRepository(activity, Dispatchers.IO, details, store, persist).fetchDrumKitPresets(listOf(kit)).single()
                .also { persist.saveDrumKitPresetsV2(listOf(it)) }
        }
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        idleMain(ms = 300)
        activity.findViewById<View>(R.id.option_menu_side_bar).performClick()
        val options = { activity.supportFragmentManager.fragments.filterIsInstance<SequenceOptionsFrag>().singleOrNull() }
        idleMain({ options()?.dialog != null })
        options()!!.dialog!!.findViewById<CheckBox>(R.id.sync_checkbox).isChecked = false

        options()!!.onLoadPresetItemClicked(preset.presetDetails, 0)
        // With sync unchecked, the preset sets the tempo to 140; waiting on it waits for the load.
        idleMain({ store.projectState.tempo == "140" })
        // The first two entries of the current pattern's notes hold one note each.
        assertEquals(listOf(1, 1), activity.currentDrumNotes().take(2).map { it.size })
        assertEquals("140", store.projectState.tempo)
        // Read for the pattern selected in shared preferences; a missing entry gives null and
        // fails the check.
        assertEquals(1, store.projectState.patternAttributes[activity.sharedPrefManager.getCurrentPatternSelected()]?.barMeasure)
    }
}
