/*
 * Binds the progress_bar_dialog layout, a RelativeLayout root with one required ProgressBar, along
 * the same inflate-then-bind path as the larger bindings.
 */
package com.garrezo.blacksquare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.blacksquare.R;

public final class ProgressBarDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressCircular;

  private ProgressBarDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressCircular) {
    this.rootView = rootView;
    this.progressCircular = progressCircular;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes LayoutInflater return the new root itself; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.progress_bar_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarDialogBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed; a missing view throws directly, and
    // the message names its resource.
    int id = R.id.progress_circular;
    ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
    if (progressCircular == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the given root is not a RelativeLayout.
    return new ProgressBarDialogBinding((RelativeLayout) rootView, progressCircular);
  }
}
