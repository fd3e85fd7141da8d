/*
 * Binds the note sample menu under a LinearLayout root. It holds eight Buttons (clear, copy,
 * generate, generate pattern, import, paste, random, solo), a ConstraintLayout buttonOptionLayout,
 * and two LinearLayouts, expandMenuItemsLayout and importLayout. bind resolves the eleven children
 * by id in alphabetical field order and stops at the first missing one. The root appears twice:
 * privately for getRoot and as the public rootView field.
 */
package com.garrezo.effects.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.effects.R;

public final class EfxNoteSampleMenuLayoutBinding implements ViewBinding {
  /**
   * The trailing underscore separates the getRoot field from the public rootView field; both end
   * up pointing at the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ConstraintLayout buttonOptionLayout;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final Button copyBtn;

  @NonNull
  public final LinearLayout expandMenuItemsLayout;

  @NonNull
  public final Button generateBtn;

  @NonNull
  public final Button generatePatternBtn;

  @NonNull
  public final Button importBtn;

  @NonNull
  public final LinearLayout importLayout;

  @NonNull
  public final Button pasteBtn;

  @NonNull
  public final Button randomBtn;

  /**
   * Holds the same object that getRoot returns, assigned from rootView2 in bind. It is a direct
   * reference to the root, not a child looked up by id.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button soloBtn;

  /**
   * The first parameter fills rootView_, and rootView2 fills the public rootView; bind passes the
   * same view for both.
   */
  private EfxNoteSampleMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout buttonOptionLayout, @NonNull Button clearBtn,
      @NonNull Button copyBtn, @NonNull LinearLayout expandMenuItemsLayout,
      @NonNull Button generateBtn, @NonNull Button generatePatternBtn, @NonNull Button importBtn,
      @NonNull LinearLayout importLayout, @NonNull Button pasteBtn, @NonNull Button randomBtn,
      @NonNull LinearLayout rootView2, @NonNull Button soloBtn) {
    this.rootView_ = rootView;
    this.buttonOptionLayout = buttonOptionLayout;
    this.clearBtn = clearBtn;
    this.copyBtn = copyBtn;
    this.expandMenuItemsLayout = expandMenuItemsLayout;
    this.generateBtn = generateBtn;
    this.generatePatternBtn = generatePatternBtn;
    this.importBtn = importBtn;
    this.importLayout = importLayout;
    this.pasteBtn = pasteBtn;
    this.randomBtn = randomBtn;
    this.rootView = rootView2;
    this.soloBtn = soloBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static EfxNoteSampleMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EfxNoteSampleMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params, and the inflated root is
    // returned rather than the parent.
    View root = inflater.inflate(R.layout.efx_note_sample_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EfxNoteSampleMenuLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run alphabetically by id, so when several views are missing the message names the
    // earliest. For example, with paste_btn and clear_btn both absent, it reports clear_btn.
    missingId: {
      id = R.id.button_option_layout;
      ConstraintLayout buttonOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonOptionLayout == null) {
        break missingId;
      }

      id = R.id.clear_btn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.copy_btn;
      Button copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.expand_menu_items_layout;
      LinearLayout expandMenuItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandMenuItemsLayout == null) {
        break missingId;
      }

      id = R.id.generate_btn;
      Button generateBtn = ViewBindings.findChildViewById(rootView, id);
      if (generateBtn == null) {
        break missingId;
      }

      id = R.id.generate_pattern_btn;
      Button generatePatternBtn = ViewBindings.findChildViewById(rootView, id);
      if (generatePatternBtn == null) {
        break missingId;
      }

      id = R.id.import_btn;
      Button importBtn = ViewBindings.findChildViewById(rootView, id);
      if (importBtn == null) {
        break missingId;
      }

      // importLayout and expandMenuItemsLayout are required just like the buttons, so a layout
      // without either one makes bind throw rather than leave the field null.
      id = R.id.import_layout;
      LinearLayout importLayout = ViewBindings.findChildViewById(rootView, id);
      if (importLayout == null) {
        break missingId;
      }

      id = R.id.paste_btn;
      Button pasteBtn = ViewBindings.findChildViewById(rootView, id);
      if (pasteBtn == null) {
        break missingId;
      }

      id = R.id.random_btn;
      Button randomBtn = ViewBindings.findChildViewById(rootView, id);
      if (randomBtn == null) {
        break missingId;
      }

      // The root is taken by cast rather than by id, so this step can never trigger the
      // missing-view error. A root that is not a LinearLayout throws ClassCastException here
      // instead.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.solo_btn;
      Button soloBtn = ViewBindings.findChildViewById(rootView, id);
      if (soloBtn == null) {
        break missingId;
      }

      // Reached only after all eleven id lookups succeed.
      return new EfxNoteSampleMenuLayoutBinding((LinearLayout) rootView, buttonOptionLayout,
          clearBtn, copyBtn, expandMenuItemsLayout, generateBtn, generatePatternBtn, importBtn,
          importLayout, pasteBtn, randomBtn, rootView2, soloBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
