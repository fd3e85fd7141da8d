/*
 * Declares the one method through which a component injects an ExportDialog.
 */
package com.garrezo.song;

public interface ExportDialog_GeneratedInjector {
  void injectExportDialog(ExportDialog exportDialog);
}
