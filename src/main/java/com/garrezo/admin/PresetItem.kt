/*
 * Binds a staged drum kit preset as a Groupie row that shows only its title, with the background
 * chosen by the itemSelected flag given at construction. Tapping the row forwards the preset id
 * and bar to PresetClickListener.
 */
package com.garrezo.admin

import android.content.Context
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.garrezo.design.databinding.AdminSoundSampleListItemBinding
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.xwray.groupie.viewbinding.BindableItem

class PresetItem(val drumKitPresetToLoad: DrumKitPresetToLoad, val listener: PresetClickListener,
                 private val context: Context,
                 private val itemSelected: Boolean):
    BindableItem<AdminSoundSampleListItemBinding>() {

    interface PresetClickListener {
        fun onLoadStagingPresetItem(presetId: String, bar: Int?)
    }
    override fun bind(binding: AdminSoundSampleListItemBinding, position: Int) {
        binding.apply {

            // Selection is fixed when the item is built, so a change in selection needs a new
            // PresetItem before the background updates.
            adminSampleSoundLayout.background =  if (itemSelected) {
                ResourcesCompat.getDrawable(context.resources, R.drawable.square_default_list_item_selected_state, null)

            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.square_default_list_item_bg, null)
            }
            adminTitle.text = drumKitPresetToLoad.presetDetails.title
            // The preview control is hidden for every preset row.
            adminSoundSamplePreview.visibility = View.GONE

            adminSampleSoundLayout.setOnClickListener {
                val presetId = drumKitPresetToLoad.presetId
                // A null presetId makes the tap do nothing. bar is passed through even when it is
                // null.
                presetId?.let { listener.onLoadStagingPresetItem(presetId, drumKitPresetToLoad.presetDetails.bar) }
            }
        }

    }

    override fun getLayout(): Int  = R.layout.admin_sound_sample_list_item

    override fun initializeViewBinding(view: View): AdminSoundSampleListItemBinding = AdminSoundSampleListItemBinding.bind(view)
}
