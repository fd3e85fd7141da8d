/*
 * Base class that gives SongView, a PianoRollView, field injection. The constructor calls inject,
 * which casts the view to GeneratedComponentManagerHolder, gets its component and asks it, as a
 * SongView_GeneratedInjector, to fill the SongView.
 */
package com.garrezo.song;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import views.PianoRollView;

public abstract class Hilt_SongView extends PianoRollView {
  private boolean injected = false;

  /**
   * Package-private, so only subclasses in com.garrezo.song can call this constructor.
   */
  Hilt_SongView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    inject();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the injection call, so later inject calls on this instance do
      // nothing.
      injected = true;
      ((SongView_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSongView(UnsafeCasts.<SongView>unsafeCast(this));
    }
  }
}
