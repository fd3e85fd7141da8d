package com.garrezo.managers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefManagerTest {

    @Test
    fun preferencesSharedByScreensAreKeptByANewInstance() {
        val context = RuntimeEnvironment.getApplication()
        SharedPrefManager(context).apply {
            saveCurrentPatternSelectedPrefs("P3")
            setSequencerSnapOption(false)
            setMenuEffectSelectedForSampler(2)
            setCurrentSelectedAutomationRadioButtonID(7)
            setDeleteSamplerPatternTrack(3)
        }

        val again = SharedPrefManager(context)
        assertEquals("P3", again.getCurrentPatternSelected())
        assertFalse(again.getSequencerSnapOption())
        assertEquals(2, again.getMenuEffectSelectedForSampler())
        assertEquals(7, again.getCurrentSelectedAutomationRadioButtonID())
        assertEquals(3, again.getDeleteSamplerPatternTrackPrefs())
    }
}
