/*
 * Lists the effect types offered for each area: the master buses, drums, sampler, sequencer and
 * song. Each function is independent and keeps no state. Every call builds a new list of new
 * EffectTypeAssets instances, so callers never share effect objects. The order written here is the
 * order returned.
 */
package effects

object EffectsAvailable {

    fun getMasterDrumsAvailableEffects() :List<EffectTypeAssets>{
        val effects = listOf(
            EffectTypeAssets.HiPassFilter(),
            EffectTypeAssets.LowPassFilter(),
            EffectTypeAssets.Compressor()

        )
        return effects
    }
    /**
     * Returns the same three effects as the master drums, in the same order.
     */
    fun getMasterSamplerAvailableEffects() :List<EffectTypeAssets>{
        val effects = listOf(
            EffectTypeAssets.HiPassFilter(),
            EffectTypeAssets.LowPassFilter(),
            EffectTypeAssets.Compressor()

        )
        return effects
    }
    /**
     * Returns an empty list, so no effect is offered here. The explicit type argument is needed
     * because an empty listOf() cannot infer its element type.
     */
    fun getMasterAudioTracksAvailableEffects() :List<EffectTypeAssets>{
        val effects = listOf<EffectTypeAssets>(
        )
        return effects
    }

    /**
     * The master chain offers only EQ, compressor and limiter, with no filters.
     */
    fun getMasterAvailableEffects() :List<EffectTypeAssets>{
        val effects = listOf(
            EffectTypeAssets.ThreeBandEQ(), EffectTypeAssets.Compressor(),EffectTypeAssets.Limiter()
        )
        return effects
    }
    fun getDrumsAvailableEffects() :List<EffectTypeAssets>{
        val effects = listOf(
            EffectTypeAssets.Gain(),
            EffectTypeAssets.HiPassFilter(), EffectTypeAssets.LowPassFilter(),
            EffectTypeAssets.Pitch(), EffectTypeAssets.Echo(), EffectTypeAssets.Reverb(),
            EffectTypeAssets.Sounds()
        )
        return effects
    }

    fun getSamplerAvailableEffects() :List<EffectTypeAssets>{
        val effects = listOf(
            EffectTypeAssets.Gain(),
            EffectTypeAssets.HiPassFilter(), EffectTypeAssets.LowPassFilter(),
            EffectTypeAssets.ThreeBandEQ(), EffectTypeAssets.Echo(), EffectTypeAssets.Reverb(),
            EffectTypeAssets.Limiter(),EffectTypeAssets.Flanger()
        )
        return effects
    }
    /**
     * The sequencer offers only Sounds, a single-item list.
     */
    fun getSequencerAvailableEffects() :List<EffectTypeAssets>{
        val effects = listOf(
            EffectTypeAssets.Sounds()
        )
        return effects
    }
    fun getSongAvailableEffects() :List<EffectTypeAssets>{
        val effects = listOf(
            EffectTypeAssets.Gain(), EffectTypeAssets.AutoTune(),
            EffectTypeAssets.HiPassFilter(), EffectTypeAssets.LowPassFilter(),
            EffectTypeAssets.Echo(), EffectTypeAssets.Reverb(),
            EffectTypeAssets.Flanger(),EffectTypeAssets.ThreeBandEQ(), EffectTypeAssets.Compressor()
        )
        return effects
    }

}
