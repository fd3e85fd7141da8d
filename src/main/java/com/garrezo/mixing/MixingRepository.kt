/*
 * Applies one DSP effect or mute change to the stored project state and returns the resulting
 * state. writeDspEffects runs on the injected I/O dispatcher and passes the data store's current
 * project state to processor.processDSPSettings. It then hands the result to saveToDataStore,
 * which stores any non-null project through onUpdateRefresh and reads projectState back.
 */
package com.garrezo.mixing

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

class MixingRepository @Inject constructor(
    @ApplicationContext  val context: Context,
    val processor: DSPSettings,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore
) {
    suspend fun writeDspEffects(
        channel: Int,
        dSPEffectsTypes: DSPEffectsTypes,
        currentScreen: CurrentScreen,
        updatingMasterEffect: Boolean,
        updatingMute: Boolean,
        muteValue: Boolean?
    ): Project? {
        return withContext(ioDispatcher) {
            // Arguments are passed positionally in processDSPSettings' order: state, effect,
            // channel, screen, mute value, mute flag, master flag. This order differs from this
            // method's own parameter order.
            val updatedProject = processor.processDSPSettings(
                projectStateDataStore.projectState,
                dSPEffectsTypes,
                channel,
                currentScreen,
                muteValue,
                updatingMute,
                updatingMasterEffect
            )
            return@withContext saveToDataStore(updatedProject)
        }
    }

    // Stores the processed project if there is one and returns the current project state.
    private fun saveToDataStore(projectDetails: Project?): Project? {
        // When the processor yields null, nothing is stored, so the caller receives the state as
        // it stood before the call.
        projectDetails?.let { projectStateDataStore.onUpdateRefresh(projectDetails) }
        return projectStateDataStore.projectState
    }

}
