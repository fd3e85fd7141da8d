/*
 * Pairs a ConvertedDrumSoundPreset with a Pad in one immutable value.
 */
package sequence

import project.Pad

data class ConvertedDrumSoundPresetWrapper(
    val convert: ConvertedDrumSoundPreset,
    val pad: Pad)
