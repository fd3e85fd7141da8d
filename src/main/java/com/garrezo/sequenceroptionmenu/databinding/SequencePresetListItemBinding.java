/*
 * Gives typed, non-null references to the views of the sequence_preset_list_item layout. inflate
 * builds the view tree from that layout and hands its root to bind, which looks up each of the
 * nine required child views by id and only then calls the private constructor. A binding therefore
 * exists only when every child was found; otherwise bind throws and names the first id it could
 * not find. getRoot returns the outer LinearLayout, which is what a caller attaches or displays.
 */
package com.garrezo.sequenceroptionmenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.sequenceroptionmenu.R;

public final class SequencePresetListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView barMeasure;

  @NonNull
  public final TextView category;

  @NonNull
  public final ConstraintLayout midiPresetItemLayout;

  @NonNull
  public final TextView presetTitle;

  @NonNull
  public final Button previewBtn;

  @NonNull
  public final TextView tempo;

  @NonNull
  public final Button unlockPresetBtn;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final Button userKitEditBtn;

  private SequencePresetListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView barMeasure,
      @NonNull TextView category, @NonNull ConstraintLayout midiPresetItemLayout,
      @NonNull TextView presetTitle, @NonNull Button previewBtn, @NonNull TextView tempo,
      @NonNull Button unlockPresetBtn, @NonNull ImageView userAvatar,
      @NonNull Button userKitEditBtn) {
    this.rootView = rootView;
    this.barMeasure = barMeasure;
    this.category = category;
    this.midiPresetItemLayout = midiPresetItemLayout;
    this.presetTitle = presetTitle;
    this.previewBtn = previewBtn;
    this.tempo = tempo;
    this.unlockPresetBtn = unlockPresetBtn;
    this.userAvatar = userAvatar;
    this.userKitEditBtn = userKitEditBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SequencePresetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout attributes are not turned into LayoutParams, so use
    // the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SequencePresetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only so the root gets layout
    // params that suit it. Attaching is done by hand below, so the view handed to bind is the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.sequence_preset_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SequencePresetListItemBinding bind(@NonNull View rootView) {
    // Holds the resource id being checked, so after a break it still names the view that was
    // missing.
    int id;
    // The labeled block runs the lookups in order, and the first null leaves the block; reaching
    // the return means all nine were found. Example: if preset_title is absent, bar_measure,
    // category and midi_preset_item_layout pass, then the break leaves id set to R.id.preset_title
    // and the exception names it.
    missingId: {
      id = R.id.bar_measure;
      TextView barMeasure = ViewBindings.findChildViewById(rootView, id);
      if (barMeasure == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.midi_preset_item_layout;
      ConstraintLayout midiPresetItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (midiPresetItemLayout == null) {
        break missingId;
      }

      id = R.id.preset_title;
      TextView presetTitle = ViewBindings.findChildViewById(rootView, id);
      if (presetTitle == null) {
        break missingId;
      }

      id = R.id.preview_btn;
      Button previewBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewBtn == null) {
        break missingId;
      }

      id = R.id.tempo;
      TextView tempo = ViewBindings.findChildViewById(rootView, id);
      if (tempo == null) {
        break missingId;
      }

      id = R.id.unlock_preset_Btn;
      Button unlockPresetBtn = ViewBindings.findChildViewById(rootView, id);
      if (unlockPresetBtn == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_kit_edit_btn;
      Button userKitEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (userKitEditBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new SequencePresetListItemBinding((LinearLayout) rootView, barMeasure, category,
          midiPresetItemLayout, presetTitle, previewBtn, tempo, unlockPresetBtn, userAvatar,
          userKitEditBtn);
    }
    // Turns the numeric id into its full resource name, in the form package:id/name, so the
    // message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
