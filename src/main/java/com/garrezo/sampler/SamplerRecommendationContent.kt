/*
 * Renders the sampler's recommendation screen and trial dialog from the view model's compose
 * state, each only while its state says so. Callbacks send user actions back to the fragment.
 * Preview playback goes through the media player helper and the view model's previewPlaying flag,
 * while downloads and loads go to the view model and the fragment. Both unlock and the trial
 * call-to-action open the subscribe screen through the shared view model.
 */
package com.garrezo.sampler

import androidx.compose.runtime.Composable
import com.garrezo.sampler.compose.RecommendationScreen
import commonui.QuickInfoDialog
import project.ProjectAction

class SamplerRecommendationContent(
    private val composeViewState: SamplerViewModel.ComposeViewState,
    private val fragment: SamplerFragment,
) {

    @Composable
    fun Content() {
        // Visibility comes only from state, so closing the screen happens when the view model
        // clears this flag.
        if (composeViewState.recommendedViewState.showRecommendationScreen) {
            // Dismiss and next both stop playback. If the fragment has no context, the download
            // callback does nothing, because no files directory path is available.
            RecommendationScreen(
                imageLoader = fragment.imageLoaderCompose,
                suggestedSamplerKitList = composeViewState.recommendedViewState.suggestedSamplerKits,
                onDismiss = {
                    fragment.samplerViewModel.closeRecommendationScreen()
                    fragment.mediaPlayerHelper.stop()
                },
                onPreview = {
                    fragment.mediaPlayerHelper.onPlay(it)
                    fragment.samplerViewModel.previewPlaying(true)
                },
                onNext = {
                    fragment.mediaPlayerHelper.stop()
                    fragment.samplerViewModel.previewPlaying(false)
                },
                onDownloadSamplerKit = {
                    fragment.context?.filesDir?.absolutePath?.let { filesDirPath ->
                        fragment.samplerViewModel.downLoadSamplerKit(
                            loopKit = it,
                            fileDirAbsolutePath = filesDirPath
                        )
                    }
                },
                onLoadSamplerKit = {
                    fragment.mediaPlayerHelper.stop()
                    composeViewState.recommendedViewState.musicalKeyScale?.let { key ->
                        fragment.projectStateDataStore.isSamplerLockKeyEnabled = true
                        // The key-lock flag and target key are set in the data store and written
                        // to the fragment before onTrackLoad runs.
                        fragment.projectStateDataStore.targetLockKey = key
                        fragment.writeIsSamplerKeyLocked(true)
                    }
                    // Without a key, the track loads with no key lock.
                    fragment.onTrackLoad(
                        factorySamplerKitToLoad = it,
                        trackSelected = fragment.currentTrack
                    )
                    fragment.samplerViewModel.closeRecommendationScreen()
                },
                downloadInProgress = composeViewState.recommendedViewState.downloadInProgress,
                downloadProgress = composeViewState.recommendedViewState.downloadProgress,
                previewPlaying = composeViewState.recommendedViewState.previewPlaying,
                downloadComplete = composeViewState.recommendedViewState.downloadComplete,
                infoTitle = composeViewState.recommendedViewState.infoTitle,
                infoBody = composeViewState.recommendedViewState.infoBody,
                showTimeoutError = composeViewState.recommendedViewState.showNetworkError,
                onUnlock = {
                    fragment.sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
                    fragment.samplerViewModel.closeRecommendationScreen()
                }
            )
        }

        // The dialog shows whenever a trial message exists, and its title comes from trialTitle.
        if (composeViewState.trialDialog.trialMessage != null) {
            // The call-to-action closes the dialog after requesting the subscribe screen and does
            // not start YouTube sampling.
            QuickInfoDialog(
                composeViewState.trialDialog.trialTitle,
                null,
                onDismiss = {
                    fragment.samplerViewModel.closeTrialDialog()
                    if (fragment.startingYouTubeSamplingTrial) {
                        // Dismissing resumes YouTube sampling only when the fragment has flagged
                        // that a sampling trial was being started.
                        fragment.startYouTubeSampling()
                    }
                },
                stringMsg = composeViewState.trialDialog.trialMessage,
                ctaText = R.string.subscribe,
                onCta = {
                    fragment.sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
                    fragment.samplerViewModel.closeTrialDialog()
                }
            )
        }
    }
}
