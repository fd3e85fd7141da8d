/*
 * Gives typed access to the views of the popular_tempo_layout resource: a LinearLayout root, one
 * FilterButtonGroup and fifteen RadioButtons whose names read as tempo values. inflate turns the
 * layout into a View and passes it to bind. bind resolves all sixteen children by ID in a fixed
 * order and either returns a binding holding every one of them or throws, naming the first ID it
 * could not find. The public fields are final and set once, so a binding always refers to the
 * views of the single root it was built from.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.mainmenu.R;

public final class PopularTempoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton eightyBpm;

  @NonNull
  public final RadioButton eightyNineBpm;

  @NonNull
  public final RadioButton eightySixBpm;

  @NonNull
  public final RadioButton fifthyFiveBpm;

  @NonNull
  public final RadioButton ninetyEightBpm;

  @NonNull
  public final RadioButton ninetyThreeBpm;

  @NonNull
  public final RadioButton oneHundredFiveBpm;

  @NonNull
  public final RadioButton oneHundredFortyTwoBpm;

  @NonNull
  public final RadioButton oneHundredOneBpm;

  @NonNull
  public final RadioButton oneHundredTwentyFourBpm;

  @NonNull
  public final RadioButton oneThirtyFiveBpm;

  @NonNull
  public final RadioButton oneTwentyBpm;

  /**
   * The only field typed as FilterButtonGroup; every other public field is a RadioButton named
   * after its resource ID in camel case, keeping the layout's spelling, as fifthyFiveBpm does for
   * fifthy_five_bpm.
   */
  @NonNull
  public final FilterButtonGroup popularTempoRadioGroup;

  @NonNull
  public final RadioButton seventyBpm;

  @NonNull
  public final RadioButton seventyFiveBpm;

  @NonNull
  public final RadioButton sixtyFiveBpm;

  /**
   * Private, so instances come only from bind, which passes sixteen views it has already checked
   * for null together with the cast root.
   */
  private PopularTempoLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioButton eightyBpm,
      @NonNull RadioButton eightyNineBpm, @NonNull RadioButton eightySixBpm,
      @NonNull RadioButton fifthyFiveBpm, @NonNull RadioButton ninetyEightBpm,
      @NonNull RadioButton ninetyThreeBpm, @NonNull RadioButton oneHundredFiveBpm,
      @NonNull RadioButton oneHundredFortyTwoBpm, @NonNull RadioButton oneHundredOneBpm,
      @NonNull RadioButton oneHundredTwentyFourBpm, @NonNull RadioButton oneThirtyFiveBpm,
      @NonNull RadioButton oneTwentyBpm, @NonNull FilterButtonGroup popularTempoRadioGroup,
      @NonNull RadioButton seventyBpm, @NonNull RadioButton seventyFiveBpm,
      @NonNull RadioButton sixtyFiveBpm) {
    this.rootView = rootView;
    this.eightyBpm = eightyBpm;
    this.eightyNineBpm = eightyNineBpm;
    this.eightySixBpm = eightySixBpm;
    this.fifthyFiveBpm = fifthyFiveBpm;
    this.ninetyEightBpm = ninetyEightBpm;
    this.ninetyThreeBpm = ninetyThreeBpm;
    this.oneHundredFiveBpm = oneHundredFiveBpm;
    this.oneHundredFortyTwoBpm = oneHundredFortyTwoBpm;
    this.oneHundredOneBpm = oneHundredOneBpm;
    this.oneHundredTwentyFourBpm = oneHundredTwentyFourBpm;
    this.oneThirtyFiveBpm = oneThirtyFiveBpm;
    this.oneTwentyBpm = oneTwentyBpm;
    this.popularTempoRadioGroup = popularTempoRadioGroup;
    this.seventyBpm = seventyBpm;
    this.seventyFiveBpm = seventyFiveBpm;
    this.sixtyFiveBpm = sixtyFiveBpm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularTempoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout parameters written on the root in the layout are not applied,
    // so the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularTempoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so it only shapes the root's layout
    // parameters, and bind gets the inflated root itself. Adding it separately keeps that return
    // value. If attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.popular_tempo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularTempoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The sixteen lookups run in resource-name order, and id is updated before each search so a
    // break leaves it on the first missing view. Later IDs are never searched, so the exception
    // reports one missing view even when several are absent.
    missingId: {
      id = R.id.eighty_bpm;
      RadioButton eightyBpm = ViewBindings.findChildViewById(rootView, id);
      if (eightyBpm == null) {
        break missingId;
      }

      id = R.id.eighty_nine_bpm;
      RadioButton eightyNineBpm = ViewBindings.findChildViewById(rootView, id);
      if (eightyNineBpm == null) {
        break missingId;
      }

      id = R.id.eighty_six_bpm;
      RadioButton eightySixBpm = ViewBindings.findChildViewById(rootView, id);
      if (eightySixBpm == null) {
        break missingId;
      }

      id = R.id.fifthy_five_bpm;
      RadioButton fifthyFiveBpm = ViewBindings.findChildViewById(rootView, id);
      if (fifthyFiveBpm == null) {
        break missingId;
      }

      id = R.id.ninety_eight_bpm;
      RadioButton ninetyEightBpm = ViewBindings.findChildViewById(rootView, id);
      if (ninetyEightBpm == null) {
        break missingId;
      }

      id = R.id.ninety_three_bpm;
      RadioButton ninetyThreeBpm = ViewBindings.findChildViewById(rootView, id);
      if (ninetyThreeBpm == null) {
        break missingId;
      }

      id = R.id.one_hundred_five_bpm;
      RadioButton oneHundredFiveBpm = ViewBindings.findChildViewById(rootView, id);
      if (oneHundredFiveBpm == null) {
        break missingId;
      }

      id = R.id.one_hundred_forty_two_bpm;
      RadioButton oneHundredFortyTwoBpm = ViewBindings.findChildViewById(rootView, id);
      if (oneHundredFortyTwoBpm == null) {
        break missingId;
      }

      id = R.id.one_hundred_one_bpm;
      RadioButton oneHundredOneBpm = ViewBindings.findChildViewById(rootView, id);
      if (oneHundredOneBpm == null) {
        break missingId;
      }

      id = R.id.one_hundred_twenty_four_bpm;
      RadioButton oneHundredTwentyFourBpm = ViewBindings.findChildViewById(rootView, id);
      if (oneHundredTwentyFourBpm == null) {
        break missingId;
      }

      id = R.id.one_thirty_five_bpm;
      RadioButton oneThirtyFiveBpm = ViewBindings.findChildViewById(rootView, id);
      if (oneThirtyFiveBpm == null) {
        break missingId;
      }

      id = R.id.one_twenty_bpm;
      RadioButton oneTwentyBpm = ViewBindings.findChildViewById(rootView, id);
      if (oneTwentyBpm == null) {
        break missingId;
      }

      // The group's lookup sits between one_twenty_bpm and seventy_bpm because the checks follow
      // name order. If the group and seventy_bpm are both missing, only the group is reported.
      id = R.id.popular_tempo_radio_group;
      FilterButtonGroup popularTempoRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (popularTempoRadioGroup == null) {
        break missingId;
      }

      id = R.id.seventy_bpm;
      RadioButton seventyBpm = ViewBindings.findChildViewById(rootView, id);
      if (seventyBpm == null) {
        break missingId;
      }

      id = R.id.seventy_five_bpm;
      RadioButton seventyFiveBpm = ViewBindings.findChildViewById(rootView, id);
      if (seventyFiveBpm == null) {
        break missingId;
      }

      id = R.id.sixty_five_bpm;
      RadioButton sixtyFiveBpm = ViewBindings.findChildViewById(rootView, id);
      if (sixtyFiveBpm == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the layout's root to be
      // a LinearLayout, otherwise a ClassCastException is thrown here.
      return new PopularTempoLayoutBinding((LinearLayout) rootView, eightyBpm, eightyNineBpm,
          eightySixBpm, fifthyFiveBpm, ninetyEightBpm, ninetyThreeBpm, oneHundredFiveBpm,
          oneHundredFortyTwoBpm, oneHundredOneBpm, oneHundredTwentyFourBpm, oneThirtyFiveBpm,
          oneTwentyBpm, popularTempoRadioGroup, seventyBpm, seventyFiveBpm, sixtyFiveBpm);
    }
    // The numeric ID is turned into its full resource name, so the message ends in id/ followed by
    // the missing view's name, for example id/sixty_five_bpm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
