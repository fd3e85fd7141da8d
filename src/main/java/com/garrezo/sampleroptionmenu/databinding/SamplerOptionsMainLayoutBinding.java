/*
 * Binds the views of the sampler options screen to typed final fields, so callers can reach every
 * radio button, filter group, scroll view and list without repeated id lookups. The inflate
 * overloads turn the layout resource into a view tree and hand its root to bind. bind searches
 * that tree once for each required id, in a fixed order, and builds the holder through the private
 * constructor only when every search succeeds. The first id that is not found stops the process
 * with a NullPointerException naming that resource, so callers never receive a partly filled
 * holder. After construction nothing is reassigned, and getRoot returns the same root that was
 * bound.
 */
package com.garrezo.sampleroptionmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.sampleroptionmenu.R;

/**
 * Holds one reference per required child view plus the root. Instances come only from bind,
 * because the constructor is private, and every field is final, so a holder always reflects the
 * view tree it was built from.
 */
public final class SamplerOptionsMainLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its LinearLayout type comes from the cast in bind,
   * so the bound root must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton a;

  @NonNull
  public final RadioButton adventure;

  @NonNull
  public final RadioButton all;

  @NonNull
  public final RadioButton allCategory;

  @NonNull
  public final RadioButton allGenre;

  @NonNull
  public final RadioButton allMood;

  @NonNull
  public final RadioButton asharp;

  @NonNull
  public final RadioButton b;

  @NonNull
  public final RadioButton bass;

  @NonNull
  public final RadioButton c;

  @NonNull
  public final RadioButton claps;

  @NonNull
  public final RadioButton csharp;

  @NonNull
  public final RadioButton d;

  @NonNull
  public final RadioButton dark;

  @NonNull
  public final RadioButton dsharp;

  @NonNull
  public final RadioButton e;

  @NonNull
  public final RadioButton emo;

  /**
   * Unlike the other fields, this is a nested binding rather than a view. bind creates it by
   * binding the included layout's root view, and callers reach the header's own views through it.
   */
  @NonNull
  public final SamplerExpandHeaderLayoutBinding expandInclude;

  @NonNull
  public final LinearLayout expandMenuItemsLayout;

  @NonNull
  public final RadioButton f;

  /**
   * This field, filterGenreRadioGroup and moodCategoryLoopKitPreset use the FilterButtonGroup view
   * class. The key group below is a plain RadioGroup, so code that handles all the filter groups
   * together has to allow for both types.
   */
  @NonNull
  public final FilterButtonGroup filterCategoryRadioGroup;

  @NonNull
  public final FilterButtonGroup filterGenreRadioGroup;

  /**
   * The only filter group held as a framework RadioGroup. Any listener or check logic attached
   * here follows RadioGroup's rules, not FilterButtonGroup's.
   */
  @NonNull
  public final RadioGroup filterKeyRadioGroup;

  @NonNull
  public final RadioButton flutes;

  @NonNull
  public final RadioButton fsharp;

  @NonNull
  public final RadioButton g;

  @NonNull
  public final HorizontalScrollView genreFilter;

  @NonNull
  public final RadioButton gsharp;

  @NonNull
  public final RadioButton hats;

  @NonNull
  public final TextView headLine;

  @NonNull
  public final RadioButton hipHop;

  @NonNull
  public final RadioButton hype;

  @NonNull
  public final LinearLayout instrumentTypeTagLayout;

  @NonNull
  public final HorizontalScrollView keyFilterLayout;

  @NonNull
  public final RadioButton kicks;

  @NonNull
  public final RadioButton monophony;

  @NonNull
  public final FilterButtonGroup moodCategoryLoopKitPreset;

  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final RadioButton organs;

  @NonNull
  public final RadioButton pads;

  @NonNull
  public final RadioButton percussion;

  /**
   * The list view of this screen. This binding only locates it; any adapter or layout manager has
   * to be attached elsewhere before it shows items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RadioButton rnb;

  @NonNull
  public final RadioButton sexy;

  @NonNull
  public final RadioButton snares;

  @NonNull
  public final RadioButton strings;

  @NonNull
  public final RadioButton subs;

  @NonNull
  public final HorizontalScrollView tagFilter;

  @NonNull
  public final LinearLayout tagTable;

  @NonNull
  public final RadioButton trap;

  @NonNull
  public final RadioButton vocal;

  /**
   * Takes one argument per field, matched by position. Many neighbouring parameters share the
   * RadioButton type, so swapping two arguments here or in the call in bind would still compile
   * but would wire buttons to the wrong fields. The order here must therefore match the call
   * exactly.
   */
  private SamplerOptionsMainLayoutBinding(@NonNull LinearLayout rootView, @NonNull RadioButton a,
      @NonNull RadioButton adventure, @NonNull RadioButton all, @NonNull RadioButton allCategory,
      @NonNull RadioButton allGenre, @NonNull RadioButton allMood, @NonNull RadioButton asharp,
      @NonNull RadioButton b, @NonNull RadioButton bass, @NonNull RadioButton c,
      @NonNull RadioButton claps, @NonNull RadioButton csharp, @NonNull RadioButton d,
      @NonNull RadioButton dark, @NonNull RadioButton dsharp, @NonNull RadioButton e,
      @NonNull RadioButton emo, @NonNull SamplerExpandHeaderLayoutBinding expandInclude,
      @NonNull LinearLayout expandMenuItemsLayout, @NonNull RadioButton f,
      @NonNull FilterButtonGroup filterCategoryRadioGroup,
      @NonNull FilterButtonGroup filterGenreRadioGroup,
      @NonNull RadioGroup filterKeyRadioGroup, @NonNull RadioButton flutes,
      @NonNull RadioButton fsharp, @NonNull RadioButton g,
      @NonNull HorizontalScrollView genreFilter, @NonNull RadioButton gsharp,
      @NonNull RadioButton hats, @NonNull TextView headLine, @NonNull RadioButton hipHop,
      @NonNull RadioButton hype, @NonNull LinearLayout instrumentTypeTagLayout,
      @NonNull HorizontalScrollView keyFilterLayout, @NonNull RadioButton kicks,
      @NonNull RadioButton monophony, @NonNull FilterButtonGroup moodCategoryLoopKitPreset,
      @NonNull LinearLayout noResultsLayout, @NonNull RadioButton organs,
      @NonNull RadioButton pads, @NonNull RadioButton percussion,
      @NonNull RecyclerView recyclerView, @NonNull RadioButton rnb, @NonNull RadioButton sexy,
      @NonNull RadioButton snares, @NonNull RadioButton strings, @NonNull RadioButton subs,
      @NonNull HorizontalScrollView tagFilter, @NonNull LinearLayout tagTable,
      @NonNull RadioButton trap, @NonNull RadioButton vocal) {
    // Stores the references without checks. Non-null values are guaranteed only because bind
    // returns before this call as soon as any lookup fails.
    this.rootView = rootView;
    this.a = a;
    this.adventure = adventure;
    this.all = all;
    this.allCategory = allCategory;
    this.allGenre = allGenre;
    this.allMood = allMood;
    this.asharp = asharp;
    this.b = b;
    this.bass = bass;
    this.c = c;
    this.claps = claps;
    this.csharp = csharp;
    this.d = d;
    this.dark = dark;
    this.dsharp = dsharp;
    this.e = e;
    this.emo = emo;
    this.expandInclude = expandInclude;
    this.expandMenuItemsLayout = expandMenuItemsLayout;
    this.f = f;
    this.filterCategoryRadioGroup = filterCategoryRadioGroup;
    this.filterGenreRadioGroup = filterGenreRadioGroup;
    this.filterKeyRadioGroup = filterKeyRadioGroup;
    this.flutes = flutes;
    this.fsharp = fsharp;
    this.g = g;
    this.genreFilter = genreFilter;
    this.gsharp = gsharp;
    this.hats = hats;
    this.headLine = headLine;
    this.hipHop = hipHop;
    this.hype = hype;
    this.instrumentTypeTagLayout = instrumentTypeTagLayout;
    this.keyFilterLayout = keyFilterLayout;
    this.kicks = kicks;
    this.monophony = monophony;
    this.moodCategoryLoopKitPreset = moodCategoryLoopKitPreset;
    this.noResultsLayout = noResultsLayout;
    this.organs = organs;
    this.pads = pads;
    this.percussion = percussion;
    this.recyclerView = recyclerView;
    this.rnb = rnb;
    this.sexy = sexy;
    this.snares = snares;
    this.strings = strings;
    this.subs = subs;
    this.tagFilter = tagFilter;
    this.tagTable = tagTable;
    this.trap = trap;
    this.vocal = vocal;
  }

  /**
   * Returns the root passed to bind, typed as LinearLayout, so callers can add it to a container
   * or pass it to setContentView without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater cannot resolve the
   * root's layout parameters against a container, so a caller that needs them should use the
   * three-argument overload.
   */
  @NonNull
  public static SamplerOptionsMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SamplerOptionsMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off and adds the view afterwards. A non-null parent still
    // supplies layout parameters for the root, and attachToParent true requires a non-null parent,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.sampler_options_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView. If a required view is missing, the exception is
    // thrown after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static SamplerOptionsMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on a missing view, keeping its id for the error below.
    int id;
    // The labeled block gives one shared exit. Any break jumps past the return to the error code,
    // so the constructor is reached only when every lookup in the block has produced a view.
    missingId: {
      // id is set before each lookup, so on failure it still holds the id that was searched for.
      // For example, if a and adventure are found but the all lookup returns null, id equals
      // R.id.all and the message names that resource. Only the first missing id in this order is
      // reported, and later ids are never searched.
      id = R.id.a;
      RadioButton a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.adventure;
      RadioButton adventure = ViewBindings.findChildViewById(rootView, id);
      if (adventure == null) {
        break missingId;
      }

      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.all_category;
      RadioButton allCategory = ViewBindings.findChildViewById(rootView, id);
      if (allCategory == null) {
        break missingId;
      }

      id = R.id.all_genre;
      RadioButton allGenre = ViewBindings.findChildViewById(rootView, id);
      if (allGenre == null) {
        break missingId;
      }

      id = R.id.all_mood;
      RadioButton allMood = ViewBindings.findChildViewById(rootView, id);
      if (allMood == null) {
        break missingId;
      }

      id = R.id.asharp;
      RadioButton asharp = ViewBindings.findChildViewById(rootView, id);
      if (asharp == null) {
        break missingId;
      }

      id = R.id.b;
      RadioButton b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.bass;
      RadioButton bass = ViewBindings.findChildViewById(rootView, id);
      if (bass == null) {
        break missingId;
      }

      id = R.id.c;
      RadioButton c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.claps;
      RadioButton claps = ViewBindings.findChildViewById(rootView, id);
      if (claps == null) {
        break missingId;
      }

      id = R.id.csharp;
      RadioButton csharp = ViewBindings.findChildViewById(rootView, id);
      if (csharp == null) {
        break missingId;
      }

      id = R.id.d;
      RadioButton d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.dark;
      RadioButton dark = ViewBindings.findChildViewById(rootView, id);
      if (dark == null) {
        break missingId;
      }

      id = R.id.dsharp;
      RadioButton dsharp = ViewBindings.findChildViewById(rootView, id);
      if (dsharp == null) {
        break missingId;
      }

      id = R.id.e;
      RadioButton e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.emo;
      RadioButton emo = ViewBindings.findChildViewById(rootView, id);
      if (emo == null) {
        break missingId;
      }

      // The include is found as a plain View because its root is handed to the nested binding's
      // own bind method rather than stored directly.
      id = R.id.expand_include;
      View expandInclude = ViewBindings.findChildViewById(rootView, id);
      if (expandInclude == null) {
        break missingId;
      }
      // The nested binding is built at this point in the sequence. It exists before the remaining
      // lookups run and is thrown away if any of them fails.
      SamplerExpandHeaderLayoutBinding binding_expandInclude = SamplerExpandHeaderLayoutBinding.bind(expandInclude);

      id = R.id.expand_menu_items_layout;
      LinearLayout expandMenuItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandMenuItemsLayout == null) {
        break missingId;
      }

      id = R.id.f;
      RadioButton f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.filter_category_radio_group;
      FilterButtonGroup filterCategoryRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterCategoryRadioGroup == null) {
        break missingId;
      }

      id = R.id.filter_genre_radio_group;
      FilterButtonGroup filterGenreRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterGenreRadioGroup == null) {
        break missingId;
      }

      // The result is assigned to a RadioGroup variable, so a view of an unrelated class under
      // this id would fail at this assignment rather than later when the group is used.
      id = R.id.filter_key_radioGroup;
      RadioGroup filterKeyRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterKeyRadioGroup == null) {
        break missingId;
      }

      id = R.id.flutes;
      RadioButton flutes = ViewBindings.findChildViewById(rootView, id);
      if (flutes == null) {
        break missingId;
      }

      id = R.id.fsharp;
      RadioButton fsharp = ViewBindings.findChildViewById(rootView, id);
      if (fsharp == null) {
        break missingId;
      }

      id = R.id.g;
      RadioButton g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.genre_filter;
      HorizontalScrollView genreFilter = ViewBindings.findChildViewById(rootView, id);
      if (genreFilter == null) {
        break missingId;
      }

      id = R.id.gsharp;
      RadioButton gsharp = ViewBindings.findChildViewById(rootView, id);
      if (gsharp == null) {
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

      id = R.id.hip_hop;
      RadioButton hipHop = ViewBindings.findChildViewById(rootView, id);
      if (hipHop == null) {
        break missingId;
      }

      id = R.id.hype;
      RadioButton hype = ViewBindings.findChildViewById(rootView, id);
      if (hype == null) {
        break missingId;
      }

      id = R.id.instrument_type_tag_layout;
      LinearLayout instrumentTypeTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (instrumentTypeTagLayout == null) {
        break missingId;
      }

      id = R.id.key_filter_layout;
      HorizontalScrollView keyFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyFilterLayout == null) {
        break missingId;
      }

      id = R.id.kicks;
      RadioButton kicks = ViewBindings.findChildViewById(rootView, id);
      if (kicks == null) {
        break missingId;
      }

      id = R.id.monophony;
      RadioButton monophony = ViewBindings.findChildViewById(rootView, id);
      if (monophony == null) {
        break missingId;
      }

      // Third of the FilterButtonGroup lookups. Like the other two, it is typed by its declared
      // variable, so the view under this id must be a FilterButtonGroup or a subclass.
      id = R.id.mood_category_loopKit_preset;
      FilterButtonGroup moodCategoryLoopKitPreset = ViewBindings.findChildViewById(rootView, id);
      if (moodCategoryLoopKitPreset == null) {
        break missingId;
      }

      id = R.id.no_results_layout;
      LinearLayout noResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultsLayout == null) {
        break missingId;
      }

      id = R.id.organs;
      RadioButton organs = ViewBindings.findChildViewById(rootView, id);
      if (organs == null) {
        break missingId;
      }

      id = R.id.pads;
      RadioButton pads = ViewBindings.findChildViewById(rootView, id);
      if (pads == null) {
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

      id = R.id.rnb;
      RadioButton rnb = ViewBindings.findChildViewById(rootView, id);
      if (rnb == null) {
        break missingId;
      }

      id = R.id.sexy;
      RadioButton sexy = ViewBindings.findChildViewById(rootView, id);
      if (sexy == null) {
        break missingId;
      }

      id = R.id.snares;
      RadioButton snares = ViewBindings.findChildViewById(rootView, id);
      if (snares == null) {
        break missingId;
      }

      id = R.id.strings;
      RadioButton strings = ViewBindings.findChildViewById(rootView, id);
      if (strings == null) {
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

      id = R.id.trap;
      RadioButton trap = ViewBindings.findChildViewById(rootView, id);
      if (trap == null) {
        break missingId;
      }

      // Last lookup in the sequence. Passing this check means all required views were found, and
      // control falls through to the construction below.
      id = R.id.vocal;
      RadioButton vocal = ViewBindings.findChildViewById(rootView, id);
      if (vocal == null) {
        break missingId;
      }

      // Casts the root and passes every found view in the constructor's parameter order. The
      // included header is passed as its binding, binding_expandInclude, not as the raw include
      // view.
      return new SamplerOptionsMainLayoutBinding((LinearLayout) rootView, a, adventure, all,
          allCategory, allGenre, allMood, asharp, b, bass, c, claps, csharp, d, dark, dsharp, e, emo,
          binding_expandInclude, expandMenuItemsLayout, f, filterCategoryRadioGroup,
          filterGenreRadioGroup, filterKeyRadioGroup, flutes, fsharp, g, genreFilter, gsharp, hats,
          headLine, hipHop, hype, instrumentTypeTagLayout, keyFilterLayout, kicks, monophony,
          moodCategoryLoopKitPreset, noResultsLayout, organs, pads, percussion, recyclerView, rnb,
          sexy, snares, strings, subs, tagFilter, tagTable, trap, vocal);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, so the message points to the layout entry instead of a bare
    // integer. It throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException rather than returning null. Callers need no null check on the
    // result, but they must be prepared for this exception when the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
