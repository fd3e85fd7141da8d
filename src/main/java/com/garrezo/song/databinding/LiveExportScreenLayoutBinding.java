/*
 * Wraps the live export screen layout, exposing an admin save checkbox and a file type radio group
 * with mp3 and wav buttons. inflate creates the view detached and adds it to the parent only when
 * attachToParent is true. bind checks the four children by id in order and builds the binding only
 * when every lookup succeeds.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.song.R;

public final class LiveExportScreenLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox adminSaveCheckbox;

  /**
   * The group and its two buttons are held as separate references; which button is checked is read
   * from the views, not stored in this binding.
   */
  public final RadioGroup fileTypeRadioGroup;

  public final RadioButton mp3;

  public final RadioButton wav;

  private LiveExportScreenLayoutBinding(ConstraintLayout rootView,
      CheckBox adminSaveCheckbox, RadioGroup fileTypeRadioGroup,
      RadioButton mp3, RadioButton wav) {
    this.rootView = rootView;
    this.adminSaveCheckbox = adminSaveCheckbox;
    this.fileTypeRadioGroup = fileTypeRadioGroup;
    this.mp3 = mp3;
    this.wav = wav;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LiveExportScreenLayoutBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static LiveExportScreenLayoutBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent may be null unless attachToParent is true, since addView is
    // called on it below.
    View v = layoutInflater.inflate(R.layout.live_export_screen_layout, parent, false);

    if (attachToParent) {
      parent.addView(v);
    }

    return bind(v);
  }

  /**
   * A missing child breaks out of the labelled block with id set to that child's id, and the
   * statements after the block turn it into a resource name and throw. If only wav is missing, the
   * first three lookups pass and the message names wav.
   */
  public static LiveExportScreenLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.admin_save_checkbox;
      CheckBox adminSaveCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (adminSaveCheckbox == null) {
        break missingId;
      }

      id = R.id.file_type_radioGroup;
      RadioGroup fileTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (fileTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.mp3;
      RadioButton mp3 = ViewBindings.findChildViewById(rootView, id);
      if (mp3 == null) {
        break missingId;
      }

      id = R.id.wav;
      RadioButton wav = ViewBindings.findChildViewById(rootView, id);
      if (wav == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new LiveExportScreenLayoutBinding((ConstraintLayout) rootView, adminSaveCheckbox,
          fileTypeRadioGroup, mp3, wav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
