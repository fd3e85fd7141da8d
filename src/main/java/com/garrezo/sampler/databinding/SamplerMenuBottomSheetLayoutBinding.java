/*
 * Binds the sampler menu bottom sheet layout, whose root is a LinearLayout. It exposes a
 * description TextView, six RadioButton fields and a FilterButtonGroup as final fields. The
 * inflate overloads build the views and hand the root to bind, which looks up all eight views in
 * order and either constructs the binding or throws, naming the first id not found.
 */
package com.garrezo.sampler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.sampler.R;

public final class SamplerMenuBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final RadioButton loopTrack1;

  @NonNull
  public final RadioButton loopTrack2;

  @NonNull
  public final RadioButton loopTrack3;

  @NonNull
  public final RadioButton loopTrack4;

  @NonNull
  public final RadioButton loopTrack5;

  @NonNull
  public final RadioButton loopTrack6;

  @NonNull
  public final FilterButtonGroup loopTracks;

  /**
   * Only bind calls this, after each of the eight views was found, so none of the fields is null.
   */
  private SamplerMenuBottomSheetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull RadioButton loopTrack1,
      @NonNull RadioButton loopTrack2, @NonNull RadioButton loopTrack3,
      @NonNull RadioButton loopTrack4, @NonNull RadioButton loopTrack5,
      @NonNull RadioButton loopTrack6, @NonNull FilterButtonGroup loopTracks) {
    this.rootView = rootView;
    this.description = description;
    this.loopTrack1 = loopTrack1;
    this.loopTrack2 = loopTrack2;
    this.loopTrack3 = loopTrack3;
    this.loopTrack4 = loopTrack4;
    this.loopTrack5 = loopTrack5;
    this.loopTrack6 = loopTrack6;
    this.loopTracks = loopTracks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SamplerMenuBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SamplerMenuBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater; a null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sampler_menu_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SamplerMenuBottomSheetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves its id in "id" for the error message below.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so the code after the block
    // runs only for a missing view.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loop_track1;
      RadioButton loopTrack1 = ViewBindings.findChildViewById(rootView, id);
      if (loopTrack1 == null) {
        break missingId;
      }

      id = R.id.loop_track2;
      RadioButton loopTrack2 = ViewBindings.findChildViewById(rootView, id);
      if (loopTrack2 == null) {
        break missingId;
      }

      id = R.id.loop_track3;
      RadioButton loopTrack3 = ViewBindings.findChildViewById(rootView, id);
      if (loopTrack3 == null) {
        break missingId;
      }

      id = R.id.loop_track4;
      RadioButton loopTrack4 = ViewBindings.findChildViewById(rootView, id);
      if (loopTrack4 == null) {
        break missingId;
      }

      id = R.id.loop_track5;
      RadioButton loopTrack5 = ViewBindings.findChildViewById(rootView, id);
      if (loopTrack5 == null) {
        break missingId;
      }

      id = R.id.loop_track6;
      RadioButton loopTrack6 = ViewBindings.findChildViewById(rootView, id);
      if (loopTrack6 == null) {
        break missingId;
      }

      id = R.id.loop_tracks;
      // FilterButtonGroup comes from the design package and is found by id the same way as the
      // platform widgets. A view of another type under this id fails the cast with
      // ClassCastException.
      FilterButtonGroup loopTracks = ViewBindings.findChildViewById(rootView, id);
      if (loopTracks == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new SamplerMenuBottomSheetLayoutBinding((LinearLayout) rootView, description,
          loopTrack1, loopTrack2, loopTrack3, loopTrack4, loopTrack5, loopTrack6, loopTracks);
    }
    // Only the first missing id is reported, since lookups stop at the first null. For example, a
    // layout lacking loop_track3 reports that id even if loop_tracks is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
