/*
 * Binds the views of the sampler_expand_header_layout layout to typed, non-null fields. Either
 * inflate overload builds the view tree and passes its root to bind. bind looks up three children
 * by resource id and reuses the root itself, a ConstraintLayout, as expandLayout. The first id not
 * found ends the lookup, and bind throws a NullPointerException naming that id.
 */
package com.garrezo.sampleroptionmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.sampleroptionmenu.R;

public final class SamplerExpandHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ConstraintLayout expandLayout;

  @NonNull
  public final TextView expandText;

  @NonNull
  public final View topDivider;

  private SamplerExpandHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandIcon, @NonNull ConstraintLayout expandLayout,
      @NonNull TextView expandText, @NonNull View topDivider) {
    this.rootView = rootView;
    this.expandIcon = expandIcon;
    this.expandLayout = expandLayout;
    this.expandText = expandText;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SamplerExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SamplerExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the new root rather than the parent,
    // so bind gets the right view; attaching is then done by hand, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.sampler_expand_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SamplerExpandHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // expandLayout and rootView are the same object, so this cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      ConstraintLayout expandLayout = (ConstraintLayout) rootView;

      id = R.id.expand_text;
      TextView expandText = ViewBindings.findChildViewById(rootView, id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new SamplerExpandHeaderLayoutBinding((ConstraintLayout) rootView, expandIcon,
          expandLayout, expandText, topDivider);
    }
    // id still holds the last id tried, which is the missing one, so the message names it in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
