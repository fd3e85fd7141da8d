/*
 * Sends the email field's text to addAdminRole unless blank or absent.
 */
package com.garrezo.admin

suspend fun AdminEditsDialogFrag.addAdminFromEmail() {
    if (binding?.adminEmail?.text?.isNotBlank() == true) {
        binding?.adminEmail?.text?.let { addAdminRole(it.toString()) }
    }
}
