/*
 * Each effect type pairs a string resource id for its display name with the knob set built by its
 * EffectsFactory function. Ten variants carry knobs; AutoTune and Sounds carry only a name.
 */
package effects

import com.garrezo.models.R

/**
 * Because the class is sealed, a when expression over it must cover all twelve subclasses or use
 * else, so adding a variant forces existing when expressions to be updated.
 */
sealed class EffectTypeAssets {

    /**
     * Default arguments run on each construction, so every Gain() calls
     * EffectsFactory.gainAssets() anew. Data class equality compares both the name resource and
     * the knobs.
     */
    data class Gain(
            val nameResource: Int = R.string.gain,
            val knobs: EffectsFactory.Gain = EffectsFactory.gainAssets()
    ) : EffectTypeAssets()

    data class Compressor(
            val nameResource: Int = R.string.compressor,
            val knobs: EffectsFactory.Compressor = EffectsFactory.compressorAssets()
    ) : EffectTypeAssets()

    /**
     * AutoTune has no knobs property, so code that reads knobs must handle this case separately.
     */
    data class AutoTune(
            val nameResource: Int = R.string.auto_tune
    ) : EffectTypeAssets()

    data class Pitch(
            val nameResource: Int = R.string.pitch,
            val knobs: EffectsFactory.Pitch = EffectsFactory.pitchAssets()
    ) : EffectTypeAssets()

    data class HiPassFilter(
            val nameResource: Int = R.string.high_pass_filter,
            val knobs: EffectsFactory.HighPass = EffectsFactory.highPassAssets()
    ) : EffectTypeAssets()

    data class LowPassFilter(
            val nameResource: Int = R.string.low_pass_filter,
            val knobs: EffectsFactory.LowPass = EffectsFactory.loPassAssets()
    ) : EffectTypeAssets()

    data class Reverb(
            val nameResource: Int = R.string.reverb,
            val knobs: EffectsFactory.Reverb = EffectsFactory.reverbAssets()
    ) : EffectTypeAssets()

    data class Echo(
            val nameResource: Int = R.string.echo,
            val knobs: EffectsFactory.Echo = EffectsFactory.echoAssets()
    ) : EffectTypeAssets()

    data class ThreeBandEQ(
            val nameResource: Int = R.string.three_band_eq,
            val knobs: EffectsFactory.ThreeBandEQ = EffectsFactory.threeBandAssets()
    ) : EffectTypeAssets()

    data class Flanger(
            val nameResource: Int = R.string.flanger,
            val knobs: EffectsFactory.Flanger = EffectsFactory.flangerAssets()
    ) : EffectTypeAssets()

    data class Limiter(
            val nameResource: Int = R.string.limiter,
            val knobs: EffectsFactory.Limiter = EffectsFactory.limiterAssets()
    ) : EffectTypeAssets()

    /**
     * Like AutoTune, Sounds has only a name resource.
     */
    data class Sounds(
            val nameResource: Int = R.string.sounds
    ) : EffectTypeAssets()

}
