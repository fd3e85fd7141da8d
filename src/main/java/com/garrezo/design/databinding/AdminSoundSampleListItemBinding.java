/*
 * Holds typed references to the root LinearLayout of the admin_sound_sample_list_item layout and
 * to eight views inside it, so callers skip repeated id lookups. Both inflate overloads inflate
 * that layout and then call bind. bind resolves each view by id in a fixed order and either builds
 * the binding through the private constructor or throws, naming the first id it could not find.
 * All fields are final, so a binding never changes once it is built.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every public field is therefore a view found under the same root that getRoot returns.
 */
public final class AdminSoundSampleListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView adminAvatar;
    @NonNull
    public final TextView adminBpm;
    @NonNull
    public final ImageButton adminFavorite;
    @NonNull
    public final ProgressBar adminLoadingSpinner;
    @NonNull
    public final Guideline adminRightGuideline;
    @NonNull
    public final ConstraintLayout adminSampleSoundLayout;
    @NonNull
    public final Button adminSoundSamplePreview;
    @NonNull
    public final TextView adminTitle;
    /**
     * Only stores the references and does no lookups or checks of its own, so it relies on bind
     * having resolved every argument to a non-null view.
     */
    private AdminSoundSampleListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView adminAvatar,
                                            @NonNull TextView adminBpm, @NonNull ImageButton adminFavorite,
                                            @NonNull ProgressBar adminLoadingSpinner,
                                            @NonNull Guideline adminRightGuideline,
                                            @NonNull ConstraintLayout adminSampleSoundLayout,
                                            @NonNull Button adminSoundSamplePreview,
                                            @NonNull TextView adminTitle) {
        this.rootView = rootView;
        this.adminAvatar = adminAvatar;
        this.adminBpm = adminBpm;
        this.adminFavorite = adminFavorite;
        this.adminLoadingSpinner = adminLoadingSpinner;
        this.adminRightGuideline = adminRightGuideline;
        this.adminSampleSoundLayout = adminSampleSoundLayout;
        this.adminSoundSamplePreview = adminSoundSamplePreview;
        this.adminTitle = adminTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdminSoundSampleListItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes that need a parent's
        // LayoutParams are not applied; use the three-argument form when the container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdminSoundSampleListItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root gets layout params that suit it; attachToRoot is
        // always false here and attaching is done by hand below, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.admin_sound_sample_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdminSoundSampleListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that after a break it still holds the id that was not
        // found; the label lets one throw statement serve all eight checks.
        missingId: {
            id = R.id.admin_avatar;
            // Lookups run in field order and stop at the first null, so only the first missing
            // view is reported even when several are absent.
            ImageView adminAvatar = ViewBindings.findChildViewById(rootView, id);
            if (adminAvatar == null) {
                break missingId;
            }

            id = R.id.admin_bpm;
            TextView adminBpm = ViewBindings.findChildViewById(rootView, id);
            if (adminBpm == null) {
                break missingId;
            }

            id = R.id.admin_favorite;
            ImageButton adminFavorite = ViewBindings.findChildViewById(rootView, id);
            if (adminFavorite == null) {
                break missingId;
            }

            id = R.id.admin_loading_spinner;
            ProgressBar adminLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (adminLoadingSpinner == null) {
                break missingId;
            }

            id = R.id.admin_right_guideline;
            Guideline adminRightGuideline = ViewBindings.findChildViewById(rootView, id);
            if (adminRightGuideline == null) {
                break missingId;
            }

            id = R.id.admin_sample_sound_layout;
            ConstraintLayout adminSampleSoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (adminSampleSoundLayout == null) {
                break missingId;
            }

            id = R.id.admin_sound_sample_preview;
            Button adminSoundSamplePreview = ViewBindings.findChildViewById(rootView, id);
            if (adminSoundSamplePreview == null) {
                break missingId;
            }

            id = R.id.admin_title;
            TextView adminTitle = ViewBindings.findChildViewById(rootView, id);
            if (adminTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view.
            return new AdminSoundSampleListItemBinding((LinearLayout) rootView, adminAvatar, adminBpm,
                    adminFavorite, adminLoadingSpinner, adminRightGuideline, adminSampleSoundLayout,
                    adminSoundSamplePreview, adminTitle);
        }
        // Example: if admin_avatar and admin_bpm resolve but admin_favorite does not, the block
        // exits with id equal to R.id.admin_favorite, and the message ends with that id's full
        // name from getResourceName, in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
