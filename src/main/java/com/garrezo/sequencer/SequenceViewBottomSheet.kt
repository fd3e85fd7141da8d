/*
 * Shows a bottom sheet of track filter buttons, turns the label of the tapped button into a
 * PianoRollView.CurrentView, hands it to the listener given at construction and then closes the
 * sheet. Only plain clicks are acted on; long clicks are ignored.
 */
package com.garrezo.sequencer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrezo.design.FilterButtonGroup
import views.PianoRollView

/**
 * The listener is held for the fragment's lifetime and is called once per plain click, before the
 * dialog is dismissed.
 */
class SequenceViewBottomSheet(val listener: ViewModeListener) :
    BottomSheetDialogFragment() {

    companion object {
        const val TAG = "SequenceViewBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.sequence_screen_bottom_sheet_layout, container, false)
        view.findViewById<FilterButtonGroup>(R.id.all_tracks).setUpListener(object :
            FilterButtonGroup.ToggleButtonListener {
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                // A null button gives the text "null", which matches no label and so falls through
                // to DrumView.
                val value = radioButton?.text.toString()
                val currentView: PianoRollView.CurrentView
                // Labels are compared with the localized string resources, so the button texts in
                // the layout must equal these strings exactly; any other text, such as a renamed
                // label, selects DrumView.
                currentView = when (value) {
                    getString(R.string.drums) -> PianoRollView.CurrentView.DrumView
                    getString(R.string.track_1) -> PianoRollView.CurrentView.SamplerViewTrackOne
                    getString(R.string.track_2) -> PianoRollView.CurrentView.SamplerViewTrackTwo
                    getString(R.string.track_3) -> PianoRollView.CurrentView.SamplerViewTrackThree
                    getString(R.string.track_4) -> PianoRollView.CurrentView.SamplerViewTrackFour
                    getString(R.string.track_5) -> PianoRollView.CurrentView.SamplerViewTrackFive
                    getString(R.string.track_6) -> PianoRollView.CurrentView.SamplerViewTrackSix
                    else -> PianoRollView.CurrentView.DrumView
                }
                // The listener is told about the choice before dismissal, so it runs while the
                // sheet is still attached and getString above has already been resolved.
                listener.onViewModeSelected(currentView)
                dialog?.dismiss()
            }

            // Long clicks are deliberately a no-op here, so a long press neither changes the view
            // nor closes the sheet.
            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {

            }
        })
        return view
    }

    interface ViewModeListener {
        fun onViewModeSelected(mode: PianoRollView.CurrentView)
    }
}
