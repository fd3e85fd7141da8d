/*
 * Holds the settings of one note: sound and pad selection, timestamps, sample range, playback
 * flags and grid options. It converts these settings to and from two formats. Moshi's generated
 * adapter maps each property to the JSON key of the same name and uses the constructor default
 * when a key is absent. For Android, writeToParcel flattens the fields into a Parcel in
 * declaration order, and the private Parcel constructor reads them back in that same order,
 * reached through CREATOR. Adding, removing or reordering a field means changing both sides
 * together.
 */
package project

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import midi.NoteRepeatRoll

/**
 * rowIndex, inChopMode, isOneShot and duration are val and can't be reassigned after construction;
 * every other property is var. The -1 defaults of pianoKeyIndex, keyDownTimeStamp and
 * playerChannel, and the null defaults, survive both formats unchanged.
 */
@JsonClass(generateAdapter = true)
data class NoteDetails (
     @Json(name = "soundId")          var soundId       : Int? = null,
     @Json(name = "pad")              var pad           : Pad  = Pad(1, 0),
     @Json(name = "pianoKeyIndex")    var pianoKeyIndex : Int   = -1,
     @Json(name = "keyDownTimeStamp") var keyDownTimeStamp : Long = -1L,
     @Json(name = "keyDownTimeStampCollection") var keyDownTimeStampCollection: List<Long> = emptyList(),
     @Json(name = "keyUpTimeStamp")   var keyUpTimeStamp: Long? = null,
     @Json(name = "playerChannel") var playerChannel: Int = -1,
     @Json(name = "playSampleStartPosition", ignore = false) var playSampleStartPosition: Double = 0.0,
     @Json(name = "playSampleStopPosition", ignore = false)  var playSampleStopPosition: Double = 0.0,
     @Json(name = "originalBpm", ignore = false) var originalBpm: Double = 0.0,
     @Json(name = "velocity", ignore = false)    var velocity: Float = 1f,
     @Json(name = "playReverse", ignore = false) var playReverse : Boolean = false,
     @Json(name = "noteEditedMode") var noteEditedMode: Int = 5,
     @Json(name = "showNote") var showNote : Boolean = true,
     @Json(name = "editingMultiMode") var editingMultiMode : Boolean = false,
     @Json(name = "editingPitchMode") var editingPitchMode : Boolean = false,
     @Json(name = "notePositionInSequence") var notePositionInSequence: Int? = null,
     @Json(name = "timeStretching") var timeStretching : Boolean = false,
     @Json(name = "rowIndex", ignore = false) val rowIndex : Int = 0,
     @Json(name = "absoluteFilePath") var absoluteFilePath : String? = null,
     @Json(name = "inChopMode", ignore = false) val inChopMode : Boolean = false,
     @Json(name = "isOneShot", ignore = false)  val isOneShot  : Boolean = true,
     @Json(name = "duration", ignore = false)   val duration : Int? = null,
     @Json(name = "key", ignore = false)        var key   : String? = null,
     @Json(name = "quantizeStyle") var quantizeStyle: Int = 1,
     @Json(name = "lockNoteToGrid") var lockNoteToGrid: Boolean = true,
      @Json(name = "noteRepeatRoll") var noteRepeatRoll: NoteRepeatRoll? = null,
     @Json(name = "playbackRate") var playbackRate: Double = 1.0,
): Parcelable {
     // Reads the fields in the order written by writeToParcel
     private constructor(parcel: Parcel) : this(
          parcel.readInt().let { if (it == 0) null else parcel.readInt() },
          Pad.CREATOR.createFromParcel(parcel),
          parcel.readInt(),
          parcel.readLong(),
          mutableListOf<Long>().apply { repeat(parcel.readInt()) { add(parcel.readLong()) } },
          if (parcel.readInt() == 0) null else parcel.readLong(),
          parcel.readInt(),
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readDouble(),
          parcel.readFloat(),
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt().let { if (it == 0) null else parcel.readInt() },
          parcel.readInt() != 0,
          parcel.readInt(),
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readInt() != 0,
          parcel.readInt().let { if (it == 0) null else parcel.readInt() },
          parcel.readString(),
          parcel.readInt(),
          parcel.readInt() != 0,
          if (parcel.readInt() != 0) NoteRepeatRoll.CREATOR.createFromParcel(parcel) else null,
          parcel.readDouble(),
     )

     override fun writeToParcel(parcel: Parcel, flags: Int) {
          // run makes the Parcel the receiver for every write call. The write order here is the
          // read order in the Parcel constructor, so any mismatch shifts every later field.
          parcel.run {
               // Nullable values are preceded by a 0/1 presence flag
               soundId.let {
                    // A null soundId writes only 0, while soundId 7 writes 1 then 7. The reader
                    // reads the second int only when the first is non-zero.
                    if (it == null) writeInt(0)
                    else{
                         writeInt(1)
                         writeInt(it)
                    }
               }
               // Pad is written inline by its own writeToParcel, with no class name, so the reader
               // must call Pad.CREATOR directly at this same position.
               pad.writeToParcel(this, flags)
               writeInt(pianoKeyIndex)
               writeLong(keyDownTimeStamp)
               // The list is written as a length followed by the values, so [100, 250] becomes 2,
               // 100, 250. The reader repeats readLong that many times into a new list, and an
               // empty list writes only 0.
               keyDownTimeStampCollection.let { li ->
                    writeInt(li.size)
                    li.forEach { writeLong(it) }
               }

               // This uses the same flag scheme as soundId but with a long payload, so the reader
               // must use readLong after the flag.
               keyUpTimeStamp .let {
                    if (it == null) writeInt(0)
                    else{
                         writeInt(1)
                         writeLong(it)
                    }
               }

               writeInt(playerChannel)
               writeDouble(playSampleStartPosition)
               writeDouble(playSampleStopPosition)
               writeDouble(originalBpm)
               writeFloat(velocity)
               // Booleans travel as ints, 1 or 0, and the reader treats any non-zero int as true.
               writeInt(if (playReverse) 1 else 0 )
               writeInt(noteEditedMode)
               writeInt(if (showNote) 1 else 0 )
               writeInt(if (editingMultiMode) 1 else 0 )
               writeInt(if (editingPitchMode) 1 else 0 )
               // The presence flag keeps null distinct from a position of 0, which a bare int
               // could not do.
               notePositionInSequence.let { it2 ->
                    if (it2 == null) writeInt(0)
                    else
                    {
                         writeInt(1)
                         writeInt(it2)
                    }
               }

               writeInt(if (timeStretching) 1 else 0 )
               writeInt(rowIndex)
               // Parcel.writeString accepts null and readString returns it as null, so
               // absoluteFilePath and key need no presence flag.
               writeString(absoluteFilePath)
               writeInt(if (inChopMode) 1 else 0 )
               writeInt(if (isOneShot) 1 else 0 )
               duration.let {
                    if (it == null) writeInt(0)
                    else{
                         writeInt(1)
                         writeInt(it)
                    }
               }

               writeString( key )
               writeInt( quantizeStyle )
               writeInt(if (lockNoteToGrid) 1 else 0  )
               // The nested roll is written inline after a 1 flag. With no roll only 0 is written,
               // and the reader then skips NoteRepeatRoll.CREATOR.
               noteRepeatRoll.let {
                    if (it == null) writeInt(0)
                    else{
                         writeInt(1)
                         it.writeToParcel( this , flags)
                    }
               }

               // playbackRate is written last, so it is read last. New fields appended here must
               // also go at the end of the Parcel constructor's arguments.
               writeDouble(playbackRate)
          }
     }

     // Returns 0 because no file descriptors are written into the parcel.
     override fun describeContents(): Int = 0
     // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     // to rebuild NoteDetails from a Parcel.
     companion object CREATOR : Parcelable.Creator<NoteDetails> {
          override fun createFromParcel(parcel: Parcel): NoteDetails {
               return NoteDetails(parcel)
          }
          /**
           * Returns an array of the requested size with every slot null, for the framework to
           * fill.
           */
          override fun newArray(size: Int): Array<NoteDetails?> {
               return arrayOfNulls(size)
          }
     }
}
