/*
 * Wraps the insert_bpm_user_sample layout, a LinearLayout root with a single EditText named
 * sampleBpm. inflate creates the view tree and bind locates the field, throwing
 * NullPointerException with the resource name when it is missing.
 */
package com.garrezo.sampler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrezo.sampler.R;

public final class InsertBpmUserSampleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText sampleBpm;

  private InsertBpmUserSampleBinding(LinearLayout rootView, EditText sampleBpm) {
    this.rootView = rootView;
    this.sampleBpm = sampleBpm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InsertBpmUserSampleBinding inflate(LayoutInflater inflater) {
    // This overload inflates without a parent, so the returned root gets no layout params
    // generated from a container.
    return inflate(inflater, null, false);
  }

  public static InsertBpmUserSampleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.insert_bpm_user_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InsertBpmUserSampleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.sample_bpm;
      EditText sampleBpm = ViewBindings.findChildViewById(rootView, id);
      if (sampleBpm == null) {
        break missingId;
      }

      return new InsertBpmUserSampleBinding((LinearLayout) rootView, sampleBpm);
    }
    // getResourceName turns the failing id into a readable resource name, here the sample_bpm
    // entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
