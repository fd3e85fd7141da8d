/*
 * Declares the one method a component calls to fill in the dependencies of a DrumSoundSampleEdit.
 */
package com.garrezo.effects;

public interface DrumSoundSampleEdit_GeneratedInjector {
    void injectDrumSoundSampleEdit(DrumSoundSampleEdit drumSoundSampleEdit);
}
