/*
 * Binds the file_picker_preview_layout layout: a LinearLayout root with nine child views, among
 * them text views, a favorite button, a selection checkbox, a preview button, a loading spinner
 * and an avatar. inflate creates the tree and passes it to bind. bind resolves the children in
 * field order and either builds the binding through the private constructor or throws, naming the
 * first id it could not find. All references are final, so each binding is tied to one inflated
 * tree.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

public final class FilePickerPreviewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView bpm;
    @NonNull
    public final ImageButton favoriteKit;
    @NonNull
    public final TextView projectTitle;
    /**
     * Shares its id with the guideline in FilePickerHeaderLayoutBinding; the two are different
     * views because each binding searches only under its own root.
     */
    @NonNull
    public final Guideline rightGuideLine;
    @NonNull
    public final ProgressBar samplePreviewLoadingSpinner;
    @NonNull
    public final ConstraintLayout sampleSoundLayout;
    /**
     * Its id, selectSample, is camel-case unlike the snake-case ids around it, so the R.id
     * constant keeps that exact spelling.
     */
    @NonNull
    public final CheckBox selectSample;
    @NonNull
    public final Button soundSamplePreview;
    @NonNull
    public final ImageView userAvatar;
    /**
     * Only stores the references; bind is its sole caller and has already checked each one for
     * null.
     */
    private FilePickerPreviewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView bpm,
                                           @NonNull ImageButton favoriteKit,
                                           @NonNull TextView projectTitle,
                                           @NonNull Guideline rightGuideLine,
                                           @NonNull ProgressBar samplePreviewLoadingSpinner,
                                           @NonNull ConstraintLayout sampleSoundLayout,
                                           @NonNull CheckBox selectSample,
                                           @NonNull Button soundSamplePreview,
                                           @NonNull ImageView userAvatar) {
        this.rootView = rootView;
        this.bpm = bpm;
        this.favoriteKit = favoriteKit;
        this.projectTitle = projectTitle;
        this.rightGuideLine = rightGuideLine;
        this.samplePreviewLoadingSpinner = samplePreviewLoadingSpinner;
        this.sampleSoundLayout = sampleSoundLayout;
        this.selectSample = selectSample;
        this.soundSamplePreview = soundSamplePreview;
        this.userAvatar = userAvatar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilePickerPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the root's layout attributes that need a
        // parent are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilePickerPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root, which is what
        // bind expects; attaching, when asked for, happens below and needs a non-null parent.
        View root = inflater.inflate(R.layout.file_picker_preview_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilePickerPreviewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The label gives one exit for all nine null checks; id is set before each lookup so it
        // names the missing view on exit.
        missingId: {
            id = R.id.bpm;
            // The found view is cast to TextView on assignment, so a view with this id but another
            // type throws ClassCastException, not the missing-view error.
            TextView bpm = ViewBindings.findChildViewById(rootView, id);
            if (bpm == null) {
                break missingId;
            }

            id = R.id.favorite_kit;
            ImageButton favoriteKit = ViewBindings.findChildViewById(rootView, id);
            if (favoriteKit == null) {
                break missingId;
            }

            id = R.id.project_title;
            TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
            if (projectTitle == null) {
                break missingId;
            }

            id = R.id.right_guideLine;
            Guideline rightGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (rightGuideLine == null) {
                break missingId;
            }

            id = R.id.sample_preview_loading_spinner;
            ProgressBar samplePreviewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (samplePreviewLoadingSpinner == null) {
                break missingId;
            }

            id = R.id.sample_sound_layout;
            ConstraintLayout sampleSoundLayout = ViewBindings.findChildViewById(rootView, id);
            if (sampleSoundLayout == null) {
                break missingId;
            }

            // The lookups run in field order, which is alphabetical by field name rather than the
            // on-screen order of the views.
            id = R.id.selectSample;
            CheckBox selectSample = ViewBindings.findChildViewById(rootView, id);
            if (selectSample == null) {
                break missingId;
            }

            id = R.id.sound_sample_preview;
            Button soundSamplePreview = ViewBindings.findChildViewById(rootView, id);
            if (soundSamplePreview == null) {
                break missingId;
            }

            id = R.id.user_avatar;
            ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded.
            return new FilePickerPreviewLayoutBinding((LinearLayout) rootView, bpm, favoriteKit,
                    projectTitle, rightGuideLine, samplePreviewLoadingSpinner, sampleSoundLayout,
                    selectSample, soundSamplePreview, userAvatar);
        }
        // Example: if the first five lookups succeed and sample_sound_layout is missing, id equals
        // R.id.sample_sound_layout, the last three lookups are skipped, and the message ends with
        // that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
