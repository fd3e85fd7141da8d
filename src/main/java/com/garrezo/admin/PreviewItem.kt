/*
 * Groupie list row for one Sample. bind shows the sample name and sends two gestures to
 * SoundClickListener: a press on the preview button goes to onSelectStagePreview with that button,
 * the row position and the loading spinner, and a tap on the row layout goes to
 * onUseStagingPreviewItem.
 */
package com.garrezo.admin

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.garrezo.design.databinding.AdminSoundSampleListItemBinding
import com.xwray.groupie.viewbinding.BindableItem
import sample.Sample

class PreviewItem (val sample: Sample, val context: Context, val listener: SoundClickListener): BindableItem<AdminSoundSampleListItemBinding>() {
    interface SoundClickListener {
        fun onSelectStagePreview(name: Sample, preview: Button, position: Int, loadingSpinner: ProgressBar)
        fun onUseStagingPreviewItem(name: Sample)
    }

    override fun bind(binding: AdminSoundSampleListItemBinding, position: Int) {
        binding.adminTitle.text = sample.name

        binding.adminSoundSamplePreview.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                listener.onSelectStagePreview(sample,binding.adminSoundSamplePreview, position, binding.adminLoadingSpinner)
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs after the listener call.
            return@setOnTouchListener false
        }
        binding.adminSampleSoundLayout.setOnClickListener {
            listener.onUseStagingPreviewItem(sample)
        }
        if (position == 10) {
            println("time to reload= $position")
        }
    }
    override fun getLayout(): Int {
        return R.layout.admin_sound_sample_list_item
    }

    override fun initializeViewBinding(view: View): AdminSoundSampleListItemBinding {
        return AdminSoundSampleListItemBinding.bind(view)
    }
}
