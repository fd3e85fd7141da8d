/*
 * Binds the views of create_new_project_frag_layout, a form with a LinearLayout root, to typed
 * fields. One field is a nested ProjectGenreLayoutBinding for an included layout. inflate produces
 * the root view and passes it to bind. bind finds each required child by ID in a fixed order,
 * stops and throws at the first one that is absent, and otherwise builds the immutable holder. The
 * root is exposed twice, through getRoot and through parentLayout.
 */
package com.garrezo.mainmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garrezo.mainmenu.R;

public final class CreateNewProjectFragLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createProjectBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout newProjectContainer;

  @NonNull
  public final TextInputEditText newProjectEditText;

  @NonNull
  public final TextInputLayout newProjectTextField;

  @NonNull
  public final TextView newProjectTitle;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ProjectGenreLayoutBinding selectGenreInclude;

  private CreateNewProjectFragLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button createProjectBtn, @NonNull TextView description,
      @NonNull LinearLayout newProjectContainer, @NonNull TextInputEditText newProjectEditText,
      @NonNull TextInputLayout newProjectTextField, @NonNull TextView newProjectTitle,
      @NonNull LinearLayout parentLayout, @NonNull ProjectGenreLayoutBinding selectGenreInclude) {
    this.rootView = rootView;
    this.createProjectBtn = createProjectBtn;
    this.description = description;
    this.newProjectContainer = newProjectContainer;
    this.newProjectEditText = newProjectEditText;
    this.newProjectTextField = newProjectTextField;
    this.newProjectTitle = newProjectTitle;
    this.parentLayout = parentLayout;
    this.selectGenreInclude = selectGenreInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewProjectFragLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, so the root is inflated without a container's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateNewProjectFragLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps parent only as a source of layout params, and attaching
    // happens in the next step. So parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.create_new_project_frag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewProjectFragLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the ID that was not found,
    // and the code after the block turns it into the exception message. Lookups run in the order
    // below, so when several views are absent only the first in this order is named.
    missingId: {
      id = R.id.create_project_btn;
      Button createProjectBtn = ViewBindings.findChildViewById(rootView, id);
      if (createProjectBtn == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.new_project_container;
      LinearLayout newProjectContainer = ViewBindings.findChildViewById(rootView, id);
      if (newProjectContainer == null) {
        break missingId;
      }

      id = R.id.new_project_edit_text;
      TextInputEditText newProjectEditText = ViewBindings.findChildViewById(rootView, id);
      if (newProjectEditText == null) {
        break missingId;
      }

      id = R.id.new_project_textField;
      TextInputLayout newProjectTextField = ViewBindings.findChildViewById(rootView, id);
      if (newProjectTextField == null) {
        break missingId;
      }

      id = R.id.new_project_title;
      TextView newProjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (newProjectTitle == null) {
        break missingId;
      }

      // No lookup here: parentLayout is the root itself cast to LinearLayout. A root of any other
      // type throws ClassCastException instead of the missing-view exception.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.select_genre_include;
      View selectGenreInclude = ViewBindings.findChildViewById(rootView, id);
      if (selectGenreInclude == null) {
        break missingId;
      }
      // The include's root is handed to ProjectGenreLayoutBinding.bind. Anything that call throws
      // passes straight out, since nothing here catches it.
      ProjectGenreLayoutBinding binding_selectGenreInclude = ProjectGenreLayoutBinding.bind(selectGenreInclude);

      return new CreateNewProjectFragLayoutBinding((LinearLayout) rootView, createProjectBtn,
          description, newProjectContainer, newProjectEditText, newProjectTextField,
          newProjectTitle, parentLayout, binding_selectGenreInclude);
    }
    // Converts the numeric ID into its resource name for the message. For example, a missing
    // description view is reported by that resource entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
