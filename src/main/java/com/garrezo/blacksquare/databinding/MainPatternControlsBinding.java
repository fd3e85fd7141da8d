/*
 * Wraps the view tree of the main_pattern_controls layout in one object with typed references to a
 * table row, a button container, twelve pattern radio buttons and the toggle group that holds
 * them. Callers either inflate the layout through an inflate overload or pass an already inflated
 * root to bind. Both paths end in bind, which looks up each required child by id and throws as
 * soon as one is absent. The object stores only view references and no other state, so a new one
 * can be bound for each new view tree.
 */
package com.garrezo.blacksquare.databinding;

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

import com.garrezo.blacksquare.R;
import com.garrezo.blacksquare.views.ToggleButtonGroupTableLayout;

/**
 * Instances exist only through bind, because the constructor is private, and bind builds one only
 * after all fourteen lookups succeed, so no public field of a returned object is null.
 */
public final class MainPatternControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableRow firstTableRow;

  @NonNull
  public final LinearLayout mainUiButtonControls;

  /**
   * The pattern buttons are declared in text order of their ids, which is why pattern10 to
   * pattern12 sit between pattern1 and pattern2; the number in each name tells the buttons apart,
   * not their position here.
   */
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
  public final ToggleButtonGroupTableLayout patternRadioGroup;

  /**
   * Parameters follow the same text order as the fields. Twelve of them share the RadioButton
   * type, so swapping two in a call would still compile and would tie a field to the wrong button.
   */
  private MainPatternControlsBinding(@NonNull LinearLayout rootView,
      @NonNull TableRow firstTableRow, @NonNull LinearLayout mainUiButtonControls,
      @NonNull RadioButton pattern1, @NonNull RadioButton pattern10, @NonNull RadioButton pattern11,
      @NonNull RadioButton pattern12, @NonNull RadioButton pattern2, @NonNull RadioButton pattern3,
      @NonNull RadioButton pattern4, @NonNull RadioButton pattern5, @NonNull RadioButton pattern6,
      @NonNull RadioButton pattern7, @NonNull RadioButton pattern8, @NonNull RadioButton pattern9,
      @NonNull ToggleButtonGroupTableLayout patternRadioGroup) {
    this.rootView = rootView;
    this.firstTableRow = firstTableRow;
    this.mainUiButtonControls = mainUiButtonControls;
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
    this.patternRadioGroup = patternRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPatternControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPatternControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: with true, LayoutInflater would return the parent instead of the
    // new root, and bind would then search and cast the wrong view. A non-null parent is still
    // used to build layout params for the root.
    View root = inflater.inflate(R.layout.main_pattern_controls, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so with attachToParent true the parent must be
      // non-null, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPatternControlsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below leaves this labeled block with break as soon as its view is missing. That
    // skips the constructor call and falls through to the error path, with id still holding the
    // view that failed.
    missingId: {
      id = R.id.first_table_row;
      TableRow firstTableRow = ViewBindings.findChildViewById(rootView, id);
      if (firstTableRow == null) {
        break missingId;
      }

      id = R.id.main_ui_button_controls;
      LinearLayout mainUiButtonControls = ViewBindings.findChildViewById(rootView, id);
      if (mainUiButtonControls == null) {
        break missingId;
      }

      id = R.id.pattern_1;
      RadioButton pattern1 = ViewBindings.findChildViewById(rootView, id);
      if (pattern1 == null) {
        break missingId;
      }

      // Lookups run in the same text order as the fields, so if pattern_2 and pattern_10 were both
      // absent, the error would name pattern_10, because it is checked first.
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

      id = R.id.pattern_radio_group;
      ToggleButtonGroupTableLayout patternRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (patternRadioGroup == null) {
        break missingId;
      }

      return new MainPatternControlsBinding((LinearLayout) rootView, firstTableRow,
          mainUiButtonControls, pattern1, pattern10, pattern11, pattern12, pattern2, pattern3,
          pattern4, pattern5, pattern6, pattern7, pattern8, pattern9, patternRadioGroup);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:type/entry, and the NullPointerException message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
