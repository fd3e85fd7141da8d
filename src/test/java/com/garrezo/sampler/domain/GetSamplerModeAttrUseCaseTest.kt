/*
 * Checks that GetSamplerModeAttrUseCase, for a track whose sampler mode is the user-sample string
 * and a capture whose only loop has a BPM of 0, returns the same key chops that SampleChopFactory
 * builds for the project tempo.
 */
package com.garrezo.sampler.domain

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.R
import com.garrezo.helpers.factory.SampleChopFactory
import com.garrezo.utility.BpmUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sampler.LoopHolder
import sampler.LoopKitDetails

@RunWith(RobolectricTestRunner::class)
class GetSamplerModeAttrUseCaseTest {

    /** A capture from another app that was never analysed stores a BPM of 0: it is chopped at the project's tempo. */
    @Test
    fun anUnanalysedCaptureIsChoppedAtTheProjectTempo() {
        val context = RuntimeEnvironment.getApplication()
        // The tempo set here must equal the 90 passed to userSampleNoteKeyChops below, or the two
        // chop lists differ.
        BpmUtils.setProjectTempo(90)
        val store = ProjectStateDataStore().apply { samplerModeForTrack[1] = context.getString(R.string.userSample) }
        val capture = LoopKitDetails(userSamples = listOf(LoopHolder(originalBpm = 0.0)))

        val attributes = GetSamplerModeAttrUseCase(SampleChopFactory(), context, store)(1, capture, null)

        assertEquals(SampleChopFactory().userSampleNoteKeyChops(90), attributes.keyChops)
    }
}
