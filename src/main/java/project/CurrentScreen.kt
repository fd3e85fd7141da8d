/*
 * Immutable UI selection state, opening on the Drums screen with pattern P1 and nothing else
 * selected.
 */
package project

import mixing.MixingView

data class CurrentScreen(
    val screen: Screens = Screens.Drums,
    val selectedChannel: Int? = null,
    val currentPattern: String? = "P1",
    val mixerView: MixingView? = null,
    val audioTrack: Int? = null
)
