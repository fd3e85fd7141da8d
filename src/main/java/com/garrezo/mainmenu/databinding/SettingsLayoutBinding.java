/*
 * Maps the settings screen layout, whose root is a ScrollView, onto one object that holds a typed,
 * non-null reference to each of its named views, so callers use fields instead of repeated ID
 * lookups. There are two ways to get one: call one of the inflate methods, or pass an already
 * inflated root to bind. Both paths end in bind, which looks up each required ID in a fixed order
 * and passes the results to the private constructor. If a required view is absent, construction
 * stops at the first such ID and a NullPointerException names that resource. The included tempo
 * sub-layout is exposed as its own PopularTempoLayoutBinding rather than as a bare view.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.mainmenu.R;

/**
 * Instances cannot change after construction: every field is final and is set once by the private
 * constructor. An instance can only be obtained through bind, either directly or via inflate, so a
 * held instance always refers to views from one inflated view tree.
 */
public final class SettingsLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view is kept private and returned by getRoot. bind casts the view it
   * receives to ScrollView, so a layout whose root is another type fails there with a
   * ClassCastException, and only after all child lookups have succeeded.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FilterButtonGroup barMeasureRadioGroup;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button copy;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextView displayNameDisplay;

  @NonNull
  public final TextView displayNameLabel;

  @NonNull
  public final RadioButton dottedNote;

  @NonNull
  public final RadioButton eightBarMeasure;

  @NonNull
  public final RadioButton eightQuantize;

  @NonNull
  public final TextView emailDisplay;

  @NonNull
  public final TextView emailDisplayLabel;

  /**
   * This field is held as a RadioButton, and bind requires the view under this ID to be a
   * RadioButton or a subclass. Turning it into a CheckBox in the layout would fail the assignment
   * in bind, since CheckBox is not a RadioButton.
   */
  @NonNull
  public final RadioButton enableBrowseMappingCheckbox;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final Button feedbackBtn;

  @NonNull
  public final ImageView feedbackIcon;

  @NonNull
  public final RadioButton fourBarMeasure;

  @NonNull
  public final RadioButton fourTimeSig;

  @NonNull
  public final ImageButton goBackArrowBtn;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final TextView midiKeyChannelTv;

  @NonNull
  public final RadioButton midiMapBrowseBackwards;

  @NonNull
  public final RadioButton midiMapBrowseForward;

  @NonNull
  public final FilterButtonGroup midiMapBrowseRadioGroup;

  @NonNull
  public final CheckBox midiMapCheckbox;

  /**
   * The ten drum pad fields are declared, passed and assigned in the string order of their names,
   * so pad 10 sits between pads 1 and 2. All of them share one type, so adding or moving a pad
   * means keeping the constructor parameters and the call in bind in matching order; the compiler
   * will not flag two swapped pads.
   */
  @NonNull
  public final RadioButton midiMapDrumPad1;

  @NonNull
  public final RadioButton midiMapDrumPad10;

  @NonNull
  public final RadioButton midiMapDrumPad2;

  @NonNull
  public final RadioButton midiMapDrumPad3;

  @NonNull
  public final RadioButton midiMapDrumPad4;

  @NonNull
  public final RadioButton midiMapDrumPad5;

  @NonNull
  public final RadioButton midiMapDrumPad6;

  @NonNull
  public final RadioButton midiMapDrumPad7;

  @NonNull
  public final RadioButton midiMapDrumPad8;

  @NonNull
  public final RadioButton midiMapDrumPad9;

  @NonNull
  public final FilterButtonGroup midiMapRadioGroup;

  @NonNull
  public final LinearLayout midiMenuHeader;

  @NonNull
  public final TextView midiMixerTv;

  @NonNull
  public final RadioButton oneBarMeasure;

  @NonNull
  public final Button optInBtn;

  @NonNull
  public final Button paste;

  /**
   * The pattern buttons follow the same string ordering as the drum pads: pattern10 to pattern12
   * come right after pattern1, and that order must match in the constructor and in bind.
   */
  @NonNull
  public final RadioButton pattern1;

  @NonNull
  public final RadioButton pattern10;

  @NonNull
  public final RadioButton pattern11;

  @NonNull
  public final RadioButton pattern12;

  @NonNull
  public final RadioButton pattern2;

  @NonNull
  public final RadioButton pattern3;

  @NonNull
  public final RadioButton pattern4;

  @NonNull
  public final RadioButton pattern5;

  @NonNull
  public final RadioButton pattern6;

  @NonNull
  public final RadioButton pattern7;

  @NonNull
  public final RadioButton pattern8;

  @NonNull
  public final RadioButton pattern9;

  @NonNull
  public final FilterButtonGroup patternGroup;

  @NonNull
  public final LinearLayout patternMenu;

  @NonNull
  public final LinearLayout patternMenuHeader;

  /**
   * Unlike the other fields, this holds a binding object rather than a view. bind finds the
   * included layout's root by ID, hands it to PopularTempoLayoutBinding.bind and stores the result
   * here, so callers reach that layout's views through this field.
   */
  @NonNull
  public final PopularTempoLayoutBinding popularTempoInclude;

  @NonNull
  public final Button portalBtn;

  @NonNull
  public final Button profileBtn;

  /**
   * Typed only as TextView, so callers get TextView methods on it. Any TextView subclass placed
   * under this ID in the layout, CheckBox included, still satisfies the assignment in bind.
   */
  @NonNull
  public final TextView quantizeCheckbox;

  @NonNull
  public final FilterButtonGroup quantizeGroupButtons;

  @NonNull
  public final LinearLayout quantizeHeader;

  @NonNull
  public final LinearLayout quantizeMenu;

  @NonNull
  public final LinearLayout quantizeMenuHeader;

  @NonNull
  public final Button saveBtn;

  /**
   * Held as a RadioButton like enableBrowseMappingCheckbox, so the layout must use a RadioButton
   * or subclass for this ID.
   */
  @NonNull
  public final RadioButton setEditBrowseMappingCheckbox;

  @NonNull
  public final CheckBox setMidiMapCheckbox;

  @NonNull
  public final CheckBox setMixerMapCheckbox;

  @NonNull
  public final Button setTempoBtn;

  @NonNull
  public final Button signInOutBtn;

  @NonNull
  public final RadioButton sixteenQuantize;

  @NonNull
  public final RadioButton sixteenTripletQuantize;

  @NonNull
  public final LinearLayout socialMediaHeader;

  @NonNull
  public final TextView subscriptionDisplay;

  @NonNull
  public final TextView subscriptionLabel;

  @NonNull
  public final Button tapTempoBtn;

  @NonNull
  public final NumberPicker tempoPicker;

  @NonNull
  public final RadioButton thirtyTwoQuantize;

  @NonNull
  public final RadioButton threeBarMeasure;

  @NonNull
  public final RadioButton threeTimeSig;

  @NonNull
  public final FilterButtonGroup timeSignatureGroup;

  @NonNull
  public final LinearLayout timeSignatureHeader;

  /**
   * This field and the two user-profile ones below are held as the AndroidX ConstraintLayout, so
   * the layout must use that class or a subclass for these IDs. A LinearLayout under one of them
   * would fail the assignment in bind.
   */
  @NonNull
  public final ConstraintLayout tutorialsHeader;

  @NonNull
  public final CheckBox useMixerMapCheckbox;

  @NonNull
  public final ConstraintLayout userProfileMenuHeader;

  @NonNull
  public final ImageView userSettingIcon;

  @NonNull
  public final ConstraintLayout userSettingLayout;

  @NonNull
  public final ImageView youtube;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument is
   * null here. The parameters are positional and many neighbours share a type, so the argument
   * order in bind must match this order exactly; a type mismatch will not compile, but two
   * same-typed views swapped will compile and quietly mislabel the fields.
   */
  private SettingsLayoutBinding(@NonNull ScrollView rootView,
      @NonNull FilterButtonGroup barMeasureRadioGroup, @NonNull Button closeBtn,
      @NonNull Button copy, @NonNull Button delete, @NonNull TextView displayNameDisplay,
      @NonNull TextView displayNameLabel, @NonNull RadioButton dottedNote,
      @NonNull RadioButton eightBarMeasure, @NonNull RadioButton eightQuantize,
      @NonNull TextView emailDisplay, @NonNull TextView emailDisplayLabel,
      @NonNull RadioButton enableBrowseMappingCheckbox, @NonNull ImageView facebook,
      @NonNull Button feedbackBtn, @NonNull ImageView feedbackIcon,
      @NonNull RadioButton fourBarMeasure, @NonNull RadioButton fourTimeSig,
      @NonNull ImageButton goBackArrowBtn, @NonNull ImageView instagram,
      @NonNull TextView midiKeyChannelTv, @NonNull RadioButton midiMapBrowseBackwards,
      @NonNull RadioButton midiMapBrowseForward,
      @NonNull FilterButtonGroup midiMapBrowseRadioGroup, @NonNull CheckBox midiMapCheckbox,
      @NonNull RadioButton midiMapDrumPad1, @NonNull RadioButton midiMapDrumPad10,
      @NonNull RadioButton midiMapDrumPad2, @NonNull RadioButton midiMapDrumPad3,
      @NonNull RadioButton midiMapDrumPad4, @NonNull RadioButton midiMapDrumPad5,
      @NonNull RadioButton midiMapDrumPad6, @NonNull RadioButton midiMapDrumPad7,
      @NonNull RadioButton midiMapDrumPad8, @NonNull RadioButton midiMapDrumPad9,
      @NonNull FilterButtonGroup midiMapRadioGroup, @NonNull LinearLayout midiMenuHeader,
      @NonNull TextView midiMixerTv, @NonNull RadioButton oneBarMeasure, @NonNull Button optInBtn,
      @NonNull Button paste, @NonNull RadioButton pattern1, @NonNull RadioButton pattern10,
      @NonNull RadioButton pattern11, @NonNull RadioButton pattern12, @NonNull RadioButton pattern2,
      @NonNull RadioButton pattern3, @NonNull RadioButton pattern4, @NonNull RadioButton pattern5,
      @NonNull RadioButton pattern6, @NonNull RadioButton pattern7, @NonNull RadioButton pattern8,
      @NonNull RadioButton pattern9, @NonNull FilterButtonGroup patternGroup,
      @NonNull LinearLayout patternMenu, @NonNull LinearLayout patternMenuHeader,
      @NonNull PopularTempoLayoutBinding popularTempoInclude, @NonNull Button portalBtn,
      @NonNull Button profileBtn, @NonNull TextView quantizeCheckbox,
      @NonNull FilterButtonGroup quantizeGroupButtons, @NonNull LinearLayout quantizeHeader,
      @NonNull LinearLayout quantizeMenu, @NonNull LinearLayout quantizeMenuHeader,
      @NonNull Button saveBtn, @NonNull RadioButton setEditBrowseMappingCheckbox,
      @NonNull CheckBox setMidiMapCheckbox, @NonNull CheckBox setMixerMapCheckbox,
      @NonNull Button setTempoBtn, @NonNull Button signInOutBtn,
      @NonNull RadioButton sixteenQuantize, @NonNull RadioButton sixteenTripletQuantize,
      @NonNull LinearLayout socialMediaHeader, @NonNull TextView subscriptionDisplay,
      @NonNull TextView subscriptionLabel, @NonNull Button tapTempoBtn,
      @NonNull NumberPicker tempoPicker, @NonNull RadioButton thirtyTwoQuantize,
      @NonNull RadioButton threeBarMeasure, @NonNull RadioButton threeTimeSig,
      @NonNull FilterButtonGroup timeSignatureGroup, @NonNull LinearLayout timeSignatureHeader,
      @NonNull ConstraintLayout tutorialsHeader, @NonNull CheckBox useMixerMapCheckbox,
      @NonNull ConstraintLayout userProfileMenuHeader, @NonNull ImageView userSettingIcon,
      @NonNull ConstraintLayout userSettingLayout, @NonNull ImageView youtube) {
    // The assignments only copy parameters into the same-named fields and do no lookups of their
    // own, so any check on a view must happen in bind before this point.
    this.rootView = rootView;
    this.barMeasureRadioGroup = barMeasureRadioGroup;
    this.closeBtn = closeBtn;
    this.copy = copy;
    this.delete = delete;
    this.displayNameDisplay = displayNameDisplay;
    this.displayNameLabel = displayNameLabel;
    this.dottedNote = dottedNote;
    this.eightBarMeasure = eightBarMeasure;
    this.eightQuantize = eightQuantize;
    this.emailDisplay = emailDisplay;
    this.emailDisplayLabel = emailDisplayLabel;
    this.enableBrowseMappingCheckbox = enableBrowseMappingCheckbox;
    this.facebook = facebook;
    this.feedbackBtn = feedbackBtn;
    this.feedbackIcon = feedbackIcon;
    this.fourBarMeasure = fourBarMeasure;
    this.fourTimeSig = fourTimeSig;
    this.goBackArrowBtn = goBackArrowBtn;
    this.instagram = instagram;
    this.midiKeyChannelTv = midiKeyChannelTv;
    this.midiMapBrowseBackwards = midiMapBrowseBackwards;
    this.midiMapBrowseForward = midiMapBrowseForward;
    this.midiMapBrowseRadioGroup = midiMapBrowseRadioGroup;
    this.midiMapCheckbox = midiMapCheckbox;
    this.midiMapDrumPad1 = midiMapDrumPad1;
    this.midiMapDrumPad10 = midiMapDrumPad10;
    this.midiMapDrumPad2 = midiMapDrumPad2;
    this.midiMapDrumPad3 = midiMapDrumPad3;
    this.midiMapDrumPad4 = midiMapDrumPad4;
    this.midiMapDrumPad5 = midiMapDrumPad5;
    this.midiMapDrumPad6 = midiMapDrumPad6;
    this.midiMapDrumPad7 = midiMapDrumPad7;
    this.midiMapDrumPad8 = midiMapDrumPad8;
    this.midiMapDrumPad9 = midiMapDrumPad9;
    this.midiMapRadioGroup = midiMapRadioGroup;
    this.midiMenuHeader = midiMenuHeader;
    this.midiMixerTv = midiMixerTv;
    this.oneBarMeasure = oneBarMeasure;
    this.optInBtn = optInBtn;
    this.paste = paste;
    this.pattern1 = pattern1;
    this.pattern10 = pattern10;
    this.pattern11 = pattern11;
    this.pattern12 = pattern12;
    this.pattern2 = pattern2;
    this.pattern3 = pattern3;
    this.pattern4 = pattern4;
    this.pattern5 = pattern5;
    this.pattern6 = pattern6;
    this.pattern7 = pattern7;
    this.pattern8 = pattern8;
    this.pattern9 = pattern9;
    this.patternGroup = patternGroup;
    this.patternMenu = patternMenu;
    this.patternMenuHeader = patternMenuHeader;
    this.popularTempoInclude = popularTempoInclude;
    this.portalBtn = portalBtn;
    this.profileBtn = profileBtn;
    this.quantizeCheckbox = quantizeCheckbox;
    this.quantizeGroupButtons = quantizeGroupButtons;
    this.quantizeHeader = quantizeHeader;
    this.quantizeMenu = quantizeMenu;
    this.quantizeMenuHeader = quantizeMenuHeader;
    this.saveBtn = saveBtn;
    this.setEditBrowseMappingCheckbox = setEditBrowseMappingCheckbox;
    this.setMidiMapCheckbox = setMidiMapCheckbox;
    this.setMixerMapCheckbox = setMixerMapCheckbox;
    this.setTempoBtn = setTempoBtn;
    this.signInOutBtn = signInOutBtn;
    this.sixteenQuantize = sixteenQuantize;
    this.sixteenTripletQuantize = sixteenTripletQuantize;
    this.socialMediaHeader = socialMediaHeader;
    this.subscriptionDisplay = subscriptionDisplay;
    this.subscriptionLabel = subscriptionLabel;
    this.tapTempoBtn = tapTempoBtn;
    this.tempoPicker = tempoPicker;
    this.thirtyTwoQuantize = thirtyTwoQuantize;
    this.threeBarMeasure = threeBarMeasure;
    this.threeTimeSig = threeTimeSig;
    this.timeSignatureGroup = timeSignatureGroup;
    this.timeSignatureHeader = timeSignatureHeader;
    this.tutorialsHeader = tutorialsHeader;
    this.useMixerMapCheckbox = useMixerMapCheckbox;
    this.userProfileMenuHeader = userProfileMenuHeader;
    this.userSettingIcon = userSettingIcon;
    this.userSettingLayout = userSettingLayout;
    this.youtube = youtube;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which is the view bind must receive. Attaching is then done separately through
    // addView, so both paths bind the same view.
    View root = inflater.inflate(R.layout.settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break and can be turned
    // into a resource name for the error message.
    int id;
    // Execution only leaves this block by a break, meaning a lookup returned null, or by the
    // return at its end; it can never fall through to the code after the block.
    missingId: {
      id = R.id.bar_measure_radio_group;
      // findChildViewById searches the views beneath rootView for this ID. Its generic result is
      // cast to the local's declared type at this assignment, so a view of the wrong class throws
      // here rather than returning null.
      FilterButtonGroup barMeasureRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (barMeasureRadioGroup == null) {
        break missingId;
      }

      // Example: if the layout has bar_measure_radio_group but no close_btn, id equals
      // R.id.close_btn when the break below runs. The error message then names close_btn, and none
      // of the later IDs, from copy onward, are searched.
      id = R.id.close_btn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.copy;
      Button copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.display_name_display;
      TextView displayNameDisplay = ViewBindings.findChildViewById(rootView, id);
      if (displayNameDisplay == null) {
        break missingId;
      }

      id = R.id.display_name_label;
      TextView displayNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (displayNameLabel == null) {
        break missingId;
      }

      id = R.id.dotted_note;
      RadioButton dottedNote = ViewBindings.findChildViewById(rootView, id);
      if (dottedNote == null) {
        break missingId;
      }

      id = R.id.eight_bar_measure;
      RadioButton eightBarMeasure = ViewBindings.findChildViewById(rootView, id);
      if (eightBarMeasure == null) {
        break missingId;
      }

      id = R.id.eight_quantize;
      RadioButton eightQuantize = ViewBindings.findChildViewById(rootView, id);
      if (eightQuantize == null) {
        break missingId;
      }

      id = R.id.email_display;
      TextView emailDisplay = ViewBindings.findChildViewById(rootView, id);
      if (emailDisplay == null) {
        break missingId;
      }

      id = R.id.email_display_label;
      TextView emailDisplayLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailDisplayLabel == null) {
        break missingId;
      }

      id = R.id.enable_browse_mapping_checkbox;
      // The view found here must be a RadioButton or subclass to be assigned to this local.
      RadioButton enableBrowseMappingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (enableBrowseMappingCheckbox == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      Button feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.feedback_icon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.four_bar_measure;
      RadioButton fourBarMeasure = ViewBindings.findChildViewById(rootView, id);
      if (fourBarMeasure == null) {
        break missingId;
      }

      id = R.id.four_time_sig;
      RadioButton fourTimeSig = ViewBindings.findChildViewById(rootView, id);
      if (fourTimeSig == null) {
        break missingId;
      }

      id = R.id.go_back_arrow_btn;
      ImageButton goBackArrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackArrowBtn == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.midi_key_channel_tv;
      TextView midiKeyChannelTv = ViewBindings.findChildViewById(rootView, id);
      if (midiKeyChannelTv == null) {
        break missingId;
      }

      id = R.id.midi_map_browse_backwards;
      RadioButton midiMapBrowseBackwards = ViewBindings.findChildViewById(rootView, id);
      if (midiMapBrowseBackwards == null) {
        break missingId;
      }

      id = R.id.midi_map_browse_forward;
      RadioButton midiMapBrowseForward = ViewBindings.findChildViewById(rootView, id);
      if (midiMapBrowseForward == null) {
        break missingId;
      }

      // This ID is spelled in camel case, unlike most of its neighbours, and the R.id field must
      // match the layout's spelling exactly, so renaming it on one side alone breaks compilation
      // here.
      id = R.id.midiMapBrowseRadioGroup;
      FilterButtonGroup midiMapBrowseRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (midiMapBrowseRadioGroup == null) {
        break missingId;
      }

      id = R.id.midi_map_checkbox;
      CheckBox midiMapCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (midiMapCheckbox == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_1;
      RadioButton midiMapDrumPad1 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad1 == null) {
        break missingId;
      }

      // Pad 10 is looked up directly after pad 1, following the field and parameter order rather
      // than numeric order.
      id = R.id.midi_map_drum_pad_10;
      RadioButton midiMapDrumPad10 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad10 == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_2;
      RadioButton midiMapDrumPad2 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad2 == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_3;
      RadioButton midiMapDrumPad3 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad3 == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_4;
      RadioButton midiMapDrumPad4 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad4 == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_5;
      RadioButton midiMapDrumPad5 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad5 == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_6;
      RadioButton midiMapDrumPad6 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad6 == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_7;
      RadioButton midiMapDrumPad7 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad7 == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_8;
      RadioButton midiMapDrumPad8 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad8 == null) {
        break missingId;
      }

      id = R.id.midi_map_drum_pad_9;
      RadioButton midiMapDrumPad9 = ViewBindings.findChildViewById(rootView, id);
      if (midiMapDrumPad9 == null) {
        break missingId;
      }

      // Another camel-case ID, like midiMixerTv and quantizeGroupButtons below; each must match
      // its spelling in the layout.
      id = R.id.midiMapRadioGroup;
      FilterButtonGroup midiMapRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (midiMapRadioGroup == null) {
        break missingId;
      }

      id = R.id.midi_menu_header;
      LinearLayout midiMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (midiMenuHeader == null) {
        break missingId;
      }

      id = R.id.midiMixerTv;
      TextView midiMixerTv = ViewBindings.findChildViewById(rootView, id);
      if (midiMixerTv == null) {
        break missingId;
      }

      id = R.id.one_bar_measure;
      RadioButton oneBarMeasure = ViewBindings.findChildViewById(rootView, id);
      if (oneBarMeasure == null) {
        break missingId;
      }

      id = R.id.opt_in_btn;
      Button optInBtn = ViewBindings.findChildViewById(rootView, id);
      if (optInBtn == null) {
        break missingId;
      }

      id = R.id.paste;
      Button paste = ViewBindings.findChildViewById(rootView, id);
      if (paste == null) {
        break missingId;
      }

      id = R.id.pattern1;
      RadioButton pattern1 = ViewBindings.findChildViewById(rootView, id);
      if (pattern1 == null) {
        break missingId;
      }

      // pattern10 to pattern12 are fetched before pattern2, keeping the same order as the fields
      // and constructor parameters.
      id = R.id.pattern10;
      RadioButton pattern10 = ViewBindings.findChildViewById(rootView, id);
      if (pattern10 == null) {
        break missingId;
      }

      id = R.id.pattern11;
      RadioButton pattern11 = ViewBindings.findChildViewById(rootView, id);
      if (pattern11 == null) {
        break missingId;
      }

      id = R.id.pattern12;
      RadioButton pattern12 = ViewBindings.findChildViewById(rootView, id);
      if (pattern12 == null) {
        break missingId;
      }

      id = R.id.pattern2;
      RadioButton pattern2 = ViewBindings.findChildViewById(rootView, id);
      if (pattern2 == null) {
        break missingId;
      }

      id = R.id.pattern3;
      RadioButton pattern3 = ViewBindings.findChildViewById(rootView, id);
      if (pattern3 == null) {
        break missingId;
      }

      id = R.id.pattern4;
      RadioButton pattern4 = ViewBindings.findChildViewById(rootView, id);
      if (pattern4 == null) {
        break missingId;
      }

      id = R.id.pattern5;
      RadioButton pattern5 = ViewBindings.findChildViewById(rootView, id);
      if (pattern5 == null) {
        break missingId;
      }

      id = R.id.pattern6;
      RadioButton pattern6 = ViewBindings.findChildViewById(rootView, id);
      if (pattern6 == null) {
        break missingId;
      }

      id = R.id.pattern7;
      RadioButton pattern7 = ViewBindings.findChildViewById(rootView, id);
      if (pattern7 == null) {
        break missingId;
      }

      id = R.id.pattern8;
      RadioButton pattern8 = ViewBindings.findChildViewById(rootView, id);
      if (pattern8 == null) {
        break missingId;
      }

      id = R.id.pattern9;
      RadioButton pattern9 = ViewBindings.findChildViewById(rootView, id);
      if (pattern9 == null) {
        break missingId;
      }

      id = R.id.pattern_group;
      FilterButtonGroup patternGroup = ViewBindings.findChildViewById(rootView, id);
      if (patternGroup == null) {
        break missingId;
      }

      id = R.id.pattern_menu;
      LinearLayout patternMenu = ViewBindings.findChildViewById(rootView, id);
      if (patternMenu == null) {
        break missingId;
      }

      id = R.id.pattern_menu_header;
      LinearLayout patternMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (patternMenuHeader == null) {
        break missingId;
      }

      id = R.id.popular_tempo_include;
      // Fetched as a plain View because the included layout is wrapped by its own binding class
      // instead of being stored directly. Only its presence is checked here.
      View popularTempoInclude = ViewBindings.findChildViewById(rootView, id);
      if (popularTempoInclude == null) {
        break missingId;
      }
      // Delegates the included layout's own lookups to PopularTempoLayoutBinding.bind. Whatever
      // that call throws propagates straight to the caller, because the missingId break can only
      // be taken by this method's own checks.
      PopularTempoLayoutBinding binding_popularTempoInclude = PopularTempoLayoutBinding.bind(popularTempoInclude);

      id = R.id.portal_btn;
      Button portalBtn = ViewBindings.findChildViewById(rootView, id);
      if (portalBtn == null) {
        break missingId;
      }

      id = R.id.profile_btn;
      Button profileBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBtn == null) {
        break missingId;
      }

      // Assigned to a TextView local, so any TextView subclass under quantize_checkbox is
      // accepted.
      id = R.id.quantize_checkbox;
      TextView quantizeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (quantizeCheckbox == null) {
        break missingId;
      }

      id = R.id.quantizeGroupButtons;
      FilterButtonGroup quantizeGroupButtons = ViewBindings.findChildViewById(rootView, id);
      if (quantizeGroupButtons == null) {
        break missingId;
      }

      id = R.id.quantize_header;
      LinearLayout quantizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (quantizeHeader == null) {
        break missingId;
      }

      id = R.id.quantize_menu;
      LinearLayout quantizeMenu = ViewBindings.findChildViewById(rootView, id);
      if (quantizeMenu == null) {
        break missingId;
      }

      id = R.id.quantize_menu_header;
      LinearLayout quantizeMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (quantizeMenuHeader == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.set_edit_browse_mapping_checkbox;
      RadioButton setEditBrowseMappingCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (setEditBrowseMappingCheckbox == null) {
        break missingId;
      }

      id = R.id.set_midi_map_checkbox;
      CheckBox setMidiMapCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (setMidiMapCheckbox == null) {
        break missingId;
      }

      id = R.id.set_mixer_map_checkbox;
      CheckBox setMixerMapCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (setMixerMapCheckbox == null) {
        break missingId;
      }

      id = R.id.set_tempo_btn;
      Button setTempoBtn = ViewBindings.findChildViewById(rootView, id);
      if (setTempoBtn == null) {
        break missingId;
      }

      id = R.id.sign_in_out_btn;
      Button signInOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInOutBtn == null) {
        break missingId;
      }

      id = R.id.sixteen_quantize;
      RadioButton sixteenQuantize = ViewBindings.findChildViewById(rootView, id);
      if (sixteenQuantize == null) {
        break missingId;
      }

      id = R.id.sixteen_triplet_quantize;
      RadioButton sixteenTripletQuantize = ViewBindings.findChildViewById(rootView, id);
      if (sixteenTripletQuantize == null) {
        break missingId;
      }

      id = R.id.social_media_header;
      LinearLayout socialMediaHeader = ViewBindings.findChildViewById(rootView, id);
      if (socialMediaHeader == null) {
        break missingId;
      }

      id = R.id.subscription_display;
      TextView subscriptionDisplay = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDisplay == null) {
        break missingId;
      }

      id = R.id.subscription_label;
      TextView subscriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLabel == null) {
        break missingId;
      }

      id = R.id.tap_tempo_btn;
      Button tapTempoBtn = ViewBindings.findChildViewById(rootView, id);
      if (tapTempoBtn == null) {
        break missingId;
      }

      id = R.id.tempo_picker;
      // The view under tempo_picker must be the platform NumberPicker or a subclass for this
      // assignment to succeed.
      NumberPicker tempoPicker = ViewBindings.findChildViewById(rootView, id);
      if (tempoPicker == null) {
        break missingId;
      }

      id = R.id.thirty_two_quantize;
      RadioButton thirtyTwoQuantize = ViewBindings.findChildViewById(rootView, id);
      if (thirtyTwoQuantize == null) {
        break missingId;
      }

      id = R.id.three_bar_measure;
      RadioButton threeBarMeasure = ViewBindings.findChildViewById(rootView, id);
      if (threeBarMeasure == null) {
        break missingId;
      }

      id = R.id.three_time_sig;
      RadioButton threeTimeSig = ViewBindings.findChildViewById(rootView, id);
      if (threeTimeSig == null) {
        break missingId;
      }

      id = R.id.time_signature_group;
      FilterButtonGroup timeSignatureGroup = ViewBindings.findChildViewById(rootView, id);
      if (timeSignatureGroup == null) {
        break missingId;
      }

      id = R.id.time_signature_header;
      LinearLayout timeSignatureHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeSignatureHeader == null) {
        break missingId;
      }

      id = R.id.tutorials_header;
      ConstraintLayout tutorialsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tutorialsHeader == null) {
        break missingId;
      }

      id = R.id.use_mixer_map_checkbox;
      CheckBox useMixerMapCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (useMixerMapCheckbox == null) {
        break missingId;
      }

      id = R.id.user_profile_menu_header;
      ConstraintLayout userProfileMenuHeader = ViewBindings.findChildViewById(rootView, id);
      if (userProfileMenuHeader == null) {
        break missingId;
      }

      id = R.id.user_setting_icon;
      ImageView userSettingIcon = ViewBindings.findChildViewById(rootView, id);
      if (userSettingIcon == null) {
        break missingId;
      }

      id = R.id.user_setting_layout;
      ConstraintLayout userSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSettingLayout == null) {
        break missingId;
      }

      id = R.id.youtube;
      ImageView youtube = ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The ScrollView cast on rootView is the
      // last check; if the root is another type it throws ClassCastException, not the
      // NullPointerException below, and the argument order must mirror the constructor's parameter
      // list.
      return new SettingsLayoutBinding((ScrollView) rootView, barMeasureRadioGroup, closeBtn, copy,
          delete, displayNameDisplay, displayNameLabel, dottedNote, eightBarMeasure, eightQuantize,
          emailDisplay, emailDisplayLabel, enableBrowseMappingCheckbox, facebook, feedbackBtn,
          feedbackIcon, fourBarMeasure, fourTimeSig, goBackArrowBtn, instagram, midiKeyChannelTv,
          midiMapBrowseBackwards, midiMapBrowseForward, midiMapBrowseRadioGroup, midiMapCheckbox,
          midiMapDrumPad1, midiMapDrumPad10, midiMapDrumPad2, midiMapDrumPad3, midiMapDrumPad4,
          midiMapDrumPad5, midiMapDrumPad6, midiMapDrumPad7, midiMapDrumPad8, midiMapDrumPad9,
          midiMapRadioGroup, midiMenuHeader, midiMixerTv, oneBarMeasure, optInBtn, paste,
          pattern1, pattern10, pattern11, pattern12, pattern2, pattern3, pattern4, pattern5,
          pattern6, pattern7, pattern8, pattern9, patternGroup, patternMenu, patternMenuHeader,
          binding_popularTempoInclude, portalBtn, profileBtn, quantizeCheckbox,
          quantizeGroupButtons, quantizeHeader, quantizeMenu, quantizeMenuHeader, saveBtn,
          setEditBrowseMappingCheckbox, setMidiMapCheckbox, setMixerMapCheckbox, setTempoBtn,
          signInOutBtn, sixteenQuantize, sixteenTripletQuantize, socialMediaHeader,
          subscriptionDisplay, subscriptionLabel, tapTempoBtn, tempoPicker, thirtyTwoQuantize,
          threeBarMeasure, threeTimeSig, timeSignatureGroup, timeSignatureHeader, tutorialsHeader,
          useMixerMapCheckbox, userProfileMenuHeader, userSettingIcon, userSettingLayout, youtube);
    }
    // Runs only after a break. getResourceName turns the saved int ID back into its full name, of
    // the form package:type/entry (for example one ending in id/close_btn), and throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind and both
    // inflate methods, so callers never get a partly built binding. Code that must tolerate an
    // absent view has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
