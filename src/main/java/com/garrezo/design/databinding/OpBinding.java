/*
 * Binds a layout named op whose root is a ConstraintLayout and which exposes no child views, so
 * the binding holds only its root.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrezo.design.R;

/**
 * View binding for the op XML layout.
 */
public final class OpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OpBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.op, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail at once with the message rootView; with no child
    // lookups, the only other failure is the cast below when the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OpBinding((ConstraintLayout) rootView);
  }
}
