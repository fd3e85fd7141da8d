/*
 * Binds one project-list row from load_project_list_item_layout, exposing its LinearLayout root
 * and eight descendants. These are title, genre and bpm texts, delete and favorite image buttons,
 * a user avatar, a ConstraintLayout and a Guideline. inflate creates the row and passes it to
 * bind. bind finds all eight by ID in a fixed order and throws on the first one missing. Only
 * after all are found does the private constructor store them.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.mainmenu.R;

public final class LoadProjectListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bpm;

  @NonNull
  public final ImageButton deleteProject;

  @NonNull
  public final ImageButton favoriteProject;

  @NonNull
  public final TextView genre;

  @NonNull
  public final ConstraintLayout listItemLayout;

  @NonNull
  public final TextView projectTitle;

  @NonNull
  public final Guideline rightGuideLine;

  @NonNull
  public final ImageView userAvatar;

  private LoadProjectListItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView bpm,
      @NonNull ImageButton deleteProject, @NonNull ImageButton favoriteProject,
      @NonNull TextView genre, @NonNull ConstraintLayout listItemLayout,
      @NonNull TextView projectTitle, @NonNull Guideline rightGuideLine,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.bpm = bpm;
    this.deleteProject = deleteProject;
    this.favoriteProject = favoriteProject;
    this.genre = genre;
    this.listItemLayout = listItemLayout;
    this.projectTitle = projectTitle;
    this.rightGuideLine = rightGuideLine;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadProjectListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row's root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadProjectListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach false, the inflater can use parent for layout params while
    // attaching is left to the check below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.load_project_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadProjectListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names the view that was not found.
    // For example, with both genre and bpm absent, the bpm check fails first and bpm is reported.
    missingId: {
      id = R.id.bpm;
      TextView bpm = ViewBindings.findChildViewById(rootView, id);
      if (bpm == null) {
        break missingId;
      }

      id = R.id.delete_project;
      ImageButton deleteProject = ViewBindings.findChildViewById(rootView, id);
      if (deleteProject == null) {
        break missingId;
      }

      id = R.id.favorite_project;
      ImageButton favoriteProject = ViewBindings.findChildViewById(rootView, id);
      if (favoriteProject == null) {
        break missingId;
      }

      id = R.id.genre;
      TextView genre = ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = R.id.list_item_layout;
      ConstraintLayout listItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (listItemLayout == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      // Even the Guideline is required; binding fails if the layout has no view with this ID.
      id = R.id.right_guideLine;
      Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideLine == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast to LinearLayout matches getRoot's return type. Another root type raises
      // ClassCastException here instead of the missing-view exception.
      return new LoadProjectListItemLayoutBinding((LinearLayout) rootView, bpm, deleteProject,
          favoriteProject, genre, listItemLayout, projectTitle, rightGuideLine, userAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
