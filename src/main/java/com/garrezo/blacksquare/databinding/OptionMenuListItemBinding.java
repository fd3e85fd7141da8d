/*
 * Binds the option_menu_list_item layout, a RelativeLayout root with sixteen required children.
 * These are a Lottie animation view, two image buttons, four buttons, three progress bars, three
 * text views, an avatar image and two nested layouts. The inflate overloads create the view tree
 * and pass it to bind. bind either returns an instance with every reference set or throws, naming
 * the first absent id it checked. The object keeps no state beyond these references, and by
 * default it inflates without attaching to a parent, so a separate instance can be bound for each
 * inflated copy of the layout.
 */
package com.garrezo.blacksquare.databinding;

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
import com.garrezo.blacksquare.R;

/**
 * The constructor is private and only bind calls it, after every lookup succeeded, so each public
 * field of a returned instance refers to a real child view.
 */
public final class OptionMenuListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * The capital L follows the id downLoad_success_layout, which bind looks up with exactly that
   * spelling. It is a different id from download_item and download_progress.
   */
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
   * Three ProgressBar and four Button parameters share their types, so the argument order in bind
   * must match this list. A swap would compile and silently bind, say, a spinner field to the
   * wrong spinner.
   */
  private OptionMenuListItemBinding(@NonNull RelativeLayout rootView,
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
  public static OptionMenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionMenuListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's RelativeLayout root rather than the parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(R.layout.option_menu_list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionMenuListItemBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block, leaving id set to the missing view's id
    // for the error message below.
    missingId: {
      id = R.id.animationView;
      // The lookup is generic, so a view with this id that is not a LottieAnimationView causes a
      // ClassCastException here rather than the missing-id error.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Lookups follow case-sensitive text order. Uppercase L sorts before lowercase l, so
      // downLoad_success_layout is checked before download_item, and it is the one reported if
      // both are missing.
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
      // This ConstraintLayout is a child found under the RelativeLayout root. It is not the root
      // itself; getRoot returns the root.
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

      // Throws ClassCastException if bind was given a root that is not a RelativeLayout.
      return new OptionMenuListItemBinding((RelativeLayout) rootView, animationView,
          downLoadSuccessLayout, downloadItem, downloadProgress, downloadSuccessTitle, favoriteItem,
          kitAvatar, listItemDescription, listItemLayout, listItemPreview, listItemTitle,
          previewItemLoadingSpinner, subscribeBtn, unauthItemPreviewLoadingSpinner,
          unauthPreviewKitBtn, userKitEditBtn);
    }
    // The message carries the resource name of the first missing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
