/*
 * Keeps the open-project screen's state as one immutable ViewState in LiveData, replacing it with
 * a copy on each change. getProjectList and setFavoriteProject both reload projects from the
 * persist repository, drop blank-named ones and publish the list. setFavoriteProject also saves
 * the changed flag, passes it on to the open project when the ids match, and reports the changed
 * row's position. deleteProject only removes the project from storage, on the IO dispatcher.
 */
package com.garrezo.mainmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.repository.PersistAppRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import project.Project

class OpenProjectViewModel @Inject constructor(
    private val openProjectRepository: OpenProjectRepository,
    val projectStateDataStore: ProjectStateDataStore,
    private val persistAppRepository: PersistAppRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    data class ViewState(
        val myProjectListArray: ArrayList<Project> = ArrayList(),
        val loading: Boolean = false,
        val closeDialog: Boolean = false,
        val positionOfItem: Int? = null
    )

    /**
     * Declared above init so it already exists when init seeds it; every later copy relies on that
     * non-null initial value.
     */
    private val _viewState = MediatorLiveData<ViewState>()
    val viewState: LiveData<ViewState>
        get() = _viewState

    init {
        _viewState.value = ViewState()
        viewModelScope.launch {
        }
    }


    // Keeps only projects whose name is not blank
    private fun convertProjectList(projectMap: Map<String, Project>?): ArrayList<Project> {
        // A null map yields an empty list, and order follows the map's iteration: names "A", " ",
        // "B" give [A, B].
        val list = ArrayList<Project>()
        val map = projectMap
        map?.let {
            for ((_, project) in it) {
                if (project.name.isNotBlank()) {
                    list.add(project)
                }
            }
        }
        return list
    }

    fun getProjectList() {
        viewModelScope.launch {
            val projectMap = persistAppRepository.getProjectList()
            _viewState.value = _viewState.value?.copy(
                myProjectListArray = convertProjectList(projectMap),
                loading = false
            )

        }
    }

    fun setFavoriteProject(projectId: String, favoriteChoice: Boolean) {
        viewModelScope.launch {
            val projectMap = persistAppRepository.getProjectList()
            val listOfProjects = convertProjectList(projectMap)
            var positionToUpdate: Int? = null
            // Indices count positions in the filtered list, so blank-named projects shift them; a
            // project matched twice keeps the last index, and no match leaves null.
            listOfProjects.forEachIndexed { index, project ->
                if (project.projectId == projectId) {
                    project.favorite = favoriteChoice
                    positionToUpdate = index
                    persistAppRepository.updateProject(project)
                }
            }

            if (projectId == projectStateDataStore.projectState.projectId) {
                openProjectRepository.setCurrentProjectFavorite(favoriteChoice)
            }
            // Runs on viewModelScope's default main dispatcher, which setting LiveData.value
            // requires.
            _viewState.value = _viewState.value?.copy(
                myProjectListArray = listOfProjects,
                loading = false,
                positionOfItem = positionToUpdate
            )
        }
    }

    fun deleteProject(projectId: String) {
        viewModelScope.launch(ioDispatcher) {
            persistAppRepository.deleteProject(projectId)
        }
    }
}
