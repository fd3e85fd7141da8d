package com.garrezo.effects

import com.garrezo.datasource.ProjectStateDataStore
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import project.DrumTrack
import project.Pad
import project.Project

class EditSoundRepository @Inject constructor(
    private val ioDispatcher : CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore
) {

    /**
     * Reads the whole project, changes one pad's start time and writes it back; the end and
     * reverse updates follow the same pattern.
     */
    suspend fun updateDrumSamplePlaybackStartTime(
        trackNumber: Int,
        padId: Int,
        playBackStartTime: Double?
        ): Project = withContext(ioDispatcher) {
        // update the state of the trackList model setting start point time value
        val projectDetails = projectStateDataStore.projectState
        // A pad without an entry gets one. If the track is missing, nothing changes, but the
        // project is still saved and read back.
        with(projectDetails) {
            tracks.drumTracks[trackNumber]?.customizeDrumPadChannelBehavior?.let {
                val channelBehavior = it.getOrPut(padId) { Pad(padId = padId) }
                channelBehavior.customSampleStartPosition = playBackStartTime
            }
        }
        saveToDataStore(projectDetails)
    }

    suspend fun updateDrumSamplePlaybackEndTime(
        trackNumber: Int,
        padId: Int,
        playBackEndTime: Double?
    ): Project = withContext(ioDispatcher) {
        // update the state of the trackList model setting end point time value
        val projectDetails = projectStateDataStore.projectState
        with(projectDetails) {
            tracks.drumTracks[trackNumber]?.customizeDrumPadChannelBehavior?.let {
                val channelBehavior = it.getOrPut(padId) { Pad(padId = padId) }
                channelBehavior.customSampleStopPosition = playBackEndTime
            }
        }
        saveToDataStore(projectDetails)
    }

    suspend fun updateDrumSamplePlaybackReverse(
        trackNumber: Int,
        padId: Int,
        playInReverse: Boolean
    ): Project = withContext(ioDispatcher) {
        // update the state of the trackList model setting the reverse playback flag
        val projectDetails = projectStateDataStore.projectState
        with(projectDetails) {
            tracks.drumTracks[trackNumber]?.customizeDrumPadChannelBehavior?.let {
                val channelBehavior = it.getOrPut(padId) { Pad(padId = padId) }
                channelBehavior.customPlayReverse = playInReverse
            }
        }
        saveToDataStore(projectDetails)
    }

    /**
     * Returns the state read back after the write rather than the passed object; a null project
     * skips the write.
     */
    private fun saveToDataStore(projectDetails: Project?) :Project {
        projectDetails?.let { projectStateDataStore.onUpdateRefresh(it) }
        return projectStateDataStore.projectState
    }
}
