/*
 * Copies saved effect parameters from a project's track data and master effect data into the audio
 * effect managers, one effect kind per method. Each method takes its target manager as a parameter
 * and walks up to three groups: the per-channel settings map of the drum entry from
 * drumTracks?.get(1), every sampler track and every audio track, then may push master-bus values.
 * Entries without a channelId are skipped, and the rest are addressed by channelId converted with
 * toInt(). Missing master sections become 0f parameters with the enabled flag false. The class
 * keeps no state of its own; pitch loading reads the current pattern from sharedPrefManager, and
 * echo and flanger read the tempo from BpmUtils.projectTempo at call time.
 */
package managers

import com.garrezo.helpers.SamplerHelper
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.BpmUtils
import javax.inject.Inject
import project.MasterEffects
import project.Tracks

/**
 * Instances are built by a javax.inject-aware injector, which supplies both constructor arguments;
 * sharedPrefManager is read only by loadPitchSetting, to pick the pattern whose automation is
 * checked.
 */
class DSPEffectLoader @Inject constructor(
    val sharedPrefManager: SharedPrefManager,
    val samplerHelper: SamplerHelper
) {

    /**
     * Sets volume and stereo pan for drum channels, then sampler tracks, then audio tracks,
     * calling the volume setter before the pan setter for each channel.
     */
    fun loadGainSettings(gainEffectManager: GainEffectManager, tracks: Tracks) {
        // If drumTracks is null, drum is null and the drum loop is skipped; the loop also runs
        // only when that entry's dspChannelSetting map is non-null.
        val drum =
            (tracks.drumTracks?.get(1))
        drum?.dspChannelSetting?.forEach {
            // A null channelId ends only this entry's iteration via return@forEach, so the
            // remaining channels are still loaded; other entries use channelId converted with
            // toInt() as the channel number.
            val channel = if (it.value.channelId == null) return@forEach else it.value.channelId!!.toInt()
            // A muted track is sent volume 0f instead of its stored channelVolume, which this code
            // does not modify; for example, channelVolume 0.8 with isTrackMuted true sends 0f, and
            // with isTrackMuted false sends 0.8.
            gainEffectManager.setDrumPlayerVolume(
                volume = if (it.value.isTrackMuted) 0f else it.value.effects.gain.channelVolume,
                soundChannelId = channel
            )
            // Pan is applied whatever the mute state, with the left and right levels passed as
            // separate values.
            gainEffectManager.setDrumChannelPan(
                left = it.value.effects.gain.channelLeftPan,
                right = it.value.effects.gain.channelRightPan,
                soundChannelId = channel
            )
        }
        // Each sampler or audio track holds one dspChannelSetting, unlike the drum entry, whose
        // dspChannelSetting is a map of channels walked one by one.
        tracks.samplerTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            gainEffectManager.setSamplerPlayerVolume(
                volume = if (it.value.dspChannelSetting.isTrackMuted) 0f else it.value.dspChannelSetting.effects.gain.channelVolume,
                soundChannelId = channel
            )
            gainEffectManager.setSamplerChannelPan(
                left = it.value.dspChannelSetting.effects.gain.channelLeftPan,
                right = it.value.dspChannelSetting.effects.gain.channelRightPan,
                soundChannelId = channel
            )
        }
        // Audio tracks get the same volume-then-pan sequence through the audio track setters.
        tracks.audioTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            gainEffectManager.setAudioTrackPlayerVolume(
                volume = if (it.value.dspChannelSetting.isTrackMuted) 0f else it.value.dspChannelSetting.effects.gain.channelVolume,
                soundChannelId = channel
            )
            gainEffectManager.setAudioTrackChannelPan(
                left = it.value.dspChannelSetting.effects.gain.channelLeftPan,
                right = it.value.dspChannelSetting.effects.gain.channelRightPan,
                soundChannelId = channel
            )
        }
    }

    /**
     * Pushes the stored static pitch shift for drum channels and sampler tracks; audio tracks are
     * not touched here.
     */
    fun loadPitchSetting(pitchShiftEffectManager: PitchShiftEffectManager, tracks: Tracks) {
        tracks.drumTracks?.get(1)?.dspChannelSetting?.forEach {
            val channel = if (it.value.channelId == null) return@forEach else it.value.channelId!!.toInt()
            // True only when the current pattern has an automation entry whose
            // knob1ShiftAutomation list exists and is empty; a missing pattern entry or a null
            // list leaves it false. The pattern key is read again from sharedPrefManager at each
            // lookup.
            val isAutomationEmptyInCurrentPattern = (it.value.effects.pitch.pitchAutomation[sharedPrefManager.getCurrentPatternSelected()]?.knob1ShiftAutomation != null)
                    && it.value.effects.pitch.pitchAutomation[sharedPrefManager.getCurrentPatternSelected()]?.knob1ShiftAutomation!!.isEmpty()

            // A channel with pitch automation in the current pattern keeps its automated shift
            if (!isAutomationEmptyInCurrentPattern && it.value.effects.pitch.pitchAutomation[sharedPrefManager.getCurrentPatternSelected()]?.knob1ShiftAutomation != null) return@forEach

            // Reached when the current pattern's knob1ShiftAutomation is null or empty. For
            // example, an empty list sets the flag true, so the skip test fails and shift is sent,
            // while a list with one point leaves the flag false with a non-null list, so the
            // channel is skipped.
            pitchShiftEffectManager.setDrumsPitchShift(
                shift = it.value.effects.pitch.shift,
                soundChannelId = channel
            )
        }
        tracks.samplerTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            // Same emptiness test as for drums, applied to the sampler track's own pitchAutomation
            // map.
            val isAutomationEmptyInCurrentPattern = it.value.dspChannelSetting.effects.pitch.pitchAutomation[sharedPrefManager.getCurrentPatternSelected()]?.knob1ShiftAutomation != null
                    && it.value.dspChannelSetting.effects.pitch.pitchAutomation[sharedPrefManager.getCurrentPatternSelected()]?.knob1ShiftAutomation!!.isEmpty()

            // Skips the sampler track when its current-pattern knob1ShiftAutomation exists and has
            // items; a null or empty list falls through to the static shift below.
            if (!isAutomationEmptyInCurrentPattern && it.value.dspChannelSetting.effects.pitch.pitchAutomation[sharedPrefManager.getCurrentPatternSelected()]?.knob1ShiftAutomation != null) return@forEach

            pitchShiftEffectManager.setSamplerPitchShift(
                shift = it.value.dspChannelSetting.effects.pitch.shift,
                soundChannelId = channel
            )
        }
    }

    /**
     * Sends high-pass cutoff frequencies in the order drum channels, drum master, sampler tracks,
     * sampler master; audio tracks get no high-pass call here.
     */
    fun loadHighPassSetting(
        highPassFilterEffectManager: HighPassFilterEffectManager,
        tracks: Tracks,
        projectMasterEffects: MasterEffects
    ) {
        tracks.drumTracks?.get(1)?.dspChannelSetting?.forEach {
            val channel = if (it.value.channelId == null) return@forEach else it.value.channelId!!.toInt()
            highPassFilterEffectManager.setDrumsHighPassFilter(
                freq = it.value.effects.highPassFilter.freq,
                soundChannelId = channel
            )
        }
        // setMasterDrumHighPassFilter is called in every case, with freq 0f and isMasterEnabled
        // false when drumMasterEffects or its highPassFilter section is null.
        val masterDrumEffects = projectMasterEffects.drumMasterEffects?.highPassFilter
        highPassFilterEffectManager.setMasterDrumHighPassFilter(
            freq = masterDrumEffects?.freq ?: 0f,
            isMasterEnabled = masterDrumEffects?.isEnabled ?: false
        )

        tracks.samplerTracks?.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            highPassFilterEffectManager.setSamplerHighPassFilter(
                freq = it.value.dspChannelSetting.effects.highPassFilter.freq,
                soundChannelId = channel
            )
        }

        // Same defaults for the sampler master: frequency 0f and disabled when
        // samplerMasterEffects or its highPassFilter is null.
        val masterSamplerEffects = projectMasterEffects.samplerMasterEffects?.highPassFilter
        highPassFilterEffectManager.setMasterSamplerHighPassFilter(
            freq = masterSamplerEffects?.freq ?: 0f,
            isMasterEnabled = masterSamplerEffects?.isEnabled ?: false
        )
    }


    /**
     * Follows loadHighPassSetting's layout for the low-pass filter: drum channels, drum master,
     * sampler tracks, then sampler master.
     */
    fun loadLowPassSetting(
        lowPassFilterEffectManager: LowPassFilterEffectManager,
        tracks: Tracks,
        projectMasterEffects: MasterEffects,
        pattern: String
    ) {
        tracks.drumTracks?.get(1)?.dspChannelSetting?.forEach {
            val channel = if (it.value.channelId == null) return@forEach else it.value.channelId!!.toInt()
            lowPassFilterEffectManager.setDrumsLowPassFilter(
                freq = it.value.effects.lowPassFilter.freq,
                soundChannelId = channel
            )
        }
        // The master enabled flag here is taken from the low-pass section's isBypassEnabled,
        // defaulting to false, with freq 0f when the section is absent.
        val masterDrumEffects = projectMasterEffects.drumMasterEffects?.lowPassFilter
        lowPassFilterEffectManager.setMasterDrumsLowPassFilter(
            freq = masterDrumEffects?.freq ?: 0f,
            isMasterEnabled = masterDrumEffects?.isBypassEnabled ?: false
        )

        tracks.samplerTracks?.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            lowPassFilterEffectManager.setSamplerLowPassFilter(
                freq = it.value.dspChannelSetting.effects.lowPassFilter.freq,
                soundChannelId = channel
            )
        }

        val masterSamplerEffects = projectMasterEffects.samplerMasterEffects?.lowPassFilter
        lowPassFilterEffectManager.setMasterSamplerLowPassFilter(
            freq = masterSamplerEffects?.freq ?: 0f,
            isMasterEnabled = masterSamplerEffects?.isBypassEnabled ?: false
        )
    }


    /**
     * Auto-tune is loaded only for audio tracks; each track's scale, speed, range and
     * turnOffAutoTune go together in one call.
     */
    fun loadAutoTuneSetting(autoTuneEffectManager: AutoTuneEffectManager, tracks: Tracks) {
        tracks.audioTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            autoTuneEffectManager.setAudioTrackAutoTune(
                scale = it.value.dspChannelSetting.effects.autoTune.scale,
                speed = it.value.dspChannelSetting.effects.autoTune.speed,
                range = it.value.dspChannelSetting.effects.autoTune.range,
                turnOffAutoTune = it.value.dspChannelSetting.effects.autoTune.turnOffAutoTune,
                soundChannelId = channel
            )
        }
    }

    /**
     * Sets delay for drum channels, sampler tracks and audio tracks from each channel's wet and
     * decay values.
     */
    fun loadEchoSetting(echoEffectManager: EchoEffectManager, tracks: Tracks) {
        val drum = (tracks.drumTracks?.get(1))
        drum?.dspChannelSetting?.forEach {
            val channel = if (it.value.channelId == null) return@forEach else it.value.channelId!!.toInt()
            // bpm is read from BpmUtils.projectTempo on every call and converted to Float, so the
            // tempo sent is whatever projectTempo holds at call time; for example, 120 is sent as
            // 120.0f.
            echoEffectManager.setDrumsDelay(
                wet = it.value.effects.echo.wet,
                decay = it.value.effects.echo.decay,
                bpm = BpmUtils.projectTempo.toFloat(),
                soundChannelId = channel
            )
        }

        // Sampler tracks use the same wet, decay and tempo values through setSamplerDelay.
        tracks.samplerTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            echoEffectManager.setSamplerDelay(
                wet = it.value.dspChannelSetting.effects.echo.wet,
                decay = it.value.dspChannelSetting.effects.echo.decay,
                bpm = BpmUtils.projectTempo.toFloat(),
                soundChannelId = channel
            )
        }

        // Audio tracks go through setAudiTrackDelay, spelled as declared on EchoEffectManager.
        tracks.audioTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            echoEffectManager.setAudiTrackDelay(
                wet = it.value.dspChannelSetting.effects.echo.wet,
                decay = it.value.dspChannelSetting.effects.echo.decay,
                bpm = BpmUtils.projectTempo.toFloat(),
                soundChannelId = channel
            )
        }
    }

    /**
     * Sets reverb mix, width, room and delay for drum channels, sampler tracks and audio tracks,
     * skipping entries with no channelId.
     */
    fun loadReverbSetting(reverbEffectManager: ReverbEffectManager, tracks: Tracks) {
        tracks.drumTracks?.get(1)?.dspChannelSetting?.forEach {
            val channel = if (it.value.channelId == null) return@forEach else it.value.channelId!!.toInt()
            reverbEffectManager.setDrumsReverb(
                mix = it.value.effects.reverb.mix,
                width = it.value.effects.reverb.width,
                room = it.value.effects.reverb.room,
                delay = it.value.effects.reverb.delay,
                soundChannelId = channel
            )
        }

        tracks.samplerTracks?.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            reverbEffectManager.setSamplerReverb(
                mix = it.value.dspChannelSetting.effects.reverb.mix,
                width = it.value.dspChannelSetting.effects.reverb.width,
                room = it.value.dspChannelSetting.effects.reverb.room,
                delay = it.value.dspChannelSetting.effects.reverb.delay,
                soundChannelId = channel
            )
        }

        tracks.audioTracks?.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            reverbEffectManager.setAudioTrackReverb(
                mix = it.value.dspChannelSetting.effects.reverb.mix,
                width = it.value.dspChannelSetting.effects.reverb.width,
                room = it.value.dspChannelSetting.effects.reverb.room,
                delay = it.value.dspChannelSetting.effects.reverb.delay,
                soundChannelId = channel
            )
        }
    }

    /**
     * Configures the master limiter first, then each sampler track's limiter; drum channels and
     * audio tracks get no limiter call.
     */
    fun loadLimiterSetting(
        limiterEffectManager: LimiterEffectManager,
        tracks: Tracks,
        projectMasterEffects: MasterEffects
    ) {
        // With no masterEffects or limiter section, ceiling, threshold and release are all sent as
        // 0f and enabled as false; otherwise enabled comes from isBypassEnabled.
        val master = projectMasterEffects.masterEffects?.limiter
        limiterEffectManager.setMasterLimiter(
            ceilingDb = master?.ceilingDb ?: 0f,
            thresholdDb = master?.thresholdDb ?: 0f,
            releaseSec = master?.releaseSec ?: 0f,
            enabled = master?.isBypassEnabled ?: false
        )
        // Per-track limiters carry no enabled flag, only ceilingDb, thresholdDb and releaseSec.
        tracks.samplerTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            limiterEffectManager.setSamplerLimiter(
                ceilingDb = it.value.dspChannelSetting.effects.limiter.ceilingDb,
                thresholdDb = it.value.dspChannelSetting.effects.limiter.thresholdDb,
                releaseSec = it.value.dspChannelSetting.effects.limiter.releaseSec,
                soundChannelId = channel
            )
        }
    }

    /**
     * Loads compressors for audio tracks only, then calls the drum master, sampler master and
     * overall master compressor setters on every run, in that order.
     */
    fun loadCompressorSetting(
        compressorEffectManager: CompressorEffectManager,
        tracks: Tracks,
        projectMasterEffects: MasterEffects
    ) {
        // Each audio track sends all eight compressor values, from attackSec to wet, taken from
        // its own settings.
        tracks.audioTracks?.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            compressorEffectManager.setAudioTrackCompressor(
                attackSec = it.value.dspChannelSetting.effects.compressor.attackSec,
                releaseSec = it.value.dspChannelSetting.effects.compressor.releaseSec,
                ratio = it.value.dspChannelSetting.effects.compressor.ratio,
                thresholdDb = it.value.dspChannelSetting.effects.compressor.thresholdDb,
                hpCutOffHz = it.value.dspChannelSetting.effects.compressor.hpCutOffHz,
                inputGainDb = it.value.dspChannelSetting.effects.compressor.inputGainDb,
                outputGainDb = it.value.dspChannelSetting.effects.compressor.outputGainDb,
                wet = it.value.dspChannelSetting.effects.compressor.wet,
                soundChannelId = channel
            )
        }
        // If the drum master compressor is absent, every numeric value including ratio is sent as
        // 0f and enabled as false.
        val masterDrum = projectMasterEffects.drumMasterEffects?.compressor
        compressorEffectManager.setMasterDrumsCompressor(
            attackSec = masterDrum?.attackSec ?: 0f,
            releaseSec = masterDrum?.releaseSec ?: 0f,
            ratio = masterDrum?.ratio ?: 0f,
            thresholdDb = masterDrum?.thresholdDb ?: 0f,
            hpCutOffHz = masterDrum?.hpCutOffHz ?: 0f,
            inputGainDb = masterDrum?.inputGainDb ?: 0f,
            outputGainDb = masterDrum?.outputGainDb ?: 0f,
            wet = masterDrum?.wet ?: 0f,
            enabled = masterDrum?.isBypassEnabled ?: false
        )
        val masterSampler = projectMasterEffects.samplerMasterEffects?.compressor
        compressorEffectManager.setMasterSamplerCompressor(
            attackSec = masterSampler?.attackSec ?: 0f,
            releaseSec = masterSampler?.releaseSec ?: 0f,
            ratio = masterSampler?.ratio ?: 0f,
            thresholdDb = masterSampler?.thresholdDb ?: 0f,
            hpCutOffHz = masterSampler?.hpCutOffHz ?: 0f,
            inputGainDb = masterSampler?.inputGainDb ?: 0f,
            outputGainDb = masterSampler?.outputGainDb ?: 0f,
            wet = masterSampler?.wet ?: 0f,
            enabled = masterSampler?.isBypassEnabled ?: false
        )
        // The overall master compressor follows the same default rule, reading masterEffects
        // instead of a drum or sampler section.
        val master = projectMasterEffects.masterEffects?.compressor
        compressorEffectManager.setMasterCompressor(
            attackSec = master?.attackSec ?: 0f,
            releaseSec = master?.releaseSec ?: 0f,
            ratio = master?.ratio ?: 0f,
            thresholdDb = master?.thresholdDb ?: 0f,
            hpCutOffHz = master?.hpCutOffHz ?: 0f,
            inputGainDb = master?.inputGainDb ?: 0f,
            outputGainDb = master?.outputGainDb ?: 0f,
            wet = master?.wet ?: 0f,
            enabled = master?.isBypassEnabled ?: false
        )
    }

    /**
     * Loads three-band EQ gains for sampler tracks, then audio tracks, then the overall master;
     * drum channels get none.
     */
    fun load3BandEQSetting(
        threeBandEQEffectManager: ThreeBandEQEffectManager,
        tracks: Tracks,
        projectMasterEffects: MasterEffects
    ) {
        tracks.samplerTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            threeBandEQEffectManager.setSamplerTrackThreeBandEQ(
                low = it.value.dspChannelSetting.effects.threeBandEq.low,
                mid = it.value.dspChannelSetting.effects.threeBandEq.mid,
                high = it.value.dspChannelSetting.effects.threeBandEq.high,
                soundChannelId = channel
            )
        }

        tracks.audioTracks?.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            threeBandEQEffectManager.setAudioTrackThreeBandEQ(
                low = it.value.dspChannelSetting.effects.threeBandEq.low,
                mid = it.value.dspChannelSetting.effects.threeBandEq.mid,
                high = it.value.dspChannelSetting.effects.threeBandEq.high,
                soundChannelId = channel
            )
        }

        // A missing master EQ section sends low, mid and high as 0f with enabled false; when
        // present, enabled comes from isBypassEnabled.
        val master = projectMasterEffects.masterEffects?.threeBandEq
        threeBandEQEffectManager.setMasterThreeBandEQ(
            low = master?.low ?: 0f,
            mid = master?.mid ?: 0f,
            high = master?.high ?: 0f,
            enabled = master?.isBypassEnabled ?: false
        )
    }

    /**
     * Loads flanger settings for audio tracks first, then sampler tracks; drums are not included.
     */
    fun loadFlangerSetting(flangerEffectManager: FlangerEffectManager, tracks: Tracks) {
        tracks.audioTracks?.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            // As with the echo calls, bpm comes from BpmUtils.projectTempo read at call time, sent
            // alongside wet, depth and lfoBeats.
            flangerEffectManager.setAudioTrackFlanger(
                wet = it.value.dspChannelSetting.effects.flanger.wet,
                depth = it.value.dspChannelSetting.effects.flanger.depth,
                lfoBeats = it.value.dspChannelSetting.effects.flanger.lfoBeats,
                bpm = BpmUtils.projectTempo.toFloat(),
                soundChannelId = channel
            )
        }

        // Sampler tracks pass the same four values through setSamplerTrackFlanger, skipping tracks
        // with no channelId.
        tracks.samplerTracks.forEach {
            val channel = if (it.value.dspChannelSetting.channelId == null) return@forEach else it.value.dspChannelSetting.channelId!!.toInt()
            flangerEffectManager.setSamplerTrackFlanger(
                wet = it.value.dspChannelSetting.effects.flanger.wet,
                depth = it.value.dspChannelSetting.effects.flanger.depth,
                lfoBeats = it.value.dspChannelSetting.effects.flanger.lfoBeats,
                bpm = BpmUtils.projectTempo.toFloat(),
                soundChannelId = channel
            )
        }
    }

}
