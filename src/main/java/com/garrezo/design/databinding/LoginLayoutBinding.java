/*
 * Binds the sign-in layout, a ConstraintLayout holding a logo, email and password EditTexts each
 * paired with a TextInputLayout, and login, register and reset-password buttons. Both inflate
 * overloads end in bind, which looks up all eight children before the private constructor stores
 * them, so a returned binding has no null fields. An absent child ends binding with a
 * NullPointerException naming its id.
 */
package com.garrezo.design.databinding;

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
import com.garrezo.design.R;

/**
 * View binding for the login_layout XML layout.
 */
public final class LoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button resetPassword;

  @NonNull
  public final EditText signInEmail;

  @NonNull
  public final TextInputLayout signInEmailError;

  @NonNull
  public final Button signInLogin;

  @NonNull
  public final TextInputLayout signInPassError;

  @NonNull
  public final EditText signInPassword;

  @NonNull
  public final Button signInRegister;

  /**
   * Reached only from bind after all eight lookups have succeeded.
   */
  private LoginLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo,
      @NonNull Button resetPassword, @NonNull EditText signInEmail,
      @NonNull TextInputLayout signInEmailError, @NonNull Button signInLogin,
      @NonNull TextInputLayout signInPassError, @NonNull EditText signInPassword,
      @NonNull Button signInRegister) {
    this.rootView = rootView;
    this.logo = logo;
    this.resetPassword = resetPassword;
    this.signInEmail = signInEmail;
    this.signInEmailError = signInEmailError;
    this.signInLogin = signInLogin;
    this.signInPassError = signInPassError;
    this.signInPassword = signInPassword;
    this.signInRegister = signInRegister;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; adding is done below, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field-name order; the first null breaks out of the block with id still set to
    // that view's id and skips the remaining checks.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.reset_password;
      Button resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.sign_in_email;
      EditText signInEmail = ViewBindings.findChildViewById(rootView, id);
      if (signInEmail == null) {
        break missingId;
      }

      // The constant keeps the mixed-case name sign_in_emailError while the field is plain camel
      // case, and the same holds for sign_in_passError below.
      id = R.id.sign_in_emailError;
      TextInputLayout signInEmailError = ViewBindings.findChildViewById(rootView, id);
      if (signInEmailError == null) {
        break missingId;
      }

      id = R.id.sign_in_login;
      Button signInLogin = ViewBindings.findChildViewById(rootView, id);
      if (signInLogin == null) {
        break missingId;
      }

      id = R.id.sign_in_passError;
      TextInputLayout signInPassError = ViewBindings.findChildViewById(rootView, id);
      if (signInPassError == null) {
        break missingId;
      }

      id = R.id.sign_in_password;
      EditText signInPassword = ViewBindings.findChildViewById(rootView, id);
      if (signInPassword == null) {
        break missingId;
      }

      id = R.id.sign_in_register;
      Button signInRegister = ViewBindings.findChildViewById(rootView, id);
      if (signInRegister == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown instead of the missing-id error.
      return new LoginLayoutBinding((ConstraintLayout) rootView, logo, resetPassword, signInEmail,
          signInEmailError, signInLogin, signInPassError, signInPassword, signInRegister);
    }
    // id here is the first view not found, turned into its package:type/name resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
