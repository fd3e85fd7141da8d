/*
 * Builds fixed knob layouts for a set of audio effects. Each companion function returns a new
 * effect object that wraps a fresh list of Knob descriptors and an automation flag. Every layout
 * has four knobs except the compressor and auto-tune layouts, which have eight. Shorter layouts
 * are padded with knobs labelled disabled and marked not enabled. No state is shared between
 * calls.
 */
package effects

import com.garrezo.models.R

class EffectsFactory {
    /**
     * Describes one control. The defaults give an enabled, continuous knob with the disabled label
     * and a range of KNOB_MAX. The factory functions pass all four values by position, so
     * reordering these parameters would silently change every layout.
     */
    data class Knob(
        val labelResource: Int = R.string.disabled,
        val maxProgress: Int = KNOB_MAX,
        val markerContinuous: Boolean = true,
        val isEnabled: Boolean = true
    )

    /**
     * Each effect pairs its knob list with an automation flag that defaults to false; only
     * gainAssets and pitchAssets pass true.
     */
    data class Compressor(val knobs: List<Knob>, val automation: Boolean = false)
    data class AutoTune(val knobs: List<Knob>, val automation: Boolean = false)
    data class Gain(val knobs: List<Knob>, val automation: Boolean = false)
    data class Limiter(val knobs: List<Knob>, val automation: Boolean = false)
    data class Pitch(val knobs: List<Knob>, val automation: Boolean = false)
    data class HighPass(val knobs: List<Knob>, val automation: Boolean = false)
    data class LowPass(val knobs: List<Knob>, val automation: Boolean = false)
    data class Reverb(val knobs: List<Knob>, val automation: Boolean = false)
    data class Echo(val knobs: List<Knob>, val automation: Boolean = false)
    data class ThreeBandEQ(val knobs: List<Knob>, val automation: Boolean = false)
    data class Flanger(val knobs: List<Knob>, val automation: Boolean = false)

    companion object {
        /**
         * This is the usual top of a knob's range. Knobs built with KNOB_MAX+1 get a maximum
         * progress of 11 instead of 10.
         */
        const val KNOB_MAX = 10
        const val KNOB_MIN = 0
        /**
         * Eight knobs, all enabled. Ratio is the only one with markerContinuous false.
         */
        fun compressorAssets(): Compressor {
            return Compressor(arrayListOf(
                Knob(R.string.attack, KNOB_MAX, true, true),
                Knob(R.string.release, KNOB_MAX, true, true),
                Knob(R.string.ratio, KNOB_MAX, false, true),
                Knob(R.string.thresh_hold, KNOB_MAX, true, true),
                Knob(R.string.hp_cutoff, KNOB_MAX, true, true),
                Knob(R.string.input_gain, KNOB_MAX, true, true),
                Knob(R.string.output_gain, KNOB_MAX, true, true),
                Knob(R.string.wet, KNOB_MAX, true, true)
            ))
        }
        /**
         * Uses the same eight labels and flags as compressorAssets but builds its own list, so
         * changing one layout does not affect the other.
         */
        fun autoTuneAssets(): AutoTune {
            return AutoTune(arrayListOf(
                Knob(R.string.attack, KNOB_MAX, true, true),
                Knob(R.string.release, KNOB_MAX, true, true),
                Knob(R.string.ratio, KNOB_MAX, false, true),
                Knob(R.string.thresh_hold, KNOB_MAX, true, true),
                Knob(R.string.hp_cutoff, KNOB_MAX, true, true),
                Knob(R.string.input_gain, KNOB_MAX, true, true),
                Knob(R.string.output_gain, KNOB_MAX, true, true),
                Knob(R.string.wet, KNOB_MAX, true, true)
            ))
        }
        /**
         * Only volume and pan are active. Pan reaches 11 and is non-continuous, and the last two
         * slots are disabled placeholders. Automation is on.
         */
        fun gainAssets(): Gain {
            return Gain(arrayListOf(
                Knob(R.string.volume, KNOB_MAX, true, true),
                Knob(R.string.pan, KNOB_MAX+1, false, true),
                Knob(R.string.disabled, KNOB_MAX, true, false),
                Knob(R.string.disabled, KNOB_MAX, true, false)
            ), true)
        }
        /**
         * Release is the only non-continuous knob. The fourth slot is a disabled placeholder.
         */
        fun limiterAssets(): Limiter {
            return Limiter(arrayListOf(
                Knob(R.string.ceiling_db, KNOB_MAX, true, true),
                Knob(R.string.thresh_db, KNOB_MAX, true, true),
                Knob(R.string.release_sec, KNOB_MAX, false, true),
                Knob(R.string.disabled, KNOB_MAX, true, false),
            ))
        }
        /**
         * A single active pitch-shift knob with a maximum of 11 and non-continuous markers,
         * followed by three placeholders. Automation is on.
         */
        fun pitchAssets(): Pitch {
            return Pitch(arrayListOf(
                Knob(R.string.pitch_shift, KNOB_MAX+1, false, true),
                Knob(R.string.disabled, KNOB_MAX, true, false),
                Knob(R.string.disabled, KNOB_MAX, true, false),
                Knob(R.string.disabled, KNOB_MAX, true, false)
            ), true)
        }
        /**
         * One continuous frequency knob plus three disabled placeholders, the same layout
         * loPassAssets builds.
         */
        fun highPassAssets(): HighPass {
            return HighPass(arrayListOf(
                Knob(R.string.freq, KNOB_MAX, true, true),
                Knob(R.string.disabled, KNOB_MAX, true, false),
                Knob(R.string.disabled, KNOB_MAX, true, false),
                Knob(R.string.disabled, KNOB_MAX, true, false)
            ))
        }
        /**
         * Identical to highPassAssets apart from the wrapper type.
         */
        fun loPassAssets(): LowPass {
            return LowPass(arrayListOf(
                Knob(R.string.freq, KNOB_MAX, true, true),
                Knob(R.string.disabled, KNOB_MAX, true, false),
                Knob(R.string.disabled, KNOB_MAX, true, false),
                Knob(R.string.disabled, KNOB_MAX, true, false)
            ))
        }
        /**
         * All four knobs are enabled and continuous, so this layout has no placeholder.
         */
        fun reverbAssets(): Reverb {
            return Reverb(arrayListOf(
                Knob(R.string.mix, KNOB_MAX, true, true),
                Knob(R.string.room, KNOB_MAX, true, true),
                Knob(R.string.delay, KNOB_MAX, true, true),
                Knob(R.string.width, KNOB_MAX, true, true)
            ))
        }
        /**
         * Decay reaches 11 and is non-continuous, while wet keeps the default range of 10.
         */
        fun echoAssets(): Echo {
            return Echo(arrayListOf(
                Knob(R.string.wet, KNOB_MAX, true, true),
                Knob(R.string.decay, KNOB_MAX+1, false, true),
                Knob(R.string.disabled, KNOB_MAX, true, false),
                Knob(R.string.disabled, KNOB_MAX, true, false)
            ))
        }
        /**
         * All three bands reach 11. Only high is non-continuous, and the fourth slot is a
         * placeholder.
         */
        fun threeBandAssets(): ThreeBandEQ {
            return ThreeBandEQ(arrayListOf(
                Knob(R.string.low, KNOB_MAX+1, true, true),
                Knob(R.string.mid, KNOB_MAX+1, true, true),
                Knob(R.string.high, KNOB_MAX+1, false, true),
                Knob(R.string.disabled, KNOB_MAX, true, false)
            ))
        }
        /**
         * Three continuous knobs with a range of 10, plus one disabled placeholder.
         */
        fun flangerAssets(): Flanger {
            return Flanger(arrayListOf(
                Knob(R.string.wet, KNOB_MAX, true, true),
                Knob(R.string.depth, KNOB_MAX, true, true),
                Knob(R.string.lfoBeats, KNOB_MAX, true, true),
                Knob(R.string.disabled, KNOB_MAX, true, false)
            ))
        }
    }
}
