/*
 * Gives typed access to the tutorial_list_item_layout resource: a FrameLayout root holding a
 * TextView, spotlightTag, and an ImageView, tutorialThumbnail. inflate turns the layout into a
 * View and passes it to bind. bind looks up both children by ID, tag first, and returns a binding
 * only when both exist; otherwise it throws naming the first missing ID.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mainmenu.R;

public final class TutorialListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView spotlightTag;

  @NonNull
  public final ImageView tutorialThumbnail;

  /**
   * Private, so bind is the only way in, and both views have been null-checked by then.
   */
  private TutorialListItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView spotlightTag, @NonNull ImageView tutorialThumbnail) {
    this.rootView = rootView;
    this.spotlightTag = spotlightTag;
    this.tutorialThumbnail = tutorialThumbnail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attaching is done separately so bind
    // receives the inflated root. A null parent with attachToParent true makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.tutorial_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so if both views are absent the exception names
    // spotlightTag, since the thumbnail lookup is never reached.
    missingId: {
      // This resource ID is camel case, unlike the underscored tutorial_thumbnail, and the field
      // name repeats it unchanged.
      id = R.id.spotlightTag;
      TextView spotlightTag = ViewBindings.findChildViewById(rootView, id);
      if (spotlightTag == null) {
        break missingId;
      }

      id = R.id.tutorial_thumbnail;
      ImageView tutorialThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (tutorialThumbnail == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is a LinearLayout or any other
      // type throws ClassCastException here.
      return new TutorialListItemLayoutBinding((FrameLayout) rootView, spotlightTag,
          tutorialThumbnail);
    }
    // The message carries the full resource name of the missing ID, ending in id/spotlightTag or
    // id/tutorial_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
