/*
 * Provides admin helpers: a random author name, the fixed list of sound categories, and a parser
 * that turns a drum sample filename into SoundDetails. The parser splits the name with a regex,
 * then scans getSoundList in order for the first category whose singular form appears in the
 * sample name, so list order decides which category wins when several match.
 */
package com.garrezo.admin

import com.garrezo.models.drums.SoundDetails

import java.util.Locale

object AdminHelper {
    fun authorRandom(): String {
        val list = listOf(
            "KitCrafter",
            "DJ Common",
            "Source Sauce",
            "Day 7 Productions",
            "One Man Army Beats",
            "Beat Funnel",
            "Melody Monster",
            "Producer Breakout",
            "Drum Godzilla"
        )
        // Shuffles a fresh copy on each call and takes its head, giving one random name.
        return list.shuffled().first()
    }

    fun getSoundList(): List<String> {
        return listOf(
            "Hats",
            "Snares",
            "Kicks",
            "Subs",
            "Claps",
            "Percs",
            "Breaks",
            "Texture",
            "Stabs",
            "Rolls",
            "Shakers",
            "Open",
            "Snaps",
            "Toms",
            "Rims",
            "Rev",
            "Rides",
            "Crash",
            "Vox",
            "Trans",
            "SoundFX"
        )
    }

    fun extractDrumKitSoundDetailsFromFilename(filename: String): SoundDetails? {
        // Matches name-bpm-key-sound.wav, so Kit-90-3-Snare Hit.wav gives bpm 90, key 3 and
        // soundName Snare Hit. Any other shape returns null.
        val regex = Regex("(.*?)-([^-\\n\\r]*?)-(\\d+)-(.*?)\\.wav")
        regex.matchEntire(filename)?.destructured?.let { (_, bpm, key, soundName) ->
            val parsedBpm = bpm.toIntOrNull() ?: 0

            val soundList = getSoundList()
            var matchedSound = ""

            for (sound in soundList) {
                // A trailing s is dropped so Snares also matches Snare, compared
                // case-insensitively. Crash, Open and Texture are kept whole.
                val soundKey = if (sound.endsWith('s')) {
                    sound.dropLast(1)
                } else {
                    sound
                }
                if (soundName.contains(soundKey, true)) {
                    // Any sample name containing Roll is filed under Rolls even when an earlier
                    // entry matched, so Hat Roll gives Rolls.
                    matchedSound = if (soundKey == "Roll" || soundName.contains("Roll", true)) {
                        "Rolls"
                    } else {
                        sound
                    }
                    break
                }
            }

            // If nothing matched, soundType and subFolder stay empty.
            val soundStored = matchedSound.lowercase(Locale.ROOT)

            // timeStretching is true only for a nonzero bpm. A digit run too large for Int makes toInt
            // throw.
            return SoundDetails(
                fileName = filename,
                soundType = matchedSound,
                pad = key.toInt(),
                soundName = soundName,
                baseFolder = "sounds",
                subFolder = soundStored,
                timeStretching = parsedBpm != 0,
                originalTempo = parsedBpm.toDouble()
            )

        } ?: return null
    }

}
