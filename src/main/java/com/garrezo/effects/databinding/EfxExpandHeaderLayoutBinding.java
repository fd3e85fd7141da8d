/*
 * Binds an expandable header made of an icon, a text and a divider, each found by id under a
 * ConstraintLayout root. bind looks up the three children in turn and throws naming the first id
 * it cannot find. The root itself is stored twice: as the private root and as the public
 * expandLayout.
 */
package com.garrezo.effects.databinding;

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

import com.garrezo.effects.R;

public final class EfxExpandHeaderLayoutBinding implements ViewBinding {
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

  private EfxExpandHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static EfxExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfxExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflated root is what gets returned, and parent, if given,
    // only supplies layout params before the optional addView.
    View root = inflater.inflate(R.layout.efx_expand_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfxExpandHeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.expand_icon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      // expandLayout is the root view itself, not a looked-up child, so it can never be missing
      // and id is left unchanged here. As a result, expandLayout and getRoot return the same
      // object.
      ConstraintLayout expandLayout = (ConstraintLayout) rootView;

      id = R.id.expand_text;
      TextView expandText = ViewBindings.findChildViewById(rootView, id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      // Typed as a plain View, so the divider can be any view class in the layout without changing
      // this binding.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // The root argument and expandLayout come from casts of the same view, which throw
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new EfxExpandHeaderLayoutBinding((ConstraintLayout) rootView, expandIcon, expandLayout,
          expandText, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
