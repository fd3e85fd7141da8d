/*
 * Binds the subscribe_now_layout layout, rooted in a ConstraintLayout, to twenty typed view
 * references: texts, image and action buttons, two radio buttons, a FilterButtonGroup and six
 * Guideline helpers. Each inflate overload creates the tree and delegates to bind, which looks
 * every view up by ID in a fixed order. The private constructor runs only once all twenty have
 * been found; otherwise bind throws, naming the first absent ID. Guidelines hold no content, yet
 * bind requires them just like the visible views, so removing one from the layout breaks binding.
 * getRoot returns the root for the caller to display.
 */
package com.garrezo.promo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.promo.R;

public final class SubscribeNowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline fields refer to the layout's positioning helpers; bind treats each as required, so
   * each must keep its ID in the layout.
   */
  @NonNull
  public final Guideline bottomVerticalGuideLine;

  @NonNull
  public final TextView bulletFive;

  @NonNull
  public final TextView bulletFour;

  @NonNull
  public final TextView bulletOne;

  @NonNull
  public final TextView bulletThree;

  @NonNull
  public final TextView bulletTwo;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final Guideline centerGuideLine;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView login;

  @NonNull
  public final RadioButton monthlySub;

  @NonNull
  public final Button subscribeNowBtn;

  /**
   * The view carrying this ID must be a FilterButtonGroup or a subclass, otherwise assigning the
   * lookup result in bind throws ClassCastException.
   */
  @NonNull
  public final FilterButtonGroup subscriptionChoiceRadioGroup;

  @NonNull
  public final ImageView subscriptionImage;

  @NonNull
  public final Guideline topVerticalGuideLine;

  @NonNull
  public final Guideline topVerticalGuideLine2;

  @NonNull
  public final Guideline topVerticalGuideLine3;

  @NonNull
  public final Guideline topVerticalGuideLine4;

  @NonNull
  public final RadioButton yearlySubscription;

  /**
   * Private, so instances come only from bind, which passes all twenty views only after none of
   * them came back null.
   */
  private SubscribeNowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomVerticalGuideLine, @NonNull TextView bulletFive,
      @NonNull TextView bulletFour, @NonNull TextView bulletOne, @NonNull TextView bulletThree,
      @NonNull TextView bulletTwo, @NonNull TextView cancelTv, @NonNull Guideline centerGuideLine,
      @NonNull ImageButton closeBtn, @NonNull TextView header, @NonNull TextView login,
      @NonNull RadioButton monthlySub, @NonNull Button subscribeNowBtn,
      @NonNull FilterButtonGroup subscriptionChoiceRadioGroup,
      @NonNull ImageView subscriptionImage, @NonNull Guideline topVerticalGuideLine,
      @NonNull Guideline topVerticalGuideLine2, @NonNull Guideline topVerticalGuideLine3,
      @NonNull Guideline topVerticalGuideLine4, @NonNull RadioButton yearlySubscription) {
    this.rootView = rootView;
    this.bottomVerticalGuideLine = bottomVerticalGuideLine;
    this.bulletFive = bulletFive;
    this.bulletFour = bulletFour;
    this.bulletOne = bulletOne;
    this.bulletThree = bulletThree;
    this.bulletTwo = bulletTwo;
    this.cancelTv = cancelTv;
    this.centerGuideLine = centerGuideLine;
    this.closeBtn = closeBtn;
    this.header = header;
    this.login = login;
    this.monthlySub = monthlySub;
    this.subscribeNowBtn = subscribeNowBtn;
    this.subscriptionChoiceRadioGroup = subscriptionChoiceRadioGroup;
    this.subscriptionImage = subscriptionImage;
    this.topVerticalGuideLine = topVerticalGuideLine;
    this.topVerticalGuideLine2 = topVerticalGuideLine2;
    this.topVerticalGuideLine3 = topVerticalGuideLine3;
    this.topVerticalGuideLine4 = topVerticalGuideLine4;
    this.yearlySubscription = yearlySubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeNowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached; the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeNowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build layout params, with attachToRoot false, so
    // the returned view is the layout's own root; when attachToParent is true, parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.subscribe_now_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeNowLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its ID kept in id for the error message.
    int id;
    missingId: {
      // Lookups run in field-name order, not screen order: if both bullet_four and login were
      // absent, bullet_four is checked first and is the ID that gets reported.
      id = R.id.bottom_vertical_guideLine;
      Guideline bottomVerticalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomVerticalGuideLine == null) {
        break missingId;
      }

      id = R.id.bullet_five;
      TextView bulletFive = ViewBindings.findChildViewById(rootView, id);
      if (bulletFive == null) {
        break missingId;
      }

      id = R.id.bullet_four;
      TextView bulletFour = ViewBindings.findChildViewById(rootView, id);
      if (bulletFour == null) {
        break missingId;
      }

      id = R.id.bullet_one;
      TextView bulletOne = ViewBindings.findChildViewById(rootView, id);
      if (bulletOne == null) {
        break missingId;
      }

      id = R.id.bullet_three;
      TextView bulletThree = ViewBindings.findChildViewById(rootView, id);
      if (bulletThree == null) {
        break missingId;
      }

      id = R.id.bullet_two;
      TextView bulletTwo = ViewBindings.findChildViewById(rootView, id);
      if (bulletTwo == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.center_guideLine;
      Guideline centerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideLine == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.monthly_sub;
      // The two radio buttons are looked up separately from subscriptionChoiceRadioGroup and
      // stored as independent fields.
      RadioButton monthlySub = ViewBindings.findChildViewById(rootView, id);
      if (monthlySub == null) {
        break missingId;
      }

      id = R.id.subscribe_now_btn;
      Button subscribeNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNowBtn == null) {
        break missingId;
      }

      id = R.id.subscription_choice_radio_group;
      FilterButtonGroup subscriptionChoiceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionChoiceRadioGroup == null) {
        break missingId;
      }

      id = R.id.subscription_image;
      ImageView subscriptionImage = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionImage == null) {
        break missingId;
      }

      id = R.id.top_vertical_guideLine;
      Guideline topVerticalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topVerticalGuideLine == null) {
        break missingId;
      }

      // The numbered guideline IDs end in _2, _3 and _4 while the matching fields end in 2, 3 and
      // 4, so a rename in the layout must be matched here and in the fields.
      id = R.id.top_vertical_guideLine_2;
      Guideline topVerticalGuideLine2 = ViewBindings.findChildViewById(rootView, id);
      if (topVerticalGuideLine2 == null) {
        break missingId;
      }

      id = R.id.top_vertical_guideLine_3;
      Guideline topVerticalGuideLine3 = ViewBindings.findChildViewById(rootView, id);
      if (topVerticalGuideLine3 == null) {
        break missingId;
      }

      id = R.id.top_vertical_guideLine_4;
      Guideline topVerticalGuideLine4 = ViewBindings.findChildViewById(rootView, id);
      if (topVerticalGuideLine4 == null) {
        break missingId;
      }

      id = R.id.yearly_subscription;
      RadioButton yearlySubscription = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubscription == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast throws ClassCastException if the
      // root of the layout is not a ConstraintLayout.
      return new SubscribeNowLayoutBinding((ConstraintLayout) rootView, bottomVerticalGuideLine,
          bulletFive, bulletFour, bulletOne, bulletThree, bulletTwo, cancelTv, centerGuideLine,
          closeBtn, header, login, monthlySub, subscribeNowBtn, subscriptionChoiceRadioGroup,
          subscriptionImage, topVerticalGuideLine, topVerticalGuideLine2, topVerticalGuideLine3,
          topVerticalGuideLine4, yearlySubscription);
    }
    // id still holds the ID whose lookup returned null, so the resource name in the message points
    // straight to the element missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
