/*
 * Turns a DrumKit into ready-to-show fields for one row of a kit list. decorate copies the kit's
 * flags and URLs, builds the unlocked-sequences sentence and adds the author prefix. The source
 * kit is kept alongside these fields. selected is the only mutable field, so a list can toggle it
 * after decoration without touching the kit's own flag.
 */
package com.garrezo.design.decorator

import com.garrezo.models.drums.DrumKit

class DrumKitListDecorator(
        val kitName: String,
        val kitDescription: String,
        val numberOfPresetPatterns: String,
        val imageUrl : String,
        val previewUrl: String,
        val hasBeenDownloaded: Boolean,
        val recentlyDownLoaded: Boolean,
        val isFree: Boolean,
        val drumKit: DrumKit,
        var selected : Boolean,
        val author : String
) {

    companion object {

        fun decorate(drumKit: DrumKit): DrumKitListDecorator {

            var pluralOrNot = "Sequences"
            // A count of 1 switches to "Sequence". A count of 0 or of 2 and more keeps the plural,
            // so 0 reads "You Unlocked 0 Hand Crafted Sequences".
            if (drumKit.totalNumberOfPatternPresets <= 1 && drumKit.totalNumberOfPatternPresets != 0) {
                pluralOrNot = "Sequence"
            }

            return DrumKitListDecorator(
                    kitName = drumKit.title,
                    kitDescription = drumKit.description,
                    numberOfPresetPatterns = "You Unlocked ${drumKit.totalNumberOfPatternPresets} Hand Crafted ${pluralOrNot}",
                    hasBeenDownloaded = drumKit.hasBeenDownloaded,
                    recentlyDownLoaded = drumKit.recentlyDownLoaded,
                    drumKit = drumKit,
                    previewUrl = drumKit.previewUrl,
                    isFree = drumKit.isFree,
                    selected = drumKit.selected,
                    imageUrl = drumKit.imageUrl,
                    author = "Author: ${drumKit.author}")
        }

    }
}
