/*
 * Binds the export_progress_layout layout, a ConstraintLayout root with ten child views: text
 * views, a progress bar, two images, a LinearLayout header and a Lottie animation view. inflate
 * creates the tree and passes it to bind. bind resolves the ten children in field order and either
 * builds the binding or throws, naming the first id it could not find. The fields are final and
 * filled once, so the binding is only a set of typed shortcuts into one view tree.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.garrezo.design.R;

public final class ExportProgressLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView assetsRemaining;
    @NonNull
    public final TextView author;
    @NonNull
    public final TextView callout;
    @NonNull
    public final ProgressBar exportProgress;
    @NonNull
    public final TextView kitDescription;
    @NonNull
    public final TextView kitTitle;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView newBadge;
    @NonNull
    public final LinearLayout newHeader;
    /**
     * A LottieAnimationView from the Lottie library, so the layout must declare that class under
     * the user_avatar id for the lookup to return it.
     */
    @NonNull
    public final LottieAnimationView userAvatar;
    /**
     * Assigns references only; every argument was already checked for null by bind, which is the
     * only caller.
     */
    private ExportProgressLayoutBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView assetsRemaining,
                                        @NonNull TextView author,
                                        @NonNull TextView callout,
                                        @NonNull ProgressBar exportProgress,
                                        @NonNull TextView kitDescription,
                                        @NonNull TextView kitTitle,
                                        @NonNull ImageView logoImage,
                                        @NonNull ImageView newBadge,
                                        @NonNull LinearLayout newHeader,
                                        @NonNull LottieAnimationView userAvatar) {
        this.rootView = rootView;
        this.assetsRemaining = assetsRemaining;
        this.author = author;
        this.callout = callout;
        this.exportProgress = exportProgress;
        this.kitDescription = kitDescription;
        this.kitTitle = kitTitle;
        this.logoImage = logoImage;
        this.newBadge = newBadge;
        this.newHeader = newHeader;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExportProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes that need parent LayoutParams are dropped;
        // pass a container to the other overload to keep them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExportProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is always false, and attaching is left to the step below so that the value
        // returned by inflate is always the layout's own root; attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.export_progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExportProgressLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives every failed lookup one exit, and id is reassigned before each
        // lookup so that it holds the failing id on exit.
        missingId: {
            id = R.id.assets_remaining;
            // The result is cast to the declared type, so a view that has this id but is not a
            // TextView throws ClassCastException here rather than reaching the missing-view error.
            TextView assetsRemaining = ViewBindings.findChildViewById(rootView, id);
            if (assetsRemaining == null) {
                break missingId;
            }

            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author == null) {
                break missingId;
            }

            id = R.id.callout;
            TextView callout = ViewBindings.findChildViewById(rootView, id);
            if (callout == null) {
                break missingId;
            }

            id = R.id.export_progress;
            ProgressBar exportProgress = ViewBindings.findChildViewById(rootView, id);
            if (exportProgress == null) {
                break missingId;
            }

            id = R.id.kit_description;
            TextView kitDescription = ViewBindings.findChildViewById(rootView, id);
            if (kitDescription == null) {
                break missingId;
            }

            id = R.id.kit_title;
            TextView kitTitle = ViewBindings.findChildViewById(rootView, id);
            if (kitTitle == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.new_badge;
            ImageView newBadge = ViewBindings.findChildViewById(rootView, id);
            if (newBadge == null) {
                break missingId;
            }

            id = R.id.new_header;
            // A LinearLayout is expected under new_header; another widget type with that id fails
            // the implicit cast on assignment.
            LinearLayout newHeader = ViewBindings.findChildViewById(rootView, id);
            if (newHeader == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            LottieAnimationView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            // Reached only after all ten lookups returned non-null views.
            return new ExportProgressLayoutBinding((ConstraintLayout) rootView, assetsRemaining,
                    author, callout, exportProgress, kitDescription, kitTitle, logoImage, newBadge,
                    newHeader, userAvatar);
        }
        // Example: if the first six lookups succeed and logo_image is absent, id equals
        // R.id.logo_image, the later new_badge, new_header and user_avatar lookups never run, and
        // the message ends with logo_image's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
