/*
 * A bottom sheet dialog that hosts one EffectsFragment, created with the sheet, and forwards MIDI
 * play-through messages and UI clock ticks straight to it. onCreateView places the fragment in the
 * container through the child fragment manager, and onViewCreated then forces the sheet fully
 * expanded.
 */
package com.garrezo.effects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrezo.effects.databinding.EffectsContainerLayoutBinding
import javax.inject.Inject
import midi.MidiMessage

class EffectsBottomSheet @Inject constructor() : BottomSheetDialogFragment() {
    /**
     * Created once per sheet instance and reused, so the forwarding methods reach the same
     * fragment that onCreateView puts in the container.
     */
    private val effectsFragment = EffectsFragment()
    private var effectBinding: EffectsContainerLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(R.layout.effects_container_layout, container, false)

        val binding = EffectsContainerLayoutBinding.bind(rootView)
        effectBinding = binding

        childFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container_view, effectsFragment)
            // The arguments are set before commit, so the fragment already holds an empty Bundle
            // when the transaction runs.
            effectsFragment.arguments = Bundle()
            commit()
        }

        return binding.root
    }

    fun onMidiEffectsPlayThroughMessageReceived(midiMessage: MidiMessage) {
        effectsFragment.onMidiEffectsPlayThroughMessageReceived(midiMessage)
    }

    fun pitchSelectorPerformClock(uIClockMilliSecondCounter: Long, beatCount: Long) {
       effectsFragment.pitchSelectorPerformClock(uIClockMilliSecondCounter,beatCount)
    }

    companion object {
        const val TAG = "EffectsBottomSheet"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
