/*
 * Gives typed access to the views of the song options layout: the instrument radio buttons, the
 * genre toggle table, the list, the progress spinner, the tag filter, the headline and the
 * divider. Both inflate methods inflate the layout resource and pass its root to bind. bind looks
 * up each of the fifteen required children by ID in a fixed order and builds the binding only when
 * every lookup succeeds. If a lookup fails, bind throws an exception naming the first missing ID.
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

public final class SongOptionsLayoutBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot; bind casts whatever view it receives to
   * ConstraintLayout before storing it here.
   */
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

  @NonNull
  public final View topDivider;

  /**
   * Private so that instances come only from bind, which calls this only after every child view
   * has been found, so no field is ever null.
   */
  private SongOptionsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton builds,
      @NonNull RadioButton claps, @NonNull RadioButton fills,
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

  /**
   * Inflates with no parent and without attaching, so the root has no parent layout parameters to
   * inherit.
   */
  @NonNull
  public static SongOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater returns the parent rather than the
    // inflated view when it attaches; adding the view by hand keeps root as the layout's own root
    // for bind.
    View root = inflater.inflate(R.layout.song_options_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongOptionsLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the throw below, skipping
    // construction, so later IDs are never checked once one is missing.
    missingId: {
      id = R.id.builds;
      // findChildViewById searches the views under rootView for the ID and returns null when none
      // has it, which is what each check below tests.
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

      // The cast requires the layout root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new SongOptionsLayoutBinding((ConstraintLayout) rootView, builds, claps, fills,
          filterGenreRadioGroup, hats, headLine, kicks, percussion, recyclerView, snares,
          storeProgressSpinner, subs, tagFilter, tagTable, topDivider);
    }
    // Turns the numeric ID into its resource name; for example, if the hats button were absent,
    // the message would end with the resource name of R.id.hats.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
