/*
 * Shows one sample as a row in a Groupie list and passes every tap, touch and checkbox change to
 * the SoundClickListener given by the host. The item keeps its own checked flag, so a recycled
 * view shows this sample's selection and not the one from the last sample it showed. In
 * single-select mode the checkbox is hidden and tapping the row opens the preview. In multi-select
 * mode the row is disabled and selection goes through the checkbox.
 */
package com.garrezo.design.item

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import com.garrezo.design.R
import com.garrezo.design.databinding.FilePickerPreviewLayoutBinding
import com.xwray.groupie.viewbinding.BindableItem
import sample.Sample

class FilePickerItem(
    val sample: Sample,
    val context: Context,
    val listener: SoundClickListener,
    val multiple: Boolean,
) :
    BindableItem<FilePickerPreviewLayoutBinding>() {

    /**
     * This flag belongs to the item and not to the view, so it outlasts recycling. Only the
     * checkbox listener changes it.
     */
    private var checked = false

    override fun initializeViewBinding(view: View): FilePickerPreviewLayoutBinding {
        return FilePickerPreviewLayoutBinding.bind(view)
    }


    override fun getLayout(): Int {
        return R.layout.file_picker_preview_layout
    }



    override fun bind(binding: FilePickerPreviewLayoutBinding, position: Int) {
        binding.projectTitle.text = sample.name
        binding.selectSample.visibility = if (multiple) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The listener is removed first so that restoring the checked state on the next line does
        // not fire onCheckedSample for a reused view.
        binding.selectSample.setOnCheckedChangeListener(null)
        binding.selectSample.isChecked = checked
        binding.selectSample.setOnCheckedChangeListener { buttonView, isChecked ->
            checked = isChecked
            listener.onCheckedSample(sample, isChecked)
        }

        binding.soundSamplePreview.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val playButton = binding.soundSamplePreview
                val spinner = binding.samplePreviewLoadingSpinner
                listener.onSelectStagePreview(sample, playButton, position, spinner)
            }
            // Returning false leaves the touch unconsumed, so the button still gets its normal
            // press handling.
            false
        }

        // A disabled view does not run its click listener, so onPreviewItem is reached only in
        // single-select mode.
        binding.sampleSoundLayout.isEnabled = !multiple
        binding.sampleSoundLayout.setOnClickListener {
            listener.onPreviewItem(sample)
        }

        if (position == 10) {
            println("time to reload= $position")
        }

    }

    interface SoundClickListener {
        fun onSelectStagePreview(
            sample: Sample,
            soundSamplePreview: Button,
            position: Int,
            loadingSpinner: ProgressBar,
        )

        fun onPreviewItem(sample: Sample)
        fun onCheckedSample(sample: Sample, isChecked: Boolean)
    }


}
