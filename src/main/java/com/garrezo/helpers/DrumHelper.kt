/*
 * Supplies drum helpers that flag loop-type samples for time stretching, build note patterns for a
 * pad, guess an instrument tag from an audio file name, and resolve per-pad playback settings.
 * Pattern building turns the selected sound type into a drum sound and the loaded kit's genre into
 * genre details, then passes both to one of two generators. Sound-type strings are normalized by
 * stripping one trailing "s" and, unless the tag is in the non-plural list, adding it back as a
 * folder name. Playback lookups try the custom behavior on drum track 1, then the loaded kit's
 * sound for the pad, then a fixed default.
 */
package com.garrezo.helpers

import android.content.Context
import androidx.annotation.StringRes
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.factory.DrumSoundFactory
import com.garrezo.helpers.factory.GenreFactory
import com.garrezo.models.drums.SoundDetails
import com.garrezo.utility.AppStringRes
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.CloudStorageUtils
import com.garrezo.utility.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.Locale
import javax.inject.Inject
import project.DrumTrack
import project.Pad
import sample.Sample
import sequence.ConvertedDrumSoundPresetWrapper

class DrumHelper @Inject constructor(
    @ApplicationContext private val context: Context,
    private val projectStateDataStore: ProjectStateDataStore,
    private val generateDrumPattern: GenerateDrumPattern,
    private val timingDetails: ProjectTimingDetails,
    private val drumPatternGenerator: DrumPatternGenerator
) {
    private val noteIntensityDivisor = mutableMapOf<String, Float>()
    private val rollIntensityDivisor = mutableMapOf<String, Float>()

    fun parseSampleForTimeStretching(sample: Sample): Sample {
        // Only rolls, texture and breaks sounds count as loops; the tag strings come from
        // resources, so the match is exact against their text.
        val isLoop = sample.soundType == context.getString(R.string.rolls_tag)
                || sample.soundType == context.getString(R.string.texture_tag)
                || sample.soundType == context.getString(R.string.breaks_tag)
        return sample.copy(
            timeStretching = isLoop,
            originalTempo = if (isLoop) {
                // A loop whose name yields no tempo gets 0.0 while still having timeStretching
                // set; non-loops always get false and 0.0.
                CloudStorageUtils.parseFileTitleForSampleBpm(sample.name) ?: 0.0
            } else {
                0.0
            }
        )
    }

    fun generateDrumNotePattern(
        pad: Pad,
        selectedSoundType: String?,
        currentPatternSelected: String?,
        mode: Int
    ): ConvertedDrumSoundPresetWrapper {
        // The sound type is singularized and then passed through the folder conversion, so "Kicks"
        // becomes "Kick" and then "Kicks" again unless "Kick" is a non-plural tag.
        val drumSound = DrumSoundFactory(context).drumSound(
            convertDrumKitSoundType(
                makeSureAllSoundTypesAreSingular(
                    selectedSoundType
                )
            ),
            mode
        )
        val genreDetails = GenreFactory(context).genre(
            projectStateDataStore.loadedDrumKit.genre
        )
        // bar stays null when no pattern is selected, and the generator receives it that way.
        return generateDrumPattern.generateDrumPattern(
            drumSound = drumSound,
            genre = genreDetails,
            pad = pad,
            currentPatternSelected = currentPatternSelected,
            bar = currentPatternSelected?.let { timingDetails.getBarForPattern(it) }
        )
    }

    fun generateDrumNotePatternV2(
        pad: Pad,
        selectedSoundType: String?,
        currentPatternSelected: String?,
        mode: Int
    ): ConvertedDrumSoundPresetWrapper {
        val drumSound = DrumSoundFactory(context).drumSound(
            convertDrumKitSoundType(
                makeSureAllSoundTypesAreSingular(
                    selectedSoundType
                )
            ),
            mode
        )

        // Null when no drum sound was resolved; otherwise it is the string for the instrument
        // type's sound resource, not the drum sound's own soundTypeRes.
        val instrument = drumSound?.instrumentType?.let { context.getString(it.soundTypeRes) }

        val genreDetails = GenreFactory(context).genreV2(
            projectStateDataStore.loadedDrumKit.genre
        )
        val bar = currentPatternSelected?.let { timingDetails.getBarForPattern(it) }
        // Defaults apply here: 4 bars when there is no pattern or bar, KICK when no drum sound
        // resolved, and the tempo is truncated, so 92.7 BPM becomes 92.
        return drumPatternGenerator.generatePattern(
            bpm = BpmUtils.projectTempo.toInt(),
            bars = bar ?: 4,
            genre = genreDetails,
            instrumentType = drumSound?.instrumentType ?: DrumPatternGenerator.InstrumentType.KICK,
            pad = pad,
            currentPatternSelected = currentPatternSelected,
            drumSound = instrument
        )
    }

    private fun makeSureAllSoundTypesAreSingular(selectedSoundType: String?): String {
        var tag = selectedSoundType
        // Strips exactly one lowercase trailing "s", so "Hats" becomes "Hat" and "Bass" becomes
        // "Bas"; an uppercase "S" is kept, and null yields "".
        if (tag != null && tag.isNotBlank() && tag[tag.length - 1].toString() == "s") {
            tag = tag.substring(0, tag.length - 1)
        }
        return tag ?: ""
    }

    // Keeps the singular form for non-plural tags, otherwise returns the plural folder name
    fun convertDrumKitSoundType(
        soundType: String?,
        nonPluralTagList: List<Int> = AppStringRes.getNonPluralTagListFolders()
    ): String {
        val soundFolder = makeSureAllSoundTypesAreSingular(
            soundType
        )
        var pluralFolder = ""
        // Returns the singular form on the first entry that matches; otherwise each pass sets the
        // plural form, so an empty list makes the method return "".
        nonPluralTagList.forEach { id ->
            if (soundFolder == context.getString(id)) {
                return soundFolder
            }
            pluralFolder = soundFolder + "s"
        }

        return pluralFolder
    }

    data class GenreDetails(
        val beatMultiplier: Int,
        @StringRes val genreTypeRes: Int
    )

    data class DrumSoundDetails(
        val requiredNoteEveryOtherBeat: Boolean = false,
        val requiredNoteEveryBeat: Boolean = false,
        val requiredNoteEveryOtherNote: Boolean = false,
        val requiredBeat2and4: Boolean = false,
        val required1BarOffBeat2Notes: Boolean = false,
        val required3BeatsAndHlf2Notes: Boolean = false,
        val required3rdBarOffBeat2Notes: Boolean = false,
        val requiredBeat1and8: Boolean = false,
        val requiredOnlyBeat4and12: Boolean = false,
        val requiredOnlyBeat5and13: Boolean = false,
        val requiredOnlyBeat1and8: Boolean = false,
        val requiredBeat10: Boolean = false,
        val noteIntensity: Float,
        val noteRollIntensity: Int,
        @StringRes val soundTypeRes: Int,
        val numberOfNotesForRoll: Int,
        val instrumentType: DrumPatternGenerator.InstrumentType = DrumPatternGenerator.InstrumentType.KICK
    )

    enum class InstrumentTag(val keywords: List<String>) {
        Hats(listOf("hat")),
        Snares(listOf("snare")),
        Rides(listOf("ride")),
        Rims(listOf("rim")),
        Claps(listOf("clap")),
        Subs(listOf("sub", "808")),
        Kicks(listOf("kick")),
        Crash(listOf("crash")),
        Trans(listOf("trans")),
        Toms(listOf("tom")),
        Snaps(listOf("snap")),
        Breaks(listOf("break")),
        Texture(listOf("texture")),
        Open(listOf("open")),
        Shakers(listOf("shaker")),
        Rolls(listOf("roll")),
        Percs(listOf("perc")),
        SoundFX(listOf("soundfx", "fx")),
        Rev(listOf("rev")),
        Unknown(emptyList());
    }

    fun tagAudioFile(fileName: String): String {
        // The directory part and extension are dropped and the rest is lowercased, so
        // "/x/Open_Hat.wav" is matched as "open_hat".
        val fileNameLower = File(fileName).nameWithoutExtension.lowercase(Locale.getDefault())
        var bestMatch: InstrumentTag? = null
        var bestMatchLength = 0

        // The longest matching keyword wins, and on equal length the earlier constant is kept
        // because the test is strictly greater; "808_sub_kick" picks Kicks, since "kick" (4) beats
        // "sub" and "808" (3).
        for (tag in InstrumentTag.values()) {
            for (keyword in tag.keywords) {
                if (fileNameLower.contains(keyword) && keyword.length > bestMatchLength) {
                    bestMatch = tag
                    bestMatchLength = keyword.length
                }
            }
        }
        // With no match the result is Percs, which becomes "Perc"; Unknown has no keywords, so it
        // is never chosen.
        val tag = bestMatch?.name ?: InstrumentTag.Percs.name

        // Enum names are singularized too, so Hats gives "Hat", while Crash, Open and Texture are
        // unchanged.
        return makeSureAllSoundTypesAreSingular(tag)
    }

    fun getPadSoundDetails(padId: Int): SoundDetails? {
        // An empty kit, a padId above 10 or exactly -1 gives null; other negative ids still reach
        // the search.
        return if (projectStateDataStore.loadedDrumKit.sounds.size > 0
            && padId <= 10
            && padId != -1) {
            // null when no sound in the loaded kit is assigned to padId, so callers use their
            // defaults.
            projectStateDataStore.loadedDrumKit.sounds.firstOrNull {
                it.pad == padId
            }
        } else {
            null
        }
    }

    fun drumPadToPlayReverse(padId: Int): Boolean {
        // Each of the three lookups falls through on null at any step: no track, no behavior map,
        // no entry for the pad, or an unset custom value.
        return projectStateDataStore.projectState.tracks.drumTracks[1]
            ?.customizeDrumPadChannelBehavior?.get(padId)?.customPlayReverse
            ?: getPadSoundDetails(padId)?.playReverse
            ?: false
    }

    fun drumPadPlayStartPosition(padId: Int): Double {
        return projectStateDataStore.projectState.tracks.drumTracks[1]
            ?.customizeDrumPadChannelBehavior?.get(padId)?.customSampleStartPosition
            ?: getPadSoundDetails(padId)?.playSampleStartPosition
            ?: 0.0
    }

    fun drumPadPlayEndPosition(padId: Int): Double {
        // -1.0 is the default when neither a custom nor a kit stop position exists, unlike the
        // start default of 0.0.
        return projectStateDataStore.projectState.tracks.drumTracks[1]
            ?.customizeDrumPadChannelBehavior?.get(padId)?.customSampleStopPosition
            ?: getPadSoundDetails(padId)?.playSampleStopPosition
            ?: -1.0
    }
}
