/*
 * Binds the views of the sampler_option_menu_list_item layout to typed, non-null fields, so code
 * can reach them without repeated lookups. Either inflate overload turns the layout into a view
 * tree and hands its root to bind. bind then looks up sixteen child views by resource id in a
 * fixed order. Once every one is found, it builds the binding around the root, which must be a
 * RelativeLayout. If any id is absent, bind stops at that id and throws with its resource name.
 */
package com.garrezo.sampleroptionmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garrezo.sampleroptionmenu.R;

public final class SamplerOptionMenuListItemBinding implements ViewBinding {
  /**
   * The root of the item layout, returned by getRoot; every other field is a descendant found by
   * id.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All public view fields are final and set only by the private constructor, which bind calls
   * only after every lookup has succeeded, so none of them is null in a built binding.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayoutCompat downLoadSuccessLayout;

  @NonNull
  public final ImageButton downloadItem;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final TextView downloadSuccessTitle;

  @NonNull
  public final ImageButton favoriteItem;

  @NonNull
  public final ImageView kitAvatar;

  @NonNull
  public final TextView listItemDescription;

  @NonNull
  public final ConstraintLayout listItemLayout;

  @NonNull
  public final Button listItemPreview;

  @NonNull
  public final TextView listItemTitle;

  @NonNull
  public final ProgressBar previewItemLoadingSpinner;

  @NonNull
  public final Button subscribeBtn;

  @NonNull
  public final ProgressBar unauthItemPreviewLoadingSpinner;

  @NonNull
  public final Button unauthPreviewKitBtn;

  @NonNull
  public final Button userKitEditBtn;

  /**
   * Private, so that bind is the only way to make an instance.
   */
  private SamplerOptionMenuListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull LinearLayoutCompat downLoadSuccessLayout, @NonNull ImageButton downloadItem,
      @NonNull ProgressBar downloadProgress, @NonNull TextView downloadSuccessTitle,
      @NonNull ImageButton favoriteItem, @NonNull ImageView kitAvatar,
      @NonNull TextView listItemDescription, @NonNull ConstraintLayout listItemLayout,
      @NonNull Button listItemPreview, @NonNull TextView listItemTitle,
      @NonNull ProgressBar previewItemLoadingSpinner, @NonNull Button subscribeBtn,
      @NonNull ProgressBar unauthItemPreviewLoadingSpinner, @NonNull Button unauthPreviewKitBtn,
      @NonNull Button userKitEditBtn) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.downLoadSuccessLayout = downLoadSuccessLayout;
    this.downloadItem = downloadItem;
    this.downloadProgress = downloadProgress;
    this.downloadSuccessTitle = downloadSuccessTitle;
    this.favoriteItem = favoriteItem;
    this.kitAvatar = kitAvatar;
    this.listItemDescription = listItemDescription;
    this.listItemLayout = listItemLayout;
    this.listItemPreview = listItemPreview;
    this.listItemTitle = listItemTitle;
    this.previewItemLoadingSpinner = previewItemLoadingSpinner;
    this.subscribeBtn = subscribeBtn;
    this.unauthItemPreviewLoadingSpinner = unauthItemPreviewLoadingSpinner;
    this.unauthPreviewKitBtn = unauthPreviewKitBtn;
    this.userKitEditBtn = userKitEditBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SamplerOptionMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent ViewGroup and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SamplerOptionMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the item root rather than parent; when
    // attachToParent is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sampler_option_menu_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SamplerOptionMenuListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // throw below; id is updated before each lookup, so it always holds the id being tried.
    missingId: {
      // Lookups run in the order of the constructor arguments, so if several ids are missing, only
      // the first one in this order is reported.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.downLoad_success_layout;
      LinearLayoutCompat downLoadSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (downLoadSuccessLayout == null) {
        break missingId;
      }

      id = R.id.download_item;
      ImageButton downloadItem = ViewBindings.findChildViewById(rootView, id);
      if (downloadItem == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.download_success_title;
      TextView downloadSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadSuccessTitle == null) {
        break missingId;
      }

      id = R.id.favorite_item;
      ImageButton favoriteItem = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItem == null) {
        break missingId;
      }

      id = R.id.kit_avatar;
      ImageView kitAvatar = ViewBindings.findChildViewById(rootView, id);
      if (kitAvatar == null) {
        break missingId;
      }

      id = R.id.list_item_description;
      TextView listItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (listItemDescription == null) {
        break missingId;
      }

      id = R.id.list_item_layout;
      // Unlike the header binding, listItemLayout is a child found by id, not the root itself.
      ConstraintLayout listItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.list_item_preview;
      Button listItemPreview = ViewBindings.findChildViewById(rootView, id);
      if (listItemPreview == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      TextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      id = R.id.preview_item_loading_spinner;
      ProgressBar previewItemLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (previewItemLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.subscribeBtn;
      Button subscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeBtn == null) {
        break missingId;
      }

      id = R.id.unauth_item_preview_loading_spinner;
      ProgressBar unauthItemPreviewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unauthItemPreviewLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.unauth_preview_kit_Btn;
      Button unauthPreviewKitBtn = ViewBindings.findChildViewById(rootView, id);
      if (unauthPreviewKitBtn == null) {
        break missingId;
      }

      id = R.id.user_kit_edit_btn;
      Button userKitEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (userKitEditBtn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all sixteen children are found, so a wrong
      // root type throws ClassCastException rather than the missing-view error.
      return new SamplerOptionMenuListItemBinding((RelativeLayout) rootView, animationView,
          downLoadSuccessLayout, downloadItem, downloadProgress, downloadSuccessTitle, favoriteItem,
          kitAvatar, listItemDescription, listItemLayout, listItemPreview, listItemTitle,
          previewItemLoadingSpinner, subscribeBtn, unauthItemPreviewLoadingSpinner,
          unauthPreviewKitBtn, userKitEditBtn);
    }
    // For example, if download_progress is absent, the three earlier lookups succeed, id is left
    // at R.id.download_progress, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
