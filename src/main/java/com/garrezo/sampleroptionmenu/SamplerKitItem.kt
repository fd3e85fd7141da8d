/*
 * Renders one sampler kit as a row in a Groupie list, turning a SamplerKitDecorator into
 * visibility, text, background and listener settings on the option menu list item layout. Each
 * bind first resets the row to default visibilities, then applies an unlocked or locked look
 * depending on whether the FeatureManager grants sampler kit access. It then loads the avatar
 * asynchronously, paints the selection background and wires taps to the
 * ItemClickListenerInterface. Last, if downloadPosition equals the bound position, it re-applies
 * the in-progress download look. The host gets the row's progress views through the listener so it
 * can update them during a download.
 */
package com.garrezo.sampleroptionmenu

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.garrezo.design.databinding.OptionMenuListItemLayoutBinding
import com.garrezo.design.decorator.SamplerKitDecorator
import com.garrezo.helpers.ImageLoader
import com.garrezo.helpers.ImageLoaderCallback
import com.garrezo.managers.FeatureManager
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import sampler.LoopKitDetails

class SamplerKitItem(private val item: SamplerKitDecorator,
                      private val clickListener: ItemClickListenerInterface,
                      private val context: Context,
                      private val featureManager: FeatureManager,
                      private val imageLoader: ImageLoader): BindableItem<OptionMenuListItemLayoutBinding>() {

    /**
     * Position of the row whose download is running. When it equals the position given to bind,
     * the row shows progress views instead of the title and download button. Null means no row is
     * downloading.
     */
    var downloadPosition: Int? = null;

    companion object {
        const val ASSETS_PATH = "file:///android_asset/"
    }

    /**
     * Groupie calls this after ids match to decide whether the row must be rebound. The result
     * depends entirely on the decorator's equals, so a field that equals ignores never triggers a
     * rebind.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other is SamplerKitItem) {
            if (other.item == item) {
                return true
            }
        }
        return false
    }


    /**
     * The id is the hash of fireBaseId, so two kits whose ids hash to the same value count as the
     * same item for Groupie's diffing.
     */
    override fun getId(): Long {
        return item.fireBaseId.hashCode().toLong()
    }

    override fun getLayout(): Int {
       return R.layout.option_menu_list_item_layout
    }


    /**
     * setDefaultStates must run first because the state helpers touch only some views, and a
     * recycled row would otherwise keep the previous kit's visibilities.
     */
    override fun bind(binding: OptionMenuListItemLayoutBinding, position: Int) {
        setDefaultStates(binding);
        val unAuthItemPreviewLoadingSpinner = binding.unauthItemPreviewLoadingSpinner
        val itemPreviewLoading = binding.previewItemLoadingSpinner;

        if(featureManager.userHasAccess(FeatureManager.RestrictedFeatures.SamplerKits)) {
            enableItemState(binding);
        } else {
            disableItemState(binding);
        }

        // The favorite control is hidden on every bind, so onFavoriteItemClicked is never
        // triggered from this row.
        binding.favoriteItem.visibility = View.GONE;



        // Recycled rows drop the previous avatar, and only the kit bound last may set the image.
        binding.kitAvatar.setImageDrawable(null)
        binding.kitAvatar.tag = item.imageUrl
        imageLoader.loadImage(item.imageUrl, object : ImageLoaderCallback{
            override fun onImageLoaded(url: String, drawable: Drawable) {
                if (binding.kitAvatar.tag == item.imageUrl) {
                    binding.kitAvatar.setImageDrawable(drawable)
                }
            }

            // errorDrawable may be null, and then the avatar stays empty.
            override fun onImageLoadFailed(url: String, errorDrawable: Drawable?) {
                if (binding.kitAvatar.tag == item.imageUrl) {
                    binding.kitAvatar.setImageDrawable(errorDrawable)
                }
            }
        })


        // This sets the background, while the locked overlay uses the foreground, so selection
        // still shows beneath the overlay.
        setItemSelected(binding)

        // The row switches to the progress look right away, before the listener runs. The listener
        // gets the progress bar, title, text and button so it can drive and later restore them;
        // textProgress fills both text parameters.
        binding.downloadItem.setOnClickListener {
            binding.listItemDownloadProgress.visibility = View.VISIBLE
            binding.listItemTitle.visibility = View.INVISIBLE
            binding.textProgress.visibility = View.VISIBLE
            binding.downloadItem.visibility = View.GONE

            clickListener.onDownLoadKitItemClicked(item.samplerKit,
                binding.listItemDownloadProgress,
                binding.listItemTitle,
                position,
                binding.textProgress,
                binding.textProgress,
                binding.downloadItem)
        }

        binding.subscribeBtn.setOnClickListener {
            clickListener.onSubscribeClicked();
        }

        // A kit without a preview URL passes an empty string, and the listener must handle that.
        binding.unauthPreviewKitBtn.setOnClickListener {
            clickListener.onPreviewKitItemClicked(binding.unauthPreviewKitBtn,
                                                  this.item.previewUrl ?: "",
                                                  unAuthItemPreviewLoadingSpinner,
                                                  position)
        }

        binding.listItemPreview.setOnClickListener {
            clickListener.onPreviewKitItemClicked(binding.listItemPreview,
                                                  this.item.previewUrl ?: "",
                itemPreviewLoading,
                                                  position)
        }

        // This fires only while listItemLayout is enabled, which the state helpers allow only for
        // downloaded or recently downloaded kits.
        binding.listItemLayout.setOnClickListener {
            clickListener.onLoadLoopKitItemClicked(item.samplerKit, position)
        }

        binding.userKitEditBtn.setOnClickListener {
            clickListener.onAdminEditClicked(item.samplerKit)
        }

        // The same four visibility changes as the download tap. Example: with downloadPosition 3,
        // binding position 3 shows the progress bar and text; binding position 4 keeps the
        // defaults.
        if(downloadPosition != null &&
            downloadPosition != null &&
            position == downloadPosition) {
            binding.listItemDownloadProgress.visibility = View.VISIBLE
            binding.listItemTitle.visibility = View.INVISIBLE
            binding.textProgress.visibility = View.VISIBLE
            binding.downloadItem.visibility = View.GONE
        }
    }

    private fun previewBtnBgDefault(): Drawable? {
        return ResourcesCompat.getDrawable(context.resources, R.drawable.default_app_btn_round_corners_two, null)
    }


    /**
     * Locked row. A paid kit keeps the subscribe button, the locked preview button and the
     * overlay. A free kit that was not recently downloaded gets the free look. A free kit that was
     * recently downloaded gets the downloaded look.
     */
    private fun disableItemState(binding: OptionMenuListItemLayoutBinding) {
        setRowDisabledDefaults(binding);

        if (item.isFree && !item.recentlyDownLoaded) {
            // Free item that
            // has not been recently downloaded
            showRowAsFreeItem(binding, item);
        } else if (item.isFree) {
            showRowAsFreeAndRecentlyDownloaded(binding)
        }
    }

    /**
     * With access, every kit gets the free look regardless of isFree. recentlyDownLoaded then
     * overrides it, so the row is enabled and the download button hidden even if hasBeenDownloaded
     * is false.
     */
    private fun enableItemState(binding: OptionMenuListItemLayoutBinding) {
        showRowAsFreeItem(binding, item);

        if(item.recentlyDownLoaded) {
            showRowAsFreeAndRecentlyDownloaded(binding);
        }
    }

    /**
     * The overlay drawable on the foreground dims the row, and disabling listItemLayout blocks its
     * load tap.
     */
    private fun setRowDisabledDefaults(binding: OptionMenuListItemLayoutBinding) {
        binding.subscribeBtn.visibility = View.VISIBLE;
        binding.unauthPreviewKitBtn.visibility  = View.VISIBLE;
        binding.listItemPreview.visibility = View.INVISIBLE;
        binding.listItemLayout.isEnabled = false;
        binding.listItemLayout.foreground = context.getDrawable(R.drawable.list_item_overlay)
    }

    /**
     * This also clears the overlay and enables the row, undoing setRowDisabledDefaults, and it
     * does not check hasBeenDownloaded.
     */
    private fun showRowAsFreeAndRecentlyDownloaded(binding: OptionMenuListItemLayoutBinding){
        binding.listItemPreview.visibility = View.VISIBLE;
        binding.animationView.visibility = View.GONE;
        binding.downLoadSuccessLayout.visibility = View.GONE;
        binding.listItemDescription.visibility = View.VISIBLE;
        binding.listItemTitle.visibility = View.VISIBLE;
        binding.downloadItem.visibility = View.GONE;
        binding.author.visibility = View.GONE;
        binding.listItemLayout.isEnabled = true;
        binding.subscribeBtn.visibility = View.INVISIBLE
        binding.listItemLayout.foreground = null;
        binding.unauthPreviewKitBtn.visibility = View.GONE
    }

    /**
     * The item parameter shadows the property of the same name. Example: if hasBeenDownloaded is
     * false, the download button shows and the row is disabled; if true, the button is hidden and
     * a row tap loads the kit.
     */
    private fun showRowAsFreeItem(binding: OptionMenuListItemLayoutBinding, item: SamplerKitDecorator){
        binding.downloadItem.visibility = if (item.hasBeenDownloaded) View.GONE else View.VISIBLE
        binding.listItemLayout.isEnabled = item.hasBeenDownloaded
        binding.subscribeBtn.visibility = View.INVISIBLE;
        binding.listItemLayout.foreground = null;
        binding.listItemPreview.visibility = View.VISIBLE;
        binding.unauthPreviewKitBtn.visibility = View.GONE;
    }

    /**
     * Title and description text are assigned here, so every later step only changes visibility
     * and backgrounds.
     */
    private fun setDefaultStates(binding: OptionMenuListItemLayoutBinding){
        binding.animationView.visibility = View.GONE;
        binding.downLoadSuccessLayout.visibility = View.GONE;
        binding.textProgress.visibility = View.GONE;
        binding.listItemDownloadProgress.visibility = View.GONE;
        binding.listItemDescription.visibility = View.VISIBLE;
        binding.listItemTitle.visibility = View.VISIBLE;
        // Each call loads the drawable again, so the two buttons get separate Drawable objects.
        binding.unauthPreviewKitBtn.background = previewBtnBgDefault();
        binding.listItemPreview.background = previewBtnBgDefault();
        binding.userKitEditBtn.visibility = View.GONE;
        binding.unauthPreviewKitBtn.visibility = View.INVISIBLE;
        binding.listItemPreview.visibility = View.VISIBLE;
        binding.author.visibility = View.GONE;
        binding.listItemTitle.text = item.title;
        binding.listItemDescription.text = item.description;
    }

    /**
     * The background is chosen only from the decorator's selected flag on each bind, so it changes
     * only when the row is rebound.
     */
    private fun setItemSelected(binding: OptionMenuListItemLayoutBinding) {
        val background = if (item.selected) context.getDrawable(R.drawable.square_default_list_item_selected_state)
        else context.getDrawable(R.drawable.square_default_list_item_bg)
        binding.listItemLayout.background = background
    }

    override fun initializeViewBinding(view: View): OptionMenuListItemLayoutBinding {
        return OptionMenuListItemLayoutBinding.bind(view)
    }

    /**
     * Callbacks into the host. Several receive live views from this row, and the host changes them
     * directly during previews and downloads.
     */
    interface ItemClickListenerInterface {
        fun onSubscribeClicked();
        fun onLoadLoopKitItemClicked(loopkit: LoopKitDetails, position: Int);
        fun onDownLoadKitItemClicked(loopKit: LoopKitDetails,
                                     downloadProgress: ProgressBar,
                                     projectTitle: TextView,
                                     position: Int,
                                     downLoadProgressTextView: TextView,
                                     textProgress: TextView,
                                     downloadItem: ImageButton);
        fun onPreviewKitItemClicked(previewButton: Button,
                                    previewUrl: String,
                                    kitPreviewLoading: ProgressBar,
                                    position: Int);
        fun onAdminEditClicked(samplerKit: LoopKitDetails);
        fun onFavoriteItemClicked(fireBaseId: String, isFavorite: Boolean);

    }
}
