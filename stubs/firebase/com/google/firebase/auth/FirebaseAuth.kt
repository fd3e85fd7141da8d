// Stand-in for Firebase Authentication (com.google.firebase.auth.FirebaseAuth): accounts live on this device only.
// Anonymous sign-in makes a local user id; an anonymous user linked with an e-mail credential becomes
// that e-mail account; e-mail sign-in succeeds only for such an account with its password.
package com.google.firebase.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import java.security.MessageDigest
import java.security.SecureRandom

class FirebaseAuth internal constructor() {

    val currentUser: FirebaseUser?
        get() = store().getString(CURRENT, null)?.let { uid -> FirebaseUser(uid, store().getString(EMAIL + uid, null)) }

    val uid: String?
        get() = currentUser?.uid

    /** Keeps a signed-in anonymous user; otherwise signs in a new one with a fresh local id. */
    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser?.takeIf { it.isAnonymous } ?: FirebaseUser(newUid(), null)
        store().edit().putString(CURRENT, user.uid).apply()
        return Tasks.forResult(AuthResult(user))
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val uid = store().getString(UID + key(email), null)
        if (uid == null || store().getString(PASSWORD + key(email), null) != hash(password)) {
            return Tasks.forException(Exception("No account with this e-mail and password on this device."))
        }
        store().edit().putString(CURRENT, uid).apply()
        return Tasks.forResult(AuthResult(FirebaseUser(uid, store().getString(EMAIL + uid, null))))
    }

    /** Completes at once; no mail leaves this device. */
    fun sendPasswordResetEmail(email: String): Task<Void> = Tasks.forResult(null)

    fun signOut() {
        store().edit().remove(CURRENT).apply()
    }

    internal companion object {
        private const val CURRENT = "current uid"
        internal const val EMAIL = "email of "
        internal const val UID = "uid of "
        internal const val PASSWORD = "password of "

        fun store(): SharedPreferences = Firebase.context.getSharedPreferences("firebase_auth", Context.MODE_PRIVATE)

        fun key(email: String) = email.trim().lowercase()

        fun hash(password: String) =
            MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

        private fun newUid(): String {
            val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
            val random = SecureRandom()
            return String(CharArray(28) { chars[random.nextInt(chars.size)] })
        }
    }
}
