/*
 * Drives VideoPlayerActivity under Robolectric. It builds the launch intent from a short share
 * link and checks that the WebView loaded the embed form of that link. It then clicks close and
 * checks that the activity is finishing.
 */
package com.garrezo.profile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tutorial opens in VideoPlayerActivity's WebView as an embed URL; close finishes it. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    @Test
    fun tutorialOpensInTheWebViewAndCloses() {
        // The link's video id, abc123, is carried into the embed path, and autoplay=1 and rel=0
        // are appended as query parameters.
        val intent = VideoPlayerActivity.newIntent(RuntimeEnvironment.getApplication(), "https://youtu.be/abc123")
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        assertEquals("https://www.youtube.com/embed/abc123?autoplay=1&rel=0",
            shadowOf(activity.binding.webView).lastLoadedUrl)

        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
