/*
 * Binds rhyme_words_layout to typed fields: the no-results text, the circular progress bar, the
 * bottom sheet container and the words RecyclerView. inflate loads the layout and passes its root
 * to bind. bind resolves the four children in a fixed order and either returns a binding holding
 * them or throws, naming the first ID it could not find. The root is exposed through getRoot as a
 * RelativeLayout.
 */
package com.garrezo.lyrics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.lyrics.R;

public final class RhymeWordsLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to RelativeLayout, so binding any
   * other root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noResultsTv;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final LinearLayout standardBottomSheet;

  @NonNull
  public final RecyclerView wordsRecyclerView;

  private RhymeWordsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView noResultsTv,
      @NonNull ProgressBar progressCircular, @NonNull LinearLayout standardBottomSheet,
      @NonNull RecyclerView wordsRecyclerView) {
    this.rootView = rootView;
    this.noResultsTv = noResultsTv;
    this.progressCircular = progressCircular;
    this.standardBottomSheet = standardBottomSheet;
    this.wordsRecyclerView = wordsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RhymeWordsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent. The caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RhymeWordsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens below only when asked. Parent must not be
    // null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.rhyme_words_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RhymeWordsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; on the first missing one, reports its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the ID that failed. The
    // order here is noResultsTv, progress_circular, standard_bottom_sheet, then wordsRecyclerView,
    // and it decides which ID is reported when several are missing.
    missingId: {
      id = R.id.noResultsTv;
      TextView noResultsTv = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTv == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      LinearLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.wordsRecyclerView;
      RecyclerView wordsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (wordsRecyclerView == null) {
        break missingId;
      }

      // All four lookups succeeded. The final fields are set once here and are never null.
      return new RhymeWordsLayoutBinding((RelativeLayout) rootView, noResultsTv, progressCircular,
          standardBottomSheet, wordsRecyclerView);
    }
    // Runs only after a break. The resource name, not the raw integer, goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
