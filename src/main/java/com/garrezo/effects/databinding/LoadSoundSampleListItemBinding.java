/*
 * Binds one row of the sound sample list under a ConstraintLayout root. The row holds an avatar
 * image, a loading spinner, a Guideline, a preview button and a title. bind resolves these five
 * children by id in field order and throws on the first missing one. The root doubles as the
 * public effectsSampleSoundLayout field, so that field and getRoot are the same view.
 */
package com.garrezo.effects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.effects.R;

public final class LoadSoundSampleListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView effectsAvatar;

  @NonNull
  public final ProgressBar effectsLoadingSpinner;

  /**
   * Guideline is a ConstraintLayout helper view, but it is still required: if no view with this id
   * exists, bind fails.
   */
  @NonNull
  public final Guideline effectsRightGuideline;

  /**
   * Not looked up by id; bind assigns the root itself, so this field always refers to the same
   * object as getRoot.
   */
  @NonNull
  public final ConstraintLayout effectsSampleSoundLayout;

  @NonNull
  public final Button effectsSoundSamplePreview;

  @NonNull
  public final TextView effectsTitle;

  private LoadSoundSampleListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView effectsAvatar, @NonNull ProgressBar effectsLoadingSpinner,
      @NonNull Guideline effectsRightGuideline, @NonNull ConstraintLayout effectsSampleSoundLayout,
      @NonNull Button effectsSoundSamplePreview, @NonNull TextView effectsTitle) {
    this.rootView = rootView;
    this.effectsAvatar = effectsAvatar;
    this.effectsLoadingSpinner = effectsLoadingSpinner;
    this.effectsRightGuideline = effectsRightGuideline;
    this.effectsSampleSoundLayout = effectsSampleSoundLayout;
    this.effectsSoundSamplePreview = effectsSoundSamplePreview;
    this.effectsTitle = effectsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadSoundSampleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadSoundSampleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent gives the row layout params matching that container, while attachToParent
    // decides whether it is also added to it.
    View root = inflater.inflate(R.layout.load_sound_sample_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadSoundSampleListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // The id is recorded before every lookup, so a failed lookup reports its own name. For
      // example, a row missing effects_title but with the other four views present throws naming
      // effects_title.
      id = R.id.effects_avatar;
      ImageView effectsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (effectsAvatar == null) {
        break missingId;
      }

      id = R.id.effects_loading_spinner;
      ProgressBar effectsLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (effectsLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.effects_right_guideline;
      Guideline effectsRightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (effectsRightGuideline == null) {
        break missingId;
      }

      // A cast instead of a lookup, so this step never breaks out. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining two lookups run.
      ConstraintLayout effectsSampleSoundLayout = (ConstraintLayout) rootView;

      id = R.id.effects_sound_sample_preview;
      Button effectsSoundSamplePreview = ViewBindings.findChildViewById(rootView, id);
      if (effectsSoundSamplePreview == null) {
        break missingId;
      }

      id = R.id.effects_title;
      TextView effectsTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectsTitle == null) {
        break missingId;
      }

      // The root is cast again for the private field; both casts act on the same object.
      return new LoadSoundSampleListItemBinding((ConstraintLayout) rootView, effectsAvatar,
          effectsLoadingSpinner, effectsRightGuideline, effectsSampleSoundLayout,
          effectsSoundSamplePreview, effectsTitle);
    }
    // The thrown message is the fixed prefix followed by the full resource name from
    // getResourceName for the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
