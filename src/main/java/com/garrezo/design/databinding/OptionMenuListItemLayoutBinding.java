/*
 * Binds one list item layout whose root is a RelativeLayout and exposes nineteen child views: five
 * Buttons, two ImageButtons, five TextViews, three ProgressBars, an ImageView, a Lottie animation
 * view, a nested ConstraintLayout and a LinearLayoutCompat. Instances come only from bind, reached
 * directly or through either inflate overload. bind checks each child in turn and hands them all
 * to the private constructor only when none is missing. A missing child stops binding with a
 * NullPointerException naming the first absent id; a root of another type fails on the cast
 * instead.
 */
package com.garrezo.design.databinding;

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
import com.garrezo.design.R;

/**
 * View binding for the option_menu_list_item_layout XML layout.
 */
public final class OptionMenuListItemLayoutBinding implements ViewBinding {
  /**
   * Unlike the key selector, login and op bindings, the root here is a RelativeLayout, and getRoot
   * returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button adminEditBtn;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayoutCompat downLoadSuccessLayout;

  @NonNull
  public final ImageButton downloadItem;

  @NonNull
  public final TextView downloadSuccessTitle;

  @NonNull
  public final ImageButton favoriteItem;

  @NonNull
  public final ImageView kitAvatar;

  @NonNull
  public final TextView listItemDescription;

  @NonNull
  public final ProgressBar listItemDownloadProgress;

  /**
   * A ConstraintLayout nested inside the RelativeLayout root; it is a separate view from getRoot
   * and is found by id like any other child.
   */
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
  public final TextView textProgress;

  @NonNull
  public final ProgressBar unauthItemPreviewLoadingSpinner;

  @NonNull
  public final Button unauthPreviewKitBtn;

  @NonNull
  public final Button userKitEditBtn;

  /**
   * Private, so every argument reaching it has already been checked non-null in bind.
   */
  private OptionMenuListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button adminEditBtn, @NonNull LottieAnimationView animationView,
      @NonNull TextView author, @NonNull LinearLayoutCompat downLoadSuccessLayout,
      @NonNull ImageButton downloadItem, @NonNull TextView downloadSuccessTitle,
      @NonNull ImageButton favoriteItem, @NonNull ImageView kitAvatar,
      @NonNull TextView listItemDescription, @NonNull ProgressBar listItemDownloadProgress,
      @NonNull ConstraintLayout listItemLayout, @NonNull Button listItemPreview,
      @NonNull TextView listItemTitle, @NonNull ProgressBar previewItemLoadingSpinner,
      @NonNull Button subscribeBtn, @NonNull TextView textProgress,
      @NonNull ProgressBar unauthItemPreviewLoadingSpinner, @NonNull Button unauthPreviewKitBtn,
      @NonNull Button userKitEditBtn) {
    this.rootView = rootView;
    this.adminEditBtn = adminEditBtn;
    this.animationView = animationView;
    this.author = author;
    this.downLoadSuccessLayout = downLoadSuccessLayout;
    this.downloadItem = downloadItem;
    this.downloadSuccessTitle = downloadSuccessTitle;
    this.favoriteItem = favoriteItem;
    this.kitAvatar = kitAvatar;
    this.listItemDescription = listItemDescription;
    this.listItemDownloadProgress = listItemDownloadProgress;
    this.listItemLayout = listItemLayout;
    this.listItemPreview = listItemPreview;
    this.listItemTitle = listItemTitle;
    this.previewItemLoadingSpinner = previewItemLoadingSpinner;
    this.subscribeBtn = subscribeBtn;
    this.textProgress = textProgress;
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
  public static OptionMenuListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, leaving the row for the caller to add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionMenuListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout parameters; attaching happens separately
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.option_menu_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionMenuListItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this block with id holding the failing id, so only the
    // first missing view in this order is reported and later ones are not checked.
    missingId: {
      id = R.id.admin_edit_btn;
      Button adminEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (adminEditBtn == null) {
        break missingId;
      }

      // The constant names mix camel case, such as animationView and subscribeBtn, with snake_case
      // ids; the binding fields turn both into camel case.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      // downLoad_success_layout is checked before download_item because uppercase L sorts before
      // lowercase l, so if both are absent the exception names downLoad_success_layout.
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

      id = R.id.list_item_download_progress;
      ProgressBar listItemDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (listItemDownloadProgress == null) {
        break missingId;
      }

      id = R.id.list_item_layout;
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

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.unauth_item_preview_loading_spinner;
      ProgressBar unauthItemPreviewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unauthItemPreviewLoadingSpinner == null) {
        break missingId;
      }

      // The resource name keeps its capital B, unauth_preview_kit_Btn, while the field is
      // unauthPreviewKitBtn.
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

      // Reached only when all nineteen lookups succeeded; the cast requires a RelativeLayout root,
      // otherwise a ClassCastException is thrown instead of the missing-id error.
      return new OptionMenuListItemLayoutBinding((RelativeLayout) rootView, adminEditBtn,
          animationView, author, downLoadSuccessLayout, downloadItem, downloadSuccessTitle,
          favoriteItem, kitAvatar, listItemDescription, listItemDownloadProgress, listItemLayout,
          listItemPreview, listItemTitle, previewItemLoadingSpinner, subscribeBtn, textProgress,
          unauthItemPreviewLoadingSpinner, unauthPreviewKitBtn, userKitEditBtn);
    }
    // Only reached through a break, so id names the first absent view; getResourceName gives its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
