/*
 * Gives typed access to the views of the auto_tune layout. inflate() builds the tree and hands it
 * to bind(), which looks up every required child by ID and fails on the first one absent. The
 * private constructor then stores the results in public final fields. The root must be a
 * LinearLayout. The scale_selector child is exposed as its own KeySelectorLayoutBinding, so its
 * inner views are reached through that object rather than as a raw View.
 */
package com.garrezo.effects.databinding;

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
import com.garrezo.design.databinding.KeySelectorLayoutBinding;
import com.garrezo.effects.R;

public final class AutoTuneLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton alto;

  @NonNull
  public final RadioButton bass;

  @NonNull
  public final RadioButton knob1;

  @NonNull
  public final RadioButton knob2;

  @NonNull
  public final TextView knob2Label;

  @NonNull
  public final RadioButton knob3;

  @NonNull
  public final RadioButton off;

  @NonNull
  public final FilterButtonGroup rangeKnobs;

  @NonNull
  public final KeySelectorLayoutBinding scaleSelector;

  @NonNull
  public final RadioButton soprano;

  @NonNull
  public final RadioButton tenor;

  @NonNull
  public final LinearLayout tunerRadioButtons;

  @NonNull
  public final FilterButtonGroup tunerSpeedKnobs;

  @NonNull
  public final RadioButton wide;

  /**
   * Private, so instances come only from bind(), which has already checked that every argument was
   * found.
   */
  private AutoTuneLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioButton alto,
      @NonNull RadioButton bass, @NonNull RadioButton knob1, @NonNull RadioButton knob2,
      @NonNull TextView knob2Label, @NonNull RadioButton knob3, @NonNull RadioButton off,
      @NonNull FilterButtonGroup rangeKnobs, @NonNull KeySelectorLayoutBinding scaleSelector,
      @NonNull RadioButton soprano, @NonNull RadioButton tenor,
      @NonNull LinearLayout tunerRadioButtons, @NonNull FilterButtonGroup tunerSpeedKnobs,
      @NonNull RadioButton wide) {
    this.rootView = rootView;
    this.alto = alto;
    this.bass = bass;
    this.knob1 = knob1;
    this.knob2 = knob2;
    this.knob2Label = knob2Label;
    this.knob3 = knob3;
    this.off = off;
    this.rangeKnobs = rangeKnobs;
    this.scaleSelector = scaleSelector;
    this.soprano = soprano;
    this.tenor = tenor;
    this.tunerRadioButtons = tunerRadioButtons;
    this.tunerSpeedKnobs = tunerSpeedKnobs;
    this.wide = wide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoTuneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoTuneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root itself rather
    // than the parent. Attachment, when requested, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.auto_tune_layout, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoTuneLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labelled block with id still set to the ID that was
    // missing. For example, if knob2 is absent, id equals R.id.knob2 when the break lands, and the
    // lookups for knob2Label through wide never run.
    missingId: {
      id = R.id.alto;
      RadioButton alto = ViewBindings.findChildViewById(rootView, id);
      if (alto == null) {
        break missingId;
      }

      id = R.id.bass;
      RadioButton bass = ViewBindings.findChildViewById(rootView, id);
      if (bass == null) {
        break missingId;
      }

      id = R.id.knob1;
      RadioButton knob1 = ViewBindings.findChildViewById(rootView, id);
      if (knob1 == null) {
        break missingId;
      }

      id = R.id.knob2;
      RadioButton knob2 = ViewBindings.findChildViewById(rootView, id);
      if (knob2 == null) {
        break missingId;
      }

      id = R.id.knob2Label;
      TextView knob2Label = ViewBindings.findChildViewById(rootView, id);
      if (knob2Label == null) {
        break missingId;
      }

      id = R.id.knob3;
      RadioButton knob3 = ViewBindings.findChildViewById(rootView, id);
      if (knob3 == null) {
        break missingId;
      }

      id = R.id.off;
      RadioButton off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.range_knobs;
      FilterButtonGroup rangeKnobs = ViewBindings.findChildViewById(rootView, id);
      if (rangeKnobs == null) {
        break missingId;
      }

      id = R.id.scale_selector;
      // Fetched as a plain View and only then wrapped by KeySelectorLayoutBinding.bind. The null
      // check here therefore covers only the container, not the views inside it.
      View scaleSelector = ViewBindings.findChildViewById(rootView, id);
      if (scaleSelector == null) {
        break missingId;
      }
      KeySelectorLayoutBinding scaleSelectorBinding = KeySelectorLayoutBinding.bind(scaleSelector);

      id = R.id.soprano;
      RadioButton soprano = ViewBindings.findChildViewById(rootView, id);
      if (soprano == null) {
        break missingId;
      }

      id = R.id.tenor;
      RadioButton tenor = ViewBindings.findChildViewById(rootView, id);
      if (tenor == null) {
        break missingId;
      }

      id = R.id.tuner_radio_buttons;
      LinearLayout tunerRadioButtons = ViewBindings.findChildViewById(rootView, id);
      if (tunerRadioButtons == null) {
        break missingId;
      }

      id = R.id.tunerSpeed_knobs;
      FilterButtonGroup tunerSpeedKnobs = ViewBindings.findChildViewById(rootView, id);
      if (tunerSpeedKnobs == null) {
        break missingId;
      }

      id = R.id.wide;
      RadioButton wide = ViewBindings.findChildViewById(rootView, id);
      if (wide == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout. Any other root type throws
      // ClassCastException even after every lookup has succeeded.
      return new AutoTuneLayoutBinding((LinearLayout) rootView, alto, bass, knob1, knob2,
          knob2Label, knob3, off, rangeKnobs, scaleSelectorBinding, soprano, tenor,
          tunerRadioButtons, tunerSpeedKnobs, wide);
    }
    // Reached only through a break. It turns the numeric id of the first missing view into its
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
