/*
 * Holds the settings for one drum pad sample: which file it uses, where that file is stored or
 * downloaded from, its tempo, and how it plays (trim start and stop, and reverse). Moshi reads and
 * writes it as JSON, and toMap builds a keyed map of part of its fields. The Parcelable code
 * writes every field in a fixed order, and createFromParcel reads them back in that same order.
 */
package com.garrezo.models.drums

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.squareup.moshi.JsonClass

/**
 * Moshi generates a JSON adapter for this class at build time; keys missing from the JSON fall
 * back to the default values given below.
 */
@JsonClass(generateAdapter = true)
data class SoundDetails(
    var fileName: String = "",
    var soundType: String = "",
    var pad: Int = 1,
    var soundName: String = "",
    var baseFolder: String? = "",
    var subFolder: String? = "",
    var isStoredExternally: Boolean = true,
    var isAdminFirebaseSample: Boolean = false,
    var downloadUrl: String? = "",
    var timeStretching: Boolean = false,
    var originalTempo: Double = 0.0,
    var absolutePath: String? = "",
    var playSampleStartPosition: Double? = null,
    var playSampleStopPosition: Double? = null,
    var playReverse: Boolean = false
) : Parcelable {

    @Exclude
    fun toMap(): Map<String, Any?> {
        // The map leaves out isAdminFirebaseSample, downloadUrl, timeStretching, originalTempo and
        // absolutePath, and it keeps null trim positions as null values.
        return mapOf(
            "fileName" to fileName,
            "soundType" to soundType,
            "pad" to pad,
            "soundName" to soundName,
            "baseFolder" to baseFolder,
            "subFolder" to subFolder,
            "isStoredExternally" to isStoredExternally,
            "playSampleStartPosition" to playSampleStartPosition,
            "playSampleStopPosition" to playSampleStopPosition,
            "playReverse" to playReverse
        )
    }

    /**
     * The write order must match createFromParcel's argument order exactly, so any new field has
     * to go in at the same spot in both. Booleans are written as the ints 1 and 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(soundType)
        parcel.writeInt(pad)
        parcel.writeString(soundName)
        parcel.writeString(baseFolder)
        parcel.writeString(subFolder)
        parcel.writeInt(if (isStoredExternally) 1 else 0)
        parcel.writeInt(if (isAdminFirebaseSample) 1 else 0)
        parcel.writeString(downloadUrl)
        parcel.writeInt(if (timeStretching) 1 else 0)
        parcel.writeDouble(originalTempo)
        parcel.writeString(absolutePath)
        // Nullable doubles are preceded by a presence flag
        if (playSampleStartPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(playSampleStartPosition!!)
        }
        if (playSampleStopPosition == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(playSampleStopPosition!!)
        }
        parcel.writeInt(if (playReverse) 1 else 0)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SoundDetails> {
        override fun createFromParcel(parcel: Parcel): SoundDetails {
            // The constructor arguments are positional, so each read takes the next value in
            // writeToParcel's order. A flag of 1 reads the double that follows it, and a flag of 0
            // gives null. The two position checks are written in opposite forms but act the same
            // way.
            return SoundDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns size slots, all set to null, for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<SoundDetails?> {
            return arrayOfNulls(size)
        }
    }
}
