/*
 * Binds the dialog_feedback layout: a RelativeLayout root holding feedbackRecyclerView, which is
 * the only view it looks up by id.
 */
package com.garrezo.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.admin.R;

public final class DialogFeedbackBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView feedbackRecyclerView;

  private DialogFeedbackBinding(RelativeLayout rootView,
      RecyclerView feedbackRecyclerView) {
    this.rootView = rootView;
    this.feedbackRecyclerView = feedbackRecyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogFeedbackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogFeedbackBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates the layout detached so the returned view is this layout's root, not the parent. The
    // view is attached afterward only on request.
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogFeedbackBinding bind(View rootView) {
    int id;
    missingId: {
      // This is the single required lookup. If the view is absent, the block is left and the
      // exception names the feedback_recycler_view resource.
      id = R.id.feedback_recycler_view;
      RecyclerView feedbackRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackRecyclerView == null) {
        break missingId;
      }

      // The root is cast at the end, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new DialogFeedbackBinding((RelativeLayout) rootView, feedbackRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
