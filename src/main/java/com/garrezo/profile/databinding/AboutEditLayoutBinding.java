/*
 * Gives typed access to the about_edit_layout tree, a ScrollView root with one EditText inside it.
 * Callers either inflate the layout, which then calls bind, or call bind on a view they already
 * have. bind looks the EditText up by ID and fails fast with a NullPointerException that names the
 * missing resource.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

public final class AboutEditLayoutBinding implements ViewBinding {
  private final ScrollView rootView;

  public final EditText aboutEdit;

  private AboutEditLayoutBinding(ScrollView rootView, EditText aboutEdit) {
    this.rootView = rootView;
    this.aboutEdit = aboutEdit;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static AboutEditLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AboutEditLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, and the view is added below instead; passing
    // true with a null parent therefore fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.about_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutEditLayoutBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.about_edit;
      EditText aboutEdit = ViewBindings.findChildViewById(rootView, id);
      if (aboutEdit == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView, so binding a view of another type throws
      // ClassCastException here rather than the missing-view error.
      return new AboutEditLayoutBinding((ScrollView) rootView, aboutEdit);
    }
    // id still holds the ID of the lookup that failed, so the message names that exact view, here
    // about_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
