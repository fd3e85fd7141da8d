/*
 * Declares the single hook through which a SequenceOptionsFrag receives its injected dependencies.
 */
package com.garrezo.sequenceroptionmenu;

public interface SequenceOptionsFrag_GeneratedInjector {
  void injectSequenceOptionsFrag(SequenceOptionsFrag sequenceOptionsFrag);
}
