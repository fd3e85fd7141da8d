/*
 * Binds the app_dialog_layout layout, a LinearLayout root holding two CheckBox views. inflate
 * creates the tree and hands it to bind, which looks up both boxes by id and builds the binding,
 * or throws if either is absent.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.R;

/**
 * The two boxes are told apart only by their ids, checkbox and checkbox2; the field names mirror
 * those ids.
 */
public final class AppDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final CheckBox checkbox2;
    private AppDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
                                   @NonNull CheckBox checkbox2) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.checkbox2 = checkbox2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and attaching happens in the next step, so the parent only
        // shapes the root's layout params; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.app_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Because id is reassigned before each lookup, a break leaves it naming the missing box;
        // checkbox is checked first, so if both are missing the error names checkbox.
        missingId: {
            id = R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.checkbox2;
            CheckBox checkbox2 = ViewBindings.findChildViewById(rootView, id);
            if (checkbox2 == null) {
                break missingId;
            }

            // The root is cast without a check, so a tree whose root is not a LinearLayout fails
            // here with ClassCastException.
            return new AppDialogLayoutBinding((LinearLayout) rootView, checkbox, checkbox2);
        }
        // getResourceName turns the int id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
