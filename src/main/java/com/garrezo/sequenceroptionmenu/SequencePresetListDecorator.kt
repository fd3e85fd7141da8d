/*
 * Turns a DrumPresetDetails into the strings a preset row shows and keeps the source object for
 * click callbacks; decorate does all the formatting.
 */
package com.garrezo.sequenceroptionmenu

import com.garrezo.models.drums.DrumPresetDetails

class SequencePresetListDecorator (
    val presetTitle: String,
    val bpm: String,
    val category: String,
    val drumKitName: String,
    val drumPresetDetails: DrumPresetDetails) {

    companion object {
        fun decorate(drumPresetDetails: DrumPresetDetails): SequencePresetListDecorator {
            val title = drumPresetDetails.title ?: ""
            // A tempo of 120 becomes "120 bpm".
            val bpm = drumPresetDetails.tempo.toString() + " bpm"
            val category = drumPresetDetails.category.toString()
            // Keeps the text before the first hyphen and adds " Kit": "Rock-01" gives "Rock Kit",
            // a name with no hyphen is kept whole, and null gives "".
            val drumKitName = drumPresetDetails.drumKitName?.let { it.substringBefore("-") + " Kit" } ?: ""
            return SequencePresetListDecorator(title, bpm, category, drumKitName, drumPresetDetails)
        }
    }
}
