/*
 * Binds the activity_note_repeat_dialog layout: a ScrollView root holding nine radio buttons, a
 * ToggleButtonGroupTableLayout and two LinearLayouts, twelve children in all. inflate creates the
 * tree detached, optionally adds it to a parent, then passes it to bind. bind resolves each child
 * by id and returns a binding only if all twelve exist. Any absent child ends bind with a
 * NullPointerException carrying that child's resource name.
 */
package com.garrezo.blacksquare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.blacksquare.R;
import com.garrezo.blacksquare.views.ToggleButtonGroupTableLayout;

public final class ActivityNoteRepeatDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton dottedNote;

  @NonNull
  public final RadioButton eightNote;

  @NonNull
  public final RadioButton eightTripletNote;

  @NonNull
  public final RadioButton fourTripletNote;

  @NonNull
  public final RadioButton fourthNote;

  /**
   * Held only as a reference; bind sets no listeners and no checked state on it or on the buttons,
   * so any selection behaviour must be set up after bind.
   */
  @NonNull
  public final ToggleButtonGroupTableLayout noteRepeatRadioGroup;

  @NonNull
  public final LinearLayout projectTempoHeader;

  @NonNull
  public final RadioButton sixteenTripletNote;

  @NonNull
  public final RadioButton sixtenthNote;

  @NonNull
  public final RadioButton sixtyFourNote;

  @NonNull
  public final LinearLayout tempoMenu;

  @NonNull
  public final RadioButton thirtyTwoNote;

  /**
   * Private constructor; bind is the only path to it, and it supplies a found view for each of the
   * twelve children.
   */
  private ActivityNoteRepeatDialogBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton dottedNote, @NonNull RadioButton eightNote,
      @NonNull RadioButton eightTripletNote, @NonNull RadioButton fourTripletNote,
      @NonNull RadioButton fourthNote, @NonNull ToggleButtonGroupTableLayout noteRepeatRadioGroup,
      @NonNull LinearLayout projectTempoHeader, @NonNull RadioButton sixteenTripletNote,
      @NonNull RadioButton sixtenthNote, @NonNull RadioButton sixtyFourNote,
      @NonNull LinearLayout tempoMenu, @NonNull RadioButton thirtyTwoNote) {
    this.rootView = rootView;
    this.dottedNote = dottedNote;
    this.eightNote = eightNote;
    this.eightTripletNote = eightTripletNote;
    this.fourTripletNote = fourTripletNote;
    this.fourthNote = fourthNote;
    this.noteRepeatRadioGroup = noteRepeatRadioGroup;
    this.projectTempoHeader = projectTempoHeader;
    this.sixteenTripletNote = sixteenTripletNote;
    this.sixtenthNote = sixtenthNote;
    this.sixtyFourNote = sixtyFourNote;
    this.tempoMenu = tempoMenu;
    this.thirtyTwoNote = thirtyTwoNote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoteRepeatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteRepeatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout's own root; with true the
    // inflater would return the parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_note_repeat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteRepeatDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    // id is set before every lookup so that a break leaves it on the failing view. For example, if
    // tempo_menu is missing, ten children are found first, then id is R.id.tempo_menu when the
    // block exits.
    missingId: {
      id = R.id.dotted_note;
      RadioButton dottedNote = ViewBindings.findChildViewById(rootView, id);
      if (dottedNote == null) {
        break missingId;
      }

      id = R.id.eight_note;
      RadioButton eightNote = ViewBindings.findChildViewById(rootView, id);
      if (eightNote == null) {
        break missingId;
      }

      id = R.id.eight_triplet_note;
      RadioButton eightTripletNote = ViewBindings.findChildViewById(rootView, id);
      if (eightTripletNote == null) {
        break missingId;
      }

      id = R.id.four_triplet_note;
      RadioButton fourTripletNote = ViewBindings.findChildViewById(rootView, id);
      if (fourTripletNote == null) {
        break missingId;
      }

      id = R.id.fourth_note;
      RadioButton fourthNote = ViewBindings.findChildViewById(rootView, id);
      if (fourthNote == null) {
        break missingId;
      }

      id = R.id.note_repeat_radio_group;
      // Lookups search all descendants of the root, so buttons placed inside this group are found
      // regardless of the order in which they are looked up.
      ToggleButtonGroupTableLayout noteRepeatRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (noteRepeatRadioGroup == null) {
        break missingId;
      }

      id = R.id.project_tempo_header;
      LinearLayout projectTempoHeader = ViewBindings.findChildViewById(rootView, id);
      if (projectTempoHeader == null) {
        break missingId;
      }

      id = R.id.sixteen_triplet_note;
      RadioButton sixteenTripletNote = ViewBindings.findChildViewById(rootView, id);
      if (sixteenTripletNote == null) {
        break missingId;
      }

      id = R.id.sixtenth_note;
      RadioButton sixtenthNote = ViewBindings.findChildViewById(rootView, id);
      if (sixtenthNote == null) {
        break missingId;
      }

      id = R.id.sixty_four_note;
      RadioButton sixtyFourNote = ViewBindings.findChildViewById(rootView, id);
      if (sixtyFourNote == null) {
        break missingId;
      }

      id = R.id.tempo_menu;
      LinearLayout tempoMenu = ViewBindings.findChildViewById(rootView, id);
      if (tempoMenu == null) {
        break missingId;
      }

      id = R.id.thirty_two_note;
      RadioButton thirtyTwoNote = ViewBindings.findChildViewById(rootView, id);
      if (thirtyTwoNote == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeed. The root cast requires a ScrollView at the top
      // of the layout; otherwise ClassCastException is thrown here.
      return new ActivityNoteRepeatDialogBinding((ScrollView) rootView, dottedNote, eightNote,
          eightTripletNote, fourTripletNote, fourthNote, noteRepeatRadioGroup, projectTempoHeader,
          sixteenTripletNote, sixtenthNote, sixtyFourNote, tempoMenu, thirtyTwoNote);
    }
    // id still holds the failing lookup's value, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null so the @NonNull return holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
