package com.garrezo.sampler

import androidx.lifecycle.ViewModel
import com.garrezo.domain.DownloadSamplerKitsUseCase
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.SampleChop

class SamplerViewModel : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {
    /**
     * Sealed, so a `when` over Action must cover every subclass without an else branch; adding one
     * forces each such handler to change.
     */
    sealed class Action {
        /**
         * The Write* actions are plain classes, so two with equal fields are still unequal, unlike
         * the data classes below.
         */
        class WriteSamplerTrackKey(val currentTrack: Int, val keyString: String, val originalKey:String?) : Action()
        class WriteSamplerTrackKeyIsLocked(val currentTrack: Int, val samplerLockKeyEnabled: Boolean) : Action()
        class WriteSamplerTrackIsOneShot(val currentTrack: Int, val oneShot: Boolean) : Action()
        class WriteSamplerTrackKeyIsChoppedChecked(val currentTrack: Int, val isChoppedChecked: Boolean) : Action()
        data class ReplaceSamplerKit(val trackNumber: Int, val samplerKit: LoopKitDetails) : Action()
        data class OverWriteInitialSamplerKit(
            val trackNumber: Int,
            val loopHolder: LoopHolder,
            val samplerKit: LoopKitDetails,
            val sampleChops: SampleChop?,
            val pattern: String
        ) : Action()

        data class RemoveSamplerNoteFromUndo(
            val trackNumber: Int,
            val keyIndex: Int,
            val currentPatternSelected: String?
        ) : Action()

    }
}
