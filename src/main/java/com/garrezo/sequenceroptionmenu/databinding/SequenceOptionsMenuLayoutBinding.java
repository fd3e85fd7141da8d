/*
 * Wraps the inflated options-menu layout, holding its root ConstraintLayout and twenty-five child
 * views as public final fields. The children include text fields with TextInputLayout wrappers,
 * buttons, check boxes, radio buttons, a FilterButtonGroup, a RecyclerView, a progress bar, a
 * scrolling tag area and a divider. Both inflate methods end in bind, which looks up every child
 * by id and builds the binding only once all of them are present. If even one child is absent,
 * bind throws naming the first absent id.
 */
package com.garrezo.sequenceroptionmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.garrezo.design.FilterButtonGroup;
import com.garrezo.sequenceroptionmenu.R;

public final class SequenceOptionsMenuLayoutBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once by the constructor and is non-null, because bind
   * constructs only after each lookup has succeeded.
   */
  public final FrameLayout adminLayout;

  public final EditText bar;

  public final Button deletePreset;

  public final TextInputLayout emailError;

  public final EditText genre;

  public final RadioButton hats;

  public final TextView headLine;

  public final CheckBox isDrumKitPreview;

  public final RadioButton kicks;

  public final TextInputLayout nameError;

  public final TextInputLayout passError;

  public final FilterButtonGroup presetCategoryRadioGroup;

  public final FrameLayout progressBarHolder;

  public final ProgressBar progressSpinner;

  public final RadioButton recentlyUnlocked;

  public final RecyclerView recyclerView;

  public final Button save;

  public final RadioButton snares;

  public final RadioButton subs;

  public final CheckBox syncCheckbox;

  public final HorizontalScrollView tagFilter;

  public final LinearLayout tagTable;

  public final EditText tempo;

  public final EditText title;

  /**
   * Declared as plain View, so any view type under this id satisfies the lookup without a cast
   * failure.
   */
  public final View topDivider;

  /**
   * Private, and its argument order follows the field order. Many parameters share a type, such as
   * the five RadioButtons and four EditTexts, so swapping two of them would still compile but bind
   * the wrong views.
   */
  private SequenceOptionsMenuLayoutBinding(ConstraintLayout rootView,
      FrameLayout adminLayout, EditText bar, Button deletePreset,
      TextInputLayout emailError, EditText genre, RadioButton hats,
      TextView headLine, CheckBox isDrumKitPreview, RadioButton kicks,
      TextInputLayout nameError, TextInputLayout passError,
      FilterButtonGroup presetCategoryRadioGroup, FrameLayout progressBarHolder,
      ProgressBar progressSpinner, RadioButton recentlyUnlocked,
      RecyclerView recyclerView, Button save, RadioButton snares,
      RadioButton subs, CheckBox syncCheckbox,
      HorizontalScrollView tagFilter, LinearLayout tagTable,
      EditText tempo, EditText title, View topDivider) {
    this.rootView = rootView;
    this.adminLayout = adminLayout;
    this.bar = bar;
    this.deletePreset = deletePreset;
    this.emailError = emailError;
    this.genre = genre;
    this.hats = hats;
    this.headLine = headLine;
    this.isDrumKitPreview = isDrumKitPreview;
    this.kicks = kicks;
    this.nameError = nameError;
    this.passError = passError;
    this.presetCategoryRadioGroup = presetCategoryRadioGroup;
    this.progressBarHolder = progressBarHolder;
    this.progressSpinner = progressSpinner;
    this.recentlyUnlocked = recentlyUnlocked;
    this.recyclerView = recyclerView;
    this.save = save;
    this.snares = snares;
    this.subs = subs;
    this.syncCheckbox = syncCheckbox;
    this.tagFilter = tagFilter;
    this.tagTable = tagTable;
    this.tempo = tempo;
    this.title = title;
    this.topDivider = topDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SequenceOptionsMenuLayoutBinding inflate(LayoutInflater inflater) {
    // Inflates detached from any parent, so the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  public static SequenceOptionsMenuLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing attachToRoot false lets the parent supply layout params, yet
    // inflate still returns the inflated root; attaching is done separately below. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.sequence_options_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the root's children and their subtrees, not the root
   * itself, and returns null when nothing matches.
   */
  public static SequenceOptionsMenuLayoutBinding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of field name, from adminLayout to topDivider. The first
    // one that fails breaks out with id still holding its own id, so only that first absent view
    // is reported.
    missingId: {
      id = R.id.admin_layout;
      FrameLayout adminLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminLayout == null) {
        break missingId;
      }

      id = R.id.bar;
      EditText bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.delete_preset;
      Button deletePreset = ViewBindings.findChildViewById(rootView, id);
      if (deletePreset == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextInputLayout emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.genre;
      EditText genre = ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = R.id.hats;
      RadioButton hats = ViewBindings.findChildViewById(rootView, id);
      if (hats == null) {
        break missingId;
      }

      id = R.id.head_line;
      TextView headLine = ViewBindings.findChildViewById(rootView, id);
      if (headLine == null) {
        break missingId;
      }

      id = R.id.isDrumKitPreview;
      CheckBox isDrumKitPreview = ViewBindings.findChildViewById(rootView, id);
      if (isDrumKitPreview == null) {
        break missingId;
      }

      id = R.id.kicks;
      RadioButton kicks = ViewBindings.findChildViewById(rootView, id);
      if (kicks == null) {
        break missingId;
      }

      id = R.id.nameError;
      TextInputLayout nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.passError;
      TextInputLayout passError = ViewBindings.findChildViewById(rootView, id);
      if (passError == null) {
        break missingId;
      }

      id = R.id.preset_category_radio_group;
      FilterButtonGroup presetCategoryRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (presetCategoryRadioGroup == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      FrameLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.progress_spinner;
      ProgressBar progressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (progressSpinner == null) {
        break missingId;
      }

      id = R.id.recently_unlocked;
      RadioButton recentlyUnlocked = ViewBindings.findChildViewById(rootView, id);
      if (recentlyUnlocked == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The found view is cast to the declared type on assignment. An id pointing at a view of
      // another class therefore fails here with ClassCastException rather than returning null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.snares;
      RadioButton snares = ViewBindings.findChildViewById(rootView, id);
      if (snares == null) {
        break missingId;
      }

      id = R.id.subs;
      RadioButton subs = ViewBindings.findChildViewById(rootView, id);
      if (subs == null) {
        break missingId;
      }

      id = R.id.sync_checkbox;
      CheckBox syncCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (syncCheckbox == null) {
        break missingId;
      }

      id = R.id.tag_filter;
      HorizontalScrollView tagFilter = ViewBindings.findChildViewById(rootView, id);
      if (tagFilter == null) {
        break missingId;
      }

      id = R.id.tag_table;
      LinearLayout tagTable = ViewBindings.findChildViewById(rootView, id);
      if (tagTable == null) {
        break missingId;
      }

      id = R.id.tempo;
      EditText tempo = ViewBindings.findChildViewById(rootView, id);
      if (tempo == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeeded; the root must itself be a
      // ConstraintLayout for this cast to pass.
      return new SequenceOptionsMenuLayoutBinding((ConstraintLayout) rootView, adminLayout, bar,
          deletePreset, emailError, genre, hats, headLine, isDrumKitPreview, kicks, nameError,
          passError, presetCategoryRadioGroup, progressBarHolder, progressSpinner, recentlyUnlocked,
          recyclerView, save, snares, subs, syncCheckbox, tagFilter, tagTable, tempo, title,
          topDivider);
    }
    // Resolves the failed id to its package:type/entry name, for example one ending in
    // id/tag_filter if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
