/*
 * Drives a ten-fader mixer screen whose faders and mute buttons stand for drum pads, sampler
 * tracks, audio tracks or the three master buses, depending on the view picked in
 * MixerBottomSheet. A fader move turns its progress into a float and sets the native player volume
 * at once. After a 200 ms pause it writes the gain to MixingFragmentViewModel. A mute click goes
 * to the view model, whose MuteStatedUpdated event comes back here to silence or restore the
 * channel. Switching views or projects resends every channel's stored volume and mute state to the
 * view model. The flags changingViews, updatingMuteState, initializingChannels and isOnResumed
 * keep fader callbacks that arrive during these programmatic updates from being written back, and
 * MIDI input on the mapped gain key clears them all before driving the selected channel.
 */
package com.garrezo.mixing

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.AppDialog
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.ToggleButtonGroupExtensions.setRadioBtnSelection
import com.garrezo.design.databinding.TwoRowPatternSnapShotSelectorLayoutBinding
import com.garrezo.design.setBadge
import com.garrezo.helpers.PatternHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.SharedPrefManager
import com.garrezo.mixing.databinding.MixerScreenLayoutBinding
import com.garrezo.models.drums.DrumKit
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.MidiUtil
import com.garrezo.utility.ViewHelper
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import com.skydoves.balloon.showAlignBottom
import com.ss.svs.SegmentedVerticalSeekBar
import copyAndPaste.CopyDrums
import copyAndPaste.CopySampler
import dagger.hilt.android.AndroidEntryPoint
import effects.DSPEffectsTypes
import effects.WriteEffectSettings
import java.util.NoSuchElementException
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mixing.MixingView
import project.AudioTrack
import project.CurrentScreen
import project.DrumTrack
import project.MasterEffects
import project.ProjectAction
import project.SamplerTrack
import project.Screens
import project.Tracks
import timber.log.Timber
import kotlinx.coroutines.Job

/**
 * Also acts as the bottom sheet's listener, receiving onViewSelected and onPatternSnapShot, and as
 * the click listener for all ten mute buttons.
 */
@AndroidEntryPoint
class MixingFragment : Hilt_MixingFragment(R.layout.mixer_screen_layout), MixerBottomSheet.MixerViewTrackListener, View.OnClickListener {

    /**
     * Told the refreshed tracks, master effects and current pattern after each
     * NotifyProjectRefresh event; while it is null, nobody is told.
     */
    private var callback: DspEffectSettingsListener? = null
    fun setUpSettingsListener(listener: DspEffectSettingsListener) {
        callback = listener
    }

    /**
     * Set by onViewSelected. While it is true, onVolumeFaderSlide ignores fader changes until the
     * user touches a fader, a mute event is handled, or a mapped MIDI gain message arrives.
     */
    private var changingViews = false

    /**
     * The pending delayed write from onVolumeFaderSlide. It is replaced on every slide, so only
     * the last slide within 200 ms reaches the view model.
     */
    private var debounceJob: Job? = null
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager
    private val sharedViewModel: MainViewModel by activityViewModels()
    internal val mixerViewModel: MixingFragmentViewModel by viewModels()

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore
    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory
    @Inject
    lateinit var patternHelper: PatternHelper

    /**
     * Lives from onViewCreated to onDestroyView. Every access in this class goes through a safe
     * call, so callbacks that arrive after the view is gone do nothing.
     */
    private var _binding: MixerScreenLayoutBinding? = null
    private val binding get() = _binding
    /**
     * Last screen state from the shared view model; updateScreen copies it with the mixing screen,
     * the pattern and the mixer view filled in.
     */
    private var currentScreen = CurrentScreen()
    /**
     * The view whose channels the faders show now. Fader listeners and mute handling read it when
     * they run, and onViewSelected sets it before reloading channel state.
     */
    private var mixerView: MixingView = MixingView.Drums
    /**
     * Kit reported by engineData; only its pad to soundType pairs are used, for the drum labels.
     */
    private var drumKitLoaded = DrumKit()
    /**
     * Snapshot maps arrive with each mute event and are passed unchanged to the copy action when a
     * snapshot is confirmed.
     */
    private var drumPatternSnapshotList: Map<Int, Int> = mutableMapOf()
    private var samplerPatternSnapshotList: Map<Int, Int> = mutableMapOf()
    /**
     * Set when a mute click is sent. It is cleared when the mute event is handled or a channel
     * reload ends, and it blocks volume writes in between.
     */
    private var updatingMuteState = false
    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails
    /**
     * Project last seen; a different id reloads the current view's channels.
     */
    private var projectId: String? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binding comes first because addMixerChannels reads its views from _binding.
        _binding = MixerScreenLayoutBinding.bind(view)

        // A new sheet is made for each view creation, with this fragment as its listener.
        mixerBottomSheet = MixerBottomSheet(this)
        // Must run before setUpChannelListeners, which only attaches listeners to the faders
        // already in channels.
        addMixerChannels()

        setUpChannelListeners()

        binding?.mixerViewBtn?.setOnClickListener {
            mixerBottomSheet.show(requireActivity().supportFragmentManager, "MixerBottomSheet")
        }

        mixerViewModel.event.observe(viewLifecycleOwner) {
            when (it) {
                is MixingFragmentViewModel.Event.MuteStatedUpdated -> {
                    updateMixerMuteSettingAndState(it.muteState, it.channel)
                    drumPatternSnapshotList = it.drumPatternSnapshotList
                    samplerPatternSnapshotList = it.samplerPatternSnapshotList
                    // Both flags are cleared once the mute event is handled, so later fader
                    // slides write their volume again.
                    updatingMuteState = false
                    initializingChannels = false
                }
                is MixingFragmentViewModel.Event.NotifyProjectRefresh -> {
                    sharedViewModel.refreshProjectDetails(it.update, it.updatedProject)
                    // A missing project part is replaced by empty Tracks or MasterEffects, and a
                    // missing pattern by P1.
                    this.callback?.mixerSettingsChanged(it.updatedProject?.tracks ?: Tracks(), it.updatedProject?.projectMasterEffects ?: MasterEffects(), sharedPrefManager.getCurrentPatternSelected() ?: "P1")
                }
            }.exhaustive
        }

        sharedViewModel.engineData.observe(viewLifecycleOwner) {
            // Labels are not rebuilt here; the UI state observer or a view switch to Drums picks
            // up the new kit.
            drumKitLoaded = it.loadedDrumKit
        }

        sharedViewModel.sharedMainUIViewState.observe(viewLifecycleOwner) { state ->
            if (mixerView == MixingView.Drums) {
                setTrackNamesForDrums()
            }
            currentScreen = state.currentScreen
            // The first emission counts as a change whenever state.projectId is not null, since
            // projectId starts null.
            if(state.projectId != projectId) {
                projectId = state.projectId
                onViewSelected(mixerView)
            }

            // A MIDI message on the key mapped to mixer gain acts like a user fader move. All
            // blocking flags are cleared first so that onVolumeFaderSlide writes it.
            if(state.midiMessage.midiKey != null && state.midiMessage.midiKey == projectStateDataStore.mixerMidiGainMapKey) {
                changingViews = false
                updatingMuteState = false
                isOnResumed = false
                initializingChannels = false
                // Velocity becomes fader progress and then the same float a fader would produce.
                val volumeTruncated =
                    MidiUtil.convertMidiVelocityIntoGain(state.midiMessage.velocity)
                val floatValue =
                    EffectsConvertValueUtil.convertSeekKnobValueToFloat(volumeTruncated)
                // Goes to the selected channel, or channel 1 if none is selected. A screen other
                // than drums, sampler or song maps to the master view.
                onVolumeFaderSlide(
                    floatValue,
                    state.currentScreen.selectedChannel ?: 1,
                    when (state.currentScreen.screen) {
                        Screens.Drums -> MixingView.Drums
                        Screens.Sampler -> MixingView.Sampler
                        Screens.Song -> MixingView.Song
                        else -> MixingView.Master
                    }
                )
            }
        }

        // Start a coroutine in the lifecycle scope
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle launches the block in a new coroutine every time the
            // lifecycle is in the STARTED state (or above) and cancels it when it's STOPPED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Reflect the channel states of the view model on the faders and mute buttons
                _binding?.let { collectChannelStates(it) }
            }
        }
    }

    /**
     * Drops the binding and the view references in both maps so none outlive the view;
     * onViewCreated fills them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        channels.clear()
        channelMute.clear()
    }

    /**
     * Set on resume so onVolumeFaderSlide swallows the fader callbacks that follow, unless a MIDI
     * gain key is mapped.
     */
    private var isOnResumed = false
    override fun onResume() {
        super.onResume()
        isOnResumed = true
        // Channel state is resent before the screen is published; for Master and Song nothing is
        // resent.
        setInitialMixerState()
        updateScreen(mixerView)
        // Onboarding repeats on every resume until the flag is stored by the dismiss listener
        // below.
        if (!sharedPrefManager.hasShownMixerOnBoarding()) {
            mixingScreenOnBoarding()
        }
    }

    /**
     * Shows the mixer view tip under the view button, which relays to the channel 1 tip anchored
     * on the first fader. The shown flag is stored when the balloon returned by
     * relayShowAlignBottom is dismissed.
     */
    private fun mixingScreenOnBoarding() {
        binding?.let {
            val onBoardingTips = onBoardingBalloonFactory.mixingPageOnBoarding(requireContext(), this)
            onBoardingTips[OnBoardingBalloonFactory.MixingOnBoarding.MixerView.ordinal].relayShowAlignBottom(onBoardingTips[OnBoardingBalloonFactory.MixingOnBoarding.Channel1.ordinal], anchor = it.channel1).setOnBalloonDismissListener {
                sharedPrefManager.setShownMixerOnBoarding(true)
            }
            it.mixerViewBtn.showAlignBottom(onBoardingTips[OnBoardingBalloonFactory.MixingOnBoarding.MixerView.ordinal])
        }
    }

    /**
     * Native setters that take a float volume and the channel number; mixerVolume picks one by
     * view.
     */
    external fun setDrumPlayerVolume(volume: Float, soundChannelId: Int)
    external fun setSamplerPlayerVolume(volume: Float, soundChannelId: Int)
    external fun setAudioTrackPlayerVolume(volume: Float, soundChannelId: Int)

    private lateinit var mixerBottomSheet: MixerBottomSheet
    /**
     * Fader and mute button for each channel key 1 to 10, filled by addMixerChannels and emptied
     * in onDestroyView.
     */
    private val channels = mutableMapOf<Int, SegmentedVerticalSeekBar?>()
    private val channelMute = mutableMapOf<Int, ImageButton?>()

    /**
     * Null counts as unmuted and gets the volume icon.
     */
    fun getMuteState(isMuted: Boolean?): Drawable? {
        return if (isMuted == true) {
            ResourcesCompat.getDrawable(resources, R.drawable.mute_with_color, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_outline_volume_up_24, null)
        }
    }

    /**
     * Each fader listener captures its own channel key but reads mixerView when it fires, so the
     * same fader writes to whichever view is current.
     */
    private fun setUpChannelListeners() {
        for ((key, value) in channels) {
            value?.let {
                it.setOnBoxedPointsChangeListener(object : SegmentedVerticalSeekBar.OnValuesChangeListener {

                    override fun onProgressChanged(
                        segmentedPointsSeekBar: SegmentedVerticalSeekBar,
                        progress: Int
                    ) {
                        val floatValue = EffectsConvertValueUtil.convertSeekKnobValueToFloat(progress)
                        onVolumeFaderSlide(floatValue, key, mixerView)
                    }

                    override fun onStartTrackingTouch(segmentedPointsSeekBar: SegmentedVerticalSeekBar) {
                        // Touching a fader marks moves as coming from the user again, so the view
                        // switch block is lifted.
                        changingViews = false
                    }

                    override fun onStopTrackingTouch(segmentedPointsSeekBar: SegmentedVerticalSeekBar) {
                    }
                })
            }
        }
        _binding?.apply {
            channel1Mute.setOnClickListener(this@MixingFragment)
            channel2Mute.setOnClickListener(this@MixingFragment)
            channel3Mute.setOnClickListener(this@MixingFragment)
            channel4Mute.setOnClickListener(this@MixingFragment)
            channel5Mute.setOnClickListener(this@MixingFragment)
            channel6Mute.setOnClickListener(this@MixingFragment)
            channel7Mute.setOnClickListener(this@MixingFragment)
            channel8Mute.setOnClickListener(this@MixingFragment)
            channel9Mute.setOnClickListener(this@MixingFragment)
            channel10Mute.setOnClickListener(this@MixingFragment)
        }
    }

    /**
     * Matches the clicked view by reference to its channel number; any other view is ignored.
     */
    override fun onClick(view: View?) {
        _binding?.run {
            when (view) {
                channel1Mute -> updateMuteState(1)
                channel2Mute -> updateMuteState(2)
                channel3Mute -> updateMuteState(3)
                channel4Mute -> updateMuteState(4)
                channel5Mute -> updateMuteState(5)
                channel6Mute -> updateMuteState(6)
                channel7Mute -> updateMuteState(7)
                channel8Mute -> updateMuteState(8)
                channel9Mute -> updateMuteState(9)
                channel10Mute -> updateMuteState(10)
            }
        }
    }

    /**
     * Blocks volume writes until MuteStatedUpdated is handled. The view defaults to the one shown,
     * and resetMixerMuteSettings passes one explicitly.
     */
    private fun updateMuteState(channel: Int, mixingView: MixingView = mixerView ) {
        updatingMuteState = true
        mixerViewModel.onAction(MixingFragmentViewModel.Action.OnUpdateMuteState(MixingFragmentViewModel.Channel(channelId = channel), mixingView))
    }

    /**
     * Routes a volume to the native setter for the view; Song and Master both use the audio track
     * setter with the same channel number.
     */
    private fun mixerVolume(volume: Float, channel: Int, view: MixingView) {
        when (view) {
            MixingView.Drums -> setDrumPlayerVolume(volume, channel)
            MixingView.Sampler -> setSamplerPlayerVolume(volume, channel)
            MixingView.Song -> setAudioTrackPlayerVolume(volume, channel)
            MixingView.Master -> setAudioTrackPlayerVolume(volume, channel)
        }
    }

    /**
     * A null channel or null mute value does nothing. Muting writes the mute flag, sets the player
     * volume to 0 and records the channel in MixingHelper. Unmuting records the channel first,
     * restores the stored channel volume if one is found, and then writes the flag.
     */
    private fun updateMixerMuteSettingAndState(muteEnabled: Boolean?, channel: Int?) {
        channel?.let {
            if (muteEnabled == true) {
                changingViews = false
                onMuteSelected(true, it)
                mixerVolume(0.0f, it, mixerView)
                MixingHelper.trackMutedChannels(it, true, mixerView)
            } else if (muteEnabled == false) {
                changingViews = false
                MixingHelper.trackMutedChannels(it, false, mixerView)
                val floatValue = when(mixerView) {
                    // Drum volumes come from the channel map of drum track 1, while sampler and
                    // song use the track keyed by the channel.
                    MixingView.Drums -> (projectStateDataStore.projectState.tracks.drumTracks[1])?.dspChannelSetting?.get(it)?.effects?.gain?.channelVolume
                    MixingView.Sampler -> projectStateDataStore.projectState.tracks.samplerTracks[it]?.dspChannelSetting?.effects?.gain?.channelVolume
                    MixingView.Song -> projectStateDataStore.projectState.tracks.audioTracks[it]?.dspChannelSetting?.effects?.gain?.channelVolume
                    MixingView.Master -> getMasterChannelVolume(it)
                    else -> null
                }
                // With no stored volume, the native volume is not changed here.
                floatValue?.let { volume ->
                    mixerVolume(volume, it, mixerView)
                }
                onMuteSelected(false, it)
            }
        }
    }

    /**
     * Channels 1 to 3 are the drum, sampler and song master buses; any other channel gets 0.5.
     */
    private fun getMasterChannelVolume(chn: Int): Float {
        return when (chn) {
            1 ->  projectStateDataStore.projectState.projectMasterEffects.drumMasterEffects.gain.channelVolume
            2 ->  projectStateDataStore.projectState.projectMasterEffects.samplerMasterEffects.gain.channelVolume
            3 ->  projectStateDataStore.projectState.projectMasterEffects.audioTracksMasterEffects.gain.channelVolume
            else -> 0.5f
        }
    }

    /**
     * Counts the fader callbacks swallowed after a resume; see onVolumeFaderSlide.
     */
    private var initChannelCounter = 1
    private val  maxChannelsOnScreen = 10
    /**
     * Blocks fader writes unless a MIDI gain key is mapped; each channel reload and each mute
     * event clears it.
     */
    internal var initializingChannels = false
    /**
     * Sends all ten channels to the view model with their stored volume and mute state. Channels
     * past 6 are disabled, and a missing track gives a null volume and unmuted.
     */
    private fun setSamplerMixerState(samplerTracks: Map<Int, SamplerTrack?>?) {
        for (channel in 1..maxChannelsOnScreen) {
            mixerViewModel.onAction(MixingFragmentViewModel.Action.OnInitializeChannel(
                MixingFragmentViewModel.Channel(
                volume = EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(samplerTracks?.get(channel)?.dspChannelSetting?.effects?.gain?.channelVolume),
                isMuted = samplerTracks?.get(channel)?.dspChannelSetting?.isTrackMuted ?: false,
                channelId = channel, isEnabled = channel <= 6
            )))
        }
        initializingChannels = false
        updatingMuteState = false
    }

    /**
     * masterGain is not read. Channels 1 to 3 take their volume from getMasterChannelVolume, the
     * rest get 0 and are disabled, and isMuted is not passed.
     */
    private fun setMasterMixerState(masterGain: DSPEffectsTypes.Gain) {
        for (channel in 1..maxChannelsOnScreen) {
            mixerViewModel.onAction(MixingFragmentViewModel.Action.OnInitializeChannel(
                MixingFragmentViewModel.Channel(
                    volume = EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(if (channel <= 3) getMasterChannelVolume(channel) else 0f),
                    channelId = channel, isEnabled = channel <= 3
                )))
        }
        initializingChannels = false
        updatingMuteState = false
    }

    /**
     * Works like the sampler reload, with only the first four channels enabled.
     */
    private fun setSongMixerState(audioTracks: Map<Int, AudioTrack?>?) {
        for (channel in 1..maxChannelsOnScreen) {
            mixerViewModel.onAction(MixingFragmentViewModel.Action.OnInitializeChannel(
                MixingFragmentViewModel.Channel(
                    volume = EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(audioTracks?.get(channel)?.dspChannelSetting?.effects?.gain?.channelVolume),
                    isMuted = audioTracks?.get(channel)?.dspChannelSetting?.isTrackMuted ?: false,
                    channelId = channel, isEnabled = channel <= 4
                )))
        }
        initializingChannels = false
        updatingMuteState = false
    }

    /**
     * All ten channels come from the channel map of drum track 1; isEnabled is not passed.
     */
    private fun setDrumsMixerState(drumTrack: Map<Int, DrumTrack?>?) {
        for (channel in 1..maxChannelsOnScreen) {
            mixerViewModel.onAction(MixingFragmentViewModel.Action.OnInitializeChannel(
                MixingFragmentViewModel.Channel(
                    volume = EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(
                        drumTrack?.get(1)?.dspChannelSetting?.get(channel)?.effects?.gain?.channelVolume),
                    isMuted = drumTrack?.get(1)?.dspChannelSetting?.get(channel)?.isTrackMuted ?: false,
                    channelId = channel)))
        }
        initializingChannels = false
        updatingMuteState = false
    }

    /**
     * Called from onResume; the Master and Song branches send nothing.
     */
    private fun setInitialMixerState() {
        when(mixerView) {
            MixingView.Drums -> setDrumsMixerState(projectStateDataStore.projectState.tracks.drumTracks)
            MixingView.Master -> {
                //no initial setup for master tracks
            }
            MixingView.Sampler -> setSamplerMixerState(projectStateDataStore.projectState.tracks.samplerTracks)
            MixingView.Song -> {
            }
        }.exhaustive
    }

    /**
     * Writes only the mute state for the channel: a default Gain goes with updatingMute true and
     * the mute value, tagged with the current view.
     */
    private fun onMuteSelected(muteValue: Boolean, trackNumber: Int) {
        mixerViewModel.updateDspEffect(
            WriteEffectSettings(
                currentScreen = CurrentScreen(
                    screen = Screens.Mixing,
                    mixerView = mixerView
                ),
                settings = DSPEffectsTypes.Gain(),
                updatingMute = true,
                muteValue = muteValue,
                channel = trackNumber
            )
        )
    }

    /**
     * Returns early while resume callbacks are being counted off or while a blocking flag is set.
     * With isOnResumed set and no MIDI key, each call only increments initChannelCounter. Starting
     * from 0, calls one to nine return, and the tenth reaches 10, clears isOnResumed, resets the
     * counter to 0 and also returns.
     */
    fun onVolumeFaderSlide(convertedValue: Float = 0f, channel: Int, viewMode: MixingView) {
        if(isOnResumed && projectStateDataStore.mixerMidiGainMapKey == null) {
            if(++initChannelCounter == maxChannelsOnScreen) {
                isOnResumed = false
                initChannelCounter = 0
            }
            return
        } else if (!(!changingViews && !updatingMuteState && !initializingChannels || projectStateDataStore.mixerMidiGainMapKey != null && !updatingMuteState && !changingViews)) {
            return
        }
        // Only the Gain for viewMode is filled in; the other two stay defaults and are not
        // written.
        var drumsDSPChannelSettings = DSPEffectsTypes.Gain()
        var loopsDSPChannelSettings = DSPEffectsTypes.Gain()
        var songDSPChannelSettings = DSPEffectsTypes.Gain()

        // Copies the stored gain with only channelVolume replaced. Missing settings fall back to a
        // default Gain with that volume.
        if(viewMode == MixingView.Drums) {
           drumsDSPChannelSettings = projectStateDataStore.projectState.tracks.drumTracks[1]?.dspChannelSetting?.get(channel)?.effects?.gain?.copy(channelVolume = convertedValue) ?: DSPEffectsTypes.Gain(channelVolume = convertedValue)
        } else if (viewMode == MixingView.Sampler) {
            loopsDSPChannelSettings = projectStateDataStore.projectState.tracks.samplerTracks[channel]?.dspChannelSetting?.effects?.gain?.copy(channelVolume = convertedValue) ?: DSPEffectsTypes.Gain(channelVolume = convertedValue)
        } else if (viewMode == MixingView.Song) {
           songDSPChannelSettings = projectStateDataStore.projectState.tracks.audioTracks[channel]?.dspChannelSetting?.effects?.gain?.copy(channelVolume = convertedValue) ?: DSPEffectsTypes.Gain(channelVolume = convertedValue)
        }
        // The native volume changes on every slide; only the stored setting waits for the
        // debounce.
        mixerVolume(convertedValue, channel, viewMode)

        // Each slide cancels the pending job and starts a new one, so the stored write uses the
        // value and channel of the last slide before a 200 ms pause.
        debounceJob?.cancel()
        // Runs in the fragment's lifecycleScope, so the write is cancelled if the fragment is
        // destroyed before the delay ends.
        debounceJob = lifecycleScope.launch {
                delay(200)
                // This branches on the viewMode passed in. Master writes nothing here.
                when(viewMode) {
                    MixingView.Drums -> {
                        mixerViewModel.updateDspEffect(WriteEffectSettings(currentScreen = CurrentScreen(screen = Screens.Mixing, mixerView = MixingView.Drums), settings = drumsDSPChannelSettings, channel = channel))
                    }
                    MixingView.Sampler -> {
                        mixerViewModel.updateDspEffect(WriteEffectSettings(currentScreen = CurrentScreen(screen = Screens.Mixing, mixerView = MixingView.Sampler), settings = loopsDSPChannelSettings, channel = channel))
                    }
                    MixingView.Song -> {
                        mixerViewModel.updateDspEffect(WriteEffectSettings(currentScreen = CurrentScreen(screen = Screens.Mixing, mixerView = MixingView.Song), settings = songDSPChannelSettings, channel = channel))
                    }
                    else -> {
                    }
                }

                // Reports the fader position back as a knob value for every view, Master included.
                mixerViewModel.onAction(MixingFragmentViewModel.Action.OnUpdateVolumeState(
                    MixingFragmentViewModel.Channel(volume = EffectsConvertValueUtil.convertFloatBackToSeekKnobValueInt(convertedValue), channelId =  channel)))
                // The finished job is cleared.
                debounceJob = null
        }
    }

    private fun updateScreen(mixingView: MixingView) {
        // Only the page shown publishes its screen: a project change re-initializes the faders of
        // this page while it stays alive off screen.
        if (isResumed) sharedViewModel.updateCurrentScreen(currentScreen.copy(screen = Screens.Mixing, currentPattern = sharedPrefManager.getCurrentPatternSelected(), mixerView = mixingView))
    }

    /**
     * Each branch publishes the screen, switches mixerView, enables the view's number of active
     * faders, relabels, and sets changingViews before reloading channel state. The reload clears
     * the other two flags but not changingViews.
     */
    override fun onViewSelected(selectedView: MixingView) {
        if (selectedView == MixingView.Drums) {
            updateScreen(MixingView.Drums)
            mixerView = MixingView.Drums
            setEnableStateForMixers(10)
            setTrackNamesForDrums()
            changingViews = true
            setDrumsMixerState(projectStateDataStore.projectState.tracks.drumTracks)

        } else if (selectedView == MixingView.Sampler) {
            updateScreen(MixingView.Sampler)
            mixerView = MixingView.Sampler
            setEnableStateForMixers(6)
            setTrackNamesForLoops()
            changingViews = true
            setSamplerMixerState(projectStateDataStore.projectState.tracks.samplerTracks)

        } else if (selectedView == MixingView.Master) {
            updateScreen(MixingView.Master)
            mixerView = MixingView.Master
            setEnableStateForMixers(3)
            setTrackNamesForMasterTracks()
            changingViews = true
            setMasterMixerState(projectStateDataStore.projectState.projectMasterEffects.masterEffects.gain)
        } else if (selectedView == MixingView.Song) {
            updateScreen(MixingView.Song)
            mixerView = MixingView.Song
            setEnableStateForMixers(4)
            setTrackNamesForAudio()
            changingViews = true
            setSongMixerState(projectStateDataStore.projectState.tracks.audioTracks)
        }
    }

    override fun onPatternSnapShot() {
        showCreateASnapShotMessage()
    }

    /**
     * OK works only when a snapshot pattern is chosen and differs from the current pattern. It
     * then sends the copy action for drums and sampler, with the stored snapshot maps at the
     * current pattern's bar, resends mute updates and dismisses the dialog. Otherwise a toast asks
     * for a pattern.
     */
    private fun showCreateASnapShotMessage() {
        AppDialog.showAlert(
            requireContext(), getString(R.string.pattern_snapshot_title),
            getString(R.string.pattern_snapshot_desc),
            { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // A null result means no snapshot pattern has been picked.
                    if (sharedPrefManager.getSelectedPatternForSnapShot() != null && sharedPrefManager.getSelectedPatternForSnapShot() != sharedPrefManager.getCurrentPatternSelected()) {
                        sharedViewModel.onAction(
                            ProjectAction.OnCopyPattern(
                            sharedPrefManager.getCurrentPatternSelected(),
                                CopyDrums(
                                copyDrums = true,
                                snapShotList = drumPatternSnapshotList),
                                CopySampler(
                                    copySampler = true,
                                    snapShotList = samplerPatternSnapshotList),
                                    targetBar = projectTimingDetails.getBarForCurrentPattern(sharedPrefManager.getCurrentPatternSelected()),
                                mode = 11,
                                patternSnapShot = true
                            )
                        )
                        // Runs after the copy action is sent, so muted channels get their mute
                        // updates again.
                        resetMixerMuteSettings()
                        dialog.dismiss()
                    } else {
                        showToast(getString(R.string.please_choose_a_pattern))
                    }
                }
            }, customizeView = R.layout.two_row_pattern_snap_shot_selector_layout, apply = {
                view ->
                setUpDialogPatternSelectorForPatternSnapShot(view)
            }
        )
    }

    /**
     * Visits every view in turn and sends a mute update for each channel that MixingHelper reports
     * as muted in that view. It then returns to the view shown before. Each onViewSelected on the
     * way reloads channel state and publishes the screen if the fragment is resumed.
     */
    private fun resetMixerMuteSettings() {
        val oldMixingView = mixerView
        onViewSelected(MixingView.Drums)
        for ((key, _) in channels) {
            if (MixingHelper.drumMutedStates()[key] == true) {
                updateMuteState(key, MixingView.Drums)
            }
        }
        onViewSelected(MixingView.Sampler)
        for ((key, _) in channels) {
            if (MixingHelper.samplerMutedStates()[key] == true) {
                updateMuteState(key, MixingView.Sampler)
            }
        }
        onViewSelected(MixingView.Song)
        for ((key, _) in channels) {
            if (MixingHelper.songMutedStates()[key] == true) {
                updateMuteState(key, MixingView.Song)
            }
        }
        onViewSelected(MixingView.Master)
        for ((key, _) in channels) {
            if (MixingHelper.masterMutedStates()[key] == true) {
                updateMuteState(key, MixingView.Master)
            }
        }
        onViewSelected(oldMixingView)
    }

    /**
     * Badges each pattern that patternHelper reports as not empty; patterns missing from its list
     * get no badge. It preselects the current pattern and stores each clicked pattern as the paste
     * target.
     */
    private fun setUpDialogPatternSelectorForPatternSnapShot(view: View) {
        val binding = TwoRowPatternSnapShotSelectorLayoutBinding.bind(view)
        val radioGroup = view.findViewById<FilterButtonGroup>(R.id.add_pattern_radio_group)
        // Badge the patterns that are not empty
        ViewHelper.setAllRadioButtonsInCustom(listOf(binding.firstTableRow, binding.secondTableRow)) { radioButton ->
            if(patternHelper.getIsPatternEmptyList()[radioButton.text] == false)  radioButton.setBadge(-1)
        }
        radioGroup.setRadioBtnSelection(sharedPrefManager.getCurrentPatternSelected())
        radioGroup.setUpListener(object : FilterButtonGroup.ToggleButtonListener {
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                val pattern = radioButton?.text.toString()
                sharedPrefManager.setPatternToPasteSnapShot(pattern)
            }

            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {

            }
        })
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    private fun setTrackNamesForDrums() {
        _binding?.run {
            try {
                // A pad without a sound gets an empty label, and the other labels are still set.
                channel1Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 1 }?.soundType
                channel2Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 2 }?.soundType
                channel3Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 3 }?.soundType
                channel4Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 4 }?.soundType
                channel5Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 5 }?.soundType
                channel6Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 6 }?.soundType
                channel7Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 7 }?.soundType
                channel8Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 8 }?.soundType
                channel9Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 9 }?.soundType
                channel10Label.text = drumKitLoaded.sounds.firstOrNull { it.pad == 10 }?.soundType
            } catch (e: NoSuchElementException) {
                Timber.d(e.message)
            }
        }
    }

    /**
     * Four audio tracks, matching the four faders enabled for Song.
     */
    private fun setTrackNamesForAudio() {
        _binding?.run {
            channel1Label.text = getString(R.string.audio_track_1)
            channel2Label.text = getString(R.string.audio_track_2)
            channel3Label.text = getString(R.string.audio_track_3)
            channel4Label.text = getString(R.string.audio_track_4)
            channel5Label.text = getString(R.string.disabled_track)
            channel6Label.text = getString(R.string.disabled_track)
            channel7Label.text = getString(R.string.disabled_track)
            channel8Label.text = getString(R.string.disabled_track)
            channel9Label.text = getString(R.string.disabled_track)
            channel10Label.text = getString(R.string.disabled_track)
        }
    }
    
    /**
     * The three master buses, in the same order as getMasterChannelVolume.
     */
    private fun setTrackNamesForMasterTracks() {
        _binding?.run {
            channel1Label.text = getString(R.string.master_track_drums)
            channel2Label.text = getString(R.string.master_track_sampler)
            channel3Label.text = getString(R.string.master_track_song)
            channel4Label.text = getString(R.string.disabled_track)
            channel5Label.text = getString(R.string.disabled_track)
            channel6Label.text = getString(R.string.disabled_track)
            channel7Label.text = getString(R.string.disabled_track)
            channel8Label.text = getString(R.string.disabled_track)
            channel9Label.text = getString(R.string.disabled_track)
            channel10Label.text = getString(R.string.disabled_track)
        }
    }

    /**
     * Six tracks, matching the six faders enabled for Sampler.
     */
    private fun setTrackNamesForLoops() {
        _binding?.run {
            channel1Label.text = getString(R.string.track_1)
            channel2Label.text = getString(R.string.track_2)
            channel3Label.text = getString(R.string.track_3)
            channel4Label.text = getString(R.string.track_4)
            channel5Label.text = getString(R.string.track_5)
            channel6Label.text = getString(R.string.track_6)
            channel7Label.text = getString(R.string.disabled_track)
            channel8Label.text = getString(R.string.disabled_track)
            channel9Label.text = getString(R.string.disabled_track)
            channel10Label.text = getString(R.string.disabled_track)
        }
    }

    /**
     * Keys 1 to 10 match the channel numbers used by onClick, the view model and the native
     * setters.
     */
    private fun addMixerChannels() {
        channels[1] = _binding?.channel1
        channels[2] = _binding?.channel2
        channels[3] = _binding?.channel3
        channels[4] = _binding?.channel4
        channels[5] = _binding?.channel5
        channels[6] = _binding?.channel6
        channels[7] = _binding?.channel7
        channels[8] = _binding?.channel8
        channels[9] = _binding?.channel9
        channels[10] = _binding?.channel10
        channelMute[1] = _binding?.channel1Mute
        channelMute[2] = _binding?.channel2Mute
        channelMute[3] = _binding?.channel3Mute
        channelMute[4] = _binding?.channel4Mute
        channelMute[5] = _binding?.channel5Mute
        channelMute[6] = _binding?.channel6Mute
        channelMute[7] = _binding?.channel7Mute
        channelMute[8] = _binding?.channel8Mute
        channelMute[9] = _binding?.channel9Mute
        channelMute[10] = _binding?.channel10Mute
    }

    /**
     * Enables faders whose key is at most the count and disables the rest; mute buttons are left
     * as they are.
     */
    private fun setEnableStateForMixers(numberOfTracksActive: Int) {
        channels.forEach { (key, value) ->
            value?.run {
                isEnabled = key <= numberOfTracksActive
            }
        }
    }

    /**
     * Implemented by whoever registers through setUpSettingsListener, to receive the mixer state
     * after each project refresh event.
     */
    interface DspEffectSettingsListener {
        fun mixerSettingsChanged(tracks: Tracks, projectMasterEffects: MasterEffects, pattern: String)
    }
}
