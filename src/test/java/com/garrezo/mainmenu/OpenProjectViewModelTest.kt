/*
 * Saves projects straight through PersistAppRepository and then drives OpenProjectViewModel to
 * list, favourite and delete them. The view model, its repository and the test share one
 * ProjectStateDataStore and one PersistAppRepository, so writes made through either side show up
 * on the other. Results are checked three ways: in viewState, in the store's open project, and in
 * the repository's saved list.
 */
package com.garrezo.mainmenu

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.repository.PersistAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.Project

@RunWith(RobolectricTestRunner::class)
class OpenProjectViewModelTest {

    private val store = ProjectStateDataStore()
    private val repository = PersistAppRepository(RuntimeEnvironment.getApplication(), Dispatchers.IO, store)
    // Built by hand as OpenProjectViewModel_Factory does.
    private val viewModel = OpenProjectViewModel_Factory.newInstance(
        OpenProjectRepository_Factory.newInstance(store), store, repository, Dispatchers.IO
    )


    @Test
    fun savedProjectsAreListedAndFavouritingTheOpenOneMarksListRowAndOpenProject() {
        val open = Project(projectId = "p-1", genre = "Trap", tempo = "140")
        runBlocking {
            repository.saveProject(open, name = "Night")
            repository.saveProject(Project(projectId = "p-2", tempo = "90"), name = "Day")
        }
        // This makes p-1 the open project, so favouriting it must also change store.projectState.
        store.onUpdateRefresh(open)

        viewModel.getProjectList()
        // The list is filled on the main looper, so the test idles it until both saved rows
        // appear.
        awaitMain { viewModel.viewState.value!!.myProjectListArray.size == 2 }
        assertEquals(setOf("Night", "Day"), viewModel.viewState.value!!.myProjectListArray.map { it.name }.toSet())

        viewModel.setFavoriteProject("p-1", true)
        // positionOfItem is set only once the favourite has been handled. It is then used as an
        // index into the list.
        awaitMain { viewModel.viewState.value!!.positionOfItem != null }

        // The row is looked up by the reported position, not by id, so a wrong position shows up
        // as a wrong projectId.
        val row = viewModel.viewState.value!!.myProjectListArray[viewModel.viewState.value!!.positionOfItem!!]
        assertEquals("p-1", row.projectId)
        assertTrue(row.favorite)
        assertTrue(store.projectState.favorite)
        assertTrue(runBlocking { repository.getProjectList() }.getValue("p-1").favorite)
    }

    @Test
    fun deletingAProjectRemovesItFromTheSavedList() {
        runBlocking { repository.saveProject(Project(projectId = "p-3", tempo = "100"), name = "Gone") }

        // No viewState change marks the end of the delete, so the repository itself is polled for
        // up to 5 s.
        viewModel.deleteProject("p-3")

        val end = System.currentTimeMillis() + 5000
        while (runBlocking { repository.getProjectList() }.containsKey("p-3")) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
        assertFalse(runBlocking { repository.getProjectList() }.containsKey("p-3"))
    }
}
