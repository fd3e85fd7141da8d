/*
 * Makes a sequence note Parcelable so it can be passed in an Android Parcel. writeToParcel writes
 * the seven fields in declaration order, and Creator.createFromParcel reads them back in that same
 * order. Adding, removing or reordering a field means changing both sides together, or every later
 * value is read from the wrong position. CREATOR is the static field Android requires on
 * Parcelable classes.
 */
package sequence

import android.os.Parcel
import android.os.Parcelable

data class Note(
    val timeStampNote: Long = 0,
    val notePositionInSequence: Int? = 0,
    val barMeasure: Int? = null,
    val quantizedStyle: Int = 1,
    val playbackRate: Double = 1.0,
    val keyUpTimeStamp: Long? = null,
    val quantizeInterval: Long? = null
): Parcelable {

    // Nullable fields are written as a presence flag (0 or 1) followed by the value when present.
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeLong(timeStampNote)

        if (notePositionInSequence == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(notePositionInSequence)
        }

        if (barMeasure == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(barMeasure)
        }

        // quantizedStyle and playbackRate are non-null, so they are written without a flag.
        out.writeInt(quantizedStyle)

        out.writeDouble(playbackRate)

        if (keyUpTimeStamp == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(keyUpTimeStamp)
        }

        if (quantizeInterval == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(quantizeInterval)
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator: Parcelable.Creator<Note> {

        override fun createFromParcel(parcel: Parcel): Note {
            // Arguments are evaluated left to right, so each flag is read before its optional
            // value. A flag of 0 gives null and reads nothing more, and any other flag reads the
            // value.
            return Note(
                parcel.readLong(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readInt().let { if (it == 0) null else parcel.readLong() })
        }

        override fun newArray(parcelSize: Int): Array<Note?> {
            return arrayOfNulls(parcelSize)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Note> = Note.Creator()
    }
}
