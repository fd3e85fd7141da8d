/*
 * Binds the lyrics_dialog_layout layout to typed fields. inflate loads the layout and hands its
 * root to bind. bind finds the close button, the scroll view and the lyrics text view, and either
 * builds the binding or throws if one of them is absent. Callers then read the three public view
 * fields and use getRoot as the view to display.
 */
package com.garrezo.lyrics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.lyrics.R;

public final class LyricsDialogLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to ConstraintLayout, so a layout
   * with any other top element fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ScrollView lyricScrollView;

  @NonNull
  public final TextView lyrics;

  private LyricsDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
      @NonNull ScrollView lyricScrollView, @NonNull TextView lyrics) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.lyricScrollView = lyricScrollView;
    this.lyrics = lyrics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LyricsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LyricsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attachment is done by hand below. The parent
    // is still passed so the root's layout attributes are resolved against it. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.lyrics_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LyricsDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id still
    // holding the ID that was not found. Lookups run in the order below, so if close_button and
    // lyrics are both absent, only close_button is named.
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.lyricScrollView;
      ScrollView lyricScrollView = ViewBindings.findChildViewById(rootView, id);
      if (lyricScrollView == null) {
        break missingId;
      }

      id = R.id.lyrics;
      TextView lyrics = ViewBindings.findChildViewById(rootView, id);
      if (lyrics == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new LyricsDialogLayoutBinding((ConstraintLayout) rootView, closeButton,
          lyricScrollView, lyrics);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
