/*
 * Declares the one method a component calls to fill in the dependencies of an EditSoundDialogFrag.
 */
package com.garrezo.effects;

public interface EditSoundDialogFrag_GeneratedInjector {
    void injectEditSoundDialogFrag(EditSoundDialogFrag editSoundDialogFrag);
}
