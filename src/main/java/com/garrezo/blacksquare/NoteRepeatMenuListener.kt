/*
 * Passes note-repeat menu events from DrumNoteRepeat to the home screen. Selecting an item
 * highlights the menu button, while turning off or closing calls turnOffNoteRepeat. The super item
 * installs a pad listener that sends internal key-down MIDI messages for the selected channel,
 * then logs an analytics event.
 */
package com.garrezo.blacksquare

import android.view.MenuItem

import com.garrezo.drums.DrumNoteRepeat

import midi.MidiMessage
import midi.NoteRepeatRoll

import project.Pad
import project.ProjectAction

internal class NoteRepeatMenuListener(private val base: HomeBase) : DrumNoteRepeat.MenuListener {
    override fun onMenuItemClicked(menuItem: MenuItem) {
        base.binding.noteRepeatMenuButton.background =
            base.applicationContext.getDrawable(R.drawable.note_repeat_selected_state)
    }

    override fun onTurnOffNoteRepeat() = base.turnOffNoteRepeat()

    override fun showSubscribePromo() = base.mainViewModel.onAction(ProjectAction.OnShowSubscribeScreen)

    override fun onSuperMenuItemClicked(menuItem: MenuItem) {
        base.drumNoteRepeat.setUpNoteRepeatPadListener(object: DrumNoteRepeat.NoteRepeatPadListener {
            override fun onPadTrigger(roll: NoteRepeatRoll) {
                base.mainViewModel.sendInternalMidiMessage(
                    MidiMessage(
                        drumPad = Pad(padId = base.currentScreen.selectedChannel ?: 0, padIndex = (base.currentScreen.selectedChannel ?: 1) - 1),
                        isKeyDown = true,
                        velocity = 1f,
                        internalNoteRepeat = roll
                    )
                )
            }

            override fun onClose() {
                base.turnOffNoteRepeat()
            }

        })
        base.analytics.logCustomEvent("super_nr", mapOf("user" to "onSuperMenuItemClicked"))
    }
}
