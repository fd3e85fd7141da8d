/*
 * Checks that SettingsViewModel writes project changes through the shared store and repository.
 * The test first sets the store's open project with onUpdateRefresh, then calls the view model and
 * reads back the repository's saved list. Saving under a name reports through the event LiveData,
 * which the test waits for on the main looper. The time signature change is checked both in the
 * store and after an explicit saveProject.
 */
package com.garrezo.mainmenu

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.mainmenu.domain.SettingsRepository
import com.garrezo.networking.CustomerRepository
import com.garrezo.repository.PersistAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.Project

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = ProjectStateDataStore()
    private val repository = PersistAppRepository(app, Dispatchers.IO, store)
    // Built by hand as SettingsViewModel_Factory does.
    private val viewModel = SettingsViewModel_Factory.newInstance(
        repository, store, CustomerRepository(app, Dispatchers.IO), SettingsRepository(app, Dispatchers.IO)
    )


    @Test
    fun unnamedProjectSavedUnderANameIsListedAndReported() {
        // The project starts with a name other than the one it is saved under, so the assertion
        // shows the rename.
        store.onUpdateRefresh(Project(projectId = "p-9", name = "-1048--abc", tempo = "95"))

        viewModel.saveProject("Sunday")
        awaitMain { viewModel.event.value != null }

        // The success event carries a string resource id, compared here by equality.
        assertEquals(SettingsViewModel.Event.SuccessSavingProject(R.string.saved_project_msg), viewModel.event.value)
        assertEquals("Sunday", runBlocking { repository.getProjectList() }.getValue("p-9").name)
    }

    @Test
    fun timeSignatureIsKeptInTheSavedProject() {
        store.onUpdateRefresh(Project(projectId = "p-10", name = "Waltz"))

        // This is checked without awaiting, so the store must already hold the change when the
        // next line saves.
        viewModel.saveTimeSignatureSetting(3)
        // With no arguments, as called here, the saved entry for p-10 then carries the store's
        // time signature.
        runBlocking { repository.saveProject() }

        assertEquals(3, store.projectState.timeSignature)
        assertEquals(3, runBlocking { repository.getProjectList() }.getValue("p-10").timeSignature)
    }
}
