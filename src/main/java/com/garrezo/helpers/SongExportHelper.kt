/*
 * Turns a song's drum and sampler tracks into song-wide note lists for export.
 * processSongWithTracksSeparately goes through each track's patterns in the song's order and looks
 * up each pattern's notes by id. It passes them to processPatternForSong, which returns copies
 * with timestamps shifted by the pattern's start time and with a resolved sound file path. Before
 * copying, drum one-shot notes that have no release get their end set from the sound file's
 * length, measured by getDurationInMillSec. Both note lists are returned in one ProcessedSongData.
 */
package com.garrezo.helpers

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import project.DSPChannelSettings
import project.NoteCollection
import project.NoteDetails
import project.Song
import project.Tracks
import song.SongPattern

class SongExportHelper @Inject constructor(
    private val drumHelper: DrumHelper,
    private val samplerHelper: SamplerHelper,
    @ApplicationContext private val applicationContext: Context
) {


    /**
     * Runs on Dispatchers.IO because measuring durations opens sound files. Every pattern in the
     * song's pattern list that matches a track must have a non-null milliSecStartTime, or the copy
     * step throws.
     */
    suspend fun processSongWithTracksSeparately(
        rowSong: Song,
        rowTracks: Tracks
    ): ProcessedSongData =
        withContext(Dispatchers.IO) {

            val drumGlobalNotesMap = mutableListOf<NoteDetails>()
            // Keyed by channel id across all drum tracks, so a later track's setting replaces an
            // earlier one for the same channel.
            val drumChannelToSettingsMap = mutableMapOf<Int, DSPChannelSettings>()
            val samplerGlobalNotesMap = mutableListOf<NoteDetails>()
            // Keyed by the sampler track's own key, one setting per track.
            val samplerChannelToSettingsMap = mutableMapOf<Int, DSPChannelSettings>()

            // Process drums
            rowTracks.drumTracks.forEach { (indexOfASong, drumTrack) ->

                drumTrack.dspChannelSetting.forEach { (channelId, dspSetting) ->
                    drumChannelToSettingsMap[channelId] = dspSetting
                }
                rowSong.patternList.forEach { (indexOfAPatternList, pattern) ->
                    drumTrack.drumPatterns.drumSequencePatternList[pattern.pattern]?.let { drumPatternNoteCollection ->

                        drumPatternNoteCollection.patternNoteCollection.forEach {
                            it.values.forEach {
                                // These notes are changed in place on the stored objects, so the
                                // change stays in rowTracks. Once a note is filled in, the check
                                // is false, and a pattern used again is not measured again.
                                // Example: keyDown 500 with a 1200 ms file gives stop position
                                // 1200 and keyUp 1700.
                                if (it.isOneShot && it.keyUpTimeStamp == null && it.playSampleStopPosition == 0.0) {
                                    // Path fallback order is the note's own path, then the pad's
                                    // drum sound, then the sampler kit. The kit is keyed by
                                    // playerChannel, or by padId while the channel is -1.
                                    val duration = getDurationInMillSec(
                                        it.absoluteFilePath ?:
                                            drumHelper.getPadSoundDetails(it.pad.padId)?.absolutePath ?:
                                            samplerHelper.getSamplerKitDetails(
                                                if (it.playerChannel == -1) it.pad.padId else it.playerChannel
                                            )?.filesDirAbsolutePath
                                    )
                                    it.playSampleStopPosition = duration
                                    it.keyUpTimeStamp = it.keyDownTimeStamp + duration.toLong()
                                }
                                it.keyUpTimeStamp
                                it.playSampleStopPosition
                                // Done after the duration lookup, which already handles -1 itself.
                                // From here on processPatternForSong looks up the sampler kit by
                                // the pad id.
                                if (it.playerChannel == -1) {
                                    it.playerChannel = it.pad.padId
                                }
                            }
                        }
                        // A pattern id that appears several times in the song gives a separate set
                        // of copies for each appearance, each at its own start time. The lists
                        // keep track-then-pattern order and are not sorted by time.
                        val processedNotes =
                            processPatternForSong(pattern, drumPatternNoteCollection)
                        if (processedNotes.isNotEmpty()) drumGlobalNotesMap.addAll(processedNotes)
                    }
                }
            }

            // Process samplers
            rowTracks.samplerTracks.forEach { (indexOfASong, samplerTrack) ->
                samplerChannelToSettingsMap[indexOfASong] = samplerTrack.dspChannelSetting

                rowSong.patternList.forEach { (indexOfAPatternList, pattern) ->
                    samplerTrack.samplerPatterns.samplerSequencePatternList[pattern.pattern]?.let { samplerPatterns ->
                        val processedNotes = processPatternForSong(pattern, samplerPatterns)
                        if (processedNotes.isNotEmpty()) samplerGlobalNotesMap.addAll(
                            processedNotes
                        )
                    }
                }
            }

            ProcessedSongData(
                drums = TrackData(
                    globalNotesMap = drumGlobalNotesMap,
                    channelToDSPSettingsMap = drumChannelToSettingsMap
                ),
                sampler = TrackData(
                    globalNotesMap = samplerGlobalNotesMap,
                    channelToDSPSettingsMap = samplerChannelToSettingsMap
                )
            )

        }

    // Falls back to 3000 ms when the file can't be opened
    private fun getDurationInMillSec(path: String?): Double {
        try {
            val uri = Uri.fromFile(File(path))
            // MediaPlayer.create returns null when it cannot open the file. A null path also makes
            // File throw. In both cases the catch below returns the 3000 ms fallback.
            val mediaPlayer = MediaPlayer.create(applicationContext, uri)

            val duration = mediaPlayer.duration
            // Released right after reading the duration so each measurement frees its player.
            mediaPlayer.release()
            return duration.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            return 3000.0
        }

    }


    private fun processPatternForSong(
        songPattern: SongPattern,
        noteCollection: NoteCollection
    ): List<NoteDetails> {
        // Copies leave the stored notes unchanged. Example: with a pattern start of 4000, keyDown
        // 250 and keyUp 900 become 4250 and 4900. A null keyUp stays null.
        return noteCollection.patternNoteCollection.flatMap { channelPatternMap
            ->
                channelPatternMap.values.map { noteDetails ->
                // Get absolute file path location
                    val absoluteFilePath = noteDetails.absoluteFilePath ?:
                        drumHelper.getPadSoundDetails(noteDetails.pad.padId)?.absolutePath ?:
                        samplerHelper.getSamplerKitDetails(noteDetails.playerChannel)?.filesDirAbsolutePath

                // Process the note
                noteDetails.copy(
                    keyDownTimeStamp = songPattern.milliSecStartTime!! + noteDetails.keyDownTimeStamp,
                    keyUpTimeStamp = noteDetails.keyUpTimeStamp?.let { it + songPattern.milliSecStartTime!! },
                    absoluteFilePath = absoluteFilePath
                ) }
                // Get details of sound converting there keyDownTimeStamp to a global keyDownTimeStamp that comes from the start of a song

        }

    }


    // Data classes for better handling
    data class ProcessedSongData(
        val drums: TrackData,
        val sampler: TrackData
    )

    /**
     * Holds the shifted notes for one instrument type together with the DSP settings for each
     * channel.
     */
    data class TrackData(
        val globalNotesMap: List<NoteDetails>,
        val channelToDSPSettingsMap: Map<Int, DSPChannelSettings>
    )
}
