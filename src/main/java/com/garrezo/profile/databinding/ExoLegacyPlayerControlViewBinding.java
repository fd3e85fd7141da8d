/*
 * Maps the exo_legacy_player_control_view layout onto nine typed fields under a ConstraintLayout
 * root: the playback buttons, the position and duration texts, a DefaultTimeBar, and like and
 * share buttons. bind looks them up in a fixed order, from exo_duration through shareBtn. The
 * first view not found ends the search and raises a NullPointerException that names its resource.
 * inflate creates the tree and hands its root to bind, so both entry points require the same set
 * of views.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

public final class ExoLegacyPlayerControlViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView exoDuration;

  public final ImageButton exoNext;

  public final ImageButton exoPause;

  public final ImageButton exoPlay;

  public final TextView exoPosition;

  public final ImageButton exoPrev;

  public final DefaultTimeBar exoProgress;

  public final ImageButton likeBtn;

  public final ImageButton shareBtn;

  private ExoLegacyPlayerControlViewBinding(ConstraintLayout rootView,
      TextView exoDuration, ImageButton exoNext, ImageButton exoPause,
      ImageButton exoPlay, TextView exoPosition, ImageButton exoPrev,
      DefaultTimeBar exoProgress, ImageButton likeBtn,
      ImageButton shareBtn) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.likeBtn = likeBtn;
    this.shareBtn = shareBtn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ExoLegacyPlayerControlViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExoLegacyPlayerControlViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent so that the root receives layout params suited to it, but
    // attachment is done by hand so that bind searches the control layout and not the parent.
    View root = inflater.inflate(R.layout.exo_legacy_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExoLegacyPlayerControlViewBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      // The lookups follow a fixed order, and reordering them changes only which ID is reported
      // when several are missing, not whether bind fails.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = ViewBindings.findChildViewById(rootView, id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      // exoPlay and exoPause are both required, so a layout that drops one of them fails here even
      // if the other is present.
      id = R.id.exo_play;
      ImageButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = ViewBindings.findChildViewById(rootView, id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // likeBtn and shareBtn use camel-case IDs, unlike the exo_ views, but they are required just
      // the same.
      id = R.id.likeBtn;
      ImageButton likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageButton shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      // The constructor takes the views in the same order as the fields, so adding a view means
      // changing the field, the constructor and this call together.
      return new ExoLegacyPlayerControlViewBinding((ConstraintLayout) rootView, exoDuration,
          exoNext, exoPause, exoPlay, exoPosition, exoPrev, exoProgress, likeBtn, shareBtn);
    }
    // For example, a layout that has every view except exo_progress passes six lookups and fails
    // on the seventh; id is then R.id.exo_progress, the message names it, and likeBtn and shareBtn
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
