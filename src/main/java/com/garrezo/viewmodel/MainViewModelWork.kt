package com.garrezo.viewmodel

import android.content.DialogInterface
import com.garrezo.utility.BpmUtils
import kotlinx.coroutines.delay
import project.PatternDetails
import project.Project
import project.ProjectAction
import project.ProjectEvents

/**
 * The work MainViewModel launches in its scope: saving, tempo, bar changes from the engine,
 * presence, auto-save and new customers.
 */

/**
 * Saves the open project when the dialog's positive button was pressed; a null name keeps the
 * project's own name.
 */
internal suspend fun saveProjectWork(button: Int, viewModel: MainViewModel, name: String?) {
    if (button == DialogInterface.BUTTON_POSITIVE) {
        val success = viewModel.persistAppRepository.saveProject(name = name)
        if (success) {
            viewModel._events.postValue(ProjectEvents.OnShowToast(R.string.saved_project_msg))
            viewModel.askToRateApp()
        }
    }
}

/**
 * Applies the tempo, re-times every pattern of the open project to it and writes it back; the
 * repository then reports the end of a tempo jump.
 */
internal suspend fun updateProjectTempoWork(
    tempo: Int,
    viewModel: MainViewModel,
    performingTempoJump: Boolean
) {
    BpmUtils.setProjectTempo(tempo.toLong())
    val project = BpmUtils.processPatternTempoChangeForProject(viewModel.projectStateDataStore.projectState)
    viewModel.onAction(
        ProjectAction.UpdateProjectTempoForAllPatterns(
            PatternDetails.UpdateProjectTempoForAllPatterns(
                project.tracks,
                tempo.toString(),
                performingTempoJump
            )
        )
    )
}

/**
 * The playback engine reached another pattern or bar length: the screens follow it.
 */
internal fun notifyBarMeasureChangeWork(
    viewModel: MainViewModel,
    quantizeStyle: Int?,
    bar: Int?,
    pattern: String
) {
    viewModel.notifyChangeOfBarOrPattern(quantizeStyle = quantizeStyle, bar = bar, patternTitle = pattern)
}

/**
 * Reports the user's presence to the online-profile server; a user not known to be signed in
 * is reported as anonymous.
 */
internal suspend fun isUserOnlineWork(
    uid: String?,
    viewModel: MainViewModel,
    isOnline: Boolean,
    isAnonymous: Boolean?
) {
    viewModel.customerRepository.isUserOnline(isOnline, uid, isAnonymous ?: true)
}

/**
 * Saves the state every intervalMillis for as long as this project stays the open one.
 */
internal suspend fun setupAutoSaveWork(
    project: Project,
    intervalMillis: Long,
    viewModel: MainViewModel
) {
    while (true) {
        delay(intervalMillis)
        if (viewModel.projectStateDataStore.projectState.projectId != project.projectId) break
        viewModel.saveState()
    }
}

/**
 * Records a new subscriber with the purchase that made them one.
 */
internal suspend fun saveNewCustomerWork(
    purchaseToken: String?,
    orderId: String?,
    viewModel: MainViewModel,
    email: String
) {
    viewModel.customerRepository.saveNewCustomer(email, purchaseToken, orderId)
}
