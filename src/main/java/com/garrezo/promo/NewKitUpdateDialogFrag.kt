/*
 * Shows a dialog announcing a new drum kit and/or a new sampler kit, one kit at a time. The
 * secondary constructor stores the kits in the arguments as JSON, and onCreateDialog parses them
 * back and fills the layout with the first kit available. Two flags, shared by that initial setup
 * and the "Got It" handler, record which kits have been shown. Each press moves to the next kit
 * not yet shown, and once no kit is left the press dismisses the dialog. onViewCreated sets the
 * window's animation, position, size and background.
 */
package com.garrezo.promo

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.garrezo.models.drums.DrumKit
import com.garrezo.networking.MoshiService
import com.garrezo.promo.databinding.NewKitUpdateLayoutBinding
import com.garrezo.utility.GraphicsUtils
import sampler.LoopKitDetails

/**
 * The empty primary constructor lets the framework recreate the fragment, so callers pass kits
 * through the secondary constructor.
 */
class NewKitUpdateDialogFrag() : DialogFragment() {

    /**
     * The kits go into arguments as JSON, so a dialog the system recreates has them too.
     */
    constructor(newDrumKits: DrumKit?, newSamplerKits: LoopKitDetails?) : this() {
        // A null kit puts a null string under its key, and onCreateDialog then reads that kit back
        // as null and skips it.
        arguments = Bundle().apply {
            putString(ARG_DRUM_KIT, newDrumKits?.let { MoshiService.moshi.adapter(DrumKit::class.java).toJson(it) })
            putString(ARG_SAMPLER_KITS, newSamplerKits?.let { MoshiService.moshi.adapter(LoopKitDetails::class.java).toJson(it) })
        }
    }

    companion object {
        const val TAG = "NewKitUpdateDialogFrag"
        /**
         * This is the fraction of the screen width handed to GraphicsUtils when onViewCreated sets
         * the dialog window's width.
         */
        const val SCREEN_WIDTH_PERCENTAGE = 0.55
        private const val ARG_DRUM_KIT = "arg_drum_kit"
        private const val ARG_SAMPLER_KITS = "arg_sampler_kits"


    }

    /**
     * This is assigned in onCreateDialog, but the click handlers use the local binding captured
     * there rather than this field.
     */
    private var binding: NewKitUpdateLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.new_kit_update_layout, container, false)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument or a null string leaves the kit null, and fromJson can also yield
        // null.
        val newDrumKits = arguments?.getString(ARG_DRUM_KIT)?.let { MoshiService.moshi.adapter(DrumKit::class.java).fromJson(it) }
        val newSamplerKits = arguments?.getString(ARG_SAMPLER_KITS)?.let { MoshiService.moshi.adapter(LoopKitDetails::class.java).fromJson(it) }
        val viewInflated = layoutInflater
            .inflate(R.layout.new_kit_update_layout, null, false)
        // The dialog shows this layout through setView below.
        val binding = NewKitUpdateLayoutBinding.bind(viewInflated)
        this.binding = binding
        var imgUrl: String? = ""
        var headerTitle = ""
        var kitTitleText = ""
        var kitBody: String? = ""
        var infoTitle: String? = ""
        // These locals are captured and changed by the click handlers, so the flags carry over
        // from the initial setup into later presses.
        var isDrumKitFirst = false
        var isSamplerFirst = false

        // Shows the drum kit first, then the sampler kit, then dismisses
        val onClickListener = DialogInterface.OnClickListener { dialogInterface, w ->
            if (w == DialogInterface.BUTTON_NEGATIVE) {
                if (!isDrumKitFirst && newDrumKits != null) {
                    imgUrl = newDrumKits.imageUrl
                    headerTitle = getString(R.string.new_drum_kit_added)
                    kitTitleText = newDrumKits.title
                    kitBody = newDrumKits.description
                    isDrumKitFirst = true
                    infoTitle = "New Drum Kit Just Dropped!"
                } else if (!isSamplerFirst && newSamplerKits != null) {
                    imgUrl = newSamplerKits.imageUrl ?: ""
                    headerTitle = getString(R.string.new_sampler_kit_added)
                    kitTitleText = newSamplerKits.title ?: ""
                    kitBody = newSamplerKits.description ?: ""
                    isSamplerFirst = true
                    infoTitle = "New Sampler Kit Just Dropped!"

                } else {
                    dialogInterface.dismiss()
                }

                binding.kitTitle.text = kitTitleText
                binding.author.text = infoTitle
                binding.kitDescription.text = kitBody
                Glide.with(requireContext()).load(imgUrl).into(binding.userAvatar)
            }
        }


        // The drum kit takes priority: when both kits exist, the drum kit shows first and the
        // sampler kit waits for the first press.
        if (newDrumKits != null) {
            imgUrl = newDrumKits.imageUrl
            headerTitle = getString(R.string.new_drum_kit_added)
            kitTitleText = newDrumKits.title
            kitBody = newDrumKits.description
            infoTitle = "New Drum Kit Just Dropped!"
            isDrumKitFirst = true
        } else if (newSamplerKits != null) {
            // The sampler kit's fields are nullable and fall back to empty strings, while the drum
            // kit's fields are assigned directly.
            imgUrl = newSamplerKits.imageUrl ?: ""
            headerTitle = getString(R.string.new_sampler_kit_added)
            kitTitleText = newSamplerKits.title ?: ""
            kitBody = newSamplerKits.description ?: ""
            infoTitle = "New Sampler Kit Just Dropped!"
            isSamplerFirst = true
        }

        // If both kits are null, the views get empty texts and the first press dismisses the
        // dialog.
        binding.kitTitle.text = kitTitleText
        binding.author.text = infoTitle
        binding.kitDescription.text = kitBody
        Glide.with(requireContext()).load(imgUrl).into(binding.userAvatar)


        // Trace with both kits: setup shows the drum kit and sets isDrumKitFirst. The first press
        // skips the drum branch and shows the sampler kit. The second press finds both flags set
        // and dismisses. With only a drum kit, the first press dismisses.
        val gotIt = DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    if (!isDrumKitFirst && newDrumKits != null) {
                        imgUrl = newDrumKits.imageUrl
                        headerTitle = getString(R.string.new_drum_kit_added)
                        kitTitleText = newDrumKits.title
                        kitBody = newDrumKits.description
                        isDrumKitFirst = true
                        infoTitle = "New Drum Kit Just Dropped!"
                    } else if (!isSamplerFirst && newSamplerKits != null) {
                        imgUrl = newSamplerKits.imageUrl ?: ""
                        headerTitle = getString(R.string.new_sampler_kit_added)
                        kitTitleText = newSamplerKits.title ?: ""
                        kitBody = newSamplerKits.description ?: ""
                        isSamplerFirst = true
                        infoTitle = "New Sampler Kit Just Dropped!"

                    } else {
                        // The bind lines below still run after dismissal and rewrite the views
                        // with the values already shown.
                        dialog.dismiss()
                    }
                    binding.kitTitle.text = kitTitleText
                    binding.author.text = infoTitle
                    binding.kitDescription.text = kitBody
                    Glide.with(requireContext()).load(imgUrl).into(binding.userAvatar)
                }
            }
        // The dialog is created here, and the show listener then replaces the positive button's
        // click handling so it no longer closes automatically.
        return AlertDialog.Builder(requireContext())
            .setPositiveButton("Got It", gotIt)
            .setView(binding.root)
            .create().apply {
                // An AlertDialog button closes its dialog after the click, which would hide the
                // second kit: the button calls gotIt itself and gotIt dismisses after the last kit.
                setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { gotIt.onClick(this, AlertDialog.BUTTON_POSITIVE) } }
            }
    }


    /**
     * These are window-level tweaks, applied through the dialog that onCreateDialog built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //UI tweaks for screen size
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Touches outside the dialog do not close it, so the kits are normally stepped through
        // with the button.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The width comes from a fraction of the screen width, while the height wraps the content.
        dialog?.window?.attributes?.width =
            GraphicsUtils.getScreenWidthByPercentage(requireActivity(), SCREEN_WIDTH_PERCENTAGE)
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.kit_update_bg))

    }


}
