/*
 * Gives typed access to the activity_video_player layout, a FrameLayout root that holds a close
 * Button and a WebView. inflate produces the tree, and bind resolves both children by ID,
 * close_button before web_view. A binding is returned only when both children exist.
 */
package com.garrezo.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.profile.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button closeButton;

  public final WebView webView;

  private ActivityVideoPlayerBinding(FrameLayout rootView, Button closeButton,
      WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.webView = webView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; with true the inflater would return the
    // parent instead of the new root, and bind would then look for the children in the wrong
    // place.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoPlayerBinding bind(View rootView) {
    // A missing view breaks out to the error below with its ID.
    int id;
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The FrameLayout cast relies on the root type of the layout, so a different root throws
      // ClassCastException instead of the missing-view error.
      return new ActivityVideoPlayerBinding((FrameLayout) rootView, closeButton, webView);
    }
    // The resource name is looked up only on failure, so a successful bind costs just the two
    // child searches.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
