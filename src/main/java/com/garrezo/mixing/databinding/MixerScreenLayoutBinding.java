/*
 * Binds the views of the mixer screen layout to typed final fields. inflate builds the view tree
 * from the layout resource, may attach it to a parent, and passes the root to bind. bind looks up
 * each required child by id and hands them all to the private constructor. It checks ten channel
 * groups (each a segmented vertical seek bar, a label, a layout container and a mute button) plus
 * one image button, and treats the root itself as a horizontal scroll view. If any id is not
 * found, no binding is made and a NullPointerException names the first missing resource.
 */
package com.garrezo.mixing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mixing.R;
import com.ss.svs.SegmentedVerticalSeekBar;

/**
 * Holds one reference per required view of the mixer layout; every public field is final and
 * assigned once in the constructor, so the object does not change once bind returns.
 */
public final class MixerScreenLayoutBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; getRoot returns it, and controlViewContent holds the same
   * object.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Seek bar of channel 1; each channel N has four fields: the seek bar channelN, its label, its
   * layout container and its mute button.
   */
  @NonNull
  public final SegmentedVerticalSeekBar channel1;

  /**
   * Members are listed in name order, so the channel10 group sits between channel1 and
   * channel1Label; the constructor parameters and the call in bind follow this same order.
   */
  @NonNull
  public final SegmentedVerticalSeekBar channel10;

  @NonNull
  public final TextView channel10Label;

  /**
   * Unlike the other channel views, the containers are looked up under ids of the form
   * channel_N_layout, so a renamed id in the layout must be matched by the id used in bind.
   */
  @NonNull
  public final LinearLayoutCompat channel10Layout;

  @NonNull
  public final ImageButton channel10Mute;

  @NonNull
  public final TextView channel1Label;

  @NonNull
  public final LinearLayoutCompat channel1Layout;

  @NonNull
  public final ImageButton channel1Mute;

  @NonNull
  public final SegmentedVerticalSeekBar channel2;

  @NonNull
  public final TextView channel2Label;

  @NonNull
  public final LinearLayoutCompat channel2Layout;

  @NonNull
  public final ImageButton channel2Mute;

  @NonNull
  public final SegmentedVerticalSeekBar channel3;

  @NonNull
  public final TextView channel3Label;

  @NonNull
  public final LinearLayoutCompat channel3Layout;

  @NonNull
  public final ImageButton channel3Mute;

  @NonNull
  public final SegmentedVerticalSeekBar channel4;

  @NonNull
  public final TextView channel4Label;

  @NonNull
  public final LinearLayoutCompat channel4Layout;

  @NonNull
  public final ImageButton channel4Mute;

  @NonNull
  public final SegmentedVerticalSeekBar channel5;

  @NonNull
  public final TextView channel5Label;

  @NonNull
  public final LinearLayoutCompat channel5Layout;

  @NonNull
  public final ImageButton channel5Mute;

  @NonNull
  public final SegmentedVerticalSeekBar channel6;

  @NonNull
  public final TextView channel6Label;

  @NonNull
  public final LinearLayoutCompat channel6Layout;

  @NonNull
  public final ImageButton channel6Mute;

  @NonNull
  public final SegmentedVerticalSeekBar channel7;

  @NonNull
  public final TextView channel7Label;

  @NonNull
  public final LinearLayoutCompat channel7Layout;

  @NonNull
  public final ImageButton channel7Mute;

  @NonNull
  public final SegmentedVerticalSeekBar channel8;

  @NonNull
  public final TextView channel8Label;

  @NonNull
  public final LinearLayoutCompat channel8Layout;

  @NonNull
  public final ImageButton channel8Mute;

  @NonNull
  public final SegmentedVerticalSeekBar channel9;

  @NonNull
  public final TextView channel9Label;

  @NonNull
  public final LinearLayoutCompat channel9Layout;

  @NonNull
  public final ImageButton channel9Mute;

  /**
   * Set from rootView itself rather than from a child lookup, so it is the same object that
   * getRoot returns; changing its scroll state changes the root's.
   */
  @NonNull
  public final HorizontalScrollView controlViewContent;

  /**
   * Image button looked up last in bind, after the root has been cast.
   */
  @NonNull
  public final ImageButton mixerViewBtn;

  /**
   * Arguments are positional and many share a type, so swapping two SegmentedVerticalSeekBar or
   * ImageButton arguments here or in bind still compiles but wires a field to the wrong channel;
   * the order must match the call at the end of bind.
   */
  private MixerScreenLayoutBinding(@NonNull HorizontalScrollView rootView,
      @NonNull SegmentedVerticalSeekBar channel1, @NonNull SegmentedVerticalSeekBar channel10,
      @NonNull TextView channel10Label, @NonNull LinearLayoutCompat channel10Layout,
      @NonNull ImageButton channel10Mute, @NonNull TextView channel1Label,
      @NonNull LinearLayoutCompat channel1Layout, @NonNull ImageButton channel1Mute,
      @NonNull SegmentedVerticalSeekBar channel2, @NonNull TextView channel2Label,
      @NonNull LinearLayoutCompat channel2Layout, @NonNull ImageButton channel2Mute,
      @NonNull SegmentedVerticalSeekBar channel3, @NonNull TextView channel3Label,
      @NonNull LinearLayoutCompat channel3Layout, @NonNull ImageButton channel3Mute,
      @NonNull SegmentedVerticalSeekBar channel4, @NonNull TextView channel4Label,
      @NonNull LinearLayoutCompat channel4Layout, @NonNull ImageButton channel4Mute,
      @NonNull SegmentedVerticalSeekBar channel5, @NonNull TextView channel5Label,
      @NonNull LinearLayoutCompat channel5Layout, @NonNull ImageButton channel5Mute,
      @NonNull SegmentedVerticalSeekBar channel6, @NonNull TextView channel6Label,
      @NonNull LinearLayoutCompat channel6Layout, @NonNull ImageButton channel6Mute,
      @NonNull SegmentedVerticalSeekBar channel7, @NonNull TextView channel7Label,
      @NonNull LinearLayoutCompat channel7Layout, @NonNull ImageButton channel7Mute,
      @NonNull SegmentedVerticalSeekBar channel8, @NonNull TextView channel8Label,
      @NonNull LinearLayoutCompat channel8Layout, @NonNull ImageButton channel8Mute,
      @NonNull SegmentedVerticalSeekBar channel9, @NonNull TextView channel9Label,
      @NonNull LinearLayoutCompat channel9Layout, @NonNull ImageButton channel9Mute,
      @NonNull HorizontalScrollView controlViewContent, @NonNull ImageButton mixerViewBtn) {
    this.rootView = rootView;
    this.channel1 = channel1;
    this.channel10 = channel10;
    this.channel10Label = channel10Label;
    this.channel10Layout = channel10Layout;
    this.channel10Mute = channel10Mute;
    this.channel1Label = channel1Label;
    this.channel1Layout = channel1Layout;
    this.channel1Mute = channel1Mute;
    this.channel2 = channel2;
    this.channel2Label = channel2Label;
    this.channel2Layout = channel2Layout;
    this.channel2Mute = channel2Mute;
    this.channel3 = channel3;
    this.channel3Label = channel3Label;
    this.channel3Layout = channel3Layout;
    this.channel3Mute = channel3Mute;
    this.channel4 = channel4;
    this.channel4Label = channel4Label;
    this.channel4Layout = channel4Layout;
    this.channel4Mute = channel4Mute;
    this.channel5 = channel5;
    this.channel5Label = channel5Label;
    this.channel5Layout = channel5Layout;
    this.channel5Mute = channel5Mute;
    this.channel6 = channel6;
    this.channel6Label = channel6Label;
    this.channel6Layout = channel6Layout;
    this.channel6Mute = channel6Mute;
    this.channel7 = channel7;
    this.channel7Label = channel7Label;
    this.channel7Layout = channel7Layout;
    this.channel7Mute = channel7Mute;
    this.channel8 = channel8;
    this.channel8Label = channel8Label;
    this.channel8Layout = channel8Layout;
    this.channel8Mute = channel8Mute;
    this.channel9 = channel9;
    this.channel9Label = channel9Label;
    this.channel9Layout = channel9Layout;
    this.channel9Mute = channel9Mute;
    this.controlViewContent = controlViewContent;
    this.mixerViewBtn = mixerViewBtn;
  }

  /**
   * Returns the same view that bind received, typed as a HorizontalScrollView.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container and the view is not attached anywhere; the caller must add getRoot to a view tree
   * itself.
   */
  @NonNull
  public static MixerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always inflating with attach false lets the inflater build layout
    // params suited to parent without adding the view yet. Attaching happens below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.mixer_screen_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated from the mixer layout by any means; every required id must exist
   * beneath it, and rootView must be a HorizontalScrollView or the casts below throw
   * ClassCastException.
   */
  @NonNull
  public static MixerScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for all failed lookups: each break skips the
    // constructor call and falls through to the error code after the block, with id still holding
    // the id that failed.
    missingId: {
      // id is set before each lookup so that, when that lookup returns null, the message names
      // exactly this view. Lookups run in this fixed order and stop at the first missing one. For
      // example, if channel10_label is absent, channel1 and channel10 are found, the third break
      // fires, and the error names channel10_label.
      id = R.id.channel1;
      // findChildViewById searches the views under rootView for the id; a found view of the wrong
      // class throws ClassCastException at this assignment rather than producing null.
      SegmentedVerticalSeekBar channel1 = ViewBindings.findChildViewById(rootView, id);
      if (channel1 == null) {
        break missingId;
      }

      id = R.id.channel10;
      SegmentedVerticalSeekBar channel10 = ViewBindings.findChildViewById(rootView, id);
      if (channel10 == null) {
        break missingId;
      }

      id = R.id.channel10_label;
      TextView channel10Label = ViewBindings.findChildViewById(rootView, id);
      if (channel10Label == null) {
        break missingId;
      }

      id = R.id.channel_10_layout;
      LinearLayoutCompat channel10Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel10Layout == null) {
        break missingId;
      }

      id = R.id.channel10_mute;
      ImageButton channel10Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel10Mute == null) {
        break missingId;
      }

      id = R.id.channel1_label;
      TextView channel1Label = ViewBindings.findChildViewById(rootView, id);
      if (channel1Label == null) {
        break missingId;
      }

      id = R.id.channel_1_layout;
      LinearLayoutCompat channel1Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel1Layout == null) {
        break missingId;
      }

      id = R.id.channel1_mute;
      ImageButton channel1Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel1Mute == null) {
        break missingId;
      }

      id = R.id.channel2;
      SegmentedVerticalSeekBar channel2 = ViewBindings.findChildViewById(rootView, id);
      if (channel2 == null) {
        break missingId;
      }

      id = R.id.channel2_label;
      TextView channel2Label = ViewBindings.findChildViewById(rootView, id);
      if (channel2Label == null) {
        break missingId;
      }

      id = R.id.channel_2_layout;
      LinearLayoutCompat channel2Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel2Layout == null) {
        break missingId;
      }

      id = R.id.channel2_mute;
      ImageButton channel2Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel2Mute == null) {
        break missingId;
      }

      id = R.id.channel3;
      SegmentedVerticalSeekBar channel3 = ViewBindings.findChildViewById(rootView, id);
      if (channel3 == null) {
        break missingId;
      }

      id = R.id.channel3_label;
      TextView channel3Label = ViewBindings.findChildViewById(rootView, id);
      if (channel3Label == null) {
        break missingId;
      }

      id = R.id.channel_3_layout;
      LinearLayoutCompat channel3Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel3Layout == null) {
        break missingId;
      }

      id = R.id.channel3_mute;
      ImageButton channel3Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel3Mute == null) {
        break missingId;
      }

      id = R.id.channel4;
      SegmentedVerticalSeekBar channel4 = ViewBindings.findChildViewById(rootView, id);
      if (channel4 == null) {
        break missingId;
      }

      id = R.id.channel4_label;
      TextView channel4Label = ViewBindings.findChildViewById(rootView, id);
      if (channel4Label == null) {
        break missingId;
      }

      id = R.id.channel_4_layout;
      LinearLayoutCompat channel4Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel4Layout == null) {
        break missingId;
      }

      id = R.id.channel4_mute;
      ImageButton channel4Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel4Mute == null) {
        break missingId;
      }

      id = R.id.channel5;
      SegmentedVerticalSeekBar channel5 = ViewBindings.findChildViewById(rootView, id);
      if (channel5 == null) {
        break missingId;
      }

      id = R.id.channel5_label;
      TextView channel5Label = ViewBindings.findChildViewById(rootView, id);
      if (channel5Label == null) {
        break missingId;
      }

      id = R.id.channel_5_layout;
      LinearLayoutCompat channel5Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel5Layout == null) {
        break missingId;
      }

      id = R.id.channel5_mute;
      ImageButton channel5Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel5Mute == null) {
        break missingId;
      }

      id = R.id.channel6;
      SegmentedVerticalSeekBar channel6 = ViewBindings.findChildViewById(rootView, id);
      if (channel6 == null) {
        break missingId;
      }

      id = R.id.channel6_label;
      TextView channel6Label = ViewBindings.findChildViewById(rootView, id);
      if (channel6Label == null) {
        break missingId;
      }

      id = R.id.channel_6_layout;
      LinearLayoutCompat channel6Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel6Layout == null) {
        break missingId;
      }

      id = R.id.channel6_mute;
      ImageButton channel6Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel6Mute == null) {
        break missingId;
      }

      id = R.id.channel7;
      SegmentedVerticalSeekBar channel7 = ViewBindings.findChildViewById(rootView, id);
      if (channel7 == null) {
        break missingId;
      }

      id = R.id.channel7_label;
      TextView channel7Label = ViewBindings.findChildViewById(rootView, id);
      if (channel7Label == null) {
        break missingId;
      }

      id = R.id.channel_7_layout;
      LinearLayoutCompat channel7Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel7Layout == null) {
        break missingId;
      }

      id = R.id.channel7_mute;
      ImageButton channel7Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel7Mute == null) {
        break missingId;
      }

      id = R.id.channel8;
      SegmentedVerticalSeekBar channel8 = ViewBindings.findChildViewById(rootView, id);
      if (channel8 == null) {
        break missingId;
      }

      id = R.id.channel8_label;
      TextView channel8Label = ViewBindings.findChildViewById(rootView, id);
      if (channel8Label == null) {
        break missingId;
      }

      id = R.id.channel_8_layout;
      LinearLayoutCompat channel8Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel8Layout == null) {
        break missingId;
      }

      id = R.id.channel8_mute;
      ImageButton channel8Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel8Mute == null) {
        break missingId;
      }

      id = R.id.channel9;
      SegmentedVerticalSeekBar channel9 = ViewBindings.findChildViewById(rootView, id);
      if (channel9 == null) {
        break missingId;
      }

      id = R.id.channel9_label;
      TextView channel9Label = ViewBindings.findChildViewById(rootView, id);
      if (channel9Label == null) {
        break missingId;
      }

      id = R.id.channel_9_layout;
      LinearLayoutCompat channel9Layout = ViewBindings.findChildViewById(rootView, id);
      if (channel9Layout == null) {
        break missingId;
      }

      id = R.id.channel9_mute;
      ImageButton channel9Mute = ViewBindings.findChildViewById(rootView, id);
      if (channel9Mute == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so this field always equals the first constructor
      // argument and can never be reported missing.
      HorizontalScrollView controlViewContent = (HorizontalScrollView) rootView;

      id = R.id.mixer_view_btn;
      ImageButton mixerViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (mixerViewBtn == null) {
        break missingId;
      }

      // Reached only when all 41 lookups succeeded, so every non-null field gets a view.
      return new MixerScreenLayoutBinding((HorizontalScrollView) rootView, channel1, channel10,
          channel10Label, channel10Layout, channel10Mute, channel1Label, channel1Layout,
          channel1Mute, channel2, channel2Label, channel2Layout, channel2Mute, channel3,
          channel3Label, channel3Layout, channel3Mute, channel4, channel4Label, channel4Layout,
          channel4Mute, channel5, channel5Label, channel5Layout, channel5Mute, channel6,
          channel6Label, channel6Layout, channel6Mute, channel7, channel7Label, channel7Layout,
          channel7Mute, channel8, channel8Label, channel8Layout, channel8Mute, channel9,
          channel9Label, channel9Layout, channel9Mute, controlViewContent, mixerViewBtn);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // runs only on failure, so a successful bind does no resource name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers need no try
    // block, but a layout lacking any required id fails here at bind time rather than later at
    // first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
