/*
 * Wraps the MIDI export layout: two checkboxes for drum and sampler MIDI, plus an included block
 * of pattern checkboxes. That block gets its own PatternCheckboxesBinding. inflate creates the
 * layout without attaching it and adds it to the parent when asked. bind resolves the children by
 * id and stops at the first one missing.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.design.databinding.PatternCheckboxesBinding;
import com.garrezo.song.R;

public final class ExportMidiLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CheckBox exportDrumMidi;

  public final CheckBox exportSamplerMidi;

  /**
   * Holds a nested binding rather than a view, so the pattern checkboxes are reached through its
   * fields.
   */
  public final PatternCheckboxesBinding patternCheckboxesInclude;

  private ExportMidiLayoutBinding(ConstraintLayout rootView, CheckBox exportDrumMidi,
      CheckBox exportSamplerMidi, PatternCheckboxesBinding patternCheckboxes) {
    this.rootView = rootView;
    this.exportDrumMidi = exportDrumMidi;
    this.exportSamplerMidi = exportSamplerMidi;
    this.patternCheckboxesInclude = patternCheckboxes;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ExportMidiLayoutBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static ExportMidiLayoutBinding inflate(LayoutInflater layoutInflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the view is added below, so parent
    // must then be non-null.
    View v = layoutInflater.inflate(R.layout.export_midi_layout, parent, false);

    if (attachToParent) {
      parent.addView(v);
    }

    return bind(v);
  }

  public static ExportMidiLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.export_drum_midi;
      CheckBox exportDrumMidi = ViewBindings.findChildViewById(rootView, id);
      if (exportDrumMidi == null) {
        break missingId;
      }

      id = R.id.export_sampler_midi;
      CheckBox exportSamplerMidi = ViewBindings.findChildViewById(rootView, id);
      if (exportSamplerMidi == null) {
        break missingId;
      }

      // The include is looked up as a plain View and only checked for null here; its own children
      // are checked by PatternCheckboxesBinding.bind.
      id = R.id.pattern_checkboxes_include;
      View patternCheckboxes = ViewBindings.findChildViewById(rootView, id);
      if (patternCheckboxes == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates as is and does not carry this method's
      // missing-id message.
      PatternCheckboxesBinding binding_patternCheckboxes = PatternCheckboxesBinding.bind(patternCheckboxes);

      return new ExportMidiLayoutBinding((ConstraintLayout) rootView, exportDrumMidi,
          exportSamplerMidi, binding_patternCheckboxes);
    }
    // id still holds the last id tried, which is the first one not found, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
