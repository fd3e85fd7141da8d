/*
 * Typed holder for main_menu_host_layout, whose LinearLayout root carries a ViewPager2 and a
 * TabLayout. inflate builds the tree and hands it to bind. bind resolves the pager and the tabs by
 * ID and throws if either is absent, so both fields are non-null once an instance exists.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garrezo.mainmenu.R;

public final class MainMenuHostLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 mainMenuPager;

  @NonNull
  public final TabLayout tabs;

  private MainMenuHostLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 mainMenuPager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.mainMenuPager = mainMenuPager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuHostLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuHostLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below attaches when requested, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.main_menu_host_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuHostLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The pager is checked first, so if both views are missing the message names main_menu_pager.
    missingId: {
      id = R.id.main_menu_pager;
      ViewPager2 mainMenuPager = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuPager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new MainMenuHostLayoutBinding((LinearLayout) rootView, mainMenuPager, tabs);
    }
    // Reached only through a break, with id holding the ID that failed; its resource name goes
    // into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
