package com.garrezo.effects

import com.garrezo.utility.getExhaustive

import effects.EffectTypeAssets
import effects.EffectsAvailable

import mixing.MixingView

import project.CurrentScreen
import project.Screens

object SetUpHelper {
        /**
         * Maps the current screen to a string resource id for the effects label. Drums, Sampler,
         * Sequencer and Song each have their own label. Any other screen falls back to the master
         * label.
         */
        fun getMasterLabel(currentScreen: CurrentScreen): Int {

        val labelValue = if (
        // If the label comes from the Drums Screen
            currentScreen.screen == Screens.Drums
        ) {
            com.garrezo.managers.R.string.drum_effects_label
        } else if (
            // If the label comes from the Mixer Screen
            currentScreen.screen == Screens.Mixing
        ) {
            // On the Mixer screen the label depends on the mixer view. A view not listed here gets
            // the master label.
            when (currentScreen.mixerView) {

                MixingView.Drums -> {
                    com.garrezo.managers.R.string.drum_master_effects_label
                }

                MixingView.Master -> {
                    com.garrezo.managers.R.string.master_effects_label
                }

                MixingView.Sampler -> {
                    com.garrezo.managers.R.string.sampler_master_effects_label
                }

                MixingView.Song -> {
                    com.garrezo.managers.R.string.audio_track_master_effects_label
                }

                else -> {
                    com.garrezo.managers.R.string.master_effects_label
                }

            }.getExhaustive
        } else if (
            // if the label comes from Sampler Screen
            currentScreen.screen == Screens.Sampler
        ) {
            com.garrezo.managers.R.string.sampler_effect_label
        } else if (
            // if the label comes from the Sequencer Screen
            currentScreen.screen == Screens.Sequencer
        ) {
            com.garrezo.managers.R.string.sequencer_effect_label
        } else if (
            // if the label comes from the Song Screen
            currentScreen.screen == Screens.Song
        ) {
            com.garrezo.managers.R.string.audio_track_effect_label
        } else {
            com.garrezo.managers.R.string.master_effects_label
        }

        return labelValue.getExhaustive

    }

    /**
     * Mirrors getMasterLabel but returns the list of available effects. An unmatched screen or
     * mixer view returns an empty list rather than a master list, so callers must handle having no
     * effects.
     */
    fun getListOfEffects(screen: CurrentScreen): List<EffectTypeAssets> {

        val listValue = if (
        // If the list is for the Drums Screen
            screen.screen == Screens.Drums
        ) {
            EffectsAvailable.getDrumsAvailableEffects()
        } else if (
            // If the list is for the Mixer Screen
            screen.screen == Screens.Mixing
        ) {
            // Each mixer view picks its master variant of the effect list. The Master view uses
            // the project-wide master list.
            when (screen.mixerView) {

                MixingView.Drums -> {
                    EffectsAvailable.getMasterDrumsAvailableEffects()
                }

                MixingView.Master -> {
                    EffectsAvailable.getMasterAvailableEffects()
                }

                MixingView.Sampler -> {
                    EffectsAvailable.getMasterSamplerAvailableEffects()
                }

                MixingView.Song -> {
                    EffectsAvailable.getMasterAudioTracksAvailableEffects()
                }

                else -> {
                    emptyList()
                }

            }.getExhaustive
        } else if (
            // if the list is for the Sampler Screen
            screen.screen == Screens.Sampler
        ) {
            EffectsAvailable.getSamplerAvailableEffects()
        } else if (
            // if the list is for the Sequencer Screen
            screen.screen == Screens.Sequencer
        ) {
            EffectsAvailable.getSequencerAvailableEffects()
        } else if (
            // if the list is for the Song Screen
            screen.screen == Screens.Song
        ) {
            EffectsAvailable.getSongAvailableEffects()
        } else {
            emptyList()
        }

        return listValue.getExhaustive

    }
}
