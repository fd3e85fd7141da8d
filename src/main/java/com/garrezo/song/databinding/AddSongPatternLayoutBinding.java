/*
 * Wraps the add-song-pattern layout, whose root is a LinearLayout and which keeps no child views
 * as fields. inflate never lets the inflater attach the view. It adds the view to the parent
 * itself when asked, and bind wraps the root.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.garrezo.song.R;

public final class AddSongPatternLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  private AddSongPatternLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static AddSongPatternLayoutBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static AddSongPatternLayoutBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent) {
    // False is passed here and addView is called below, so parent may be null only when
    // attachToParent is false; a true flag with a null parent throws.
    View v = layoutInflater.inflate(R.layout.add_song_pattern_layout, parent, false);

    if (attachToParent) {
      parent.addView(v);
    }

    return bind(v);
  }

  /**
   * Only null is rejected here; a root that is not a LinearLayout fails the cast with
   * ClassCastException.
   */
  public static AddSongPatternLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddSongPatternLayoutBinding((LinearLayout) rootView);
  }
}
