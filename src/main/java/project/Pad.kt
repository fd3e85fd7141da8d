/*
 * Holds one pad's id, index, optional grid position, selection, sound type, channel and optional
 * sample start, stop and reverse settings, and moves them through an Android Parcel. writeToParcel
 * writes the fields in declaration order, and the Parcel constructor reads them back in that same
 * order, so adding or reordering a field means changing both together.
 */
package project

import android.os.Parcel
import android.os.Parcelable

data class Pad(
    val padId: Int = 1,
    val padIndex: Int = 0,
    val padPositionX: Int? = null,
    val padPositionY: Int? = null,
    val selected: Boolean = false,
    var soundTypeName: String = "",
    val channel: Int = 0,
    var customSampleStartPosition: Double? = null,
    var customSampleStopPosition: Double? = null,
    var customPlayReverse: Boolean? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pad> = object : Parcelable.Creator<Pad> {
            override fun createFromParcel(parcel: Parcel) = Pad(parcel)

            // Returns an array of nulls of the requested size.
            override fun newArray(size: Int) = kotlin.arrayOfNulls<Pad>(size)
        }
    }

        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

    override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(padId)
            dest.writeInt(padIndex)
            // A null writes only the 0 flag; padPositionX = 3 writes 1 then 3, two ints the
            // constructor reads back as flag then value.
            padPositionX.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            padPositionY.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeInt(it)
                }
            }
            // Stored as 1 or 0; the constructor treats any nonzero int as true.
            dest.writeInt(if (selected) 1 else 0)
            // soundTypeName is non-null, so a string is always written, matching the constructor's
            // non-null read.
            dest.writeString(soundTypeName)
            dest.writeInt(channel)
            customSampleStartPosition.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            customSampleStopPosition.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(it)
                }
            }
            customPlayReverse.let {
                if (it == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // false writes 1 then 0, so the flag keeps it distinct from null and it reads
                    // back as false.
                    dest.writeInt(if (it) 1 else 0)
                }
            }
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents() = 0
}
