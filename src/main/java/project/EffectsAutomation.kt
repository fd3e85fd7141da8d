/*
 * Holds automation data, currently only for gain, serialized to JSON by Moshi and parceled by
 * delegating to GainAutomation, which writes itself and is read back through
 * GainAutomation.CREATOR.
 */
package project

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import effects.EffectAutomation.GainAutomation

@JsonClass(generateAdapter = true)
data class EffectsAutomation(
     var gain: GainAutomation = GainAutomation()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any new field must be written here and read at the same position below.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        gain.writeToParcel(out, flags)
    }

     companion object CREATOR : Parcelable.Creator<EffectsAutomation> {
        override fun createFromParcel(parcel: Parcel): EffectsAutomation {
            return EffectsAutomation(
                gain = GainAutomation.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EffectsAutomation?> {
            return arrayOfNulls(size)
        }
    }
}
