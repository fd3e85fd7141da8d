/*
 * Holds two integer-to-integer lookup tables, one for drum input and one for browse input.
 */
package midi

data class MidiMapper(
    var midiDrumMapper: Map<Int, Int> = mutableMapOf(),
    var midiBrowseMapper: Map<Int, Int> = mutableMapOf()
)
