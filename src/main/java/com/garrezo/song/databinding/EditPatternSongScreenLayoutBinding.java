/*
 * Wraps the edit-pattern song screen layout and exposes its clear and delete buttons, the insert
 * and replace mode radio buttons, and their radio group. inflate builds the layout detached and
 * adds it to the parent only when asked, then hands it to bind. bind looks up each required child
 * by id and builds the binding only when all five are found.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.song.R;

public final class EditPatternSongScreenLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button clearBtn;

  public final Button deleteBtn;

  public final RadioButton insertModeRadioBtn;

  public final RadioButton replaceModeRadioBtn;

  public final RadioGroup songPatternEditModeRadioGroup;

  private EditPatternSongScreenLayoutBinding(LinearLayout rootView, Button clearBtn,
      Button deleteBtn, RadioButton insertModeRadioBtn,
      RadioButton replaceModeRadioBtn, RadioGroup songPatternEditModeRadioGroup) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.deleteBtn = deleteBtn;
    this.insertModeRadioBtn = insertModeRadioBtn;
    this.replaceModeRadioBtn = replaceModeRadioBtn;
    this.songPatternEditModeRadioGroup = songPatternEditModeRadioGroup;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EditPatternSongScreenLayoutBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static EditPatternSongScreenLayoutBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added afterwards, so a null parent
    // with attachToParent true throws.
    View v = layoutInflater.inflate(R.layout.edit_pattern_song_screen_layout, parent, false);

    if (attachToParent) {
      parent.addView(v);
    }

    return bind(v);
  }

  /**
   * The labelled block lets the first failed lookup jump out with id still holding that view's id,
   * which the message below resolves to a name. For example, if delete_btn is missing, clearBtn is
   * found, id becomes the delete_btn id, the break leaves the block, and the exception names
   * delete_btn.
   */
  public static EditPatternSongScreenLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.clear_btn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.insert_mode_radio_btn;
      RadioButton insertModeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (insertModeRadioBtn == null) {
        break missingId;
      }

      id = R.id.replace_mode_radio_btn;
      RadioButton replaceModeRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (replaceModeRadioBtn == null) {
        break missingId;
      }

      id = R.id.song_pattern_edit_mode_radioGroup;
      RadioGroup songPatternEditModeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (songPatternEditModeRadioGroup == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // even when all five children exist.
      return new EditPatternSongScreenLayoutBinding((LinearLayout) rootView, clearBtn, deleteBtn,
          insertModeRadioBtn, replaceModeRadioBtn, songPatternEditModeRadioGroup);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package-qualified
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
