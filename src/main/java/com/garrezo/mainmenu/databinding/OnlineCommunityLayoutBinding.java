/*
 * Wraps online_community_layout, a LinearLayout root with a single RecyclerView, profileRv.
 * inflate inflates the layout and passes the root to bind. bind finds the RecyclerView by ID and
 * throws if it is absent, so the field is non-null in any instance.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mainmenu.R;

public final class OnlineCommunityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView profileRv;

  private OnlineCommunityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView profileRv) {
    this.rootView = rootView;
    this.profileRv = profileRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlineCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlineCommunityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added to parent here,
    // so parent must be non-null then.
    View root = inflater.inflate(R.layout.online_community_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlineCommunityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profileRv;
      RecyclerView profileRv = ViewBindings.findChildViewById(rootView, id);
      if (profileRv == null) {
        break missingId;
      }

      return new OnlineCommunityLayoutBinding((LinearLayout) rootView, profileRv);
    }
    // Reached only when profileRv is absent; its resource name becomes the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
