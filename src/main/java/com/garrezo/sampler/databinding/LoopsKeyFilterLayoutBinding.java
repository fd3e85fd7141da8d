/*
 * Binds the key filter layout so callers reach its views through final fields instead of repeated
 * id lookups. The root is a HorizontalScrollView, and bind requires thirteen radio buttons, one
 * RadioGroup and one LinearLayout to be found beneath it. Both inflate overloads build the view
 * tree and pass it to bind. bind looks the views up in a fixed order and creates the binding only
 * when every one is present; otherwise it throws, naming the first missing id.
 */
package com.garrezo.sampler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.sampler.R;

public final class LoopsKeyFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final RadioButton a;

  @NonNull
  public final RadioButton all;

  @NonNull
  public final RadioButton asharp;

  @NonNull
  public final RadioButton b;

  @NonNull
  public final RadioButton c;

  @NonNull
  public final RadioButton csharp;

  @NonNull
  public final RadioButton d;

  @NonNull
  public final RadioButton dsharp;

  @NonNull
  public final RadioButton e;

  @NonNull
  public final RadioGroup editModeRadioGroup;

  @NonNull
  public final RadioButton f;

  @NonNull
  public final RadioButton fsharp;

  @NonNull
  public final RadioButton g;

  @NonNull
  public final RadioButton gsharp;

  @NonNull
  public final LinearLayout keyFilterLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is why each
   * field can be marked NonNull.
   */
  private LoopsKeyFilterLayoutBinding(@NonNull HorizontalScrollView rootView, @NonNull RadioButton a,
      @NonNull RadioButton all, @NonNull RadioButton asharp, @NonNull RadioButton b,
      @NonNull RadioButton c, @NonNull RadioButton csharp, @NonNull RadioButton d,
      @NonNull RadioButton dsharp, @NonNull RadioButton e, @NonNull RadioGroup editModeRadioGroup,
      @NonNull RadioButton f, @NonNull RadioButton fsharp, @NonNull RadioButton g,
      @NonNull RadioButton gsharp, @NonNull LinearLayout keyFilterLayout) {
    this.rootView = rootView;
    this.a = a;
    this.all = all;
    this.asharp = asharp;
    this.b = b;
    this.c = c;
    this.csharp = csharp;
    this.d = d;
    this.dsharp = dsharp;
    this.e = e;
    this.editModeRadioGroup = editModeRadioGroup;
    this.f = f;
    this.fsharp = fsharp;
    this.g = g;
    this.gsharp = gsharp;
    this.keyFilterLayout = keyFilterLayout;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoopsKeyFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoopsKeyFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout params are generated, and attaching happens
    // below. attachToParent true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.loops_key_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoopsKeyFilterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves its id in "id" for the error message below.
    int id;
    // Labeled block: the first null lookup jumps past the return to the throw after the block, so
    // leaving the block always means a view was missing.
    missingId: {
      id = R.id.a;
      // findChildViewById searches the views beneath rootView, not rootView itself. Its generic
      // result is cast on assignment, so a view found under this id but of another type fails with
      // ClassCastException rather than returning null.
      RadioButton a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.all;
      RadioButton all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.asharp;
      RadioButton asharp = ViewBindings.findChildViewById(rootView, id);
      if (asharp == null) {
        break missingId;
      }

      id = R.id.b;
      RadioButton b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      RadioButton c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.csharp;
      RadioButton csharp = ViewBindings.findChildViewById(rootView, id);
      if (csharp == null) {
        break missingId;
      }

      id = R.id.d;
      RadioButton d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.dsharp;
      RadioButton dsharp = ViewBindings.findChildViewById(rootView, id);
      if (dsharp == null) {
        break missingId;
      }

      id = R.id.e;
      RadioButton e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.edit_mode_radioGroup;
      // Looked up like the buttons. The binding keeps the group and the buttons as separate fields
      // and does not check which buttons the group holds.
      RadioGroup editModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (editModeRadioGroup == null) {
        break missingId;
      }

      id = R.id.f;
      RadioButton f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.fsharp;
      RadioButton fsharp = ViewBindings.findChildViewById(rootView, id);
      if (fsharp == null) {
        break missingId;
      }

      id = R.id.g;
      RadioButton g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.gsharp;
      RadioButton gsharp = ViewBindings.findChildViewById(rootView, id);
      if (gsharp == null) {
        break missingId;
      }

      id = R.id.key_filter_layout;
      LinearLayout keyFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyFilterLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if the
      // root is not a HorizontalScrollView.
      return new LoopsKeyFilterLayoutBinding((HorizontalScrollView) rootView, a, all, asharp, b, c,
          csharp, d, dsharp, e, editModeRadioGroup, f, fsharp, g, gsharp, keyFilterLayout);
    }
    // Turns the int id into its full resource name, of the form package:id/entry, so the message
    // tells which view the layout lacks. For example, if every lookup passes until R.id.f, the
    // message names that id and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
