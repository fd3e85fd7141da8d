/*
 * Gives typed access to the activity_main layout's views so callers skip repeated lookups. The
 * inflate overloads build activity_main from a LayoutInflater, optionally add it to a parent, and
 * hand the root to bind. bind finds twenty-two child views by id in a fixed order and constructs
 * the binding only when each one is present. The first absent view ends the search with a
 * NullPointerException naming that id. The root itself is cast to CoordinatorLayout, so the layout
 * must have one at its top.
 */
package com.garrezo.blacksquare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.garrezo.blacksquare.R;
import com.garrezo.design.UiClock;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Layout root passed to bind; it is kept as given rather than looked up, and getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button adminPannelButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final TextView countInView;

  @NonNull
  public final Button effectMenuButton;

  @NonNull
  public final FragmentContainerView effectsFrag;

  @NonNull
  public final ProgressBar fabProgress;

  @NonNull
  public final ImageButton loadStoreBtn;

  @NonNull
  public final LinearLayout mainUiButtonControls;

  @NonNull
  public final ImageButton metronomeBtn;

  @NonNull
  public final Button noteRepeatMenuButton;

  @NonNull
  public final ImageButton optionMenuSideBar;

  @NonNull
  public final Button patternsButton;

  @NonNull
  public final UiClock performClock;

  @NonNull
  public final ImageButton playStopBtn;

  @NonNull
  public final ImageButton recordBtn;

  @NonNull
  public final ImageButton settingsBtn;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final FrameLayout uiSceneControlsRoot;

  @NonNull
  public final ImageButton undoBtn;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageButton writeLyrics;

  /**
   * Private, so a binding can only come from bind, which passes a found view for every argument.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button adminPannelButton, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout constraintLayout2, @NonNull TextView countInView,
      @NonNull Button effectMenuButton, @NonNull FragmentContainerView effectsFrag,
      @NonNull ProgressBar fabProgress, @NonNull ImageButton loadStoreBtn,
      @NonNull LinearLayout mainUiButtonControls, @NonNull ImageButton metronomeBtn,
      @NonNull Button noteRepeatMenuButton, @NonNull ImageButton optionMenuSideBar,
      @NonNull Button patternsButton, @NonNull UiClock performClock,
      @NonNull ImageButton playStopBtn, @NonNull ImageButton recordBtn,
      @NonNull ImageButton settingsBtn, @NonNull TabLayout tabs,
      @NonNull FrameLayout uiSceneControlsRoot, @NonNull ImageButton undoBtn,
      @NonNull ViewPager2 viewPager, @NonNull ImageButton writeLyrics) {
    // All fields are final and set once, so a binding keeps pointing at this one tree; a freshly
    // inflated layout needs a new binding.
    this.rootView = rootView;
    this.adminPannelButton = adminPannelButton;
    this.appBarLayout = appBarLayout;
    this.constraintLayout2 = constraintLayout2;
    this.countInView = countInView;
    this.effectMenuButton = effectMenuButton;
    this.effectsFrag = effectsFrag;
    this.fabProgress = fabProgress;
    this.loadStoreBtn = loadStoreBtn;
    this.mainUiButtonControls = mainUiButtonControls;
    this.metronomeBtn = metronomeBtn;
    this.noteRepeatMenuButton = noteRepeatMenuButton;
    this.optionMenuSideBar = optionMenuSideBar;
    this.patternsButton = patternsButton;
    this.performClock = performClock;
    this.playStopBtn = playStopBtn;
    this.recordBtn = recordBtn;
    this.settingsBtn = settingsBtn;
    this.tabs = tabs;
    this.uiSceneControlsRoot = uiSceneControlsRoot;
    this.undoBtn = undoBtn;
    this.viewPager = viewPager;
    this.writeLyrics = writeLyrics;
  }

  /**
   * Returns the concrete CoordinatorLayout type, narrowing ViewBinding's View, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's XML layout parameters that depend on a parent are
   * not applied and the view stays detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return the parent,
    // not the layout's root, and bind would then receive the wrong view; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Passing true with a null parent reaches addView on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error below.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    // For example, if count_in_view is absent, three views are found first, then id holds
    // R.id.count_in_view when the block exits.
    missingId: {
      id = R.id.admin_pannel_button;
      // findChildViewById searches every descendant of the root by id. Its result is assigned to a
      // typed local, so a view of another class under this id fails with ClassCastException
      // instead of the missing-view error.
      Button adminPannelButton = ViewBindings.findChildViewById(rootView, id);
      if (adminPannelButton == null) {
        break missingId;
      }

      // The order of lookups is fixed, so when several views are absent only the first one in this
      // sequence is reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.count_in_view;
      TextView countInView = ViewBindings.findChildViewById(rootView, id);
      if (countInView == null) {
        break missingId;
      }

      id = R.id.effect_menu_button;
      Button effectMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (effectMenuButton == null) {
        break missingId;
      }

      id = R.id.effects_frag;
      FragmentContainerView effectsFrag = ViewBindings.findChildViewById(rootView, id);
      if (effectsFrag == null) {
        break missingId;
      }

      id = R.id.fabProgress;
      ProgressBar fabProgress = ViewBindings.findChildViewById(rootView, id);
      if (fabProgress == null) {
        break missingId;
      }

      id = R.id.load_store_btn;
      ImageButton loadStoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadStoreBtn == null) {
        break missingId;
      }

      id = R.id.main_ui_button_controls;
      LinearLayout mainUiButtonControls = ViewBindings.findChildViewById(rootView, id);
      if (mainUiButtonControls == null) {
        break missingId;
      }

      id = R.id.metronome_btn;
      ImageButton metronomeBtn = ViewBindings.findChildViewById(rootView, id);
      if (metronomeBtn == null) {
        break missingId;
      }

      id = R.id.note_repeat_menu_button;
      Button noteRepeatMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (noteRepeatMenuButton == null) {
        break missingId;
      }

      id = R.id.option_menu_side_bar;
      ImageButton optionMenuSideBar = ViewBindings.findChildViewById(rootView, id);
      if (optionMenuSideBar == null) {
        break missingId;
      }

      id = R.id.patterns_button;
      Button patternsButton = ViewBindings.findChildViewById(rootView, id);
      if (patternsButton == null) {
        break missingId;
      }

      id = R.id.perform_clock;
      // UiClock is a custom view class; the layout must declare that class under perform_clock for
      // the typed assignment to succeed.
      UiClock performClock = ViewBindings.findChildViewById(rootView, id);
      if (performClock == null) {
        break missingId;
      }

      id = R.id.play_stop_btn;
      ImageButton playStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (playStopBtn == null) {
        break missingId;
      }

      id = R.id.record_btn;
      ImageButton recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }

      id = R.id.settings_btn;
      ImageButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsBtn == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.ui_scene_controls_root;
      FrameLayout uiSceneControlsRoot = ViewBindings.findChildViewById(rootView, id);
      if (uiSceneControlsRoot == null) {
        break missingId;
      }

      id = R.id.undo_btn;
      ImageButton undoBtn = ViewBindings.findChildViewById(rootView, id);
      if (undoBtn == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.write_lyrics;
      ImageButton writeLyrics = ViewBindings.findChildViewById(rootView, id);
      if (writeLyrics == null) {
        break missingId;
      }

      // Reached only after all 22 lookups succeed. The root is cast to CoordinatorLayout, so a
      // layout with another top element throws ClassCastException here even though every child was
      // found.
      return new ActivityMainBinding((CoordinatorLayout) rootView, adminPannelButton, appBarLayout,
          constraintLayout2, countInView, effectMenuButton, effectsFrag, fabProgress, loadStoreBtn,
          mainUiButtonControls, metronomeBtn, noteRepeatMenuButton, optionMenuSideBar,
          patternsButton, performClock, playStopBtn, recordBtn, settingsBtn, tabs,
          uiSceneControlsRoot, undoBtn, viewPager, writeLyrics);
    }
    // getResourceName returns the full package:type/entry name of the id, which makes the message
    // identify the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views throw rather than yield null, so every returned binding has all fields set,
    // matching the @NonNull annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
