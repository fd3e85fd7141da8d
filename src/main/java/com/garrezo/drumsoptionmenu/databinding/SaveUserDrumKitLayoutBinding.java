/*
 * Holds references to the views of the save-user-drum-kit layout: title and description inputs
 * with their error wrappers, save and discard buttons, and a logo. inflate delegates to bind,
 * which finds each required child by ID in a fixed order and throws on the first one missing. A
 * built instance therefore always holds all seven views. The fields are final and set once by the
 * private constructor.
 */
package com.garrezo.drumsoptionmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.garrezo.drumsoptionmenu.R;

public final class SaveUserDrumKitLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button discardBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button saveBtn;

  /**
   * userKitDesc and userKitDescriptionError are found through separate IDs. This class does not
   * check that the EditText sits inside that TextInputLayout, and the same holds for the title
   * pair.
   */
  @NonNull
  public final EditText userKitDesc;

  @NonNull
  public final TextInputLayout userKitDescriptionError;

  @NonNull
  public final EditText userKitTitle;

  @NonNull
  public final TextInputLayout userKitTitleError;

  /**
   * The argument order must match the call in bind. discardBtn and saveBtn are both Buttons, and
   * the EditText and TextInputLayout pairs also share types, so a swap would compile but wire the
   * wrong view.
   */
  private SaveUserDrumKitLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button discardBtn, @NonNull ImageView logo, @NonNull Button saveBtn,
      @NonNull EditText userKitDesc, @NonNull TextInputLayout userKitDescriptionError,
      @NonNull EditText userKitTitle, @NonNull TextInputLayout userKitTitleError) {
    this.rootView = rootView;
    this.discardBtn = discardBtn;
    this.logo = logo;
    this.saveBtn = saveBtn;
    this.userKitDesc = userKitDesc;
    this.userKitDescriptionError = userKitDescriptionError;
    this.userKitTitle = userKitTitle;
    this.userKitTitleError = userKitTitleError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveUserDrumKitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveUserDrumKitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams, while attachToRoot false keeps the returned view as the
    // layout's own root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.save_user_drum_kit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveUserDrumKitLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its ID, which is reported below.
    int id;
    // Lookups stop at the first failure. For example, if discard_btn exists but logo does not, id
    // still holds R.id.logo at the break, the message names logo, and save_btn and the views after
    // it are never searched.
    missingId: {
      id = R.id.discard_btn;
      Button discardBtn = ViewBindings.findChildViewById(rootView, id);
      if (discardBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.user_kit_desc;
      EditText userKitDesc = ViewBindings.findChildViewById(rootView, id);
      if (userKitDesc == null) {
        break missingId;
      }

      id = R.id.userKitDescriptionError;
      TextInputLayout userKitDescriptionError = ViewBindings.findChildViewById(rootView, id);
      if (userKitDescriptionError == null) {
        break missingId;
      }

      // The IDs mix naming styles (user_kit_desc, userKitTitle), but the fields come out in camel
      // case either way, so only the R.id names show the difference.
      id = R.id.userKitTitle;
      EditText userKitTitle = ViewBindings.findChildViewById(rootView, id);
      if (userKitTitle == null) {
        break missingId;
      }

      id = R.id.userKitTitleError;
      TextInputLayout userKitTitleError = ViewBindings.findChildViewById(rootView, id);
      if (userKitTitleError == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven lookups succeed. A root of
      // another type fails at this point with ClassCastException.
      return new SaveUserDrumKitLayoutBinding((ConstraintLayout) rootView, discardBtn, logo, saveBtn,
          userKitDesc, userKitDescriptionError, userKitTitle, userKitTitleError);
    }
    // The numeric ID is turned into a full name of the form package:id/entry, so the message names
    // the missing view, for example one ending in :id/save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
