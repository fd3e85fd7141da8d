/*
 * Declares the one callback through which a SequenceFragment receives its dependencies.
 */
package com.garrezo.sequencer;

public interface SequenceFragment_GeneratedInjector {
  void injectSequenceFragment(SequenceFragment sequenceFragment);
}
