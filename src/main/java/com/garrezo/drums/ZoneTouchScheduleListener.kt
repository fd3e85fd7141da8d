/*
 * Receives note-repeat ticks for one touched pad zone and replays that pad through
 * Drums.handlePadEvent on each tick.
 */
package com.garrezo.drums

import android.view.View
import com.garrezo.helpers.noteRepeat.NoteRepeatHelper
import com.garrezo.utility.BpmUtils
import project.Quantize

class ZoneTouchScheduleListener internal constructor(
    private val drums: Drums,
    private val padIndex: Int,
    private val padId: Int,
    private val view: View,
    private val pitchPlaybackRate: Double,
    private val noteRepeatQuantization: Quantize
) : NoteRepeatHelper.ScheduleListener {
    override fun repeat(playbackRate: Double?) {
        // The playbackRate argument is ignored; the pitch captured at construction is used only
        // when zone pitching is enabled, else 1.0, and the multi-note mode comes from the fixed
        // note-repeat quantization.
        drums.handlePadEvent(
            padIndex,
            padId,
            view, 0.5F, true,
            if (drums.projectStateDataStore.pitchDrumPadZoneEnabled) pitchPlaybackRate else 1.0,
            BpmUtils.getMultiNoteEditModeByQuantizeStyle(
                Quantize.getQuantizePreference(noteRepeatQuantization)
            )
        )
        println("zoneValue = " + pitchPlaybackRate)
    }

    override fun complete() {
    }
}
