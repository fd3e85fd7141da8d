/*
 * Turns the pattern_checkboxes layout into typed view references. The inflate overloads build the
 * view tree and pass its root to bind. Bind looks up one checkbox group and twelve checkboxes by
 * ID, and only then calls the private constructor. Every reference is resolved once and kept in a
 * final field, so a binding never changes and shares the lifetime of the inflated tree. If the
 * layout lacks any expected ID, bind throws a NullPointerException naming that ID, so callers
 * never get a partly filled binding.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.R;

import views.CheckboxGroup;

public final class PatternCheckboxesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckboxGroup checkboxGroup;

  @NonNull
  public final CheckBox pattern1;

  @NonNull
  public final CheckBox pattern10;

  @NonNull
  public final CheckBox pattern11;

  @NonNull
  public final CheckBox pattern12;

  @NonNull
  public final CheckBox pattern2;

  @NonNull
  public final CheckBox pattern3;

  @NonNull
  public final CheckBox pattern4;

  @NonNull
  public final CheckBox pattern5;

  @NonNull
  public final CheckBox pattern6;

  @NonNull
  public final CheckBox pattern7;

  @NonNull
  public final CheckBox pattern8;

  @NonNull
  public final CheckBox pattern9;

  /**
   * The twelve CheckBox parameters all have one type, so only their position links each view to
   * its field. They follow the lexical ID order used in bind: pattern1, then pattern10 to
   * pattern12, then pattern2 to pattern9. Swapping two arguments would still compile but would
   * wire each field to the wrong view.
   */
  private PatternCheckboxesBinding(@NonNull LinearLayout rootView,
      @NonNull CheckboxGroup checkboxGroup, @NonNull CheckBox pattern1,
      @NonNull CheckBox pattern10, @NonNull CheckBox pattern11, @NonNull CheckBox pattern12,
      @NonNull CheckBox pattern2, @NonNull CheckBox pattern3, @NonNull CheckBox pattern4,
      @NonNull CheckBox pattern5, @NonNull CheckBox pattern6, @NonNull CheckBox pattern7,
      @NonNull CheckBox pattern8, @NonNull CheckBox pattern9) {
    this.rootView = rootView;
    this.checkboxGroup = checkboxGroup;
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
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternCheckboxesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters have nothing to resolve against, and the caller
    // must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatternCheckboxesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // Attaching is deferred, so bind receives the layout's own root rather than the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.pattern_checkboxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternCheckboxesBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.checkbox_group;
      CheckboxGroup checkboxGroup = ViewBindings.findChildViewById(rootView, id);
      if (checkboxGroup == null) {
        break missingId;
      }

      id = R.id.pattern1;
      CheckBox pattern1 = ViewBindings.findChildViewById(rootView, id);
      if (pattern1 == null) {
        break missingId;
      }

      id = R.id.pattern10;
      CheckBox pattern10 = ViewBindings.findChildViewById(rootView, id);
      if (pattern10 == null) {
        break missingId;
      }

      id = R.id.pattern11;
      CheckBox pattern11 = ViewBindings.findChildViewById(rootView, id);
      if (pattern11 == null) {
        break missingId;
      }

      id = R.id.pattern12;
      CheckBox pattern12 = ViewBindings.findChildViewById(rootView, id);
      if (pattern12 == null) {
        break missingId;
      }

      id = R.id.pattern2;
      CheckBox pattern2 = ViewBindings.findChildViewById(rootView, id);
      if (pattern2 == null) {
        break missingId;
      }

      id = R.id.pattern3;
      CheckBox pattern3 = ViewBindings.findChildViewById(rootView, id);
      if (pattern3 == null) {
        break missingId;
      }

      id = R.id.pattern4;
      CheckBox pattern4 = ViewBindings.findChildViewById(rootView, id);
      if (pattern4 == null) {
        break missingId;
      }

      id = R.id.pattern5;
      CheckBox pattern5 = ViewBindings.findChildViewById(rootView, id);
      if (pattern5 == null) {
        break missingId;
      }

      id = R.id.pattern6;
      CheckBox pattern6 = ViewBindings.findChildViewById(rootView, id);
      if (pattern6 == null) {
        break missingId;
      }

      id = R.id.pattern7;
      CheckBox pattern7 = ViewBindings.findChildViewById(rootView, id);
      if (pattern7 == null) {
        break missingId;
      }

      id = R.id.pattern8;
      CheckBox pattern8 = ViewBindings.findChildViewById(rootView, id);
      if (pattern8 == null) {
        break missingId;
      }

      id = R.id.pattern9;
      CheckBox pattern9 = ViewBindings.findChildViewById(rootView, id);
      if (pattern9 == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root type throws
      // ClassCastException here, after every lookup has already succeeded.
      return new PatternCheckboxesBinding((LinearLayout) rootView, checkboxGroup, pattern1,
          pattern10, pattern11, pattern12, pattern2, pattern3, pattern4, pattern5, pattern6,
          pattern7, pattern8, pattern9);
    }
    // This is reached only through a break, with id holding the first ID that was not found. The
    // lookup order decides the message: if pattern10 and pattern2 are both absent, the error names
    // pattern10 because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
