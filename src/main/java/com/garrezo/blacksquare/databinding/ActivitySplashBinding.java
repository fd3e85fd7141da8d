/*
 * Binds the activity_splash layout, a LinearLayout root with one required ImageView. inflate
 * builds the tree detached, adds it to a parent only on request, and passes its root to bind. bind
 * returns a binding when the image is found and otherwise throws a NullPointerException naming the
 * missing id.
 */
package com.garrezo.blacksquare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.blacksquare.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subscriptionImage;

  private ActivitySplashBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView subscriptionImage) {
    this.rootView = rootView;
    this.subscriptionImage = subscriptionImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the layout root, which bind casts to
    // LinearLayout; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.subscription_image;
      ImageView subscriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionImage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, subscriptionImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
