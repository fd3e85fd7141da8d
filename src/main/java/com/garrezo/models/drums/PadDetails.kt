/*
 * Describes one drum pad: optional mixer channel settings and optional notes keyed by string.
 * Firebase Realtime Database can build it through the no-argument constructor that the default
 * values give, ignores unknown stored fields, and leaves toMap out of the stored properties.
 * writeToParcel and the private Parcel constructor share one layout: a presence int, the settings,
 * another presence int, the note count, then key/NoteDetails pairs.
 */
package com.garrezo.models.drums

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import project.DSPChannelSettings
import project.NoteDetails

@IgnoreExtraProperties
data class PadDetails(val mixerChannelSettings: DSPChannelSettings? = null,
                      val notes: Map<String, NoteDetails>? = null
                      ) : Parcelable {
    @Exclude
    fun toMap(): Map<String, Any?> {
        return mapOf (
            "mixerChannelSettings" to mixerChannelSettings,
            "notes" to notes
        )
    }

/**
 * Must read in exactly the order writeToParcel writes; a 0 flag yields null, so a null map and an
 * empty one (flag 1, count 0) stay distinct after a round trip.
 */
private constructor(`in`: Parcel) : this(mixerChannelSettings = if (`in`.readInt() == 0) null else DSPChannelSettings.CREATOR.createFromParcel(`in`),
    notes = if (`in`.readInt() == 0) null else `in`.let {
        val notesSize=it.readInt()
        val notesMap = LinkedHashMap<String, NoteDetails>(notesSize)
        repeat(notesSize) {
            notesMap[`in`.readString()!!] = NoteDetails.CREATOR.createFromParcel(`in`)
        }
        notesMap
    } )

override fun describeContents(): Int {
    return 0
}

override fun writeToParcel(out: Parcel, flags: Int) {
    if (mixerChannelSettings != null) {
        out.writeInt(1)
        mixerChannelSettings.writeToParcel(out, flags)
    } else {
        out.writeInt(0)
    }
    if (notes != null) {
        out.writeInt(1)
        out.writeInt(notes.size)
        notes.forEach {
            out.writeString(it.key)
            it.value.writeToParcel(out, flags)
        }
    } else {
        out.writeInt(0)
    }
}

public companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PadDetails> {
        override fun createFromParcel(`in`: Parcel): PadDetails {
            return PadDetails(`in`)
        }

        override fun newArray(size: Int) = arrayOfNulls<PadDetails>(size)
    }
}
}
