/*
 * Binds the file_picker_header_layout layout: a LinearLayout root holding a button, a guideline
 * and a ConstraintLayout. inflate creates the tree and calls bind, which resolves the three
 * children in order and builds the binding, or throws for the first id it cannot find.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.R;

public final class FilePickerHeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button load;
    /**
     * A Guideline is a view, so it is found like any other child even though it only positions
     * other views.
     */
    @NonNull
    public final Guideline rightGuideLine;
    @NonNull
    public final ConstraintLayout sampleSoundLayout;
    private FilePickerHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button load,
                                          @NonNull Guideline rightGuideLine,
                                          @NonNull ConstraintLayout sampleSoundLayout) {
        this.rootView = rootView;
        this.load = load;
        this.rightGuideLine = rightGuideLine;
        this.sampleSoundLayout = sampleSoundLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilePickerHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching; the root's parent-dependent layout attributes are then
        // not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilePickerHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // The parent supplies layout params only; adding to it happens below, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.file_picker_header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilePickerHeaderLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that it names the failing view when the block is
        // left early.
        missingId: {
            id = R.id.load;
            Button load = ViewBindings.findChildViewById(rootView, id);
            if (load == null) {
                break missingId;
            }

            // R.id.right_guideLine and R.id.sample_sound_layout are also looked up by
            // FilePickerPreviewLayoutBinding; the lookup is limited to the rootView passed in, so
            // each binding gets the views from its own tree.
            id = R.id.right_guideLine;
            Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideLine == null) {
                break missingId;
            }

            id = R.id.sample_sound_layout;
            // The result is cast to ConstraintLayout, so a view with this id but a different type
            // throws ClassCastException rather than the missing-view error.
            ConstraintLayout sampleSoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (sampleSoundLayout == null) {
                break missingId;
            }

            return new FilePickerHeaderLayoutBinding((LinearLayout) rootView, load, rightGuideLine,
                    sampleSoundLayout);
        }
        // Example: if load resolves but right_guideLine does not, id is R.id.right_guideLine, and
        // sample_sound_layout is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
