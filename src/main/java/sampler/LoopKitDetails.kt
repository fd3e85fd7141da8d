/*
 * Holds the metadata, sample lists and effects for one loop kit, and lets Firebase, Moshi and
 * Android parcels all carry it. writeToParcel flattens every field into a Parcel in a fixed order,
 * and Creator.createFromParcel reads them back in that same order through the constructor. Both
 * methods must change together whenever a field is added, removed or reordered, or every later
 * read goes out of step. Booleans travel as ints. Nested LoopHolder and Effects values are written
 * and read by their own parcel code.
 */
package sampler

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties
import com.squareup.moshi.JsonClass
import project.Effects

/**
 * Firebase mapping skips stored properties with no matching field here, and Moshi generates a JSON
 * adapter for this class. Every parameter has a default, so Kotlin also emits a no-argument
 * constructor.
 */
@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
data class LoopKitDetails(
    var firebaseId: String? = null,
    var title: String? = null,
    var category: String? = null,
    var genre: String? = null,
    var mood: String? = null,
    var description: String? =null,

    var keysPlayedIn: List<String>? = null,
    var tempo: Long? = null,
    var dateAdded: String? =null,

    var author: String? = null,
    var imageUrl: String? = null,
    var previewUrl: String? = null,

    val baseFolder: String? = null,
    val subFolder: String? = null,

    var hasBeenDownloaded: Boolean = false,
    var recentlyDownLoaded: Boolean = false,

    var isFree: Boolean = false,

    var favorite: Boolean = false,

    var selected: Boolean = false,

    val loopsToChop: List<LoopHolder>?=null,
    var chordSamples: List<LoopHolder>? = null,
    val strumSamples: List<LoopHolder>?=null,
    var phraseSamples: List<LoopHolder>? = null,
    val monophonySamples: List<LoopHolder>?=null,
    var userSamples: List<LoopHolder>? = null,
    var status: String?= null,

    val kitEffects: Effects? = null

):Parcelable {

    // Nullable values are written as a presence flag (0 or 1) followed by the value itself.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings need no presence flag because Parcel.writeString accepts null and readString
        // returns it back as null.
        parcel.writeString(firebaseId)
        parcel.writeString(title)
        parcel.writeString(category)
        parcel.writeString(genre)
        parcel.writeString(mood)
        parcel.writeString(description)
        // A null list is written by writeStringList itself and comes back as null from
        // createStringArrayList.
        parcel.writeStringList(keysPlayedIn)
        // A local copy is taken because tempo is a var, and Kotlin will not smart-cast a mutable
        // property after the null check. The val lists below are checked directly.
        val tempo = tempo
        if (tempo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(tempo)
        }
        parcel.writeString(dateAdded)
        parcel.writeString(author)
        parcel.writeString(imageUrl)
        parcel.writeString(previewUrl)
        parcel.writeString(baseFolder)
        parcel.writeString(subFolder)
        // Each flag is written as 1 or 0 and read back with readInt() != 0, so any nonzero int
        // would restore as true.
        parcel.writeInt(if (hasBeenDownloaded) 1 else 0)
        parcel.writeInt(if (recentlyDownLoaded) 1 else 0)
        parcel.writeInt(if (isFree) 1 else 0)
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeInt(if (selected) 1 else 0)
        // For example, a list of two holders writes 1, then 2, then two holder records, while null
        // writes only 0. An empty list writes 1 and 0 and comes back as an empty list, not null.
        if (loopsToChop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(loopsToChop.size)
            for (holder in loopsToChop) {
                holder.writeToParcel(parcel, flags)
            }
        }
        // Copied to a local for the same smart-cast reason as tempo.
        val chordSamples = chordSamples
        if (chordSamples == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(chordSamples.size)
            for (holder in chordSamples) {
                holder.writeToParcel(parcel, flags)
            }
        }
        if (strumSamples == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(strumSamples.size)
            for (holder in strumSamples) {
                holder.writeToParcel(parcel, flags)
            }
        }
        val phraseSamples = phraseSamples
        if (phraseSamples == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(phraseSamples.size)
            for (holder in phraseSamples) {
                holder.writeToParcel(parcel, flags)
            }
        }
        if (monophonySamples == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(monophonySamples.size)
            for (holder in monophonySamples) {
                holder.writeToParcel(parcel, flags)
            }
        }
        val userSamples = userSamples
        if (userSamples == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(userSamples.size)
            for (holder in userSamples) {
                holder.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(status)
        // No size is written here because kitEffects is a single object that writes its own fields
        // after the presence flag.
        if (kitEffects == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            kitEffects.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because nothing written here is a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LoopKitDetails> {
        override fun createFromParcel(parcel: Parcel): LoopKitDetails {
            // Arguments are positional and evaluated left to right, so each read lines up with the
            // matching write above. The six list blocks follow the order loopsToChop,
            // chordSamples, strumSamples, phraseSamples, monophonySamples, userSamples.
            return LoopKitDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                (if (parcel.readInt() == 0) null else {
                    // The list is presized from the stored count, and LoopHolder.CREATOR must
                    // consume exactly the bytes each holder wrote for the next holder to start in
                    // the right place.
                    val size = parcel.readInt()
                    ArrayList<LoopHolder>(size).apply {
                        repeat(size) { add(LoopHolder.CREATOR.createFromParcel(parcel)) }
                    }
                }),
                (if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<LoopHolder>(size).apply {
                        repeat(size) { add(LoopHolder.CREATOR.createFromParcel(parcel)) }
                    }
                }),
                (if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<LoopHolder>(size).apply {
                        repeat(size) { add(LoopHolder.CREATOR.createFromParcel(parcel)) }
                    }
                }),
                (if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<LoopHolder>(size).apply {
                        repeat(size) { add(LoopHolder.CREATOR.createFromParcel(parcel)) }
                    }
                }),
                (if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<LoopHolder>(size).apply {
                        repeat(size) { add(LoopHolder.CREATOR.createFromParcel(parcel)) }
                    }
                }),
                (if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<LoopHolder>(size).apply {
                        repeat(size) { add(LoopHolder.CREATOR.createFromParcel(parcel)) }
                    }
                }),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Effects.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Android uses this to size typed arrays of kits, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<LoopKitDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoopKitDetails> = Creator()
    }
}
