/*
 * Builds the default data for a new music project from Android string-array resources. Track maps
 * are keyed from 1: four audio tracks, six sampler tracks and a single drum track, whose pattern
 * maps are seeded with empty note collections for every name in the project pattern array.
 * createNewProject pairs those tracks with one PatternAttributes per pattern name, and
 * setProjectTempoByGenre can then overwrite the tempo with a random pick for the project's genre.
 * Each builder call creates new maps, so results from separate calls share no collections.
 */
package com.garrezo.helpers.factory

import android.content.Context
import com.garrezo.utility.R
import com.garrezo.utility.exhaustive
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.EffectAutomation
import javax.inject.Inject
import project.AudioTrack
import project.DSPChannelSettings
import project.DrumPattern
import project.DrumTrack
import project.NoteCollection
import project.NoteDetails
import project.Pad
import project.PatternAttributes
import project.Project
import project.SamplerPattern
import project.SamplerTrack
import project.Tracks

/**
 * Holds only the application context, used to read strings and arrays, so its methods keep no
 * state between calls and can run in any order.
 */
class ProjectFactory @Inject constructor(
    @ApplicationContext val applicationContext: Context
) {
    /**
     * Marker with no members; createProjectElement returns it, so callers must check or cast to an
     * Element subtype to reach the data.
     */
    interface Configuration
    enum class ElementType {
        TRACKS, SONG, DRUM_PATTERNS, AUDIO_TRACKS, SAMPLER_TRACKS, DRUM_TRACKS;
    }

    /**
     * Each subtype wraps one generated collection; every subtype except ProjectTracks holds a map
     * of DrumTrack values.
     */
    sealed class Element : Configuration {
        data class ProjectTracks(val tracks: Tracks) : Element()
        data class Song(val song: Map<Int, DrumTrack>) : Element()
        data class DrumPatterns(val drumPatterns: Map<Int, DrumTrack>) : Element()
        data class AudioTracks(val audioTracks: Map<Int, DrumTrack>) : Element()
        data class SamplerTracks(val samplerTracks: Map<Int, DrumTrack>) : Element()
        data class DrumTracks(val drumTracks: Map<Int, DrumTrack>) : Element()
    }


    /**
     * TRACKS yields the full Tracks from createTracks; every other type wraps a fresh map from
     * createDrumTracks, so SAMPLER_TRACKS and AUDIO_TRACKS also carry DrumTrack values.
     */
    fun createProjectElement(config: ElementType): Configuration {
        return when (config) {
            ElementType.DRUM_PATTERNS -> {
                Element.DrumPatterns(createDrumTracks())
            }
            ElementType.DRUM_TRACKS -> {
                Element.DrumTracks(createDrumTracks())
            }
            ElementType.SAMPLER_TRACKS -> {
                Element.SamplerTracks(createDrumTracks())
            }
            ElementType.AUDIO_TRACKS -> {
                Element.AudioTracks(createDrumTracks())
            }
            ElementType.TRACKS -> {
                Element.ProjectTracks(createTracks())
            }
            ElementType.SONG -> {
                Element.Song(createDrumTracks())
            }
        }.exhaustive
    }


    /**
     * Each of the three builders makes its own new maps, so the returned Tracks shares nothing
     * with other calls.
     */
    fun createTracks(): Tracks {
        return Tracks(
            samplerTracks = createSamplerTracks(),
            drumTracks = createDrumTracks(),
            audioTracks = createAudioTracks()
        )
    }

    fun createAudioTracks(): MutableMap<Int, AudioTrack> {
        val audioTracks: MutableMap<Int, AudioTrack> = mutableMapOf()
        // Index 0 to 3 gives keys 1 to 4, and each track's trackNumber and channelId equal its
        // key.
        repeat(4) { index ->
            audioTracks[(index + 1)] =
                AudioTrack(
                    trackNumber = (index + 1),
                    dspChannelSetting = DSPChannelSettings(channelId = (index + 1))
                )
        }

        return audioTracks
    }

    /**
     * Returns a map with exactly one entry, drum track 1; the ten channel settings and ten pads
     * belong to that one track.
     */
    fun createDrumTracks(): MutableMap<Int, DrumTrack> {
        val drumTracks: MutableMap<Int, DrumTrack> = mutableMapOf()
        val dspSettings = mutableMapOf<Int, DSPChannelSettings>()
        val drumPads = mutableMapOf<Int, Pad>()
        repeat(10) { index ->
            dspSettings[index + 1] =
                DSPChannelSettings(channelId = index + 1)
        }

        // The first Pad argument matches its key and the second is one less: key 1 gets Pad(1, 0),
        // key 10 gets Pad(10, 9).
        repeat(10) { index ->
            drumPads[index + 1] = Pad(index + 1, index)
        }

        drumTracks[1] = DrumTrack(
            dspChannelSetting = dspSettings,
            drumPatterns = DrumPattern(
                drumSequencePatternList = populateEmptyDrumPatternJsonArray()
            ),
            customizeDrumPadChannelBehavior = drumPads
        )

        return drumTracks
    }

    /**
     * Makes one new GainAutomation per pattern name; a null resources object gives an empty map,
     * and repeated names keep only one entry.
     */
    fun initAutomation(): MutableMap<String, EffectAutomation.GainAutomation> {
        val patterns = this.applicationContext.resources?.getStringArray(
            R.array.project_pattern_array
        )
        val fileMap: MutableMap<String, EffectAutomation.GainAutomation> = mutableMapOf()
        if (patterns != null) {
            for (pattern in patterns) {
                fileMap[pattern] = EffectAutomation.GainAutomation()
            }

        }
        return fileMap
    }

    fun createSamplerTracks(): MutableMap<Int, SamplerTrack> {
        val samplerTracks: MutableMap<Int, SamplerTrack> = mutableMapOf()
        // The pattern builder runs once per track, so the six tracks never share pattern maps.
        repeat(6) { index ->
            samplerTracks[index + 1] =
                SamplerTrack(
                    samplerTrackNumber = (index + 1),
                    dspChannelSetting = DSPChannelSettings(channelId = (index + 1)),
                   samplerPatterns = SamplerPattern(
                        samplerSequencePatternList = populateEmptySamplerPatternJsonArray()
                    )
                )
        }

        return samplerTracks
    }

    fun populateEmptyDrumPatternJsonArray(
    ): MutableMap<String, NoteCollection> {

        val drumPatternsFileMap = mutableMapOf<String, NoteCollection>()

        val defaultSettingsParameters = mutableMapOf<Long, NoteDetails>()

        val patternsList = this.applicationContext.resources?.getStringArray(
            R.array.project_pattern_array
        )

        // Serves only as a loop counter of ten; its null contents are never read.
        val defaultSettings = arrayOfNulls<Int>(10)
        if (patternsList != null) {
            for (pattern in patternsList) {
                var patternData: ArrayList<MutableMap<Long, NoteDetails>> = arrayListOf()

                var index = 0
                defaultSettings.forEach { _ ->
                    if (index < 10) {
                        // toMutableMap gives each step its own copy of the empty template; adding
                        // the same instance ten times would make notes written to one step show up
                        // in all of them.
                        patternData.add(index++, defaultSettingsParameters.toMutableMap())
                    }
                }

                // Each drum pattern defaults to one measure of 4 beats with an empty name.
                val defaultPatternNoteCollection =
                    NoteCollection(
                        parentPatternOfNotes = "",
                        originalBeatCount = 4,
                        originalBarMeasure = 1,
                        patternNoteCollection = patternData
                    )

                // If the array repeats a name, the later entry replaces the earlier one.
                drumPatternsFileMap[pattern] = defaultPatternNoteCollection
            }
        }

        return drumPatternsFileMap
    }


    private fun populateEmptySamplerPatternJsonArray(
    ): MutableMap<String, NoteCollection> {

        val samplePatternsFileMap = mutableMapOf<String, NoteCollection>()

        val defaultSettingsParameters = mutableMapOf<Long, NoteDetails>()

        val patternsList = this.applicationContext.resources?.getStringArray(
            R.array.project_pattern_array
        )

        val defaultSettings = arrayOfNulls<Int>(24)
        if (patternsList != null) {
            for (pattern in patternsList) {
                // The list starts with one empty map before the loop runs.
                val patternData: MutableList<MutableMap<Long, NoteDetails>> =
                    mutableListOf(defaultSettingsParameters.toMutableMap())

                var index = 0
                defaultSettings.forEach { _ ->
                    if (index < 24) {
                        // Inserting at positions 0 to 23 pushes the starting map to the end, so
                        // each sampler pattern ends with 25 maps: 24 inserted plus the initial
                        // one.
                        patternData.add(index++, defaultSettingsParameters.toMutableMap())
                    }
                }

                // Each sampler pattern defaults to one measure of 1 beat with an empty name.
                val defaultPatternNoteCollection =
                    NoteCollection(
                        parentPatternOfNotes = "",
                        originalBeatCount = 1,
                        originalBarMeasure = 1,
                        patternNoteCollection = patternData
                    )

                samplePatternsFileMap[pattern] = defaultPatternNoteCollection
            }
        }

        return samplePatternsFileMap
    }



    /** Builds a new project with default pattern attributes for every pattern and fresh tracks. */
    fun createNewProject(
        name: String,
        tempoText: String,
        genre: String,
        projectId: String

    ): Project {

            val projectAutomation = mutableMapOf<String, PatternAttributes>()
            // Unlike the other readers, this one reads resources with no null check.
            this.applicationContext.resources.getStringArray(
                R.array.project_pattern_array
            ).also { patternList ->
                patternList.forEach { selectedPattern ->
                    val patternNumberGainAutomation =
                        PatternAttributes()

                    projectAutomation[selectedPattern] =
                        patternNumberGainAutomation
                }
            }

        // The tracks are built the same way as in createTracks.
        return Project(
            projectId = projectId,
            name = name,
            genre = genre,
            tempo = tempoText,
            patternAttributes = projectAutomation,
            tracks = Tracks(
                 samplerTracks = createSamplerTracks(),
            drumTracks = createDrumTracks(),
            audioTracks = createAudioTracks()
            )
        )
    }

    /**
     * Compares the genre with localized tag strings, so it must hold the exact text of the current
     * locale's resource; any other value, including an empty one, falls back to the trap tempo
     * list.
     */
    fun setProjectTempoByGenre(
        project: Project
    ): Project {
        // also runs its lambda exactly once, so selection is assigned on every branch before it is
        // read.
        var selection: String
        when (project.genre) {
            this.applicationContext.getString(R.string.trap_tag) -> {
                this.applicationContext.resources.getStringArray(
                    R.array.trap_genre_popular_tempos
                ).also {
                    // Shuffling and then taking the first element picks one tempo at random; an
                    // empty array makes first() throw NoSuchElementException.
                    selection = it.toList().shuffled().first()
                }
            }
            this.applicationContext.getString(R.string.rnb_tag) -> {
                this.applicationContext.resources.getStringArray(
                    R.array.rnb_genre_popular_tempos
                ).also {
                    selection = it.toList().shuffled().first()
                }
            }
            this.applicationContext.getString(R.string.hip_hop_tag) -> {
                this.applicationContext.resources.getStringArray(
                    R.array.hip_hop_genre_popular_tempos
                ).also {
                    selection = it.toList().shuffled().first()
                }
            }
            else -> {
                this.applicationContext.resources.getStringArray(
                    R.array.trap_genre_popular_tempos
                ).also {
                    selection = it.toList().shuffled().first()
                }
            }
        }
        // Changes the passed project in place and returns the same instance rather than a copy.
        return run {
            project.tempo = selection
            project
        }
    }
}
