/*
 * Holds PadDetails grouped two levels deep, from outer key to inner key to PadDetails, and stores
 * them in Firebase under presetPatterns rather than the Kotlin property name. Putting
 * @PropertyName on both the getter and the field makes Firebase use that name for reads and
 * writes, and toMap uses the same name. Parceling writes a presence int and the outer count, then
 * for each outer entry its key, its inner count and its inner key/PadDetails pairs. The private
 * constructor reads them back in the same order.
 */
package com.garrezo.models.drums

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
data class PatternPresets(
                      @get:PropertyName("presetPatterns") @field:PropertyName("presetPatterns")
                      val patternPresets: Map<String, Map<String, PadDetails>>? = null
                      ) : Parcelable {
    @Exclude
    fun toMap(): Map<String, Any?> {
        // The key here is presetPatterns, the name the property's @PropertyName gives.
        return mapOf (
            "presetPatterns" to patternPresets
        )
    }

    /**
     * Builds LinkedHashMaps so entries keep their parcel order; e.g. {"p1": {"kick": d}} arrives
     * as 1, 1, "p1", 1, "kick", then d's own fields.
     */
    private constructor(`in`: Parcel) : this(patternPresets = if (`in`.readInt() == 0) null else `in`.let {
        val patternSize=it.readInt()
        val patternMap = LinkedHashMap<String, MutableMap<String, PadDetails>>(patternSize)
        repeat(patternSize) {
            val pattern=`in`.readString()!!
            val padSize=`in`.readInt()
            val padMap = LinkedHashMap<String, PadDetails>(padSize)
            repeat(padSize) {
                padMap[`in`.readString()!!] = PadDetails.CREATOR.createFromParcel(`in`)
            }
            patternMap[pattern]=padMap
        }
        patternMap
    } )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (patternPresets != null) {
            out.writeInt(1)
            out.writeInt(patternPresets.size)
            patternPresets.forEach {
                out.writeString(it.key)
                out.writeInt(it.value.size)
                it.value.forEach {
                    out.writeString(it.key)
                    it.value.writeToParcel(out, flags)
                }
            }
        } else {
            out.writeInt(0)
        }
    }

    public companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PatternPresets> {
            override fun createFromParcel(`in`: Parcel): PatternPresets {
                return PatternPresets(`in`)
            }

            override fun newArray(size: Int) = arrayOfNulls<PatternPresets>(size)
        }
    }
}
