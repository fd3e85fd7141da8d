/*
 * Wraps the root LinearLayout of the shimmer_grid_layout resource. It has no child view fields, so
 * bind only checks the root and casts it, and no child lookup can fail.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrezo.mainmenu.R;

import java.util.Objects;

public final class ShimmerGridLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerGridLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerGridLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, before the
    // cast runs.
    Objects.requireNonNull(rootView, "rootView");

    // The cast requires the root to be a LinearLayout; a root of any other type throws
    // ClassCastException.
    return new ShimmerGridLayoutBinding((LinearLayout) rootView);
  }
}
