/*
 * Provides fixed loop holders, sampler kits and sampler tracks for use as sample data. Properties
 * initialize in declaration order, so the loop holders exist before the kits that list them, and
 * the kits exist before the tracks that reference them. The two map properties assemble those
 * tracks into differently keyed maps on every read.
 */
package com.garrezo.utils

import project.DSPChannelSettings
import project.SamplerPattern
import project.SamplerTrack
import sampler.LoopHolder
import sampler.LoopKitDetails

object SamplerTestingFixtures {

    private val phrases1LoopHolder = LoopHolder(
        fileName = "move-F-100-134000-Synth-true-true-Phrases.wav",
        durationInMilliSec = 5000, key = "C", category = "Phrases",
        filesDirAbsolutePath = "home/o/internal/files/loops/no favors-trap bells.wav"
    )

    /**
     * Takes the same arguments as phrases1LoopHolder but is a separate instance, used by
     * samplerKit2.
     */
    private val phrases2LoopHolder = LoopHolder(
        fileName = "move-F-100-134000-Synth-true-true-Phrases.wav",
        durationInMilliSec = 5000, key = "C", category = "Phrases",
        filesDirAbsolutePath = "home/o/internal/files/loops/no favors-trap bells.wav"
    )

    private val chord1LoopHolder = LoopHolder(
        fileName = "move-F-100-134000-Synth-false-true-Chords.wav",
        durationInMilliSec = 6500, key = "E", category = "Chords",
        filesDirAbsolutePath = "home/o/internal/files/loops/no favors-trap bells.wav"
    )

    /**
     * Uses only constructor defaults and serves as the only chord sample of samplerKit2.
     */
    private val chord2LoopHolder = LoopHolder()

    private val monophony1LoopHolder = LoopHolder(
        fileName = "move-F-100-134000-Keys-false-true-Monophony.wav",
        durationInMilliSec = 6500, key = "E", category = "Monophony",
        filesDirAbsolutePath = "home/o/internal/files/loops/Above-Monophony Keys Pack.wav"
    )

    /**
     * Unlike the other holders, this one sets userFileAbsolutePath instead of
     * filesDirAbsolutePath.
     */
    private val userSampleLoopHolder = LoopHolder(
        fileName = "sampling-15354986531.wav",
        durationInMilliSec = 6500, key = "E", category = "User Sample",
        userFileAbsolutePath = "home/o/internal/files/sampling/sampling-15354986531.wav"
    )

    /**
     * Public, like samplerKit2, and lists one chord and one phrase holder. samplerKit3 and
     * samplerKit4 are private and are reachable only through the tracks.
     */
    val samplerKit1 = LoopKitDetails(
        firebaseId = "1234",
        title = "Sampler Kit 1",
        genre = "Hip-Hop",
        mood = "Dark",
        keysPlayedIn = listOf("C"),
        imageUrl = "https://assets.example/image-samplerKit1",
        previewUrl = "https://assets.example/preview-samplerKit1",
        hasBeenDownloaded = true,
        chordSamples = listOf(chord1LoopHolder),
        phraseSamples = listOf(phrases1LoopHolder)
    )

    val samplerKit2 = LoopKitDetails(
        firebaseId = "8652",
        title = "Sampler Kit 2",
        genre = "Trap",
        mood = "Hype",
        keysPlayedIn = listOf("A"),
        imageUrl = "https://assets.example/image-samplerKit2",
        previewUrl = "https://assets.example/preview-samplerKit2",
        hasBeenDownloaded = true,
        chordSamples = listOf(chord2LoopHolder),
        phraseSamples = listOf(phrases2LoopHolder)
    )

    /**
     * The only kit marked as not downloaded; it carries monophony samples only.
     */
    private val samplerKit3 = LoopKitDetails(
        firebaseId = "75252",
        title = "Sampler Kit 3",
        genre = "R&B",
        mood = "Emotional",
        keysPlayedIn = listOf("A"),
        imageUrl = "https://assets.example/image-samplerKit3",
        previewUrl = "https://assets.example/preview-samplerKit3",
        hasBeenDownloaded = false,
        monophonySamples = listOf(monophony1LoopHolder)
    )

    /**
     * Leaves mood at its default and holds only userSampleLoopHolder.
     */
    private val samplerKit4 = LoopKitDetails(
        firebaseId = "752978152",
        title = "User Sampler Kit",
        genre = "R&B",
        keysPlayedIn = listOf("A"),
        imageUrl = "https://assets.example/image-userKit",
        previewUrl = "https://assets.example/preview-userKit",
        hasBeenDownloaded = true,
        userSamples = listOf(userSampleLoopHolder)
    )

    /**
     * Each read builds a new map with keys 1 to 4. The SamplerTrack values are the same instances
     * every time, so a change made to a track shows up in later reads of both maps.
     */
    val samplerTracksVersion1: Map<Int, SamplerTrack>
        get() {
            val samplerTracks = mutableMapOf<Int, SamplerTrack>()
            samplerTracks.put(key = 1, value = samplerTrack1)
            samplerTracks.put(key = 2, value = samplerTrack2)
            samplerTracks.put(key = 3, value = samplerTrack3)
            samplerTracks.put(key = 4, value = samplerTrack4)
            return samplerTracks
        }

    /**
     * Reorders the tracks (key 1 to track 3, key 2 to track 1, key 3 to track 2) and leaves out
     * track 4, giving three entries.
     */
    val samplerTracksVersion2: Map<Int, SamplerTrack>
        get() {
            val samplerTracks = mutableMapOf<Int, SamplerTrack>()
            samplerTracks.put(key = 1, value = samplerTrack3)
            samplerTracks.put(key = 2, value = samplerTrack1)
            samplerTracks.put(key = 3, value = samplerTrack2)
            return samplerTracks
        }

    /**
     * Declared after the kits and holders it references, because properties initialize in
     * declaration order. Only track 1 gets a filled pattern, built once from getSamplerPattern1
     * when the object initializes.
     */
    private val samplerTrack1 = SamplerTrack(
        1, "", mutableMapOf(), DSPChannelSettings(), 1,
        PatternTestingFixtures.getSamplerPattern1(), null, samplerKit1,
        "Phrases", null, 1.0, true, true, true, false, false
    )

    private val samplerTrack2 = SamplerTrack(
        2, "", mutableMapOf(), DSPChannelSettings(), 2,
        SamplerPattern(), null, samplerKit2,
        "Chords", null, 1.0, true, true, true, false, false
    )

    /**
     * Tracks 3 and 4 differ from tracks 1 and 2 in passing C instead of null as the tenth argument
     * and false instead of true as the thirteenth. In every track, the first and fifth arguments
     * equal the track number.
     */
    private val samplerTrack3 = SamplerTrack(
        3, "", mutableMapOf(), DSPChannelSettings(), 3,
        SamplerPattern(), null, samplerKit3,
        "Monophony", "C", 1.0, true, false, true, false, false
    )

    private val samplerTrack4 = SamplerTrack(
        4, "", mutableMapOf(), DSPChannelSettings(), 4,
        SamplerPattern(), null, samplerKit4,
        "User Sample", "C", 1.0, true, false, true, false, false
    )

}
