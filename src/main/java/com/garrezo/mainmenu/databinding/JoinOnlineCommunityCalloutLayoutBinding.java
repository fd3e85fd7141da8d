/*
 * Gives typed access to join_online_community_callout_layout: an avatar image, a browse button,
 * and a RadioGroup plus three RadioButton views. inflate builds the view tree and passes it to
 * bind. bind resolves all six children by ID before calling the private constructor, so the public
 * fields are never null. It throws on the first ID it cannot find.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mainmenu.R;

public final class JoinOnlineCommunityCalloutLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton artist;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button browse;

  @NonNull
  public final RadioGroup editModeRadioGroup;

  @NonNull
  public final RadioButton musicProducer;

  @NonNull
  public final RadioButton songWriter;

  private JoinOnlineCommunityCalloutLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton artist, @NonNull ImageView avatar, @NonNull Button browse,
      @NonNull RadioGroup editModeRadioGroup, @NonNull RadioButton musicProducer,
      @NonNull RadioButton songWriter) {
    this.rootView = rootView;
    this.artist = artist;
    this.avatar = avatar;
    this.browse = browse;
    this.editModeRadioGroup = editModeRadioGroup;
    this.musicProducer = musicProducer;
    this.songWriter = songWriter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinOnlineCommunityCalloutLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinOnlineCommunityCalloutLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the explicit addView keeps attaching under this method's
    // control and needs a non-null parent.
    View root = inflater.inflate(R.layout.join_online_community_callout_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinOnlineCommunityCalloutLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each check leaves id at the ID being tried, so a break reports the first absent view in this
    // order: artist, avatar, browse, edit_mode_radioGroup, musicProducer, songWriter.
    missingId: {
      id = R.id.artist;
      RadioButton artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.browse;
      Button browse = ViewBindings.findChildViewById(rootView, id);
      if (browse == null) {
        break missingId;
      }

      id = R.id.edit_mode_radioGroup;
      RadioGroup editModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (editModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.musicProducer;
      RadioButton musicProducer = ViewBindings.findChildViewById(rootView, id);
      if (musicProducer == null) {
        break missingId;
      }

      id = R.id.songWriter;
      RadioButton songWriter = ViewBindings.findChildViewById(rootView, id);
      if (songWriter == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A different root type throws ClassCastException here,
      // after all six lookups have succeeded.
      return new JoinOnlineCommunityCalloutLayoutBinding((LinearLayout) rootView, artist, avatar,
          browse, editModeRadioGroup, musicProducer, songWriter);
    }
    // getResourceName converts the int ID to its resource name for the message. The exception is a
    // NullPointerException whichever view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
