/*
 * Mutable record of a piano key index and key name, with the name defaulting to "C1".
 */
package sequence

data class PianoKeyTouched(
    var pianoKeyIndex: Int,
    var pianoKeyString: String = "C1")
