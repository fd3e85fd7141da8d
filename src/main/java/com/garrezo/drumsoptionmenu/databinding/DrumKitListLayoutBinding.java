/*
 * Holds direct references to the views of the drum kit list layout: kit and sound lists, admin and
 * category radio buttons, text inputs with error wrappers, filter groups, and buttons. Callers
 * either inflate the layout through one of the two inflate methods or pass an already built view
 * to bind. Both paths end in bind, which looks up each required child by ID and builds an instance
 * only when all of them are found. Every field is final and set once by the private constructor,
 * so the references never change for the life of an instance.
 */
package com.garrezo.drumsoptionmenu.databinding;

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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.garrezo.design.FilterButtonGroup;
import com.garrezo.drumsoptionmenu.R;

/**
 * The constructor is private, so an instance can only come out of bind. That means each instance
 * matches one view tree in which every required child was found.
 */
public final class DrumKitListLayoutBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. It is kept private and handed out through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton adminAdd;

  @NonNull
  public final RadioButton adminDelete;

  @NonNull
  public final FrameLayout adminLayout;

  @NonNull
  public final RadioButton adminNone;

  /**
   * categoryDrumKit and filterDrumkits are two distinct FilterButtonGroup views, found through the
   * separate IDs category_drumKit and filter_drumkits.
   */
  @NonNull
  public final FilterButtonGroup categoryDrumKit;

  @NonNull
  public final Button deletePreset;

  @NonNull
  public final EditText description;

  @NonNull
  public final RecyclerView drumKitRecyclerView;

  @NonNull
  public final TextInputLayout emailError;

  @NonNull
  public final RadioButton fills;

  @NonNull
  public final FilterButtonGroup filterDrumkits;

  @NonNull
  public final TextView firebaseIdDisplay;

  @NonNull
  public final RadioButton hats;

  @NonNull
  public final TextView headLine;

  @NonNull
  public final RadioButton hipHop2;

  @NonNull
  public final CheckBox isFree;

  @NonNull
  public final RadioButton kicks;

  /**
   * Same object as rootView. bind fills this field by casting the root rather than by searching,
   * so changes made through either reference reach the one view.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextInputLayout nameError;

  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final RadioButton percussion;

  @NonNull
  public final RadioGroup previewSelectModeRadioGroup;

  @NonNull
  public final TextView previewSelected;

  @NonNull
  public final RadioButton reggae2;

  @NonNull
  public final RadioButton rnb2;

  @NonNull
  public final Button save;

  @NonNull
  public final RecyclerView serverSoundListUploaded;

  @NonNull
  public final RadioButton snares;

  @NonNull
  public final RecyclerView soundList;

  @NonNull
  public final ProgressBar storeProgressSpinner;

  @NonNull
  public final RadioButton subs;

  @NonNull
  public final HorizontalScrollView tagFilter;

  @NonNull
  public final LinearLayout tagTable;

  @NonNull
  public final EditText title;

  @NonNull
  public final View topDivider;

  @NonNull
  public final RadioButton trap2;

  @NonNull
  public final RadioButton user;

  /**
   * Stores the views that bind found, without checking them. The argument order must match the
   * call in bind exactly: many parameters share a type (for example the many RadioButtons), so a
   * swap would still compile but wire the wrong view to a field.
   */
  private DrumKitListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton adminAdd,
      @NonNull RadioButton adminDelete, @NonNull FrameLayout adminLayout,
      @NonNull RadioButton adminNone, @NonNull FilterButtonGroup categoryDrumKit,
      @NonNull Button deletePreset, @NonNull EditText description,
      @NonNull RecyclerView drumKitRecyclerView, @NonNull TextInputLayout emailError,
      @NonNull RadioButton fills, @NonNull FilterButtonGroup filterDrumkits,
      @NonNull TextView firebaseIdDisplay, @NonNull RadioButton hats, @NonNull TextView headLine,
      @NonNull RadioButton hipHop2, @NonNull CheckBox isFree, @NonNull RadioButton kicks,
      @NonNull ConstraintLayout layoutContainer, @NonNull TextInputLayout nameError,
      @NonNull LinearLayout noResultsLayout, @NonNull RadioButton percussion,
      @NonNull RadioGroup previewSelectModeRadioGroup, @NonNull TextView previewSelected,
      @NonNull RadioButton reggae2, @NonNull RadioButton rnb2, @NonNull Button save,
      @NonNull RecyclerView serverSoundListUploaded, @NonNull RadioButton snares,
      @NonNull RecyclerView soundList, @NonNull ProgressBar storeProgressSpinner,
      @NonNull RadioButton subs, @NonNull HorizontalScrollView tagFilter,
      @NonNull LinearLayout tagTable, @NonNull EditText title, @NonNull View topDivider,
      @NonNull RadioButton trap2, @NonNull RadioButton user) {
    this.rootView = rootView;
    this.adminAdd = adminAdd;
    this.adminDelete = adminDelete;
    this.adminLayout = adminLayout;
    this.adminNone = adminNone;
    this.categoryDrumKit = categoryDrumKit;
    this.deletePreset = deletePreset;
    this.description = description;
    this.drumKitRecyclerView = drumKitRecyclerView;
    this.emailError = emailError;
    this.fills = fills;
    this.filterDrumkits = filterDrumkits;
    this.firebaseIdDisplay = firebaseIdDisplay;
    this.hats = hats;
    this.headLine = headLine;
    this.hipHop2 = hipHop2;
    this.isFree = isFree;
    this.kicks = kicks;
    this.layoutContainer = layoutContainer;
    this.nameError = nameError;
    this.noResultsLayout = noResultsLayout;
    this.percussion = percussion;
    this.previewSelectModeRadioGroup = previewSelectModeRadioGroup;
    this.previewSelected = previewSelected;
    this.reggae2 = reggae2;
    this.rnb2 = rnb2;
    this.save = save;
    this.serverSoundListUploaded = serverSoundListUploaded;
    this.snares = snares;
    this.soundList = soundList;
    this.storeProgressSpinner = storeProgressSpinner;
    this.subs = subs;
    this.tagFilter = tagFilter;
    this.tagTable = tagTable;
    this.title = title;
    this.topDivider = topDivider;
    this.trap2 = trap2;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the root's
   * layout_ attributes are not applied and the root stays detached until the caller adds it
   * somewhere.
   */
  @NonNull
  public static DrumKitListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because the root is added to it with
   * addView.
   */
  @NonNull
  public static DrumKitListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams suited to it, while attachToRoot false
    // makes inflate return the layout's own root rather than parent. bind needs that root to find
    // the children and to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.drum_kit_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the required IDs, so it also serves views inflated by
   * other means than the inflate methods here.
   */
  @NonNull
  public static DrumKitListLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID, which is reported below.
    int id;
    // The checks run in the order written. id always holds the ID currently being sought, so after
    // a break it names the first required view that was missing, and views further down are never
    // searched.
    missingId: {
      id = R.id.admin_add;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and yields null when no view has the ID. The result is cast to the declared type,
      // so a view of another class under this ID throws ClassCastException.
      RadioButton adminAdd = ViewBindings.findChildViewById(rootView, id);
      if (adminAdd == null) {
        break missingId;
      }

      id = R.id.admin_delete;
      RadioButton adminDelete = ViewBindings.findChildViewById(rootView, id);
      if (adminDelete == null) {
        break missingId;
      }

      id = R.id.admin_layout;
      FrameLayout adminLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminLayout == null) {
        break missingId;
      }

      id = R.id.admin_none;
      RadioButton adminNone = ViewBindings.findChildViewById(rootView, id);
      if (adminNone == null) {
        break missingId;
      }

      id = R.id.category_drumKit;
      FilterButtonGroup categoryDrumKit = ViewBindings.findChildViewById(rootView, id);
      if (categoryDrumKit == null) {
        break missingId;
      }

      id = R.id.delete_preset;
      Button deletePreset = ViewBindings.findChildViewById(rootView, id);
      if (deletePreset == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.drumKitRecyclerView;
      RecyclerView drumKitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (drumKitRecyclerView == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextInputLayout emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.fills;
      RadioButton fills = ViewBindings.findChildViewById(rootView, id);
      if (fills == null) {
        break missingId;
      }

      id = R.id.filter_drumkits;
      FilterButtonGroup filterDrumkits = ViewBindings.findChildViewById(rootView, id);
      if (filterDrumkits == null) {
        break missingId;
      }

      id = R.id.firebase_id_display;
      TextView firebaseIdDisplay = ViewBindings.findChildViewById(rootView, id);
      if (firebaseIdDisplay == null) {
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

      id = R.id.hip_hop2;
      RadioButton hipHop2 = ViewBindings.findChildViewById(rootView, id);
      if (hipHop2 == null) {
        break missingId;
      }

      id = R.id.isFree;
      CheckBox isFree = ViewBindings.findChildViewById(rootView, id);
      if (isFree == null) {
        break missingId;
      }

      id = R.id.kicks;
      RadioButton kicks = ViewBindings.findChildViewById(rootView, id);
      if (kicks == null) {
        break missingId;
      }

      // The root is taken by cast instead of by search. A root that is not a ConstraintLayout
      // fails here with ClassCastException, before nameError or any later view is looked up.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.nameError;
      TextInputLayout nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.no_results_layout;
      LinearLayout noResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultsLayout == null) {
        break missingId;
      }

      id = R.id.percussion;
      RadioButton percussion = ViewBindings.findChildViewById(rootView, id);
      if (percussion == null) {
        break missingId;
      }

      // IDs are used as named in the layout, while the fields convert them to camel case. For
      // example, preview_select_mode_radioGroup becomes previewSelectModeRadioGroup and hip_hop2
      // becomes hipHop2.
      id = R.id.preview_select_mode_radioGroup;
      RadioGroup previewSelectModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (previewSelectModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.preview_selected;
      TextView previewSelected = ViewBindings.findChildViewById(rootView, id);
      if (previewSelected == null) {
        break missingId;
      }

      id = R.id.reggae2;
      RadioButton reggae2 = ViewBindings.findChildViewById(rootView, id);
      if (reggae2 == null) {
        break missingId;
      }

      id = R.id.rnb2;
      RadioButton rnb2 = ViewBindings.findChildViewById(rootView, id);
      if (rnb2 == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.server_sound_list_uploaded;
      RecyclerView serverSoundListUploaded = ViewBindings.findChildViewById(rootView, id);
      if (serverSoundListUploaded == null) {
        break missingId;
      }

      id = R.id.snares;
      RadioButton snares = ViewBindings.findChildViewById(rootView, id);
      if (snares == null) {
        break missingId;
      }

      id = R.id.sound_list;
      RecyclerView soundList = ViewBindings.findChildViewById(rootView, id);
      if (soundList == null) {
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

      id = R.id.trap2;
      RadioButton trap2 = ViewBindings.findChildViewById(rootView, id);
      if (trap2 == null) {
        break missingId;
      }

      // This is the last lookup. A missing user view is therefore only reported when every earlier
      // view exists, because the first missing one always wins.
      id = R.id.user;
      RadioButton user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for rootView, so rootView
      // and layoutContainer end up as the same object.
      return new DrumKitListLayoutBinding((ConstraintLayout) rootView, adminAdd, adminDelete,
          adminLayout, adminNone, categoryDrumKit, deletePreset, description, drumKitRecyclerView,
          emailError, fills, filterDrumkits, firebaseIdDisplay, hats, headLine, hipHop2, isFree,
          kicks, layoutContainer, nameError, noResultsLayout, percussion, previewSelectModeRadioGroup,
          previewSelected, reggae2, rnb2, save, serverSoundListUploaded, snares, soundList,
          storeProgressSpinner, subs, tagFilter, tagTable, title, topDivider, trap2, user);
    }
    // getResourceName turns the numeric ID into a full name of the form package:id/entry. For
    // example, a missing preview_selected is reported with a name ending in :id/preview_selected.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller of bind or inflate either gets a binding
    // with all @NonNull fields set or gets an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
