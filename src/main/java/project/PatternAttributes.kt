/*
 * Carries a pattern's bar measure and quantize view style through an Android Parcel as two ints,
 * barMeasure first.
 */
package project

import android.os.Parcel
import android.os.Parcelable

data class PatternAttributes(
    var barMeasure: Int = 4,
    var quantizeStyleView: Int = 1
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatternAttributes> =
            object : Parcelable.Creator<PatternAttributes> {
                // Kotlin evaluates arguments left to right, so the first int goes to barMeasure,
                // matching writeToParcel's order.
                override fun createFromParcel(parcel: Parcel) =
                    PatternAttributes(parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int) = kotlin.arrayOfNulls<PatternAttributes?>(size)
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(barMeasure)
        dest.writeInt(quantizeStyleView)
    }

    override fun describeContents() = 0
}
