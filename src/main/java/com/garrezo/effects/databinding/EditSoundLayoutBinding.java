/*
 * Wraps the edit_sound_layout view tree in typed fields so callers reach its controls without
 * their own lookups. Each inflate overload builds the view tree and then passes it to bind. bind
 * resolves seventeen child views by ID and either returns a binding with every field set or throws
 * on the first one it cannot find. getRoot then hands back the ConstraintLayout at the top of that
 * tree, which is what a caller puts on screen.
 */
package com.garrezo.effects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.effects.DrumSoundSampleEdit;
import com.garrezo.effects.R;

public final class EditSoundLayoutBinding implements ViewBinding {
  /**
   * Holds the same object that bind received; the cast in bind guarantees it is a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout audioTrackVolumeLayout;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final Button cutAudioBtn;

  @NonNull
  public final RadioGroup editModeRadioGroup;

  @NonNull
  public final RadioButton endModeRadioBtn;

  @NonNull
  public final RadioButton lockModeRadioBtn;

  @NonNull
  public final SeekBar multiFunctionSeek;

  @NonNull
  public final Button playBackAudioBtn;

  @NonNull
  public final Guideline playBtnGuideLine;

  @NonNull
  public final Button previewAudioBtn;

  @NonNull
  public final Button punchInRecordAudioBtn;

  @NonNull
  public final Button recordAudioBtn;

  @NonNull
  public final CheckBox reverseCheckbox;

  /**
   * A project-specific view type, so the layout must place a DrumSoundSampleEdit at this ID, or
   * the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final DrumSoundSampleEdit sampleEdit;

  @NonNull
  public final RadioButton startModeRadioBtn;

  @NonNull
  public final TextView trackLabel;

  @NonNull
  public final ToggleButton tracksBtn;

  /**
   * Private, so instances only come out of bind, which passes non-null views for every parameter;
   * that is what backs the NonNull marks on the fields.
   */
  private EditSoundLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout audioTrackVolumeLayout, @NonNull LinearLayout controlsLayout,
      @NonNull Button cutAudioBtn, @NonNull RadioGroup editModeRadioGroup,
      @NonNull RadioButton endModeRadioBtn, @NonNull RadioButton lockModeRadioBtn,
      @NonNull SeekBar multiFunctionSeek, @NonNull Button playBackAudioBtn,
      @NonNull Guideline playBtnGuideLine, @NonNull Button previewAudioBtn,
      @NonNull Button punchInRecordAudioBtn, @NonNull Button recordAudioBtn,
      @NonNull CheckBox reverseCheckbox, @NonNull DrumSoundSampleEdit sampleEdit,
      @NonNull RadioButton startModeRadioBtn, @NonNull TextView trackLabel,
      @NonNull ToggleButton tracksBtn) {
    this.rootView = rootView;
    this.audioTrackVolumeLayout = audioTrackVolumeLayout;
    this.controlsLayout = controlsLayout;
    this.cutAudioBtn = cutAudioBtn;
    this.editModeRadioGroup = editModeRadioGroup;
    this.endModeRadioBtn = endModeRadioBtn;
    this.lockModeRadioBtn = lockModeRadioBtn;
    this.multiFunctionSeek = multiFunctionSeek;
    this.playBackAudioBtn = playBackAudioBtn;
    this.playBtnGuideLine = playBtnGuideLine;
    this.previewAudioBtn = previewAudioBtn;
    this.punchInRecordAudioBtn = punchInRecordAudioBtn;
    this.recordAudioBtn = recordAudioBtn;
    this.reverseCheckbox = reverseCheckbox;
    this.sampleEdit = sampleEdit;
    this.startModeRadioBtn = startModeRadioBtn;
    this.trackLabel = trackLabel;
    this.tracksBtn = tracksBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditSoundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // returned tree is detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditSoundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; bind needs that root to find the children.
    View root = inflater.inflate(R.layout.edit_sound_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so a caller passing true must also pass a non-null parent, or
      // this line throws a NullPointerException.
      parent.addView(root);
    }
    // The view is attached before binding, so a failure in bind still leaves the tree added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static EditSoundLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block and skips the return, landing on the throw below
    // with id still set to the view that was not found.
    missingId: {
      // id is written before each lookup so the error names exactly the first missing view; for
      // example, if controls_layout is absent, the break at that check leaves id equal to
      // R.id.controls_layout.
      id = R.id.audio_track_volume_layout;
      LinearLayout audioTrackVolumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioTrackVolumeLayout == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.cut_audio_btn;
      Button cutAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (cutAudioBtn == null) {
        break missingId;
      }

      id = R.id.edit_mode_radioGroup;
      RadioGroup editModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (editModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.end_mode_radio_btn;
      RadioButton endModeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (endModeRadioBtn == null) {
        break missingId;
      }

      id = R.id.lock_mode_radio_btn;
      RadioButton lockModeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockModeRadioBtn == null) {
        break missingId;
      }

      id = R.id.multi_function_seek;
      SeekBar multiFunctionSeek = ViewBindings.findChildViewById(rootView, id);
      if (multiFunctionSeek == null) {
        break missingId;
      }

      id = R.id.play_back_audio_btn;
      Button playBackAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBackAudioBtn == null) {
        break missingId;
      }

      id = R.id.play_btn_guideLine;
      Guideline playBtnGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (playBtnGuideLine == null) {
        break missingId;
      }

      id = R.id.preview_audio_btn;
      Button previewAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewAudioBtn == null) {
        break missingId;
      }

      id = R.id.punch_in_record_audio_btn;
      Button punchInRecordAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (punchInRecordAudioBtn == null) {
        break missingId;
      }

      id = R.id.record_audio_btn;
      Button recordAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioBtn == null) {
        break missingId;
      }

      id = R.id.reverse_checkbox;
      CheckBox reverseCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reverseCheckbox == null) {
        break missingId;
      }

      // Unlike the other IDs, this one is camel case, so a rename in the layout XML must match
      // this spelling.
      id = R.id.sampleEdit;
      DrumSoundSampleEdit sampleEdit = ViewBindings.findChildViewById(rootView, id);
      if (sampleEdit == null) {
        break missingId;
      }

      id = R.id.start_mode_radio_btn;
      RadioButton startModeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (startModeRadioBtn == null) {
        break missingId;
      }

      id = R.id.track_label;
      TextView trackLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackLabel == null) {
        break missingId;
      }

      // This is the last of the seventeen checks; getting past it means every required view was
      // found.
      id = R.id.tracks_btn;
      ToggleButton tracksBtn = ViewBindings.findChildViewById(rootView, id);
      if (tracksBtn == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a layout whose top element is not a
      // ConstraintLayout ends in a ClassCastException here instead of the missing-view error.
      return new EditSoundLayoutBinding((ConstraintLayout) rootView, audioTrackVolumeLayout,
          controlsLayout, cutAudioBtn, editModeRadioGroup, endModeRadioBtn, lockModeRadioBtn,
          multiFunctionSeek, playBackAudioBtn, playBtnGuideLine, previewAudioBtn,
          punchInRecordAudioBtn, recordAudioBtn, reverseCheckbox, sampleEdit, startModeRadioBtn,
          trackLabel, tracksBtn);
    }
    // Converts the numeric ID into its full resource name, so the message names the view instead
    // of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with a readable message is thrown instead of returning a partly
    // filled binding, so callers never see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
