/*
 * Holds typed references to the views of the effects bottom sheet layout, so callers use fields
 * instead of repeated id lookups. Callers either inflate the layout resource through one of the
 * two inflate overloads, which pass the new root to bind, or pass an existing root straight to
 * bind. bind finds every required id under the root and wraps the included sub-layouts in their
 * own binding classes. Only after all of that does it call the private constructor, so a binding
 * object exists only when every view was found. If any id is absent, no binding is built and a
 * NullPointerException naming that id is thrown instead.
 */
package com.garrezo.effects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.design.UiClock;
import com.garrezo.design.databinding.PitchSelectorGroupBinding;
import com.garrezo.effects.R;

/**
 * Every field is final and set once in the private constructor, and each points at a view under
 * rootView. The instance holds no other state and registers no listeners on the views it
 * references.
 */
public final class EffectsBottomSheetBinding implements ViewBinding {
  /**
   * This is the very view passed to bind, cast to CoordinatorLayout. getRoot returns it, and every
   * other field refers to a view beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a binding for the included layout at R.id.autoTune rather than the raw view, so the
   * views inside that layout are reached through this object's own fields.
   */
  @NonNull
  public final AutoTuneLayoutBinding autoTune;

  @NonNull
  public final LinearLayout automationControlsLayout;

  @NonNull
  public final Button automationEdit;

  /**
   * Each RadioButton field, this one included, is found separately by its own id. This class does
   * not link them to loadSoundRadioGroup or to each other, and it does not coordinate their
   * checked states.
   */
  @NonNull
  public final RadioButton breaks;

  @NonNull
  public final LinearLayout browseSoundsBtns;

  /**
   * A ConstraintLayout Group is a layout helper rather than a drawn view. The layout resource
   * decides which views it references, so setting visibility through this field changes all of
   * those views together.
   */
  @NonNull
  public final Group browseSoundsGroup;

  @NonNull
  public final RadioButton builds;

  @NonNull
  public final CheckBox bypass;

  @NonNull
  public final RadioButton claps;

  @NonNull
  public final Button clearPitchAutomation;

  @NonNull
  public final RadioButton crash;

  @NonNull
  public final RadioButton cymbals;

  /**
   * No adapter is attached here, so the Spinner shows only what the layout resource supplies until
   * a caller sets one.
   */
  @NonNull
  public final Spinner editParamMenu;

  @NonNull
  public final Button editSoundBtn;

  /**
   * Typed as a custom view class. The view at R.id.effect_perform_clock must really be a UiClock,
   * or the assignment in bind fails.
   */
  @NonNull
  public final UiClock effectPerformClock;

  /**
   * The binding type comes from the design module's databinding package. The views inside this
   * included layout are therefore reached through that module's binding class.
   */
  @NonNull
  public final PitchSelectorGroupBinding effectsPitchSelectorGroupButtons;

  @NonNull
  public final CheckBox enableMidiPlayThrough;

  @NonNull
  public final CheckBox enablePitchAutomation;

  @NonNull
  public final CheckBox enablePitchPadZones;

  @NonNull
  public final HorizontalScrollView genreCheckboxLayout;

  @NonNull
  public final RadioButton hats;

  @NonNull
  public final CheckBox hipHopCheckbox;

  @NonNull
  public final Button imprtBtn;

  @NonNull
  public final RadioButton kicks;

  /**
   * Another included layout, exposed as its EffectsKnobsBinding so that its inner views are typed
   * too.
   */
  @NonNull
  public final EffectsKnobsBinding knobs;

  @NonNull
  public final RadioButton layered;

  /**
   * A Guideline is an invisible anchor for constraints. Changing its position through this field
   * moves every view constrained to it.
   */
  @NonNull
  public final Guideline leftControlsGuide;

  /**
   * A custom view type that is found and cast like any other field. Its behaviour lives in
   * FilterButtonGroup, not here.
   */
  @NonNull
  public final FilterButtonGroup loadSoundRadioGroup;

  @NonNull
  public final TextView masterMixLabel;

  @NonNull
  public final ImageButton nextBrowse;

  /**
   * The resource id here is camel-cased (R.id.noEffectAvailableLayout), unlike most ids in this
   * layout, so the field name matches it directly.
   */
  @NonNull
  public final LinearLayout noEffectAvailableLayout;

  @NonNull
  public final RadioButton open;

  @NonNull
  public final RadioButton percussion;

  @NonNull
  public final Group pitchGroup;

  @NonNull
  public final ImageButton prevBrowse;

  @NonNull
  public final RadioButton rev;

  @NonNull
  public final RadioButton rims;

  @NonNull
  public final CheckBox rnbCheckbox;

  @NonNull
  public final RadioButton rolls;

  @NonNull
  public final Button sequenceBtn;

  /**
   * Included layout exposed through EfxNoteSampleMenuLayoutBinding. The raw include view is
   * reachable only via that binding's root.
   */
  @NonNull
  public final EfxNoteSampleMenuLayoutBinding sequenceOptions;

  @NonNull
  public final Group sequencerOptionsGroup;

  @NonNull
  public final RadioButton shakers;

  @NonNull
  public final RadioButton snaps;

  @NonNull
  public final RadioButton snares;

  @NonNull
  public final RadioButton soundFx;

  /**
   * Neither an adapter nor a layout manager is set in this class. Anything the list needs beyond
   * the layout resource has to be supplied by the caller.
   */
  @NonNull
  public final RecyclerView soundList;

  @NonNull
  public final HorizontalScrollView soundTagFilterScroll;

  /**
   * A separate view from rootView: rootView is the CoordinatorLayout, while this is a
   * ConstraintLayout looked up beneath it.
   */
  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final RadioButton subs;

  @NonNull
  public final LinearLayout tagTable;

  @NonNull
  public final RadioButton texture;

  @NonNull
  public final RadioButton toms;

  /**
   * Along with topTopLabelGuide below, this is a layout-only anchor kept so code can read or move
   * it at runtime.
   */
  @NonNull
  public final Guideline topLabelGuide;

  @NonNull
  public final Guideline topTopLabelGuide;

  @NonNull
  public final RadioButton transFx;

  @NonNull
  public final CheckBox trapCheckbox;

  @NonNull
  public final RadioButton user;

  @NonNull
  public final RadioButton vox;

  /**
   * Only bind calls this constructor, and it passes its arguments by position. Many parameters
   * share a type (RadioButton, CheckBox, Group), so swapping two in either place would still
   * compile but leave fields pointing at the wrong views.
   */
  private EffectsBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AutoTuneLayoutBinding autoTune, @NonNull LinearLayout automationControlsLayout,
      @NonNull Button automationEdit, @NonNull RadioButton breaks,
      @NonNull LinearLayout browseSoundsBtns, @NonNull Group browseSoundsGroup,
      @NonNull RadioButton builds, @NonNull CheckBox bypass, @NonNull RadioButton claps,
      @NonNull Button clearPitchAutomation, @NonNull RadioButton crash, @NonNull RadioButton cymbals,
      @NonNull Spinner editParamMenu, @NonNull Button editSoundBtn,
      @NonNull UiClock effectPerformClock,
      @NonNull PitchSelectorGroupBinding effectsPitchSelectorGroupButtons,
      @NonNull CheckBox enableMidiPlayThrough, @NonNull CheckBox enablePitchAutomation,
      @NonNull CheckBox enablePitchPadZones, @NonNull HorizontalScrollView genreCheckboxLayout,
      @NonNull RadioButton hats, @NonNull CheckBox hipHopCheckbox, @NonNull Button imprtBtn,
      @NonNull RadioButton kicks, @NonNull EffectsKnobsBinding knobs, @NonNull RadioButton layered,
      @NonNull Guideline leftControlsGuide, @NonNull FilterButtonGroup loadSoundRadioGroup,
      @NonNull TextView masterMixLabel, @NonNull ImageButton nextBrowse,
      @NonNull LinearLayout noEffectAvailableLayout, @NonNull RadioButton open,
      @NonNull RadioButton percussion, @NonNull Group pitchGroup, @NonNull ImageButton prevBrowse,
      @NonNull RadioButton rev, @NonNull RadioButton rims, @NonNull CheckBox rnbCheckbox,
      @NonNull RadioButton rolls, @NonNull Button sequenceBtn,
      @NonNull EfxNoteSampleMenuLayoutBinding sequenceOptions,
      @NonNull Group sequencerOptionsGroup, @NonNull RadioButton shakers, @NonNull RadioButton snaps,
      @NonNull RadioButton snares, @NonNull RadioButton soundFx, @NonNull RecyclerView soundList,
      @NonNull HorizontalScrollView soundTagFilterScroll,
      @NonNull ConstraintLayout standardBottomSheet, @NonNull RadioButton subs,
      @NonNull LinearLayout tagTable, @NonNull RadioButton texture, @NonNull RadioButton toms,
      @NonNull Guideline topLabelGuide, @NonNull Guideline topTopLabelGuide,
      @NonNull RadioButton transFx, @NonNull CheckBox trapCheckbox, @NonNull RadioButton user,
      @NonNull RadioButton vox) {
    // No null checks are made here; the @NonNull promise on each field holds only because bind
    // returns early with an exception before reaching the constructor if any lookup fails.
    this.rootView = rootView;
    this.autoTune = autoTune;
    this.automationControlsLayout = automationControlsLayout;
    this.automationEdit = automationEdit;
    this.breaks = breaks;
    this.browseSoundsBtns = browseSoundsBtns;
    this.browseSoundsGroup = browseSoundsGroup;
    this.builds = builds;
    this.bypass = bypass;
    this.claps = claps;
    this.clearPitchAutomation = clearPitchAutomation;
    this.crash = crash;
    this.cymbals = cymbals;
    this.editParamMenu = editParamMenu;
    this.editSoundBtn = editSoundBtn;
    this.effectPerformClock = effectPerformClock;
    this.effectsPitchSelectorGroupButtons = effectsPitchSelectorGroupButtons;
    this.enableMidiPlayThrough = enableMidiPlayThrough;
    this.enablePitchAutomation = enablePitchAutomation;
    this.enablePitchPadZones = enablePitchPadZones;
    this.genreCheckboxLayout = genreCheckboxLayout;
    this.hats = hats;
    this.hipHopCheckbox = hipHopCheckbox;
    this.imprtBtn = imprtBtn;
    this.kicks = kicks;
    this.knobs = knobs;
    this.layered = layered;
    this.leftControlsGuide = leftControlsGuide;
    this.loadSoundRadioGroup = loadSoundRadioGroup;
    this.masterMixLabel = masterMixLabel;
    this.nextBrowse = nextBrowse;
    this.noEffectAvailableLayout = noEffectAvailableLayout;
    this.open = open;
    this.percussion = percussion;
    this.pitchGroup = pitchGroup;
    this.prevBrowse = prevBrowse;
    this.rev = rev;
    this.rims = rims;
    this.rnbCheckbox = rnbCheckbox;
    this.rolls = rolls;
    this.sequenceBtn = sequenceBtn;
    this.sequenceOptions = sequenceOptions;
    this.sequencerOptionsGroup = sequencerOptionsGroup;
    this.shakers = shakers;
    this.snaps = snaps;
    this.snares = snares;
    this.soundFx = soundFx;
    this.soundList = soundList;
    this.soundTagFilterScroll = soundTagFilterScroll;
    this.standardBottomSheet = standardBottomSheet;
    this.subs = subs;
    this.tagTable = tagTable;
    this.texture = texture;
    this.toms = toms;
    this.topLabelGuide = topLabelGuide;
    this.topTopLabelGuide = topTopLabelGuide;
    this.transFx = transFx;
    this.trapCheckbox = trapCheckbox;
    this.user = user;
    this.vox = vox;
  }

  /**
   * Satisfies ViewBinding with a narrower return type. Callers get the CoordinatorLayout without a
   * cast, and it is the same object bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Under LayoutInflater's rules, the layout_
   * attributes on the layout's root element are then not turned into LayoutParams for it.
   */
  @NonNull
  public static EffectsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, otherwise
   * parent.addView below throws a NullPointerException. With a non-null parent and attachToParent
   * false, parent is used only to build the root's LayoutParams.
   */
  @NonNull
  public static EffectsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand below. LayoutInflater returns the parent
    // instead of the new root when attaching, so this keeps root pointing at the layout's own top
    // view, which bind needs.
    View root = inflater.inflate(R.layout.effects_bottom_sheet, parent, false);
    // The root is added before bind runs. If bind then throws for a missing id, the inflated view
    // stays attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so they share bind's checks and its exception.
    return bind(root);
  }

  /**
   * Accepts an existing view tree, such as one inflated elsewhere. It fails in two ways: a
   * NullPointerException naming the first missing id, or a ClassCastException at the final cast if
   * every id is found but rootView is not a CoordinatorLayout.
   */
  @NonNull
  public static EffectsBottomSheetBinding bind(@NonNull View rootView) {
    // Set to each resource id just before that id's lookup. It is declared outside the block so
    // that, after a break, it still holds the id that failed and can feed the error message.
    int id;
    // A labeled block used as a single failure exit. Any failed lookup breaks out with id still
    // set, and the only other way out is the return at its end.
    missingId: {
      // Lookups run in alphabetical order of field name, and the first missing one wins. If both
      // bypass and vox were absent, the message would name bypass, since its check comes first.
      id = R.id.autoTune;
      // ViewBindings.findChildViewById returns null when no view with that id exists under
      // rootView. That null is what each following check tests.
      View autoTune = ViewBindings.findChildViewById(rootView, id);
      if (autoTune == null) {
        break missingId;
      }
      // The include view is known to be non-null before AutoTuneLayoutBinding.bind is called.
      // Nothing here catches an exception thrown by that nested bind, so it reaches the caller
      // unchanged.
      AutoTuneLayoutBinding binding_autoTune = AutoTuneLayoutBinding.bind(autoTune);

      id = R.id.automation_controls_layout;
      LinearLayout automationControlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (automationControlsLayout == null) {
        break missingId;
      }

      id = R.id.automation_edit;
      Button automationEdit = ViewBindings.findChildViewById(rootView, id);
      if (automationEdit == null) {
        break missingId;
      }

      id = R.id.breaks;
      RadioButton breaks = ViewBindings.findChildViewById(rootView, id);
      if (breaks == null) {
        break missingId;
      }

      id = R.id.browse_sounds_btns;
      LinearLayout browseSoundsBtns = ViewBindings.findChildViewById(rootView, id);
      if (browseSoundsBtns == null) {
        break missingId;
      }

      id = R.id.browse_sounds_group;
      Group browseSoundsGroup = ViewBindings.findChildViewById(rootView, id);
      if (browseSoundsGroup == null) {
        break missingId;
      }

      id = R.id.builds;
      RadioButton builds = ViewBindings.findChildViewById(rootView, id);
      if (builds == null) {
        break missingId;
      }

      id = R.id.bypass;
      CheckBox bypass = ViewBindings.findChildViewById(rootView, id);
      if (bypass == null) {
        break missingId;
      }

      id = R.id.claps;
      RadioButton claps = ViewBindings.findChildViewById(rootView, id);
      if (claps == null) {
        break missingId;
      }

      id = R.id.clear_pitch_automation;
      Button clearPitchAutomation = ViewBindings.findChildViewById(rootView, id);
      if (clearPitchAutomation == null) {
        break missingId;
      }

      id = R.id.crash;
      RadioButton crash = ViewBindings.findChildViewById(rootView, id);
      if (crash == null) {
        break missingId;
      }

      id = R.id.cymbals;
      RadioButton cymbals = ViewBindings.findChildViewById(rootView, id);
      if (cymbals == null) {
        break missingId;
      }

      id = R.id.edit_param_menu;
      Spinner editParamMenu = ViewBindings.findChildViewById(rootView, id);
      if (editParamMenu == null) {
        break missingId;
      }

      id = R.id.edit_sound_btn;
      Button editSoundBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSoundBtn == null) {
        break missingId;
      }

      id = R.id.effect_perform_clock;
      // The local's type decides the cast made on assignment. A view of another class at this id
      // throws ClassCastException here instead of taking the missing-id path.
      UiClock effectPerformClock = ViewBindings.findChildViewById(rootView, id);
      if (effectPerformClock == null) {
        break missingId;
      }

      id = R.id.effects_pitch_selector_group_buttons;
      // Found as a plain View because what gets stored is the nested binding, built from this view
      // on the next step, not the view itself.
      View effectsPitchSelectorGroupButtons = ViewBindings.findChildViewById(rootView, id);
      if (effectsPitchSelectorGroupButtons == null) {
        break missingId;
      }
      // The nested binding is built right after its include view is found, so a failure inside it
      // stops bind before any later id is checked.
      PitchSelectorGroupBinding binding_effectsPitchSelectorGroupButtons = PitchSelectorGroupBinding.bind(effectsPitchSelectorGroupButtons);

      id = R.id.enable_midi_play_through;
      CheckBox enableMidiPlayThrough = ViewBindings.findChildViewById(rootView, id);
      if (enableMidiPlayThrough == null) {
        break missingId;
      }

      id = R.id.enable_pitch_Automation;
      CheckBox enablePitchAutomation = ViewBindings.findChildViewById(rootView, id);
      if (enablePitchAutomation == null) {
        break missingId;
      }

      id = R.id.enable_pitch_pad_zones;
      CheckBox enablePitchPadZones = ViewBindings.findChildViewById(rootView, id);
      if (enablePitchPadZones == null) {
        break missingId;
      }

      id = R.id.genre_checkbox_layout;
      HorizontalScrollView genreCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (genreCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.hats;
      RadioButton hats = ViewBindings.findChildViewById(rootView, id);
      if (hats == null) {
        break missingId;
      }

      id = R.id.hip_hop_checkbox;
      CheckBox hipHopCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (hipHopCheckbox == null) {
        break missingId;
      }

      id = R.id.imprt_btn;
      Button imprtBtn = ViewBindings.findChildViewById(rootView, id);
      if (imprtBtn == null) {
        break missingId;
      }

      id = R.id.kicks;
      RadioButton kicks = ViewBindings.findChildViewById(rootView, id);
      if (kicks == null) {
        break missingId;
      }

      id = R.id.knobs;
      View knobs = ViewBindings.findChildViewById(rootView, id);
      if (knobs == null) {
        break missingId;
      }
      // Same include pattern as autoTune: find the view, require it, then wrap it.
      EffectsKnobsBinding binding_knobs = EffectsKnobsBinding.bind(knobs);

      id = R.id.layered;
      RadioButton layered = ViewBindings.findChildViewById(rootView, id);
      if (layered == null) {
        break missingId;
      }

      id = R.id.left_controls_guide;
      Guideline leftControlsGuide = ViewBindings.findChildViewById(rootView, id);
      if (leftControlsGuide == null) {
        break missingId;
      }

      id = R.id.load_sound_radio_group;
      FilterButtonGroup loadSoundRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadSoundRadioGroup == null) {
        break missingId;
      }

      id = R.id.master_mix_label;
      TextView masterMixLabel = ViewBindings.findChildViewById(rootView, id);
      if (masterMixLabel == null) {
        break missingId;
      }

      id = R.id.next_browse;
      ImageButton nextBrowse = ViewBindings.findChildViewById(rootView, id);
      if (nextBrowse == null) {
        break missingId;
      }

      id = R.id.noEffectAvailableLayout;
      LinearLayout noEffectAvailableLayout = ViewBindings.findChildViewById(rootView, id);
      if (noEffectAvailableLayout == null) {
        break missingId;
      }

      id = R.id.open;
      RadioButton open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.percussion;
      RadioButton percussion = ViewBindings.findChildViewById(rootView, id);
      if (percussion == null) {
        break missingId;
      }

      id = R.id.pitch_group;
      Group pitchGroup = ViewBindings.findChildViewById(rootView, id);
      if (pitchGroup == null) {
        break missingId;
      }

      id = R.id.prev_browse;
      ImageButton prevBrowse = ViewBindings.findChildViewById(rootView, id);
      if (prevBrowse == null) {
        break missingId;
      }

      id = R.id.rev;
      RadioButton rev = ViewBindings.findChildViewById(rootView, id);
      if (rev == null) {
        break missingId;
      }

      id = R.id.rims;
      RadioButton rims = ViewBindings.findChildViewById(rootView, id);
      if (rims == null) {
        break missingId;
      }

      id = R.id.rnb_checkbox;
      CheckBox rnbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rnbCheckbox == null) {
        break missingId;
      }

      id = R.id.rolls;
      RadioButton rolls = ViewBindings.findChildViewById(rootView, id);
      if (rolls == null) {
        break missingId;
      }

      id = R.id.sequence_btn;
      Button sequenceBtn = ViewBindings.findChildViewById(rootView, id);
      if (sequenceBtn == null) {
        break missingId;
      }

      id = R.id.sequence_options;
      View sequenceOptions = ViewBindings.findChildViewById(rootView, id);
      if (sequenceOptions == null) {
        break missingId;
      }
      // Third use of the include pattern, this time for sequence_options.
      EfxNoteSampleMenuLayoutBinding binding_sequenceOptions = EfxNoteSampleMenuLayoutBinding.bind(sequenceOptions);

      id = R.id.sequencer_options_group;
      Group sequencerOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (sequencerOptionsGroup == null) {
        break missingId;
      }

      id = R.id.shakers;
      RadioButton shakers = ViewBindings.findChildViewById(rootView, id);
      if (shakers == null) {
        break missingId;
      }

      id = R.id.snaps;
      RadioButton snaps = ViewBindings.findChildViewById(rootView, id);
      if (snaps == null) {
        break missingId;
      }

      id = R.id.snares;
      RadioButton snares = ViewBindings.findChildViewById(rootView, id);
      if (snares == null) {
        break missingId;
      }

      id = R.id.sound_fx;
      RadioButton soundFx = ViewBindings.findChildViewById(rootView, id);
      if (soundFx == null) {
        break missingId;
      }

      id = R.id.sound_list;
      RecyclerView soundList = ViewBindings.findChildViewById(rootView, id);
      if (soundList == null) {
        break missingId;
      }

      id = R.id.sound_tag_filter_scroll;
      HorizontalScrollView soundTagFilterScroll = ViewBindings.findChildViewById(rootView, id);
      if (soundTagFilterScroll == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.subs;
      RadioButton subs = ViewBindings.findChildViewById(rootView, id);
      if (subs == null) {
        break missingId;
      }

      id = R.id.tag_table;
      LinearLayout tagTable = ViewBindings.findChildViewById(rootView, id);
      if (tagTable == null) {
        break missingId;
      }

      id = R.id.texture;
      RadioButton texture = ViewBindings.findChildViewById(rootView, id);
      if (texture == null) {
        break missingId;
      }

      id = R.id.toms;
      RadioButton toms = ViewBindings.findChildViewById(rootView, id);
      if (toms == null) {
        break missingId;
      }

      id = R.id.top_label_guide;
      Guideline topLabelGuide = ViewBindings.findChildViewById(rootView, id);
      if (topLabelGuide == null) {
        break missingId;
      }

      id = R.id.top_top_label_guide;
      Guideline topTopLabelGuide = ViewBindings.findChildViewById(rootView, id);
      if (topTopLabelGuide == null) {
        break missingId;
      }

      id = R.id.trans_fx;
      RadioButton transFx = ViewBindings.findChildViewById(rootView, id);
      if (transFx == null) {
        break missingId;
      }

      id = R.id.trap_checkbox;
      CheckBox trapCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (trapCheckbox == null) {
        break missingId;
      }

      id = R.id.user;
      RadioButton user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // This is the last required lookup; once it passes, every local handed to the constructor
      // below is non-null.
      id = R.id.vox;
      RadioButton vox = ViewBindings.findChildViewById(rootView, id);
      if (vox == null) {
        break missingId;
      }

      // The cast sits after every lookup, so a root of the wrong type is reported only when all
      // the ids are present. The arguments must stay in the constructor's parameter order.
      return new EffectsBottomSheetBinding((CoordinatorLayout) rootView, binding_autoTune,
          automationControlsLayout, automationEdit, breaks, browseSoundsBtns, browseSoundsGroup,
          builds, bypass, claps, clearPitchAutomation, crash, cymbals, editParamMenu, editSoundBtn,
          effectPerformClock, binding_effectsPitchSelectorGroupButtons, enableMidiPlayThrough,
          enablePitchAutomation, enablePitchPadZones, genreCheckboxLayout, hats, hipHopCheckbox,
          imprtBtn, kicks, binding_knobs, layered, leftControlsGuide, loadSoundRadioGroup,
          masterMixLabel, nextBrowse, noEffectAvailableLayout, open, percussion, pitchGroup,
          prevBrowse, rev, rims, rnbCheckbox, rolls, sequenceBtn, binding_sequenceOptions,
          sequencerOptionsGroup, shakers, snaps, snares, soundFx, soundList, soundTagFilterScroll,
          standardBottomSheet, subs, tagTable, texture, toms, topLabelGuide, topTopLabelGuide,
          transFx, trapCheckbox, user, vox);
    }
    // Reached only by a break. getResourceName gives the full "package:type/entry" form, for
    // example "<package>:id/bypass" when bypass is missing, and it throws
    // Resources.NotFoundException if id is unknown to the resources. The local name matches the
    // block label without clashing, since Java keeps labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a null field whenever the inflated layout
    // lacks a view with one of the ids checked above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
