/*
 * Maps loop_kit_list_item, a RelativeLayout root, onto twelve typed child views: download,
 * favourite, preview and subscribe buttons, an avatar, a title and a description, a
 * ConstraintLayout, and three ProgressBars. inflate creates the view tree and always delegates to
 * bind, which checks every child in declaration order and builds the binding only when all twelve
 * exist. A layout in which any of these ids is absent makes bind throw rather than leave a field
 * null, so the public fields of a returned binding never hold null.
 */
package com.garrezo.sampler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.sampler.R;

public final class LoopKitListItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final ImageButton downloadItem;

  public final ProgressBar downloadProgress;

  public final ImageButton favoriteLoopKit;

  public final ImageView kitAvatar;

  public final TextView listItemDescription;

  public final Button listItemPreview;

  public final ConstraintLayout loopKitItemLayout;

  public final TextView loopKitTitle;

  public final ProgressBar previewItemLoadingSpinner;

  public final Button subscribeBtn;

  public final ProgressBar unauthItemPreviewLoadingSpinner;

  public final Button unauthPreviewKitBtn;

  /**
   * Private, so bind is the only path to an instance, and every field receives a value that bind
   * has already checked for null.
   */
  private LoopKitListItemBinding(RelativeLayout rootView,
      ImageButton downloadItem, ProgressBar downloadProgress,
      ImageButton favoriteLoopKit, ImageView kitAvatar,
      TextView listItemDescription, Button listItemPreview,
      ConstraintLayout loopKitItemLayout, TextView loopKitTitle,
      ProgressBar previewItemLoadingSpinner, Button subscribeBtn,
      ProgressBar unauthItemPreviewLoadingSpinner, Button unauthPreviewKitBtn) {
    this.rootView = rootView;
    this.downloadItem = downloadItem;
    this.downloadProgress = downloadProgress;
    this.favoriteLoopKit = favoriteLoopKit;
    this.kitAvatar = kitAvatar;
    this.listItemDescription = listItemDescription;
    this.listItemPreview = listItemPreview;
    this.loopKitItemLayout = loopKitItemLayout;
    this.loopKitTitle = loopKitTitle;
    this.previewItemLoadingSpinner = previewItemLoadingSpinner;
    this.subscribeBtn = subscribeBtn;
    this.unauthItemPreviewLoadingSpinner = unauthItemPreviewLoadingSpinner;
    this.unauthPreviewKitBtn = unauthPreviewKitBtn;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LoopKitListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoopKitListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflated root, not the parent, comes back; when
    // attachToParent is true the root is added afterwards with addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.loop_kit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoopKitListItemBinding bind(View rootView) {
    // id tracks the lookup in progress, and each break leaves it on the id that failed, which the
    // error path after the block reports.
    int id;
    missingId: {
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

      id = R.id.favorite_loop_kit;
      ImageButton favoriteLoopKit = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLoopKit == null) {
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

      id = R.id.list_item_preview;
      Button listItemPreview = ViewBindings.findChildViewById(rootView, id);
      if (listItemPreview == null) {
        break missingId;
      }

      id = R.id.loop_kit_item_layout;
      ConstraintLayout loopKitItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (loopKitItemLayout == null) {
        break missingId;
      }

      id = R.id.loop_kit_title;
      TextView loopKitTitle = ViewBindings.findChildViewById(rootView, id);
      if (loopKitTitle == null) {
        break missingId;
      }

      id = R.id.preview_item_loading_spinner;
      ProgressBar previewItemLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (previewItemLoadingSpinner == null) {
        break missingId;
      }

      // Example: with the first nine views present and subscribeBtn missing, id equals
      // R.id.subscribeBtn at the break, the last two lookups never run, and the exception names
      // that resource.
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

      // The cast requires the bound root to be a RelativeLayout; passing any other view type to
      // bind throws ClassCastException here.
      return new LoopKitListItemBinding((RelativeLayout) rootView, downloadItem, downloadProgress,
          favoriteLoopKit, kitAvatar, listItemDescription, listItemPreview, loopKitItemLayout,
          loopKitTitle, previewItemLoadingSpinner, subscribeBtn, unauthItemPreviewLoadingSpinner,
          unauthPreviewKitBtn);
    }
    // getResourceName turns the numeric id into its resource name for the message, and the failure
    // is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
