/*
 * Base view for DrumSoundSampleEdit that asks its Hilt component to inject fields once, right
 * after the SampleEditView constructor returns.
 */
package com.garrezo.effects;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import views.SampleEditView;

public abstract class Hilt_DrumSoundSampleEdit extends SampleEditView {
  private boolean injected = false;

  Hilt_DrumSoundSampleEdit(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  protected void inject() {
    // The flag turns repeat calls into no-ops, so each view is injected at most once.
    if (!injected) {
      injected = true;
      ((DrumSoundSampleEdit_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectDrumSoundSampleEdit(UnsafeCasts.<DrumSoundSampleEdit>unsafeCast(this));
    }
  }
}
