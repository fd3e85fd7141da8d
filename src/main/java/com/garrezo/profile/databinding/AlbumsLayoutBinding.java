/*
 * Binds the albums_layout tree, a LinearLayout holding a media3 LegacyPlayerControlView and a
 * RecyclerView, into final fields so callers can skip findViewById. Binding starts either from
 * inflate, which creates the tree, or from an existing root passed to bind. Both paths end in the
 * same ID checks and the same exception when a child is absent.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.media3.ui.LegacyPlayerControlView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

public final class AlbumsLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LegacyPlayerControlView albumsPlayerView;

  public final RecyclerView albumsRv;

  private AlbumsLayoutBinding(LinearLayout rootView,
      LegacyPlayerControlView albumsPlayerView, RecyclerView albumsRv) {
    this.rootView = rootView;
    this.albumsPlayerView = albumsPlayerView;
    this.albumsRv = albumsRv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AlbumsLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AlbumsLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.albums_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlbumsLayoutBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.albums_playerView;
      // findChildViewById searches the views below rootView and not rootView itself, so the player
      // control must sit somewhere inside the root.
      LegacyPlayerControlView albumsPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (albumsPlayerView == null) {
        break missingId;
      }

      id = R.id.albums_Rv;
      RecyclerView albumsRv = ViewBindings.findChildViewById(rootView, id);
      if (albumsRv == null) {
        break missingId;
      }

      // The binding keeps the very view objects found in the tree, so any change made through
      // albumsRv or albumsPlayerView shows in the displayed layout.
      return new AlbumsLayoutBinding((LinearLayout) rootView, albumsPlayerView, albumsRv);
    }
    // For example, if albums_playerView is found but albums_Rv is not, id was reassigned before
    // the second lookup, so the message names albums_Rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
