/*
 * Describes one effect-settings write for a channel and screen, with an optional mute update and
 * its value, or a master update.
 */
package effects

import project.CurrentScreen

data class WriteEffectSettings(val channel: Int,
                               val currentScreen: CurrentScreen,
                               val settings:DSPEffectsTypes,
                               val updatingMute:Boolean = false, val muteValue: Boolean? = null, val updatingMaster:Boolean = false)
