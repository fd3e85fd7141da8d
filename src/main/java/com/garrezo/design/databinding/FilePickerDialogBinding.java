/*
 * Binds the file_picker_dialog layout, a LinearLayout root wrapping one RecyclerView. inflate
 * creates the tree and calls bind, which finds the list by id and returns the binding, or throws
 * if the list is absent.
 */
package com.garrezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.R;

public final class FilePickerDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The single child reference; it carries no adapter or layout manager of its own, so those
     * must be set on it after binding.
     */
    @NonNull
    public final RecyclerView fileToLoadList;
    private FilePickerDialogBinding(@NonNull LinearLayout rootView,
                                    @NonNull RecyclerView fileToLoadList) {
        this.rootView = rootView;
        this.fileToLoadList = fileToLoadList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FilePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root keeps no parent-derived layout params and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent only shapes the root's layout params; adding to it is done separately below,
        // so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.file_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FilePickerDialogBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup the label still gives a single exit, and id already holds
        // R.id.file_to_load_list when the error message is built.
        missingId: {
            id = R.id.file_to_load_list;
            RecyclerView fileToLoadList = ViewBindings.findChildViewById(rootView, id);
            if (fileToLoadList == null) {
                break missingId;
            }

            // An unchecked cast, so a root other than a LinearLayout throws ClassCastException
            // here.
            return new FilePickerDialogBinding((LinearLayout) rootView, fileToLoadList);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
