/*
 * Binds the input_text_layout layout, a LinearLayout root holding a material TextInputLayout and
 * an EditText. inflate creates the tree and calls bind, which finds both views by id from the root
 * and builds the binding, or throws for the first one missing.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.garrezo.design.R;

public final class InputTextLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Found by its own id rather than taken from textInputLayout, so this field depends only on
     * that id existing somewhere under the root.
     */
    @NonNull
    public final EditText editText;
    /**
     * A TextInputLayout from the material components library; the layout must declare that class
     * under this id for the cast to succeed.
     */
    @NonNull
    public final TextInputLayout textInputLayout;
    private InputTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
                                   @NonNull TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.editText = editText;
        this.textInputLayout = textInputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach, so the root's parent-dependent layout attributes
        // are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; adding to it is done below, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.input_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputTextLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup so a break leaves it naming the missing view;
        // editText is checked first, so if both are absent the error names editText.
        missingId: {
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; a root that is not a LinearLayout throws
            // ClassCastException at this cast.
            return new InputTextLayoutBinding((LinearLayout) rootView, editText, textInputLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
