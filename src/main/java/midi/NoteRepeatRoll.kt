/*
 * Holds a note-repeat roll: variation sets, key-down timestamps with their note details, and a map
 * from timestamp to pitch value. It can be serialized both as JSON, through a generated Moshi
 * adapter, and through an Android Parcel. writeToParcel writes each collection as a size followed
 * by its elements. Creator.createFromParcel reads them back in that same order, so both methods
 * must change together.
 */
package midi

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import sequence.Note

@JsonClass(generateAdapter = true)
data class NoteRepeatRoll(
    val noteRepeatVariationSets: List<NoteRepeatCollection> = mutableListOf(),
    val noteKeyDownTimeStamps: List<Long> = listOf(),
    val noteKeyDownTimeStampsDetails: List<Note> = listOf(),
    val pitchValues: Map<Long, Double> = mutableMapOf()
) : Parcelable {
    override fun describeContents(): Int {

        // No special contents such as file descriptors are flagged.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(noteRepeatVariationSets.size)
        noteRepeatVariationSets.forEach {
            // Nested objects write into the same parcel, so their own reads must consume exactly
            // what they wrote here.
            it.writeToParcel(out, flags)
        }
        out.writeInt(noteKeyDownTimeStamps.size)
        noteKeyDownTimeStamps.forEach {
            out.writeLong(it)
        }
        out.writeInt(noteKeyDownTimeStampsDetails.size)
        noteKeyDownTimeStampsDetails.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(pitchValues.size)
        pitchValues.forEach {
            // Each entry is written as a key-then-value pair, and the reader consumes it in that
            // order.
            out.writeLong(it.key)
            out.writeDouble(it.value)
        }
    }

    class Creator : Parcelable.Creator<NoteRepeatRoll> {
        override fun newArray(size: Int): Array<NoteRepeatRoll?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads each count and then that many elements. For example, a roll with two timestamps
         * reads the int 2, then two longs, before the note-detail count.
         */
        override fun createFromParcel(input: Parcel): NoteRepeatRoll {
            return NoteRepeatRoll(
                List(input.readInt()) {
                    NoteRepeatCollection.CREATOR.createFromParcel(input)
                },
                List(input.readInt()) {
                    input.readLong()
                },
                List(input.readInt()) {
                    Note.CREATOR.createFromParcel(input)
                },
                mutableMapOf<Long, Double>().apply {
                    repeat(input.readInt()) {
                        put(input.readLong(), input.readDouble())
                    }
                }
            )
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Parcelable unmarshalling looks up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NoteRepeatRoll> =
            Creator()
    }
}
