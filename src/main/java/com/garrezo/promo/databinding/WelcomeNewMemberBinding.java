/*
 * Gives typed access to the nine child views of the welcome_new_member layout, including a Lottie
 * animation view and several text views. inflate creates the tree and passes its root to bind.
 * bind finds every child by ID and builds the instance only when none is missing; otherwise it
 * throws, naming the first ID that is absent. getRoot returns the ConstraintLayout root for the
 * caller to display.
 */
package com.garrezo.promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garrezo.promo.R;

public final class WelcomeNewMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The element with the animationView ID must be a LottieAnimationView or a subclass, or bind
   * throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView callout;

  @NonNull
  public final TextView email;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final LinearLayout newHeader;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView welcomeHeader;

  /**
   * Private, so every instance comes from bind with all nine views already confirmed non-null.
   */
  private WelcomeNewMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView author, @NonNull TextView callout,
      @NonNull TextView email, @NonNull ImageView logoImage, @NonNull ImageView newBadge,
      @NonNull LinearLayout newHeader, @NonNull TextView password, @NonNull TextView welcomeHeader) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.author = author;
    this.callout = callout;
    this.email = email;
    this.logoImage = logoImage;
    this.newBadge = newBadge;
    this.newHeader = newHeader;
    this.password = password;
    this.welcomeHeader = welcomeHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeNewMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the caller must attach getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeNewMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attachToRoot is false; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.welcome_new_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeNewMemberBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its ID kept in id for the error message.
    int id;
    missingId: {
      // The animation view is checked first, so if it and any text view are both missing, its ID
      // is the one reported.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.callout;
      TextView callout = ViewBindings.findChildViewById(rootView, id);
      if (callout == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.new_badge;
      ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
      if (newBadge == null) {
        break missingId;
      }

      id = R.id.new_header;
      LinearLayout newHeader = ViewBindings.findChildViewById(rootView, id);
      if (newHeader == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.welcome_header;
      TextView welcomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (welcomeHeader == null) {
        break missingId;
      }

      // The cast requires the root of the layout to be a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new WelcomeNewMemberBinding((ConstraintLayout) rootView, animationView, author,
          callout, email, logoImage, newBadge, newHeader, password, welcomeHeader);
    }
    // Turns the failed numeric ID into its resource name, so the exception identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
