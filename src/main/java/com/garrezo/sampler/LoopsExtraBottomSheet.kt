/*
 * Builds the sheet's view from its binding, checks the button for the track stored in
 * SharedPrefManager, and wires the group's toggle callback so a tap reports a 1-based track to the
 * listener and dismisses the sheet. The sheet itself writes nothing back to the preferences.
 */
package com.garrezo.sampler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import com.garrezo.design.FilterButtonGroup.ToggleButtonListener
import com.garrezo.managers.SharedPrefManager
import com.garrezo.sampler.databinding.SamplerMenuBottomSheetLayoutBinding

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * The loops menu: six track buttons; the one picked is passed to the listener and the sheet closes.
 */
@AndroidEntryPoint
class LoopsExtraBottomSheet(private val listener: LoopTrackListener) : Hilt_LoopsExtraBottomSheet() {

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    private var binding: SamplerMenuBottomSheetLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val sheetBinding = SamplerMenuBottomSheetLayoutBinding.inflate(inflater, container, false)
        binding = sheetBinding
        val trackButtons = listOf(
            sheetBinding.loopTrack1, sheetBinding.loopTrack2, sheetBinding.loopTrack3,
            sheetBinding.loopTrack4, sheetBinding.loopTrack5, sheetBinding.loopTrack6
        )
        // Stored tracks are 1-based: track 3 checks loopTrack3 at index 2, while 0 or anything
        // above 6 gives null, so no button starts checked.
        trackButtons.getOrNull(sharedPrefManager.getSamplerTrackSelected() - 1)?.isChecked = true
        sheetBinding.loopTracks.setUpListener(object : ToggleButtonListener {
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                // indexOf gives -1 for a null button or one not in the list, so track becomes 0
                // and the check below ignores it.
                val track = trackButtons.indexOf(radioButton) + 1
                if (track > 0) {
                    listener.onTrackSelected(track)
                    dismiss()
                }
            }

            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
            }
        })
        return sheetBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the sheet holds no views between onDestroyView and a later onCreateView.
        binding = null
    }

    interface LoopTrackListener {
        fun onTrackSelected(trackSelected: Int)
    }
}
