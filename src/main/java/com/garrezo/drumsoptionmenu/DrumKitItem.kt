/*
 * Binds one drum kit row of a Groupie list to its view binding. It chooses which buttons, overlays
 * and texts show from the user's feature access and from the kit's free, downloaded, recently
 * downloaded, user-made and selected flags. Each bind first resets the recycled views, then
 * applies the access state, the user kit state and the selection background in that order, so
 * later steps override earlier ones. Clicks go to an ItemClickListenerInterface along with the
 * views and row position it needs to show progress or loading. A download position set from
 * outside makes a rebound row keep showing download progress.
 */
package com.garrezo.drumsoptionmenu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.garrezo.design.databinding.OptionMenuListItemLayoutBinding
import com.garrezo.design.decorator.DrumKitListDecorator
import com.garrezo.helpers.ImageLoader
import com.garrezo.helpers.ImageLoaderCallback
import com.garrezo.managers.FeatureManager
import com.garrezo.models.drums.DrumKit
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class DrumKitItem constructor(
    private val item: DrumKitListDecorator,
    private val context: Context,
    private val clickListener: ItemClickListenerInterface,
    private val featureManager: FeatureManager,
    private val imageLoader: ImageLoader
) : BindableItem<OptionMenuListItemLayoutBinding>() {

    /**
     * Row position of a download in progress, or null if there is none; when it equals the bound
     * position, bind shows the progress views again after the reset.
     */
    var downloadPosition: Int? = null

    /**
     * Uses the hash of the kit's firebaseId as the stable id, so every kit whose firebaseId is
     * null shares id 0.
     */
    override fun getId(): Long {
        return item.drumKit.firebaseId?.hashCode()?.toLong() ?: 0
    }

    /**
     * Content equality rests on DrumKitListDecorator's equals; an item of any other type never
     * matches.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is DrumKitItem) {
            other.item == item
        } else {
            false
        }
    }

    override fun getLayout(): Int {
        return R.layout.option_menu_list_item_layout
    }


    override fun bind(binding: OptionMenuListItemLayoutBinding, position: Int) {
        // Views are recycled, so the reset must run first or visibility left over from another
        // kit's row would remain.
        setDefaultStates(binding)
        val unauthItemPreviewLoadingSpinner = binding.unauthItemPreviewLoadingSpinner
        val previewItemLoadingSpinner = binding.previewItemLoadingSpinner
        // Without access the row starts locked, and disableItemState unlocks it only for free
        // kits.
        if (featureManager.userHasAccess(FeatureManager.RestrictedFeatures.DrumKits)) {
            enableItemState(binding)
        } else {
            disableItemState(binding)
        }

        binding.favoriteItem.visibility = View.GONE

        binding.author.text = item.author

        // Loads the avatar asynchronously; on failure the avatar keeps whatever drawable the view
        // already held.
        imageLoader.loadImage(item.imageUrl, object : ImageLoaderCallback {
            override fun onImageLoaded(url: String, drawable: Drawable) {
                binding.kitAvatar.setImageDrawable(drawable)
            }

            override fun onImageLoadFailed(url: String, errorDrawable: Drawable?) {
            }
        })


        // Runs after the access branch so that a user kit's layout replaces whatever locked or
        // free state was applied.
        enableUserKitState(binding)
        setItemSelected(binding, position)

        //Listeners
        binding.downloadItem.setOnClickListener {
            binding.listItemDownloadProgress.visibility = View.VISIBLE
            binding.listItemTitle.visibility = View.INVISIBLE
            binding.textProgress.visibility = View.VISIBLE
            binding.downloadItem.visibility = View.GONE
            clickListener.onDownLoadKitItemClicked(
                item.drumKit,
                binding.listItemDownloadProgress,
                binding.listItemTitle,
                position,
                binding.textProgress,
                binding.downloadItem
            )
        }

        binding.subscribeBtn.setOnClickListener {
            clickListener.onSubscribeClicked()
        }

        // The locked row and the normal row each have their own preview button, and each is paired
        // with its own spinner.
        binding.unauthPreviewKitBtn.setOnClickListener {
            clickListener.onPreviewKitItemClicked(
                binding.unauthPreviewKitBtn,
                item.previewUrl,
                unauthItemPreviewLoadingSpinner,
                position
            )
        }

        binding.listItemPreview.setOnClickListener {
            clickListener.onPreviewKitItemClicked(
                binding.listItemPreview,
                item.previewUrl,
                previewItemLoadingSpinner,
                position
            )
        }

        binding.listItemLayout.setOnClickListener {
            clickListener.onLoadDrumKitItemClicked(item.drumKit, position)
        }

        binding.userKitEditBtn.setOnClickListener {
            clickListener.onEditUserKitClicked(item.drumKit)
        }

        // Reapplies the progress look that setDefaultStates cleared when a row with a download in
        // progress is rebound, for example after scrolling.
        if (downloadPosition != null && position == downloadPosition) {
            binding.listItemDownloadProgress.setVisibility(View.VISIBLE)
            binding.listItemTitle.setVisibility(View.INVISIBLE)
            binding.textProgress.setVisibility(View.VISIBLE)
            binding.downloadItem.setVisibility(View.GONE)
        }
    }

    private fun enableUserKitState(binding: OptionMenuListItemLayoutBinding) {
        // Calls setDefaultStates again, which drops the access-based state, so a user kit is
        // always clickable and editable, has no overlay, and shows no preview, subscribe or
        // download buttons.
        if (item.drumKit.isUserKit) {
            setDefaultStates(binding)
            binding.listItemPreview.visibility = View.INVISIBLE
            binding.subscribeBtn.visibility = View.GONE
            binding.userKitEditBtn.visibility = View.VISIBLE
            binding.downloadItem.visibility = View.INVISIBLE
            binding.listItemPreview.visibility = View.INVISIBLE
            binding.listItemLayout.isEnabled = true
            binding.listItemLayout.foreground = null
        }
    }

    /**
     * Sets the baseline: title and description shown, progress and success views hidden, the
     * normal preview shown, the locked preview and edit button hidden, and both preview
     * backgrounds reset.
     */
    private fun setDefaultStates(binding: OptionMenuListItemLayoutBinding) {
        binding.animationView.visibility = View.GONE
        binding.downLoadSuccessLayout.visibility = View.GONE
        binding.textProgress.visibility = View.GONE
        binding.listItemDownloadProgress.visibility = View.GONE
        binding.listItemDescription.visibility = View.VISIBLE
        binding.listItemTitle.visibility = View.VISIBLE
        binding.unauthPreviewKitBtn.background = previewBtnBgDefault()
        binding.listItemPreview.background = previewBtnBgDefault()
        binding.userKitEditBtn.visibility = View.GONE
        binding.unauthPreviewKitBtn.visibility = View.INVISIBLE
        binding.listItemPreview.visibility = View.VISIBLE
        binding.author.visibility = View.GONE
        binding.listItemTitle.text = item.kitName
        binding.listItemDescription.text = item.kitDescription
    }

    /**
     * Resolves a new drawable on each call with no theme, so the two preview buttons never share a
     * drawable instance.
     */
    private fun previewBtnBgDefault(): Drawable? {
        return ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.default_app_btn_round_corners_two,
            null
        )
    }

    /**
     * Only the kit's selected flag matters here; position is not used.
     */
    private fun setItemSelected(binding: OptionMenuListItemLayoutBinding, position: Int) {
        binding.listItemLayout.background = if (item.drumKit.selected) {
            context.getDrawable(R.drawable.square_default_list_item_selected_state)
        } else {
            context.getDrawable(R.drawable.square_default_list_item_bg)
        }
    }

    /**
     * A user with access sees every kit as free; a recently downloaded kit also gets the success
     * overlay.
     */
    private fun enableItemState(binding: OptionMenuListItemLayoutBinding) {
            showRowAsFreeItem(binding, item)
            if(item.recentlyDownLoaded){
                showRowAsFreeAndRecentlyDownloaded(binding)
            }
    }

    /**
     * Starts locked (subscribe button, overlay, row disabled). A free kit is then unlocked, either
     * as a plain free row or, if recently downloaded, with the success view; a paid kit stays
     * locked.
     */
    private fun disableItemState(binding: OptionMenuListItemLayoutBinding) {
        setRowDisabledDefaults(binding)
        if(item.isFree && !item.recentlyDownLoaded){
            showRowAsFreeItem(binding, item)
        }else if(item.isFree){
            showRowAsFreeAndRecentlyDownloaded(binding)
        }

    }

    private fun setRowDisabledDefaults(binding: OptionMenuListItemLayoutBinding) {
        binding.subscribeBtn.visibility = View.VISIBLE
        binding.unauthPreviewKitBtn.visibility = View.VISIBLE
        binding.listItemPreview.visibility = View.INVISIBLE
        binding.listItemLayout.isEnabled = false
        binding.listItemLayout.foreground = context.getDrawable(R.drawable.list_item_overlay)
    }

    /**
     * Replaces the title and description with the success animation and the preset pattern count,
     * and re-enables the row even if it was locked.
     */
    private fun showRowAsFreeAndRecentlyDownloaded(binding: OptionMenuListItemLayoutBinding) {
        binding.listItemPreview.visibility = View.VISIBLE
        binding.animationView.visibility = View.VISIBLE
        binding.downloadItem.visibility = View.INVISIBLE
        binding.listItemDescription.visibility = View.INVISIBLE
        binding.listItemTitle.visibility = View.INVISIBLE
        binding.downloadSuccessTitle.text = item.numberOfPresetPatterns
        binding.downLoadSuccessLayout.visibility = View.VISIBLE
        binding.author.visibility = View.GONE
        binding.listItemLayout.isEnabled = true
        binding.subscribeBtn.visibility = View.INVISIBLE
        binding.listItemLayout.foreground = null
        binding.unauthPreviewKitBtn.visibility = View.GONE
    }

    /**
     * With hasBeenDownloaded false the download button shows and the row is disabled; with true
     * the button is gone and tapping the row loads the kit.
     */
    private fun showRowAsFreeItem(
        binding: OptionMenuListItemLayoutBinding, item: DrumKitListDecorator
    ) {
        binding.downloadItem.visibility =
            if (!item.hasBeenDownloaded) View.VISIBLE else View.GONE
        binding.listItemLayout.isEnabled = item.hasBeenDownloaded
        binding.subscribeBtn.visibility = View.INVISIBLE
        binding.listItemLayout.foreground = null
        binding.listItemPreview.visibility = View.VISIBLE
        binding.unauthPreviewKitBtn.visibility = View.GONE
    }

    /**
     * Callbacks the host implements; the views passed in let it drive progress, counters and
     * spinners inside this row.
     */
    interface ItemClickListenerInterface {
        fun onLoadDrumKitItemClicked(kit: DrumKit, position: Int)
        fun onDownLoadKitItemClicked(
            kit: DrumKit,
            kitDownloadProgressBar: ProgressBar,
            projectTitle: TextView,
            position: Int,
            assetsRemainingTV: TextView,
            downloadItem: ImageButton
        )

        fun onPreviewLoopItemClicked(fileLocation: String, title: String, view: View)
        fun onPreviewKitItemClicked(
            button: Button, firebasePreviewId: String,
            kitPreviewLoading: ProgressBar, position: Int
        )

        fun onFavoriteItemClicked(id: Int, isFavorite: Boolean)
        fun onSubscribeClicked()
        fun onEditUserKitClicked(drumKit: DrumKit)
    }

    /**
     * Groupie calls this to wrap the view inflated from getLayout before bind runs.
     */
    override fun initializeViewBinding(view: View): OptionMenuListItemLayoutBinding {
        val binding = OptionMenuListItemLayoutBinding.bind(view)
        return binding
    }

    companion object {
        const val ASSETS_PATH: String = "file:///android_asset/"
    }
}
