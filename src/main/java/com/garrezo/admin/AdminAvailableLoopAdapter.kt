/*
 * Renders one LoopHolder as a Groupie list row titled with its kit name and original BPM, and
 * routes taps to the listener: the preview button sends the download URL, and a row tap sends the
 * loop with its position.
 */
package com.garrezo.admin

import android.content.Context
import android.view.View
import com.garrezo.admin.databinding.AdminLoopListItemBinding
import com.xwray.groupie.viewbinding.BindableItem
import sampler.LoopHolder

class AdminAvailableLoopAdapter(
    val items: LoopHolder,
    val context: Context,
    val avialableLoopListener: AvailableLoopsClickListener
) : BindableItem<AdminLoopListItemBinding>() {

    interface AvailableLoopsClickListener {
        fun onPreviewLoop(url: String)
        fun onSelectLoop(loop: LoopHolder, position: Int)
    }

    override fun bind(binding: AdminLoopListItemBinding, position: Int) {

        // A kit named Drums with an original BPM of 120 shows as Drums-120.
        binding.loopTitle.text = "${items.kitName}-${items.originalBpm}"
        binding.loopSamplePreview.setOnClickListener {
            // Preview taps do nothing when downloadUrl is null.
            items.downloadUrl?.run {
                avialableLoopListener.onPreviewLoop(this)
            }
        }

        binding.loopLayout.setOnClickListener {
            avialableLoopListener.onSelectLoop(items, position)
        }

    }


    override fun getLayout(): Int = R.layout.admin_loop_list_item

    override fun initializeViewBinding(view: View): AdminLoopListItemBinding {
        return AdminLoopListItemBinding.bind(view)
    }
}
