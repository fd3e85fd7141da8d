/*
 * Per-channel mixer settings, serialized to JSON by Moshi and to Android Parcels. Parcel writing
 * and reading must keep one order: id flag and id, mute as 0 or 1, view mode, then the Effects
 * data.
 */
package project

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class DSPChannelSettings(
    var channelId: Int? = null,
    var isTrackMuted: Boolean = false,
    var viewMode: Int = 0,
    var effects: Effects = Effects()
) : Parcelable {

    companion object {
        /**
         * JvmField makes CREATOR a static field, as Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DSPChannelSettings> = Creator()
    }

    class Creator : Parcelable.Creator<DSPChannelSettings> {
        // A leading 0 marks a null channelId; otherwise the id follows
        override fun createFromParcel(parcel: Parcel) = DSPChannelSettings(
            channelId = if (parcel.readInt() == 0) null else parcel.readInt(),
            isTrackMuted = parcel.readInt() != 0,
            viewMode = parcel.readInt(),
            effects = Effects.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<DSPChannelSettings?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The also block writes flag 1 before the outer call writes the id, so id 5 gives 1, 5 and
        // null gives 0.
        writeInt(channelId?.also { writeInt(1) } ?: 0)
        writeInt(if (isTrackMuted) 1 else 0)
        writeInt(viewMode)
        effects.writeToParcel(parcel, flags)
    }
}
