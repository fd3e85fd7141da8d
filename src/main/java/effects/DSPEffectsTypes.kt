/*
 * Defines the parameter sets for a chain of audio effects as one sealed family, each variant an
 * immutable-by-default data class that can travel between Android components as a Parcelable and
 * is marked for Moshi JSON adapter generation. Every variant writes its fields to a Parcel in
 * writeToParcel and rebuilds itself in its CREATOR companion by reading the same values back in
 * the same sequence. Nothing in the Parcel labels the values, so the write order and the read
 * order are the only contract between the two sides. The Gain, Reverb, HighPass, Pitch, Echo and
 * LowPass variants also carry a map of automation entries. Each such map is parcelled as a count
 * followed by key and payload pairs, with each payload handed to the matching EffectAutomation
 * type's own writeToParcel and CREATOR.
 */
package effects

import android.os.Parcel
import android.os.Parcelable
import com.garrezo.models.R
import com.squareup.moshi.JsonClass

/**
 * The annotation sits on the sealed root, so JSON support for the subclasses depends on how the
 * Moshi setup handles this hierarchy, not on anything declared in this file.
 */
@JsonClass(generateAdapter = true)
sealed class DSPEffectsTypes {
    /**
     * Parcels as five values: the resource id as an int, ceiling, threshold and release as floats,
     * then the bypass flag as an int, for example 0 or 1.
     */
    data class Limiter(
        val effectResName: Int = R.string.limiter,
        val ceilingDb: Float = 0f,
        val thresholdDb: Float = 0f,
        val releaseSec: Float = 0f,
        val isBypassEnabled: Boolean = false
    ) : DSPEffectsTypes(), Parcelable {
        /**
         * Returning 0 declares that no file descriptors or other special objects are written into
         * the Parcel.
         */
        override fun describeContents(): Int = 0
        /**
         * The field order here must match the read order in createFromParcel exactly, because
         * adding, removing or swapping a line on one side only shifts every later value into the
         * wrong field.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(ceilingDb)
            dest.writeFloat(thresholdDb)
            dest.writeFloat(releaseSec)
            // Parcel has no boolean write here, so the flag is stored as 1 or 0, and the reader
            // treats any nonzero int as true.
            dest.writeInt(if (isBypassEnabled) 1 else 0)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static field called CREATOR, which is
         * the name the Android Parcelable machinery looks up to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<Limiter> {
            /**
             * Kotlin evaluates named arguments in the order they are written at the call site, so
             * the order of this argument list is the read order, and reordering it would scramble
             * the fields even though the names stay correct.
             */
            override fun createFromParcel(source: Parcel): Limiter {
                return Limiter(
                    effectResName = source.readInt(),
                    ceilingDb = source.readFloat(),
                    thresholdDb = source.readFloat(),
                    releaseSec = source.readFloat(),
                    isBypassEnabled = (source.readInt() != 0)
                )
            }

            /**
             * Lets Parcel allocate a typed array of the given size, with every slot starting as
             * null.
             */
            override fun newArray(size: Int): Array<Limiter?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels as ten values: the resource id, eight floats in declaration order from attackSec
     * through hpCutOffHz, and the bypass flag as an int, so the defaults round-trip as attack
     * 0.003 and release 0.3.
     */
    data class Compressor(
        val effectResName: Int = R.string.compressor,
        val attackSec: Float = .003f,
        val thresholdDb: Float = 0f,
        val releaseSec: Float = .300f,
        val ratio: Float = 3f,
        val wet: Float = 0f,
        val outputGainDb: Float = 0f,
        val inputGainDb: Float = 0f,
        val hpCutOffHz: Float = 1f,
        val isBypassEnabled: Boolean = false
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0
        /**
         * Matches the reading order in createFromParcel below one for one, from attackSec through
         * hpCutOffHz.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(attackSec)
            dest.writeFloat(thresholdDb)
            dest.writeFloat(releaseSec)
            dest.writeFloat(ratio)
            dest.writeFloat(wet)
            dest.writeFloat(outputGainDb)
            dest.writeFloat(inputGainDb)
            dest.writeFloat(hpCutOffHz)
            dest.writeInt(if (isBypassEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Compressor> {
            override fun createFromParcel(source: Parcel): Compressor {
                // The named arguments follow the writeToParcel order, so the evaluation order
                // drives each read.
                return Compressor(
                    effectResName = source.readInt(),
                    attackSec = source.readFloat(),
                    thresholdDb = source.readFloat(),
                    releaseSec = source.readFloat(),
                    ratio = source.readFloat(),
                    wet = source.readFloat(),
                    outputGainDb = source.readFloat(),
                    inputGainDb = source.readFloat(),
                    hpCutOffHz = source.readFloat(),
                    isBypassEnabled = (source.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<Compressor?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the other variants, volume, pans and the automation map are var. Because data class
     * copy() is shallow, a copied Gain shares the same map instance, and changes made through one
     * object show up in the other.
     */
    data class Gain(
        val effectResName: Int = R.string.gain,
        var channelVolume: Float = .5f,
        var channelLeftPan: Float = 1f,
        var channelRightPan: Float = 1f,
        val isBypassEnabled: Boolean = false,
        var gainAutomation: MutableMap<String, EffectAutomation.GainAutomation> = mutableMapOf()
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0
        /**
         * With two automation entries the layout is the id, three floats, the flag, the int 2, and
         * then a key string followed by that entry's GainAutomation payload, repeated twice.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(channelVolume)
            dest.writeFloat(channelLeftPan)
            dest.writeFloat(channelRightPan)
            dest.writeInt(if (isBypassEnabled) 1 else 0)
            // The entry count is written first so the reader knows how many key and payload pairs
            // follow. Entries are written in the map's iteration order, which for mutableMapOf is
            // insertion order.
            dest.writeInt(gainAutomation.size)
            gainAutomation.entries.forEach {
                dest.writeString(it.key)
                // The payload layout belongs to GainAutomation, and the reader calls
                // GainAutomation.CREATOR on the same bytes, so those two must stay in step as
                // well.
                it.value.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Gain> {
            override fun createFromParcel(source: Parcel): Gain {
                return Gain(
                    effectResName = source.readInt(),
                    channelVolume = source.readFloat(),
                    channelLeftPan = source.readFloat(),
                    channelRightPan = source.readFloat(),
                    isBypassEnabled = source.readInt() != 0,
                    gainAutomation = mutableMapOf<String, EffectAutomation.GainAutomation>().apply {
                        // Reads the count, then alternates a key read and a payload read. A null
                        // key is stored under an empty string, and a key repeated in the Parcel
                        // overwrites the earlier entry, so the rebuilt map can hold fewer entries
                        // than the count.
                        repeat(source.readInt()) {
                            put(
                                source.readString() ?: "",
                                EffectAutomation.GainAutomation.CREATOR.createFromParcel(source)
                            )
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Gain?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels as the id, mix and room as floats, delay as an int, width as a float, the flag, then
     * the automation count and its entries.
     */
    data class Reverb(
        val effectResName: Int = R.string.reverb,
        val mix: Float = 0f,
        val room: Float = 0f,
        val delay: Int = 0,
        val width: Float = 0f,
        val isBypassEnabled: Boolean = false,
        val reverbAutomation: MutableMap<String, EffectAutomation.ReverbAutomation> = mutableMapOf()
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(mix)
            dest.writeFloat(room)
            // delay is an Int, so it is written with writeInt, and the reader must use readInt in
            // the same position.
            dest.writeInt(delay)
            dest.writeFloat(width)
            dest.writeInt(if (isBypassEnabled) 1 else 0)
            // The count, then each key followed by its ReverbAutomation payload.
            dest.writeInt(reverbAutomation.size)
            reverbAutomation.entries.forEach {
                dest.writeString(it.key)
                it.value.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Reverb> {
            override fun createFromParcel(source: Parcel): Reverb {
                return Reverb(
                    effectResName = source.readInt(),
                    mix = source.readFloat(),
                    room = source.readFloat(),
                    delay = source.readInt(),
                    width = source.readFloat(),
                    isBypassEnabled = source.readInt() != 0,
                    reverbAutomation = mutableMapOf<String, EffectAutomation.ReverbAutomation>().apply {
                        // Rebuilds each entry with ReverbAutomation.CREATOR after reading its key.
                        // A null key becomes an empty string, and a duplicate key keeps only the
                        // last payload.
                        repeat(source.readInt()) {
                            put(
                                source.readString() ?: "",
                                EffectAutomation.ReverbAutomation.CREATOR.createFromParcel(source)
                            )
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Reverb?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels as five values: the id, wet, depth and lfoBeats as floats, then the flag. There is
     * no automation map here, so the layout is fixed in size.
     */
    data class Flanger(
        val effectResName: Int = R.string.flanger,
        val wet: Float = 0f,
        val depth: Float = 0f,
        val lfoBeats: Float = 16f,
        val isBypassEnabled: Boolean = false
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(wet)
            dest.writeFloat(depth)
            dest.writeFloat(lfoBeats)
            dest.writeInt(if (isBypassEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Flanger> {
            override fun createFromParcel(source: Parcel): Flanger {
                return Flanger(
                    effectResName = source.readInt(),
                    wet = source.readFloat(),
                    depth = source.readFloat(),
                    lfoBeats = source.readFloat(),
                    isBypassEnabled = (source.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<Flanger?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every setting is an int, and the final flag is named turnOffAutoTune rather than a bypass
     * flag, so a default-built AutoTune has it set to true.
     */
    data class AutoTune(
        val effectResName: Int = R.string.auto_tune,
        val scale: Int = 0,
        val speed: Int = 0,
        val range: Int = 5,
        val turnOffAutoTune: Boolean = true
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeInt(scale)
            dest.writeInt(speed)
            dest.writeInt(range)
            // Stored as 1 or 0 like the bypass flags, so true, the default, parcels as 1.
            dest.writeInt(if (turnOffAutoTune) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<AutoTune> {
            override fun createFromParcel(source: Parcel): AutoTune {
                return AutoTune(
                    effectResName = source.readInt(),
                    scale = source.readInt(),
                    speed = source.readInt(),
                    range = source.readInt(),
                    turnOffAutoTune = (source.readInt() != 0)
                )
            }

            override fun newArray(size: Int): Array<AutoTune?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The flag here is isEnabled, not isBypassEnabled, and it defaults to false, so code that
     * toggles effects generically has to treat this variant's flag separately.
     */
    data class HighPass(
        val effectResName: Int = R.string.high_pass_filter,
        val freq: Float = 0f,
        val isEnabled: Boolean = false,
        val highPassAutomation: MutableMap<String, EffectAutomation.HighPassAutomation> = mutableMapOf()
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(freq)
            // Written between freq and the automation count, the same position the reader expects.
            dest.writeInt(if (isEnabled) 1 else 0)
            dest.writeInt(highPassAutomation.size)
            highPassAutomation.entries.forEach {
                dest.writeString(it.key)
                it.value.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<HighPass> {
            override fun createFromParcel(source: Parcel): HighPass {
                return HighPass(
                    effectResName = source.readInt(),
                    freq = source.readFloat(),
                    isEnabled = source.readInt() != 0,
                    highPassAutomation = mutableMapOf<String, EffectAutomation.HighPassAutomation>().apply {
                        // Same count, then key and payload loop as the other automation maps,
                        // using HighPassAutomation.CREATOR. Null keys become an empty string, and
                        // repeated keys overwrite earlier ones.
                        repeat(source.readInt()) {
                            put(
                                source.readString() ?: "",
                                EffectAutomation.HighPassAutomation.CREATOR.createFromParcel(
                                    source
                                )
                            )
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<HighPass?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The only variant whose automation map comes before its bypass flag, both in the constructor
     * and in the Parcel layout.
     */
    data class Pitch(
        val effectResName: Int = R.string.pitch,
        val shift: Int = 0,
        val pitchAutomation: MutableMap<String, EffectAutomation.PitchAutomation> = mutableMapOf(),
        val isBypassEnabled: Boolean = false
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeInt(shift)
            dest.writeInt(pitchAutomation.size)
            pitchAutomation.entries.forEach {
                dest.writeString(it.key)
                it.value.writeToParcel(dest, flags)
            }
            // The flag is written after all automation entries, so the reader can only reach it
            // after consuming exactly the counted number of PitchAutomation payloads.
            dest.writeInt(if (isBypassEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Pitch> {
            override fun createFromParcel(source: Parcel): Pitch {
                return Pitch(
                    effectResName = source.readInt(),
                    shift = source.readInt(),
                    pitchAutomation = mutableMapOf<String, EffectAutomation.PitchAutomation>().apply {
                        // The map must be read here, before the flag, to mirror writeToParcel.
                        // Reading the flag first would take the entry count as the flag.
                        repeat(source.readInt()) {
                            put(
                                source.readString() ?: "",
                                EffectAutomation.PitchAutomation.CREATOR.createFromParcel(source)
                            )
                        }
                    },
                    isBypassEnabled = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Pitch?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels as the id, wet and decay as floats, the flag, then the echo automation count and
     * entries. decay defaults to 0.5.
     */
    data class Echo(
        val effectResName: Int = R.string.echo,
        val wet: Float = 0f,
        val decay: Float = .5f,
        val isBypassEnabled: Boolean = false,
        val echoAutomation: MutableMap<String, EffectAutomation.EchoAutomation> = mutableMapOf()
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(wet)
            dest.writeFloat(decay)
            dest.writeInt(if (isBypassEnabled) 1 else 0)
            // The count is written after the flag, matching the reader's position for
            // echoAutomation.
            dest.writeInt(echoAutomation.size)
            echoAutomation.entries.forEach {
                dest.writeString(it.key)
                it.value.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Echo> {
            override fun createFromParcel(source: Parcel): Echo {
                return Echo(
                    effectResName = source.readInt(),
                    wet = source.readFloat(),
                    decay = source.readFloat(),
                    isBypassEnabled = source.readInt() != 0,
                    echoAutomation = mutableMapOf<String, EffectAutomation.EchoAutomation>().apply {
                        // Each iteration reads a key and then an EchoAutomation payload. A key
                        // that is repeated or null, the latter stored as an empty string, keeps
                        // only the last payload read for it.
                        repeat(source.readInt()) {
                            put(
                                source.readString() ?: "",
                                EffectAutomation.EchoAutomation.CREATOR.createFromParcel(source)
                            )
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Echo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as HighPass, namely the id, freq, a flag, then automation, except that this flag
     * is a bypass flag rather than an enabled flag.
     */
    data class LowPass(
        val effectResName: Int = R.string.low_pass_filter,
        val freq: Float = 0f,
        val isBypassEnabled: Boolean = false,
        val lowPassAutomation: MutableMap<String, EffectAutomation.LowPassAutomation> = mutableMapOf()
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(freq)
            dest.writeInt(if (isBypassEnabled) 1 else 0)
            dest.writeInt(lowPassAutomation.size)
            lowPassAutomation.entries.forEach {
                dest.writeString(it.key)
                it.value.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<LowPass> {
            override fun createFromParcel(source: Parcel): LowPass {
                return LowPass(
                    effectResName = source.readInt(),
                    freq = source.readFloat(),
                    isBypassEnabled = source.readInt() != 0,
                    lowPassAutomation = mutableMapOf<String, EffectAutomation.LowPassAutomation>().apply {
                        // Rebuilds the counted entries with LowPassAutomation.CREATOR, and the key
                        // fallback and duplicate handling are the same as the other maps.
                        repeat(source.readInt()) {
                            put(
                                source.readString() ?: "",
                                EffectAutomation.LowPassAutomation.CREATOR.createFromParcel(
                                    source
                                )
                            )
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<LowPass?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcels as the id, the three band values as floats, then the flag. Each band defaults to 1,
     * unlike the zero defaults used by most other float settings here.
     */
    data class ThreeBandEQ(
        val effectResName: Int = R.string.three_band_eq,
        val low: Float = 1f,
        val mid: Float = 1f,
        val high: Float = 1f,
        val isBypassEnabled: Boolean = false
    ) : DSPEffectsTypes(), Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(effectResName)
            dest.writeFloat(low)
            dest.writeFloat(mid)
            dest.writeFloat(high)
            // The flag is the fifth and last value, read back with a nonzero check.
            dest.writeInt(if (isBypassEnabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ThreeBandEQ> {
            override fun createFromParcel(source: Parcel): ThreeBandEQ {
                return ThreeBandEQ(
                    effectResName = source.readInt(),
                    low = source.readFloat(),
                    mid = source.readFloat(),
                    high = source.readFloat(),
                    isBypassEnabled = (source.readInt() != 0)
                )
            }

            /**
             * Returns an array of the requested size with every slot null, for Parcel to fill with
             * ThreeBandEQ instances.
             */
            override fun newArray(size: Int): Array<ThreeBandEQ?> {
                return arrayOfNulls(size)
            }
        }
    }
}
