package com.garrezo.sampler

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.garrezo.engine.Engine
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import bririZa.KeyType
import bririZa.KeyType.BlackKey
import bririZa.KeyType.WhiteKey
import sampler.LoopHolder
import sampler.LoopKitDetails
import sampler.RecordSamplerNote
import sampler.SampleChop
import views.SampleEditView
import views.SamplerBririZaView

@AndroidEntryPoint
class SamplerFragment: Hilt_SamplerFragment(), SamplerBririZaView.PianoKeyListener, LoadLoopSampleItem.LoopSampleClickListener,
    SampleEditView.WaveformListener, LoopsExtraBottomSheet.LoopTrackListener, Engine.ChangeStateForSamplerListener,
    MainViewModel.SamplerUndoListener {

    var binding: SamplerScreenLayoutBinding? = null
    private var isRecording = false
    private var samplingInProgress = false
    /**
     * Must be set before any key is played or one-shot is written, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var trackIsOnShot: MutableMap<Int, Boolean>
    private var timeStretchSample = mutableMapOf<Int, Boolean>()
    private var barMeasure = 0
    private var currentTrack = 0
    private var loopLoaded: LoopHolder? = null
    private var lastKeyDownIndex: Int? = null
    private var lastKeyDownTime : Long = 0
    private var savedKeyChops: SampleChop? = null


    /**
     * Split screen puts the wave layout right of the center guideline and lets the sample view
     * fill it. Otherwise the wave layout starts at the parent and the sample view sits between the
     * image and list guidelines.
     */
    private fun adjustConstraintsForSplitScreen(setupSplitScreen: Boolean) {
        binding?.let { binding ->
            // Uncheck the chop checkbox before the layout changes
            binding.chopCheckbox.isChecked = false
            // Two sets, because each must be cloned from and applied to its own ConstraintLayout.
            val waveScreenConstraint = ConstraintSet()
            val samplerScreenConstraint = ConstraintSet()

            samplerScreenConstraint.clone(binding.parentSamplerLayout)
            samplerScreenConstraint.clear(binding.waveLayout.id, ConstraintSet.START)
            samplerScreenConstraint.connect(
                binding.waveLayout.id,
                ConstraintSet.START,
                if (setupSplitScreen) binding.centerGuideline.id else ConstraintSet.PARENT_ID,
                if (setupSplitScreen) ConstraintSet.END else ConstraintSet.START,
                8
            )

            waveScreenConstraint.clone(binding.waveLayout)
            waveScreenConstraint.clear(binding.sampleViewLayout.id, ConstraintSet.START)
            waveScreenConstraint.connect(
                binding.sampleViewLayout.id,
                ConstraintSet.START,
                if (setupSplitScreen) ConstraintSet.PARENT_ID else binding.imageGuideLine.id,
                if (setupSplitScreen) ConstraintSet.START else ConstraintSet.END,
                8
            )
            waveScreenConstraint.clear(binding.sampleViewLayout.id, ConstraintSet.END)
            waveScreenConstraint.connect(
                binding.sampleViewLayout.id,
                ConstraintSet.END,
                if (setupSplitScreen) ConstraintSet.PARENT_ID else binding.listGuideLine.id,
                if (setupSplitScreen) ConstraintSet.END else ConstraintSet.START,
                8
            )

            samplerScreenConstraint.applyTo(binding.parentSamplerLayout)
            waveScreenConstraint.applyTo(binding.waveLayout)
        }
    }

    private fun setSamplerPlayBackRateTitleForMenu(rate: Double?): String {
        val playBackRate = requireContext().resources.getStringArray(R.array.playback_rate_options).toList()

        return EffectsConvertValueUtil.convertSamplerPlaybackRateToMenuTitle(
            rate ?: 1.0,
            playBackRate
        )
    }

    private fun setLottieAnimationForMode(isVisible: Boolean, animationRes: Int?) {
        // -1 repeats without end. The update listener pauses it instead.
        binding?.samplerModeAnimation?.repeatCount = -1
        binding?.samplerModeAnimation?.visibility = if (isVisible) View.VISIBLE else View.GONE
        initLottieAnimation()
        animationRes?.let {
            binding?.samplerModeAnimation?.setAnimation(it)
            binding?.samplerModeAnimation?.playAnimation()
        }
    }

    private fun setSamplerDefaultModeAndKeyForTracks(){
        //check if track Mode is ever initialized
        if (projectStateDataStore.samplerModeForTrack.isEmpty()){
            // if not initialized, set each track as type phrase
            for (i in 0 until 6){
                // Track keys run 1 to 6, not 0 to 5.
                projectStateDataStore.samplerModeForTrack[i+1] = requireContext().getString(R.string.phrase)
            }
        }
    }


    private fun initLottieAnimation() {
        binding?.let {
            it.samplerModeAnimation.addAnimatorUpdateListener { animation ->
                // Pause the mode animation once it passes this point of its progress
                if (animation.animatedValue as Float > 0.57) {
                    binding?.samplerModeAnimation?.pauseAnimation()
                    animation.setFloatValues(0.0f)
                }
            }
        }
    }


    override fun setReverseChoice(choice: Boolean) {
        binding?.reverseCheckbox?.isChecked = choice
    }

    private fun writeSamplerTrackEnableTimeStretch(checked: Boolean) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackEnableTimeStretch(currentTrack, checked))
    }

    private fun writeMode(sampleType: String?) {
        sampleType?.let {
            samplerViewModel.onAction(SamplerViewModel.Action.WriteSampleTrackMode(currentTrack, it))
        }
    }

    fun writeIsSamplerKeyLocked(samplerLockKeyEnabled: Boolean) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackKeyIsLocked(currentTrack, samplerLockKeyEnabled))
    }

    private fun writeSamplerTrackIsOneShot(oneShot: Boolean) {
        // The local map is updated too, because key-up handling reads it directly.
        trackIsOnShot[currentTrack] = oneShot
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackIsOneShot(currentTrack, oneShot))
    }

    private fun writeSamplerTrackIsChoppedChecked(choice: Boolean) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackKeyIsChoppedChecked(currentTrack, choice))
    }

    private fun writeSamplerTrackPreChop(checked: Boolean) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackEnablePreChop(currentTrack, checked))
    }

    fun writeSamplerTrackUserSampler(absolutePath: String?) {
        val loopHolder = LoopHolder(userFileAbsolutePath = absolutePath)
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackUserSample(currentTrack, loopHolder))
    }

    override fun writeSampleChopToTrack(sampleChop: SampleChop, trackChannel: Int) {
        // Kept as the default chop for overWriteInitialSamplerKit.
        savedKeyChops = sampleChop
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSampleTrackSampleChops(trackChannel, sampleChop))
    }

    private fun writeSamplerTrackRate(rate: Double) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackPlayBackRate(currentTrack, rate))
    }

    private fun writeSamplerTrackKey(originalKey: String, targetKey: String) {
        samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerTrackKey(currentTrack, targetKey, originalKey))
    }

    private fun overWriteInitialSamplerKit(trackChannel: Int, samplerKit: LoopKitDetails, loopHolder: LoopHolder, sampleChop: SampleChop? = savedKeyChops) {
        val currentPatternSelected = sharedPrefManager.getCurrentPatternSelected()
        // Without a selected pattern the kit is not overwritten.
        currentPatternSelected?.let{currentPattern ->
            samplerViewModel.onAction(SamplerViewModel.Action.OverWriteInitialSamplerKit(trackChannel, loopHolder, samplerKit, sampleChop, currentPattern))
        }
    }

    override fun playKey(keyType: KeyType, isKeyDown: Boolean) {
        val key: String
        when(keyType){
            is WhiteKey -> {
                if (isKeyDown){
                    lastKeyDownIndex = keyType.keyIndex
                }
                key = keyType.key
            }
            is BlackKey -> {
                if (isKeyDown){
                    lastKeyDownIndex = keyType.keyIndex
                }
                key = keyType.key
            }
        }.exhaustive

        if (isKeyDown) {
            samplerViewModel.updateOnKeyDown(key)
            projectStateDataStore.pianoKeyLastTouched[currentTrack] =keyType
            // While sampling, both key-down and key-up are passed on, so a chop gets a start and
            // an end time.
            if (samplingInProgress) {
                samplerExternalApp.setKeyChopTimes(isKeyDown, key)
            }
        } else {
            if (samplingInProgress) {
                samplerExternalApp.setKeyChopTimes(isKeyDown, key)
            }
        }
        // Only white keys reach playback and recording. Black keys still update lastKeyDownIndex
        // and the chop times.
        if(keyType is WhiteKey){
            processPlayedKeys(loopLoaded, isKeyDown, key, keyType.keyIndex)
        }

    }

    private fun processPlayedKeys(loopHolder: LoopHolder?, isKeyDown: Boolean, key: String, keyIndex: Int) {
        // Start positions of every chop on the current track, with a missing start counted as 0.0.
        val playBackBarJumpOffSets =
            binding?.sampleEdit?.sampleChops?.get(currentTrack)?.keyChops?.values?.map {
                it.playStartPosition ?: 0.0
            } ?: listOf()
        val keyChop = binding?.sampleEdit?.sampleChops?.get(currentTrack)?.keyChops?.get(key)

        // Nothing plays or records unless the pressed key has a chop on this track, a loop is
        // loaded and its duration is known.
        if (keyChop != null && loopHolder != null) {
            loopHolder.durationInMilliSec?.let { duration ->

                val playStartPosition = if (binding?.preChop?.isChecked == true) keyChop.playStartPosition ?: 0.0 else 0.0
                val playStopPosition = keyChop.playStopPosition

                val playBackEndPosition =
                    if (binding?.preChop?.isChecked == true && playStopPosition != null) playStopPosition else duration.toDouble()

                val note = quantizationHelper.quantizeLiveNote(isSampler = true)

                val recordSamplerNote = RecordSamplerNote(
                    key = key,
                    keyIndex = keyIndex,
                    isChoppedRecording = true,
                    start = playStartPosition,
                    stop = playBackEndPosition,
                    playReverse = keyChop.playReverse ?: false,
                    tempo = loopHolder.originalBpm ?: BpmUtils.projectTempo,
                    duration = duration,
                    barMeasure = barMeasure,
                    beatCount = projectTimingDetails.getBeatCount(),
                    sampleTrack = currentTrack,
                    patternId = sharedPrefManager.getCurrentPatternSelected(),
                    quantizationStyle = projectTimingDetails.getQuantizeStyleForPattern(),
                    liveNote = note,
                    sampleAbsPath = loopHolder.filesDirAbsolutePath
                        ?: loopHolder.userFileAbsolutePath ?: "",
                    isLoop = false,
                    enableTimeStretch = loopHolder.timeStretching ?: false,
                    sliceNumberFile = null,
                    isOneShot = trackIsOnShot[currentTrack] ?: true
                )
                if (isKeyDown) {
                    // The view scrolls to the bounds actually played, not the stored chop bounds.
                    scrollChopView(keyChop.copy(playStartPosition = playStartPosition, playStopPosition = playBackEndPosition))
                    toggleSamplerPlayback(
                        currentTrack,
                        playStartPosition,
                        keyChop.playReverse ?: false,
                        playBackEndPosition,
                        BpmUtils.projectTempo,
                        loopHolder.originalBpm ?: BpmUtils.projectTempo,
                        loopHolder.filesDirAbsolutePath ?: loopHolder.userFileAbsolutePath
                        ?: "",
                        false,
                        timeStretchSample[currentTrack] ?: true,
                        duration,
                        projectStateDataStore.samplerPlayBackRateForTrack[currentTrack]
                            ?: 1.0,
                        list = playBackBarJumpOffSets
                    )

                    if (isRecording) {
                        recordNote(recordSamplerNote)
                        lastKeyDownTime = note.timeStampNote
                    }
                }else{
                    // Key-up only stops playback when the track is explicitly not one-shot; a
                    // missing entry counts as one-shot here and in the recorded note. The index
                    // check keeps a release of an earlier key from cutting off a newer key that is
                    // still held.
                    if (trackIsOnShot[currentTrack] == false){
                        if (keyIndex == lastKeyDownIndex){
                            stopSamplerPlayback(currentTrack)
                            if (isRecording){
                                // lastKeyDownTime is the timestamp of the recorded key-down, so
                                // the key-up time is written to that matching note.
                                samplerViewModel.onAction(SamplerViewModel.Action.WriteSamplerNoteKeyUpTime(engine.clock, sharedPrefManager.getCurrentPatternSelected(), currentTrack, lastKeyDownTime, keyIndex))
                            }
                        }
                    }
                }
            }
        }

    }

}
