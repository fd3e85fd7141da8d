/*
 * Seek bar listener whose three callbacks do nothing, so attaching it ignores every seek bar
 * event.
 */
package com.garrezo.sequencer

import android.widget.SeekBar

class SeekBarListener: SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // not in use
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // ditto
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // ditto
    }
}
