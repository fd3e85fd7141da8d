package com.garrezo.sampler

import androidx.lifecycle.ViewModel
import com.garrezo.domain.DownloadSamplerKitsUseCase
import project.Project
import project.UpdateRefresh
import sampler.LoopHolder
import sampler.RecordSamplerNote
import sampler.SampleChop

/**
 * Also receives sampler kit download callbacks as a DownloadListener.
 */
class SamplerViewModel : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {

    /**
     * Sealed: an exhaustive when needs no else branch, and every new subclass must be handled
     * there.
     */
    sealed class Events {
        data class NotifyProjectRefresh(val update: UpdateRefresh, val updatedProject: Project?) : Events()
        object FinishedDecodingSample : Events()
        object SetUserSampleUI : Events()
        /**
         * Plain class, not data class, so two instances with the same keyString are never equal.
         */
        class UpdateOnKeyDown(val keyString: String): Events()
        class FollowTempoOfYouTubeSampleAlert(val originalTempo: Int) : Events()
    }

    /**
     * Data classes, so two writes with identical fields compare equal.
     */
    sealed class Action {
        data class WriteSamplerNote(
            val recordSamplerNote: RecordSamplerNote
        ) : Action()
        data class WriteSamplerNoteKeyUpTime(
            val keyUpTime: Long,
            val pattern: String?,
            val trackNumber: Int,
            val originalNoteTimeStampKey: Long,
            val keyIndex: Int
        ) : Action()
        data class WriteSamplerTrackPlayBackRate(
            val trackNumber: Int,
            val playBackRate: Double
        ) : Action()
        data class WriteSamplerTrackEnableTimeStretch(
            val trackNumber: Int,
            val enableTimeStretch: Boolean
        ) : Action()
        data class WriteSamplerTrackEnablePreChop(
            val trackNumber: Int,
            val enablePreChop: Boolean
        ) : Action()
        data class WriteSamplerTrackUserSample(
            val trackNumber: Int,
            val userSample: LoopHolder
        ) : Action()
        data class WriteSampleTrackSampleChops(
            val trackNumber: Int,
            val sampleChops: SampleChop?
        ) : Action()
        data class WriteSampleTrackMode(
            val trackNumber: Int,
            val mode: String
        ) : Action()

    }
}
