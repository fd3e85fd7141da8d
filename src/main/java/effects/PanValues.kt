/*
 * Stores left and right pan gains, both defaulting to 1.0, and passes them between Android
 * components through Parcelable.
 */
package effects

import android.os.Parcel
import android.os.Parcelable

data class PanValues(
    val leftPan: Float = 1.0f,
    val rightPan: Float = 1.0f,
) : Parcelable {

    /**
     * Writes left then right; createFromParcel must read them back in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(leftPan)
        parcel.writeFloat(rightPan)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PanValues> = Creator()
    }

    class Creator : Parcelable.Creator<PanValues> {
        override fun createFromParcel(parcel: Parcel): PanValues {
            return PanValues(
                leftPan = parcel.readFloat(),
                rightPan = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<PanValues?> {
            return arrayOfNulls(size)
        }
    }
}
