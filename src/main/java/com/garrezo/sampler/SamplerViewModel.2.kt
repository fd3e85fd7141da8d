package com.garrezo.sampler

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.domain.DownloadSamplerKitsUseCase
import com.garrezo.helpers.SamplerHelper
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.FeatureTrialManager
import com.garrezo.managers.UserManager
import com.garrezo.sampler.domain.RecordedSamplerTrackDataUseCase
import com.garrezo.utility.updateState
import dagger.hilt.android.lifecycle.HiltViewModel
import effects.WriteEffectSettings
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import sampler.LoopKitDetails

@HiltViewModel
@SuppressLint("CheckResult")
class SamplerViewModel @Inject constructor(
    private val samplerScreenRepository: SamplerScreenRepository,
    internal val samplerHelper: SamplerHelper,
    private val userManager: UserManager,
    private val instrumentRackerReducer: InstrumentRackerReducer,
    private val sampleFileDownloadHelper: SampleFileDownloadHelper,
    private val featureTrialManager: FeatureTrialManager,
    private val recordedSamplerTrackDataUseCase: RecordedSamplerTrackDataUseCase,
    private val effectsStateRackSettingsReducer: EffectsStateRackSettingsReducer,
    private val downloadSamplerKitsUseCase: DownloadSamplerKitsUseCase,
    internal val projectStateDataStore: ProjectStateDataStore,
) : ViewModel(), DownloadSamplerKitsUseCase.DownloadListener {

    internal val _composeViewStateFlow = MutableStateFlow(ComposeViewState())

    fun fetchRecommendedSamplerKits() {
        viewModelScope.launch {
            val recordedSamplerTrackData = recordedSamplerTrackDataUseCase()
            val samplerKits = projectStateDataStore.allSamplerKits()
            val filteredSamplerKits: List<LoopKitDetails> =
                samplerKits.filter {
                    // A kit is kept only if its mood matches the recorded mood and its category is
                    // not already among the recorded instrument types. This avoids suggesting an
                    // instrument the user has already recorded.
                    it.mood == recordedSamplerTrackData.moodOfInstrumentsRecorded && !recordedSamplerTrackData.typesOfInstrumentsRecorded.contains(
                        it.category
                    )
                }
            val premiumSamplerKits = filteredSamplerKits.filter { !it.isFree() }
            val freeSamplerKits = filteredSamplerKits.filter { it.isFree() }
            // A null keysPlayedIn gives a null first key, so such a kit falls into the
            // different-key list unless leadTrackKeyScale is also null.
            val loopKitsPlayedInSameMoll =
                filteredSamplerKits.filter { it.keysPlayedIn?.firstOrNull() == recordedSamplerTrackData.leadTrackKeyScale }
            val loopKitsPlayedInDifferentMoll =
                filteredSamplerKits.filter { it.keysPlayedIn?.firstOrNull() != recordedSamplerTrackData.leadTrackKeyScale }
            val finalListOfSuggestedKits = mutableListOf<LoopKitDetails>()
            // Non-members get every free kit plus a random pick of premium kits
            if (!userManager.hasMembershipLevelAccess) {
                finalListOfSuggestedKits.addAll(freeSamplerKits)
                // Free kits are not capped, so a non-member's list can hold more than 50 kits.
                // Only the premium part is limited to a random 50.
                finalListOfSuggestedKits.addAll(premiumSamplerKits.shuffled().take(50))
            } else {
                // The same-key and different-key lists together hold every filtered kit exactly
                // once, so members get up to 50 of all filtered kits in random order.
                finalListOfSuggestedKits.addAll((loopKitsPlayedInSameMoll + loopKitsPlayedInDifferentMoll).shuffled().take(50))
            }
            val viewSamplerKits =
                finalListOfSuggestedKits.map { samplerKit ->
                    SuggestedSamplerKit(
                        samplerKit.imageUrl ?: "",
                        samplerKit.genre ?: "",
                        samplerKit.mood ?: "",
                        samplerKit.category ?: "",
                        if (!userManager.hasMembershipLevelAccess && !samplerKit.isFree()) "Unlock" else "Load",
                        when {
                            (!userManager.hasMembershipLevelAccess && !samplerKit.isFree()) -> CtaMode.UnlockSamplerKitRecommendation
                            // This check is reached only for kits the user may use. Locked premium
                            // kits always show Unlock, whether or not they are downloaded.
                            !samplerKit.hasBeenDownloaded -> {
                                CtaMode.DownLoadSamplerKitRecommendation
                            }

                            else -> CtaMode.LoadSamplerKitRecommendation
                        },
                        userManager.hasMembershipLevelAccess || samplerKit.isFree(),
                        samplerHelper.getCallOutForSuggestedKits(samplerKit.category),
                        samplerKit.previewUrl,
                        samplerKit
                    )
                }
            // Each fetch replaces the whole recommendation list instead of merging with the
            // previous one.
            _composeViewStateFlow.updateState { state ->
                state.copy(
                    recordedSamplerTrackData = recordedSamplerTrackData,
                    recommendedSamplerKits = viewSamplerKits
                )
            }
        }
    }

    fun isTrialStarted(key: String): Boolean = featureTrialManager.isTrialStarted(key)
    fun startTrial(trialStartDateKey: String, trialLastAlertDateKey: String) =
        updateTrialMsg(featureTrialManager.startTrial(trialStartDateKey, trialLastAlertDateKey))

    fun checkValidityAndUpdateTrialAlertMessage(
        trialStartDateKey: String,
        trialLastAlertDateKey: String
    ): Boolean {
        // The message is stored even when no alert is shown, so a null message clears any earlier
        // one.
        val (showAlert, alertMessage) = featureTrialManager.checkAndShowAlert(
            trialStartDateKey,
            trialLastAlertDateKey
        )
        updateTrialMsg(alertMessage)
        return showAlert
    }

    /**
     * The state change runs in a launched coroutine, so it may land after the calling function has
     * already returned.
     */
    private fun updateTrialMsg(message: String?) {
        viewModelScope.launch {
            _composeViewStateFlow.updateState { state -> state.copy(trialMessage = message) }
        }
    }

    fun closeTrialDialog() {
        viewModelScope.launch { _composeViewStateFlow.updateState { state -> state.copy(showTrialDialog = false) } }
    }

    fun downLoadSamplerKit(loopKit: LoopKitDetails, fileDirAbsolutePath: String) {
        viewModelScope.launch {
            // Download failures are only logged. No error state reaches the screen.
            runCatching {
                downloadSamplerKitsUseCase(fileDirAbsolutePath, listOf(loopKit))
            }.onFailure {
                ErrorReporting.log(
                    "downLoadSamplerKit",
                    "There was an error downloading sampler kit from recommendation screen",
                    "SamplerViewModel",
                    it
                )
            }
        }
    }

    fun closeRecommendationScreen() {
        viewModelScope.launch {
            _composeViewStateFlow.updateState { state -> state.copy(showRecommendationScreen = false) }
        }
    }

    fun updateDspEffect(writeSamplerDspSettings: WriteEffectSettings) {
        viewModelScope.launch {
            val effectChannel = writeSamplerDspSettings.channel
            val effectSettings = writeSamplerDspSettings.settings
            val currentScreen = writeSamplerDspSettings.currentScreen
            val updatingMaster = writeSamplerDspSettings.updatingMaster
            val updatingMute = writeSamplerDspSettings.updatingMute
            val muteValue = writeSamplerDspSettings.muteValue
            val projectDetails = samplerScreenRepository.writeDspEffects(
                effectChannel, effectSettings, currentScreen, updatingMaster, updatingMute, muteValue
            )
            // The refresh uses the project details returned by the write, so it reflects the
            // effect settings just stored.
            notifyProjectRefresh(projectDetails)
        }
    }

}
