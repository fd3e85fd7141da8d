/*
 * Binds the mixer bottom sheet layout to typed fields. inflate builds the tree from its layout
 * resource and passes the root to bind, which looks up seven required children by id and hands
 * them to the private constructor. The sheet holds four radio buttons, a description text, a
 * FilterButtonGroup and a button under a LinearLayout root. A missing id stops the lookups and
 * raises a NullPointerException naming it.
 */
package com.garrezo.mixing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.mixing.R;

public final class MixerSreenBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton audioTracks;

  @NonNull
  public final TextView description;

  @NonNull
  public final RadioButton drumView;

  @NonNull
  public final RadioButton loopTrack1;

  @NonNull
  public final RadioButton master;

  @NonNull
  public final FilterButtonGroup mixerViews;

  @NonNull
  public final Button patternSnapShotBtn;

  /**
   * Parameters are positional and four share the RadioButton type, so their order must match the
   * call at the end of bind or fields will point at the wrong buttons.
   */
  private MixerSreenBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton audioTracks, @NonNull TextView description,
      @NonNull RadioButton drumView, @NonNull RadioButton loopTrack1, @NonNull RadioButton master,
      @NonNull FilterButtonGroup mixerViews, @NonNull Button patternSnapShotBtn) {
    this.rootView = rootView;
    this.audioTracks = audioTracks;
    this.description = description;
    this.drumView = drumView;
    this.loopTrack1 = loopTrack1;
    this.master = master;
    this.mixerViews = mixerViews;
    this.patternSnapShotBtn = patternSnapShotBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixerSreenBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixerSreenBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately so bind gets the
    // sheet's own root, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mixer_sreen_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixerSreenBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id naming the first view not found,
    // checked in order from audio_tracks to pattern_snap_shot_btn.
    missingId: {
      id = R.id.audio_tracks;
      RadioButton audioTracks = ViewBindings.findChildViewById(rootView, id);
      if (audioTracks == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.drum_view;
      RadioButton drumView = ViewBindings.findChildViewById(rootView, id);
      if (drumView == null) {
        break missingId;
      }

      id = R.id.loop_track1;
      RadioButton loopTrack1 = ViewBindings.findChildViewById(rootView, id);
      if (loopTrack1 == null) {
        break missingId;
      }

      id = R.id.master;
      RadioButton master = ViewBindings.findChildViewById(rootView, id);
      if (master == null) {
        break missingId;
      }

      id = R.id.mixer_views;
      FilterButtonGroup mixerViews = ViewBindings.findChildViewById(rootView, id);
      if (mixerViews == null) {
        break missingId;
      }

      id = R.id.pattern_snap_shot_btn;
      Button patternSnapShotBtn = ViewBindings.findChildViewById(rootView, id);
      if (patternSnapShotBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new MixerSreenBottomSheetBinding((LinearLayout) rootView, audioTracks, description,
          drumView, loopTrack1, master, mixerViews, patternSnapShotBtn);
    }
    // Converts the failing id to its resource name for the exception message, so the error shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
