/*
 * Gives typed access to the views of the dsp_effect_item_spinner_layout layout: a LinearLayout
 * root that holds a TextView with the ID effect_selection. inflate creates the view tree and
 * passes it to bind, which finds the TextView and wraps both views. bind can also be called on a
 * view that was inflated elsewhere.
 */
package com.garrezo.managers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.managers.R;

public final class DspEffectItemSpinnerLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView effectSelection;

  private DspEffectItemSpinnerLayoutBinding(LinearLayout rootView,
      TextView effectSelection) {
    this.rootView = rootView;
    this.effectSelection = effectSelection;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DspEffectItemSpinnerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DspEffectItemSpinnerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added afterwards, so the method always
    // returns the inflated LinearLayout rather than the parent. If parent is null and
    // attachToParent is true, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dsp_effect_item_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DspEffectItemSpinnerLayoutBinding bind(View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to one error path. That path reports the
    // missing view by its full resource name after the text Missing required view with ID.
    missingId: {
      id = R.id.effect_selection;
      TextView effectSelection = ViewBindings.findChildViewById(rootView, id);
      if (effectSelection == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a layout with any other root type fails here
      // with a ClassCastException.
      return new DspEffectItemSpinnerLayoutBinding((LinearLayout) rootView, effectSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
