/*
 * Defines automation records for several audio effects and lets each record be flattened into an
 * Android Parcel and rebuilt from it. Each record holds one or more maps from a String key to a
 * knob value, plus a channel that defaults to -1. Each subclass's writeToParcel writes its maps in
 * declaration order and the channel last. Its CREATOR reads the same fields back in exactly that
 * order, so any change to one side must be mirrored on the other. Nullable values travel with a
 * presence flag, while GainAutomation hands each pan value to PanValues to write and read.
 */
package effects

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

// Parcel layout of each map: entry count, then per entry the key, a presence flag (0/1) and the value if present.
@JsonClass(generateAdapter = true)
sealed class EffectAutomation{
    /**
     * Echo record with two Float? maps; its wire order is the wet map, then the decay map, then
     * the channel.
     */
    data class EchoAutomation(
        val knob1WetAutomation:MutableMap<String,Float?> = mutableMapOf(),
        val knob2DecayAutomation:MutableMap<String,Float?> = mutableMapOf(),
        val channel:Int = -1
    ):EffectAutomation(), Parcelable {
        /**
         * Returning 0 tells the framework that the parcel carries no special objects such as file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The flags argument p1 is not used, because every field is written as plain ints, floats
         * and strings.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            // The count goes first so the reader knows how many entries to loop over; an empty map
            // writes only a 0.
            parcel.writeInt(knob1WetAutomation.size)
            knob1WetAutomation.forEach{
                parcel.writeString(it.key)
                // Example: {"a" to 0.5f, "b" to null} writes 2, "a", 1, 0.5f, "b", 0, and nothing
                // follows the second flag.
                parcel.writeInt(if (it.value == null) 0 else 1)
                // For a null value no float is written, so the reader must not call readFloat when
                // it sees a 0 flag.
                it.value?.let { value -> parcel.writeFloat(value) }
            }
            parcel.writeInt(knob2DecayAutomation.size)
            knob2DecayAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let { value -> parcel.writeFloat(value) }
            }
            // The channel comes after both maps, and createFromParcel reads it last, inside the
            // constructor call.
            parcel.writeInt(channel)
        }
        companion object{
            @JvmField
            val CREATOR = object :Parcelable.Creator<EchoAutomation>{
                // readString returns String?, so the maps are built with nullable keys and cast to
                // the declared type at the end. The cast checks no entries, which is why the
                // unchecked warning is suppressed.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): EchoAutomation {
                    val knob1WetAutomation = mutableMapOf<String?,Float?>()
                    // i is reused for the second map's count, which is read only after every entry
                    // of the first map is consumed.
                    var i=parcel.readInt()
                    repeat(i){
                        // The indexed assignment evaluates its key before its value, so the key is
                        // read first, then the flag, then the float only when the flag is
                        // non-zero. This matches the write order exactly.
                        knob1WetAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                    val knob2DecayAutomation = mutableMapOf<String?,Float?>()
                    i=parcel.readInt()
                    repeat(i){
                        knob2DecayAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                    // Both maps are fully read before this call, so the channel readInt in the
                    // argument list picks up the last int written.
                    return EchoAutomation(
                        knob1WetAutomation = knob1WetAutomation as MutableMap<String,Float?>,
                        knob2DecayAutomation = knob2DecayAutomation as MutableMap<String,Float?>,
                        channel = parcel.readInt()
                    )
                }

                // Used by the framework to allocate typed arrays when a whole array of these
                // records is unparcelled.
                override fun newArray(size: Int): Array<EchoAutomation?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    /**
     * Low-pass record with a single Float? frequency map followed by the channel.
     */
    data class LowPassAutomation(
        val knob1FreqAutomation :MutableMap<String,Float?> = mutableMapOf(),
        val channel:Int = -1,
    ):EffectAutomation(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the map count, each key with its flag and optional float, then the channel.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(knob1FreqAutomation.size)
            knob1FreqAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let { value -> parcel.writeFloat(value) }
            }
            parcel.writeInt(channel)
        }
        companion object{
            @JvmField
            val CREATOR = object :Parcelable.Creator<LowPassAutomation>{
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): LowPassAutomation {
                    val knob1FreqAutomation = mutableMapOf<String?,Float?>()
                    // The count must be read before the entries; a count of 0 skips straight to
                    // the channel.
                    val i=parcel.readInt()
                    repeat(i){
                        knob1FreqAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                    // The channel is read after the loop, matching its position at the end of
                    // writeToParcel.
                    return LowPassAutomation(knob1FreqAutomation = knob1FreqAutomation as MutableMap<String,Float?> , channel = parcel.readInt())
                }

                override fun newArray(size: Int): Array<LowPassAutomation?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    /**
     * High-pass record whose wire layout is identical to LowPassAutomation's. The bytes alone
     * cannot tell the two apart, so the reader must use the matching CREATOR.
     */
    data class HighPassAutomation(
        val knob1FreqAutomation :MutableMap<String,Float?> = mutableMapOf(),
        val channel:Int = -1,
    ):EffectAutomation(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as the low-pass writer: count, then key, flag and optional float per entry,
         * then the channel.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(knob1FreqAutomation.size)
            knob1FreqAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let { value -> parcel.writeFloat(value) }
            }
            parcel.writeInt(channel)
        }
        companion object{
            @JvmField
            val CREATOR = object :Parcelable.Creator<HighPassAutomation>{
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): HighPassAutomation {
                    val knob1FreqAutomation = mutableMapOf<String?,Float?>()
                    val i=parcel.readInt()
                    repeat(i){
                        // The key is read before the flag, and the float only when the flag is
                        // non-zero.
                        knob1FreqAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                    return HighPassAutomation(knob1FreqAutomation = knob1FreqAutomation as MutableMap<String,Float?> , channel = parcel.readInt())
                }

                override fun newArray(size: Int): Array<HighPassAutomation?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    /**
     * Gain record whose properties are var, so callers can swap whole maps or the channel. Pan
     * values are non-null PanValues objects rather than nullable numbers.
     */
    data class GainAutomation(
        var knob1GainAutomation:MutableMap<String,Float?> = mutableMapOf(),
        var knob2PanAutomation:MutableMap<String,PanValues> = mutableMapOf(),
        var channel:Int = -1,
    ):EffectAutomation(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Unlike the other writers, this one forwards flags to each PanValues it writes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(knob1GainAutomation.size)
            knob1GainAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let { value -> parcel.writeFloat(value) }
            }
            // The pan map count is written only after the whole gain map, keeping the two sections
            // in sequence.
            parcel.writeInt(knob2PanAutomation.size)
            knob2PanAutomation.forEach{
                parcel.writeString(it.key)
                // No presence flag is written here because pan values cannot be null. PanValues
                // writes its own fields directly after each key.
                it.value.writeToParcel(parcel,flags)
            }

            parcel.writeInt(channel)
        }
        companion object{
            @JvmField
            val CREATOR = object :Parcelable.Creator<GainAutomation>{
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): GainAutomation {
                    val knob1GainAutomation = mutableMapOf<String?,Float?>()
                    var i=parcel.readInt()
                    repeat(i){
                        knob1GainAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                    val knob2PanAutomation = mutableMapOf<String?,PanValues>()
                    i = parcel.readInt()
                    repeat(i){
                        // PanValues.CREATOR must consume exactly what PanValues.writeToParcel
                        // produced; otherwise the next key and the channel would be read from the
                        // wrong position.
                        knob2PanAutomation[parcel.readString()] = PanValues.CREATOR.createFromParcel(parcel)
                    }
                    return GainAutomation(
                        knob1GainAutomation = knob1GainAutomation as MutableMap<String,Float?>,
                        knob2PanAutomation = knob2PanAutomation as MutableMap<String,PanValues>,
                        channel = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<GainAutomation?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Reverb record with four maps in the order mix, room, delay, width; delay values are Int
     * while the other three are Float.
     */
    data class ReverbAutomation(
        val knob1MixAutomation:MutableMap<String,Float?> = mutableMapOf(),
        val knob2RoomAutomation:MutableMap<String,Float?> = mutableMapOf(),
        val knob3DelayAutomation:MutableMap<String,Int?> = mutableMapOf(),
        val knob4WidthAutomation:MutableMap<String,Float?> = mutableMapOf(),
        val channel:Int = -1
    ):EffectAutomation(), Parcelable {
        override fun describeContents(): Int {
            return 0
        }
        /**
         * Writes the four maps in declaration order, each as a count followed by entries, then the
         * channel.
         */
        override fun writeToParcel(parcel: Parcel, p1: Int) {
            parcel.writeInt(knob1MixAutomation.size)
            knob1MixAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let { value -> parcel.writeFloat(value) }
            }
            parcel.writeInt(knob2RoomAutomation.size)
            knob2RoomAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let { value -> parcel.writeFloat(value) }
            }
            parcel.writeInt(knob3DelayAutomation.size)
            knob3DelayAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                // Delay values are written with writeInt, and createFromParcel reads them back
                // with readInt, so the two calls must stay paired.
                it.value?.let { value -> parcel.writeInt(value) }
            }
            parcel.writeInt(knob4WidthAutomation.size)
            knob4WidthAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let { value -> parcel.writeFloat(value) }
            }
            parcel.writeInt(channel)
        }
        companion object{
            @JvmField
            val CREATOR = object :Parcelable.Creator<ReverbAutomation>{
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): ReverbAutomation {
                    val knob1MixAutomation = mutableMapOf<String?,Float?>()
                    // i carries each map's count in turn and is overwritten before every following
                    // loop.
                    var i=parcel.readInt()
                    repeat(i){
                        knob1MixAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                    val knob2RoomAutomation = mutableMapOf<String?,Float?>()
                    i=parcel.readInt()
                    repeat(i){
                        knob2RoomAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                    val knob3DelayAutomation = mutableMapOf<String?,Int?>()
                    i=parcel.readInt()
                    repeat(i){
                        // Only the delay map reads its values with readInt; the other three use
                        // readFloat, matching their write calls.
                        knob3DelayAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readInt()
                    }
                    val knob4WidthAutomation = mutableMapOf<String?,Float?>()
                    i=parcel.readInt()
                    repeat(i){
                        knob4WidthAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readFloat()
                    }
                    // All four maps are complete before the constructor runs, so the final readInt
                    // yields the channel.
                    return ReverbAutomation(
                        knob1MixAutomation = knob1MixAutomation as MutableMap<String,Float?>,
                        knob2RoomAutomation = knob2RoomAutomation as MutableMap<String,Float?>,
                        knob3DelayAutomation = knob3DelayAutomation as MutableMap<String,Int?>,
                        knob4WidthAutomation = knob4WidthAutomation as MutableMap<String,Float?>,
                        channel = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ReverbAutomation?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }

    /**
     * Pitch record whose shift map holds Int? values; the map is var and can be replaced, while
     * the channel is fixed.
     */
    data class PitchAutomation(
        var knob1ShiftAutomation:MutableMap<String,Int?> = mutableMapOf(),
        val channel:Int = -1,
    ):EffectAutomation(),Parcelable{
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the count, then each key with its flag and an int only when the value is present,
         * then the channel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(knob1ShiftAutomation.size)
            knob1ShiftAutomation.forEach{
                parcel.writeString(it.key)
                parcel.writeInt(if (it.value == null) 0 else 1)
                it.value?.let { value -> parcel.writeInt(value) }
            }
            parcel.writeInt(channel)
        }
        companion object{
            @JvmField
            val CREATOR = object :Parcelable.Creator<PitchAutomation>{
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): PitchAutomation {
                    val knob1ShiftAutomation = mutableMapOf<String?,Int?>()
                    val i=parcel.readInt()
                    repeat(i){
                        // The value is read with readInt to match writeInt in writeToParcel; a 0
                        // flag stores null and reads no value.
                        knob1ShiftAutomation[parcel.readString()] = if (parcel.readInt() == 0) null else parcel.readInt()
                    }
                    // The channel is read last, after all count entries have been consumed.
                    return PitchAutomation(knob1ShiftAutomation = knob1ShiftAutomation as MutableMap<String,Int?> , channel = parcel.readInt())
                }

                override fun newArray(size: Int): Array<PitchAutomation?> {
                    return arrayOfNulls(size)
                }

            }
        }

    }


}
