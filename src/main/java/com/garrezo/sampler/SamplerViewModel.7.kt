package com.garrezo.sampler

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.sampler.model.SamplerModeAttributes
import sampler.InstalledApps
import sampler.LoopKitDetails
import sampler.SampleChop

class SamplerViewModel : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {
    /**
     * lateinit, so reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var categories: List<String>
    private lateinit var searchTerms: Map<String, List<String>>

    /**
     * Defaults describe a fresh screen: time stretch, one-shot and pre-chop start on, key lock and
     * chop start off. A null field means no value has been set yet. The LinkedHashMap default
     * keeps installed apps in insertion order.
     */
    data class ViewState(
        val mode: String? = null,
        val playBackRate: Double? = null,
        val timeStretch: Boolean? = true,
        val key: String? = null,
        val isKeyLocked: Boolean? = false,
        val isChopChecked: Boolean? = false,
        val oneShot: Boolean? = true,
        val preChop: Boolean? = true,
        val sampleChops: SampleChop? = null,
        val keyLockDrawable: Drawable? = null,
        val samplerKitToLoad: LoopKitDetails? = null,
        val isAUserKit: Boolean = false,
        val samplerModeAttributes: SamplerModeAttributes? = null,
        val changingKitFromBrowsing: Boolean = false,
        val isShowingKeyOrRateSelectorBoxes: Boolean = false,
        val samplingReady: Boolean = false,
        // Installed apps keyed by name
        val installedApps: Map<String, InstalledApps> = LinkedHashMap()
    )

    /**
     * trialTitle holds a string resource id, not text.
     */
    data class TrialDialog(
        val trialMessage: String? = null,
        val trialTitle: Int = R.string.trial_title
    )

    /**
     * YouTubeSearch
     *
     * Holds the list of search categories, the search terms per category,
     * and whether the search view is shown.
     */
    data class YouTubeSearch(
        val categories: List<String> = emptyList(),
        val searchTerms: Map<String, List<String>> = emptyMap(),
        val showView: Boolean = false
    )

}
