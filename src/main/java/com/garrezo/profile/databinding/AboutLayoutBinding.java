/*
 * Wraps the about_layout tree so code can reach its TextView, its Button and the root ScrollView
 * without repeated lookups. inflate builds the tree and passes its root to bind. bind checks the
 * about view first and the add_about button second, and the first one that is missing stops the
 * search and produces the error.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

public final class AboutLayoutBinding implements ViewBinding {
  private final ScrollView rootView;

  public final TextView about;

  public final ScrollView aboutScrollView;

  public final Button addAbout;

  private AboutLayoutBinding(ScrollView rootView, TextView about,
      ScrollView aboutScrollView, Button addAbout) {
    this.rootView = rootView;
    this.about = about;
    this.aboutScrollView = aboutScrollView;
    this.addAbout = addAbout;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static AboutLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AboutLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only to supply layout params; attaching is done by hand because inflating
    // with attachToRoot true would return the parent, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.about_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AboutLayoutBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      // aboutScrollView is not searched for because it is the root itself, so this field and
      // getRoot() always return the same ScrollView.
      ScrollView aboutScrollView = (ScrollView) rootView;

      id = R.id.add_about;
      Button addAbout = ViewBindings.findChildViewById(rootView, id);
      if (addAbout == null) {
        break missingId;
      }

      return new AboutLayoutBinding((ScrollView) rootView, about, aboutScrollView, addAbout);
    }
    // If both views are missing, only about is reported, because the checks stop at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
