package com.garrezo.managers

import com.garrezo.datasource.ProjectStateDataStore
import midi.MidiMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import project.Pad

/** A note from a MIDI device reaches the pad the Settings tab mapped it to, else the default map's pad. */
@RunWith(RobolectricTestRunner::class)
class MidiControlManagerTest {

    @Test
    fun aMappedNoteReachesItsPad() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = SharedPrefManager(context)
        val store = ProjectStateDataStore().apply { midiDrumMapper[3] = 40 }
        val received = mutableListOf<MidiMessage>()
        val manager = MidiControlManager(context, store, prefs).apply {
            setupMidiListener(object : MidiControlManager.MidiListener {
                override fun onMidiMessageReceived(midiMessage: MidiMessage) { received += midiMessage }
                override fun onMidiEffectsPlayThroughMessageReceived(midiMessage: MidiMessage) {}
            })
        }
        // Note on (status, note, velocity from offset 1, after the port's leading byte), as the device's port sends it.
        fun noteOn(key: Int) = manager.onSend(byteArrayOf(0, 0x90.toByte(), key.toByte(), 100), 1, 3, 0)

        prefs.setMidiMapPrefs(true)
        noteOn(40)
        prefs.setMidiMapPrefs(false)
        noteOn(53)

        assertEquals(listOf(Pad(3, 2), Pad(3, 2)), received.map { it.drumPad })
    }
}
