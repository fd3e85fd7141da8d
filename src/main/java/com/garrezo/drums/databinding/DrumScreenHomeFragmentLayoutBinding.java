/*
 * Wraps the drum home layout so callers get typed references to its root LinearLayout and its ten
 * DrumPadButton pads without looking each one up by id. Callers either use an inflate overload,
 * which always ends by calling bind, or pass an already inflated root straight to bind. bind looks
 * up every pad in turn and throws a NullPointerException naming the first id it cannot find.
 * Otherwise it builds a holder whose final fields stay valid for as long as that view tree does.
 */
package com.garrezo.drums.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.drums.DrumPadButton;
import com.garrezo.drums.R;

/**
 * All fields are final and set only by the private constructor, and only bind calls it, so every
 * instance comes from bind.
 */
public final class DrumScreenHomeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrumPadButton pad1;

  @NonNull
  public final DrumPadButton pad10;

  @NonNull
  public final DrumPadButton pad2;

  @NonNull
  public final DrumPadButton pad3;

  @NonNull
  public final DrumPadButton pad4;

  @NonNull
  public final DrumPadButton pad5;

  @NonNull
  public final DrumPadButton pad6;

  @NonNull
  public final DrumPadButton pad7;

  @NonNull
  public final DrumPadButton pad8;

  @NonNull
  public final DrumPadButton pad9;

  /**
   * Arguments arrive in the same order as the fields, with pad10 second, and the single call in
   * bind must match that order; swapping two pads would still compile because all share one type.
   */
  private DrumScreenHomeFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DrumPadButton pad1, @NonNull DrumPadButton pad10, @NonNull DrumPadButton pad2,
      @NonNull DrumPadButton pad3, @NonNull DrumPadButton pad4, @NonNull DrumPadButton pad5,
      @NonNull DrumPadButton pad6, @NonNull DrumPadButton pad7, @NonNull DrumPadButton pad8,
      @NonNull DrumPadButton pad9) {
    this.rootView = rootView;
    this.pad1 = pad1;
    this.pad10 = pad10;
    this.pad2 = pad2;
    this.pad3 = pad3;
    this.pad4 = pad4;
    this.pad5 = pad5;
    this.pad6 = pad6;
    this.pad7 = pad7;
    this.pad8 = pad8;
    this.pad9 = pad9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that bind received, cast to LinearLayout, which is the top of the inflated
    // tree.
    return rootView;
  }

  @NonNull
  public static DrumScreenHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params declared on the layout's root are not resolved
    // against any container, and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrumScreenHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when the caller asked to attach, so root is the
    // layout's own top view rather than parent; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.drum_screen_home_fragment_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; if parent is null here, this call throws a
      // NullPointerException, so callers that attach must pass a parent.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing pad is reported only once the view has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static DrumScreenHomeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it in the error.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the id that failed; e.g.
    // if pad3 is absent, pad1, pad10 and pad2 are found, the break leaves id at R.id.pad3 and the
    // error names that resource.
    missingId: {
      id = R.id.pad1;
      // findChildViewById returns null when no view below the root has this id; the result is then
      // cast to DrumPadButton, so a view of another type with this id throws ClassCastException
      // instead of reaching the null check.
      DrumPadButton pad1 = ViewBindings.findChildViewById(rootView, id);
      if (pad1 == null) {
        break missingId;
      }

      id = R.id.pad10;
      DrumPadButton pad10 = ViewBindings.findChildViewById(rootView, id);
      if (pad10 == null) {
        break missingId;
      }

      id = R.id.pad2;
      DrumPadButton pad2 = ViewBindings.findChildViewById(rootView, id);
      if (pad2 == null) {
        break missingId;
      }

      id = R.id.pad3;
      DrumPadButton pad3 = ViewBindings.findChildViewById(rootView, id);
      if (pad3 == null) {
        break missingId;
      }

      id = R.id.pad4;
      DrumPadButton pad4 = ViewBindings.findChildViewById(rootView, id);
      if (pad4 == null) {
        break missingId;
      }

      id = R.id.pad5;
      DrumPadButton pad5 = ViewBindings.findChildViewById(rootView, id);
      if (pad5 == null) {
        break missingId;
      }

      id = R.id.pad6;
      DrumPadButton pad6 = ViewBindings.findChildViewById(rootView, id);
      if (pad6 == null) {
        break missingId;
      }

      id = R.id.pad7;
      DrumPadButton pad7 = ViewBindings.findChildViewById(rootView, id);
      if (pad7 == null) {
        break missingId;
      }

      id = R.id.pad8;
      DrumPadButton pad8 = ViewBindings.findChildViewById(rootView, id);
      if (pad8 == null) {
        break missingId;
      }

      id = R.id.pad9;
      DrumPadButton pad9 = ViewBindings.findChildViewById(rootView, id);
      if (pad9 == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast assumes the inflated root is a LinearLayout and throws
      // ClassCastException when it is not.
      return new DrumScreenHomeFragmentLayoutBinding((LinearLayout) rootView, pad1, pad10, pad2,
          pad3, pad4, pad5, pad6, pad7, pad8, pad9);
    }
    // Reached only through a break above; getResourceName turns the stored numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
