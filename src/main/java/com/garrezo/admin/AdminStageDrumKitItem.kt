/*
 * Shows one staged drum kit as a row in a Groupie list and forwards taps on the row, the preview
 * button and the admin edit button to an ItemClickListenerInterface. Groupie uses getId and
 * hasSameContentAs to diff rows and calls bind for each row it shows. bind sets the selected
 * background, then the visibility of each control, then the text and image, and finally the
 * listeners. Every listener captures the position that bind received.
 */
package com.garrezo.admin

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.garrezo.design.databinding.OptionMenuListItemLayoutBinding
import com.garrezo.design.decorator.DrumKitListDecorator
import com.garrezo.models.drums.DrumKit
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class AdminStageDrumKitItem(
    private val item: DrumKitListDecorator,
    private val context: Context,
    private val clickListener: ItemClickListenerInterface,
    private val firebaseId: String?,
) : BindableItem<OptionMenuListItemLayoutBinding>() {

    /**
     * The id is the hash of the kit's firebaseId, so two kits whose ids hash alike are treated as
     * the same row.
     */
    override fun getId(): Long {
        return item.drumKit.firebaseId.hashCode().toLong()
    }

    /**
     * Equality rests on the decorator's equals; when it holds, Groupie can skip rebinding the row.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AdminStageDrumKitItem && other.item == this.item
    }

    override fun getLayout(): Int {
        return R.layout.option_menu_list_item_layout
    }

    @SuppressLint("SetTextI18n")
    override fun bind(binding: OptionMenuListItemLayoutBinding, position: Int) {
        // The background follows drumKit.selected, so it must be set on every bind or a reused
        // view keeps the last row's state.
        setItemSelected(binding)
        binding.downLoadSuccessLayout.visibility = View.GONE
        binding.listItemDescription.visibility = View.VISIBLE
        binding.listItemTitle.visibility = View.VISIBLE
        binding.listItemPreview.visibility = View.VISIBLE
        // INVISIBLE hides the download and user edit buttons but keeps their layout space, unlike
        // GONE.
        binding.downloadItem.visibility = View.INVISIBLE
        binding.userKitEditBtn.visibility = View.INVISIBLE
        binding.adminEditBtn.visibility = View.VISIBLE
        binding.listItemTitle.text = item.kitName
        // Any non-null status shows "Complete!" whatever its value; a null status leaves the
        // author text empty.
        val status = if (item.drumKit.status != null) {
            "Complete!"
        } else {
            ""
        }
        binding.author.text = status
        // With a null theme, the recording color is read as a plain resource value.
        binding.author.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                R.color.recording,
                null
            )
        )
        binding.listItemDescription.text = item.kitDescription
        val progressBar = binding.previewItemLoadingSpinner
        // This hides the subscribe button, enables the row and clears its foreground overlay,
        // because the view may be reused from another row.
        enableItemState(binding)
        binding.favoriteItem.visibility = View.GONE
        // Glide loads the image asynchronously into the avatar view.
        Glide.with(context)
            .load(item.imageUrl)
            .into(binding.kitAvatar)
        // handle listener
        binding.listItemPreview.setOnClickListener {
            // The listener receives this row's preview button and spinner along with the preview
            // URL, so it can show loading on the right row.
            clickListener.onPreviewStageItemClicked(
                binding.listItemPreview,
                item.previewUrl,
                progressBar,
                position
            )
        }
        binding.listItemLayout.setOnClickListener {
            // A tap on the row always passes autoCloseDialog as true.
            clickListener.onLoadStageDrumKitItemClicked(item.drumKit, position, true)
        }
        binding.adminEditBtn.setOnClickListener {
            clickListener.onAdminEditClickedStageDrumKit(item.drumKit)
        }
    }

    private fun setUpUserKitState(binding: OptionMenuListItemLayoutBinding) {
        binding.downloadItem.visibility = View.INVISIBLE
        binding.listItemPreview.visibility = View.INVISIBLE
        binding.userKitEditBtn.visibility = View.INVISIBLE
        binding.listItemLayout.isEnabled = true
        binding.listItemLayout.foreground = null
    }

    private fun setItemSelected(binding: OptionMenuListItemLayoutBinding) {
        binding.listItemLayout.background = if (item.drumKit.selected) {
            context.getDrawable(R.drawable.square_default_list_item_selected_state)
        } else {
            context.getDrawable(R.drawable.square_default_list_item_bg)
        }
    }

    private fun enableItemState(binding: OptionMenuListItemLayoutBinding) {
        binding.subscribeBtn.visibility = View.INVISIBLE
        binding.listItemLayout.isEnabled = true
        binding.listItemLayout.foreground = null
    }

    /**
     * The host screen implements these callbacks, and bind is the only place that invokes them.
     */
    interface ItemClickListenerInterface {
        fun onLoadStageDrumKitItemClicked(drumKit: DrumKit, position: Int, autoCloseDialog: Boolean)
        fun onPreviewStageItemClicked(
            previewButton: Button,
            firebasePreviewId: String?,
            kitPreviewLoading: ProgressBar,
            position: Int
        )
        fun onAdminEditClickedStageDrumKit(drumKit: DrumKit)
    }

    /**
     * Groupie calls this to wrap the inflated view in its generated binding.
     */
    override fun initializeViewBinding(view: View) = OptionMenuListItemLayoutBinding.bind(view)

}
