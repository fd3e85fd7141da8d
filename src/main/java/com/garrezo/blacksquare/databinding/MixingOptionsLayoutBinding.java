/*
 * Binds the mixing_options_layout tree, rooted in a ConstraintLayout, to typed references: eight
 * radio buttons, a toggle group, a headline, a RecyclerView, a progress spinner, a horizontal
 * scroll area holding a LinearLayout, and a divider. Both inflate overloads create the tree and
 * hand it to bind. Only bind builds an instance, and only after it has found all fifteen required
 * children; otherwise it throws. No method here changes any view's state; the class only holds
 * references for other code to use.
 */
package com.garrezo.blacksquare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.blacksquare.R;
import com.garrezo.blacksquare.views.ToggleButtonGroupTableLayout;

/**
 * Every field is final and set once in the private constructor, and bind is the only caller of
 * that constructor.
 */
public final class MixingOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton builds;

  @NonNull
  public final RadioButton claps;

  @NonNull
  public final RadioButton fills;

  @NonNull
  public final ToggleButtonGroupTableLayout filterGenreRadioGroup;

  @NonNull
  public final RadioButton hats;

  @NonNull
  public final TextView headLine;

  @NonNull
  public final RadioButton kicks;

  @NonNull
  public final RadioButton percussion;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioButton snares;

  @NonNull
  public final ProgressBar storeProgressSpinner;

  @NonNull
  public final RadioButton subs;

  @NonNull
  public final HorizontalScrollView tagFilter;

  @NonNull
  public final LinearLayout tagTable;

  /**
   * Typed as plain View, so a view of any class carrying the top_divider id satisfies the lookup.
   */
  @NonNull
  public final View topDivider;

  /**
   * Eight parameters share the RadioButton type, so the argument order in bind must match this
   * list exactly. A swap would still compile and would attach a field to the wrong button.
   */
  private MixingOptionsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton builds, @NonNull RadioButton claps, @NonNull RadioButton fills,
      @NonNull ToggleButtonGroupTableLayout filterGenreRadioGroup, @NonNull RadioButton hats,
      @NonNull TextView headLine, @NonNull RadioButton kicks, @NonNull RadioButton percussion,
      @NonNull RecyclerView recyclerView, @NonNull RadioButton snares,
      @NonNull ProgressBar storeProgressSpinner, @NonNull RadioButton subs,
      @NonNull HorizontalScrollView tagFilter, @NonNull LinearLayout tagTable,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.builds = builds;
    this.claps = claps;
    this.fills = fills;
    this.filterGenreRadioGroup = filterGenreRadioGroup;
    this.hats = hats;
    this.headLine = headLine;
    this.kicks = kicks;
    this.percussion = percussion;
    this.recyclerView = recyclerView;
    this.snares = snares;
    this.storeProgressSpinner = storeProgressSpinner;
    this.subs = subs;
    this.tagFilter = tagFilter;
    this.tagTable = tagTable;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixingOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixingOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind then casts and
    // searches. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.mixing_options_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixingOptionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id naming the missing view, so only the
    // first absent id in this text order gets reported.
    missingId: {
      id = R.id.builds;
      RadioButton builds = ViewBindings.findChildViewById(rootView, id);
      if (builds == null) {
        break missingId;
      }

      id = R.id.claps;
      RadioButton claps = ViewBindings.findChildViewById(rootView, id);
      if (claps == null) {
        break missingId;
      }

      id = R.id.fills;
      RadioButton fills = ViewBindings.findChildViewById(rootView, id);
      if (fills == null) {
        break missingId;
      }

      id = R.id.filter_genre_radio_group;
      // findChildViewById is generic, so if a view with this id exists but is not a
      // ToggleButtonGroupTableLayout, the assignment throws ClassCastException instead of taking
      // the missing-id path.
      ToggleButtonGroupTableLayout filterGenreRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGenreRadioGroup == null) {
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

      id = R.id.kicks;
      RadioButton kicks = ViewBindings.findChildViewById(rootView, id);
      if (kicks == null) {
        break missingId;
      }

      id = R.id.percussion;
      RadioButton percussion = ViewBindings.findChildViewById(rootView, id);
      if (percussion == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snares;
      RadioButton snares = ViewBindings.findChildViewById(rootView, id);
      if (snares == null) {
        break missingId;
      }

      id = R.id.store_progress_spinner;
      ProgressBar storeProgressSpinner = ViewBindings.findChildViewById(rootView, id);
      if (storeProgressSpinner == null) {
        break missingId;
      }

      id = R.id.subs;
      RadioButton subs = ViewBindings.findChildViewById(rootView, id);
      if (subs == null) {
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

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout, even when
      // every child was found.
      return new MixingOptionsLayoutBinding((ConstraintLayout) rootView, builds, claps, fills,
          filterGenreRadioGroup, hats, headLine, kicks, percussion, recyclerView, snares,
          storeProgressSpinner, subs, tagFilter, tagTable, topDivider);
    }
    // getResourceName gives the id in package:type/entry form, so the exception names the exact
    // view that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
