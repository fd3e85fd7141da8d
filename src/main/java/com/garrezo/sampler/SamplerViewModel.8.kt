package com.garrezo.sampler

import androidx.lifecycle.ViewModel
import com.garrezo.domain.DownloadSamplerKitsUseCase
import sampler.LoopKitDetails

class SamplerViewModel: ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {

    /**
     * Every field has a default, so ComposeViewState() gives the starting state: no kits, no
     * recommendation screen, zero download progress.
     */
    data class ComposeViewState(
        val recommendedViewState: RecommendedViewState = RecommendedViewState(),
        val trialDialog: TrialDialog = TrialDialog(),
        val youTubeSearchView: YouTubeSearch = YouTubeSearch()
    )

    /**
     * infoTitle and infoBody hold Android string resource ids, not text.
     */
    data class RecommendedViewState(
        val suggestedSamplerKits: List<SuggestedSamplerKit> = emptyList(),
        val showRecommendationScreen: Boolean = false,
        val downloadProgress: Float = 0f,
        val musicalKeyScale: String? = null,
        val previewPlaying: Boolean = false,
        val downloadComplete: Boolean = false,
        val downloadInProgress: Boolean = false,
        val infoTitle: Int = R.string.info_title,
        val infoBody: Int = R.string.info_body,
        val showNetworkError: Boolean = false
    )

    /**
     * Kits default to the download call to action and to locked; previewUrl and samplerKit may
     * stay null.
     */
    data class SuggestedSamplerKit(
        val imageUrl: String,
        val genre: String,
        val mood: String,
        val instrumentType: String,
        val cta: String,
        val ctaMode: CtaMode = CtaMode.DownLoadSamplerKitRecommendation,
        val unlocked: Boolean = false,
        val callOut: String,
        val previewUrl: String? = null,
        val samplerKit: LoopKitDetails? = null
    )

    /**
     * Sealed with object cases, so a when over CtaMode can be exhaustive without an else branch.
     */
    sealed class CtaMode {
        object LoadSamplerKitRecommendation : CtaMode()
        object DownLoadSamplerKitRecommendation : CtaMode()
        object UnlockSamplerKitRecommendation : CtaMode()
    }

}
