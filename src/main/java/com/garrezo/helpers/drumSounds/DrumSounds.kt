/*
 * Contract each drum sound implements: tag resource, intensity, roll settings, random flag and
 * mode.
 */
package com.garrezo.helpers.drumSounds

abstract class DrumSounds(){
    abstract fun drumSoundRes(): Int
    abstract fun drumSoundNoteIntensityMultiplier(): Float
    abstract fun drumSoundNoteRollIntensity(): Int
    abstract fun numberOfNotesForRoll(): Int
    abstract fun randomFlag(): Boolean
    abstract val mode: Int
}
