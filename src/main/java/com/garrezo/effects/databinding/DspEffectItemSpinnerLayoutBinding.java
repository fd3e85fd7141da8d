/*
 * Wraps the dsp_effect_item_spinner layout, whose LinearLayout root must contain one TextView,
 * effect_selection. inflate() builds the tree detached, optionally adds it to the parent, then
 * calls bind(). bind() finds the TextView and returns the binding, or throws if it is absent.
 */
package com.garrezo.effects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.effects.R;

public final class DspEffectItemSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView effectSelection;

  private DspEffectItemSpinnerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView effectSelection) {
    this.rootView = rootView;
    this.effectSelection = effectSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DspEffectItemSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DspEffectItemSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dsp_effect_item_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DspEffectItemSpinnerLayoutBinding bind(@NonNull View rootView) {
    // With only one required child there is no labelled block. The missing-view error is thrown
    // inline and names effect_selection by its resource name.
    TextView effectSelection = ViewBindings.findChildViewById(rootView, R.id.effect_selection);
    if (effectSelection == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.effect_selection)));
    }

    // Throws ClassCastException if rootView is not a LinearLayout.
    return new DspEffectItemSpinnerLayoutBinding((LinearLayout) rootView, effectSelection);
  }
}
