/*
 * Renders one sample as a row of a Groupie list. It binds the sample's title and selected-state
 * background and forwards taps to a listener. The owning screen supplies both the listener and the
 * wrapped sample. Selection lives on that wrapper, so the row shows a change only when it is bound
 * again.
 */
package com.garrezo.effects

import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import com.garrezo.effects.databinding.LoadSoundSampleListItemBinding
import com.xwray.groupie.viewbinding.BindableItem

import sample.Sample

class LoadSoundSampleItem(
    val sample: SampleListDecorator,
    val listener: SoundClickListener,
) : BindableItem<LoadSoundSampleListItemBinding>() {

    /**
     * Uses the highlighted drawable when the wrapper is marked selected and the plain one
     * otherwise. Because one of them is set on every bind, a recycled row never keeps an earlier
     * row's highlight.
     */
    private fun setItemSelected(binding: LoadSoundSampleListItemBinding, position: Int) {
        binding.effectsSampleSoundLayout.background =
        if (sample.selected){
            binding.effectsSampleSoundLayout.context.getDrawable(R.drawable.square_default_list_item_selected_state)
        }else{
            binding.effectsSampleSoundLayout.context.getDrawable(R.drawable.square_default_list_item_bg)
        }
    }

    override fun bind(binding: LoadSoundSampleListItemBinding, position: Int) {
        setItemSelected(binding, position)
        binding.effectsTitle.text = sample.name
        // The preview reacts on finger-down rather than on a full click, and it passes the button
        // and spinner views to the listener along with the sample.
        binding.effectsSoundSamplePreview.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                listener.onSelectPreview(
                    sample.sample,
                    binding.effectsSoundSamplePreview,
                    position,
                    binding.effectsLoadingSpinner
                )
            }
            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // still runs afterwards.
            false
        }
        // A click anywhere on the row selects the sound, using the adapter position given to this
        // bind.
        binding.effectsSampleSoundLayout.setOnClickListener {
            listener.onSelectSound(sample.sample, position)
        }
        if(position == 10) {
            println("time to reload= $position")
        }
    }

    override fun getLayout(): Int {
        return R.layout.load_sound_sample_list_item
    }

    override fun initializeViewBinding(view: View): LoadSoundSampleListItemBinding {
        return LoadSoundSampleListItemBinding.bind(view)
    }

    interface SoundClickListener {
        fun onSelectSound(name: Sample, position: Int)
        fun onSelectPreview(
            name: Sample,
            preview: Button,
            position: Int,
            loadingSpinner: ProgressBar
        )
    }

}
