/*
 * Gives typed access to the views of the open_project_frag_layout resource: a LinearLayout root
 * holding a close button, a close layout, a RecyclerView and a title TextView. Both inflate
 * overloads turn the layout into a View and hand it to bind. bind looks up each required child by
 * ID and builds the binding through the private constructor, so an instance exists only when all
 * four child references were found.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mainmenu.R;

public final class OpenProjectFragLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final RecyclerView openProjectRecyclerView;

  @NonNull
  public final TextView popularTemposTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private OpenProjectFragLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull LinearLayout closeLayout,
      @NonNull RecyclerView openProjectRecyclerView, @NonNull TextView popularTemposTitle) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.closeLayout = closeLayout;
    this.openProjectRecyclerView = openProjectRecyclerView;
    this.popularTemposTitle = popularTemposTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenProjectFragLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, so the caller
    // has to supply them when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenProjectFragLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater use parent only to build layout
    // parameters for root, while attaching happens below, so bind always receives the layout's own
    // root rather than the parent. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.open_project_frag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenProjectFragLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching, so a break leaves id holding the first ID
    // that was not found; the lookups stop there and later IDs are not checked.
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.open_project_recycler_view;
      RecyclerView openProjectRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (openProjectRecyclerView == null) {
        break missingId;
      }

      id = R.id.popular_tempos_title;
      TextView popularTemposTitle = ViewBindings.findChildViewById(rootView, id);
      if (popularTemposTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; binding a root view of any other
      // type throws ClassCastException.
      return new OpenProjectFragLayoutBinding((LinearLayout) rootView, closeBtn, closeLayout,
          openProjectRecyclerView, popularTemposTitle);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view, for example ending in id/close_btn when the close button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
