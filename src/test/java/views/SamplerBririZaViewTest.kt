/*
 * Checks that the sampler's piano view turns MIDI note numbers into white or black keys, with the
 * key index counted up from MIDI 48.
 */
package views

import org.robolectric.RuntimeEnvironment
import bririZa.KeyType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A MIDI keyboard's notes reach the sampler's touch piano as the keys they stand for. */
@RunWith(RobolectricTestRunner::class)
class SamplerBririZaViewTest {

    @Test
    fun midiNotesBecomeTheirPianoKeys() {
        val piano = SamplerBririZaView(RuntimeEnvironment.getApplication(), null)

        assertEquals(KeyType.WhiteKey(key = "C1", keyIndex = 0), piano.convertMidiKeyToPianoKey(48))
        assertEquals(KeyType.BlackKey(key = "C#1", keyIndex = 1), piano.convertMidiKeyToPianoKey(49))
        // MIDI 60 is twelve semitones above 48, so it gets index 12 and the next octave's name.
        assertEquals(KeyType.WhiteKey(key = "C2", keyIndex = 12), piano.convertMidiKeyToPianoKey(60))
        // MIDI 30 lies below 48, the note of index 0, so it gives no key.
        assertNull(piano.convertMidiKeyToPianoKey(30))
    }
}
