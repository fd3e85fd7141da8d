/*
 * Declares one method that takes a SampleEditView and injects its dependencies into it.
 */
package views;

public interface SampleEditView_GeneratedInjector {
  void injectSampleEditView(SampleEditView sampleEditView);
}
