/*
 * Gives typed access to the loop screen layout, whose root is a ConstraintLayout with no child
 * views bound. Both inflate overloads build the view tree and pass it to bind, which checks for
 * null and casts the root.
 */
package com.garrezo.sampler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garrezo.sampler.R;

public final class LoopScreenFragLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LoopScreenFragLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoopScreenFragLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoopScreenFragLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself and uses parent only for layout params.
    // Attaching happens below on request, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.loop_screen_frag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoopScreenFragLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a ConstraintLayout.
    return new LoopScreenFragLayoutBinding((ConstraintLayout) rootView);
  }
}
