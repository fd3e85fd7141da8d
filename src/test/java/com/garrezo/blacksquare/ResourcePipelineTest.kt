package com.garrezo.blacksquare

import androidx.appcompat.app.AppCompatActivity
import com.garrezo.lyrics.databinding.WordItemLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcePipelineTest {

    @Test
    fun appLayoutInflatesWithAppThemeAndLibraryResourcesResolve() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = WordItemLayoutBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)

        assertNotNull(activity.findViewById(com.garrezo.lyrics.R.id.wordTv))
        assertEquals("BlackSquare", activity.getString(R.string.app_name))
        assertNotNull(activity.getString(com.google.android.material.R.string.character_counter_pattern))
    }
}
