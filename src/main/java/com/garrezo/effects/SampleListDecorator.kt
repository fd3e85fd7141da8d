/*
 * Wraps a sample with the data the list displays: a name, a mutable selection flag and a type
 * label built from its subfolder.
 */
package com.garrezo.effects

import java.util.Locale

import sample.Sample

class SampleListDecorator(
    val name: String,
    val sample: Sample,
    var selected: Boolean,
    var sampleType: String
) {
    companion object {
        /**
         * Only a lowercase first character is upper-cased, using the root locale, so a subfolder
         * that prints as "drums" becomes "Drums".
         */
        fun decorate(sample: Sample, selected: Boolean = false): SampleListDecorator {
            return SampleListDecorator(
                name = sample.name,
                sample = sample,
                selected = selected,
                sampleType = sample.sampleSubFolder.toString().replaceFirstChar { if (it.isLowerCase()) it.titlecase(
                    Locale.ROOT
                ) else it.toString() }
            )
        }
    }
}
