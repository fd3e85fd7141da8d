/*
 * Binds a tracks_layout view tree to its two required children, a player control view and a
 * RecyclerView. inflate builds the tree and calls bind, which finds both children under the root
 * and constructs the binding, or throws naming the first one missing.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.LegacyPlayerControlView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

/**
 * A view binding class for the tracks_layout.xml file.
 */
public final class TracksLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The playerView from the tracks_layout.
   */
  @NonNull
  public final LegacyPlayerControlView playerView;

  /**
   * The profileRv from the tracks_layout.
   */
  @NonNull
  public final RecyclerView profileRv;

  private TracksLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LegacyPlayerControlView playerView, @NonNull RecyclerView profileRv) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.profileRv = profileRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TracksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TracksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a true attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.tracks_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TracksLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id", so a missing child can be named in the exception.
    int id;
    // A break skips to the exception after this block; only the return completes bind.
    missingId: {
      id = R.id.playerView;
      // A view with this id but another class fails at the assignment with a ClassCastException
      // rather than yielding null.
      LegacyPlayerControlView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.profileRv;
      RecyclerView profileRv = ViewBindings.findChildViewById(rootView, id);
      if (profileRv == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded.
      return new TracksLayoutBinding((ConstraintLayout) rootView, playerView, profileRv);
    }
    // Turns the failed id into its package:id/entry name, for example one ending in :id/profileRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
