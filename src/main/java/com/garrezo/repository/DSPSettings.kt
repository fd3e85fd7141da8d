/*
 * Applies one DSP effect change, or a mute toggle, to a project. The target object is chosen from
 * the current screen and, on the mixing screen, from the mixer view and the mute and master flags.
 * The chosen effects holder is updated by reflection: its first mutable property whose declared
 * type is exactly the update's runtime class receives the update. Mute updates only set
 * isTrackMuted and return early, skipping reflection. The project is changed in place and
 * returned, and a null project returns null.
 */
package com.garrezo.repository

import com.garrezo.utils.exhaustive
import effects.DSPEffectsTypes
import javax.inject.Inject
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.memberProperties
import mixing.MixingView
import project.CurrentScreen
import project.Project
import project.Screens

class DSPSettings @Inject constructor() {
    fun processDSPSettings(
        project: Project?,
        effectUpdate: DSPEffectsTypes,
        channel: Int,
        currentScreen: CurrentScreen,
        muteValue: Boolean?, //true or false
        updatingMute: Boolean,
        updatingMaster: Boolean
    ): Project? {
        return project?.let { project2 ->
            //decide what effectData class needs to be updated
            var effectData: Any? = null
            when (currentScreen.screen) {
                Screens.Sampler -> {
                    effectData =
                        project2.tracks.samplerTracks[channel]?.dspChannelSetting?.effects
                }
                Screens.Mixing -> {
                    when (currentScreen.mixerView) {
                        MixingView.Drums -> {
                            // Mute takes priority over master, so when both flags are set only the
                            // mute is applied.
                            if (updatingMute) {
                                effectData =
                                    project2.tracks.drumTracks[1]?.dspChannelSetting?.get(channel)
                                // A null mute value unmutes the track.
                                effectData?.let { effectData ->
                                    effectData.isTrackMuted = muteValue ?: false
                                }
                                return project2
                            } else if (updatingMaster) {
                                effectData = project2.projectMasterEffects.drumMasterEffects
                            } else {
                                effectData =
                                    project2.tracks.drumTracks[1]?.dspChannelSetting?.get(channel)?.effects

                            }
                        }
                        MixingView.Master -> {
                            effectData = project2.projectMasterEffects.masterEffects
                        }
                        MixingView.Sampler -> {
                            if (updatingMute) {
                                effectData =
                                    project2.tracks.samplerTracks[channel]?.dspChannelSetting
                                effectData?.let { effectData ->
                                    effectData.isTrackMuted = muteValue ?: false
                                }
                                return project2
                            } else if (updatingMaster) {
                                effectData = project2.projectMasterEffects.samplerMasterEffects
                            } else {
                                effectData =
                                    project2.tracks.samplerTracks[channel]?.dspChannelSetting?.effects
                            }
                        }
                        // The song view has no master branch, so updatingMaster is ignored here.
                        MixingView.Song -> {
                            if (updatingMute) {
                                effectData =
                                    project2.tracks.audioTracks[channel]?.dspChannelSetting
                                effectData?.let { effectData ->
                                    effectData.isTrackMuted = muteValue ?: false
                                }
                                return project2
                            }
                            effectData =
                                project2.tracks.audioTracks[channel]?.dspChannelSetting?.effects
                        }
                        // With no mixer view, effectData stays null and the project is returned
                        // unchanged.
                        null -> {}
                    }.exhaustive
                }
                // The sequencer screen leaves effectData null, so nothing is changed.
                Screens.Sequencer -> {

                }
                Screens.Song -> {
                    effectData = project2.tracks.audioTracks[channel]?.dspChannelSetting?.effects
                }
                Screens.Drums -> {
                    effectData = project2.tracks.drumTracks[1]?.dspChannelSetting?.get(channel)?.effects
                }
                else -> { return project2 }
            }.exhaustive
            if (effectData != null) {
                // set the first mutable property whose type matches the updated effect
                for (property in effectData::class.memberProperties) {
                    // The check compares the declared type's classifier with the update's runtime
                    // class, so a property typed as a supertype or interface of the update does
                    // not match; only the first match is set.
                    if (property.returnType.classifier == effectUpdate::class && property is KMutableProperty<*>) {
                        property.setter.call(effectData, effectUpdate)
                        break
                    }
                }
            }
            // A holder with no matching property leaves the project unchanged, but it is still
            // returned.
            project2
        } ?: project
    }
}
