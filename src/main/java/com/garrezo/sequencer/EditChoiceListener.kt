/*
 * Handles an edit-menu choice for the notes selected in the sequencer. Choosing pitch opens
 * PitchDialogFrag, but only when notes are selected and the piano roll is in drum view. Each pitch
 * pick sets a playback rate on every selected note that has no repeat roll, and previews the pick
 * with a key-down MIDI message; releasing the button sends a key-up. Each other choice maps to a
 * noteEditMode code, which is passed to addGhostNotes for the first selected note if that note has
 * no repeat roll.
 */
package com.garrezo.sequencer

import android.view.View
import com.garrezo.design.databinding.SequenceScreenLayoutBinding
import midi.MidiMessage
import project.Pad
import views.PianoRollView

class EditChoiceListener (private val fragment: SequenceFragment, private val view: View, private val binding: SequenceScreenLayoutBinding) : SequencerMenus.EditMenuListener {

    override fun onEditChoiceSelected(item: String) {
        // Only the first selected note decides whether ghost notes are added and where they go.
        val selectedNoteClip = fragment.selectedNoteClips.firstOrNull()
        var onOff: Int? = null
        when (item) {
            view.context?.getString(R.string.pitch) -> {
                // Without a selection or outside drum view, a toast asks the user to select a note
                // in the Drums View.
                if (fragment.selectedNoteClips.isNotEmpty() && binding.pianoRollView.getViewMode() == PianoRollView.CurrentView.DrumView) {
                    val dialogFrag = PitchDialogFrag()
                    dialogFrag.setPitchSelectorListener(object : PitchDialogFrag.PitchSelectorListener {
                        override fun onPitchShiftSelected(shiftPercentage: String) {
                            fragment.selectedNoteClips.forEach { noteClip ->
                                if(noteClip != null) {
                                    // All selected notes get the same rate, because the same shift
                                    // percentage is converted for each one.
                                    val rate = fragment.pitchSelectorConversionHelper.convertShiftPercentageToPlaybackRate(shiftPercentage)
                                    // the repeat-roll check looks at each selected note
                                    if (noteClip.note?.noteRepeatRoll == null) {
                                        // The rate change always targets drum track 1 and finds
                                        // the note by its key-down millisecond and pad index.
                                        fragment.sequenceViewModel.onAction(
                                            SequenceViewModel.Action.ChangePlayBackRateOfDrumNote(
                                                rate,
                                                fragment.pattern,
                                                noteTimeStamp = noteClip.clipPosition.keyDownNoteMillisecond,
                                                drumTrack = 1,
                                                padIndex = noteClip.clipPosition.padOrKeyIndex
                                            )
                                        )
                                    }
                                    // The preview is sent even for notes with a repeat roll. The
                                    // pad id is the index plus one, so pad index 0 plays as pad id
                                    // 1.
                                    fragment.sharedViewModel.sendInternalMidiMessage(MidiMessage(
                                        drumPad = Pad(
                                            padId = (noteClip.clipPosition.padOrKeyIndex + 1),
                                            padIndex = noteClip.clipPosition.padOrKeyIndex
                                        ),
                                        isKeyDown = true,
                                        velocity = 1.0f,
                                        playbackRate = rate
                                    ))
                                }
                            }
                        }

                        // Releasing the pitch button sends a key-up with no pad, which ends the
                        // preview.
                        override fun onToggleButtonUp() {
                            fragment.sharedViewModel.sendInternalMidiMessage(MidiMessage(isKeyDown = false))
                        }
                    })
                    dialogFrag.show(fragment.childFragmentManager, PitchDialogFrag.TAG)
                } else fragment.showToast("Select a note to edit in the Drums View.")
            }

            // Reverse leaves onOff null, so the check below skips addGhostNotes.
            view.context?.getString(R.string.reverse) -> onOff = null
            view.context?.getString(R.string.dotted) -> onOff = 9
            // Each roll choice passes its own noteEditMode code to addGhostNotes.
            view.context?.getString(R.string.roll1) -> {
                onOff = 3
            }
            view.context?.getString(R.string.roll2) -> {
                onOff = 4
            }
            view.context?.getString(R.string.roll3) -> onOff = 6
        }
        // The pitch branch also leaves onOff null, so it never reaches addGhostNotes.
        if (selectedNoteClip?.note?.noteRepeatRoll == null) {
            if (onOff != null) {
                // The track argument is always 1, which matches the drum track used for pitch
                // changes.
                fragment.sequenceViewModel.addGhostNotes(
                    fragment.selectedNoteClips.firstOrNull()?.note?.keyDownTimeStamp,
                    fragment.selectedNoteClips.firstOrNull()?.clipPosition?.padOrKeyIndex,
                    1,
                    fragment.pattern!!,
                    noteEditMode = onOff
                )
            }
        }
    }
}
