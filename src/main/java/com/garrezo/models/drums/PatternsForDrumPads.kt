/*
 * Wraps a map of pad keys to PadDetails for Firebase and Parcel use. It has the same layout as the
 * notes in PadDetails: a presence int, a count, then key/PadDetails pairs, written by
 * writeToParcel and read back in that order by the private constructor.
 */
package com.garrezo.models.drums

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class PatternsForDrumPads(val pads: Map<String, PadDetails>? = null
                      ) : Parcelable {
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf (
            "pads" to pads
        )
    }

    /**
     * A 0 flag gives null, while flag 1 with count 0 gives an empty map, so the two stay distinct
     * after a round trip.
     */
    private constructor(`in`: Parcel) : this(pads = if (`in`.readInt() == 0) null else `in`.let {
        val padsSize=it.readInt()
        val padsMap = LinkedHashMap<String, PadDetails>(padsSize)
        repeat(padsSize) {
            padsMap[`in`.readString()!!] = PadDetails.CREATOR.createFromParcel(`in`)
        }
        padsMap
    } )

override fun describeContents(): Int {
    return 0
}

override fun writeToParcel(out: Parcel, flags: Int) {
    if (pads != null) {
        out.writeInt(1)
        out.writeInt(pads.size)
        pads.forEach {
            out.writeString(it.key)
            it.value.writeToParcel(out, flags)
        }
    } else {
        out.writeInt(0)
    }
}

public companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PatternsForDrumPads> {
        override fun createFromParcel(`in`: Parcel): PatternsForDrumPads {
            return PatternsForDrumPads(`in`)
        }

        override fun newArray(size: Int) = arrayOfNulls<PatternsForDrumPads>(size)
    }
}
}
