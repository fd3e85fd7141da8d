/*
 * Closed set of profile update events: two carry a new track or public flag, three carry no data.
 */
package com.garrezo.profile

import com.garrezo.mainmenu.model.ProfileTrack

sealed class UpdateType {
    data class UpdatedTrack(val track: ProfileTrack?) : UpdateType()
    data class UpdatedPublic(val publicFlag: Boolean) : UpdateType()
    object RemovedTrack : UpdateType()
    object SelectedTrack : UpdateType()
    object DeselectedTrack : UpdateType()
}
