/*
 * Binds following_layout, a LinearLayout root with the RecyclerView that has the ID following_Rv.
 * It has the same shape as the follower binding. Once built, the binding does not change: the root
 * and the list are both final, and callers reach them through getRoot and the public field.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

public final class FollowingLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView followingRv;

  private FollowingLayoutBinding(LinearLayout rootView,
      RecyclerView followingRv) {
    this.rootView = rootView;
    this.followingRv = followingRv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FollowingLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FollowingLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Pass attachToParent as true only when a parent exists to add to; true with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.following_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowingLayoutBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.following_Rv;
      // A null result means the ID is absent from the tree below rootView, and the code jumps to
      // the shared error path after the block.
      RecyclerView followingRv = ViewBindings.findChildViewById(rootView, id);
      if (followingRv == null) {
        break missingId;
      }

      return new FollowingLayoutBinding((LinearLayout) rootView, followingRv);
    }
    // getResourceName turns the numeric ID into a readable name for the message, and it runs only
    // when the lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
