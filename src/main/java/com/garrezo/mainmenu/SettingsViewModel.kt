/*
 * Saves the project, loads tutorials into view state, updates the time signature in the project
 * state store, fetches a purchase token for a customer portal and submits user feedback. Results
 * reach observers in two ways: list data goes through the ViewState exposed as viewState, and
 * one-off outcomes arrive as Event values on event. Repository calls run in viewModelScope, so
 * they are cancelled when the view model is cleared. The view state is seeded in init so that
 * later copies start from its defaults.
 */
package com.garrezo.mainmenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.mainmenu.domain.SettingsRepository
import com.garrezo.networking.CustomerRepository
import com.garrezo.repository.PersistAppRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import networking.Tutorial
import project.Project

class SettingsViewModel @Inject constructor(
    private val persistAppRepository: PersistAppRepository,
    private val projectStateDataStore: ProjectStateDataStore,
    private val customerRepository: CustomerRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    /**
     * The defaults give an empty tutorial list and loading false, which is the state seeded in
     * init.
     */
    data class ViewState(
        val tutorials: List<Tutorial> = emptyList(),
        val loading: Boolean = false,
    )

    sealed class Event {
        /**
         * message holds a string resource id, and saveProject passes R.string.saved_project_msg.
         */
        data class SuccessSavingProject(val message: Int? = null) : Event()
        data class OpenCustomerPortal(val purchaseToken: String? = null) : Event()
    }


    private val _events: MutableLiveData<Event> = MediatorLiveData()
    val event: LiveData<Event>
        get() = _events

    private val _viewState: MediatorLiveData<ViewState> = MediatorLiveData()
    val viewState: LiveData<ViewState>
        get() = _viewState

    init {
        _viewState.value = ViewState()
    }

    fun saveProject(name: String? = null) {
        viewModelScope.launch {
            val success = persistAppRepository.saveProject(name = name)
            if (success) {
                // viewModelScope resumes on the main thread, so setting value directly works here.
                // A failed save emits no event.
                _events.value = Event.SuccessSavingProject(R.string.saved_project_msg)
            }
        }
    }

    fun fetchTutorials() {
        viewModelScope.launch {
            val tutorialsList = settingsRepository.getTutorials()
            // copy keeps the other ViewState fields. This depends on init having set a value,
            // because a null current value would post null.
            _viewState.postValue(_viewState.value?.copy(tutorials = tutorialsList))
        }
    }

    fun saveTimeSignatureSetting(timeSignature: Int) {
        val updatedProject = projectStateDataStore.projectState
        // The time signature is set on the project read from the store, and that project is then
        // passed back through saveToDataStore.
        updatedProject.timeSignature = timeSignature
        saveToDataStore(projectDetails = updatedProject)
    }

    private fun saveToDataStore(projectDetails: Project?): Project {
        return when {
            projectDetails != null -> {
                // A non-null project is handed to the store, and its projectState is returned
                // afterwards. A null project returns the stored state without any update.
                projectStateDataStore.onUpdateRefresh(project = projectDetails)
                projectStateDataStore.projectState
            }
            else -> {
                projectStateDataStore.projectState
            }
        }
    }

    fun getCustomerIdAndOpenPortal(userEmail: String?) {
        viewModelScope.launch {
            val response = customerRepository.fetchPurchaseToken(email = userEmail)
            // If the response or its message is null, the let yields null, and null is emitted as
            // the event.
            _events.value = response?.message?.let {
                Event.OpenCustomerPortal(
                    purchaseToken = it
                )
            }
        }
    }

    fun saveUserFeedback(userId: String?, feedbackText: String, deviceName: String, appVersionName: String) {
        viewModelScope.launch {
            settingsRepository.saveUserFeedback(
                userId = userId,
                feedbackText = feedbackText,
                deviceName = deviceName,
                appVersionName = appVersionName
            )
        }
    }


}
