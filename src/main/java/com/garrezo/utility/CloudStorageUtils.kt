/*
 * Turns stored file names, image URLs and kit titles into display strings, genres, a sample bpm
 * and loop metadata by cutting text at "-", " ", "." and extension boundaries, and converts a drum
 * pattern plus track mixer settings into the per-pad storage structure. The title helpers share
 * removeExtensionChars and extractGenreFromKitImageTitle, so changing how those cut text changes
 * every title built from them. retrieveDSPSettings runs the pad conversion first and then gathers
 * each pad's mixer settings by channel id. The conversion fills an empty pattern collection on the
 * caller's object as a side effect.
 */
package com.garrezo.utility

import com.garrezo.constants.Defaults
import com.garrezo.models.drums.PadDetails
import com.garrezo.models.drums.PatternsForDrumPads
import project.DSPChannelSettings
import project.DrumTrack
import project.NoteCollection
import project.NoteDetails
import project.Pad
import sampler.LoopHolder

object CloudStorageUtils {

    data class DownloadedFilePaths (
        val whereFileIsDownloaded: String,
        val whereToMoveDownloadedFile: String
    )

    /**
     * Replaces every '#' and apostrophe with '_', e.g. "Artist's #1" becomes "Artist_s _1";
     * parseDisplayName and parseFileTitleForLoopInfo turn '_' back into an apostrophe in the parts
     * they read.
     */
    fun removeInvalidCharactersForStorage(storageServerUrl: String): String {
        val removeInvalidCharRegex = Regex("[#']")
        return storageServerUrl.replace(removeInvalidCharRegex, "_")
    }

    /**
     * Doubles each apostrophe so the value can sit inside a single-quoted SQL literal, e.g.
     * "Artist's" becomes "Artist''s".
     */
    fun escapeInvalidCharactersForDatabase(value: String) = value.replace("'", "''")

    /*
    *  title shown for a sampler pack:
    *  "<kit title> - <genre> <last word before the final word> Pack"
    *  genre comes from extractGenreFromKitImageTitle
    * */
    fun decorateSamplerPackTitle(title: String): String =
        "${title.substringBefore("-").trim()} - ${extractGenreFromKitImageTitle(title)} " +
                "${title.substringAfter("-").trim().substringBeforeLast(" ").trim().substringAfterLast(" ")} Pack"

    /*
  *  title shown for a drum kit, e.g.
  * "All Kit 2 - Trap Kit"
  * genre comes from extractGenreFromKitImageTitle
  * */
    fun decorateDrumKitTitle(title: String): String =
        "${title.substringBefore("-").trim()} - ${extractGenreFromKitImageTitle(title)} Kit"

    /* returns "R&B", "Trap", "Hip-Hop" or "Monophony" depending on the text after the first "-" */
    fun extractGenreFromKitImageTitle(imageFileName: String): String {
        var genre = "R&B"
        // Spaces are removed before the cut, so "All Kit 2 - Trap Kit.jpg" becomes
        // "AllKit2-TrapKit", then "TrapKit" after the first "-", then "trapkit"; '_' becomes '&'
        // so "R_B" matches "r&b".
        val parsedKitTitle = removeExtensionChars(imageFileName).replace(" ", "")
            .substringAfter("-").trim()
            .substringBefore(" ").replace("_", "&").lowercase()
        // Checks run in order, so text containing both "r&b" and "trap" yields "R&B", and text
        // matching none yields "Monophony".
        when {
            parsedKitTitle.contains("R&B".lowercase()) -> {
                genre = "R&B"
            }
            parsedKitTitle.contains("Trap".lowercase()) -> {
                genre = "Trap"
            }
            parsedKitTitle.contains("Hip-Hop".lowercase()) -> {
                genre = "Hip-Hop"
            }
            else -> {
                genre = "Monophony"
            }
        }
        return genre
    }

    /* "All Kit - Hip-Hop Kit" -> "Hip-Hop" */
    fun extractGenreFromDrumKitTitle(title: String) = title.trim()
        .substringAfter("-").substringBeforeLast(" ").trim()

    /* ex - "Artist_s-Misc_Trap.wav" -> "Artist's - Misc&Trap" */
    fun parseDisplayName(fileName: String): String {
        // E.g. "Artist_s-Misc_Trap.wav" becomes "Artist_s-Misc_Trap" before it is split.
        val extractedFileTitle = removeExtensionChars(fileName)
        // Only the text after the last "-" is treated as the genre; with no "-" at all both parts
        // are the whole title, giving "X - X".
        val parsedFileTitleGenre = extractedFileTitle.substringAfterLast(
            "-"
        ).replace("_", "&")
        val parsedFileTitleArtist = extractedFileTitle.substringBeforeLast("-")
            .replace("_", "'")
        return "$parsedFileTitleArtist - $parsedFileTitleGenre"
    }

    /**
     * Text must have at least four characters, otherwise the substring calls throw; it strips one
     * ".mp3", ".wav", ".jpg" or ".mp4" suffix and uppercases the first character.
     */
    fun removeExtensionChars(text: String): String {
        var tempFileTitle = text
        // The first character is taken before the suffix is cut, e.g. "trap.wav" gives "T" and
        // then "Trap".
        val upperCaseFirstChar = tempFileTitle.substring(0, 1).uppercase()
            // Suffix matching is case-sensitive, so ".WAV" is kept as part of the title.
            when (tempFileTitle.subSequence(tempFileTitle.length - 4, tempFileTitle.length)) {
                ".mp3" -> tempFileTitle =
                    tempFileTitle.removeRange(
                        tempFileTitle.length - 4,
                        tempFileTitle.length
                    )
                ".wav" -> tempFileTitle =
                    tempFileTitle.removeRange(
                        tempFileTitle.length - 4,
                        tempFileTitle.length
                    )
            ".jpg" -> tempFileTitle =
                tempFileTitle.removeRange(
                    tempFileTitle.length - 4,
                    tempFileTitle.length
                )
            ".mp4" -> tempFileTitle =
                tempFileTitle.removeRange(
                    tempFileTitle.length - 4,
                    tempFileTitle.length
                )
        }
        // The characters after the first are kept exactly as they are.
        val lowerCaseRemainingChars = tempFileTitle.substring(1, tempFileTitle.length)
        return "$upperCaseFirstChar$lowerCaseRemainingChars"
    }

    /**
     * Returns the trimmed text before the first "-", or the whole trimmed name if there is none.
     */
    fun getKitTitle(
        imageDisplayName: String
    ) = imageDisplayName.substringBefore("-").trim()

    /**
     * E.g. ".../All Kit 2 - Trap Kit.jpg" gives "All Kit 2 - Trap Kit.jpg" after the last "/",
     * then "All Kit 2".
     */
    fun getKitTitleFromImageUrl(imageUrl: String) = (imageUrl.substringAfterLast("/").trim().substringBefore("-")).trim()

    /**
     * Reads "-"-separated fields from the end of the name after dropping the extension; e.g.
     * "Kick_s-auto-120.5-16-swing-true-false-A.wav" gives bpm 120.5 and title "Kick's", and only
     * these two go into the LoopHolder together with the full name.
     */
    fun parseFileTitleForLoopInfo(
        value: String
    ): LoopHolder {
        val trackNumber = value.substringBeforeLast(".").substringAfterLast("-").filter { it.isLetter() }.trim()
        val isValuesInLoopSetDisabled = value.substringBeforeLast(".").substringBeforeLast("-").substringBeforeLast(".").substringAfterLast("-").trim().toBoolean()
        val isSaved = value.substringBeforeLast(".").substringBeforeLast("-").substringBeforeLast("-").substringAfterLast("-").trim().toBoolean()
        val quantizeStyle = value.substringBeforeLast(".").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringAfterLast("-").trim()
        val quantizeRate = value.substringBeforeLast(".").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringAfterLast("-").trim().toInt()
        val originalBpm = value.substringBeforeLast(".").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringAfterLast("-").trim().toDouble()
        val autoPitchVal = value.substringBeforeLast(".").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringAfterLast("-").trim()
        // The title keeps only the text after its own last "-", so a hyphenated title loses its
        // leading part.
        val selectedSampleTitle = value.substringBeforeLast(".").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringBeforeLast("-").substringAfterLast("-").trim().replace("_", "'")

        return LoopHolder(
            selectedSampleTitle,
            value,
            originalBpm = originalBpm
        )
    }

    /**
     * E.g. "Loop - 92 - Dark.wav" gives "92" and 92.0, and "Loop-92.wav" gives "92.wav", then
     * "92"; text that is not a number prints a message and returns null.
     */
    fun parseFileTitleForSampleBpm(value: String): Double? {
        return try {
            value.substringAfter("-").trim().substringBefore("-").trim()
                .substringBefore(".wav").trim().toDouble()
        } catch (ex: NumberFormatException) {
            println("it is not possible to convert a string to a numeric type" + ex.message)
            null
        }
    }

    /*   *
     * returns: Map of channelId as key, and DSPChannelSettings as value
     * */
    fun retrieveDSPSettings(
        noteCollection: NoteCollection?,
        drumTrack: Map<Int, DrumTrack>
    ): Map<Int, DSPChannelSettings> {
        // This call may replace an empty pattern list on noteCollection, so the caller's object
        // can change.
        val drumPadCollection = convertDrumSequenceIntoDatabaseFormat(
            noteCollection,
            drumTrack
        )

        val mixerSettings = mutableMapOf<Int, DSPChannelSettings>()
        // Pads without settings or without a channel id are skipped; ids come from the pad numbers
        // set during conversion, so keys are 1, 2, 3 and so on.
        drumPadCollection.pads?.forEach { (_, padDetails) ->
            padDetails.mixerChannelSettings?.channelId?.let { channelId ->
                padDetails.mixerChannelSettings?.let { mixerSettings[channelId] = it }
            }
        }
        return mixerSettings
    }

    // Builds the per-pad database structure ("pad1", "pad2", ...), filling an empty pattern collection first.
    private fun convertDrumSequenceIntoDatabaseFormat(
        clientPatternForDrumPads: NoteCollection?,
        clientTrackMixerSettings: Map<Int, DrumTrack>

    ) : PatternsForDrumPads {


        // A null collection leaves this map empty and yields a structure with no pads.
        val padDetails = mutableMapOf<String, PadDetails>()
        clientPatternForDrumPads?.let {
            // An empty list is replaced with one empty map per key in
            // Defaults.FIREBASE_KEYS_FOR_DRUM_PAD_MAP, so each key still gets a "padN" entry with
            // no hits.
            if (clientPatternForDrumPads.patternNoteCollection.isEmpty()) {
                clientPatternForDrumPads.patternNoteCollection = MutableList(
                    Defaults.FIREBASE_KEYS_FOR_DRUM_PAD_MAP.size
                ) {
                    mutableMapOf<Long, NoteDetails>()
                }
            }

            // The list index is zero-based, so index 0 is stored as "pad1".
            clientPatternForDrumPads.patternNoteCollection.forEachIndexed { trackId, keyTimeStampCollection ->
                val oneOfTwoDrumSteps = keyTimeStampCollection as MutableMap<Long, NoteDetails>
                val timeStampedHits = mutableMapOf<String, NoteDetails>()
                val trackNum = trackId + 1
                // Mixer settings are read only from the drum track under key 1, looked up by the
                // 1-based track number.
                val channelSettingTrack = clientTrackMixerSettings[1]?.dspChannelSetting?.get(trackNum)
                // Each hit is re-keyed by its keyDownTimeStamp plus "ts", e.g. 1500 becomes
                // "1500ts", so two notes with the same timestamp keep only the last one.
                oneOfTwoDrumSteps.forEach { (keyDownTimeStampCollection, noteDetails) ->
                    val timeStampedKey = "${noteDetails.keyDownTimeStamp}ts"
                    // The stored copy carries a new Pad with only padId, padIndex and
                    // soundTypeName.
                    timeStampedHits.put(
                        timeStampedKey,
                        NoteDetails(
                            pad = Pad(
                                noteDetails.pad.padId,
                                noteDetails.pad.padIndex,
                                soundTypeName = noteDetails.pad.soundTypeName
                            ),
                            playerChannel = noteDetails.playerChannel,
                            keyDownTimeStamp = noteDetails.keyDownTimeStamp,
                            keyDownTimeStampCollection = noteDetails.keyDownTimeStampCollection,
                            timeStretching = noteDetails.timeStretching,
                            originalBpm = noteDetails.originalBpm,
                            noteEditedMode = noteDetails.noteEditedMode,
                            showNote = noteDetails.showNote,
                            editingMultiMode = noteDetails.editingMultiMode,
                            editingPitchMode = noteDetails.editingPitchMode,
                            notePositionInSequence = noteDetails.notePositionInSequence,
                            quantizeStyle = noteDetails.quantizeStyle
                        )
                    )
                }
                // The channel id is overwritten with the pad number, which retrieveDSPSettings
                // then uses as the map key.
                val settings = channelSettingTrack?.copy(channelId = trackNum)

                if (oneOfTwoDrumSteps.isNotEmpty()){
                    padDetails["pad$trackNum"] = PadDetails(settings, timeStampedHits)
                } else {
                    padDetails["pad$trackNum"] = PadDetails(settings, emptyMap())
                }
            }
        }

        return PatternsForDrumPads(padDetails)

    }
}
