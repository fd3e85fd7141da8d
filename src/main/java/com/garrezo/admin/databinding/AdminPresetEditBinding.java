/*
 * Binds the admin_preset_edit form, whose root is a ScrollView, to three TextInputLayouts, a save
 * Button and three EditTexts for title, tempo and genre. inflate builds the views, and bind
 * fetches all seven by id.
 */
package com.garrezo.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.garrezo.admin.R;

public final class AdminPresetEditBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextInputLayout emailError;

  public final EditText genre;

  public final TextInputLayout nameError;

  public final TextInputLayout passError;

  public final Button save;

  public final EditText tempo;

  public final EditText title;

  private AdminPresetEditBinding(ScrollView rootView,
      TextInputLayout emailError, EditText genre,
      TextInputLayout nameError, TextInputLayout passError, Button save,
      EditText tempo, EditText title) {
    this.rootView = rootView;
    this.emailError = emailError;
    this.genre = genre;
    this.nameError = nameError;
    this.passError = passError;
    this.save = save;
    this.tempo = tempo;
    this.title = title;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach flag, so the view is returned detached.
   */
  public static AdminPresetEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdminPresetEditBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the result is the ScrollView itself. When attachToParent is
    // true, the view is added to parent afterward, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.admin_preset_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdminPresetEditBinding bind(View rootView) {
    int id;
    // The seven lookups run in a fixed order, and the first null breaks out with id still set to
    // that view. If both genre and save are missing, only genre is reported, because the save
    // lookup is never reached.
    missingId: {
      id = R.id.emailError;
      TextInputLayout emailError = ViewBindings.findChildViewById(rootView, id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.genre;
      EditText genre = ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = R.id.nameError;
      TextInputLayout nameError = ViewBindings.findChildViewById(rootView, id);
      if (nameError == null) {
        break missingId;
      }

      id = R.id.passError;
      TextInputLayout passError = ViewBindings.findChildViewById(rootView, id);
      if (passError == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.tempo;
      EditText tempo = ViewBindings.findChildViewById(rootView, id);
      if (tempo == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ScrollView cast happens only after every lookup succeeds, so a wrong root type shows
      // up as ClassCastException rather than as a missing-id error.
      return new AdminPresetEditBinding((ScrollView) rootView, emailError, genre, nameError,
          passError, save, tempo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
