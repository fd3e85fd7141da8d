/*
 * Binds one LoopHolder into a Groupie row: the title, a background chosen by comparing the row's
 * position with the sampler sample position stored in SharedPrefManager, and two handlers. The tap
 * forwards the bound position to the listener; the drag carries the LoopHolder itself as its local
 * state.
 */
package com.garrezo.sampler

import android.content.ClipData
import android.view.View

import com.garrezo.managers.SharedPrefManager
import com.garrezo.sampler.databinding.LoadLoopSampleListItemBinding
import com.xwray.groupie.viewbinding.BindableItem

import sample.Sample
import sampler.LoopHolder
import sampler.SampleChop

/**
 * A row of the sampler's loop list. A tap selects the row's mode position; a long press drags the
 * loop's file title onto the wave area, where the sampler reads the loop from it.
 */
class LoadLoopSampleItem(
    val loopSample: LoopHolder,
    val listener: LoopSampleClickListener,
    val sharedPrefManager: SharedPrefManager
) : BindableItem<LoadLoopSampleListItemBinding>() {

    override fun bind(binding: LoadLoopSampleListItemBinding, position: Int) {
        // displayName wins; fileName is shown only when displayName is null.
        binding.loopSampleTitle.text = loopSample.displayName ?: loopSample.fileName
        // The stored position is read on each bind, so the highlight changes only when rows are
        // bound again.
        binding.loopSampleSoundLayout.background = binding.root.context.getDrawable(
            if (sharedPrefManager.getSelectedSamplerSamplePosition() == position)
                R.drawable.square_default_list_item_selected_state
            else
                R.drawable.square_default_list_item_bg
        )
        binding.loopSampleSoundLayout.setOnClickListener {
            listener.setPositionOfSelectedMode(position)
        }
        // With a null fileName this returns false without dragging, leaving the long press
        // unconsumed; otherwise it returns whether the drag started, with the title as both clip
        // label and text.
        binding.loopSampleSoundLayout.setOnLongClickListener { view ->
            val fileTitle = loopSample.fileName ?: return@setOnLongClickListener false
            view.startDragAndDrop(ClipData.newPlainText(fileTitle, fileTitle), View.DragShadowBuilder(view), loopSample, 0)
        }
    }

    override fun getLayout(): Int {
        return R.layout.load_loop_sample_list_item
    }

    override fun initializeViewBinding(view: View): LoadLoopSampleListItemBinding {
        return LoadLoopSampleListItemBinding.bind(view)
    }

    interface LoopSampleClickListener {
        fun setPositionOfSelectedMode(position: Int)
        fun onSelectSample(sampleName: Sample)
        fun setSampleChop(onToggledChopMode: SampleChop)
    }
}
