/*
 * Gives typed access to the two CheckBox children of app_checkbox_dialog_layout, whose root is a
 * LinearLayout. inflate creates the view tree and hands it to bind, or bind can be called on a
 * view that is already inflated. bind looks up each child by ID and throws if one is absent, so
 * every field set through the private constructor is non-null.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mainmenu.R;

public final class AppCheckboxDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox1;

  @NonNull
  public final CheckBox checkbox2;

  private AppCheckboxDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox1, @NonNull CheckBox checkbox2) {
    this.rootView = rootView;
    this.checkbox1 = checkbox1;
    this.checkbox2 = checkbox2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppCheckboxDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppCheckboxDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below attaches only when asked; in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.app_checkbox_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppCheckboxDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so if both checkboxes are absent the exception names only
    // checkbox1.
    missingId: {
      id = R.id.checkbox1;
      CheckBox checkbox1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox1 == null) {
        break missingId;
      }

      id = R.id.checkbox2;
      CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbox2 == null) {
        break missingId;
      }

      return new AppCheckboxDialogLayoutBinding((LinearLayout) rootView, checkbox1, checkbox2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
