/*
 * Applies one effect or mute change to the stored project and persists it. writeDspEffects reads
 * the current project from projectStateDataStore and passes it with the change to
 * DSPSettings.processDSPSettings on ioDispatcher. saveToDataStore then writes any non-null result
 * back and returns the project the store reports afterwards, not the processed object.
 */
package com.garrezo.effects.automation

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.repository.DSPSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.DSPEffectsTypes
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import project.CurrentScreen
import project.Project

class AutomationGraphRepository @Inject constructor(
    @ApplicationContext
    val context: Context,
    val processor: DSPSettings,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore
) {


    /**
     * onupdate process effects and save to data store
     */
    suspend fun writeDspEffects(
        channel: Int,
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        updatingMasterEffect: Boolean,
        updatingMute: Boolean,
        muteValue: Boolean?
    ): Project {

        // The read, the processing and the write all run inside this one withContext block, so
        // they happen in order off the caller's dispatcher.
        return withContext(ioDispatcher) {
            val projectState = projectStateDataStore.projectState
            val projectDetails = processor.processDSPSettings(
                effectUpdate = dSPEffectsTypes,
                channel = channel,
                currentScreen = currentScreen,
                muteValue = muteValue,
                updatingMute = updatingMute,
                updatingMaster = updatingMasterEffect,
                project = projectState,
            )
            return@withContext saveToDataStore(projectDetails)
        }
    }

    /**
     * save process effects to data store
     */
    private fun saveToDataStore(
        projectDetails: Project?
    ): Project {
        // A null result from processDSPSettings skips the write, so the caller gets the store's
        // project unchanged.
        projectDetails?.let {
            projectStateDataStore.onUpdateRefresh(projectDetails)
        }
        // Re-reads the store instead of returning projectDetails, so the returned value is
        // whatever the store holds after onUpdateRefresh.
        return projectStateDataStore.projectState
    }
}
