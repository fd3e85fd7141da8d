/*
 * Wraps the inflated bottom-sheet layout in an object that holds its root LinearLayout and nine
 * child views as final fields: a filter button group, a text view and seven radio buttons. Callers
 * either inflate the layout through one of the two inflate methods, both of which end in bind, or
 * pass an already inflated view to bind directly. bind looks up every child by id in a fixed
 * order. It builds the binding only when all of them are found, and otherwise throws naming the
 * first absent id.
 */
package com.garrezo.sequencer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.sequencer.R;

public final class SequenceScreenBottomSheetLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final FilterButtonGroup allTracks;

  public final TextView description;

  public final RadioButton drumView;

  public final RadioButton loopTrack1;

  public final RadioButton loopTrack2;

  public final RadioButton loopTrack3;

  public final RadioButton loopTrack4;

  public final RadioButton loopTrack5;

  public final RadioButton loopTrack6;

  /**
   * Private, so instances only come from bind, which passes in views it has already checked to be
   * non-null.
   */
  private SequenceScreenBottomSheetLayoutBinding(LinearLayout rootView,
      FilterButtonGroup allTracks, TextView description,
      RadioButton drumView, RadioButton loopTrack1,
      RadioButton loopTrack2, RadioButton loopTrack3,
      RadioButton loopTrack4, RadioButton loopTrack5,
      RadioButton loopTrack6) {
    this.rootView = rootView;
    this.allTracks = allTracks;
    this.description = description;
    this.drumView = drumView;
    this.loopTrack1 = loopTrack1;
    this.loopTrack2 = loopTrack2;
    this.loopTrack3 = loopTrack3;
    this.loopTrack4 = loopTrack4;
    this.loopTrack5 = loopTrack5;
    this.loopTrack6 = loopTrack6;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SequenceScreenBottomSheetLayoutBinding inflate(
      LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static SequenceScreenBottomSheetLayoutBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while inflate
    // still returns the inflated view rather than the parent, and attaching is then done by hand.
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.sequence_screen_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SequenceScreenBottomSheetLayoutBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The lookups run in declaration order, so if description and drumView were both absent, the
    // break at description leaves id holding R.id.description, and that is the name reported.
    missingId: {
      id = R.id.all_tracks;
      FilterButtonGroup allTracks = ViewBindings.findChildViewById(rootView, id);
      if (allTracks == null) {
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

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new SequenceScreenBottomSheetLayoutBinding((LinearLayout) rootView, allTracks,
          description, drumView, loopTrack1, loopTrack2, loopTrack3, loopTrack4, loopTrack5,
          loopTrack6);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // id/loop_track3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
