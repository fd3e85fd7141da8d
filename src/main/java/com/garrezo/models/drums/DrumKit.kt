/*
 * Represents one drum kit as a mutable record that is carried in three formats: Moshi JSON through
 * a generated adapter keyed by the @Json names, a Firebase map built by toMap, and an Android
 * Parcel. The Parcel code is written by hand, so writeToParcel and Creator.createFromParcel must
 * visit the fields in exactly the constructor's parameter order. Adding, removing or reordering a
 * property means editing all three places together. Nested mixer settings and sounds are written
 * and read by their own Parcelable code.
 */
package com.garrezo.models.drums

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unknown keys in Firebase data are ignored rather than failing the mapping. Every property has a
 * default value, which gives the class the no-argument constructor that Firebase deserialization
 * needs.
 */
@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class DrumKit(
    @Json(name = "firebaseId") var firebaseId: String? = null,
    @Json(name = "title") var title: String = "",
    @Json(name = "drumKitId") var drumKitId: String = "",
    @Json(name = "folderLocation") val folderLocation: String = "",
    @Json(name = "subFolder") val subFolder: String = "",
    @Json(name = "previewName") val previewName: String = "",
    @Json(name = "coverImageName") val coverImageName: String = "",
    @Json(name = "imageUrl") var imageUrl: String = "",
    @Json(name = "previewUrl") var previewUrl: String = "",
    @Json(name = "firebasePreviewId") var firebasePreviewId: String? = "",
    @Json(name = "description") var description: String = "",
    @Json(name = "author") var author: String? = "",
    @Json(name = "genre") var genre: String = "",
    @Json(name = "category") var category: String = "",
    @Json(name = "userKitSavedByUser") var userKitSavedByUser: Boolean = false,
    @Json(name = "isUserKit") var isUserKit: Boolean = false,
    @Json(name = "externalStorage") var externalStorage: Boolean = true,
    @Json(name = "isFree") var isFree: Boolean = false,
    @Json(name = "hasBeenDownloaded") var hasBeenDownloaded: Boolean = false,
    @Json(name = "favorite") var favorite: Boolean = false,
    @Json(name = "recentlyDownLoaded") var recentlyDownLoaded: Boolean = false,
    @Json(name = "totalNumberOfPatternPresets") var totalNumberOfPatternPresets: Int = 0,
    @Json(name = "dateAdded") var dateAdded: String = "",
    @Json(name = "selected") var selected: Boolean = false,
    @Json(name = "defaultMixerSettings") var defaultMixerSettings: PatternsForDrumPads? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "sounds") var sounds: MutableList<SoundDetails> = mutableListOf()
) : Parcelable {

    // Marked excluded from Firebase's object mapping. The map holds only 15 of the 27 properties:
    // local flags such as folderLocation, favorite, selected, hasBeenDownloaded and
    // totalNumberOfPatternPresets are left out, so writing this map never carries them.
    @Exclude
    fun toMap(): Map<String, Any?> {
        // Each key matches its property's @Json name, so a field has the same name in Firebase and
        // in JSON; the mixer settings and sounds go in as objects, not flattened.
        return mapOf(
            "firebaseId" to firebaseId,
            "drumKitId" to drumKitId,
            "title" to title,
            "genre" to genre,
            "category" to category,
            "description" to description,
            "author" to author,
            "imageUrl" to imageUrl,
            "previewUrl" to previewUrl,
            "firebasePreviewId" to firebasePreviewId,
            "dateAdded" to dateAdded,
            "isFree" to isFree,
            "defaultMixerSettings" to defaultMixerSettings,
            "sounds" to sounds,
            "status" to status
        )
    }

    // Order here is the contract with createFromParcel: strings first, then booleans stored as 1
    // or 0 ints, since the reader turns any non-zero int into true.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firebaseId)
        parcel.writeString(title)
        parcel.writeString(drumKitId)
        parcel.writeString(folderLocation)
        parcel.writeString(subFolder)
        parcel.writeString(previewName)
        parcel.writeString(coverImageName)
        parcel.writeString(imageUrl)
        parcel.writeString(previewUrl)
        parcel.writeString(firebasePreviewId)
        parcel.writeString(description)
        parcel.writeString(author)
        parcel.writeString(genre)
        parcel.writeString(category)
        parcel.writeInt(if (userKitSavedByUser) 1 else 0)
        parcel.writeInt(if (isUserKit) 1 else 0)
        parcel.writeInt(if (externalStorage) 1 else 0)
        parcel.writeInt(if (isFree) 1 else 0)
        parcel.writeInt(if (hasBeenDownloaded) 1 else 0)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeInt(if (recentlyDownLoaded) 1 else 0)
        parcel.writeInt(totalNumberOfPatternPresets)
        parcel.writeString(dateAdded)
        parcel.writeInt(if (selected) 1 else 0)
        // The presence marker lets a null be written without calling into PatternsForDrumPads, and
        // the reader must check it before reading nested data.
        if (defaultMixerSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            defaultMixerSettings?.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        // Length prefix: a kit with three sounds writes 3 followed by three SoundDetails records,
        // so the reader knows how many to read back.
        parcel.writeInt(sounds.size)
        sounds.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    // Zero means none of the written values are file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a kit by passing values read in write order straight into the constructor. The
    // non-null String properties use !!, so a Parcel holding null for, say, title throws a
    // NullPointerException instead of building a kit.
    class Creator : Parcelable.Creator<DrumKit> {
        override fun createFromParcel(parcel: Parcel): DrumKit {
            return DrumKit(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                // A zero marker means no mixer settings were written
                if (parcel.readInt() == 0) null else PatternsForDrumPads.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                ArrayList<SoundDetails>().apply {
                    // The count written before the sounds drives the loop; a count of 0 yields an
                    // empty list.
                    repeat(parcel.readInt()) {
                        add(SoundDetails.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DrumKit?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field, which is where Android looks up a Parcelable's
    // creator when unparcelling.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrumKit> = Creator()
    }
}
