/*
 * Binds one drum preset row in a Groupie list. bind copies the display strings from a
 * SequencePresetListDecorator into the row and highlights the row when its adapter position equals
 * itemSelected. It then locks or unlocks the row depending on whether the preset's drum kit id is
 * in drumKitIds. Preview, load and unlock clicks go to ItemClickListenerInterface, and Groupie
 * builds the binding from getLayout and initializeViewBinding.
 */
package com.garrezo.sequenceroptionmenu

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import com.garrezo.managers.UserManager
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.sequenceroptionmenu.databinding.SequencePresetListItemBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * itemSelected is compared with the adapter position passed to bind, and drumKitIds lists the kit
 * ids that count as available.
 */
class SequencePresetItem(
    private val itemSelected: Int,
    private val item: SequencePresetListDecorator,
    private val clickListener: ItemClickListenerInterface,
    private val userManager: UserManager,
    private val context: Context,
    private val drumKitIds: List<String>) : BindableItem<SequencePresetListItemBinding>() {

    override fun bind(binding: SequencePresetListItemBinding, position: Int) {
        val drumPresetDetails = item.drumPresetDetails

        // Every bind sets one of the two backgrounds, so a recycled view never keeps an old
        // highlight; with itemSelected 3, only the row bound at position 3 gets the selected
        // drawable.
        binding.midiPresetItemLayout.background = when (itemSelected) {
            position -> ResourcesCompat.getDrawable(context.resources, R.drawable.square_default_list_item_selected_state, null)
            else -> ResourcesCompat.getDrawable(context.resources, R.drawable.square_default_list_item_bg, null)
        }

        binding.category.text = item.category
        binding.presetTitle.text = item.presetTitle
        // The barMeasure view shows the decorated kit name.
        binding.barMeasure.text = item.drumKitName
        binding.tempo.text = item.bpm

        val previewBtn = binding.previewBtn

        // Both branches of disableItemState set every property they touch, so a recycled row
        // always matches the current preset's lock state.
        disableItemState(binding)

        // The position is captured at bind time, and the button is passed so the listener can
        // change it.
        binding.previewBtn.setOnClickListener {
            clickListener.onPreviewItemClicked(drumPresetDetails, position, previewBtn)
        }

        // A locked row has its layout disabled, and a disabled view does not perform clicks, so
        // only unlocked presets reach onLoadPresetItemClicked.
        binding.midiPresetItemLayout.setOnClickListener {
            clickListener.onLoadPresetItemClicked(drumPresetDetails, position)
        }

        binding.unlockPresetBtn.setOnClickListener {
            // The decorated name, such as "Rock Kit", is passed rather than the kit id.
            clickListener.unlockPresetBtn(item.drumKitName, binding.unlockPresetBtn)
        }
    }

/**
 * Callbacks take a nullable DrumPresetDetails, although the decorator always holds a non-null one.
 */
interface ItemClickListenerInterface {
    fun onPreviewItemClicked(drumPresetDetails: DrumPresetDetails?, position: Int, previewBtn: Button)
    fun onLoadPresetItemClicked(drumPresetDetails: DrumPresetDetails?, position: Int)
    fun unlockPresetBtn(drumKitName: String, unlockPresetBtn: Button)
}

    override fun getLayout() = R.layout.sequence_preset_list_item

    override fun initializeViewBinding(view: View): SequencePresetListItemBinding {
        return SequencePresetListItemBinding.bind(view)
    }

    // Items whose drum kit is not available are shown locked with an unlock button
    private fun disableItemState(binding: SequencePresetListItemBinding) {
        // A null drumKitId can never match an entry in a List<String>, so a preset without a kit
        // id is always shown locked.
        if (!drumKitIds.contains(item.drumPresetDetails?.drumKitId)) {
            binding.midiPresetItemLayout.foreground = context.getDrawable(R.drawable.list_item_overlay)
            binding.unlockPresetBtn.visibility = View.VISIBLE
            binding.midiPresetItemLayout.isEnabled = false
            // INVISIBLE hides the button but keeps its space, so the row layout does not shift
            // between states.
            binding.previewBtn.visibility = View.INVISIBLE
        } else {
            binding.midiPresetItemLayout.foreground = null
            binding.unlockPresetBtn.visibility = View.INVISIBLE
            binding.midiPresetItemLayout.isEnabled = true
            binding.previewBtn.visibility = View.VISIBLE
        }
    }
}
