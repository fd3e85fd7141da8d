/*
 * Wraps an inflated key selector layout whose root is a ConstraintLayout and exposes its back
 * ImageButton, a FilterButtonGroup, an optional TableRow and fifteen pattern RadioButtons as final
 * fields. Instances come only from bind, called directly on an already inflated view or reached
 * through either inflate overload. bind resolves every child by id before the private constructor
 * runs, so a returned binding never holds a null view. A missing child stops binding with a
 * NullPointerException that names the first absent id, and a root of another type fails on the
 * cast instead.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.design.R;

/**
 * View binding for the key_selector_layout XML layout.
 */
public final class KeySelectorLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and handed out only through getRoot with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton browseBack;

  @NonNull
  public final FilterButtonGroup changeKeyRateRadioGroup;

  @NonNull
  public final TableRow optionalRow;

  /**
   * The fifteen pattern buttons are declared and looked up in text order of their names, so
   * pattern10 through pattern15 come between pattern1 and pattern2.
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
  public final RadioButton pattern13;

  @NonNull
  public final RadioButton pattern14;

  @NonNull
  public final RadioButton pattern15;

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

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there.
   */
  private KeySelectorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton browseBack, @NonNull FilterButtonGroup changeKeyRateRadioGroup,
      @NonNull TableRow optionalRow, @NonNull RadioButton pattern1, @NonNull RadioButton pattern10,
      @NonNull RadioButton pattern11, @NonNull RadioButton pattern12,
      @NonNull RadioButton pattern13, @NonNull RadioButton pattern14,
      @NonNull RadioButton pattern15, @NonNull RadioButton pattern2, @NonNull RadioButton pattern3,
      @NonNull RadioButton pattern4, @NonNull RadioButton pattern5, @NonNull RadioButton pattern6,
      @NonNull RadioButton pattern7, @NonNull RadioButton pattern8, @NonNull RadioButton pattern9) {
    this.rootView = rootView;
    this.browseBack = browseBack;
    this.changeKeyRateRadioGroup = changeKeyRateRadioGroup;
    this.optionalRow = optionalRow;
    this.pattern1 = pattern1;
    this.pattern10 = pattern10;
    this.pattern11 = pattern11;
    this.pattern12 = pattern12;
    this.pattern13 = pattern13;
    this.pattern14 = pattern14;
    this.pattern15 = pattern15;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeySelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached, so the root's layout parameters
    // are not built for any container and the caller must add getRoot to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeySelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters of the matching type;
    // attachment is always false here and done separately below, so attachToParent true needs a
    // non-null parent or addView fails.
    View root = inflater.inflate(R.layout.key_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeySelectorLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed; reaching the return inside the block means every view was found.
    missingId: {
      id = R.id.browse_back;
      ImageButton browseBack = ViewBindings.findChildViewById(rootView, id);
      if (browseBack == null) {
        break missingId;
      }

      id = R.id.change_key_rate_radio_group;
      FilterButtonGroup changeKeyRateRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (changeKeyRateRadioGroup == null) {
        break missingId;
      }

      id = R.id.optional_row;
      TableRow optionalRow = ViewBindings.findChildViewById(rootView, id);
      if (optionalRow == null) {
        break missingId;
      }

      id = R.id.pattern_1;
      RadioButton pattern1 = ViewBindings.findChildViewById(rootView, id);
      if (pattern1 == null) {
        break missingId;
      }

      // Because lookups run in this order, if both pattern_10 and pattern_2 are absent the
      // exception names pattern_10, the one checked first.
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

      id = R.id.pattern_13;
      RadioButton pattern13 = ViewBindings.findChildViewById(rootView, id);
      if (pattern13 == null) {
        break missingId;
      }

      id = R.id.pattern_14;
      RadioButton pattern14 = ViewBindings.findChildViewById(rootView, id);
      if (pattern14 == null) {
        break missingId;
      }

      id = R.id.pattern_15;
      RadioButton pattern15 = ViewBindings.findChildViewById(rootView, id);
      if (pattern15 == null) {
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

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type ends
      // in a ClassCastException here rather than the missing-id error.
      return new KeySelectorLayoutBinding((ConstraintLayout) rootView, browseBack,
          changeKeyRateRadioGroup, optionalRow, pattern1, pattern10, pattern11, pattern12, pattern13,
          pattern14, pattern15, pattern2, pattern3, pattern4, pattern5, pattern6, pattern7, pattern8,
          pattern9);
    }
    // Only reached through a break, so id is the first absent view; getResourceName turns it into
    // the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
