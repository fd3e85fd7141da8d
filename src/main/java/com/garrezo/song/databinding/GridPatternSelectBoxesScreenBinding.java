/*
 * Wraps the grid pattern select screen: a FilterButtonGroup plus twelve pattern radio buttons
 * named one to twelve. inflate builds the layout detached, attaches it itself when asked, and
 * passes it to bind. bind finds every child by id and constructs the binding only if all thirteen
 * are present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.song.R;

public final class GridPatternSelectBoxesScreenBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The group type comes from the design package; this binding only stores the reference and adds
   * no behavior.
   */
  public final FilterButtonGroup addPatternRadioGroup;

  public final RadioButton pattern1;

  public final RadioButton pattern10;

  public final RadioButton pattern11;

  public final RadioButton pattern12;

  public final RadioButton pattern2;

  public final RadioButton pattern3;

  public final RadioButton pattern4;

  public final RadioButton pattern5;

  public final RadioButton pattern6;

  public final RadioButton pattern7;

  public final RadioButton pattern8;

  public final RadioButton pattern9;

  /**
   * Parameters follow the names sorted as text, so pattern10 to pattern12 come right after
   * pattern1 and before pattern2; the call in bind must keep this exact order or buttons end up in
   * the wrong fields.
   */
  private GridPatternSelectBoxesScreenBinding(LinearLayout rootView,
      FilterButtonGroup addPatternRadioGroup, RadioButton pattern1,
      RadioButton pattern10, RadioButton pattern11,
      RadioButton pattern12, RadioButton pattern2, RadioButton pattern3,
      RadioButton pattern4, RadioButton pattern5, RadioButton pattern6,
      RadioButton pattern7, RadioButton pattern8, RadioButton pattern9) {
    this.rootView = rootView;
    this.addPatternRadioGroup = addPatternRadioGroup;
    this.pattern1 = pattern1;
    this.pattern10 = pattern10;
    this.pattern11 = pattern11;
    this.pattern12 = pattern12;
    this.pattern2 = pattern2;
    this.pattern3 = pattern3;
    this.pattern4 = pattern4;
    this.pattern5 = pattern5;
    this.pattern6 = pattern6;
    this.pattern7 = pattern7;
    this.pattern8 = pattern8;
    this.pattern9 = pattern9;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GridPatternSelectBoxesScreenBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static GridPatternSelectBoxesScreenBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the view is added afterwards,
    // so parent must then be non-null.
    View v = layoutInflater.inflate(R.layout.grid_pattern_select_boxes_screen, parent, false);

    if (attachToParent) {
      parent.addView(v);
    }

    return bind(v);
  }

  /**
   * Lookups run in the same text order as the fields: the group, then pattern_1, pattern_10,
   * pattern_11, pattern_12, and pattern_2 through pattern_9. The search stops at the first missing
   * view. If both pattern_3 and pattern_7 are absent, id is left at the pattern_3 id and only that
   * name is reported.
   */
  public static GridPatternSelectBoxesScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.add_pattern_radio_group;
      FilterButtonGroup addPatternRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (addPatternRadioGroup == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so a break always leaves id pointing at the
      // view that was not found.
      id = R.id.pattern_1;
      RadioButton pattern1 = ViewBindings.findChildViewById(rootView, id);
      if (pattern1 == null) {
        break missingId;
      }

      id = R.id.pattern_10;
      RadioButton pattern10 = ViewBindings.findChildViewById(rootView, id);
      if (pattern10 == null) {
        break missingId;
      }

      id = R.id.pattern_11;
      RadioButton pattern11 = ViewBindings.findChildViewById(rootView, id);
      if (pattern11 == null) {
        break missingId;
      }

      id = R.id.pattern_12;
      RadioButton pattern12 = ViewBindings.findChildViewById(rootView, id);
      if (pattern12 == null) {
        break missingId;
      }

      id = R.id.pattern_2;
      RadioButton pattern2 = ViewBindings.findChildViewById(rootView, id);
      if (pattern2 == null) {
        break missingId;
      }

      id = R.id.pattern_3;
      RadioButton pattern3 = ViewBindings.findChildViewById(rootView, id);
      if (pattern3 == null) {
        break missingId;
      }

      id = R.id.pattern_4;
      RadioButton pattern4 = ViewBindings.findChildViewById(rootView, id);
      if (pattern4 == null) {
        break missingId;
      }

      id = R.id.pattern_5;
      RadioButton pattern5 = ViewBindings.findChildViewById(rootView, id);
      if (pattern5 == null) {
        break missingId;
      }

      id = R.id.pattern_6;
      RadioButton pattern6 = ViewBindings.findChildViewById(rootView, id);
      if (pattern6 == null) {
        break missingId;
      }

      id = R.id.pattern_7;
      RadioButton pattern7 = ViewBindings.findChildViewById(rootView, id);
      if (pattern7 == null) {
        break missingId;
      }

      id = R.id.pattern_8;
      RadioButton pattern8 = ViewBindings.findChildViewById(rootView, id);
      if (pattern8 == null) {
        break missingId;
      }

      id = R.id.pattern_9;
      RadioButton pattern9 = ViewBindings.findChildViewById(rootView, id);
      if (pattern9 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a different root type throws
      // ClassCastException even when all thirteen children exist.
      return new GridPatternSelectBoxesScreenBinding((LinearLayout) rootView,
          addPatternRadioGroup, pattern1, pattern10, pattern11, pattern12, pattern2, pattern3,
          pattern4, pattern5, pattern6, pattern7, pattern8, pattern9);
    }
    // Reached only through a break; the resolved resource name identifies which layout entry is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
