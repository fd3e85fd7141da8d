/*
 * Gives typed access to the tutorial_list_item_carousel resource: a LinearLayout root and one
 * ImageView, tutorialThumbnail. inflate turns the layout into a View and passes it to bind. bind
 * looks up the thumbnail by ID and returns a binding only when it is found; otherwise it throws
 * with the ID's resource name.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mainmenu.R;

public final class TutorialListItemCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tutorialThumbnail;

  /**
   * Private, so instances come only from bind, after the thumbnail has been found.
   */
  private TutorialListItemCarouselBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tutorialThumbnail) {
    this.rootView = rootView;
    this.tutorialThumbnail = tutorialThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialListItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialListItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout parameters, and the root is attached
    // separately so bind receives the inflated root. A null parent with attachToParent true makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.tutorial_list_item_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialListItemCarouselBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only hold tutorial_thumbnail when the block breaks.
    missingId: {
      id = R.id.tutorial_thumbnail;
      ImageView tutorialThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (tutorialThumbnail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown.
      return new TutorialListItemCarouselBinding((LinearLayout) rootView, tutorialThumbnail);
    }
    // The message carries the full resource name of tutorial_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
