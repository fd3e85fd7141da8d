package com.garrezo.sampler

import androidx.compose.runtime.Composable
import com.garrezo.sampler.compose.RecommendationScreen
import commonui.QuickInfoDialog
import project.ProjectAction

class SamplerRecommendationContent(
    private val composeViewState: SamplerViewModel.ComposeViewState,
    private val fragment: SamplerFragment,
) {

    /**
     * Both overlays are driven only by view-state flags.
     */
    @Composable
    fun Content() {
        if (composeViewState.recommendedViewState.showRecommendationScreen) {
            // Preview start and stop keep the media player and the view-model preview flag in
            // step, and closing also stops playback. A download is skipped when the fragment has
            // no context.
            RecommendationScreen(
                imageLoader = fragment.imageLoaderCompose,
                samplerKits = composeViewState.recommendedViewState.suggestedSamplerKits,
                close = {
                    fragment.samplerViewModel.closeRecommendationScreen()
                    fragment.mediaPlayerHelper.stop()
                },
                previewSampler = {
                    fragment.mediaPlayerHelper.onPlay(it)
                    fragment.samplerViewModel.previewPlaying(true)
                },
                stopSampler = {
                    fragment.mediaPlayerHelper.stop()
                    fragment.samplerViewModel.previewPlaying(false)
                },
                downloadSamplerKit = {
                    fragment.context?.filesDir?.absolutePath?.let { filesDirPath ->
                        fragment.samplerViewModel.downLoadSamplerKit(
                            samplerKit = it,
                            destinationPath = filesDirPath
                        )
                    }
                },
                setSamplerKitAndKey = {
                    fragment.mediaPlayerHelper.stop()
                    composeViewState.recommendedViewState.musicalKeyScale?.let { key ->
                        fragment.projectStateDataStore.isSamplerLockKeyEnabled = true
                        // Reached only when a musical key is known. The lock flag, target key and
                        // written lock state are all set before the track loads.
                        fragment.projectStateDataStore.targetLockKey = key
                        fragment.writeIsSamplerKeyLocked(true)
                        // Without a key, no track is loaded, but the screen still closes
                        // afterwards.
                        fragment.onTrackLoad(
                            sampleAbsolutePath = it,
                            currentTrackInView = fragment.currentTrack
                        )
                    }
                    fragment.samplerViewModel.closeRecommendationScreen()
                },
                downloadInProgress = composeViewState.recommendedViewState.downloadInProgress,
                downloadProgress = composeViewState.recommendedViewState.downloadProgress,
                previewInProgress = composeViewState.recommendedViewState.previewPlaying,
                downloadComplete = composeViewState.recommendedViewState.downloadComplete,
                infoTitle = composeViewState.recommendedViewState.infoTitle,
                infoBody = composeViewState.recommendedViewState.infoBody,
                showNetworkError = composeViewState.recommendedViewState.showNetworkError,
                subscribe = {
                    fragment.sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
                    fragment.samplerViewModel.closeRecommendationScreen()
                }
            )
        }

        // Shown whenever there is a trial message. Subscribing also closes it.
        if (composeViewState.trialDialog.trialMessage != null) {
            QuickInfoDialog(
                composeViewState.trialDialog.trialTitle,
                null,
                close = {
                    fragment.samplerViewModel.closeTrialDialog()
                    if (fragment.startingYouTubeSamplingTrial) {
                        // Closing continues into YouTube sampling only when the trial was started
                        // for it.
                        fragment.startYouTubeSampling()
                    }
                },
                body = composeViewState.trialDialog.trialMessage,
                acceptMessage = R.string.subscribe,
                subscribe = {
                    fragment.sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
                    fragment.samplerViewModel.closeTrialDialog()
                }
            )
        }
    }
}
