/*
 * Bundles eleven DSP effect settings into one object that Moshi can turn into JSON and Android can
 * pass through a Parcel. Parceling simply chains each effect's own write and read. writeToParcel
 * and createFromParcel must handle the effects in the same order.
 */
package project

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import effects.DSPEffectsTypes.AutoTune
import effects.DSPEffectsTypes.Compressor
import effects.DSPEffectsTypes.Echo
import effects.DSPEffectsTypes.Flanger
import effects.DSPEffectsTypes.Gain
import effects.DSPEffectsTypes.HighPass
import effects.DSPEffectsTypes.Limiter
import effects.DSPEffectsTypes.LowPass
import effects.DSPEffectsTypes.Pitch
import effects.DSPEffectsTypes.Reverb
import effects.DSPEffectsTypes.ThreeBandEQ

/**
 * Each parameter defaults to a fresh effect instance, so Effects() gives a full set with no nulls,
 * and the generated adapter falls back to these defaults for absent keys.
 */
@JsonClass(generateAdapter = true)
data class Effects(
    var gain: Gain = Gain(),
    var reverb : Reverb = Reverb(),
    var flanger: Flanger = Flanger(),
    var compressor: Compressor = Compressor(),
    var echo: Echo = Echo(),
    var lowPassFilter: LowPass = LowPass(),
    var highPassFilter: HighPass = HighPass(),
    var limiter: Limiter = Limiter(),
    var pitch: Pitch = Pitch(),
    var threeBandEq: ThreeBandEQ = ThreeBandEQ(),
    var autoTune: AutoTune = AutoTune()
): Parcelable {
    /**
     * 0 marks no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * No tags or lengths are written, so adding or reordering a write shifts every later read in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        gain.writeToParcel(out,  flags)
        reverb.writeToParcel(out, flags)
        flanger.writeToParcel(out, flags)
        compressor.writeToParcel(out, flags)
        echo.writeToParcel(out, flags)
        lowPassFilter.writeToParcel(out, flags)
        highPassFilter.writeToParcel(out, flags)
        limiter.writeToParcel(out, flags)
        pitch.writeToParcel(out, flags)
        threeBandEq.writeToParcel(out,flags)
        autoTune.writeToParcel(out, flags)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<Effects> {
        /**
         * Kotlin evaluates named arguments in call-site order, so these reads run top to bottom,
         * matching the writes.
         */
        override fun createFromParcel(parcel: Parcel): Effects {
            return Effects(
                gain = Gain.createFromParcel(parcel),
                reverb = Reverb.createFromParcel(parcel),
                flanger = Flanger.createFromParcel(parcel),
                compressor = Compressor.createFromParcel(parcel),
                echo = Echo.createFromParcel(parcel),
                lowPassFilter = LowPass.createFromParcel(parcel),
                highPassFilter = HighPass.createFromParcel(parcel),
                limiter = Limiter.createFromParcel(parcel),
                pitch = Pitch.createFromParcel(parcel),
                threeBandEq = ThreeBandEQ.createFromParcel(parcel),
                autoTune = AutoTune.createFromParcel(parcel)
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<Effects?> {
            return arrayOfNulls(size)
        }
    }
}
