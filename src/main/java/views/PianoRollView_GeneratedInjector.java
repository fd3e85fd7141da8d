/*
 * Declares one method that takes a PianoRollView and injects its dependencies into it.
 */
package views;

public interface PianoRollView_GeneratedInjector {
  void injectPianoRollView(PianoRollView pianoRollView);
}
