/*
 * Binds the pattern snapshot selector layout: a FilterButtonGroup, two TableRows and twelve
 * RadioButtons, one per pattern slot. Either inflate method builds the view tree from
 * R.layout.two_row_pattern_snap_shot_selector_layout and passes its root to bind. bind looks up
 * each of the fifteen children by id and throws on the first one absent. When all are found, it
 * builds the binding around the root LinearLayout. The fields are final and public, so callers
 * read the buttons directly, for example to check or change which pattern is selected.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.design.R;

/**
 * Holds direct references to the selector's views, so a caller needs no id lookups after bind.
 */
public final class TwoRowPatternSnapShotSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterButtonGroup addPatternRadioGroup;

  @NonNull
  public final TableRow firstTableRow;

  @NonNull
  public final RadioButton pattern1;

  @NonNull
  public final RadioButton pattern10;

  @NonNull
  public final RadioButton pattern11;

  @NonNull
  public final RadioButton pattern12;

  @NonNull
  public final RadioButton pattern2;

  @NonNull
  public final RadioButton pattern3;

  @NonNull
  public final RadioButton pattern4;

  @NonNull
  public final RadioButton pattern5;

  @NonNull
  public final RadioButton pattern6;

  @NonNull
  public final RadioButton pattern7;

  @NonNull
  public final RadioButton pattern8;

  @NonNull
  public final RadioButton pattern9;

  @NonNull
  public final TableRow secondTableRow;

  /**
   * Parameters follow the fields sorted as text, so pattern10 to pattern12 sit between pattern1
   * and pattern2. A caller matching slots by number must use the names, not the positions.
   */
  private TwoRowPatternSnapShotSelectorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FilterButtonGroup addPatternRadioGroup, @NonNull TableRow firstTableRow,
      @NonNull RadioButton pattern1, @NonNull RadioButton pattern10, @NonNull RadioButton pattern11,
      @NonNull RadioButton pattern12, @NonNull RadioButton pattern2, @NonNull RadioButton pattern3,
      @NonNull RadioButton pattern4, @NonNull RadioButton pattern5, @NonNull RadioButton pattern6,
      @NonNull RadioButton pattern7, @NonNull RadioButton pattern8, @NonNull RadioButton pattern9,
      @NonNull TableRow secondTableRow) {
    this.rootView = rootView;
    this.addPatternRadioGroup = addPatternRadioGroup;
    this.firstTableRow = firstTableRow;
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
    this.secondTableRow = secondTableRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoRowPatternSnapShotSelectorLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoRowPatternSnapShotSelectorLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root; when
    // attachToParent is true, the root is added to the parent by hand just below.
    View root = inflater.inflate(R.layout.two_row_pattern_snap_shot_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoRowPatternSnapShotSelectorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name below.
    int id;
    // Missing views break out of this block to the throw at its end, and the return inside it
    // skips that throw on success.
    missingId: {
      id = R.id.add_pattern_radio_group;
      FilterButtonGroup addPatternRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (addPatternRadioGroup == null) {
        break missingId;
      }

      id = R.id.first_table_row;
      TableRow firstTableRow = ViewBindings.findChildViewById(rootView, id);
      if (firstTableRow == null) {
        break missingId;
      }

      // Lookups go in text order of the names, so with both pattern_2 and pattern_10 absent,
      // pattern_10 is checked first and is the one reported.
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

      id = R.id.second_table_row;
      TableRow secondTableRow = ViewBindings.findChildViewById(rootView, id);
      if (secondTableRow == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws even though every child was
      // found.
      return new TwoRowPatternSnapShotSelectorLayoutBinding((LinearLayout) rootView,
          addPatternRadioGroup, firstTableRow, pattern1, pattern10, pattern11, pattern12, pattern2,
          pattern3, pattern4, pattern5, pattern6, pattern7, pattern8, pattern9, secondTableRow);
    }
    // id still holds the failed lookup, which is named in the form
    // "com.garrezo.design:id/second_table_row" if only that row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
