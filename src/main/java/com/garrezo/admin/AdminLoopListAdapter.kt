/*
 * Shows one loop as a Groupie list row titled with its kit name and original bpm, such as Funk-90.
 * The row's Remove button hands the loop and its bound position to the LoopClickListener.
 */
package com.garrezo.admin

import android.content.Context
import android.view.View

import com.garrezo.admin.databinding.AdminLoopListItemBinding
import com.xwray.groupie.viewbinding.BindableItem

import sampler.LoopHolder

class AdminLoopListAdapter(
    val items: LoopHolder,
    val context: Context,
    val loopListListener: LoopClickListener
) : BindableItem<AdminLoopListItemBinding>() {

    interface LoopClickListener {
        fun onRemoveLoop(loop: LoopHolder, position: Int)
    }

    override fun bind(binding: AdminLoopListItemBinding, position: Int) {
        binding.apply {
            loopTitle.text = items.kitName + "-" + items.originalBpm
            loopSamplePreview.text = "Remove"
            loopSamplePreview.setOnClickListener {
                // Passes the position given to this bind call, along with the loop.
                loopListListener.onRemoveLoop(items, position)
            }
        }
    }

    override fun getLayout() = R.layout.admin_loop_list_item

    override fun initializeViewBinding(view: View): AdminLoopListItemBinding {
        return AdminLoopListItemBinding.bind(view)
    }
}
