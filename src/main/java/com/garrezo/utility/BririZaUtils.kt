/*
 * Builds note-name strings for a two-octave keyboard by appending an octave suffix to each letter
 * name: leftOctaveZone for the lower octave and rightOctaveZone for the upper one. Both zone
 * strings are shared mutable state on this singleton. Every list getter rebuilds its list on each
 * access, so a change to either zone shows up on the next read. listOfAllKeys holds 24 chromatic
 * names in ascending order, getWhiteKeyIndexes gives the positions of the 14 natural names within
 * it, and listOfAllWhiteKeys lists those same names in the same order.
 */
package com.garrezo.utility

object BririZaUtils {
    /**
     * Appended verbatim after each letter, so setting it to "3" turns the first entry of
     * listOfAllKeys into "C3"; rightOctaveZone works the same way for the upper octave.
     */
    var leftOctaveZone = "1"
    var rightOctaveZone = "2"

    /**
     * Each read returns a new 14-entry list whose entry i equals listOfAllKeys at
     * getWhiteKeyIndexes()[i].
     */
    val listOfAllWhiteKeys: List<String>
        get() {
            val listOfAllBririZa = mutableListOf<String>()
            listOfAllBririZa.add("C$leftOctaveZone")
            listOfAllBririZa.add("D$leftOctaveZone")
            listOfAllBririZa.add("E$leftOctaveZone")
            listOfAllBririZa.add("F$leftOctaveZone")
            listOfAllBririZa.add("G$leftOctaveZone")
            listOfAllBririZa.add("A$leftOctaveZone")
            listOfAllBririZa.add("B$leftOctaveZone")
            listOfAllBririZa.add("C$rightOctaveZone")
            listOfAllBririZa.add("D$rightOctaveZone")
            listOfAllBririZa.add("E$rightOctaveZone")
            listOfAllBririZa.add("F$rightOctaveZone")
            listOfAllBririZa.add("G$rightOctaveZone")
            listOfAllBririZa.add("A$rightOctaveZone")
            listOfAllBririZa.add("B$rightOctaveZone")
            return listOfAllBririZa
        }

    fun getPianoKeyString(index: Int): String {
        // Indexes 0 to 23 read a freshly built list, so with the default zones 13 gives "C#2"; -1
        // and any index of 24 or more return the fixed "C1", which does not follow leftOctaveZone.
        if (index != -1 && index < listOfAllKeys.size) {
            return listOfAllKeys[index]
        }

        return "C1"
    }

    val listOfAllKeys: List<String>
        get() {
            val listOfAllBririZa = mutableListOf<String>()
            listOfAllBririZa.add("C$leftOctaveZone")
            listOfAllBririZa.add("C#$leftOctaveZone")
            listOfAllBririZa.add("D$leftOctaveZone")
            listOfAllBririZa.add("D#$leftOctaveZone")
            listOfAllBririZa.add("E$leftOctaveZone")
            listOfAllBririZa.add("F$leftOctaveZone")
            listOfAllBririZa.add("F#$leftOctaveZone")
            listOfAllBririZa.add("G$leftOctaveZone")
            listOfAllBririZa.add("G#$leftOctaveZone")
            listOfAllBririZa.add("A$leftOctaveZone")
            listOfAllBririZa.add("A#$leftOctaveZone")
            listOfAllBririZa.add("B$leftOctaveZone")
            listOfAllBririZa.add("C$rightOctaveZone")
            listOfAllBririZa.add("C#$rightOctaveZone")
            listOfAllBririZa.add("D$rightOctaveZone")
            listOfAllBririZa.add("D#$rightOctaveZone")
            listOfAllBririZa.add("E$rightOctaveZone")
            listOfAllBririZa.add("F$rightOctaveZone")
            listOfAllBririZa.add("F#$rightOctaveZone")
            listOfAllBririZa.add("G$rightOctaveZone")
            listOfAllBririZa.add("G#$rightOctaveZone")
            listOfAllBririZa.add("A$rightOctaveZone")
            listOfAllBririZa.add("A#$rightOctaveZone")
            listOfAllBririZa.add("B$rightOctaveZone")

            return listOfAllBririZa
        }

    // Retrieve White Keys Index (0-based) from listOfAllKeys
    fun getWhiteKeyIndexes(): List<Int> {
        // These hard-coded positions match only while listOfAllKeys keeps its current order; with
        // the default zones, 12 points at "C2".
        val listOfWhiteBririZa = mutableListOf<Int>()
        listOfWhiteBririZa.add(0) // "C" + leftOctaveZone
        listOfWhiteBririZa.add(2) // "D" + leftOctaveZone
        listOfWhiteBririZa.add(4) // "E" + leftOctaveZone
        listOfWhiteBririZa.add(5) // "F" + leftOctaveZone
        listOfWhiteBririZa.add(7) // "G" + leftOctaveZone
        listOfWhiteBririZa.add(9) // "A" + leftOctaveZone
        listOfWhiteBririZa.add(11) // "B" + leftOctaveZone
        listOfWhiteBririZa.add(12) // "C" + rightOctaveZone
        listOfWhiteBririZa.add(14) // "D" + rightOctaveZone
        listOfWhiteBririZa.add(16) // "E" + rightOctaveZone
        listOfWhiteBririZa.add(17) // "F" + rightOctaveZone
        listOfWhiteBririZa.add(19) // "G" + rightOctaveZone
        listOfWhiteBririZa.add(21) // "A" + rightOctaveZone
        listOfWhiteBririZa.add(23) // "B" + rightOctaveZone
        return listOfWhiteBririZa
    }
}
