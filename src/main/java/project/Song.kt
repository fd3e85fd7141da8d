package project

import com.squareup.moshi.JsonClass
import song.SongPattern

@JsonClass(generateAdapter = true)
data class Song(
    val timelineDuration: Long = 180000,
    var patternList: MutableMap<Long, SongPattern> = mutableMapOf(),
    var refresh: Boolean = false
    ) {

        // Latest end time of any pattern, or 0 if there is none
        fun getSongLengthInMilliSec(): Long {
            // Keys 0 and 4000 ending at 8000 and 6000 give 8000; timelineDuration is
            // never consulted.
            return patternList.values.mapNotNull { it.milliSecEndTime }.maxOrNull() ?: 0
        }


}
