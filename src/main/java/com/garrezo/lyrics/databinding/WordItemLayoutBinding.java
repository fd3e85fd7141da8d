/*
 * Binds word_item_layout, a ConstraintLayout holding a word text view and two divider views, to
 * typed fields. inflate loads the layout and passes its root to bind. bind resolves the two
 * dividers and the text view and builds the binding, throwing if one is absent. Unlike the other
 * children, wordLayout is not looked up: it is the root view itself, so getRoot and wordLayout
 * return the same object.
 */
package com.garrezo.lyrics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.lyrics.R;

public final class WordItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View endDivider;

  /**
   * Refers to the same object as rootView. bind sets it from the cast root rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout wordLayout;

  @NonNull
  public final TextView wordTv;

  private WordItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull View endDivider, @NonNull ConstraintLayout wordLayout, @NonNull TextView wordTv) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.endDivider = endDivider;
    this.wordLayout = wordLayout;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, the root is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.word_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // A break from this block leaves id set to the ID whose lookup returned null. The dividers are
    // checked before wordTv, so with bottom_divider and wordTv both missing, only bottom_divider
    // is reported.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.end_divider;
      View endDivider = ViewBindings.findChildViewById(rootView, id);
      if (endDivider == null) {
        break missingId;
      }

      // No lookup and no break here: the root is cast directly. This step can fail only with
      // ClassCastException if the root is not a ConstraintLayout, never with the missing-view
      // error.
      ConstraintLayout wordLayout = (ConstraintLayout) rootView;

      id = R.id.wordTv;
      TextView wordTv = ViewBindings.findChildViewById(rootView, id);
      if (wordTv == null) {
        break missingId;
      }

      return new WordItemLayoutBinding((ConstraintLayout) rootView, bottomDivider, endDivider,
          wordLayout, wordTv);
    }
    // Reached only via break. Converts the stored ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
