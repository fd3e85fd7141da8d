/*
 * Binds the efx_expand_header_layout layout, whose ConstraintLayout root holds an icon, a text
 * view and a divider. Unlike the other bindings, one field, expandLayout, is the root itself
 * rather than a child found by id. inflate creates the tree, and bind resolves the three children
 * in order, throwing on the first one it cannot find.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.R;

public final class EfxExpandHeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView expandIcon;
    /**
     * Refers to the same object as rootView, since bind fills both from the root view; changing
     * one changes the other.
     */
    @NonNull
    public final ConstraintLayout expandLayout;
    @NonNull
    public final TextView expandText;
    /**
     * Typed as plain View, so callers get no widget-specific methods and must cast if they need
     * any.
     */
    @NonNull
    public final View topDivider;
    private EfxExpandHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView expandIcon,
                                         @NonNull ConstraintLayout expandLayout,
                                         @NonNull TextView expandText, @NonNull View topDivider) {
        this.rootView = rootView;
        this.expandIcon = expandIcon;
        this.expandLayout = expandLayout;
        this.expandText = expandText;
        this.topDivider = topDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EfxExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EfxExpandHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; adding to it is done separately below, so a
        // true attachToParent must come with a non-null parent.
        View root = inflater.inflate(R.layout.efx_expand_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EfxExpandHeaderLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each id assignment comes before its lookup so that a break leaves id naming the missing
        // child for the message at the end.
        missingId: {
            id = R.id.expand_icon;
            ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
            if (expandIcon == null) {
                break missingId;
            }

            // Taken from the root by cast rather than by lookup, so this step cannot fail with the
            // missing-view error; a root that is not a ConstraintLayout throws ClassCastException
            // here instead.
            ConstraintLayout expandLayout = (ConstraintLayout) rootView;

            id = R.id.expand_text;
            TextView expandText = ViewBindings.findChildViewById(rootView, id);
            if (expandText == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            return new EfxExpandHeaderLayoutBinding((ConstraintLayout) rootView, expandIcon,
                    expandLayout, expandText, topDivider);
        }
        // Example: if expand_icon is found but expand_text is not, id holds R.id.expand_text and
        // the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
