/*
 * Declares the one method that fills an AdminEditsDialogFrag's injected fields.
 */
package com.garrezo.admin;

public interface AdminEditsDialogFrag_GeneratedInjector {
  void injectAdminEditsDialogFrag(AdminEditsDialogFrag adminEditsDialogFrag);
}
