/*
 * Describes one drum instrument, read from JSON through a Moshi-generated adapter that maps the
 * snake_case keys named in the Json annotations, and passed between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must list the fields in exactly the same
 * order, and each nested SoundDetails is written and read by its own parcel code.
 */
package com.garrezo.models.drums

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys missing from the JSON fall back to these defaults, such as id -1 and a sounds list holding
 * one default SoundDetails.
 */
@JsonClass(generateAdapter = true)
data class Instrument(
    val id: Int = -1,
    val title: String = "",
    @Json(name = "folder_location")
    val folderLocation: String = "",
    @Json(name = "sub_folder")
    val subFolder: String = "",
    @Json(name = "preview_name")
    val previewName: String = "",
    @Json(name = "cover_image_name")
    val coverImageName: String = "",
    val description: String = "",
    val author: String = "",
    val category: String = "",
    var default: Boolean = false,
    var favorite: Boolean = false,
    var selected: Boolean = false,
    @Json(name = "sound_path")
    val sounds: List<SoundDetails> = listOf(
        SoundDetails()
    )
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.id)
        parcel.writeString(this.title)
        parcel.writeString(this.folderLocation)
        parcel.writeString(this.subFolder)
        parcel.writeString(this.previewName)
        parcel.writeString(this.coverImageName)
        parcel.writeString(this.description)
        parcel.writeString(this.author)
        parcel.writeString(this.category)
        // Booleans travel as ints, 1 or 0, and any nonzero int reads back as true.
        parcel.writeInt(if (this.default) 1 else 0)
        parcel.writeInt(if (this.favorite) 1 else 0)
        parcel.writeInt(if (this.selected) 1 else 0)
        // The count goes first so the reader knows how many sounds follow; an empty list writes
        // just 0.
        parcel.writeInt(this.sounds.size)
        this.sounds.forEach { sound ->
            sound.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<Instrument> {
        override fun createFromParcel(parcel: Parcel): Instrument {
            // Arguments are evaluated in the order written, which matches the write order; a null
            // string from the parcel makes !! throw.
            return Instrument(
                id = parcel.readInt(),
                title = parcel.readString()!!,
                folderLocation = parcel.readString()!!,
                subFolder = parcel.readString()!!,
                previewName = parcel.readString()!!,
                coverImageName = parcel.readString()!!,
                description = parcel.readString()!!,
                author = parcel.readString()!!,
                category = parcel.readString()!!,
                default = parcel.readInt() != 0,
                favorite = parcel.readInt() != 0,
                selected = parcel.readInt() != 0,
                sounds = (0 until parcel.readInt()).map {
                    SoundDetails.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<Instrument?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Instrument> = Creator()
    }
}
