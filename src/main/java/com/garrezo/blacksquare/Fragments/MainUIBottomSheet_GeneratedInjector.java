/*
 * Declares the single method a component implements to fill an existing MainUIBottomSheet's
 * injected fields.
 */
package com.garrezo.blacksquare.Fragments;

public interface MainUIBottomSheet_GeneratedInjector {
  void injectMainUIBottomSheet(MainUIBottomSheet mainUIBottomSheet);
}
