/*
 * Describes a drum sound pattern preset that Moshi can serialize, that can be flattened to a
 * key/value map for Firebase, and that can travel through an Android Parcel. Notes map string keys
 * to NoteDetails and may be null, like every other field. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order: firebaseId first, then a null
 * flag for notes, then the note count and each key/value pair, and finally soundType, originalBar,
 * originalTempo and originalPattern.
 */
package project

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class DrumSoundPatternPreset(var firebaseId: String? = null,
                                  var notes: Map<String, NoteDetails>? = null,
                                  var soundType: String? = null,
                                  var originalBar: String? = null,
                                  var originalTempo: String? = null,
                                  var originalPattern: String? = null) : Parcelable {


    @Exclude
    fun toMap(): Map<String, Any?> {
        // Keys repeat the property names, and null values stay in the map.
        return mapOf("firebaseId" to firebaseId,
            "notes" to notes,
            "soundType" to soundType,
            "originalBar" to originalBar,
            "originalTempo" to originalTempo,
            "originalPattern" to originalPattern
            )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.firebaseId)
        val notes = this.notes
        // Flag 0 means notes is null. Flag 1 is followed by the entry count and then each key with
        // its NoteDetails.
        if (notes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(notes.size)
            for (entry in notes.entries) {
                out.writeString(entry.key)
                // Each NoteDetails is written inline, so NoteDetails.CREATOR must read back
                // exactly what this writes.
                entry.value.writeToParcel(out, flags)
            }
        }
        out.writeString(this.soundType)
        out.writeString(this.originalBar)
        out.writeString(this.originalTempo)
        out.writeString(this.originalPattern)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DrumSoundPatternPreset> = Creator()
    }

    class Creator() : Parcelable.Creator<DrumSoundPatternPreset> {

        override fun newArray(size: Int): Array<DrumSoundPatternPreset?> = arrayOfNulls(size)

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DrumSoundPatternPreset {

            val firebaseId = parcel.readString()
            // Mirrors writeToParcel. Flag 0 gives null notes. Otherwise the parcel holds 1, the
            // count and then the pairs, e.g. 1, 2, k1, v1, k2, v2.
            val notes = if (parcel.readInt() == 0) {
                null
            } else {
                val readInt = parcel.readInt()
                // LinkedHashMap keeps the parcel order, so entries come back in the order they
                // were written.
                val map = LinkedHashMap<String?, NoteDetails>(readInt)
                var i = 0
                while (i != readInt) {
                    map[parcel.readString()] = NoteDetails.CREATOR.createFromParcel(parcel)
                    i++
                }
                // The unchecked cast drops the nullable key type that comes from readString.
                map as Map<String, NoteDetails>
            }
            // Kotlin evaluates these arguments left to right, which matches the write order of the
            // last four strings.
            return DrumSoundPatternPreset(firebaseId, notes, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        }
    }
}
