/*
 * Declares the method through which a Hilt component injects the fields of a RhymeWordBottomSheet.
 */
package com.garrezo.lyrics;

public interface RhymeWordBottomSheet_GeneratedInjector {
  void injectRhymeWordBottomSheet(RhymeWordBottomSheet rhymeWordBottomSheet);
}
