// Stand-in for Firebase Authentication's FirebaseUser: a user of this device (anonymous while it has no e-mail).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseUser internal constructor(val uid: String, val email: String?) {

    val isAnonymous: Boolean
        get() = email == null

    /** No profile name is ever set here. */
    val displayName: String?
        get() = null

    /** No verification mail is ever sent here. */
    val isEmailVerified: Boolean
        get() = false

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult())

    /** Makes this anonymous user the account of the credential's e-mail, kept on this device. */
    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> {
        val store = FirebaseAuth.store()
        val key = FirebaseAuth.key(credential.email)
        if (!isAnonymous) return Tasks.forException(Exception("This user already has an e-mail account."))
        if (store.contains(FirebaseAuth.UID + key)) {
            return Tasks.forException(Exception("The e-mail address is already in use by another account."))
        }
        store.edit()
            .putString(FirebaseAuth.EMAIL + uid, credential.email)
            .putString(FirebaseAuth.UID + key, uid)
            .putString(FirebaseAuth.PASSWORD + key, FirebaseAuth.hash(credential.password))
            .apply()
        return Tasks.forResult(AuthResult(FirebaseUser(uid, credential.email)))
    }
}
