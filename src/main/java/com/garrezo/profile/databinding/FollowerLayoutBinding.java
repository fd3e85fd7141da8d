/*
 * Binds follower_layout, a LinearLayout root with one RecyclerView under the follower_Rv ID.
 * inflate creates the views and delegates to bind. bind either returns the binding or throws a
 * NullPointerException naming the ID it could not find.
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

public final class FollowerLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView followerRv;

  private FollowerLayoutBinding(LinearLayout rootView, RecyclerView followerRv) {
    this.rootView = rootView;
    this.followerRv = followerRv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FollowerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FollowerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate passes a null parent, so the layout_ attributes on the root are not
    // turned into layout params until the view is added somewhere.
    View root = inflater.inflate(R.layout.follower_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FollowerLayoutBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.follower_Rv;
      // findChildViewById searches only beneath rootView, so the RecyclerView cannot itself be the
      // root.
      RecyclerView followerRv = ViewBindings.findChildViewById(rootView, id);
      if (followerRv == null) {
        break missingId;
      }

      // Casting to LinearLayout means a root of another type fails with ClassCastException and not
      // with the missing-view message.
      return new FollowerLayoutBinding((LinearLayout) rootView, followerRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
