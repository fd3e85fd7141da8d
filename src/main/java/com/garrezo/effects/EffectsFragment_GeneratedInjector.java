/*
 * Declares the one method a component calls to fill in the dependencies of an EffectsFragment.
 */
package com.garrezo.effects;

public interface EffectsFragment_GeneratedInjector {
    void injectEffectsFragment(EffectsFragment effectsFragment);
}
