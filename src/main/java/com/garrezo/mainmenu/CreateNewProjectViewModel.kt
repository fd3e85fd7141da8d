/*
 * Backs the new-project screen by keeping one ViewState in a MediatorLiveData and changing it only
 * through copy, so each action replaces just its own fields. fetchTutorials loads the tutorial
 * list. createNewProject rejects a name that matches an existing project, or else builds a project
 * under a fresh UUID and publishes a NewProjectCreated event. saveProject handles the answer to
 * the save dialog for the current project, resets the repository and, after a successful save,
 * chains into createNewProject with the pending name and genre. All repository work runs in
 * viewModelScope, so it stops when the ViewModel is cleared.
 */
package com.garrezo.mainmenu

import android.content.DialogInterface.BUTTON_POSITIVE

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrezo.helpers.factory.ProjectFactory
import com.garrezo.mainmenu.domain.SettingsRepository
import com.garrezo.repository.PersistAppRepository

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.launch

import networking.Tutorial

import project.Data
import project.Project
import project.ProjectEvents
import project.Result

class CreateNewProjectViewModel @Inject constructor(
    private val projectFactory: ProjectFactory,
    private val persistAppRepository: PersistAppRepository,
    private val settingsRepository: SettingsRepository

) : ViewModel() {

    private val _viewState = MediatorLiveData<ViewState>()
    val viewState: LiveData<ViewState>
        get() = _viewState

    /**
     * Starts with loading true and three default Tutorial entries, which stay shown until
     * fetchTutorials replaces the list.
     */
    data class ViewState(
        val newProjectResults: NewProjectResult? = null,
        val loading: Boolean = true,
        val requestToCreateAfterSave: Boolean = false,
        val tutorials: List<Tutorial> = listOf(Tutorial("", "", "", true), Tutorial("", "", "", true), Tutorial("", "", "", true))
    )

    /**
     * A null result means the name was rejected as a duplicate; a non-null result carries the
     * created project.
     */
    data class NewProjectResult(
        val result: ProjectEvents.NewProjectCreated? = null
    )

    init {
        /**
         * Every update goes through value?.copy, which gives null when there is no value, so
         * without this seed every update would set the state to null.
         */
        _viewState.value = ViewState()
    }

    fun fetchTutorials() {
        viewModelScope.launch {
            val tutorials = settingsRepository.getTutorials()
            tutorials.forEach {
                it.isLoading = false
            }
            // The sort is stable and puts true before false, so spotlight items lead and otherwise
            // keep their order; flags [false, true, false] become [true, false, false].
            val myTutorials = tutorials.sortedByDescending { it.isSpotLight }

            _viewState.value = _viewState.value?.copy(
                    loading = false,
                    tutorials = myTutorials)
        }
    }

    fun createNewProject(newProjectName: String, tempo: String="", genre: String) {
        viewModelScope.launch {
            val allProjectIds = persistAppRepository.getProjectList()
            var validName = true
            //check for duplicate project names
            allProjectIds.forEach { (_, project) ->
                if (project.name == newProjectName) {
                    validName = false
                    _viewState.postValue(
                        _viewState.value?.copy(
                            newProjectResults = NewProjectResult(),
                            requestToCreateAfterSave = false
                        )
                    )
                }
            }


            if (validName) {
                // The same id goes into both the Data result and the factory call, which ties the
                // event to the new project.
                val projectId = UUID.randomUUID().toString()
                val data = Data(null, projectId)
                val newProject = projectFactory.createNewProject(
                    name = newProjectName,
                    tempoText = tempo,
                    genre = genre,
                    projectId = projectId
                )
                _viewState.value = _viewState.value?.copy(
                        newProjectResults = NewProjectResult(
                            ProjectEvents.NewProjectCreated(
                                Result.OnSuccess(data),
                                newProject
                            )
                        ),
                        requestToCreateAfterSave = false
                    )
            }

        }
    }

    fun saveProject(button: Int, name: String? = null, pendingName: String, pendingGenre: String) {
        viewModelScope.launch {
            when (button) {
                BUTTON_POSITIVE -> {
                    // Only a successful save resets the repository and goes on to create the
                    // pending project, with an empty tempo.
                    if(persistAppRepository.saveProject(name = name)) {
                        persistAppRepository.initForNewProject()
                        createNewProject(pendingName, "", pendingGenre)
                    }
                }
                else -> {
                    // Any other button resets the repository without saving and creates nothing.
                    persistAppRepository.initForNewProject()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
