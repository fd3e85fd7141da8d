/*
 * Gives typed access to the views of the project_genre_layout resource: a LinearLayout root, a
 * FilterButtonGroup and three RadioButtons named for genres. inflate turns the layout into a View
 * and hands it to bind. bind finds each child by ID and builds the binding only when all four are
 * present; otherwise it throws, naming the first missing ID.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.FilterButtonGroup;
import com.garrezo.mainmenu.R;

public final class ProjectGenreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterButtonGroup genreRadioGroup;

  @NonNull
  public final RadioButton hipHop;

  @NonNull
  public final RadioButton rnb;

  @NonNull
  public final RadioButton trap;

  /**
   * Private, so bind is the only source of instances and each argument has been null-checked
   * first.
   */
  private ProjectGenreLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FilterButtonGroup genreRadioGroup, @NonNull RadioButton hipHop,
      @NonNull RadioButton rnb, @NonNull RadioButton trap) {
    this.rootView = rootView;
    this.genreRadioGroup = genreRadioGroup;
    this.hipHop = hipHop;
    this.rnb = rnb;
    this.trap = trap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectGenreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectGenreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done by hand so bind
    // receives the inflated root. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.project_genre_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectGenreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the first view not found. For
    // example, with rnb absent, genre_radio_group and hip_hop are found, the break happens at rnb,
    // and trap is never searched.
    missingId: {
      id = R.id.genre_radio_group;
      FilterButtonGroup genreRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genreRadioGroup == null) {
        break missingId;
      }

      id = R.id.hip_hop;
      RadioButton hipHop = ViewBindings.findChildViewById(rootView, id);
      if (hipHop == null) {
        break missingId;
      }

      id = R.id.rnb;
      RadioButton rnb = ViewBindings.findChildViewById(rootView, id);
      if (rnb == null) {
        break missingId;
      }

      id = R.id.trap;
      RadioButton trap = ViewBindings.findChildViewById(rootView, id);
      if (trap == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of another type throws
      // ClassCastException.
      return new ProjectGenreLayoutBinding((LinearLayout) rootView, genreRadioGroup, hipHop, rnb,
          trap);
    }
    // The exception message carries the full resource name of the missing ID rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
