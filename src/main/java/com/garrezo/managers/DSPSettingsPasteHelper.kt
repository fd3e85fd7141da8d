/*
 * Pastes a copied pattern's DSP channel settings into a project, then copies each effect's
 * automation from the pattern's origin slot to its target slot. processDspSettings is the only
 * public entry point. It picks the drum or sampler branch from ProcessMode, stores the target name
 * in patternTarget and installs the settings on the project's tracks. It then calls six per-effect
 * setters (gain, pitch, low pass, high pass, reverb, echo) for every channel or track entry. Each
 * setter reads the automation stored under patternOrigin in the pasted settings and puts a new
 * automation object under patternTarget on the matching project track.
 */
package com.garrezo.managers

import com.garrezo.utility.exhaustive
import effects.EffectAutomation
import javax.inject.Inject
import project.DSPChannelSettings
import project.PatternDetails
import project.Project

/**
 * Its only state is patternTarget, which each processDspSettings call overwrites, so overlapping
 * calls on one instance would share that value.
 */
class DSPSettingsPasteHelper @Inject constructor() {

    /**
     * Target slot name, assigned by processDspSettings before any setter runs and used by every
     * setter as the key for put; being lateinit, reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var patternTarget: String

    /**
     * Only the pattern matching processMode is read; the other one is ignored and may be null.
     * Drum settings all go to the drum track fetched with key 1, as a map from channel key to
     * settings. Sampler settings are spread over sampler tracks, one settings object per track
     * key. A null pattern or null settings map still sets patternTarget but leaves proj unchanged.
     */
    fun processDspSettings(
        drumPattern: PatternDetails.PasteDrumPatternNotes?,
        samplerPattern: PatternDetails.PasteSamplerPatternNotes?,
        proj: Project,
        processMode: ProcessMode
    ) {
        when (processMode) {
            ProcessMode.ProcessForDrums -> {

                // Falls back to "P1" when the pattern or its target is null, so a pattern with
                // origin "P2" and no target copies its P2 automation into P1.
                patternTarget = drumPattern?.patternTarget ?: "P1"

                // Replaces drum track 1's whole channel map with a new mutable map built from the
                // pasted entries, so channels absent from the paste are no longer in it. This runs
                // before the loop so that the setters find each channel under the track. If
                // drumTracks.get(1) yields null, both this and every automation write below are
                // skipped.
                drumPattern?.dspChannelSettings?.let {
                    (proj.tracks.drumTracks.get(1))?.dspChannelSetting = it.toMutableMap()
                }

                //set automations for drum channels
                drumPattern?.dspChannelSettings?.entries?.forEach { channel ->
                    //gain automation
                    setGainAutomation(channel, proj, drumPattern, null, processMode)
                    //pitch automation
                    setPitchAutomation(channel, proj, drumPattern, null, processMode)
                    //low pass automation
                    setLowPassAutomation(channel, proj, drumPattern, null, processMode)
                    //high pass automation
                    setHighPassAutomation(channel, proj, drumPattern, null, processMode)
                    //reverb automation
                    setReverbPassAutomation(channel, proj, drumPattern, null, processMode)
                    //echo automation
                    setEchoAutomation(channel, proj, drumPattern, null, processMode)
                }

            }
            // Here each entry key is a sampler track key, and settings are assigned and automated
            // per track inside one loop.
            ProcessMode.ProcessForSampler -> {

                patternTarget = samplerPattern?.patternTarget ?: "P1"

                // The entry's settings object is assigned to the track as is, not wrapped in a new
                // map as in the drum branch. It is assigned before the six setters for the same
                // entry because they write through the track's dspChannelSetting. A key with no
                // sampler track is skipped by the null-safe calls.
                samplerPattern?.dspChannelSettingsForEachTrack?.let { savedDspSettings ->
                    savedDspSettings.entries.forEach { trackEntry ->
                        //set dsp settings for tracks
                        (proj.tracks.samplerTracks.get(trackEntry.key))?.dspChannelSetting =
                            trackEntry.value
                        //gain automation
                        setGainAutomation(trackEntry, proj, null, samplerPattern, processMode)
                        //pitch automation
                        setPitchAutomation(trackEntry, proj, null, samplerPattern, processMode)
                        //low pass automation
                        setLowPassAutomation(trackEntry, proj, null, samplerPattern, processMode)
                        //high pass automation
                        setHighPassAutomation(trackEntry, proj, null, samplerPattern, processMode)
                        //reverb automation
                        setReverbPassAutomation(trackEntry, proj, null, samplerPattern, processMode)
                        //echo automation
                        setEchoAutomation(trackEntry, proj, null, samplerPattern, processMode)
                    }
                }
            }
        }.exhaustive
    }

    /**
     * Looks up the pasted channel's echoAutomation under the pattern's patternOrigin. When an
     * entry is found, it stores a new EchoAutomation with the same wet knob, decay knob and
     * channel under patternTarget, replacing any entry already there. A missing origin entry, a
     * missing track or a null anywhere in the chain leaves the project unchanged. The other five
     * setters share this shape and these arguments.
     */
    private fun setEchoAutomation(
        channel: Map.Entry<Int, DSPChannelSettings>,
        proj: Project,
        drumPattern: PatternDetails.PasteDrumPatternNotes?,
        samplerPattern: PatternDetails.PasteSamplerPatternNotes?,
        processMode: ProcessMode
    ) {
        when (processMode) {
            ProcessMode.ProcessForDrums -> {

                // A null patternOrigin is used as the lookup key unchanged. The write goes into
                // entry channel.key of drum track 1's map. Example: channel 2 with origin "P3" and
                // target "P1" gets its P3 echo automation copied to P1 under drum track 1, channel
                // 2.
                channel.value.effects.echo.echoAutomation[drumPattern?.patternOrigin]
                    ?.let { echoMap ->
                        (proj.tracks.drumTracks.get(1))?.dspChannelSetting?.get(channel.key)?.effects?.echo?.echoAutomation?.put(
                            patternTarget,
                            EffectAutomation.EchoAutomation(
                                echoMap.knob1WetAutomation,
                                echoMap.knob2DecayAutomation,
                                echoMap.channel
                            )
                        )
                    }
            }
            ProcessMode.ProcessForSampler -> {
                // The write targets the sampler track at channel.key, whose dspChannelSetting is a
                // single settings object rather than a per-channel map, so there is no extra get.
                channel.value.effects.echo.echoAutomation[samplerPattern?.patternOrigin]
                    ?.let { echoMap ->
                        (proj.tracks.samplerTracks.get(channel.key))?.dspChannelSetting?.effects?.echo?.echoAutomation?.put(
                            patternTarget,
                            EffectAutomation.EchoAutomation(
                                echoMap.knob1WetAutomation,
                                echoMap.knob2DecayAutomation,
                                echoMap.channel
                            )
                        )
                    }
            }
        }.exhaustive
    }

    /**
     * Reverb counterpart of setEchoAutomation; it carries four knob automations (mix, room, delay,
     * width) plus the channel into a new ReverbAutomation under patternTarget.
     */
    private fun setReverbPassAutomation(
        channel: Map.Entry<Int, DSPChannelSettings>,
        proj: Project,
        drumPattern: PatternDetails.PasteDrumPatternNotes?,
        samplerPattern: PatternDetails.PasteSamplerPatternNotes?,
        processMode: ProcessMode
    ) {
        when (processMode) {
            ProcessMode.ProcessForDrums -> {

                channel.value.effects.reverb.reverbAutomation[drumPattern?.patternOrigin]
                    ?.let { reverbMap ->

                        (proj.tracks.drumTracks.get(1))?.dspChannelSetting?.get(channel.key)?.effects?.reverb?.reverbAutomation?.put(
                            patternTarget,
                            EffectAutomation.ReverbAutomation(
                                reverbMap.knob1MixAutomation,
                                reverbMap.knob2RoomAutomation,
                                reverbMap.knob3DelayAutomation,
                                reverbMap.knob4WidthAutomation,
                                reverbMap.channel
                            )
                        )
                    }
            }
            ProcessMode.ProcessForSampler -> {

                channel.value.effects.reverb.reverbAutomation[samplerPattern?.patternOrigin]
                    ?.let { reverbMap ->

                        (proj.tracks.samplerTracks.get(channel.key))?.dspChannelSetting?.effects?.reverb?.reverbAutomation?.put(
                            patternTarget,
                            EffectAutomation.ReverbAutomation(
                                reverbMap.knob1MixAutomation,
                                reverbMap.knob2RoomAutomation,
                                reverbMap.knob3DelayAutomation,
                                reverbMap.knob4WidthAutomation,
                                reverbMap.channel
                            )
                        )
                    }
            }
        }.exhaustive
    }

    /**
     * High pass counterpart; only the frequency knob automation and the channel are carried over.
     */
    private fun setHighPassAutomation(
        channel: Map.Entry<Int, DSPChannelSettings>,
        proj: Project,
        drumPattern: PatternDetails.PasteDrumPatternNotes?,
        samplerPattern: PatternDetails.PasteSamplerPatternNotes?,
        processMode: ProcessMode
    ) {
        when (processMode) {
            ProcessMode.ProcessForDrums -> {

                channel.value.effects.highPassFilter.highPassAutomation[drumPattern?.patternOrigin]
                    ?.let { highPassMap ->
                        (proj.tracks.drumTracks.get(1))?.dspChannelSetting?.get(channel.key)?.effects?.highPassFilter?.highPassAutomation?.put(
                            patternTarget,
                            EffectAutomation.HighPassAutomation(
                                highPassMap.knob1FreqAutomation,
                                highPassMap.channel
                            )
                        )
                    }
            }
            ProcessMode.ProcessForSampler -> {

                channel.value.effects.highPassFilter.highPassAutomation[samplerPattern?.patternOrigin]
                    ?.let { highPassMap ->
                        (proj.tracks.samplerTracks.get(channel.key))?.dspChannelSetting?.effects?.highPassFilter?.highPassAutomation?.put(
                            patternTarget,
                            EffectAutomation.HighPassAutomation(
                                highPassMap.knob1FreqAutomation,
                                highPassMap.channel
                            )
                        )
                    }
            }
        }.exhaustive
    }

    /**
     * Low pass counterpart, with the same fields as high pass but read from and written to
     * lowPassFilter.
     */
    private fun setLowPassAutomation(
        channel: Map.Entry<Int, DSPChannelSettings>,
        proj: Project,
        drumPattern: PatternDetails.PasteDrumPatternNotes?,
        samplerPattern: PatternDetails.PasteSamplerPatternNotes?,
        processMode: ProcessMode
    ) {
        when (processMode) {
            ProcessMode.ProcessForDrums -> {

                channel.value.effects.lowPassFilter.lowPassAutomation[drumPattern?.patternOrigin]
                    ?.let { lowPassMap ->
                        (proj.tracks.drumTracks.get(1))?.dspChannelSetting?.get(channel.key)?.effects?.lowPassFilter?.lowPassAutomation?.put(
                            patternTarget,
                            EffectAutomation.LowPassAutomation(
                                lowPassMap.knob1FreqAutomation,
                                lowPassMap.channel
                            )
                        )
                    }
            }
            ProcessMode.ProcessForSampler -> {

                channel.value.effects.lowPassFilter.lowPassAutomation[samplerPattern?.patternOrigin]
                    ?.let { lowPassMap ->
                        (proj.tracks.samplerTracks.get(channel.key))?.dspChannelSetting?.effects?.lowPassFilter?.lowPassAutomation?.put(
                            patternTarget,
                            EffectAutomation.LowPassAutomation(
                                lowPassMap.knob1FreqAutomation,
                                lowPassMap.channel
                            )
                        )
                    }
            }
        }.exhaustive
    }

    /**
     * Pitch counterpart, carrying over the shift knob automation and the channel.
     */
    private fun setPitchAutomation(
        channel: Map.Entry<Int, DSPChannelSettings>,
        proj: Project,
        drumPattern: PatternDetails.PasteDrumPatternNotes?,
        samplerPattern: PatternDetails.PasteSamplerPatternNotes?,
        processMode: ProcessMode
    ) {
        when (processMode) {
            ProcessMode.ProcessForDrums -> {

                channel.value.effects.pitch.pitchAutomation[drumPattern?.patternOrigin]
                    ?.let { pitchMap ->
                        (proj.tracks.drumTracks.get(1))?.dspChannelSetting?.get(channel.key)?.effects?.pitch?.pitchAutomation?.put(
                            patternTarget,
                            EffectAutomation.PitchAutomation(
                                pitchMap.knob1ShiftAutomation,
                                pitchMap.channel
                            )
                        )
                    }
            }
            ProcessMode.ProcessForSampler -> {

                channel.value.effects.pitch.pitchAutomation[samplerPattern?.patternOrigin]
                    ?.let { pitchMap ->
                        (proj.tracks.samplerTracks.get(channel.key))?.dspChannelSetting?.effects?.pitch?.pitchAutomation?.put(
                            patternTarget,
                            EffectAutomation.PitchAutomation(
                                pitchMap.knob1ShiftAutomation,
                                pitchMap.channel
                            )
                        )
                    }
            }
        }.exhaustive
    }

    /**
     * Gain counterpart, carrying over the gain and pan knob automations and the channel; it is the
     * first of the six setters called for each entry.
     */
    private fun setGainAutomation(
        channel: Map.Entry<Int, DSPChannelSettings>,
        proj: Project,
        drumPattern: PatternDetails.PasteDrumPatternNotes?,
        samplerPattern: PatternDetails.PasteSamplerPatternNotes?,
        processMode: ProcessMode
    ) {
        when (processMode) {
            ProcessMode.ProcessForDrums -> {

                // Example: origin "P2" and target "P4" with a "P2" entry gives drum track 1's same
                // channel a "P4" GainAutomation holding the P2 gain and pan knobs; with no "P2"
                // key, nothing is written.
                channel.value.effects.gain.gainAutomation[drumPattern?.patternOrigin]
                    ?.let { gainMap ->
                        (proj.tracks.drumTracks.get(1))?.dspChannelSetting?.get(channel.key)?.effects?.gain?.gainAutomation?.put(
                            patternTarget,
                            EffectAutomation.GainAutomation(
                                gainMap.knob1GainAutomation,
                                gainMap.knob2PanAutomation,
                                gainMap.channel
                            )
                        )
                    }

            }
            ProcessMode.ProcessForSampler -> {

                channel.value.effects.gain.gainAutomation[samplerPattern?.patternOrigin]
                    ?.let { gainMap ->
                        (proj.tracks.samplerTracks.get(channel.key))?.dspChannelSetting?.effects?.gain?.gainAutomation?.put(
                            patternTarget,
                            EffectAutomation.GainAutomation(
                                gainMap.knob1GainAutomation,
                                gainMap.knob2PanAutomation,
                                gainMap.channel
                            )
                        )
                    }
            }
        }.exhaustive
    }

    /**
     * Selects the branch that every method takes, and a when over its two singleton cases needs no
     * else. The value given to processDspSettings is passed on to each setter, so the pattern
     * argument a setter reads is the same one that drove the paste.
     */
    sealed class ProcessMode {
        object ProcessForDrums : ProcessMode()
        object ProcessForSampler : ProcessMode()
    }

}
