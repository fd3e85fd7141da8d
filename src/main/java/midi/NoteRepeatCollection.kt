/*
 * A data class that Moshi can convert to JSON and that writes itself to an Android Parcel field by
 * field. Creator must read the fields in the same order that writeToParcel writes them: presence
 * flag, optional count, collection id, edit mode.
 */
package midi

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteRepeatCollection(
    var noteCount: Int?,
    val collectionId: Int,
    val multiNoteEditMode: Int = 1
) : Parcelable {

    override fun describeContents() = 0

    /**
     * A noteCount of 8 writes 1, 8, id, mode; a null count writes 0, id, mode.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence flag precedes the nullable note count
        val noteCount = this.noteCount
        if (noteCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(noteCount)
        }
        out.writeInt(this.collectionId)
        out.writeInt(this.multiNoteEditMode)
    }

    class Creator : Parcelable.Creator<NoteRepeatCollection> {
        /**
         * Named arguments are evaluated in the order written, so the flag is read first and the
         * count is read only when the flag is nonzero, which keeps the later reads aligned.
         */
        override fun createFromParcel(parcel: Parcel) = NoteRepeatCollection(
            noteCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            collectionId = parcel.readInt(),
            multiNoteEditMode = parcel.readInt()
        )

        override fun newArray(size: Int): Array<NoteRepeatCollection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static field by name when it rebuilds the object from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<NoteRepeatCollection> =
            Creator()
    }
}
