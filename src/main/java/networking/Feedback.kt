/*
 * Holds one feedback record and lets Android pass it between components as a Parcelable.
 * writeToParcel writes both nullable Ints and then the four strings in a fixed order.
 * Creator.createFromParcel reads them back in that same order, so any change to one method must be
 * mirrored in the other. CREATOR exposes the Creator where Android looks for it.
 */
package networking

import android.os.Parcel
import android.os.Parcelable

data class Feedback(
        val id: Int?,
        val user_id: Int?,
        val feedback: String,
        val device_type: String?,
        val app_version: String?,
        var created_at: String?
) : Parcelable {

        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {

                // Each nullable Int is written as a presence flag and then the value: null id
                // writes just 0, id 7 writes 1 then 7.
                if (id == null)
                        parcel.writeInt(0)
                else {
                        parcel.writeInt(1) // means it has a value
                        parcel.writeInt(id) // actual value
                }

                if (user_id == null) {
                        parcel.writeInt(0)
                } else{
                        parcel.writeInt(1)
                        parcel.writeInt(user_id)
                }

                parcel.writeString(feedback)
                parcel.writeString(device_type)
                parcel.writeString(app_version)
                parcel.writeString(created_at)
        }

        class Creator : Parcelable.Creator<Feedback> {
                override fun createFromParcel(parcel: Parcel): Feedback {
                        // Each conditional reads the flag first and reads the value only when the
                        // flag is 1, matching the write order.
                        return Feedback(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<Feedback?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Feedback> = Creator()
        }
}
