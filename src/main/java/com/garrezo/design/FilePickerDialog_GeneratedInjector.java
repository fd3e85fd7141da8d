/*
 * Lets an injection component fill the injected fields of a FilePickerDialog.
 */
package com.garrezo.design;

public interface FilePickerDialog_GeneratedInjector {
  void injectFilePickerDialog(FilePickerDialog filePickerDialog);
}
