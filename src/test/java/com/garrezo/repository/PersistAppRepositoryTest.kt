/*
 * Saves, lists, updates and deletes projects through PersistAppRepository backed by a
 * ProjectStateDataStore, and stores downloaded drum kits, sampler kits and drum kit presets. Every
 * repository is built on the Robolectric application with Dispatchers.IO. Most tests share the
 * store field, so they can also inspect the open project state and kit maps directly.
 * projectWithOneDrumHit gives each test a project with one drum note and an empty sampler track 1.
 */
package com.garrezo.repository

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import effects.DSPEffectsTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import networking.Results
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.CurrentScreen
import project.DrumPattern
import project.DrumTrack
import project.NoteCollection
import project.NoteDetails
import project.Project
import project.SamplerTrack
import project.Screens
import sampler.LoopKitDetails

@RunWith(RobolectricTestRunner::class)
class PersistAppRepositoryTest {

    private val store = ProjectStateDataStore()

    /**
     * Defaults to the shared store; passing a fresh store lets a test see only what was persisted.
     */
    private fun repository(dataStore: ProjectStateDataStore = store) =
        PersistAppRepository(RuntimeEnvironment.getApplication(), Dispatchers.IO, dataStore)

    /**
     * The one note sits in the first note map of pattern P1 on drum track 1, under key 480, which
     * matches its keyDownTimeStamp; the reopen test looks it up by that key.
     */
    private fun projectWithOneDrumHit(id: String) = Project(projectId = id, tempo = "92").apply {
        tracks.drumTracks[1] = DrumTrack(drumPatterns = DrumPattern(mutableMapOf("P1" to NoteCollection(
            patternNoteCollection = listOf(mutableMapOf(480L to NoteDetails(keyDownTimeStamp = 480L, velocity = 0.5f)))
        ))))
        tracks.samplerTracks[1] = SamplerTrack()
    }

    @Test
    fun savedProjectIsListedAndReopensWithPatternsNotesAndEffects() = runBlocking {
        val project = projectWithOneDrumHit("p-1")
        // Writes a reverb mix of 0.4 into sampler track 1's dspChannelSetting, the value read back
        // after reopening.
        DSPSettings().processDSPSettings(project, DSPEffectsTypes.Reverb(mix = 0.4f), 1,
            CurrentScreen(Screens.Sampler, 1), null, updatingMute = false, updatingMaster = false)
        assertTrue(repository().saveProject(project, name = "Beat"))

        // A new repository and store, as after a restart, reads the database file again.
        val reopened = repository(ProjectStateDataStore()).getProjectList().getValue("p-1")
        assertEquals("Beat", reopened.name)
        assertEquals("92", reopened.tempo)
        val hit = reopened.tracks.drumTracks[1]!!.drumPatterns.drumSequencePatternList["P1"]!!
            .patternNoteCollection[0][480L]!!
        assertEquals(0.5f, hit.velocity)
        assertEquals(0.4f, reopened.tracks.samplerTracks[1]!!.dspChannelSetting.effects.reverb.mix)
    }

    @Test
    fun savingUnderATakenNameNumbersTheNewProject() = runBlocking {
        val repository = repository()
        repository.saveProject(projectWithOneDrumHit("p-1"), name = "Beat")
        repository.saveProject(projectWithOneDrumHit("p-2"), name = "Beat")

        // The second project saved as Beat is stored as Beat(1), so a name already listed gets a
        // numbered suffix.
        assertEquals("Beat(1)", repository.getProjectList().getValue("p-2").name)
    }

    @Test
    fun projectWithoutIdReportsSuccessButIsNotStored() = runBlocking {
        val repository = repository()
        // saveProject returns true for a project with no id, yet nothing appears in the list.
        assertTrue(repository.saveProject(Project(name = "Untitled")))
        assertTrue(repository.getProjectList().isEmpty())
    }

    @Test
    fun favouriteIsKeptAndADeletedOpenProjectLeavesListAndOpenState() = runBlocking {
        val repository = repository()
        val project = projectWithOneDrumHit("p-3")
        repository.saveProject(project, name = "Fav")
        // onUpdateRefresh makes p-3 the store's open project. updateProject, given no argument,
        // then saves the favourite flag set on it, and deleteProject clears the open state's id.
        store.onUpdateRefresh(project)

        project.favorite = true
        assertTrue(repository.updateProject())
        assertTrue(repository.getProjectList().getValue("p-3").favorite)

        assertTrue(repository.deleteProject("p-3"))
        assertFalse(repository.getProjectList().containsKey("p-3"))
        assertNull(store.projectState.projectId)
    }

    @Test
    fun downloadedKitsAndPresetAreStoredAndReadBack() = runBlocking {
        val repository = repository()
        // Kit saves report a Results.OnSuccess, while the preset save returns a Boolean.
        assertTrue(repository.saveDrumKits(listOf(DrumKit(drumKitId = "k1", title = "Dusty"))) is Results.OnSuccess)
        assertTrue(repository.saveSamplerKits(listOf(LoopKitDetails(firebaseId = "s1", title = "Keys"))) is Results.OnSuccess)
        val preset = DrumKitPresetToLoad(
            presetDetails = DrumPresetDetails(firebaseId = "pr1", title = "Bounce", drumKitId = "k1"),
            presetId = "pr1"
        )
        assertTrue(repository.saveDrumKitPresetsV2(listOf(preset)))

        // Drum kits are read from the store and sampler kits from the local database. The preset
        // is read by its presetId, and the store's preset map then holds only pr1.
        assertEquals("Dusty", store.allDrumKits().single { it.drumKitId == "k1" }.title)
        assertEquals("Keys", repository.getAllSamplerKitsFromLocalDB().single().title)
        assertEquals("Bounce", repository.getDrumKitPresetsPatternToLoad("pr1")?.presetDetails?.title)
        assertEquals(setOf("pr1"), store.drumKitPresets.drumKitPresets?.keys)
    }
}
