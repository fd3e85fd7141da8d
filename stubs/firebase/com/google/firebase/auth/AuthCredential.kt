// Stand-in for Firebase Authentication's AuthCredential: an e-mail and password to link.
package com.google.firebase.auth

class AuthCredential internal constructor(internal val email: String, internal val password: String)
