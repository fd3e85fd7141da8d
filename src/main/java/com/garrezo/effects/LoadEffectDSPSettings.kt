/*
 * Pushes a project's stored effect settings into the audio effect managers by handing each
 * injected manager to one loader, together with the tracks and, for some effects, the master
 * effects or the pattern. A single public method drives everything and calls the loader once per
 * effect in a fixed sequence.
 */
package com.garrezo.effects

import javax.inject.Inject

import managers.AutoTuneEffectManager
import managers.CompressorEffectManager
import managers.DSPEffectLoader
import managers.EchoEffectManager
import managers.FlangerEffectManager
import managers.GainEffectManager
import managers.HighPassFilterEffectManager
import managers.LimiterEffectManager
import managers.LowPassFilterEffectManager
import managers.PitchShiftEffectManager
import managers.ReverbEffectManager
import managers.ThreeBandEQEffectManager

import project.MasterEffects
import project.Tracks

/**
 * All twelve collaborators arrive through constructor injection. The class keeps no other state,
 * so each call works only on the arguments passed in.
 */
class LoadEffectDSPSettings @Inject constructor(
    private val dspEffectLoader: DSPEffectLoader,
    private val gainEffectManager: GainEffectManager,
    private val reverbEffectManager: ReverbEffectManager,
    private val lowPassFilterEffectManager: LowPassFilterEffectManager,
    private val highPassFilterEffectManager: HighPassFilterEffectManager,
    private val pitchShiftEffectManager: PitchShiftEffectManager,
    private val echoEffectManager: EchoEffectManager,
    private val limiterEffectManager: LimiterEffectManager,
    private val compressorEffectManager: CompressorEffectManager,
    private val threeBandEQEffectManager: ThreeBandEQEffectManager,
    private val flangerEffectManager: FlangerEffectManager,
    private val autoTuneEffectManager: AutoTuneEffectManager
) {
    /**
     * The calls run strictly in the written order. An exception from any loader call stops the
     * remaining ones and leaves the later effects unloaded.
     */
    fun loadEffectDSPSettings(
        tracks: Tracks,
        projectMasterEffects: MasterEffects,
        pattern: String
    ) {
        dspEffectLoader.loadGainSettings(gainEffectManager, tracks)
        dspEffectLoader.loadPitchSetting(pitchShiftEffectManager, tracks)
        // High-pass, low-pass, limiter, compressor and three-band EQ are the only loaders that
        // also receive the master effects; the rest get the tracks alone.
        dspEffectLoader.loadHighPassSetting(
            highPassFilterEffectManager,
            tracks,
            projectMasterEffects
        )
        // The pattern string goes only to the low-pass loader.
        dspEffectLoader.loadLowPassSetting(
            lowPassFilterEffectManager,
            tracks,
            projectMasterEffects,
            pattern
        )
        dspEffectLoader.loadReverbSetting(reverbEffectManager, tracks)
        dspEffectLoader.loadLimiterSetting(
            limiterEffectManager,
            tracks,
            projectMasterEffects
        )
        dspEffectLoader.loadCompressorSetting(
            compressorEffectManager,
            tracks,
            projectMasterEffects
        )
        dspEffectLoader.load3BandEQSetting(
            threeBandEQEffectManager,
            tracks,
            projectMasterEffects
        )
        dspEffectLoader.loadFlangerSetting(flangerEffectManager, tracks)
        dspEffectLoader.loadEchoSetting(echoEffectManager, tracks)
        dspEffectLoader.loadAutoTuneSetting(autoTuneEffectManager, tracks)
    }

}
