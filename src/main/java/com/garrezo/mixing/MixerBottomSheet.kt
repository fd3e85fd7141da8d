/*
 * Shows a bottom sheet with a snapshot button and a group of view toggles, and reports each choice
 * to the listener passed in the constructor. The snapshot button calls onPatternSnapShot. A toggle
 * click compares the button's label with four string resources and calls onViewSelected with the
 * matching MixingView. Both actions then dismiss the sheet.
 */
package com.garrezo.mixing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrezo.design.FilterButtonGroup

import mixing.MixingView

class MixerBottomSheet(val listener: MixerViewTrackListener) : BottomSheetDialogFragment() {

    interface MixerViewTrackListener {
        fun onPatternSnapShot()
        fun onViewSelected(selectedView: MixingView)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view =  inflater.inflate(R.layout.mixer_sreen_bottom_sheet, container, false)

        // The callback runs before dismiss, so the listener acts while the sheet is still showing.
        view.findViewById<Button>(R.id.pattern_snap_shot_btn).setOnClickListener {
            listener.onPatternSnapShot()
            dialog?.dismiss()
        }

        val viewsGroup = view.findViewById<FilterButtonGroup>(R.id.mixer_views)
        viewsGroup.setUpListener(object : FilterButtonGroup.ToggleButtonListener {
            // Long clicks are ignored, so only a plain click selects a view.
            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {}
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                // The selected view is matched by the button's label text
                val selectedView = radioButton?.text.toString()
                // Each check is a separate if, so a label that matches none still dismisses with
                // no callback.
                if (selectedView == getString(R.string.sampler)) {
                    listener.onViewSelected(MixingView.Sampler)
                }

                if (selectedView == getString(R.string.drums)) {
                    listener.onViewSelected(MixingView.Drums)
                }

                if (selectedView == getString(R.string.audio)) {
                    // The audio label selects Song, not a value with that name.
                    listener.onViewSelected(MixingView.Song)
                }

                if (selectedView == getString(R.string.master)) {
                    listener.onViewSelected(MixingView.Master)
                }

                dialog?.dismiss()
            }
        })


        return view
    }

    companion object {
        const val TAG = "MixerBottomSheet"
    }
}
