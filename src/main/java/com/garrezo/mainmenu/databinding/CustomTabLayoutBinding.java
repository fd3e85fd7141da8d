/*
 * Holds typed references to the two children of custom_tab_layout: a badge FrameLayout and a tab
 * TextView under a LinearLayout root. inflate creates the view tree and defers to bind. bind
 * resolves both children by ID and throws before construction if either is absent, so a built
 * instance never has null fields.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mainmenu.R;

public final class CustomTabLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final TextView tabText;

  private CustomTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout badgeContainer, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, and addView below attaches only on request, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // badge_container is looked up first, so if both views are absent the message names
      // badge_container.
      id = R.id.badge_container;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new CustomTabLayoutBinding((LinearLayout) rootView, badgeContainer, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
