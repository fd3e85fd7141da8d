/*
 * Binds new_project_layout, whose ConstraintLayout root holds several views. These are an
 * EditText, a create button, top and bottom headers, a ShimmerRecyclerView with a view-all button,
 * and an included layout bound through ProjectGenreLayoutBinding. inflate produces the tree and
 * passes it to bind. bind resolves every child by ID in a fixed order and throws on the first
 * absent one. A successful bind yields an instance whose fields are all non-null.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.garrezo.mainmenu.R;

public final class NewProjectLayoutBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings beside it, this root is a ConstraintLayout, and
   * getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomHeader;

  @NonNull
  public final Button createProjectBtn;

  @NonNull
  public final EditText newProjectEditText;

  @NonNull
  public final ProjectGenreLayoutBinding selectGenreInclude;

  @NonNull
  public final TextView topHeader;

  @NonNull
  public final ShimmerRecyclerView tutorialList;

  @NonNull
  public final Button viewAll;

  private NewProjectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomHeader, @NonNull Button createProjectBtn,
      @NonNull EditText newProjectEditText, @NonNull ProjectGenreLayoutBinding selectGenreInclude,
      @NonNull TextView topHeader, @NonNull ShimmerRecyclerView tutorialList,
      @NonNull Button viewAll) {
    this.rootView = rootView;
    this.bottomHeader = bottomHeader;
    this.createProjectBtn = createProjectBtn;
    this.newProjectEditText = newProjectEditText;
    this.selectGenreInclude = selectGenreInclude;
    this.topHeader = topHeader;
    this.tutorialList = tutorialList;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewProjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so no container layout params apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewProjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the addView below does it only on request and needs
    // a non-null parent then.
    View root = inflater.inflate(R.layout.new_project_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewProjectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_header;
      TextView bottomHeader = ViewBindings.findChildViewById(rootView, id);
      if (bottomHeader == null) {
        break missingId;
      }

      id = R.id.create_project_btn;
      Button createProjectBtn = ViewBindings.findChildViewById(rootView, id);
      if (createProjectBtn == null) {
        break missingId;
      }

      id = R.id.new_project_edit_text;
      EditText newProjectEditText = ViewBindings.findChildViewById(rootView, id);
      if (newProjectEditText == null) {
        break missingId;
      }

      id = R.id.select_genre_include;
      // The include is looked up as a plain View, since its fields are reached through
      // ProjectGenreLayoutBinding rather than a widget class.
      View selectGenreInclude = ViewBindings.findChildViewById(rootView, id);
      if (selectGenreInclude == null) {
        break missingId;
      }
      // This nested bind runs before top_header, tutorial_list and view_all are checked. So any
      // exception it throws for the include surfaces ahead of a missing-view error for those
      // three.
      ProjectGenreLayoutBinding binding_selectGenreInclude = ProjectGenreLayoutBinding.bind(selectGenreInclude);

      id = R.id.top_header;
      TextView topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      id = R.id.tutorial_list;
      ShimmerRecyclerView tutorialList = ViewBindings.findChildViewById(rootView, id);
      if (tutorialList == null) {
        break missingId;
      }

      id = R.id.view_all;
      Button viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another type throws ClassCastException
      // here, only after all lookups have succeeded.
      return new NewProjectLayoutBinding((ConstraintLayout) rootView, bottomHeader, createProjectBtn,
          newProjectEditText, binding_selectGenreInclude, topHeader, tutorialList, viewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
