/*
 * Coroutine body run for one incoming MIDI message, keyed by an Int, that decides whether the note
 * should sound on a drum pad. When it passes the filter, the pad's sound plays with its stored
 * time-stretch and tempo details. The pad's playback state is then updated and the pad is marked
 * selected.
 */
package com.garrezo.drums

import com.garrezo.utility.BpmUtils
import com.garrezo.utility.MidiUtil
import kotlinx.coroutines.CoroutineScope
import midi.MidiMessage

internal class MidiInputSuspendLambda(
    private val drums: Drums,
    private val midiMessage: Map.Entry<Int, MidiMessage>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // play only keys mapped to drum pads (custom or default map), or key downs while effects play through
        if ((drums.sharedPrefManager.getEnableMidiDrumMapPrefs() && drums.projectStateDataStore.midiDrumMapper.containsValue(
                midiMessage.value.midiKey
            ) && midiMessage.value.midiKey != drums.projectStateDataStore.mixerMidiGainMapKey && !drums.projectStateDataStore.midiBrowseMapper.containsValue(
                midiMessage.value.midiKey
            )) || (!drums.sharedPrefManager.getEnableMidiDrumMapPrefs() && MidiUtil.defaultMidiDrumKeys.contains(
                midiMessage.value.midiKey
            ) && midiMessage.value.midiKey != drums.projectStateDataStore.mixerMidiGainMapKey && !drums.projectStateDataStore.midiBrowseMapper.containsValue(
                midiMessage.value.midiKey
            )) || midiMessage.value.isKeyDown && drums.projectStateDataStore.enableEffectsMidPlayThrough
        ) {
            // Without stored sound details for the pad, time stretching defaults to off and the
            // original tempo falls back to the project tempo; a velocity of 0 is recorded as not a
            // user beat.
            drums.playSound(
                playSound = Drums.PlaySound(
                    padId = midiMessage.value.drumPad.padId,
                    padIndex = midiMessage.value.drumPad.padIndex,
                    loopSampleTempo = drums.padSoundDetails(
                        midiMessage.value.drumPad.padId
                    )?.timeStretching ?: false,
                    tempoWhenOnSoundSet = drums.padSoundDetails(
                        midiMessage.value.drumPad.padId
                    )?.originalTempo ?: BpmUtils.projectTempo,
                    velocity = midiMessage.value.velocity,
                    userBeatPlayed = midiMessage.value.velocity > 0,
                    playbackRate = midiMessage.value.playbackRate
                )
            )
            drums.padPlayBackChangePadState(midiMessage.value.drumPad.padId)

            // select the pad that was played
            try {
                // first throws NoSuchElementException when no pad in padList has this id; the
                // catch prints the message and skips selection instead of failing the coroutine.
                val padid = drums.padList.first { it.padId == midiMessage.value.drumPad.padId }.pad
                drums.setPadSelected(
                    padId = midiMessage.value.drumPad.padId,
                    padButton = padid,
                    padIndex = midiMessage.value.drumPad.padId - 1,
                    soundtype = drums.padSoundDetails(
                        midiMessage.value.drumPad.padId
                    )?.soundType
                )
            } catch (
                e: Exception
            ) {
                println(e.message)
            }
        }
    }
}
