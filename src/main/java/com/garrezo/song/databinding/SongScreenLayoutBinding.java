/*
 * Binds the song screen layout: a ConstraintLayout root with thirteen typed child views, among
 * them seven buttons, three guidelines, a FrameLayout, a TextView and the app's own SongView.
 * Callers get an instance from inflate, which builds the view tree, or from bind on an existing
 * tree. Either way, bind resolves every child by ID before the private constructor stores the
 * references. A successful instance never holds a null field, and a layout lacking one of these
 * IDs fails at once with an exception naming the missing view.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.song.R;
import com.garrezo.song.SongView;

public final class SongScreenLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed to match the cast bind applies to the view it
   * receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button editButton;

  @NonNull
  public final Button exportBtn;

  @NonNull
  public final Button muteBtn;

  /**
   * Guidelines only position other views, but bind treats them like any other required view, so
   * all three must stay in the layout.
   */
  @NonNull
  public final Guideline playBtnGuideLine;

  @NonNull
  public final Button playSongModeBtn;

  @NonNull
  public final FrameLayout progressOverlay;

  @NonNull
  public final Button recordAudioBtn;

  @NonNull
  public final Button rewindBtn;

  @NonNull
  public final Guideline songControlsGuideLine;

  @NonNull
  public final Button songSettingsBtn;

  /**
   * Typed as the app's SongView; the assignment in bind throws ClassCastException if the view
   * under song_timeLine is some other class.
   */
  @NonNull
  public final SongView songTimeLine;

  @NonNull
  public final Guideline songTimerGuideLine;

  @NonNull
  public final TextView timeLineClock;

  /**
   * Private so every instance comes through bind, after each argument has been found.
   */
  private SongScreenLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button editButton,
      @NonNull Button exportBtn, @NonNull Button muteBtn, @NonNull Guideline playBtnGuideLine,
      @NonNull Button playSongModeBtn, @NonNull FrameLayout progressOverlay,
      @NonNull Button recordAudioBtn, @NonNull Button rewindBtn,
      @NonNull Guideline songControlsGuideLine, @NonNull Button songSettingsBtn,
      @NonNull SongView songTimeLine, @NonNull Guideline songTimerGuideLine,
      @NonNull TextView timeLineClock) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.exportBtn = exportBtn;
    this.muteBtn = muteBtn;
    this.playBtnGuideLine = playBtnGuideLine;
    this.playSongModeBtn = playSongModeBtn;
    this.progressOverlay = progressOverlay;
    this.recordAudioBtn = recordAudioBtn;
    this.rewindBtn = rewindBtn;
    this.songControlsGuideLine = songControlsGuideLine;
    this.songSettingsBtn = songSettingsBtn;
    this.songTimeLine = songTimeLine;
    this.songTimerGuideLine = songTimerGuideLine;
    this.timeLineClock = timeLineClock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout attributes are not resolved
    // against a container; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not parent; parent only
    // supplies the layout parameter type.
    View root = inflater.inflate(R.layout.song_screen_layout, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongScreenLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first missing view; if
    // rewind_btn is missing, id ends as R.id.rewind_btn and the five lookups after it are skipped.
    missingId: {
      id = R.id.edit_button;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.export_btn;
      Button exportBtn = ViewBindings.findChildViewById(rootView, id);
      if (exportBtn == null) {
        break missingId;
      }

      id = R.id.mute_btn;
      Button muteBtn = ViewBindings.findChildViewById(rootView, id);
      if (muteBtn == null) {
        break missingId;
      }

      // The same ID also names a view in the record-track layout; the search covers only the views
      // below this rootView, so the two bindings never pick up each other's guideline.
      id = R.id.play_btn_guideLine;
      Guideline playBtnGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (playBtnGuideLine == null) {
        break missingId;
      }

      id = R.id.play_song_mode_btn;
      Button playSongModeBtn = ViewBindings.findChildViewById(rootView, id);
      if (playSongModeBtn == null) {
        break missingId;
      }

      id = R.id.progress_overlay;
      FrameLayout progressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (progressOverlay == null) {
        break missingId;
      }

      id = R.id.record_audio_btn;
      Button recordAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioBtn == null) {
        break missingId;
      }

      id = R.id.rewind_btn;
      Button rewindBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewindBtn == null) {
        break missingId;
      }

      id = R.id.song_controls_guideLine;
      Guideline songControlsGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (songControlsGuideLine == null) {
        break missingId;
      }

      id = R.id.song_settings_btn;
      Button songSettingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (songSettingsBtn == null) {
        break missingId;
      }

      id = R.id.song_timeLine;
      SongView songTimeLine = ViewBindings.findChildViewById(rootView, id);
      if (songTimeLine == null) {
        break missingId;
      }

      id = R.id.song_timer_guideLine;
      Guideline songTimerGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (songTimerGuideLine == null) {
        break missingId;
      }

      id = R.id.time_line_clock;
      TextView timeLineClock = ViewBindings.findChildViewById(rootView, id);
      if (timeLineClock == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new SongScreenLayoutBinding((ConstraintLayout) rootView, editButton, exportBtn,
          muteBtn, playBtnGuideLine, playSongModeBtn, progressOverlay, recordAudioBtn, rewindBtn,
          songControlsGuideLine, songSettingsBtn, songTimeLine, songTimerGuideLine, timeLineClock);
    }
    // The resource name of the first missing ID goes into the exception message, so no binding
    // with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
