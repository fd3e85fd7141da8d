/*
 * Gives typed access to the four buttons of the song export layout, which sit under a LinearLayout
 * root. Both inflate overloads funnel into bind, which finds every button by ID and only then
 * builds the object. All fields are therefore non-null once constructed, and a layout missing a
 * button fails at bind time with an exception naming it.
 */
package com.garrezo.song.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.song.R;

public final class SongExportScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button liveExportBtn;

  @NonNull
  public final Button midiExportBtn;

  @NonNull
  public final Button quickExportBtn;

  @NonNull
  public final Button stemExportBtn;

  private SongExportScreenBinding(@NonNull LinearLayout rootView, @NonNull Button liveExportBtn,
      @NonNull Button midiExportBtn, @NonNull Button quickExportBtn,
      @NonNull Button stemExportBtn) {
    this.rootView = rootView;
    this.liveExportBtn = liveExportBtn;
    this.midiExportBtn = midiExportBtn;
    this.quickExportBtn = quickExportBtn;
    this.stemExportBtn = stemExportBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SongExportScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SongExportScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root itself; attachment, if
    // requested, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.song_export_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SongExportScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first missing button, leaving its ID in id; if
    // midi_export_btn were missing, quick_export_btn and stem_export_btn would never be searched.
    missingId: {
      id = R.id.live_export_btn;
      Button liveExportBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveExportBtn == null) {
        break missingId;
      }

      id = R.id.midi_export_btn;
      Button midiExportBtn = ViewBindings.findChildViewById(rootView, id);
      if (midiExportBtn == null) {
        break missingId;
      }

      id = R.id.quick_export_btn;
      Button quickExportBtn = ViewBindings.findChildViewById(rootView, id);
      if (quickExportBtn == null) {
        break missingId;
      }

      id = R.id.stem_export_btn;
      Button stemExportBtn = ViewBindings.findChildViewById(rootView, id);
      if (stemExportBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException here.
      return new SongExportScreenBinding((LinearLayout) rootView, liveExportBtn, midiExportBtn,
          quickExportBtn, stemExportBtn);
    }
    // Converts the ID of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
