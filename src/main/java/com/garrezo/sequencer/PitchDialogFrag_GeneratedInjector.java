/*
 * Declares the one callback through which a PitchDialogFrag receives its dependencies.
 */
package com.garrezo.sequencer;

public interface PitchDialogFrag_GeneratedInjector {
  void injectPitchDialogFrag(PitchDialogFrag pitchDialogFrag);
}
