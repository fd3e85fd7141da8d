/*
 * Shows a video link in a WebView with autoplay. The link comes in on the launching intent under
 * VIDEO_URL, which newIntent sets. onCreate turns the link into an embed URL and loads it. The
 * WebViewClient sends every later navigation through the same rewrite.
 */
package com.garrezo.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.Player
import com.garrezo.profile.databinding.ActivityVideoPlayerBinding

class VideoPlayerActivity: AppCompatActivity(), Player.Listener {

    companion object {
        const val VIDEO_URL = "video_url"
        /**
         * Callers should build the intent here so the link sits under the key that onCreate reads.
         */
        fun newIntent(context: Context, videoUrl: String): Intent =
            Intent(context, VideoPlayerActivity::class.java).putExtra(VIDEO_URL, videoUrl)
    }

    lateinit var binding: ActivityVideoPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This is null when the extra is missing; then nothing loads and navigation is left to the
        // WebView.
        val link = intent?.extras?.getString(VIDEO_URL)
        binding.webView.settings.apply {
            // This is set before the first loadUrl below, so that page already loads with scripts
            // allowed.
            javaScriptEnabled = true
        }
        link?.let {
            val url = createYouTubeUrl(it)
            binding.webView.loadUrl(url)
        }
        binding.webView.webViewClient = object : WebViewClient() {
            // Rewrites only when an extra was given: every navigation is rebuilt as an embed URL,
            // and returning true then keeps the WebView from also loading the requested URL.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                link?.let {
                    val youTubeUrl = createYouTubeUrl(url)
                    binding.webView.loadUrl(youTubeUrl)
                }
                return link != null
            }
        }
        binding.closeButton.setOnClickListener { finish() }
    }

    // Turns a youtu.be or watch?v= link into an autoplaying embed URL.
    private fun createYouTubeUrl(videoUrl: String): String {
        val uri = Uri.parse(videoUrl)
        val videoId: String? = if (videoUrl.contains("youtu.be")) {
            uri.lastPathSegment
        } else {
            uri.getQueryParameter("v")
        }
        // A link in neither form gives a null id, which the string template writes as the text
        // null.
        return "https://www.youtube.com/embed/${videoId}?autoplay=1&rel=0"
    }

}
