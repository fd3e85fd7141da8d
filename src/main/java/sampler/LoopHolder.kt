/*
 * Describes one audio loop or sample as a record that Firebase Realtime Database can map, and that
 * Android can pass between components as a Parcel. toMap builds the keyed form used for database
 * writes. writeToParcel and the private parcel constructor must write and read the fields in
 * exactly the same order. Each nullable scalar travels as a presence flag followed by its value,
 * and the list travels as a count followed by its entries.
 */
package sampler

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.database.Exclude
import com.google.firebase.database.IgnoreExtraProperties

/**
 * IgnoreExtraProperties lets database nodes with unmatched keys still deserialize, and because
 * every parameter has a default, a no-argument constructor exists for that mapping.
 */
@IgnoreExtraProperties
data class LoopHolder (
    val kitName: String? = null,
    val fileName: String? = null,
    var downloadUrl: String? = null,
    var baseFolder: String? = null,
    var available: Boolean? = null,
    var originalBpm: Double? = null,
    var durationInMilliSec: Int? = null,
    var key: String? = null,
    var category: String? = null,
    var sampleType: String? = null,
    var displayName: String? = null,
    var timeStretching: Boolean? = null,
    var isOneShot: Boolean? = null,
    var filesDirAbsolutePath: String? = null,
    var userFileAbsolutePath: String? = null,
    val transientPositions: List<Int> = emptyList()
) : Parcelable {

    /**
     * Exclude tells the database mapper to skip this member.
     */
    @Exclude
    fun toMap(): Map<String, Any?> {
        // Keys match the property names, but isOneShot, both absolute paths and transientPositions
        // are left out, so writes built from this map never carry them.
        return mapOf(
            "kitName" to kitName,
            "fileName" to fileName,
            "downloadUrl" to downloadUrl,
            "baseFolder" to baseFolder,
            "available" to available,
            "originalBpm" to originalBpm,
            "durationInMilliSec" to durationInMilliSec,
            "key" to key,
            "category" to category,
            "sampleType" to sampleType,
            "displayName" to displayName,
            "timeStretching" to timeStretching,
        )
        }

    //parcelable functions
    private constructor(parcel: Parcel) : this(
        kitName = parcel.readString(),
        fileName = parcel.readString(),
        downloadUrl = parcel.readString(),
        baseFolder = parcel.readString(),
        available = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        originalBpm = if (parcel.readInt() == 0) null else parcel.readDouble(),
        durationInMilliSec = if (parcel.readInt() == 0) null else parcel.readInt(),
        key = parcel.readString(),
        category = parcel.readString(),
        sampleType = parcel.readString(),
        displayName = parcel.readString(),
        timeStretching = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        isOneShot = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        filesDirAbsolutePath = parcel.readString(),
        userFileAbsolutePath = parcel.readString(),
        transientPositions = with(parcel) {
            // The count comes first, matching writeToParcel; positions [120, 480] arrive as 2,
            // then 120, then 480.
            val size = readInt()
            val list = mutableListOf<Int>()
            repeat(size) { list.add(readInt()) }
            list
        }
    )
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(kitName)
        parcel.writeString(fileName)
        parcel.writeString(downloadUrl)
        parcel.writeString(baseFolder)

        // A 0 flag alone means null and no value follows it; otherwise a 1 comes before the value,
        // so available = false writes 1 then 0, and the constructor reads both ints back in that
        // order.
        parcel.writeInt(if (available == null) 0 else 1)
        available?.let { parcel.writeInt(if (it) 1 else 0) }

        parcel.writeInt(if (originalBpm == null) 0 else 1)
        originalBpm?.let { parcel.writeDouble(it) }

        parcel.writeInt(if (durationInMilliSec == null) 0 else 1)
        durationInMilliSec?.let { parcel.writeInt(it) }

        parcel.writeString(key)
        parcel.writeString(category)
        parcel.writeString(sampleType)
        parcel.writeString(displayName)

        parcel.writeInt(if (timeStretching == null) 0 else 1)
        timeStretching?.let { parcel.writeInt(if (it) 1 else 0) }

        parcel.writeInt(if (isOneShot == null) 0 else 1)
        isOneShot?.let { parcel.writeInt(if (it) 1 else 0) }

        parcel.writeString(filesDirAbsolutePath)
        parcel.writeString(userFileAbsolutePath)
        parcel.writeInt(transientPositions.size)
        transientPositions.forEach { parcel.writeInt(it) }


}
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0
    /**
     * Android finds this creator by the name CREATOR when rebuilding single instances and arrays
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LoopHolder> {
        override fun createFromParcel(parcel: Parcel) = LoopHolder(parcel)
        override fun newArray(size: Int) = arrayOfNulls<LoopHolder>(size)
    }

}
