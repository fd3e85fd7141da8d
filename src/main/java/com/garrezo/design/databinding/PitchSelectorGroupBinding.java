/*
 * Wraps the pitch_selector_group layout in typed view references. Inflate creates the tree and
 * hands its root to bind. Bind resolves one FilterButtonGroup and twenty-two radio buttons by ID
 * before the private constructor stores them in final fields. The root is kept as a
 * ConstraintLayout and returned by getRoot. If any of the twenty-three IDs is absent, bind throws
 * a NullPointerException naming the first one it misses, so a binding never exists with an
 * unresolved view.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.design.R;

public final class PitchSelectorGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is found by its own ID anywhere under the root. Bind does not check that the radio
   * buttons below sit inside it, so that nesting is set only by the layout resource.
   */
  @NonNull
  public final FilterButtonGroup pitchSelectorGroupButtons;

  @NonNull
  public final RadioButton selector0;

  @NonNull
  public final RadioButton selector1;

  @NonNull
  public final RadioButton selector10;

  @NonNull
  public final RadioButton selector11;

  @NonNull
  public final RadioButton selector12;

  @NonNull
  public final RadioButton selector13;

  @NonNull
  public final RadioButton selector14;

  @NonNull
  public final RadioButton selector15;

  @NonNull
  public final RadioButton selector16;

  @NonNull
  public final RadioButton selector17;

  @NonNull
  public final RadioButton selector18;

  @NonNull
  public final RadioButton selector19;

  @NonNull
  public final RadioButton selector2;

  @NonNull
  public final RadioButton selector3;

  @NonNull
  public final RadioButton selector4;

  @NonNull
  public final RadioButton selector5;

  @NonNull
  public final RadioButton selector6;

  @NonNull
  public final RadioButton selector7;

  @NonNull
  public final RadioButton selector8;

  @NonNull
  public final RadioButton selector9;

  @NonNull
  public final RadioButton selectorDeactivated;

  @NonNull
  public final RadioButton selectorDeactivated1;

  /**
   * All twenty-two RadioButton parameters share one type, so the compiler cannot catch arguments
   * given in the wrong order. They follow bind's lexical ID order: selector0, selector1,
   * selector10 to selector19, selector2 to selector9, then the two deactivated buttons. A swap
   * would silently wire fields to the wrong buttons.
   */
  private PitchSelectorGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull FilterButtonGroup pitchSelectorGroupButtons, @NonNull RadioButton selector0,
      @NonNull RadioButton selector1, @NonNull RadioButton selector10,
      @NonNull RadioButton selector11, @NonNull RadioButton selector12,
      @NonNull RadioButton selector13, @NonNull RadioButton selector14,
      @NonNull RadioButton selector15, @NonNull RadioButton selector16,
      @NonNull RadioButton selector17, @NonNull RadioButton selector18,
      @NonNull RadioButton selector19, @NonNull RadioButton selector2,
      @NonNull RadioButton selector3, @NonNull RadioButton selector4,
      @NonNull RadioButton selector5, @NonNull RadioButton selector6,
      @NonNull RadioButton selector7, @NonNull RadioButton selector8,
      @NonNull RadioButton selector9, @NonNull RadioButton selectorDeactivated,
      @NonNull RadioButton selectorDeactivated1) {
    this.rootView = rootView;
    this.pitchSelectorGroupButtons = pitchSelectorGroupButtons;
    this.selector0 = selector0;
    this.selector1 = selector1;
    this.selector10 = selector10;
    this.selector11 = selector11;
    this.selector12 = selector12;
    this.selector13 = selector13;
    this.selector14 = selector14;
    this.selector15 = selector15;
    this.selector16 = selector16;
    this.selector17 = selector17;
    this.selector18 = selector18;
    this.selector19 = selector19;
    this.selector2 = selector2;
    this.selector3 = selector3;
    this.selector4 = selector4;
    this.selector5 = selector5;
    this.selector6 = selector6;
    this.selector7 = selector7;
    this.selector8 = selector8;
    this.selector9 = selector9;
    this.selectorDeactivated = selectorDeactivated;
    this.selectorDeactivated1 = selectorDeactivated1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PitchSelectorGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are not resolved against one, and
    // attaching the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PitchSelectorGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides the layout parameters during inflation. Adding the view happens
    // separately below, so root is always the layout's own top element. If attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.pitch_selector_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PitchSelectorGroupBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child, keeping its ID for the error.
    int id;
    missingId: {
      // The group is looked up first. So when both the group and a selector are missing, the error
      // reports the group's ID.
      id = R.id.pitch_selector_group_buttons;
      FilterButtonGroup pitchSelectorGroupButtons = ViewBindings.findChildViewById(rootView, id);
      if (pitchSelectorGroupButtons == null) {
        break missingId;
      }

      id = R.id.selector0;
      RadioButton selector0 = ViewBindings.findChildViewById(rootView, id);
      if (selector0 == null) {
        break missingId;
      }

      id = R.id.selector1;
      RadioButton selector1 = ViewBindings.findChildViewById(rootView, id);
      if (selector1 == null) {
        break missingId;
      }

      // IDs are visited in lexical order, so selector10 to selector19 are checked before
      // selector2. If selector2 and selector15 are both absent, the exception names selector15.
      id = R.id.selector10;
      RadioButton selector10 = ViewBindings.findChildViewById(rootView, id);
      if (selector10 == null) {
        break missingId;
      }

      id = R.id.selector11;
      RadioButton selector11 = ViewBindings.findChildViewById(rootView, id);
      if (selector11 == null) {
        break missingId;
      }

      id = R.id.selector12;
      RadioButton selector12 = ViewBindings.findChildViewById(rootView, id);
      if (selector12 == null) {
        break missingId;
      }

      id = R.id.selector13;
      RadioButton selector13 = ViewBindings.findChildViewById(rootView, id);
      if (selector13 == null) {
        break missingId;
      }

      id = R.id.selector14;
      RadioButton selector14 = ViewBindings.findChildViewById(rootView, id);
      if (selector14 == null) {
        break missingId;
      }

      id = R.id.selector15;
      RadioButton selector15 = ViewBindings.findChildViewById(rootView, id);
      if (selector15 == null) {
        break missingId;
      }

      id = R.id.selector16;
      RadioButton selector16 = ViewBindings.findChildViewById(rootView, id);
      if (selector16 == null) {
        break missingId;
      }

      id = R.id.selector17;
      RadioButton selector17 = ViewBindings.findChildViewById(rootView, id);
      if (selector17 == null) {
        break missingId;
      }

      id = R.id.selector18;
      RadioButton selector18 = ViewBindings.findChildViewById(rootView, id);
      if (selector18 == null) {
        break missingId;
      }

      id = R.id.selector19;
      RadioButton selector19 = ViewBindings.findChildViewById(rootView, id);
      if (selector19 == null) {
        break missingId;
      }

      id = R.id.selector2;
      RadioButton selector2 = ViewBindings.findChildViewById(rootView, id);
      if (selector2 == null) {
        break missingId;
      }

      id = R.id.selector3;
      RadioButton selector3 = ViewBindings.findChildViewById(rootView, id);
      if (selector3 == null) {
        break missingId;
      }

      id = R.id.selector4;
      RadioButton selector4 = ViewBindings.findChildViewById(rootView, id);
      if (selector4 == null) {
        break missingId;
      }

      id = R.id.selector5;
      RadioButton selector5 = ViewBindings.findChildViewById(rootView, id);
      if (selector5 == null) {
        break missingId;
      }

      id = R.id.selector6;
      RadioButton selector6 = ViewBindings.findChildViewById(rootView, id);
      if (selector6 == null) {
        break missingId;
      }

      id = R.id.selector7;
      RadioButton selector7 = ViewBindings.findChildViewById(rootView, id);
      if (selector7 == null) {
        break missingId;
      }

      id = R.id.selector8;
      RadioButton selector8 = ViewBindings.findChildViewById(rootView, id);
      if (selector8 == null) {
        break missingId;
      }

      id = R.id.selector9;
      RadioButton selector9 = ViewBindings.findChildViewById(rootView, id);
      if (selector9 == null) {
        break missingId;
      }

      // The two deactivated buttons are checked last. Their absence is reported only when all
      // twenty numbered selectors were found.
      id = R.id.selectorDeactivated;
      RadioButton selectorDeactivated = ViewBindings.findChildViewById(rootView, id);
      if (selectorDeactivated == null) {
        break missingId;
      }

      id = R.id.selectorDeactivated1;
      RadioButton selectorDeactivated1 = ViewBindings.findChildViewById(rootView, id);
      if (selectorDeactivated1 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Any other type throws
      // ClassCastException here rather than at a lookup.
      return new PitchSelectorGroupBinding((ConstraintLayout) rootView, pitchSelectorGroupButtons,
          selector0, selector1, selector10, selector11, selector12, selector13, selector14,
          selector15, selector16, selector17, selector18, selector19, selector2, selector3,
          selector4, selector5, selector6, selector7, selector8, selector9, selectorDeactivated,
          selectorDeactivated1);
    }
    // The numeric ID kept at the failed lookup is turned back into its package:id/name form, so
    // the message names the missing selector instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
