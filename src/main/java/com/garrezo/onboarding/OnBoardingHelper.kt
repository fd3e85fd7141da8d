/*
 * Supplies the ordinal-to-string-resource tables that OnBoardingBalloonFactory reads when it
 * builds each screen's onboarding balloons. Every function creates a new SparseArray on each call,
 * so callers own the result, and changes to one table do not reach another. Keys come from the
 * factory's nested enums through ordinal, which keeps them in step with the loop indexes the
 * factory walks. Values are R.string ids, resolved later through a Context.
 */
package com.garrezo.onboarding

import android.util.SparseArray

object OnBoardingHelper {

    /**
     * Fills one entry per HomeOnBoarding constant, keys 0 through 5.
     */
    fun homeOnBoardingMap(): SparseArray<Int> {
        val onBoardingMap = SparseArray<Int>()
        onBoardingMap.put(OnBoardingBalloonFactory.HomeOnBoarding.SideOptionMenu.ordinal, R.string.sideOptionMenu_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.HomeOnBoarding.SettingsMenu.ordinal, R.string.settingsMenu_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.HomeOnBoarding.NoteRepeatMenu.ordinal, R.string.noteRepeatMenu_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.HomeOnBoarding.EffectsMenu.ordinal, R.string.effectsMenu_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.HomeOnBoarding.PatternMenu.ordinal, R.string.patternMenu_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.HomeOnBoarding.Lyrics.ordinal, R.string.lyrics_desc)
        return onBoardingMap
    }

    fun samplerOnBoardingMap(): SparseArray<Int> {
        val onBoardingMap = SparseArray<Int>()
        onBoardingMap.put(OnBoardingBalloonFactory.SamplerOnBoarding.SamplerModeMenu.ordinal, R.string.sampler_mode_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.SamplerOnBoarding.SamplerTrackMenu.ordinal, R.string.sampler_track_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.SamplerOnBoarding.BrowseForward.ordinal, R.string.sampler_browse_forward_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.SamplerOnBoarding.AppMenu.ordinal, R.string.sampler_app_menu_desc)
        // BririZa's hint uses the piano-keys description string.
        onBoardingMap.put(OnBoardingBalloonFactory.SamplerOnBoarding.BririZa.ordinal, R.string.sampler_piano_keys_desc)
        return onBoardingMap
    }

    /**
     * Two entries, keys 0 and 1, matching the two SequencerOnBoarding constants.
     */
    fun sequencerOnBoardingMap(): SparseArray<Int> {
        val onBoardingMap = SparseArray<Int>()
        onBoardingMap.put(OnBoardingBalloonFactory.SequencerOnBoarding.SequenceView.ordinal, R.string.sequence_menu_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.SequencerOnBoarding.GeneratePattern.ordinal, R.string.sequence_generate_desc)
        return onBoardingMap
    }

    /**
     * Holds one entry, key 0, so the matching factory method returns a list with one balloon.
     */
    fun sequencerOptionMenuOnBoardingMap(): SparseArray<Int> {
        val onBoardingMap = SparseArray<Int>()
        onBoardingMap.put(OnBoardingBalloonFactory.SequencerOptionMenuOnBoarding.UnlockSequenceButton.ordinal, R.string.unlock_sequence_desc)
        return onBoardingMap
    }

    /**
     * MixerView is key 0 and Channel1 is key 1, so the mixer view hint comes first.
     */
    fun mixingOnBoardingMap(): SparseArray<Int> {
        val onBoardingMap = SparseArray<Int>()
        onBoardingMap.put(OnBoardingBalloonFactory.MixingOnBoarding.MixerView.ordinal, R.string.mixing_view_desc)
        onBoardingMap.put(OnBoardingBalloonFactory.MixingOnBoarding.Channel1.ordinal, R.string.mixing_channel_desc)
        return onBoardingMap
    }

    /**
     * Holds only key 0, for SamplerModeMenu, which reuses the home page's pattern menu
     * description.
     */
    fun songOnBoardingMap(): SparseArray<Int> {
        val onBoardingMap = SparseArray<Int>()
        onBoardingMap.put(OnBoardingBalloonFactory.SongBoarding.SamplerModeMenu.ordinal, R.string.patternMenu_desc)
        return onBoardingMap
    }

    fun effectsOnBoardingMap(): SparseArray<Int> {
        val onBoardingMap = SparseArray<Int>()
        onBoardingMap.put(OnBoardingBalloonFactory.EffectsOnBoarding.SequenceButton.ordinal, R.string.effects_sequence_desc)
        return onBoardingMap
    }

    /**
     * Maps the Tracks constant, ordinal 0, to the profile track description.
     */
    fun profileOnBoardingMap(): SparseArray<Int> {
        val onBoardingMap = SparseArray<Int>()
        onBoardingMap.put(OnBoardingBalloonFactory.ProfileOnBoarding.Tracks.ordinal, R.string.profile_track_desc)
        return onBoardingMap
    }
}
