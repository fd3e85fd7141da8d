/*
 * Binds the appwidget_provider_layout layout, a ConstraintLayout root holding one Button named
 * sampleYoutube, to typed fields. Both inflate overloads funnel into bind, which looks the button
 * up and throws at once if it is absent.
 */
package com.garrezo.sampler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.sampler.R;

public final class AppwidgetProviderLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button sampleYoutube;

  private AppwidgetProviderLayoutBinding(ConstraintLayout rootView,
      Button sampleYoutube) {
    this.rootView = rootView;
    this.sampleYoutube = sampleYoutube;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AppwidgetProviderLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AppwidgetProviderLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs; attaching is then done by hand, and a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.appwidget_provider_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppwidgetProviderLayoutBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and reaches the error path, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.sample_youtube;
      Button sampleYoutube = ViewBindings.findChildViewById(rootView, id);
      if (sampleYoutube == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; any other root throws
      // ClassCastException.
      return new AppwidgetProviderLayoutBinding((ConstraintLayout) rootView, sampleYoutube);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
