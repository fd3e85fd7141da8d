// Stand-in for Firebase Authentication's EmailAuthProvider.
package com.google.firebase.auth

object EmailAuthProvider {
    fun getCredential(email: String, password: String) = AuthCredential(email, password)
}
