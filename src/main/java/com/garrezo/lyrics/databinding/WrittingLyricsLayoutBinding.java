/*
 * Binds writting_lyrics_layout to typed fields: the bottom navigation bar, the LinedPaperEditText
 * editor and the toolbar, under a ConstraintLayout root. inflate loads the layout and passes its
 * root to bind. bind resolves the three children in order and returns a binding, or throws a
 * NullPointerException naming the first missing ID. A returned binding never holds a null child.
 */
package com.garrezo.lyrics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garrezo.lyrics.LinedPaperEditText;
import com.garrezo.lyrics.R;

public final class WrittingLyricsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * The view under this ID must be a LinedPaperEditText. The lookup result is assigned to this
   * type, so a plain EditText there fails with ClassCastException in bind.
   */
  @NonNull
  public final LinedPaperEditText editText;

  @NonNull
  public final Toolbar toolbar;

  private WrittingLyricsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull LinedPaperEditText editText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.editText = editText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrittingLyricsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrittingLyricsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the manual addView below does it instead. That call
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.writting_lyrics_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrittingLyricsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // Lookups run bottom_navigation, editText, then toolbar. id is updated before each one, so a
    // break carries the failing ID out of the block.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.editText;
      LinedPaperEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All three children were found. The root cast requires a ConstraintLayout root.
      return new WrittingLyricsLayoutBinding((ConstraintLayout) rootView, bottomNavigation,
          editText, toolbar);
    }
    // Reached only by break. Resolves id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
