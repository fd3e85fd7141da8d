/*
 * Maps a user-facing drum sound label back to that sound's details. It compares the label with the
 * localized string resource that each sound class exposes. The mode is passed into every sound
 * object, so both the label lookup and the returned details come from an instance built with that
 * mode. The label must match the current locale's text exactly.
 */
package com.garrezo.helpers.factory

import android.content.Context

import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.drumSounds.Break
import com.garrezo.helpers.drumSounds.Clap
import com.garrezo.helpers.drumSounds.Crash
import com.garrezo.helpers.drumSounds.Hat
import com.garrezo.helpers.drumSounds.Kick
import com.garrezo.helpers.drumSounds.Open
import com.garrezo.helpers.drumSounds.Perc
import com.garrezo.helpers.drumSounds.Rev
import com.garrezo.helpers.drumSounds.Ride
import com.garrezo.helpers.drumSounds.Rim
import com.garrezo.helpers.drumSounds.Roll
import com.garrezo.helpers.drumSounds.Shaker
import com.garrezo.helpers.drumSounds.Snap
import com.garrezo.helpers.drumSounds.Snare
import com.garrezo.helpers.drumSounds.SoundFX
import com.garrezo.helpers.drumSounds.Stab
import com.garrezo.helpers.drumSounds.Sub
import com.garrezo.helpers.drumSounds.Texture
import com.garrezo.helpers.drumSounds.Tom
import com.garrezo.helpers.drumSounds.Trans
import com.garrezo.helpers.drumSounds.Vox

/**
 * The Context is used only to turn each sound's resource id into its displayed text.
 */
class DrumSoundFactory(val applicationContext: Context) {

    /**
     * Branches are tested top to bottom, and testing stops at the first equal label, so if two
     * sounds resolved to the same text, the earlier one in this list would win. Each tested branch
     * builds a fresh sound object just to read its resource id, and the matching branch builds a
     * second one for the details. For example, the Kick label returns Kick(mode) details after one
     * getString call. An unknown label, or one from another locale, falls to else and gives null.
     */
    fun drumSound(drumSound: String, mode: Int): DrumHelper.DrumSoundDetails? {
        return when (drumSound) {
            applicationContext.getString(Kick(mode).drumSoundRes()) -> Kick(mode).drumSoundDetails()
            applicationContext.getString(Snare(mode).drumSoundRes()) -> Snare(mode).drumSoundDetails()
            applicationContext.getString(Hat(mode).drumSoundRes()) -> Hat(mode).drumSoundDetails()
            applicationContext.getString(Open(mode).drumSoundRes()) -> Open(mode).drumSoundDetails()
            applicationContext.getString(Perc(mode).drumSoundRes()) -> Perc(mode).drumSoundDetails()
            applicationContext.getString(Roll(mode).drumSoundRes()) -> Roll(mode).drumSoundDetails()
            applicationContext.getString(Stab(mode).drumSoundRes()) -> Stab(mode).drumSoundDetails()
            // Texture is only wrapped across lines, like Shaker, Trans and SoundFX below; it
            // follows the same match-then-build rule.
            applicationContext.getString(Texture(mode).drumSoundRes()) -> Texture(
                mode
            ).drumSoundDetails()
            applicationContext.getString(Crash(mode).drumSoundRes()) -> Crash(mode).drumSoundDetails()
            applicationContext.getString(Clap(mode).drumSoundRes()) -> Clap(mode).drumSoundDetails()
            applicationContext.getString(Snap(mode).drumSoundRes()) -> Snap(mode).drumSoundDetails()
            applicationContext.getString(Tom(mode).drumSoundRes()) -> Tom(mode).drumSoundDetails()
            applicationContext.getString(Rim(mode).drumSoundRes()) -> Rim(mode).drumSoundDetails()
            applicationContext.getString(Sub(mode).drumSoundRes()) -> Sub(mode).drumSoundDetails()
            applicationContext.getString(Break(mode).drumSoundRes()) -> Break(mode).drumSoundDetails()
            applicationContext.getString(Ride(mode).drumSoundRes()) -> Ride(mode).drumSoundDetails()
            applicationContext.getString(Shaker(mode).drumSoundRes()) -> Shaker(
                mode
            ).drumSoundDetails()
            applicationContext.getString(Vox(mode).drumSoundRes()) -> Vox(mode).drumSoundDetails()
            applicationContext.getString(Trans(mode).drumSoundRes()) -> Trans(
                mode
            ).drumSoundDetails()
            applicationContext.getString(SoundFX(mode).drumSoundRes()) -> SoundFX(
                mode
            ).drumSoundDetails()
            // Rev is checked last, so its getString runs only after all twenty earlier labels fail
            // to match.
            applicationContext.getString(Rev(mode).drumSoundRes()) -> Rev(mode).drumSoundDetails()
            else -> null
        }
    }
}
