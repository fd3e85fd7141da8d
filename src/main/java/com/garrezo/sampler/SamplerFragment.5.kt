package com.garrezo.sampler

import android.os.CountDownTimer
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.garrezo.engine.Engine
import com.garrezo.log.ErrorReporting
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.RandomUtils
import com.garrezo.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.SampleChop
import views.SampleEditView
import views.SamplerBririZaView

@AndroidEntryPoint
class SamplerFragment : Fragment(),
    SamplerBririZaView.PianoKeyListener, LoadLoopSampleItem.LoopSampleClickListener,
    SampleEditView.WaveformListener, LoopsExtraBottomSheet.LoopTrackListener,
    Engine.ChangeStateForSamplerListener, MainViewModel.SamplerUndoListener {

    internal var binding: SamplerScreenLayoutBinding? = null

    private var countDownTimer: CountDownTimer? = null
    private var samplingInProgress = false
    private var loadingEmptySamplerKitForSampling = false
    private var loopLoaded: LoopHolder? = null

    internal var userSampleAbsolutePath: String? = null
    private var userSample: String? = null
    internal var currentTrack = 0
    private var savedKeyChops: SampleChop? = null

    private fun setSamplerAttributes(viewState: SamplerViewModel.ViewState, binding: SamplerScreenLayoutBinding) {
        // Nothing on the screen changes when the view state carries no mode attributes.
        viewState.samplerModeAttributes?.let {
            binding.samplingTopMainControls.isVisible = it.showTopSamplingControls
            binding.samplingBottomMainControls.isVisible = it.showBottomSamplingControls
            if (it.showBottomSamplingControls) {
                binding.keySelectorInclude.changeKeyRateRadioGroup.isVisible = false
            }
            binding.samplerBottomMainControls.isVisible = it.showBottomMainControls
            binding.samplerTopMainControls.isVisible = it.showTopMainControls
            // isChopChecked is nullable. Null hides the chop group and the volume group, but still
            // allows the suggested-kit button.
            binding.chopModeGroupLayout.isVisible = viewState.isChopChecked == true
            binding.suggestedKitBtn.isVisible = currentTrack > 1 && viewState.isChopChecked != true
            binding.volumeGroup.isVisible = viewState.isChopChecked == false && !it.showTopSamplingControls
            binding.coverArt.isVisible = it.showCoverArt
            if (binding.keySelectorInclude.changeKeyRateRadioGroup.visibility != View.VISIBLE) {
                binding.loadAndKeyGroup.isVisible = it.showLoadAndKeyControls
                binding.sampleList.isVisible = it.showModeListView
                binding.tapTempoLayout.isVisible = it.showTapTempoControls
            }
            if (it.emptyState) {
                createNewTrack(currentTrack)
                setStateAfterBrowsingBackFromSelectorBoxes(binding)
            }
            if (viewState.key != null) {
                projectStateDataStore.targetLockKey = viewState.key
            }

            // Assigned even when null, so a previous loop is cleared.
            loopLoaded = it.loopHolder

            // The animation shows only when the flag is explicitly true and chop mode is
            // explicitly off.
            setLottieAnimationForMode(it.lottieAnimIsVisible == true && viewState.isChopChecked == false, it.lottieAnimRes)

            setPositionOfSelectedMode(it.selectedPosition)

            this.binding?.sampleEdit?.setTrackChannel(currentTrack)
            it.loopHolder?.fileName?.let { fileName ->
                this.binding?.sampleEdit?.setSampleFileName(fileName)
            }
            // Falls back to the project tempo when there is no loop or the loop has no original
            // BPM.
            this.binding?.sampleEdit?.setLoopSampleOriginalBpm(it.loopHolder?.originalBpm ?: BpmUtils.getProjectTempo())
            it.loopHolder?.durationInMilliSec?.let { duration ->
                this.binding?.sampleEdit?.setLoopSampleDuration(duration)
            }
            if (it.keyChops.isNotEmpty()) {
                this.binding?.sampleEdit?.initializeSampleChopKeys(it.keyChops)
            }

            samplerViewLoader(
                it.loopHolder,
                it.preloadLoopIntoViewer,
                viewState.samplerKitToLoad,
                viewState.changingKitFromBrowsing
            )
        }
    }

    private fun setupSplitScreenMode(isSplitScreen: Boolean) {
        binding?.webview?.isVisible = isSplitScreen
        adjustConstraintsForSplitScreen(isSplitScreen)
        // Media projection permission is requested only when entering split screen.
        if (isSplitScreen) {
            getPermissionMediaProjectionService()
        }
    }

    private fun startCapturing() {
        binding?.stopSamplingBtn?.text = getString(R.string.stop)
        binding?.startSamplingBtn?.isEnabled = false
        // This guard stops a second start while capturing. Without permission, only a request is
        // made and samplingInProgress stays false.
        if (!samplingInProgress) {
            if (isRecordAudioPermissionGranted()) {
                startSamplingTimer()
                binding?.startSamplingBtn?.background = requireContext().getDrawable(R.drawable.square_default_list_item_selected_state)
                samplingInProgress = true
                samplerExternalApp.startCapturing()
            } else requestRecordAudioPermission()
        }
        val extra = mapOf("member" to "member using internal sampling")
        analytics.logCustomEvent("internal_sampling", extra)
    }

    private fun startSamplingTimer() {
        // Cancelling first keeps an older timer from also calling stopCapturing.
        countDownTimer?.cancel()
        // Runs for 60 s with 1 s ticks; for example, 45999 ms left gives 45 s, shown as "00:45".
        // onFinish stops the capture at the limit.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                binding?.timerTextView?.let {
                    it.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
                }
            }

            override fun onFinish() {
                binding?.timerTextView?.text = "00:00"
                stopCapturing()
            }
        }
        countDownTimer?.start()
    }

    private fun stopCapturing() {
        binding?.startSamplingBtn?.isEnabled = true
        setupSplitScreenMode(false)
        binding?.webview?.onPause()
        // If no capture is running, this acts as the exit button and reloads the last loaded kit
        // through onSamplingTrackReady(false).
        if (samplingInProgress) {
            countDownTimer?.cancel()
            binding?.startSamplingBtn?.background = requireContext().getDrawable(R.drawable.default_app_button_square_corners)
            samplingInProgress = false
            samplerHelper.setSamplingReady(false)
            // State flags are reset before this call, so a failure is only reported and leaves the
            // screen out of capture mode.
            try {
                onFinishedSampling(samplerExternalApp.stopCapturing())
            } catch (e: Exception) {
                ErrorReporting.log(
                    "stopCapturing()",
                    "error stopCapturing()",
                    "SamplerFragment",
                    e
                )
            }
        } else {
            // Restores the previous kit instead of the empty sampling kit.
            onSamplingTrackReady(false)
        }
    }

    private fun processUserSample(bpm: Double?) {
        projectStateDataStore.samplerModeForTrack[currentTrack] = userSample
        // A null bpm is stored as 0.0 with hasOriginalBpm false; 92.0 is stored as 92.0 with
        // hasOriginalBpm true.
        val tempLoopHolder = samplerHelper.createTempLoopHolderForAUserSample(userSampleAbsolutePath, userSample).copy(
            originalBpm = bpm ?: 0.0,
            hasOriginalBpm = bpm != null
        )

        onTrackLoad(
            null,
            samplerHelper.createTempUseKit(
                listOf(tempLoopHolder),
                currentTrack.toString()
            ),
            trackSelected = currentTrack,
            false,
            true,
            false,
            null
        )
    }

    private fun onSamplingTrackReady(isReady: Boolean) {
        binding?.stopSamplingBtn?.text = getString(R.string.exit)
        val samplerMode: String = if (isReady) {
            requireContext().getString(com.garrezo.helpers.R.string.sampling)
        } else {
            samplerHelper.getModeKitUses(projectStateDataStore.lastLoadedSamplerKit)
        }

        // Set to true only when leaving sampling, so the reload counts as loading from the
        // project.
        projectStateDataStore.loadingSamplerKitFromProject = !isReady

        samplerHelper.setSamplingReady(isReady)
        val kitToUse: LoopKitDetails?
        if (isReady) {
            loadingEmptySamplerKitForSampling = true
            // A new user kit with a random 7-character id and one blank sample, used as the target
            // of the capture.
            kitToUse = LoopKitDetails(
                id = RandomUtils.getRandPassword(7),
                isUserKit = true,
                userSamples = listOf(LoopHolder())
            )
        } else {
            loadingEmptySamplerKitForSampling = false
            // Restores the chops saved before sampling started.
            savedKeyChops?.keyChops?.let {
                binding?.sampleEdit?.initializeSampleChopKeys(it)
            }
            kitToUse = projectStateDataStore.lastLoadedSamplerKit
        }
        // a kit whose first sample points to a user file is loaded as the in-progress kit
        val isUserSample: String? = kitToUse?.userSamples?.first()?.userFileAbsolutePath
        // When the first sample of the kit has a user file path, the kit is passed as the
        // in-progress kit and the factory slot is null; otherwise it is passed as the factory kit.
        // Exactly one of the two arguments is ever non-null.
        onTrackLoad(
            if (isUserSample == null) {
                kitToUse
            } else null,
            if (isUserSample == null) {
                null
            } else kitToUse,
            trackSelected = currentTrack,
            justSampled = false,
            loadingUserLoop = false,
            onSamplingTrackReadySetup = true,
            samplerMode
        )
    }

    private fun onFinishedSampling(durationOfSample: Long) {
        loadingEmptySamplerKitForSampling = false
        // Only the first captured sample is kept, with its duration set from the measured length;
        // for example, 12345L becomes 12345. If there are no samples, nothing is prepared.
        samplerExternalApp.samplingResults.resultingSamplerKit.userSamples?.firstOrNull()
            ?.copy(durationInMilliSec = durationOfSample.toInt())?.let {
                samplerViewModel.prepareSampledKit(
                    samplerExternalApp.samplingResults.resultingSamplerKit.copy(
                        userSamples = listOf(it)
                    ),
                    currentTrack = currentTrack,
                    userSample = requireContext().getString(com.garrezo.helpers.R.string.userSample),
                    sampleChops = samplerExternalApp.samplingResults.sampleChops,
                )
            }
    }

    private fun onTrackLoad(factorySamplerKitToLoad: LoopKitDetails? = null, inProgressSamplerKit: LoopKitDetails? = null, trackSelected: Int, justSampled: Boolean = false, loadingUserLoop: Boolean = false, onSamplingTrackReadySetup: Boolean = false, samplerMode: String? = null) {
       samplerViewModel.onTrackLoad(
            trackSelected = trackSelected,
            factorySamplerKitToLoad = factorySamplerKitToLoad,
            inProgressSamplerKit = inProgressSamplerKit,
            justSampled = justSampled,
            loadingUserLoop = loadingUserLoop,
            onSamplingTrackReadySetup = onSamplingTrackReadySetup,
            samplerMode = samplerMode,
        )
    }

}
