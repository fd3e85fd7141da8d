/*
 * Binds a knob panel whose root is a HorizontalScrollView. It holds eight groups, each made of a
 * Knob, a TextView label and a LinearLayout, plus one more LinearLayout, knobsLayout. inflate
 * loads the layout and delegates to bind, which resolves all 25 child views by id in a fixed order
 * and stops at the first one missing. The object only stores final references, so every field
 * stays tied to the hierarchy it was bound from, and a re-inflated layout needs a new binding.
 */
package com.garrezo.effects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.effects.R;

import it.beppi.knoblibrary.Knob;

public final class EffectsKnobsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as HorizontalScrollView
   * so callers need no cast.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Knob comes from it.beppi.knoblibrary. Each knob is resolved from an id spelled knob_N, while
   * its label and layout ids are spelled knobNLabel and knobNLayout, so a rename must follow each
   * id exactly as written.
   */
  @NonNull
  public final Knob knob1;

  @NonNull
  public final TextView knob1Label;

  @NonNull
  public final LinearLayout knob1Layout;

  @NonNull
  public final Knob knob2;

  @NonNull
  public final TextView knob2Label;

  @NonNull
  public final LinearLayout knob2Layout;

  @NonNull
  public final Knob knob3;

  @NonNull
  public final TextView knob3Label;

  @NonNull
  public final LinearLayout knob3Layout;

  @NonNull
  public final Knob knob4;

  @NonNull
  public final TextView knob4Label;

  @NonNull
  public final LinearLayout knob4Layout;

  @NonNull
  public final Knob knob5;

  @NonNull
  public final TextView knob5Label;

  @NonNull
  public final LinearLayout knob5Layout;

  @NonNull
  public final Knob knob6;

  @NonNull
  public final TextView knob6Label;

  @NonNull
  public final LinearLayout knob6Layout;

  @NonNull
  public final Knob knob7;

  @NonNull
  public final TextView knob7Label;

  @NonNull
  public final LinearLayout knob7Layout;

  @NonNull
  public final Knob knob8;

  @NonNull
  public final TextView knob8Label;

  @NonNull
  public final LinearLayout knob8Layout;

  /**
   * Looked up last in bind, so it is reported as missing only when all 24 knob views were found.
   */
  @NonNull
  public final LinearLayout knobsLayout;

  /**
   * Parameters arrive in the same order bind resolves them. Swapping two arguments of the same
   * type, such as two labels, would still compile but wire the wrong views to the fields.
   */
  private EffectsKnobsBinding(@NonNull HorizontalScrollView rootView, @NonNull Knob knob1,
      @NonNull TextView knob1Label, @NonNull LinearLayout knob1Layout, @NonNull Knob knob2,
      @NonNull TextView knob2Label, @NonNull LinearLayout knob2Layout, @NonNull Knob knob3,
      @NonNull TextView knob3Label, @NonNull LinearLayout knob3Layout, @NonNull Knob knob4,
      @NonNull TextView knob4Label, @NonNull LinearLayout knob4Layout, @NonNull Knob knob5,
      @NonNull TextView knob5Label, @NonNull LinearLayout knob5Layout, @NonNull Knob knob6,
      @NonNull TextView knob6Label, @NonNull LinearLayout knob6Layout, @NonNull Knob knob7,
      @NonNull TextView knob7Label, @NonNull LinearLayout knob7Layout, @NonNull Knob knob8,
      @NonNull TextView knob8Label, @NonNull LinearLayout knob8Layout,
      @NonNull LinearLayout knobsLayout) {
    this.rootView = rootView;
    this.knob1 = knob1;
    this.knob1Label = knob1Label;
    this.knob1Layout = knob1Layout;
    this.knob2 = knob2;
    this.knob2Label = knob2Label;
    this.knob2Layout = knob2Layout;
    this.knob3 = knob3;
    this.knob3Label = knob3Label;
    this.knob3Layout = knob3Layout;
    this.knob4 = knob4;
    this.knob4Label = knob4Label;
    this.knob4Layout = knob4Layout;
    this.knob5 = knob5;
    this.knob5Label = knob5Label;
    this.knob5Layout = knob5Layout;
    this.knob6 = knob6;
    this.knob6Label = knob6Label;
    this.knob6Layout = knob6Layout;
    this.knob7 = knob7;
    this.knob7Label = knob7Label;
    this.knob7Layout = knob7Layout;
    this.knob8 = knob8;
    this.knob8Label = knob8Label;
    this.knob8Layout = knob8Layout;
    this.knobsLayout = knobsLayout;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectsKnobsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectsKnobsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params, and the inflated root is
    // returned instead of the parent.
    View root = inflater.inflate(R.layout.effects_knobs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectsKnobsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Each step stores the id before its lookup, so on a break id holds exactly the view that was
    // not found. For example, if knob3Label and knob7 are both absent, the block exits at the
    // knob3Label step, and the message names knob3Label, not knob7.
    missingId: {
      id = R.id.knob_1;
      Knob knob1 = ViewBindings.findChildViewById(rootView, id);
      if (knob1 == null) {
        break missingId;
      }

      id = R.id.knob1Label;
      TextView knob1Label = ViewBindings.findChildViewById(rootView, id);
      if (knob1Label == null) {
        break missingId;
      }

      id = R.id.knob1Layout;
      LinearLayout knob1Layout = ViewBindings.findChildViewById(rootView, id);
      if (knob1Layout == null) {
        break missingId;
      }

      id = R.id.knob_2;
      Knob knob2 = ViewBindings.findChildViewById(rootView, id);
      if (knob2 == null) {
        break missingId;
      }

      id = R.id.knob2Label;
      TextView knob2Label = ViewBindings.findChildViewById(rootView, id);
      if (knob2Label == null) {
        break missingId;
      }

      id = R.id.knob2Layout;
      LinearLayout knob2Layout = ViewBindings.findChildViewById(rootView, id);
      if (knob2Layout == null) {
        break missingId;
      }

      id = R.id.knob_3;
      Knob knob3 = ViewBindings.findChildViewById(rootView, id);
      if (knob3 == null) {
        break missingId;
      }

      id = R.id.knob3Label;
      TextView knob3Label = ViewBindings.findChildViewById(rootView, id);
      if (knob3Label == null) {
        break missingId;
      }

      id = R.id.knob3Layout;
      LinearLayout knob3Layout = ViewBindings.findChildViewById(rootView, id);
      if (knob3Layout == null) {
        break missingId;
      }

      id = R.id.knob_4;
      Knob knob4 = ViewBindings.findChildViewById(rootView, id);
      if (knob4 == null) {
        break missingId;
      }

      id = R.id.knob4Label;
      TextView knob4Label = ViewBindings.findChildViewById(rootView, id);
      if (knob4Label == null) {
        break missingId;
      }

      id = R.id.knob4Layout;
      LinearLayout knob4Layout = ViewBindings.findChildViewById(rootView, id);
      if (knob4Layout == null) {
        break missingId;
      }

      id = R.id.knob_5;
      Knob knob5 = ViewBindings.findChildViewById(rootView, id);
      if (knob5 == null) {
        break missingId;
      }

      id = R.id.knob5Label;
      TextView knob5Label = ViewBindings.findChildViewById(rootView, id);
      if (knob5Label == null) {
        break missingId;
      }

      id = R.id.knob5Layout;
      LinearLayout knob5Layout = ViewBindings.findChildViewById(rootView, id);
      if (knob5Layout == null) {
        break missingId;
      }

      id = R.id.knob_6;
      Knob knob6 = ViewBindings.findChildViewById(rootView, id);
      if (knob6 == null) {
        break missingId;
      }

      id = R.id.knob6Label;
      TextView knob6Label = ViewBindings.findChildViewById(rootView, id);
      if (knob6Label == null) {
        break missingId;
      }

      id = R.id.knob6Layout;
      LinearLayout knob6Layout = ViewBindings.findChildViewById(rootView, id);
      if (knob6Layout == null) {
        break missingId;
      }

      id = R.id.knob_7;
      Knob knob7 = ViewBindings.findChildViewById(rootView, id);
      if (knob7 == null) {
        break missingId;
      }

      id = R.id.knob7Label;
      TextView knob7Label = ViewBindings.findChildViewById(rootView, id);
      if (knob7Label == null) {
        break missingId;
      }

      id = R.id.knob7Layout;
      LinearLayout knob7Layout = ViewBindings.findChildViewById(rootView, id);
      if (knob7Layout == null) {
        break missingId;
      }

      // The eighth group ends the knob lookups. The sequence visits groups 1 to 8 in order, each
      // as knob, label, then layout.
      id = R.id.knob_8;
      Knob knob8 = ViewBindings.findChildViewById(rootView, id);
      if (knob8 == null) {
        break missingId;
      }

      id = R.id.knob8Label;
      TextView knob8Label = ViewBindings.findChildViewById(rootView, id);
      if (knob8Label == null) {
        break missingId;
      }

      id = R.id.knob8Layout;
      LinearLayout knob8Layout = ViewBindings.findChildViewById(rootView, id);
      if (knob8Layout == null) {
        break missingId;
      }

      id = R.id.knobsLayout;
      LinearLayout knobsLayout = ViewBindings.findChildViewById(rootView, id);
      if (knobsLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout's top view
      // to be a HorizontalScrollView; otherwise it throws ClassCastException.
      return new EffectsKnobsBinding((HorizontalScrollView) rootView, knob1, knob1Label,
          knob1Layout, knob2, knob2Label, knob2Layout, knob3, knob3Label, knob3Layout, knob4,
          knob4Label, knob4Layout, knob5, knob5Label, knob5Layout, knob6, knob6Label, knob6Layout,
          knob7, knob7Label, knob7Layout, knob8, knob8Label, knob8Layout, knobsLayout);
    }
    // getResourceName turns the numeric id into its full package:type/name string for the message.
    // The failure surfaces as a NullPointerException, so callers that want to catch a missing view
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
