/*
 * Binds the views of the administation_create_layout resource to typed, final fields, so callers
 * reach each widget without their own findViewById calls. inflate turns the layout into a view
 * tree and passes its root to bind. bind looks up every required child by resource id, in
 * alphabetical order of field name, and hands them all to the private constructor. If any lookup
 * returns null, bind stops at that view and throws a NullPointerException naming its resource, so
 * a binding either holds every listed view or is never created. The fields are set once, and
 * getRoot exposes the top ConstraintLayout for attaching the tree or using it as content.
 */
package com.garrezo.admin.databinding;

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
import com.garrezo.admin.R;
import com.garrezo.design.FilterButtonGroup;

/**
 * Holds one public final reference per bound view plus the private root. Instances come only from
 * the static inflate and bind factories, because the constructor is private.
 */
public final class AdministationCreateLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, kept private and exposed only through getRoot. bind casts the view
   * it receives to ConstraintLayout, so the layout's root element must be that type or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox a;

  /**
   * Button bound from R.id.add_admin_role. Like every field here it is final and set once by the
   * constructor, so listeners attached to it stay on this exact instance for the life of the
   * binding.
   */
  @NonNull
  public final Button addAdminRole;

  @NonNull
  public final Button addStageDrumkitToProduction;

  /**
   * RadioButton bound from R.id.admin_add. It has its own field, so its checked state is read here
   * with isChecked, whatever container the layout places it in.
   */
  @NonNull
  public final RadioButton adminAdd;

  /**
   * EditText bound from R.id.admin_bar. getText returns an Editable, so callers call toString
   * before storing or parsing the text.
   */
  @NonNull
  public final EditText adminBar;

  @NonNull
  public final RadioButton adminDelete;

  @NonNull
  public final EditText adminEmail;

  @NonNull
  public final EditText adminGenre;

  /**
   * ProgressBar bound from R.id.admin_loop_progress. It is a separate view from adminProgress, so
   * the two can be shown or hidden independently.
   */
  @NonNull
  public final ProgressBar adminLoopProgress;

  @NonNull
  public final RadioButton adminNone;

  /**
   * TextInputLayout bound from R.id.admin_passError, and the field keeps the capital E of that id.
   * A TextInputLayout is a container around an input rather than the input itself, so error text
   * is set on this object with setError.
   */
  @NonNull
  public final TextInputLayout adminPassError;

  @NonNull
  public final ProgressBar adminProgress;

  @NonNull
  public final Button adminSave;

  /**
   * FrameLayout bound from R.id.admin_stage_drumkit_layout. Only the container itself is bound;
   * its children are reachable here only if they carry ids of their own that bind also looks up.
   */
  @NonNull
  public final FrameLayout adminStageDrumkitLayout;

  /**
   * EditText bound from R.id.admin_tempo. Its content reaches code as characters, so any numeric
   * use needs parsing, and the caller must handle empty or non-numeric text.
   */
  @NonNull
  public final EditText adminTempo;

  @NonNull
  public final EditText adminTitle;

  @NonNull
  public final RadioButton adventure;

  @NonNull
  public final RadioButton allGenre;

  @NonNull
  public final CheckBox asharp;

  /**
   * RecyclerView bound from R.id.available_loops. It shows no items until an adapter is set, and
   * it needs a layout manager, either from the layout attributes or from the caller.
   */
  @NonNull
  public final RecyclerView availableLoops;

  @NonNull
  public final CheckBox b;

  @NonNull
  public final RadioButton bass;

  @NonNull
  public final RadioButton bells;

  @NonNull
  public final RadioButton breaks;

  @NonNull
  public final RadioButton builds;

  @NonNull
  public final CheckBox c;

  /**
   * Bound from R.id.category_drumKit_preset with type FilterButtonGroup. The lookup result is cast
   * to the field type, so the element in the layout must be that class or a subclass, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final FilterButtonGroup categoryDrumKitPreset;

  @NonNull
  public final FilterButtonGroup categoryLoopKitPreset;

  @NonNull
  public final RadioButton claps;

  @NonNull
  public final Button closeStageEdit;

  @NonNull
  public final RadioButton crash;

  /**
   * TextView bound from R.id.create_drumkit_preset_body. Like the header below it, it is typed as
   * a plain TextView, so text is set on it with setText and no editing API is offered.
   */
  @NonNull
  public final TextView createDrumkitPresetBody;

  @NonNull
  public final TextView createDrumkitPresetHeader;

  @NonNull
  public final Button createNewDrumkitStage;

  @NonNull
  public final CheckBox csharp;

  @NonNull
  public final RadioButton cymbals;

  @NonNull
  public final CheckBox d;

  @NonNull
  public final RadioButton dark;

  /**
   * Button bound from R.id.delete_stage_drum_kit. It is distinct from
   * deleteStageDrumKitSelectedPreset below, which has its own id, so each gets its own listener.
   */
  @NonNull
  public final Button deleteStageDrumKit;

  @NonNull
  public final Button deleteStageDrumKitSelectedPreset;

  @NonNull
  public final EditText description;

  @NonNull
  public final Button downloadAllDrumSounds;

  @NonNull
  public final Button downloadSingleDrumSoundSet;

  @NonNull
  public final RadioButton drill;

  /**
   * RecyclerView bound from R.id.drumKit_images. The field name joins the underscore-separated
   * parts of the id and capitalises each one after the first, so drumKit_images becomes
   * drumKitImages.
   */
  @NonNull
  public final RecyclerView drumKitImages;

  @NonNull
  public final RecyclerView drumKitStagingRv;

  /**
   * Typed as FilterButtonGroup, not RadioGroup, even though its id is drum_sound_radio_group, so
   * only the members of FilterButtonGroup are reachable through this field's type.
   */
  @NonNull
  public final FilterButtonGroup drumSoundRadioGroup;

  @NonNull
  public final CheckBox dsharp;

  @NonNull
  public final CheckBox e;

  /**
   * TextInputLayout bound from R.id.emailError. That id has no underscore, so the field name
   * matches it exactly.
   */
  @NonNull
  public final TextInputLayout emailError;

  @NonNull
  public final RadioButton emo;

  @NonNull
  public final CheckBox f;

  @NonNull
  public final Button feedbackBtn;

  @NonNull
  public final RadioButton fills;

  @NonNull
  public final FilterButtonGroup filterSamplerGenreRadioGroup;

  @NonNull
  public final TextView firebaseIdDisplay;

  @NonNull
  public final RadioButton flutes;

  @NonNull
  public final CheckBox fsharp;

  @NonNull
  public final CheckBox g;

  @NonNull
  public final CheckBox gsharp;

  @NonNull
  public final RadioButton guitar;

  @NonNull
  public final RadioButton hats;

  @NonNull
  public final RadioButton hipHop;

  /**
   * Bound from R.id.hip_hop2. A trailing digit stays on the last part, so hip_hop and hip_hop2
   * produce two separate fields, hipHop and hipHop2; reggae2, rnb2 and trap2 follow the same rule.
   */
  @NonNull
  public final RadioButton hipHop2;

  @NonNull
  public final RadioButton horns;

  @NonNull
  public final RadioButton hype;

  /**
   * CheckBox bound from R.id.isDrumKitFree. isChecked gives its state as a boolean. It is separate
   * from isFree and isStageDrumKitFree, so each is read and set on its own.
   */
  @NonNull
  public final CheckBox isDrumKitFree;

  @NonNull
  public final CheckBox isFree;

  @NonNull
  public final CheckBox isStageDrumKitFree;

  /**
   * Bound from R.id.isStageDrumKitcomplete. The lowercase c comes from the id itself, because an
   * id without underscores is used as the field name unchanged.
   */
  @NonNull
  public final CheckBox isStageDrumKitcomplete;

  /**
   * HorizontalScrollView bound from R.id.key_filter_layout. Such a view may hold only one direct
   * child, and adding a second throws an IllegalStateException, so views added at run time go
   * inside that child.
   */
  @NonNull
  public final HorizontalScrollView keyFilterLayout;

  @NonNull
  public final RadioButton keys;

  @NonNull
  public final RadioButton kicks;

  @NonNull
  public final EditText kitDesc;

  @NonNull
  public final EditText kitImageUrl;

  /**
   * Bound from R.id.kit_title as a TextView, while kitDesc and kitImageUrl beside it are EditText.
   * Its getText therefore returns a CharSequence rather than an Editable.
   */
  @NonNull
  public final TextView kitTitle;

  @NonNull
  public final RadioButton layered;

  @NonNull
  public final RadioButton leads;

  @NonNull
  public final EditText loopKitDesc;

  @NonNull
  public final EditText loopKitImageUrl;

  @NonNull
  public final RecyclerView loopKitImages;

  @NonNull
  public final EditText loopKitTitle;

  /**
   * RecyclerView bound from R.id.loop_list_for_new_pack. Like the other lists here, it starts
   * empty until the caller sets an adapter.
   */
  @NonNull
  public final RecyclerView loopListForNewPack;

  @NonNull
  public final FilterButtonGroup moodCategoryLoopKitPreset;

  @NonNull
  public final RadioButton open;

  @NonNull
  public final RadioButton pads;

  @NonNull
  public final RadioButton percussion;

  /**
   * Plain RadioGroup bound from R.id.preview_select_mode_radioGroup. Among its direct RadioButton
   * children at most one is checked, and getCheckedRadioButtonId returns -1 when none is.
   */
  @NonNull
  public final RadioGroup previewSelectModeRadioGroup;

  /**
   * TextView bound from R.id.preview_selected. It is typed for display only, so callers write to
   * it with setText.
   */
  @NonNull
  public final TextView previewSelected;

  @NonNull
  public final RadioButton reggae;

  @NonNull
  public final RadioButton reggae2;

  @NonNull
  public final Button restoreFactoryDefault;

  @NonNull
  public final RadioButton rev;

  @NonNull
  public final RadioButton rims;

  @NonNull
  public final RadioButton rnb;

  @NonNull
  public final RadioButton rnb2;

  @NonNull
  public final RadioButton rolls;

  /**
   * RecyclerView bound from R.id.sampler_pack_staging_rv. The field drops the underscores of the
   * id, giving samplerPackStagingRv.
   */
  @NonNull
  public final RecyclerView samplerPackStagingRv;

  @NonNull
  public final Button saveLoopKit;

  @NonNull
  public final Button saveSoundPreset;

  @NonNull
  public final RecyclerView serverSoundListUploaded;

  @NonNull
  public final RadioButton sexy;

  @NonNull
  public final RadioButton shakers;

  @NonNull
  public final RadioButton snaps;

  @NonNull
  public final RadioButton snares;

  @NonNull
  public final RadioButton soundFx;

  @NonNull
  public final RecyclerView soundList;

  @NonNull
  public final HorizontalScrollView soundTagFilterScroll;

  /**
   * RecyclerView bound from R.id.stage_drumKit_presets. The mixed case in the id survives, so
   * drumKit stays drumKit in the field name.
   */
  @NonNull
  public final RecyclerView stageDrumKitPresets;

  /**
   * EditText bound from R.id.stageDrumKitTitle. The id has no underscore, so the field name is
   * identical to it.
   */
  @NonNull
  public final EditText stageDrumKitTitle;

  @NonNull
  public final RadioButton strings;

  @NonNull
  public final RadioButton subs;

  @NonNull
  public final RadioButton synthesizer;

  /**
   * LinearLayout bound from R.id.table. Its children are placed in a single row or column
   * according to its orientation.
   */
  @NonNull
  public final LinearLayout table;

  /**
   * HorizontalScrollView bound from R.id.tag_filter, with the same one-direct-child rule as
   * keyFilterLayout and soundTagFilterScroll.
   */
  @NonNull
  public final HorizontalScrollView tagFilter;

  @NonNull
  public final LinearLayout tagTable;

  @NonNull
  public final RadioButton texture;

  @NonNull
  public final RadioButton toms;

  @NonNull
  public final RadioButton transFx;

  @NonNull
  public final RadioButton trap;

  @NonNull
  public final RadioButton trap2;

  /**
   * Button bound from R.id.updateStateDrumKit, whose id already has no underscores and so matches
   * the field name exactly.
   */
  @NonNull
  public final Button updateStateDrumKit;

  @NonNull
  public final RadioButton vocal;

  /**
   * Last field. bind looks it up last, so it is reported missing only when every earlier view was
   * found.
   */
  @NonNull
  public final RadioButton vox;

  /**
   * Receives the root and then one argument per field, in the same alphabetical order as the
   * lookups in bind. Adding a view means changing the field list, this parameter list, the
   * assignments and the call in bind together. Many parameters share a type, for example dozens of
   * RadioButtons, so two swapped arguments would still compile and silently bind the wrong views.
   */
  private AdministationCreateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox a, @NonNull Button addAdminRole, @NonNull Button addStageDrumkitToProduction,
      @NonNull RadioButton adminAdd, @NonNull EditText adminBar, @NonNull RadioButton adminDelete,
      @NonNull EditText adminEmail, @NonNull EditText adminGenre,
      @NonNull ProgressBar adminLoopProgress, @NonNull RadioButton adminNone,
      @NonNull TextInputLayout adminPassError, @NonNull ProgressBar adminProgress,
      @NonNull Button adminSave, @NonNull FrameLayout adminStageDrumkitLayout,
      @NonNull EditText adminTempo, @NonNull EditText adminTitle, @NonNull RadioButton adventure,
      @NonNull RadioButton allGenre, @NonNull CheckBox asharp, @NonNull RecyclerView availableLoops,
      @NonNull CheckBox b, @NonNull RadioButton bass, @NonNull RadioButton bells,
      @NonNull RadioButton breaks, @NonNull RadioButton builds, @NonNull CheckBox c,
      @NonNull FilterButtonGroup categoryDrumKitPreset,
      @NonNull FilterButtonGroup categoryLoopKitPreset, @NonNull RadioButton claps,
      @NonNull Button closeStageEdit, @NonNull RadioButton crash,
      @NonNull TextView createDrumkitPresetBody, @NonNull TextView createDrumkitPresetHeader,
      @NonNull Button createNewDrumkitStage, @NonNull CheckBox csharp, @NonNull RadioButton cymbals,
      @NonNull CheckBox d, @NonNull RadioButton dark, @NonNull Button deleteStageDrumKit,
      @NonNull Button deleteStageDrumKitSelectedPreset, @NonNull EditText description,
      @NonNull Button downloadAllDrumSounds, @NonNull Button downloadSingleDrumSoundSet,
      @NonNull RadioButton drill, @NonNull RecyclerView drumKitImages,
      @NonNull RecyclerView drumKitStagingRv, @NonNull FilterButtonGroup drumSoundRadioGroup,
      @NonNull CheckBox dsharp, @NonNull CheckBox e, @NonNull TextInputLayout emailError,
      @NonNull RadioButton emo, @NonNull CheckBox f, @NonNull Button feedbackBtn,
      @NonNull RadioButton fills, @NonNull FilterButtonGroup filterSamplerGenreRadioGroup,
      @NonNull TextView firebaseIdDisplay, @NonNull RadioButton flutes, @NonNull CheckBox fsharp,
      @NonNull CheckBox g, @NonNull CheckBox gsharp, @NonNull RadioButton guitar,
      @NonNull RadioButton hats, @NonNull RadioButton hipHop, @NonNull RadioButton hipHop2,
      @NonNull RadioButton horns, @NonNull RadioButton hype, @NonNull CheckBox isDrumKitFree,
      @NonNull CheckBox isFree, @NonNull CheckBox isStageDrumKitFree,
      @NonNull CheckBox isStageDrumKitcomplete, @NonNull HorizontalScrollView keyFilterLayout,
      @NonNull RadioButton keys, @NonNull RadioButton kicks, @NonNull EditText kitDesc,
      @NonNull EditText kitImageUrl, @NonNull TextView kitTitle, @NonNull RadioButton layered,
      @NonNull RadioButton leads, @NonNull EditText loopKitDesc, @NonNull EditText loopKitImageUrl,
      @NonNull RecyclerView loopKitImages, @NonNull EditText loopKitTitle,
      @NonNull RecyclerView loopListForNewPack, @NonNull FilterButtonGroup moodCategoryLoopKitPreset,
      @NonNull RadioButton open, @NonNull RadioButton pads, @NonNull RadioButton percussion,
      @NonNull RadioGroup previewSelectModeRadioGroup, @NonNull TextView previewSelected,
      @NonNull RadioButton reggae, @NonNull RadioButton reggae2,
      @NonNull Button restoreFactoryDefault, @NonNull RadioButton rev, @NonNull RadioButton rims,
      @NonNull RadioButton rnb, @NonNull RadioButton rnb2, @NonNull RadioButton rolls,
      @NonNull RecyclerView samplerPackStagingRv, @NonNull Button saveLoopKit,
      @NonNull Button saveSoundPreset, @NonNull RecyclerView serverSoundListUploaded,
      @NonNull RadioButton sexy, @NonNull RadioButton shakers, @NonNull RadioButton snaps,
      @NonNull RadioButton snares, @NonNull RadioButton soundFx, @NonNull RecyclerView soundList,
      @NonNull HorizontalScrollView soundTagFilterScroll,
      @NonNull RecyclerView stageDrumKitPresets, @NonNull EditText stageDrumKitTitle,
      @NonNull RadioButton strings, @NonNull RadioButton subs, @NonNull RadioButton synthesizer,
      @NonNull LinearLayout table, @NonNull HorizontalScrollView tagFilter,
      @NonNull LinearLayout tagTable, @NonNull RadioButton texture, @NonNull RadioButton toms,
      @NonNull RadioButton transFx, @NonNull RadioButton trap, @NonNull RadioButton trap2,
      @NonNull Button updateStateDrumKit, @NonNull RadioButton vocal, @NonNull RadioButton vox) {
    // No null checks happen here. The @NonNull parameters rely on bind having already broken out
    // on any null lookup before it calls this constructor.
    this.rootView = rootView;
    this.a = a;
    this.addAdminRole = addAdminRole;
    this.addStageDrumkitToProduction = addStageDrumkitToProduction;
    this.adminAdd = adminAdd;
    this.adminBar = adminBar;
    this.adminDelete = adminDelete;
    this.adminEmail = adminEmail;
    this.adminGenre = adminGenre;
    this.adminLoopProgress = adminLoopProgress;
    this.adminNone = adminNone;
    this.adminPassError = adminPassError;
    this.adminProgress = adminProgress;
    this.adminSave = adminSave;
    this.adminStageDrumkitLayout = adminStageDrumkitLayout;
    this.adminTempo = adminTempo;
    this.adminTitle = adminTitle;
    this.adventure = adventure;
    this.allGenre = allGenre;
    this.asharp = asharp;
    this.availableLoops = availableLoops;
    this.b = b;
    this.bass = bass;
    this.bells = bells;
    this.breaks = breaks;
    this.builds = builds;
    this.c = c;
    this.categoryDrumKitPreset = categoryDrumKitPreset;
    this.categoryLoopKitPreset = categoryLoopKitPreset;
    this.claps = claps;
    this.closeStageEdit = closeStageEdit;
    this.crash = crash;
    this.createDrumkitPresetBody = createDrumkitPresetBody;
    this.createDrumkitPresetHeader = createDrumkitPresetHeader;
    this.createNewDrumkitStage = createNewDrumkitStage;
    this.csharp = csharp;
    this.cymbals = cymbals;
    this.d = d;
    this.dark = dark;
    this.deleteStageDrumKit = deleteStageDrumKit;
    this.deleteStageDrumKitSelectedPreset = deleteStageDrumKitSelectedPreset;
    this.description = description;
    this.downloadAllDrumSounds = downloadAllDrumSounds;
    this.downloadSingleDrumSoundSet = downloadSingleDrumSoundSet;
    this.drill = drill;
    this.drumKitImages = drumKitImages;
    this.drumKitStagingRv = drumKitStagingRv;
    this.drumSoundRadioGroup = drumSoundRadioGroup;
    this.dsharp = dsharp;
    this.e = e;
    this.emailError = emailError;
    this.emo = emo;
    this.f = f;
    this.feedbackBtn = feedbackBtn;
    this.fills = fills;
    this.filterSamplerGenreRadioGroup = filterSamplerGenreRadioGroup;
    this.firebaseIdDisplay = firebaseIdDisplay;
    this.flutes = flutes;
    this.fsharp = fsharp;
    this.g = g;
    this.gsharp = gsharp;
    this.guitar = guitar;
    this.hats = hats;
    this.hipHop = hipHop;
    this.hipHop2 = hipHop2;
    this.horns = horns;
    this.hype = hype;
    this.isDrumKitFree = isDrumKitFree;
    this.isFree = isFree;
    this.isStageDrumKitFree = isStageDrumKitFree;
    this.isStageDrumKitcomplete = isStageDrumKitcomplete;
    this.keyFilterLayout = keyFilterLayout;
    this.keys = keys;
    this.kicks = kicks;
    this.kitDesc = kitDesc;
    this.kitImageUrl = kitImageUrl;
    this.kitTitle = kitTitle;
    this.layered = layered;
    this.leads = leads;
    this.loopKitDesc = loopKitDesc;
    this.loopKitImageUrl = loopKitImageUrl;
    this.loopKitImages = loopKitImages;
    this.loopKitTitle = loopKitTitle;
    this.loopListForNewPack = loopListForNewPack;
    this.moodCategoryLoopKitPreset = moodCategoryLoopKitPreset;
    this.open = open;
    this.pads = pads;
    this.percussion = percussion;
    this.previewSelectModeRadioGroup = previewSelectModeRadioGroup;
    this.previewSelected = previewSelected;
    this.reggae = reggae;
    this.reggae2 = reggae2;
    this.restoreFactoryDefault = restoreFactoryDefault;
    this.rev = rev;
    this.rims = rims;
    this.rnb = rnb;
    this.rnb2 = rnb2;
    this.rolls = rolls;
    this.samplerPackStagingRv = samplerPackStagingRv;
    this.saveLoopKit = saveLoopKit;
    this.saveSoundPreset = saveSoundPreset;
    this.serverSoundListUploaded = serverSoundListUploaded;
    this.sexy = sexy;
    this.shakers = shakers;
    this.snaps = snaps;
    this.snares = snares;
    this.soundFx = soundFx;
    this.soundList = soundList;
    this.soundTagFilterScroll = soundTagFilterScroll;
    this.stageDrumKitPresets = stageDrumKitPresets;
    this.stageDrumKitTitle = stageDrumKitTitle;
    this.strings = strings;
    this.subs = subs;
    this.synthesizer = synthesizer;
    this.table = table;
    this.tagFilter = tagFilter;
    this.tagTable = tagTable;
    this.texture = texture;
    this.toms = toms;
    this.transFx = transFx;
    this.trap = trap;
    this.trap2 = trap2;
    this.updateStateDrumKit = updateStateDrumKit;
    this.vocal = vocal;
    this.vox = vox;
  }

  /**
   * Returns the stored ConstraintLayout, narrowing the View return type declared by ViewBinding,
   * and gives the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree by passing a null parent and false. With no parent, the inflater
   * creates no LayoutParams for the root from its layout attributes, and the caller attaches the
   * result itself, for example as activity content or by adding it to a container.
   */
  @NonNull
  public static AdministationCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form, so both entry points share the same inflate-then-bind
    // path and fail the same way when a view is missing.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because the method then calls parent.addView directly.
   */
  @NonNull
  public static AdministationCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false. A non-null parent is then used only to build
    // LayoutParams for the new root, and the call returns the layout root itself; with true it
    // would return parent instead, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.administation_create_layout, parent, false);
    // Attaching by hand keeps the layout root as the value passed to bind. A true flag with a null
    // parent ends in a NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view is reported only once the tree has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts the root of an administation_create_layout tree, inflated here or elsewhere. Example:
   * if the tree lacks admin_tempo but has everything before it, the lookups from a through
   * admin_stage_drumkit_layout succeed, the lookup for admin_tempo returns null, and the method
   * throws naming admin_tempo without searching for admin_title or any later id.
   */
  @NonNull
  public static AdministationCreateLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that its last value survives a break and names the
    // view that could not be found.
    int id;
    // break missingId jumps past the return at the end of this block straight to the exception
    // code below, so leaving this block without returning always means a lookup failed.
    missingId: {
      // Each step assigns id before the lookup, so that when a break happens id holds the id of
      // exactly the view that was not found.
      id = R.id.a;
      // findChildViewById is generic, so the result takes the declared type of this local; a view
      // of an incompatible class causes a ClassCastException here rather than a null.
      CheckBox a = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under the root carries this id. The method stops at the first
      // such id, so when several views are missing only the earliest in this order is reported.
      if (a == null) {
        break missingId;
      }

      id = R.id.add_admin_role;
      Button addAdminRole = ViewBindings.findChildViewById(rootView, id);
      if (addAdminRole == null) {
        break missingId;
      }

      id = R.id.add_stage_drumkit_to_production;
      Button addStageDrumkitToProduction = ViewBindings.findChildViewById(rootView, id);
      if (addStageDrumkitToProduction == null) {
        break missingId;
      }

      id = R.id.admin_add;
      RadioButton adminAdd = ViewBindings.findChildViewById(rootView, id);
      if (adminAdd == null) {
        break missingId;
      }

      id = R.id.admin_bar;
      EditText adminBar = ViewBindings.findChildViewById(rootView, id);
      if (adminBar == null) {
        break missingId;
      }

      id = R.id.admin_delete;
      RadioButton adminDelete = ViewBindings.findChildViewById(rootView, id);
      if (adminDelete == null) {
        break missingId;
      }

      id = R.id.admin_email;
      EditText adminEmail = ViewBindings.findChildViewById(rootView, id);
      if (adminEmail == null) {
        break missingId;
      }

      id = R.id.admin_genre;
      EditText adminGenre = ViewBindings.findChildViewById(rootView, id);
      if (adminGenre == null) {
        break missingId;
      }

      id = R.id.admin_loop_progress;
      ProgressBar adminLoopProgress = ViewBindings.findChildViewById(rootView, id);
      if (adminLoopProgress == null) {
        break missingId;
      }

      id = R.id.admin_none;
      RadioButton adminNone = ViewBindings.findChildViewById(rootView, id);
      if (adminNone == null) {
        break missingId;
      }

      // The id keeps its mixed case, admin_passError, and so differs in shape from the snake_case
      // ids around it; renaming it in the layout requires the same change here.
      id = R.id.admin_passError;
      TextInputLayout adminPassError = ViewBindings.findChildViewById(rootView, id);
      if (adminPassError == null) {
        break missingId;
      }

      id = R.id.admin_progress;
      ProgressBar adminProgress = ViewBindings.findChildViewById(rootView, id);
      if (adminProgress == null) {
        break missingId;
      }

      id = R.id.admin_save;
      Button adminSave = ViewBindings.findChildViewById(rootView, id);
      if (adminSave == null) {
        break missingId;
      }

      id = R.id.admin_stage_drumkit_layout;
      FrameLayout adminStageDrumkitLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminStageDrumkitLayout == null) {
        break missingId;
      }

      id = R.id.admin_tempo;
      EditText adminTempo = ViewBindings.findChildViewById(rootView, id);
      if (adminTempo == null) {
        break missingId;
      }

      id = R.id.admin_title;
      EditText adminTitle = ViewBindings.findChildViewById(rootView, id);
      if (adminTitle == null) {
        break missingId;
      }

      id = R.id.adventure;
      RadioButton adventure = ViewBindings.findChildViewById(rootView, id);
      if (adventure == null) {
        break missingId;
      }

      id = R.id.all_genre;
      RadioButton allGenre = ViewBindings.findChildViewById(rootView, id);
      if (allGenre == null) {
        break missingId;
      }

      id = R.id.asharp;
      CheckBox asharp = ViewBindings.findChildViewById(rootView, id);
      if (asharp == null) {
        break missingId;
      }

      id = R.id.available_loops;
      RecyclerView availableLoops = ViewBindings.findChildViewById(rootView, id);
      if (availableLoops == null) {
        break missingId;
      }

      id = R.id.b;
      CheckBox b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.bass;
      RadioButton bass = ViewBindings.findChildViewById(rootView, id);
      if (bass == null) {
        break missingId;
      }

      id = R.id.bells;
      RadioButton bells = ViewBindings.findChildViewById(rootView, id);
      if (bells == null) {
        break missingId;
      }

      id = R.id.breaks;
      RadioButton breaks = ViewBindings.findChildViewById(rootView, id);
      if (breaks == null) {
        break missingId;
      }

      id = R.id.builds;
      RadioButton builds = ViewBindings.findChildViewById(rootView, id);
      if (builds == null) {
        break missingId;
      }

      id = R.id.c;
      CheckBox c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // The first FilterButtonGroup lookup. Its class must match at run time, just like the
      // standard widgets checked before it.
      id = R.id.category_drumKit_preset;
      FilterButtonGroup categoryDrumKitPreset = ViewBindings.findChildViewById(rootView, id);
      if (categoryDrumKitPreset == null) {
        break missingId;
      }

      id = R.id.category_loopKit_preset;
      FilterButtonGroup categoryLoopKitPreset = ViewBindings.findChildViewById(rootView, id);
      if (categoryLoopKitPreset == null) {
        break missingId;
      }

      id = R.id.claps;
      RadioButton claps = ViewBindings.findChildViewById(rootView, id);
      if (claps == null) {
        break missingId;
      }

      id = R.id.close_stage_edit;
      Button closeStageEdit = ViewBindings.findChildViewById(rootView, id);
      if (closeStageEdit == null) {
        break missingId;
      }

      id = R.id.crash;
      RadioButton crash = ViewBindings.findChildViewById(rootView, id);
      if (crash == null) {
        break missingId;
      }

      id = R.id.create_drumkit_preset_body;
      TextView createDrumkitPresetBody = ViewBindings.findChildViewById(rootView, id);
      if (createDrumkitPresetBody == null) {
        break missingId;
      }

      id = R.id.create_drumkit_preset_header;
      TextView createDrumkitPresetHeader = ViewBindings.findChildViewById(rootView, id);
      if (createDrumkitPresetHeader == null) {
        break missingId;
      }

      id = R.id.create_new_drumkit_stage;
      Button createNewDrumkitStage = ViewBindings.findChildViewById(rootView, id);
      if (createNewDrumkitStage == null) {
        break missingId;
      }

      id = R.id.csharp;
      CheckBox csharp = ViewBindings.findChildViewById(rootView, id);
      if (csharp == null) {
        break missingId;
      }

      id = R.id.cymbals;
      RadioButton cymbals = ViewBindings.findChildViewById(rootView, id);
      if (cymbals == null) {
        break missingId;
      }

      id = R.id.d;
      CheckBox d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.dark;
      RadioButton dark = ViewBindings.findChildViewById(rootView, id);
      if (dark == null) {
        break missingId;
      }

      id = R.id.delete_stage_drum_kit;
      Button deleteStageDrumKit = ViewBindings.findChildViewById(rootView, id);
      if (deleteStageDrumKit == null) {
        break missingId;
      }

      id = R.id.delete_stage_drum_kit_selected_preset;
      Button deleteStageDrumKitSelectedPreset = ViewBindings.findChildViewById(rootView, id);
      if (deleteStageDrumKitSelectedPreset == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download_all_drum_sounds;
      Button downloadAllDrumSounds = ViewBindings.findChildViewById(rootView, id);
      if (downloadAllDrumSounds == null) {
        break missingId;
      }

      id = R.id.download_single_drum_sound_set;
      Button downloadSingleDrumSoundSet = ViewBindings.findChildViewById(rootView, id);
      if (downloadSingleDrumSoundSet == null) {
        break missingId;
      }

      id = R.id.drill;
      RadioButton drill = ViewBindings.findChildViewById(rootView, id);
      if (drill == null) {
        break missingId;
      }

      id = R.id.drumKit_images;
      RecyclerView drumKitImages = ViewBindings.findChildViewById(rootView, id);
      if (drumKitImages == null) {
        break missingId;
      }

      id = R.id.drumKit_staging_rv;
      RecyclerView drumKitStagingRv = ViewBindings.findChildViewById(rootView, id);
      if (drumKitStagingRv == null) {
        break missingId;
      }

      id = R.id.drum_sound_radio_group;
      FilterButtonGroup drumSoundRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (drumSoundRadioGroup == null) {
        break missingId;
      }

      id = R.id.dsharp;
      CheckBox dsharp = ViewBindings.findChildViewById(rootView, id);
      if (dsharp == null) {
        break missingId;
      }

      id = R.id.e;
      CheckBox e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextInputLayout emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.emo;
      RadioButton emo = ViewBindings.findChildViewById(rootView, id);
      if (emo == null) {
        break missingId;
      }

      id = R.id.f;
      CheckBox f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      Button feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.fills;
      RadioButton fills = ViewBindings.findChildViewById(rootView, id);
      if (fills == null) {
        break missingId;
      }

      id = R.id.filter_sampler_genre_radio_group;
      FilterButtonGroup filterSamplerGenreRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterSamplerGenreRadioGroup == null) {
        break missingId;
      }

      id = R.id.firebase_id_display;
      TextView firebaseIdDisplay = ViewBindings.findChildViewById(rootView, id);
      if (firebaseIdDisplay == null) {
        break missingId;
      }

      id = R.id.flutes;
      RadioButton flutes = ViewBindings.findChildViewById(rootView, id);
      if (flutes == null) {
        break missingId;
      }

      id = R.id.fsharp;
      CheckBox fsharp = ViewBindings.findChildViewById(rootView, id);
      if (fsharp == null) {
        break missingId;
      }

      id = R.id.g;
      CheckBox g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.gsharp;
      CheckBox gsharp = ViewBindings.findChildViewById(rootView, id);
      if (gsharp == null) {
        break missingId;
      }

      id = R.id.guitar;
      RadioButton guitar = ViewBindings.findChildViewById(rootView, id);
      if (guitar == null) {
        break missingId;
      }

      id = R.id.hats;
      RadioButton hats = ViewBindings.findChildViewById(rootView, id);
      if (hats == null) {
        break missingId;
      }

      id = R.id.hip_hop;
      RadioButton hipHop = ViewBindings.findChildViewById(rootView, id);
      if (hipHop == null) {
        break missingId;
      }

      id = R.id.hip_hop2;
      RadioButton hipHop2 = ViewBindings.findChildViewById(rootView, id);
      if (hipHop2 == null) {
        break missingId;
      }

      id = R.id.horns;
      RadioButton horns = ViewBindings.findChildViewById(rootView, id);
      if (horns == null) {
        break missingId;
      }

      id = R.id.hype;
      RadioButton hype = ViewBindings.findChildViewById(rootView, id);
      if (hype == null) {
        break missingId;
      }

      id = R.id.isDrumKitFree;
      CheckBox isDrumKitFree = ViewBindings.findChildViewById(rootView, id);
      if (isDrumKitFree == null) {
        break missingId;
      }

      id = R.id.isFree;
      CheckBox isFree = ViewBindings.findChildViewById(rootView, id);
      if (isFree == null) {
        break missingId;
      }

      id = R.id.isStageDrumKitFree;
      CheckBox isStageDrumKitFree = ViewBindings.findChildViewById(rootView, id);
      if (isStageDrumKitFree == null) {
        break missingId;
      }

      // Same pattern for the completeness CheckBox. Its id has no underscores, so the local name
      // is taken from it verbatim.
      id = R.id.isStageDrumKitcomplete;
      CheckBox isStageDrumKitcomplete = ViewBindings.findChildViewById(rootView, id);
      if (isStageDrumKitcomplete == null) {
        break missingId;
      }

      id = R.id.key_filter_layout;
      HorizontalScrollView keyFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyFilterLayout == null) {
        break missingId;
      }

      id = R.id.keys;
      RadioButton keys = ViewBindings.findChildViewById(rootView, id);
      if (keys == null) {
        break missingId;
      }

      id = R.id.kicks;
      RadioButton kicks = ViewBindings.findChildViewById(rootView, id);
      if (kicks == null) {
        break missingId;
      }

      id = R.id.kit_desc;
      EditText kitDesc = ViewBindings.findChildViewById(rootView, id);
      if (kitDesc == null) {
        break missingId;
      }

      id = R.id.kit_image_url;
      EditText kitImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (kitImageUrl == null) {
        break missingId;
      }

      id = R.id.kit_title;
      TextView kitTitle = ViewBindings.findChildViewById(rootView, id);
      if (kitTitle == null) {
        break missingId;
      }

      id = R.id.layered;
      RadioButton layered = ViewBindings.findChildViewById(rootView, id);
      if (layered == null) {
        break missingId;
      }

      id = R.id.leads;
      RadioButton leads = ViewBindings.findChildViewById(rootView, id);
      if (leads == null) {
        break missingId;
      }

      id = R.id.loop_kit_desc;
      EditText loopKitDesc = ViewBindings.findChildViewById(rootView, id);
      if (loopKitDesc == null) {
        break missingId;
      }

      id = R.id.loop_kit_image_url;
      EditText loopKitImageUrl = ViewBindings.findChildViewById(rootView, id);
      if (loopKitImageUrl == null) {
        break missingId;
      }

      id = R.id.loopKit_images;
      RecyclerView loopKitImages = ViewBindings.findChildViewById(rootView, id);
      if (loopKitImages == null) {
        break missingId;
      }

      id = R.id.loop_kit_title;
      EditText loopKitTitle = ViewBindings.findChildViewById(rootView, id);
      if (loopKitTitle == null) {
        break missingId;
      }

      id = R.id.loop_list_for_new_pack;
      RecyclerView loopListForNewPack = ViewBindings.findChildViewById(rootView, id);
      if (loopListForNewPack == null) {
        break missingId;
      }

      id = R.id.mood_category_loopKit_preset;
      FilterButtonGroup moodCategoryLoopKitPreset = ViewBindings.findChildViewById(rootView, id);
      if (moodCategoryLoopKitPreset == null) {
        break missingId;
      }

      id = R.id.open;
      RadioButton open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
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

      // The only plain RadioGroup in the list. Other groups are typed FilterButtonGroup, and their
      // RadioButton children also get individual lookups of their own.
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

      id = R.id.reggae;
      RadioButton reggae = ViewBindings.findChildViewById(rootView, id);
      if (reggae == null) {
        break missingId;
      }

      id = R.id.reggae2;
      RadioButton reggae2 = ViewBindings.findChildViewById(rootView, id);
      if (reggae2 == null) {
        break missingId;
      }

      id = R.id.restore_factory_default;
      Button restoreFactoryDefault = ViewBindings.findChildViewById(rootView, id);
      if (restoreFactoryDefault == null) {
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

      id = R.id.rnb;
      RadioButton rnb = ViewBindings.findChildViewById(rootView, id);
      if (rnb == null) {
        break missingId;
      }

      id = R.id.rnb2;
      RadioButton rnb2 = ViewBindings.findChildViewById(rootView, id);
      if (rnb2 == null) {
        break missingId;
      }

      id = R.id.rolls;
      RadioButton rolls = ViewBindings.findChildViewById(rootView, id);
      if (rolls == null) {
        break missingId;
      }

      id = R.id.sampler_pack_staging_rv;
      RecyclerView samplerPackStagingRv = ViewBindings.findChildViewById(rootView, id);
      if (samplerPackStagingRv == null) {
        break missingId;
      }

      id = R.id.save_loop_kit;
      Button saveLoopKit = ViewBindings.findChildViewById(rootView, id);
      if (saveLoopKit == null) {
        break missingId;
      }

      id = R.id.save_sound_preset;
      Button saveSoundPreset = ViewBindings.findChildViewById(rootView, id);
      if (saveSoundPreset == null) {
        break missingId;
      }

      id = R.id.server_sound_list_uploaded;
      RecyclerView serverSoundListUploaded = ViewBindings.findChildViewById(rootView, id);
      if (serverSoundListUploaded == null) {
        break missingId;
      }

      id = R.id.sexy;
      RadioButton sexy = ViewBindings.findChildViewById(rootView, id);
      if (sexy == null) {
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

      id = R.id.stage_drumKit_presets;
      RecyclerView stageDrumKitPresets = ViewBindings.findChildViewById(rootView, id);
      if (stageDrumKitPresets == null) {
        break missingId;
      }

      id = R.id.stageDrumKitTitle;
      EditText stageDrumKitTitle = ViewBindings.findChildViewById(rootView, id);
      if (stageDrumKitTitle == null) {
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

      id = R.id.synthesizer;
      RadioButton synthesizer = ViewBindings.findChildViewById(rootView, id);
      if (synthesizer == null) {
        break missingId;
      }

      id = R.id.table;
      LinearLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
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

      id = R.id.trans_fx;
      RadioButton transFx = ViewBindings.findChildViewById(rootView, id);
      if (transFx == null) {
        break missingId;
      }

      id = R.id.trap;
      RadioButton trap = ViewBindings.findChildViewById(rootView, id);
      if (trap == null) {
        break missingId;
      }

      id = R.id.trap2;
      RadioButton trap2 = ViewBindings.findChildViewById(rootView, id);
      if (trap2 == null) {
        break missingId;
      }

      id = R.id.updateStateDrumKit;
      Button updateStateDrumKit = ViewBindings.findChildViewById(rootView, id);
      if (updateStateDrumKit == null) {
        break missingId;
      }

      id = R.id.vocal;
      RadioButton vocal = ViewBindings.findChildViewById(rootView, id);
      if (vocal == null) {
        break missingId;
      }

      // Final lookup. Reaching the constructor call below requires that this and every earlier
      // lookup returned a non-null view.
      id = R.id.vox;
      RadioButton vox = ViewBindings.findChildViewById(rootView, id);
      if (vox == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all child lookups have succeeded, so a
      // root of another type fails here with a ClassCastException rather than with the
      // missing-view message.
      return new AdministationCreateLayoutBinding((ConstraintLayout) rootView, a, addAdminRole,
          addStageDrumkitToProduction, adminAdd, adminBar, adminDelete, adminEmail, adminGenre,
          adminLoopProgress, adminNone, adminPassError, adminProgress, adminSave,
          adminStageDrumkitLayout, adminTempo, adminTitle, adventure, allGenre, asharp,
          availableLoops, b, bass, bells, breaks, builds, c, categoryDrumKitPreset,
          categoryLoopKitPreset, claps, closeStageEdit, crash, createDrumkitPresetBody,
          createDrumkitPresetHeader, createNewDrumkitStage, csharp, cymbals, d, dark,
          deleteStageDrumKit, deleteStageDrumKitSelectedPreset, description, downloadAllDrumSounds,
          downloadSingleDrumSoundSet, drill, drumKitImages, drumKitStagingRv, drumSoundRadioGroup,
          dsharp, e, emailError, emo, f, feedbackBtn, fills, filterSamplerGenreRadioGroup,
          firebaseIdDisplay, flutes, fsharp, g, gsharp, guitar, hats, hipHop, hipHop2, horns, hype,
          isDrumKitFree, isFree, isStageDrumKitFree, isStageDrumKitcomplete, keyFilterLayout, keys,
          kicks, kitDesc, kitImageUrl, kitTitle, layered, leads, loopKitDesc, loopKitImageUrl,
          loopKitImages, loopKitTitle, loopListForNewPack, moodCategoryLoopKitPreset, open, pads,
          percussion, previewSelectModeRadioGroup, previewSelected, reggae, reggae2,
          restoreFactoryDefault, rev, rims, rnb, rnb2, rolls, samplerPackStagingRv, saveLoopKit,
          saveSoundPreset, serverSoundListUploaded, sexy, shakers, snaps, snares, soundFx,
          soundList, soundTagFilterScroll, stageDrumKitPresets, stageDrumKitTitle, strings, subs,
          synthesizer, table, tagFilter, tagTable, texture, toms, transFx, trap, trap2,
          updateStateDrumKit, vocal, vox);
    }
    // getResourceName turns the failed id into its full package:type/entry form, so the message
    // names the layout resource instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by that name, for example
    // ending in id/admin_tempo in the case traced at the top of bind. A NullPointerException is
    // thrown instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
