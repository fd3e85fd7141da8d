package com.garrezo.sampler

import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import com.anggrayudi.storage.SimpleStorageHelper
import com.garrezo.design.ToggleButtonGroupExtensions
import com.garrezo.engine.Engine
import com.garrezo.managers.FeatureManager
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.utility.BpmUtils
import com.garrezo.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder
import project.CurrentScreen
import project.ProjectAction
import sampler.LoopHolder
import views.SampleEditView
import views.SamplerBririZaView

@AndroidEntryPoint
class SamplerFragment : Hilt_SamplerFragment(),
    SamplerBririZaView.PianoKeyListener, LoadLoopSampleItem.LoopSampleClickListener,
    SampleEditView.WaveformListener, LoopsExtraBottomSheet.LoopTrackListener,
    Engine.ChangeStateForSamplerListener, MainViewModel.SamplerUndoListener {

    /**
     * Null whenever no view exists, so callers reach it through safe calls.
     */
    internal var binding: SamplerScreenLayoutBinding? = null

    private var currentTrackMusicalKey: String? = null
    private var currentTrackPlaybackRate: Double? = null
    private var isCurrentTrackAMonophonyKit: Boolean = false
    private var isPlaying: Boolean = false

    private var loopLoaded: LoopHolder? = null


    //youtube sampling
    internal var startingYouTubeSamplingTrial = false


    private lateinit var loopsBottomSheet: LoopsExtraBottomSheet

    private lateinit var storageHelper : SimpleStorageHelper
    private var keyAndRateDisplayTitle: String = ""
    /**
     * Read once from BpmUtils.projectTempo when the fragment is constructed.
     */
    private var bpm: Long = BpmUtils.projectTempo

    private var timeStretchSample:MutableMap<Int, Boolean> = mutableMapOf()

    private var preChopSampleTrack:MutableMap<Int, Boolean> = mutableMapOf()

    private var getScaleMenuItems = false

    private var currentScreen: CurrentScreen

    // <editor-fold desc="CurrentState">
    internal var currentTrack: Int = 0
    private var editMode: Int = 0
    // </editor-fold>

    private fun onKit517Click(fragment: SamplerFragment, it: View) {
        fragment.browseSamplerKit(517)
    }

    private fun onKit313Click(fragment: SamplerFragment, it: View) {
        fragment.browseSamplerKit(313)
    }

    private fun onZoomInClick(binding: SamplerScreenLayoutBinding, it: View) {
        binding.sampleEdit.onZoomIn()
    }

    private fun onZoomOutClick(binding: SamplerScreenLayoutBinding, it: View) {
        binding.sampleEdit.onZoomOut()
    }

    private fun onSoloClick(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, it: View) {
        fragment.soloSoundFromSampler(fragment.currentTrack, 200)
        // The background is rebuilt after the solo call so it reflects the new solo state. It
        // reads the state of currentScreen.selectedChannel, while solo is applied to currentTrack.
        binding.soloBtn.background = fragment.samplerHelper.getSoloBtnBackground(
            fragment.projectStateDataStore.getSamplerSoloState(fragment.currentScreen.selectedChannel),
            true, fragment.currentScreen
        )
    }

    private fun onTapTempoTouch(
        binding: SamplerScreenLayoutBinding,
        fragment: SamplerFragment,
        view: View,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                binding.tapTempoBtn.isPressed = true
                fragment.tapInTemp()
            }

            MotionEvent.ACTION_UP -> {
                binding.tapTempoBtn.isPressed = false
            }
        }
        // Returning true claims the whole gesture, so ACTION_UP is delivered here and the pressed
        // state set on ACTION_DOWN gets cleared. Other actions are consumed without effect.
        return true
    }

    private fun onTempoUpdateClick(fragment: SamplerFragment, it: View) {
        // bpm is held as a Long and narrowed with toInt() for the project tempo.
        fragment.sharedViewModel.updateProjectTempo(fragment.bpm.toInt(), fragment.isPlaying)
        fragment.showToast("Tempo Updated!")
    }

    private fun onLoadLoopClick(fragment: SamplerFragment, it: View) {
        // Without access to loop loading, the subscribe screen is shown instead of the folder
        // picker.
        if (fragment.featureManager.userHasAccess(FeatureManager.RestrictedFeatures.SamplerLoadLoop)) {
            fragment.storageHelper.openFolderPicker()
        } else {
            fragment.sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
        }
    }

    private fun onLoopsMenuClick(fragment: SamplerFragment, it: View) {
        // The sheet is one reused instance, and showing it while it is already added would throw.
        // Repeated taps are ignored instead.
        if (!fragment.loopsBottomSheet.isAdded) {
            fragment.loopsBottomSheet.show(
                fragment.requireActivity().supportFragmentManager,
                "LoopsExtraBottomMenu"
            )
        }
    }

    private fun onYouTubeSearchClick(fragment: SamplerFragment, it: View) {
        fragment.samplerViewModel.toggleYouTubeSearchView(true)
    }

    private fun onBrowseSelectorClick(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, it: View) {
        fragment.setStateBrowsingToSelectorBoxes(binding)
    }

    private fun onBackFromSelectorClick(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, it: View) {
        fragment.setStateAfterBrowsingBackFromSelectorBoxes(binding)
    }

    /**
     * editMode is stored before it is passed to the view. An id not listed here leaves editMode
     * and the markers unchanged.
     */
    private fun onEditModeChecked(binding: SamplerScreenLayoutBinding, fragment: SamplerFragment, group: RadioGroup, i: Int) {
        when (i) {
            binding.startModeRadioBtn.id -> {
                fragment.editMode = 15
                binding.sampleEdit.onUpdateMarkers(fragment.editMode)
            }

            binding.endModeRadioBtn.id -> {
                fragment.editMode = 16
                binding.sampleEdit.onUpdateMarkers(fragment.editMode)

            }

            binding.lockModeRadioBtn.id -> {
                fragment.editMode = 17
                binding.sampleEdit.onUpdateMarkers(fragment.editMode)
            }
        }
    }

    private fun onChoppedCheckedChange(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, buttonView: CompoundButton, isChecked: Boolean) {
        fragment.writeSamplerTrackIsChoppedChecked(isChecked)
        binding.sampleEdit.setChopEnabled(isChecked)
        // Turning chop on redraws the waveform only if a loop is loaded. Turning it off clears the
        // waves and hides the progress layout so no spinner remains over the cleared view.
        if (isChecked) {
            binding.samplerModeAnimation.visibility = View.GONE
            fragment.loopLoaded?.let { fragment.samplerViewLoader(it, true) }
        } else {
            binding.sampleEdit.clearAudioWaves()
            binding.samplerModeAnimation.visibility = View.VISIBLE
            binding.loadingProgressLayout.visibility = View.INVISIBLE
        }
    }

    private fun onReverseCheckedChange(binding: SamplerScreenLayoutBinding, buttonView: CompoundButton, isChecked: Boolean) {
        binding.sampleEdit.setReverseEnabled(isChecked)
    }

    private fun onPreChopCheckedChange(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, buttonView: CompoundButton, isChecked: Boolean) {
        fragment.preChopSampleTrack[fragment.currentTrack] = isChecked
        fragment.writeSamplerTrackPreChop(isChecked)
        binding.sampleEdit.setIsSamplePreChopped(isChecked)
    }

    private fun onTimeStretchCheckedChange(fragment: SamplerFragment, binding: SamplerScreenLayoutBinding, buttonView: CompoundButton, isChecked: Boolean) {
        // Per-track flags are keyed by currentTrack. A track never toggled has no entry in the
        // map.
        fragment.timeStretchSample[fragment.currentTrack] = isChecked
        fragment.refreshSelectorBoxes(binding)
        fragment.writeSamplerTrackEnableTimeStretch(isChecked)
        val isCurrentTrackAMonophonyKit = fragment.isCurrentTrackAMonophonyKit
        val currentTrackMusicalKey = fragment.currentTrackMusicalKey
        val currentTrackPlaybackRate = fragment.currentTrackPlaybackRate
        // The label is rebuilt with the new stretch flag and the track's current key and rate.
        // This runs after refreshSelectorBoxes and after the flag is persisted.
        fragment.setKeyAndRateBtnText(
            isChecked,
            isCurrentTrackAMonophonyKit,
            currentTrackPlaybackRate,
            currentTrackMusicalKey
        )
    }

    private fun onLockKeyClick(fragment: SamplerFragment, it: View) {
        it.background =
            fragment.samplerHelper.getLockBtnBackground(true, fragment.currentTrack)
        fragment.writeIsSamplerKeyLocked(fragment.projectStateDataStore.isSamplerLockKeyEnabled)
    }

    private fun onStopCaptureClick(fragment: SamplerFragment, it: View) {
        fragment.stopCapturing()
    }

    private fun onStartCaptureClick(fragment: SamplerFragment, it: View) {
        fragment.startCapturing()
    }

    private fun onFetchKitsClick(fragment: SamplerFragment, it: View) {
        fragment.samplerViewModel.fetchRecommendedSamplerKits()
    }

    private fun onYouTubeSamplingClick(fragment: SamplerFragment, it: View) {
        if (fragment.featureManager.userHasAccess(FeatureManager.RestrictedFeatures.SplitScreenWorkFlow)) {
            fragment.startYouTubeSampling()
        } else {
            // The first tap without access only records the trial start and raises
            // startingYouTubeSamplingTrial; sampling does not open on that tap. Later taps open it
            // only while checkValidityAndUpdateTrialAlertMessage returns true.
            if (!fragment.samplerViewModel.isTrialStarted("KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE")) {
                fragment.samplerViewModel.startTrial(
                    "KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE",
                    "KEY_YOUTUBE_SAMPLING_TRIAL_LAST_ALERT_DATE"
                )
                fragment.startingYouTubeSamplingTrial = true
            } else if (fragment.samplerViewModel.checkValidityAndUpdateTrialAlertMessage(
                    "KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE",
                    "KEY_YOUTUBE_SAMPLING_TRIAL_LAST_ALERT_DATE"
                )
            ) {
                fragment.startYouTubeSampling()
            }
        }
    }

    /**
     * URLEncoder uses form encoding, so spaces become "+". For example, "lo fi drums" becomes
     * "lo+fi+drums".
     */
    internal fun searchYouTube(searchTerm: String) {
        // Create the search URL for YouTube
        val youtubeSearchUrl =
            "https://www.youtube.com/results?search_query=" + URLEncoder.encode(searchTerm, "UTF-8")

        // Load the search URL in the WebView
        binding?.webview?.loadUrl(youtubeSearchUrl)
    }


    /**
     * Does nothing while binding is null, that is, when no view exists.
     */
    internal fun startYouTubeSampling() {
        binding?.let {
            if (it.webview.url != null) {
                it.webview.onResume()
            } else {
                it.webview.loadUrl("https://www.youtube.com/")
            }
            it.webview.loadUrl("https://www.youtube.com/")
            onSamplingTrackReady(true)
            setupSplitScreenMode(true)
        }
    }


    /**
     * These are the controls that setStateAfterBrowsingBackFromSelectorBoxes restores; keep the
     * two lists in step.
     */
    private fun setStateBrowsingToSelectorBoxes(binding: SamplerScreenLayoutBinding) {
        refreshSelectorBoxes(binding)
        binding.keySelectorInclude.changeKeyRateRadioGroup.visibility = View.VISIBLE
        binding.lockBtn.visibility = View.GONE
        binding.loadBtn.visibility = View.GONE
        binding.keyBtn.visibility = View.GONE
        binding.sampleList.visibility = View.GONE
        binding.tapTempoLayout.visibility = View.GONE
    }

    private fun refreshSelectorBoxes(binding: SamplerScreenLayoutBinding) {
        // getScaleMenuItems picks which menu list fills the buttons. Labels are shortened before
        // display.
        ToggleButtonGroupExtensions.setTextOfAllChildren(
            binding.keySelectorInclude.changeKeyRateRadioGroup,
            samplerHelper.shortenKeyRateMenuItemForDisplay(
                samplerHelper.getScaleOrRateMenuItems(getScaleMenuItems)
            )
        )

        // "Normal" is looked up by its short form "Norm"
        val displayScaleOrRate = if (keyAndRateDisplayTitle == "Normal") "Norm" else keyAndRateDisplayTitle

        ToggleButtonGroupExtensions.setRadioBtnSelection(
            binding.keySelectorInclude.changeKeyRateRadioGroup,
            samplerHelper.getKeyOrRateFullNameFromSelectedValue(displayScaleOrRate)
        )
    }



    private fun setStateAfterBrowsingBackFromSelectorBoxes(binding: SamplerScreenLayoutBinding) {
        binding.keySelectorInclude.changeKeyRateRadioGroup.visibility = View.GONE
        // Modes are compared with the current string resources, so the stored mode must match that
        // resource text. A mode matching none of these, or a track with no entry, leaves the
        // controls as the browsing state hid them.
        when (projectStateDataStore.samplerModeForTrack[currentTrack]) {
            requireContext().getString(R.string.phrase), requireContext().getString(R.string.chord), requireContext().getString(R.string.monophony) -> {
                binding.lockBtn.visibility = View.VISIBLE
                binding.loadBtn.visibility = View.VISIBLE
                binding.keyBtn.visibility = View.VISIBLE
                binding.sampleList.visibility = View.VISIBLE
                binding.tapTempoLayout.visibility = View.INVISIBLE
            }

            requireContext().getString(R.string.userSample) -> {
                binding.lockBtn.visibility = View.VISIBLE
                binding.loadBtn.visibility = View.VISIBLE
                binding.keyBtn.visibility = View.VISIBLE
                binding.sampleList.visibility = View.GONE
                binding.tapTempoLayout.visibility = View.VISIBLE
            }
        }
    }

}
