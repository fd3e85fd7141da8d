/*
 * Renders one staged sampler kit as a Groupie list row on admin screens, reading title,
 * description, image, preview link and selection flag from a SamplerKitDecorator. bind resets each
 * view's visibility, paints the selected or default background, loads the avatar with Glide and
 * wires three click targets to the ItemClickListenerInterface callbacks. Those callbacks receive
 * the wrapped LoopKitDetails and the bound position. Row identity comes from the kit's firebaseId,
 * and content equality comes from the decorator.
 */
package com.garrezo.admin

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible

import com.bumptech.glide.Glide
import com.garrezo.design.databinding.OptionMenuListItemLayoutBinding
import com.garrezo.design.decorator.SamplerKitDecorator
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import sampler.LoopKitDetails

class AdminStageSamplerKitItem(private val item: SamplerKitDecorator, private val clickListener: ItemClickListenerInterface,
                               private val context: Context) : BindableItem<OptionMenuListItemLayoutBinding>() {

    /**
     * Implemented by the hosting screen. Each callback is fired from one of the click listeners
     * set in bind.
     */
    interface ItemClickListenerInterface {
        fun onLoadStageSamplerKitItemClicked(samplerKit: LoopKitDetails, position: Int, autoCloseDialog: Boolean)
        fun onAdminEditClickedStageSamplerKit(samplerKit: LoopKitDetails)
        fun onPreviewStageItemClicked(previewButton: Button, firebasePreviewId: String?,
                                      kitPreviewLoading: ProgressBar, position: Int)
    }


    /**
     * Widens the firebaseId string hash to Long, so the id stays the same across rebinds. Every
     * kit without a firebaseId gets 0.
     */
    override fun getId(): Long = item.samplerKit.firebaseId?.hashCode()?.toLong() ?: 0L

    /**
     * Content matches only when the other row is the same type and its decorator is equal to this
     * one.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean = other is AdminStageSamplerKitItem && other.item == item

    override fun getLayout(): Int = R.layout.option_menu_list_item_layout

    override fun bind(binding: OptionMenuListItemLayoutBinding, position: Int) = with(binding) {
        setItemSelected(binding)

        // Rows are recycled, so every visibility is set explicitly on each bind instead of relying
        // on layout defaults.
        downLoadSuccessLayout.visibility = View.GONE
        listItemDescription.visibility = View.VISIBLE
        listItemTitle.visibility = View.VISIBLE
        listItemPreview.visibility = View.VISIBLE
        downloadItem.visibility = View.INVISIBLE
        adminEditBtn.visibility = View.VISIBLE

        listItemTitle.text = item.title
        listItemDescription.text = item.description

        // Any non-null status shows "Complete!" in the author field, and a null status clears it.
        author.text = if(item.samplerKit.status != null) "Complete!" else ""
        author.setTextColor(ResourcesCompat.getColor(context.resources, R.color.recording, null))

        val kitPreviewLoading = previewItemLoadingSpinner

        enableItemState(this)

        favoriteItem.isGone = true

        Glide.with(context)
            .load(item.imageUrl)
            .into(kitAvatar)

        listItemPreview.setOnClickListener {
            // position is captured at bind time, so the callback reports the position from this
            // bind.
            clickListener.onPreviewStageItemClicked(listItemPreview, item.previewUrl, kitPreviewLoading, position)
        }

        listItemLayout.setOnClickListener {
            // Passes true for autoCloseDialog on a row tap.
            clickListener.onLoadStageSamplerKitItemClicked(item.samplerKit, position, true)
        }

        adminEditBtn.setOnClickListener {
            clickListener.onAdminEditClickedStageSamplerKit(item.samplerKit)
        }
    }


    private fun setUpUserKitState(binding: OptionMenuListItemLayoutBinding) {
        binding.apply {
            downloadItem.visibility = View.INVISIBLE
            listItemPreview.visibility = View.INVISIBLE
            userKitEditBtn.visibility = View.INVISIBLE
            listItemLayout.isEnabled = true
            listItemLayout.foreground = null
        }

    }


    private fun setItemSelected(binding: OptionMenuListItemLayoutBinding) {
        // Uses the selected-state drawable when the kit's selected flag is set, otherwise the
        // default background.
        binding.listItemLayout.background =  if (item.samplerKit.selected) {
            context.getDrawable(R.drawable.square_default_list_item_selected_state)
        } else {
            context.getDrawable(R.drawable.square_default_list_item_bg)
        }
    }

    /**
     * Hides subscribeBtn and re-enables the row, clearing any foreground a previous bind left
     * behind.
     */
    private fun enableItemState(binding: OptionMenuListItemLayoutBinding) {
        binding.apply {
            subscribeBtn.isInvisible = true
            listItemLayout.isEnabled = true
            listItemLayout.foreground = null
        }

    }


    override fun initializeViewBinding(view: View): OptionMenuListItemLayoutBinding {
        return OptionMenuListItemLayoutBinding.bind(view)
    }
}
