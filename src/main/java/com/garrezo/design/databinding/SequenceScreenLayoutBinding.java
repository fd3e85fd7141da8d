/*
 * Binds the views of the sequence screen layout to typed fields, so callers reach each button,
 * scroll view, seek bar and the piano roll without their own id lookups. Either inflate method
 * builds the view tree from R.layout.sequence_screen_layout and hands its root to bind. bind looks
 * up twenty child views by id and stops at the first one that is absent, throwing an exception
 * that names its id. When all twenty are found, bind passes them with the root to the private
 * constructor. All fields are final, so a binding keeps the views found at bind time for its whole
 * life.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.R;

import views.PianoRollView;

public final class SequenceScreenLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the given root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button clrBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button duplicateBtn;

  @NonNull
  public final Button editBtn;

  @NonNull
  public final Button extendBtn;

  @NonNull
  public final Button generateNoteBtn;

  @NonNull
  public final Button generatePatternBtn;

  @NonNull
  public final ImageButton gridSnapBtn;

  @NonNull
  public final Button menuBtn;

  @NonNull
  public final HorizontalScrollView pianoRollHorizontalScrollView;

  @NonNull
  public final ScrollView pianoRollScrollView;

  @NonNull
  public final PianoRollView pianoRollView;

  @NonNull
  public final Button quantizeBtn;

  @NonNull
  public final ImageButton randomSequenceBtn;

  @NonNull
  public final ImageButton selectionToolBtn;

  /**
   * A Guideline is an invisible ConstraintLayout helper used to position other views, so this
   * field is for reading or moving that anchor, not for user input.
   */
  @NonNull
  public final Guideline sequenceControlsGuideLine;

  @NonNull
  public final Button snapBtn;

  @NonNull
  public final ConstraintLayout topButtonOptionsLayout;

  @NonNull
  public final ImageButton zoomOutBtn;

  @NonNull
  public final SeekBar zoomSeek;

  /**
   * Only bind calls this, passing the views in the same order as the parameters. Many parameters
   * share the type Button or ImageButton, so swapping two of them would still compile but bind
   * each field to the wrong view.
   */
  private SequenceScreenLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button clrBtn,
      @NonNull Button deleteBtn, @NonNull Button duplicateBtn, @NonNull Button editBtn,
      @NonNull Button extendBtn, @NonNull Button generateNoteBtn,
      @NonNull Button generatePatternBtn, @NonNull ImageButton gridSnapBtn, @NonNull Button menuBtn,
      @NonNull HorizontalScrollView pianoRollHorizontalScrollView,
      @NonNull ScrollView pianoRollScrollView, @NonNull PianoRollView pianoRollView,
      @NonNull Button quantizeBtn, @NonNull ImageButton randomSequenceBtn,
      @NonNull ImageButton selectionToolBtn, @NonNull Guideline sequenceControlsGuideLine,
      @NonNull Button snapBtn, @NonNull ConstraintLayout topButtonOptionsLayout,
      @NonNull ImageButton zoomOutBtn, @NonNull SeekBar zoomSeek) {
    this.rootView = rootView;
    this.clrBtn = clrBtn;
    this.deleteBtn = deleteBtn;
    this.duplicateBtn = duplicateBtn;
    this.editBtn = editBtn;
    this.extendBtn = extendBtn;
    this.generateNoteBtn = generateNoteBtn;
    this.generatePatternBtn = generatePatternBtn;
    this.gridSnapBtn = gridSnapBtn;
    this.menuBtn = menuBtn;
    this.pianoRollHorizontalScrollView = pianoRollHorizontalScrollView;
    this.pianoRollScrollView = pianoRollScrollView;
    this.pianoRollView = pianoRollView;
    this.quantizeBtn = quantizeBtn;
    this.randomSequenceBtn = randomSequenceBtn;
    this.selectionToolBtn = selectionToolBtn;
    this.sequenceControlsGuideLine = sequenceControlsGuideLine;
    this.snapBtn = snapBtn;
    this.topButtonOptionsLayout = topButtonOptionsLayout;
    this.zoomOutBtn = zoomOutBtn;
    this.zoomSeek = zoomSeek;
  }

  /**
   * Returns the same ConstraintLayout passed to bind, which is the top of the inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SequenceScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater gets no layout params from a parent, and the root stays
    // unattached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SequenceScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so that the inflater returns the layout's own root
    // rather than the parent; a non-null parent still lets it build matching layout params.
    // Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.sequence_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only once the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static SequenceScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name below.
    int id;
    // Any missing view breaks out of this block to the throw below; if every lookup succeeds, the
    // return inside the block means the throw is never reached.
    missingId: {
      id = R.id.clr_btn;
      // findChildViewById searches below rootView for a view with this id and returns null if none
      // exists; the result is cast to the declared type, so a view of another class here would
      // fail with a ClassCastException.
      Button clrBtn = ViewBindings.findChildViewById(rootView, id);
      if (clrBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.duplicate_btn;
      Button duplicateBtn = ViewBindings.findChildViewById(rootView, id);
      if (duplicateBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      Button editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.extend_btn;
      Button extendBtn = ViewBindings.findChildViewById(rootView, id);
      if (extendBtn == null) {
        break missingId;
      }

      id = R.id.generate_note_btn;
      Button generateNoteBtn = ViewBindings.findChildViewById(rootView, id);
      if (generateNoteBtn == null) {
        break missingId;
      }

      id = R.id.generate_pattern_btn;
      Button generatePatternBtn = ViewBindings.findChildViewById(rootView, id);
      if (generatePatternBtn == null) {
        break missingId;
      }

      id = R.id.grid_snap_btn;
      ImageButton gridSnapBtn = ViewBindings.findChildViewById(rootView, id);
      if (gridSnapBtn == null) {
        break missingId;
      }

      id = R.id.menu_btn;
      Button menuBtn = ViewBindings.findChildViewById(rootView, id);
      if (menuBtn == null) {
        break missingId;
      }

      id = R.id.piano_roll_horizontal_scroll_view;
      HorizontalScrollView pianoRollHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pianoRollHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.piano_roll_scroll_view;
      ScrollView pianoRollScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pianoRollScrollView == null) {
        break missingId;
      }

      id = R.id.piano_roll_view;
      PianoRollView pianoRollView = ViewBindings.findChildViewById(rootView, id);
      if (pianoRollView == null) {
        break missingId;
      }

      id = R.id.quantize_btn;
      Button quantizeBtn = ViewBindings.findChildViewById(rootView, id);
      if (quantizeBtn == null) {
        break missingId;
      }

      id = R.id.random_sequence_btn;
      ImageButton randomSequenceBtn = ViewBindings.findChildViewById(rootView, id);
      if (randomSequenceBtn == null) {
        break missingId;
      }

      id = R.id.selection_tool_btn;
      ImageButton selectionToolBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectionToolBtn == null) {
        break missingId;
      }

      id = R.id.sequence_controls_guideLine;
      Guideline sequenceControlsGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (sequenceControlsGuideLine == null) {
        break missingId;
      }

      id = R.id.snap_btn;
      Button snapBtn = ViewBindings.findChildViewById(rootView, id);
      if (snapBtn == null) {
        break missingId;
      }

      id = R.id.top_button_options_layout;
      ConstraintLayout topButtonOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (topButtonOptionsLayout == null) {
        break missingId;
      }

      // Lookups run in the same fixed order as the fields, so when several views are missing, only
      // the first in that order, such as clr_btn before zoom_seek, is reported.
      id = R.id.zoom_out_btn;
      ImageButton zoomOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      id = R.id.zoom_seek;
      SeekBar zoomSeek = ViewBindings.findChildViewById(rootView, id);
      if (zoomSeek == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type fails this cast even when
      // every child was found.
      return new SequenceScreenLayoutBinding((ConstraintLayout) rootView, clrBtn, deleteBtn,
          duplicateBtn, editBtn, extendBtn, generateNoteBtn, generatePatternBtn, gridSnapBtn,
          menuBtn, pianoRollHorizontalScrollView, pianoRollScrollView, pianoRollView, quantizeBtn,
          randomSequenceBtn, selectionToolBtn, sequenceControlsGuideLine, snapBtn,
          topButtonOptionsLayout, zoomOutBtn, zoomSeek);
    }
    // At this point id still holds the lookup that failed. getResourceName turns it into the
    // package:type/entry form, for example "com.garrezo.design:id/zoom_seek" when only the seek
    // bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
