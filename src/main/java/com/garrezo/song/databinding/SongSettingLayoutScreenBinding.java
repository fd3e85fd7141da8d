/*
 * Gives typed access to the MIDI receive choices of the song settings layout: a radio group and
 * two radio buttons under a LinearLayout root. inflate builds the view tree and hands it to bind,
 * which resolves all three views by ID before construction. An instance therefore never carries a
 * null field, and a missing view makes bind throw with its resource name.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.song.R;

public final class SongSettingLayoutScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton connectedMidiDeviceSelection;

  @NonNull
  public final RadioButton noMidiDeviceSelectedChoice;

  @NonNull
  public final RadioGroup receiveMidiRadioGroup;

  /**
   * Private; instances come only from bind, once each argument has been found.
   */
  private SongSettingLayoutScreenBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton connectedMidiDeviceSelection,
      @NonNull RadioButton noMidiDeviceSelectedChoice,
      @NonNull RadioGroup receiveMidiRadioGroup) {
    this.rootView = rootView;
    this.connectedMidiDeviceSelection = connectedMidiDeviceSelection;
    this.noMidiDeviceSelectedChoice = noMidiDeviceSelectedChoice;
    this.receiveMidiRadioGroup = receiveMidiRadioGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongSettingLayoutScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongSettingLayoutScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is the layout root; attaching afterwards
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.song_setting_layout_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongSettingLayoutScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The radio buttons are looked up before the group; if the group is missing, the two buttons
    // already found are dropped and id names the group in the exception.
    missingId: {
      id = R.id.connected_midi_device_selection;
      RadioButton connectedMidiDeviceSelection = ViewBindings.findChildViewById(rootView, id);
      if (connectedMidiDeviceSelection == null) {
        break missingId;
      }

      id = R.id.no_midi_device_selected_choice;
      RadioButton noMidiDeviceSelectedChoice = ViewBindings.findChildViewById(rootView, id);
      if (noMidiDeviceSelectedChoice == null) {
        break missingId;
      }

      id = R.id.receive_midi_radioGroup;
      RadioGroup receiveMidiRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (receiveMidiRadioGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new SongSettingLayoutScreenBinding((LinearLayout) rootView,
          connectedMidiDeviceSelection, noMidiDeviceSelectedChoice, receiveMidiRadioGroup);
    }
    // Only reached on a missing view; its numeric ID is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
