/*
 * Gives each note timestamp of a note-repeat roll a playback-rate pitch and keeps the map in
 * shared project state. Timestamps are grouped in chunks the size of the roll list, and all
 * timestamps in a chunk share one pitch: the root pitch for the first chunk and random ones after
 * it. Pitches are drawn from a per-sound-type list that is rebuilt on each call.
 */
package com.garrezo.helpers.noteRepeat

import android.content.Context

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.helpers.R
import com.garrezo.log.ErrorReporting
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.getExhaustive

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import midi.NoteRepeatCollection

class NoteRepeatPitchShift @Inject constructor(
    @ApplicationContext private val context: Context,
    private val projectStateDataStore: ProjectStateDataStore
    ) {

    private var notePitchShift: MutableMap<Long, Double> = mutableMapOf()
    var listOfPitchValues: MutableList<Double> = mutableListOf()
    /**
     * Timestamps are grouped rollSetList.size at a time, e.g. 7 timestamps with a roll list of 3
     * give chunks of 3, 3 and 1.
     */
    var timeStampChunks: List<List<Long>> = listOf()




    fun pitchValue(
        rollSetList : List<NoteRepeatCollection>,
        rootNotePitch : Int,
        changingRoot : Boolean = false,
        noteKeyDownTimeStamps : List<Long> = listOf(),
        soundType: NoteRepeatHelper.NoteRepeatSoundType
    ) : Map<Long, Double> {
        // An empty list keeps the timestamps stored by an earlier call, so a root-only change can
        // reuse them.
        if(noteKeyDownTimeStamps.isNotEmpty()){
            projectStateDataStore.superNoteRepeatTimeStamps = noteKeyDownTimeStamps
        }
        setupPitchValues(soundType)
        try {
            projectStateDataStore.superNoteRepeatTimeStamps?.let {
                timeStampChunks = it.chunked(rollSetList.size)
            }
            // Only the first chunk is rewritten here; the other chunks keep the pitches already in
            // the stored map.
            if(changingRoot){
                timeStampChunks[0].forEach { timeStamp ->
                    projectStateDataStore.notePitchShift[timeStamp] = listOfPitchValues[rootNotePitch] }
                return projectStateDataStore.notePitchShift
            }else {
                projectStateDataStore.notePitchShift = mutableMapOf()
                projectStateDataStore.superNoteRepeatTimeStamps?.let {
                    timeStampChunks = it.chunked(rollSetList.size)
                }
                // The first chunk keeps the root pitch when it is valid; otherwise it is randomised too
                var chunkIndex = 1
                if (rootNotePitch < listOfPitchValues.size && rootNotePitch > -1) {
                    timeStampChunks[0].forEach { timeStamp ->
                        projectStateDataStore.notePitchShift[timeStamp] = listOfPitchValues[rootNotePitch]
                    }
                } else {
                    chunkIndex = 0
                }

                while (true) {
                    // A new random pitch is drawn for each chunk, so notes in one chunk share a
                    // pitch while different chunks may get the same one.
                    val randomPitch = listOfPitchValues.shuffled().first()
                    if (chunkIndex >= timeStampChunks.size) {
                        break
                    }
                    timeStampChunks[chunkIndex].forEach { timeStamp ->
                        projectStateDataStore.notePitchShift[timeStamp] = randomPitch
                    }
                    chunkIndex++
                }
            }
        }catch (e : Exception){
            // On failure the map built so far is still returned, so callers can receive a partial
            // result.
            ErrorReporting.log(
                "pitchValue",
                " Failed generating pitch", "NoteRepeatPitchShift",e)
        }
        return projectStateDataStore.notePitchShift
    }
    private fun setupPitchValues (soundType: NoteRepeatHelper.NoteRepeatSoundType) {

        val excludedPitchIndecis = when (soundType) {
            // For kicks the first four playback-rate options are dropped, which shifts the indices
            // so that rootNotePitch 0 refers to the fifth option.
            NoteRepeatHelper.NoteRepeatSoundType.SubsKicks -> listOf(0,1,2,3)
            NoteRepeatHelper.NoteRepeatSoundType.Hats -> listOf()
            NoteRepeatHelper.NoteRepeatSoundType.Snares -> listOf()
        }.getExhaustive()

        listOfPitchValues = mutableListOf()
        context.resources.getStringArray(R.array.playback_rate_options).forEachIndexed { index, value ->
            if (value == null) return@forEachIndexed
            if(!excludedPitchIndecis.contains(index)) listOfPitchValues.add(
                EffectsConvertValueUtil.convertSamplerPlaybackRateSpeed(index)
            )
        }
    }

}
