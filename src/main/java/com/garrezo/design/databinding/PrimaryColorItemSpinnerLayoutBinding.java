/*
 * Binds a layout whose root element is itself the single text view. Inflate creates it and bind
 * casts the root, so getRoot and textView expose the same TextView.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrezo.design.R;

public final class PrimaryColorItemSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private PrimaryColorItemSpinnerLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryColorItemSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryColorItemSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater resolve layout parameters; the view is added separately,
    // and only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.primary_color_item_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryColorItemSpinnerLayoutBinding bind(@NonNull View rootView) {
    // A null root fails fast here with the message rootView. Without this check, the cast below
    // would accept null and the binding would hold two null references.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new PrimaryColorItemSpinnerLayoutBinding((TextView) rootView, textView);
  }
}
