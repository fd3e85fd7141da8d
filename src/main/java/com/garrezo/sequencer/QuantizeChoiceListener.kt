/*
 * Applies a chosen quantize menu item: it shows the item on the quantize button, passes it to the
 * fragment's quantization helper, and then repopulates the notes so they reflect the new setting.
 */
package com.garrezo.sequencer

import com.garrezo.design.databinding.SequenceScreenLayoutBinding

class QuantizeChoiceListener (private val binding: SequenceScreenLayoutBinding, private val fragment: SequenceFragment) : SequencerMenus.QuantizeMenuListener {

    override fun onQuantizeChoiceSelected(item: String) {
        binding.quantizeBtn.text = item
        fragment.quantizationHelper.setQuantization(item)
        fragment.populateNotes()
    }
}
