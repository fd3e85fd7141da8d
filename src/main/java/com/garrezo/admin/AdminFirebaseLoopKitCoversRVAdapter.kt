/*
 * Shows one loop kit cover as a Groupie list row. bind writes the name, a 1 or 0 badge value and a
 * Glide-loaded image from the AssetHolder, then disables or re-enables the row by its
 * availability. Taps on the cover go to the ImageClickListener. getId, getLayout and
 * initializeViewBinding give Groupie the row's identity and view.
 */
package com.garrezo.admin

import android.content.Context
import android.view.View

import com.bumptech.glide.Glide
import com.garrezo.admin.databinding.AdminLoadCoversListItemBinding
import com.garrezo.design.setBadge
import com.xwray.groupie.viewbinding.BindableItem

import networking.AssetHolder

class AdminFirebaseLoopKitCoversRVAdapter(
    val item: AssetHolder,
    val context: Context,
    val listener: ImageClickListener
) : BindableItem<AdminLoadCoversListItemBinding>() {


    interface ImageClickListener {
        /**
         * Called with the full AssetHolder whose cover was tapped.
         */
        fun onSelectLoopKitImage(imageName: AssetHolder)
    }

    /**
     * Disables item view
     */
    private fun disableItemState(binding: AdminLoadCoversListItemBinding) {
        binding.apply {
            sampleSoundLayout.isEnabled = false
            kitCover.isEnabled = false
            // The overlay drawable covers the whole sample layout to mark it unavailable.
            sampleSoundLayout.foreground = context.getDrawable(R.drawable.list_item_overlay)
        }
    }

    override fun bind(binding: AdminLoadCoversListItemBinding, position: Int) {
        binding.apply {
            coverName.text = item.fileName
            kitCover.setBadge(if (item.hasAssets) 1 else 0)
            Glide.with(context).load(item.downloadUrl)
                .into(kitCover)
            if (!item.available) {
                disableItemState(binding)
            } else {
                // A reused row may still carry the disabled state, so it is cleared here for
                // available items.
                sampleSoundLayout.isEnabled = true
                kitCover.isEnabled = true
                sampleSoundLayout.foreground = null
            }
            kitCover.setOnClickListener {
                listener.onSelectLoopKitImage(item)
            }
        }
    }

    /**
     * Returns unique id.
     *
     * @return unique id
     */
    override fun getId(): Long {
        // Two holders with the same download URL get the same id.
        return item.downloadUrl.hashCode().toLong()
    }

    override fun getLayout(): Int {
        return R.layout.admin_load_covers_list_item
    }

    override fun initializeViewBinding(view: View): AdminLoadCoversListItemBinding {
        return AdminLoadCoversListItemBinding.bind(view)
    }


}
