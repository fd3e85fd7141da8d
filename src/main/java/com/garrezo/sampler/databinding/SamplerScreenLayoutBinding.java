/*
 * Holds typed references to the views of the sampler_screen_layout resource so callers use fields
 * instead of repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods, which pass the new tree to bind, or calls bind directly on a tree inflated elsewhere.
 * bind resolves the ids one at a time in a fixed order, stops at the first it cannot find and
 * throws, so an instance exists only when all lookups succeeded. The included key selector layout
 * is wrapped in its own binding. Once built, the instance never changes: every field is final and
 * the root ConstraintLayout is exposed through getRoot.
 */
package com.garrezo.sampler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garrezo.design.databinding.KeySelectorLayoutBinding;
import com.garrezo.sampler.R;

import views.SampleEditView;
import views.SamplerBririZaView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The constructor is
 * private, so the only way to get an instance is bind, called directly or through inflate.
 */
public final class SamplerScreenLayoutBinding implements ViewBinding {
  /**
   * Root of the tree, kept private and exposed only through getRoot; bind fills it by casting the
   * view it was given, which is also the object stored in parentSamplerLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared only as View, so callers get the base view API here and no widget methods without a
   * cast.
   */
  @NonNull
  public final View bottomLineView;

  /**
   * Guidelines are ConstraintLayout helpers that are never drawn; other views constrain against
   * them, so moving one, for example with setGuidelinePercent, moves every view anchored to it.
   * The same holds for the other Guideline fields.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final CheckBox chopCheckbox;

  @NonNull
  public final LinearLayout chopModeGroupLayout;

  /**
   * Shows nothing until a caller supplies content with setContent; this class only holds the
   * reference, and the same applies to youtubeSearchComposeView.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ImageView coverArt;

  /**
   * RadioGroup enforces single selection only among RadioButtons that are its direct children;
   * this class binds the mode buttons independently, so nothing here ties them to the group.
   */
  @NonNull
  public final RadioGroup editModeRadioGroup;

  @NonNull
  public final RadioButton endModeRadioBtn;

  @NonNull
  public final Button exitSamplingBtn;

  @NonNull
  public final Guideline imageGuideLine;

  @NonNull
  public final Button keyBtn;

  /**
   * A nested binding rather than a View: the widgets of the included key selector layout are
   * reached through its fields, and its root is the view found under key_selector_include.
   */
  @NonNull
  public final KeySelectorLayoutBinding keySelectorInclude;

  @NonNull
  public final Guideline listGuideLine;

  /**
   * Group is a ConstraintLayout helper that applies its visibility and elevation to every view it
   * references, so toggling it shows or hides those views together; this holds for each Group
   * field.
   */
  @NonNull
  public final Group loadAndKeyGroup;

  @NonNull
  public final Button loadBtn;

  @NonNull
  public final RelativeLayout loadingProgressLayout;

  @NonNull
  public final ImageButton lockBtn;

  @NonNull
  public final RadioButton lockModeRadioBtn;

  @NonNull
  public final Guideline lottieGuideLine;

  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final ImageButton nextBrowse;

  @NonNull
  public final CheckBox oneShot;

  /**
   * Not looked up by id: bind stores the root itself here, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parentSamplerLayout;

  @NonNull
  public final Guideline pianoGuideLine;

  /**
   * Bound from the id piano_keys_view, not from an id that matches the field name, so a search
   * through layout files needs that id.
   */
  @NonNull
  public final SamplerBririZaView bririZaView;

  @NonNull
  public final CheckBox preChop;

  @NonNull
  public final ImageButton prevBrowse;

  @NonNull
  public final CheckBox reverseCheckbox;

  @NonNull
  public final SampleEditView sampleEdit;

  /**
   * A RecyclerView draws no items until it has both a LayoutManager and an adapter; this class
   * sets neither.
   */
  @NonNull
  public final RecyclerView sampleList;

  @NonNull
  public final LinearLayout sampleViewLayout;

  @NonNull
  public final ImageButton sampleYoutube;

  @NonNull
  public final LinearLayout samplerBottomMainControls;

  /**
   * This class sets no animation and starts no playback; both are left to callers.
   */
  @NonNull
  public final LottieAnimationView samplerModeAnimation;

  @NonNull
  public final HorizontalScrollView samplerScroll;

  /**
   * Distinct from samplingTopMainControls, just as samplerBottomMainControls is distinct from
   * samplingBottomMainControls; each pair differs only in sampler versus sampling, so check which
   * one a change touches.
   */
  @NonNull
  public final Group samplerTopMainControls;

  @NonNull
  public final LinearLayout samplingBottomMainControls;

  @NonNull
  public final TextView samplingLabel;

  @NonNull
  public final Group samplingTopMainControls;

  @NonNull
  public final Button setTempoBtn;

  @NonNull
  public final Button soloBtn;

  @NonNull
  public final RadioButton startModeRadioBtn;

  @NonNull
  public final Button startSamplingBtn;

  @NonNull
  public final Button stopSamplingBtn;

  @NonNull
  public final ImageButton suggestedKitBtn;

  @NonNull
  public final Button tapTempoBtn;

  @NonNull
  public final LinearLayout tapTempoLayout;

  @NonNull
  public final CheckBox timeStretch;

  @NonNull
  public final TextView timerTextView;

  @NonNull
  public final Guideline topGuideLine;

  @NonNull
  public final TextView trackLabel;

  @NonNull
  public final Button tracksBtn;

  @NonNull
  public final SeekBar volume;

  @NonNull
  public final Group volumeGroup;

  @NonNull
  public final TextView volumeLabel;

  @NonNull
  public final ConstraintLayout waveLayout;

  @NonNull
  public final WebView webview;

  @NonNull
  public final ComposeView youtubeSearchComposeView;

  @NonNull
  public final Button youtubeSearchTerms;

  @NonNull
  public final ImageButton zoomInBtn;

  @NonNull
  public final ImageButton zoomOutBtn;

  /**
   * Called only from bind after every lookup has succeeded, so each argument is non-null when it
   * arrives; it stores the arguments in the matching fields without checks.
   */
  private SamplerScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLineView, @NonNull Guideline centerGuideline,
      @NonNull CheckBox chopCheckbox, @NonNull LinearLayout chopModeGroupLayout,
      @NonNull ComposeView composeView, @NonNull ImageView coverArt,
      @NonNull RadioGroup editModeRadioGroup, @NonNull RadioButton endModeRadioBtn,
      @NonNull Button exitSamplingBtn, @NonNull Guideline imageGuideLine, @NonNull Button keyBtn,
      @NonNull KeySelectorLayoutBinding keySelectorInclude, @NonNull Guideline listGuideLine,
      @NonNull Group loadAndKeyGroup, @NonNull Button loadBtn,
      @NonNull RelativeLayout loadingProgressLayout, @NonNull ImageButton lockBtn,
      @NonNull RadioButton lockModeRadioBtn, @NonNull Guideline lottieGuideLine,
      @NonNull Guideline middleGuideLine, @NonNull ImageButton nextBrowse, @NonNull CheckBox oneShot,
      @NonNull ConstraintLayout parentSamplerLayout, @NonNull Guideline pianoGuideLine,
      @NonNull SamplerBririZaView bririZaView, @NonNull CheckBox preChop,
      @NonNull ImageButton prevBrowse, @NonNull CheckBox reverseCheckbox,
      @NonNull SampleEditView sampleEdit, @NonNull RecyclerView sampleList,
      @NonNull LinearLayout sampleViewLayout, @NonNull ImageButton sampleYoutube,
      @NonNull LinearLayout samplerBottomMainControls,
      @NonNull LottieAnimationView samplerModeAnimation,
      @NonNull HorizontalScrollView samplerScroll, @NonNull Group samplerTopMainControls,
      @NonNull LinearLayout samplingBottomMainControls, @NonNull TextView samplingLabel,
      @NonNull Group samplingTopMainControls, @NonNull Button setTempoBtn, @NonNull Button soloBtn,
      @NonNull RadioButton startModeRadioBtn, @NonNull Button startSamplingBtn,
      @NonNull Button stopSamplingBtn, @NonNull ImageButton suggestedKitBtn,
      @NonNull Button tapTempoBtn, @NonNull LinearLayout tapTempoLayout,
      @NonNull CheckBox timeStretch, @NonNull TextView timerTextView,
      @NonNull Guideline topGuideLine, @NonNull TextView trackLabel, @NonNull Button tracksBtn,
      @NonNull SeekBar volume, @NonNull Group volumeGroup, @NonNull TextView volumeLabel,
      @NonNull ConstraintLayout waveLayout, @NonNull WebView webview,
      @NonNull ComposeView youtubeSearchComposeView, @NonNull Button youtubeSearchTerms,
      @NonNull ImageButton zoomInBtn, @NonNull ImageButton zoomOutBtn) {
    this.rootView = rootView;
    this.bottomLineView = bottomLineView;
    this.centerGuideline = centerGuideline;
    this.chopCheckbox = chopCheckbox;
    this.chopModeGroupLayout = chopModeGroupLayout;
    this.composeView = composeView;
    this.coverArt = coverArt;
    this.editModeRadioGroup = editModeRadioGroup;
    this.endModeRadioBtn = endModeRadioBtn;
    this.exitSamplingBtn = exitSamplingBtn;
    this.imageGuideLine = imageGuideLine;
    this.keyBtn = keyBtn;
    this.keySelectorInclude = keySelectorInclude;
    this.listGuideLine = listGuideLine;
    this.loadAndKeyGroup = loadAndKeyGroup;
    this.loadBtn = loadBtn;
    this.loadingProgressLayout = loadingProgressLayout;
    this.lockBtn = lockBtn;
    this.lockModeRadioBtn = lockModeRadioBtn;
    this.lottieGuideLine = lottieGuideLine;
    this.middleGuideLine = middleGuideLine;
    this.nextBrowse = nextBrowse;
    this.oneShot = oneShot;
    this.parentSamplerLayout = parentSamplerLayout;
    this.pianoGuideLine = pianoGuideLine;
    this.bririZaView = bririZaView;
    this.preChop = preChop;
    this.prevBrowse = prevBrowse;
    this.reverseCheckbox = reverseCheckbox;
    this.sampleEdit = sampleEdit;
    this.sampleList = sampleList;
    this.sampleViewLayout = sampleViewLayout;
    this.sampleYoutube = sampleYoutube;
    this.samplerBottomMainControls = samplerBottomMainControls;
    this.samplerModeAnimation = samplerModeAnimation;
    this.samplerScroll = samplerScroll;
    this.samplerTopMainControls = samplerTopMainControls;
    this.samplingBottomMainControls = samplingBottomMainControls;
    this.samplingLabel = samplingLabel;
    this.samplingTopMainControls = samplingTopMainControls;
    this.setTempoBtn = setTempoBtn;
    this.soloBtn = soloBtn;
    this.startModeRadioBtn = startModeRadioBtn;
    this.startSamplingBtn = startSamplingBtn;
    this.stopSamplingBtn = stopSamplingBtn;
    this.suggestedKitBtn = suggestedKitBtn;
    this.tapTempoBtn = tapTempoBtn;
    this.tapTempoLayout = tapTempoLayout;
    this.timeStretch = timeStretch;
    this.timerTextView = timerTextView;
    this.topGuideLine = topGuideLine;
    this.trackLabel = trackLabel;
    this.tracksBtn = tracksBtn;
    this.volume = volume;
    this.volumeGroup = volumeGroup;
    this.volumeLabel = volumeLabel;
    this.waveLayout = waveLayout;
    this.webview = webview;
    this.youtubeSearchComposeView = youtubeSearchComposeView;
    this.youtubeSearchTerms = youtubeSearchTerms;
    this.zoomInBtn = zoomInBtn;
    this.zoomOutBtn = zoomOutBtn;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to ConstraintLayout, so callers get
   * the root's layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SamplerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build LayoutParams, so
    // layout_ attributes on the root element take no effect until the view is added to a container
    // that assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SamplerScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent is used only to build LayoutParams from the
    // root's layout_ attributes, and with false LayoutInflater returns the new root rather than
    // the parent. With true it would return the parent, and bind would receive the parent instead
    // of the layout root.
    View root = inflater.inflate(R.layout.sampler_screen_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because the new view is added to it
    // directly.
    if (attachToParent) {
      // Adding after inflation keeps the LayoutParams built above, giving the same tree as
      // attaching during inflation while still holding the root for bind.
      parent.addView(root);
    }
    // Both inflate methods end here, so a layout that lacks a required id fails at inflation time;
    // when attaching, the view is already in parent by the time bind throws.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout and whose descendants carry every id looked
   * up below. A missing id throws NullPointerException naming that id; a root of another type
   * fails at the cast to ConstraintLayout.
   */
  @NonNull
  public static SamplerScreenLayoutBinding bind(@NonNull View rootView) {
    // Every view is required; on the first one not found, leave the block and report its id.
    int id;
    // id is written before each lookup, so after any break it still holds the id that failed;
    // nothing after the block needs to know which variable was null.
    missingId: {
      id = R.id.bottom_line_view;
      // findChildViewById looks for the id beneath rootView and returns null when none matches.
      // Its return type is inferred from the variable it is assigned to, so a view of a different
      // class under this id fails with ClassCastException at the assignment rather than returning
      // null; the same holds for every lookup below.
      View bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.chop_checkbox;
      CheckBox chopCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (chopCheckbox == null) {
        break missingId;
      }

      id = R.id.chop_mode_group_layout;
      LinearLayout chopModeGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (chopModeGroupLayout == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.cover_art;
      ImageView coverArt = ViewBindings.findChildViewById(rootView, id);
      if (coverArt == null) {
        break missingId;
      }

      id = R.id.edit_mode_radioGroup;
      RadioGroup editModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (editModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.end_mode_radio_btn;
      RadioButton endModeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (endModeRadioBtn == null) {
        break missingId;
      }

      id = R.id.exit_sampling_btn;
      Button exitSamplingBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitSamplingBtn == null) {
        break missingId;
      }

      id = R.id.image_guideLine;
      Guideline imageGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideLine == null) {
        break missingId;
      }

      id = R.id.key_btn;
      Button keyBtn = ViewBindings.findChildViewById(rootView, id);
      if (keyBtn == null) {
        break missingId;
      }

      id = R.id.key_selector_include;
      // The root of the included layout is fetched as a plain View, because its own binding, not
      // this class, knows its type and children.
      View keySelectorInclude = ViewBindings.findChildViewById(rootView, id);
      if (keySelectorInclude == null) {
        break missingId;
      }
      // KeySelectorLayoutBinding.bind resolves the included layout's children itself; any
      // exception it raises propagates from this call and does not pass through missingId.
      KeySelectorLayoutBinding binding_keySelectorInclude = KeySelectorLayoutBinding.bind(keySelectorInclude);

      id = R.id.list_guideLine;
      Guideline listGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (listGuideLine == null) {
        break missingId;
      }

      id = R.id.load_and_key_group;
      Group loadAndKeyGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadAndKeyGroup == null) {
        break missingId;
      }

      id = R.id.load_btn;
      Button loadBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadBtn == null) {
        break missingId;
      }

      id = R.id.loading_progress_layout;
      RelativeLayout loadingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLayout == null) {
        break missingId;
      }

      id = R.id.lock_btn;
      ImageButton lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.lock_mode_radio_btn;
      RadioButton lockModeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockModeRadioBtn == null) {
        break missingId;
      }

      id = R.id.lottie_guideLine;
      Guideline lottieGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (lottieGuideLine == null) {
        break missingId;
      }

      id = R.id.middle_guideLine;
      Guideline middleGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.id.next_browse;
      ImageButton nextBrowse = ViewBindings.findChildViewById(rootView, id);
      if (nextBrowse == null) {
        break missingId;
      }

      id = R.id.one_shot;
      CheckBox oneShot = ViewBindings.findChildViewById(rootView, id);
      if (oneShot == null) {
        break missingId;
      }

      // The root needs no lookup because it is the sampler layout itself. If rootView is not a
      // ConstraintLayout, this throws ClassCastException here, after the earlier lookups have
      // already run.
      ConstraintLayout parentSamplerLayout = (ConstraintLayout) rootView;

      id = R.id.piano_guideLine;
      Guideline pianoGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (pianoGuideLine == null) {
        break missingId;
      }

      // The id and the variable name differ here; the view found under piano_keys_view is stored
      // as bririZaView.
      id = R.id.piano_keys_view;
      SamplerBririZaView bririZaView = ViewBindings.findChildViewById(rootView, id);
      if (bririZaView == null) {
        break missingId;
      }

      id = R.id.pre_chop;
      CheckBox preChop = ViewBindings.findChildViewById(rootView, id);
      if (preChop == null) {
        break missingId;
      }

      id = R.id.prev_browse;
      ImageButton prevBrowse = ViewBindings.findChildViewById(rootView, id);
      if (prevBrowse == null) {
        break missingId;
      }

      id = R.id.reverse_checkbox;
      CheckBox reverseCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (reverseCheckbox == null) {
        break missingId;
      }

      id = R.id.sample_edit;
      SampleEditView sampleEdit = ViewBindings.findChildViewById(rootView, id);
      if (sampleEdit == null) {
        break missingId;
      }

      id = R.id.sample_list;
      RecyclerView sampleList = ViewBindings.findChildViewById(rootView, id);
      if (sampleList == null) {
        break missingId;
      }

      id = R.id.sample_view_layout;
      LinearLayout sampleViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleViewLayout == null) {
        break missingId;
      }

      id = R.id.sample_youtube;
      ImageButton sampleYoutube = ViewBindings.findChildViewById(rootView, id);
      if (sampleYoutube == null) {
        break missingId;
      }

      id = R.id.sampler_bottom_main_controls;
      LinearLayout samplerBottomMainControls = ViewBindings.findChildViewById(rootView, id);
      if (samplerBottomMainControls == null) {
        break missingId;
      }

      id = R.id.sampler_mode_animation;
      LottieAnimationView samplerModeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (samplerModeAnimation == null) {
        break missingId;
      }

      id = R.id.sampler_scroll;
      HorizontalScrollView samplerScroll = ViewBindings.findChildViewById(rootView, id);
      if (samplerScroll == null) {
        break missingId;
      }

      id = R.id.sampler_top_main_controls;
      Group samplerTopMainControls = ViewBindings.findChildViewById(rootView, id);
      if (samplerTopMainControls == null) {
        break missingId;
      }

      id = R.id.sampling_bottom_main_controls;
      LinearLayout samplingBottomMainControls = ViewBindings.findChildViewById(rootView, id);
      if (samplingBottomMainControls == null) {
        break missingId;
      }

      id = R.id.sampling_label;
      TextView samplingLabel = ViewBindings.findChildViewById(rootView, id);
      if (samplingLabel == null) {
        break missingId;
      }

      id = R.id.sampling_top_main_controls;
      Group samplingTopMainControls = ViewBindings.findChildViewById(rootView, id);
      if (samplingTopMainControls == null) {
        break missingId;
      }

      id = R.id.set_tempo_btn;
      Button setTempoBtn = ViewBindings.findChildViewById(rootView, id);
      if (setTempoBtn == null) {
        break missingId;
      }

      id = R.id.solo_btn;
      Button soloBtn = ViewBindings.findChildViewById(rootView, id);
      if (soloBtn == null) {
        break missingId;
      }

      id = R.id.start_mode_radio_btn;
      RadioButton startModeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (startModeRadioBtn == null) {
        break missingId;
      }

      id = R.id.start_sampling_btn;
      Button startSamplingBtn = ViewBindings.findChildViewById(rootView, id);
      if (startSamplingBtn == null) {
        break missingId;
      }

      id = R.id.stop_sampling_btn;
      Button stopSamplingBtn = ViewBindings.findChildViewById(rootView, id);
      if (stopSamplingBtn == null) {
        break missingId;
      }

      id = R.id.suggested_kit_btn;
      ImageButton suggestedKitBtn = ViewBindings.findChildViewById(rootView, id);
      if (suggestedKitBtn == null) {
        break missingId;
      }

      id = R.id.tap_tempo_btn;
      Button tapTempoBtn = ViewBindings.findChildViewById(rootView, id);
      if (tapTempoBtn == null) {
        break missingId;
      }

      id = R.id.tap_tempo_layout;
      LinearLayout tapTempoLayout = ViewBindings.findChildViewById(rootView, id);
      if (tapTempoLayout == null) {
        break missingId;
      }

      id = R.id.time_stretch;
      CheckBox timeStretch = ViewBindings.findChildViewById(rootView, id);
      if (timeStretch == null) {
        break missingId;
      }

      // Ids in this layout mix naming styles (timerTextView, edit_mode_radioGroup,
      // image_guideLine), so R.id names must be copied exactly rather than derived from field
      // names.
      id = R.id.timerTextView;
      TextView timerTextView = ViewBindings.findChildViewById(rootView, id);
      if (timerTextView == null) {
        break missingId;
      }

      id = R.id.top_guideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = R.id.track_label;
      TextView trackLabel = ViewBindings.findChildViewById(rootView, id);
      if (trackLabel == null) {
        break missingId;
      }

      id = R.id.tracks_btn;
      Button tracksBtn = ViewBindings.findChildViewById(rootView, id);
      if (tracksBtn == null) {
        break missingId;
      }

      id = R.id.volume;
      SeekBar volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volume_group;
      Group volumeGroup = ViewBindings.findChildViewById(rootView, id);
      if (volumeGroup == null) {
        break missingId;
      }

      id = R.id.volume_label;
      TextView volumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLabel == null) {
        break missingId;
      }

      id = R.id.wave_layout;
      ConstraintLayout waveLayout = ViewBindings.findChildViewById(rootView, id);
      if (waveLayout == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.youtube_search_compose_view;
      ComposeView youtubeSearchComposeView = ViewBindings.findChildViewById(rootView, id);
      if (youtubeSearchComposeView == null) {
        break missingId;
      }

      id = R.id.youtube_search_terms;
      Button youtubeSearchTerms = ViewBindings.findChildViewById(rootView, id);
      if (youtubeSearchTerms == null) {
        break missingId;
      }

      id = R.id.zoom_in_btn;
      ImageButton zoomInBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomInBtn == null) {
        break missingId;
      }

      id = R.id.zoom_out_btn;
      ImageButton zoomOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no argument is null. The root is
      // passed twice: once cast again as rootView and once as parentSamplerLayout, the same object
      // in both places.
      return new SamplerScreenLayoutBinding((ConstraintLayout) rootView, bottomLineView,
          centerGuideline, chopCheckbox, chopModeGroupLayout, composeView, coverArt,
          editModeRadioGroup, endModeRadioBtn, exitSamplingBtn, imageGuideLine, keyBtn,
          binding_keySelectorInclude, listGuideLine, loadAndKeyGroup, loadBtn, loadingProgressLayout,
          lockBtn, lockModeRadioBtn, lottieGuideLine, middleGuideLine, nextBrowse, oneShot,
          parentSamplerLayout, pianoGuideLine, bririZaView, preChop, prevBrowse, reverseCheckbox,
          sampleEdit, sampleList, sampleViewLayout, sampleYoutube, samplerBottomMainControls,
          samplerModeAnimation, samplerScroll, samplerTopMainControls, samplingBottomMainControls,
          samplingLabel, samplingTopMainControls, setTempoBtn, soloBtn, startModeRadioBtn,
          startSamplingBtn, stopSamplingBtn, suggestedKitBtn, tapTempoBtn, tapTempoLayout,
          timeStretch, timerTextView, topGuideLine, trackLabel, tracksBtn, volume, volumeGroup,
          volumeLabel, waveLayout, webview, youtubeSearchComposeView, youtubeSearchTerms,
          zoomInBtn, zoomOutBtn);
    }
    // Reached only through a break, with id holding the lookup that failed. getResourceName
    // returns the full package:type/entry form, so if load_btn were missing the message would end
    // in :id/load_btn, and the ids after it would not have been looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it leaves bind and both inflate methods without being
    // declared, and a caller that does not catch it crashes when it binds the screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
