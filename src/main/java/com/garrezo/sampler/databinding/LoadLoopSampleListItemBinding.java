/*
 * Binds load_loop_sample_list_item, whose LinearLayout root holds an avatar ImageView, a
 * ConstraintLayout, a title TextView and a Guideline. bind looks the four children up in a fixed
 * order and returns a binding only when all of them are present; otherwise it throws, naming the
 * first one missing.
 */
package com.garrezo.sampler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.sampler.R;

public final class LoadLoopSampleListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView loopAvatar;

  public final ConstraintLayout loopSampleSoundLayout;

  public final TextView loopSampleTitle;

  public final Guideline rightGuideLine;

  private LoadLoopSampleListItemBinding(LinearLayout rootView,
      ImageView loopAvatar, ConstraintLayout loopSampleSoundLayout,
      TextView loopSampleTitle, Guideline rightGuideLine) {
    this.rootView = rootView;
    this.loopAvatar = loopAvatar;
    this.loopSampleSoundLayout = loopSampleSoundLayout;
    this.loopSampleTitle = loopSampleTitle;
    this.rightGuideLine = rightGuideLine;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoadLoopSampleListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadLoopSampleListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is still passed to inflate with attachToRoot false so that its layout params
    // shape the root before the optional addView.
    View root = inflater.inflate(R.layout.load_loop_sample_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadLoopSampleListItemBinding bind(View rootView) {
    // id is reassigned before each lookup, so at any break it holds the id of the view just found
    // to be null.
    int id;
    missingId: {
      id = R.id.loop_avatar;
      ImageView loopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (loopAvatar == null) {
        break missingId;
      }

      id = R.id.loop_sample_sound_layout;
      ConstraintLayout loopSampleSoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (loopSampleSoundLayout == null) {
        break missingId;
      }

      id = R.id.loop_sample_title;
      TextView loopSampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (loopSampleTitle == null) {
        break missingId;
      }

      // Example: if loop_avatar, loop_sample_sound_layout and loop_sample_title are found but
      // right_guideLine is not, the block exits here and the message names right_guideLine.
      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root must itself be a LinearLayout for
      // the cast to work.
      return new LoadLoopSampleListItemBinding((LinearLayout) rootView, loopAvatar,
          loopSampleSoundLayout, loopSampleTitle, rightGuideLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
