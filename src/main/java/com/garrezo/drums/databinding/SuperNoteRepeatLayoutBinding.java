/*
 * Gives typed access to the views of the note-repeat layout: image buttons, radio buttons and
 * their group, plain buttons, a label and two linear layouts under a ConstraintLayout root. The
 * inflate overloads build the view tree and always hand it to bind, and bind can also be called on
 * a tree inflated elsewhere. bind resolves all thirteen ids in a fixed order and either returns a
 * holder of final references or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.garrezo.drums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.drums.R;

/**
 * Every field is final and is filled only by the private constructor, which only bind calls, so a
 * holder always has all thirteen views.
 */
public final class SuperNoteRepeatLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageButton decrease;

  @NonNull
  public final RadioButton hat;

  @NonNull
  public final ImageButton increase;

  @NonNull
  public final RadioButton kicks;

  /**
   * Here pad1 is a plain Button, not a DrumPadButton, and it is looked up only inside this
   * layout's own tree.
   */
  @NonNull
  public final Button pad1;

  /**
   * Field names are camelCase forms of the layout ids; e.g. pitchVar comes from R.id.pitch_var,
   * while rootNoteLabel keeps the id as written, so search the id form when tracing from the
   * layout file.
   */
  @NonNull
  public final Button pitchVar;

  @NonNull
  public final Button roll;

  @NonNull
  public final TextView rootNoteLabel;

  @NonNull
  public final LinearLayout rootNoteLayout;

  @NonNull
  public final LinearLayout rootNotePicker;

  @NonNull
  public final RadioButton snare;

  @NonNull
  public final RadioGroup soundTypeGroup;

  /**
   * Parameters follow the field order, and the one call in bind must pass them in exactly this
   * order; several share a type (three ImageButtons, three RadioButtons, three Buttons, two
   * LinearLayouts), so a swap among them would still compile.
   */
  private SuperNoteRepeatLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton close, @NonNull ImageButton decrease, @NonNull RadioButton hat,
      @NonNull ImageButton increase, @NonNull RadioButton kicks, @NonNull Button pad1,
      @NonNull Button pitchVar, @NonNull Button roll, @NonNull TextView rootNoteLabel,
      @NonNull LinearLayout rootNoteLayout, @NonNull LinearLayout rootNotePicker,
      @NonNull RadioButton snare, @NonNull RadioGroup soundTypeGroup) {
    this.rootView = rootView;
    this.close = close;
    this.decrease = decrease;
    this.hat = hat;
    this.increase = increase;
    this.kicks = kicks;
    this.pad1 = pad1;
    this.pitchVar = pitchVar;
    this.roll = roll;
    this.rootNoteLabel = rootNoteLabel;
    this.rootNoteLayout = rootNoteLayout;
    this.rootNotePicker = rootNotePicker;
    this.snare = snare;
    this.soundTypeGroup = soundTypeGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SuperNoteRepeatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperNoteRepeatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and attaches by hand below, so bind receives the layout's
    // own root; inflating with attach set to true would return parent instead.
    View root = inflater.inflate(R.layout.super_note_repeat_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must be non-null then, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperNoteRepeatLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    // As before, id is set before each lookup; e.g. if only snare is missing, the eleven earlier
    // lookups succeed, the break leaves id at R.id.snare, and sound_type_group is never looked up.
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.decrease;
      ImageButton decrease = ViewBindings.findChildViewById(rootView, id);
      if (decrease == null) {
        break missingId;
      }

      id = R.id.hat;
      // The radio buttons are looked up one by one from the root, not through soundTypeGroup, so
      // each needs its own id in the layout.
      RadioButton hat = ViewBindings.findChildViewById(rootView, id);
      if (hat == null) {
        break missingId;
      }

      id = R.id.increase;
      ImageButton increase = ViewBindings.findChildViewById(rootView, id);
      if (increase == null) {
        break missingId;
      }

      id = R.id.kicks;
      RadioButton kicks = ViewBindings.findChildViewById(rootView, id);
      if (kicks == null) {
        break missingId;
      }

      id = R.id.pad1;
      Button pad1 = ViewBindings.findChildViewById(rootView, id);
      if (pad1 == null) {
        break missingId;
      }

      id = R.id.pitch_var;
      Button pitchVar = ViewBindings.findChildViewById(rootView, id);
      if (pitchVar == null) {
        break missingId;
      }

      id = R.id.roll;
      Button roll = ViewBindings.findChildViewById(rootView, id);
      if (roll == null) {
        break missingId;
      }

      id = R.id.rootNoteLabel;
      TextView rootNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (rootNoteLabel == null) {
        break missingId;
      }

      id = R.id.root_note_layout;
      LinearLayout rootNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootNoteLayout == null) {
        break missingId;
      }

      id = R.id.root_note_picker;
      LinearLayout rootNotePicker = ViewBindings.findChildViewById(rootView, id);
      if (rootNotePicker == null) {
        break missingId;
      }

      id = R.id.snare;
      RadioButton snare = ViewBindings.findChildViewById(rootView, id);
      if (snare == null) {
        break missingId;
      }

      id = R.id.sound_type_group;
      // The group is checked last, so if a radio button is missing as well, the error names the
      // button rather than the group.
      RadioGroup soundTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (soundTypeGroup == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new SuperNoteRepeatLayoutBinding((ConstraintLayout) rootView, close, decrease, hat,
          increase, kicks, pad1, pitchVar, roll, rootNoteLabel, rootNoteLayout, rootNotePicker,
          snare, soundTypeGroup);
    }
    // Reached only through a break; getResourceName turns the stored id into its full resource
    // name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
