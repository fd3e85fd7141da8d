/*
 * Wraps the record-audio-track layout in one object whose final fields give typed access to
 * sixteen child views plus the ConstraintLayout root. Callers either inflate the layout through
 * one of the two inflate methods or pass an already inflated view to bind. Both paths end in bind,
 * which finds every child by ID before the private constructor stores the references. Construction
 * only happens once every lookup has returned a view, so no field is ever null afterwards. A
 * layout lacking any of the IDs makes bind throw instead. The object holds only references, so its
 * fields are the same view instances that appear on screen.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.song.R;
import com.garrezo.song.WaveFormRecordView;

public final class RecordAudioTrackLayoutScreenBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is typed as ConstraintLayout because bind casts
   * the view it is given to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView audioTrackVolumeLayout;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final Button cutAudioBtn;

  @NonNull
  public final Button deleteAudioBtn;

  @NonNull
  public final Button lyrics;

  @NonNull
  public final SeekBar multiFunctionSeek;

  @NonNull
  public final Button mute;

  @NonNull
  public final Button playBackAudioBtn;

  /**
   * A ConstraintLayout guideline only positions other views and is not drawn, yet bind still
   * requires it, so removing it from the layout breaks binding.
   */
  @NonNull
  public final Guideline playBtnGuideLine;

  @NonNull
  public final ProgressBar playbackProgressSpinner;

  @NonNull
  public final Button punchInRecordAudioBtn;

  @NonNull
  public final Button recordAudioBtn;

  /**
   * The only field whose type comes from the app itself; the assignment in bind throws
   * ClassCastException if the view under record_view is of another class.
   */
  @NonNull
  public final WaveFormRecordView recordView;

  @NonNull
  public final TextView trackLabel;

  @NonNull
  public final TextView trackLabel2;

  @NonNull
  public final ToggleButton tracksBtn;

  /**
   * Private so that instances only come from bind, which has already checked that each argument
   * was found; the arguments follow the field order and are stored without further checks.
   */
  private RecordAudioTrackLayoutScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView audioTrackVolumeLayout,
      @NonNull LinearLayout controlsLayout, @NonNull Button cutAudioBtn,
      @NonNull Button deleteAudioBtn, @NonNull Button lyrics, @NonNull SeekBar multiFunctionSeek,
      @NonNull Button mute, @NonNull Button playBackAudioBtn, @NonNull Guideline playBtnGuideLine,
      @NonNull ProgressBar playbackProgressSpinner, @NonNull Button punchInRecordAudioBtn,
      @NonNull Button recordAudioBtn, @NonNull WaveFormRecordView recordView,
      @NonNull TextView trackLabel, @NonNull TextView trackLabel2, @NonNull ToggleButton tracksBtn) {
    this.rootView = rootView;
    this.audioTrackVolumeLayout = audioTrackVolumeLayout;
    this.controlsLayout = controlsLayout;
    this.cutAudioBtn = cutAudioBtn;
    this.deleteAudioBtn = deleteAudioBtn;
    this.lyrics = lyrics;
    this.multiFunctionSeek = multiFunctionSeek;
    this.mute = mute;
    this.playBackAudioBtn = playBackAudioBtn;
    this.playBtnGuideLine = playBtnGuideLine;
    this.playbackProgressSpinner = playbackProgressSpinner;
    this.punchInRecordAudioBtn = punchInRecordAudioBtn;
    this.recordAudioBtn = recordAudioBtn;
    this.recordView = recordView;
    this.trackLabel = trackLabel;
    this.trackLabel2 = trackLabel2;
    this.tracksBtn = tracksBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not resolved against any
   * container and nothing is attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static RecordAudioTrackLayoutScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordAudioTrackLayoutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the inflater
    // returns the layout's own root rather than parent; parent is still passed so the root's
    // layout parameters are built for that container.
    View root = inflater.inflate(R.layout.record_audio_track_layout_screen, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordAudioTrackLayoutScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id naming exactly the
    // first absent view, and no view after it is searched. For example, if cut_audio_btn is
    // absent, id holds R.id.cut_audio_btn and the remaining thirteen lookups are skipped.
    missingId: {
      id = R.id.audio_track_volume_layout;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // ID, which is what each check below tests.
      HorizontalScrollView audioTrackVolumeLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.delete_audio_btn;
      Button deleteAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAudioBtn == null) {
        break missingId;
      }

      id = R.id.lyrics;
      Button lyrics = ViewBindings.findChildViewById(rootView, id);
      if (lyrics == null) {
        break missingId;
      }

      id = R.id.multi_function_seek;
      SeekBar multiFunctionSeek = ViewBindings.findChildViewById(rootView, id);
      if (multiFunctionSeek == null) {
        break missingId;
      }

      id = R.id.mute;
      Button mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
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

      id = R.id.playback_progress_spinner;
      ProgressBar playbackProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (playbackProgressSpinner == null) {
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

      id = R.id.record_view;
      WaveFormRecordView recordView = ViewBindings.findChildViewById(rootView, id);
      if (recordView == null) {
        break missingId;
      }

      id = R.id.track_label;
      TextView trackLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackLabel == null) {
        break missingId;
      }

      id = R.id.track_label2;
      TextView trackLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (trackLabel2 == null) {
        break missingId;
      }

      id = R.id.tracks_btn;
      ToggleButton tracksBtn = ViewBindings.findChildViewById(rootView, id);
      if (tracksBtn == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new RecordAudioTrackLayoutScreenBinding((ConstraintLayout) rootView,
          audioTrackVolumeLayout, controlsLayout, cutAudioBtn, deleteAudioBtn, lyrics,
          multiFunctionSeek, mute, playBackAudioBtn, playBtnGuideLine, playbackProgressSpinner,
          punchInRecordAudioBtn, recordAudioBtn, recordView, trackLabel, trackLabel2, tracksBtn);
    }
    // Only the failure path gets here; the numeric ID is turned into its resource name so the
    // message identifies the view, and an exception is thrown rather than returning a binding with
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
