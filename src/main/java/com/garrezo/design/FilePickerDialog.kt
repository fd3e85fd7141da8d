/*
 * A dialog fragment lists Sample items, plays a native preview of a tapped item, and returns
 * either one chosen sample or a checked set through PickFileListener. onCreateView fills a Groupie
 * adapter with a header section followed by one FilePickerItem per sample, and the header shows a
 * load button only in multiple mode. Item taps call back into this class as SoundClickListener.
 * currentItemPosition and previousPreviewBtn track which preview button is highlighted, and
 * multipleSamplesToLoad collects the checked samples. Every dismissal stops native playback and
 * calls onCleanup.
 */
package com.garrezo.design

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import com.garrezo.design.databinding.FilePickerDialogBinding
import com.garrezo.design.databinding.FilePickerHeaderLayoutBinding
import com.garrezo.design.item.FilePickerItem
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.GraphicsUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.xwray.groupie.viewbinding.BindableItem
import dagger.hilt.android.AndroidEntryPoint
import sample.Sample

@AndroidEntryPoint
class FilePickerDialog(
    val items: List<Sample>,
    val listener: PickFileListener,
    val multiple: Boolean
) : Hilt_FilePickerDialog(
    R.layout.file_picker_dialog
), FilePickerItem.SoundClickListener {

    interface PickFileListener {
        fun samplerFileToLoad(sample: Sample)

        fun samplerMultipleFilesToLoad(map: List<Sample>)

        fun onCleanup()
    }

    /**
     * Implemented in native code. Calling it before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    private external fun playPreview(
        path: String,
        originalTempo: Double,
        timeStretching: Boolean,
        projectTempo: Double,
        volume: Float
    )

    external fun stopAll()

    private lateinit var binding: FilePickerDialogBinding

    private lateinit var drumkitStageLocalPreviewAdapter: GroupAdapter<GroupieViewHolder>

    private var previousPreviewBtn: Button? = null

    private val stageDrumKitPreviewItemListener: FilePickerItem.SoundClickListener = this

    /**
     * Added to the adapter first so the header row stays above the samples. It stays empty unless
     * multiple is true.
     */
    private var headerSection = Section()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window attributes are changed in place here, once the dialog exists.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height =  WindowManager.LayoutParams.WRAP_CONTENT
        // Width is 65% of the screen width, and height wraps the content.
        dialog?.window?.attributes?.width = GraphicsUtils.getScreenWidthByPercentage(requireActivity(), 0.65)

        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
        // This replaces the fragment's own dismiss listener, so super.onDismiss is called by hand
        // to keep DialogFragment's dismissal handling.
        dialog?.setOnDismissListener {
            stopAll()
            listener.onCleanup()
            super.onDismiss(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FilePickerDialogBinding.bind(layoutInflater.inflate(R.layout.file_picker_dialog, null, false))

        drumkitStageLocalPreviewAdapter = GroupAdapter()
        drumkitStageLocalPreviewAdapter.add(headerSection)

        // Each item gets the application context, this dialog as its click listener, and the
        // multiple flag.
        drumkitStageLocalPreviewAdapter.addAll(items.map { FilePickerItem(it, requireActivity().applicationContext, stageDrumKitPreviewItemListener, multiple) })

        if (multiple) {
            headerSection.setHeader(LoadHeaderItem())
        }

        binding.fileToLoadList.adapter = drumkitStageLocalPreviewAdapter

        return binding.root
    }

    /**
     * A single pick stops the preview, dismisses the dialog and then reports the sample.
     */
    override fun onPreviewItem(sample: Sample) {
        stopAll()
        dialog?.dismiss()
        listener.samplerFileToLoad(sample)
    }

    private var currentItemPosition = -1

    override fun onSelectStagePreview(
        name: Sample,
        preview: Button,
        position: Int,
        loadingSpinner: ProgressBar
    ) {
        // Example: tapping position 3 and then 5 gives button 5 the highlight drawable and gives
        // button 3 the other drawable. Tapping 5 again skips the restyling but restarts the
        // preview.
        if (position != currentItemPosition) {
            currentItemPosition = position
            preview.background = ResourcesCompat.getDrawable(resources, R.drawable.default_app_button_round_corners, null)
            previousPreviewBtn?.background = ResourcesCompat.getDrawable(resources, R.drawable.default_app_btn_round_corners_two, null)
            previousPreviewBtn = preview
        }
        stopAll()
        // Passes the project tempo as both the original and the project tempo, with time
        // stretching off and half volume.
        playPreview(name.filePath, BpmUtils.projectTempo.toDouble(), false, BpmUtils.projectTempo.toDouble(), 0.5f)
    }

    private var multipleSamplesToLoad = mutableListOf<Sample>()

    /**
     * Toggles by presence: the first call for a sample adds it and the next one removes it.
     * isChecked is not read.
     */
    override fun onCheckedSample(sample: Sample, isChecked: Boolean) {
        if (!multipleSamplesToLoad.contains(sample)) {
            multipleSamplesToLoad.add(sample)
        } else multipleSamplesToLoad.remove(sample)
    }

    /**
     * Declared inner so its click handler can reach dialog, listener and the selected list.
     */
    inner class LoadHeaderItem() :
        BindableItem<FilePickerHeaderLayoutBinding>() {
        override fun bind(
            binding: FilePickerHeaderLayoutBinding,
            position: Int
        ) {
            with(binding) {
                load.setOnClickListener {
                    dialog?.dismiss()
                    // Passes the live list, not a copy. An empty selection dismisses the dialog
                    // without a callback.
                    if (multipleSamplesToLoad.isNotEmpty()) listener.samplerMultipleFilesToLoad(multipleSamplesToLoad)
                }
            }
        }

        override fun getLayout() = R.layout.file_picker_header_layout

        override fun initializeViewBinding(view: View): FilePickerHeaderLayoutBinding {
            return FilePickerHeaderLayoutBinding.bind(view)
        }
    }

    companion object {
        const val TAG = "FilePickerDialog"
    }
}
