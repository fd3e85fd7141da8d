/*
 * Upgrades the current anonymous Firebase user to an email/password account by linking a
 * credential to it. After the link succeeds, it writes a `customers` document keyed by the user's
 * uid, holding email, order id and purchase token. Whether that write succeeds or fails, the uid
 * is saved and the listener is told the user is now a Member; a failed write is also reported
 * through `ErrorReporting`. A failed link only shows a toast with the error message.
 * `setRegisterListener` must be called before a conversion completes.
 */
package com.garrezo.auth

import android.content.Context
import android.widget.Toast

import evraLio.WelcomeNewCustomerInfo

import auth.LoginRoles

import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.UserManagerHelper

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class Register @Inject constructor(
    @ApplicationContext val context: Context,
    private val userManagerHelper: UserManagerHelper,
) {
    // Initialize Firebase Auth and Firestore
    private val auth: FirebaseAuth = Firebase.auth
    private val db: FirebaseFirestore = Firebase.firestore
    /**
     * If this is still unset when a callback fires, Kotlin throws
     * `UninitializedPropertyAccessException` inside the Firebase listener.
     */
    private lateinit var registerListener: RegisterListener


    fun setRegisterListener(listener: RegisterListener){
        this.registerListener = listener
    }

    interface RegisterListener{
        /**
         * Invoked at most once per conversion, always with `LoginRoles.Member`, and receives the
         * plain password inside `WelcomeNewCustomerInfo`.
         */
        fun onPostConvertingUserToMember(role : LoginRoles, welcomeNewCustomerInfo: WelcomeNewCustomerInfo)
    }


    fun onConvertAnonymousToMember(email: String, password: String, orderId : String, purchaseToken : String){
        // Set Email, to a credential and link credential to current signed in Anonymous user
        val credential = EmailAuthProvider.getCredential(email, password)
        // With no signed-in user, the safe-call chain stops here: no link, no toast, no listener
        // call.
        auth.currentUser
            ?.linkWithCredential(credential)
            ?.addOnSuccessListener { result ->
            // Linking succeeded, store the customer record
            val user = result.user
            // A null `result.user` skips the write, and the listener is never notified.
            user?.let {
                val customer = mapOf(
                    "email" to email,
                    "orderId" to orderId,
                    "purchaseToken" to purchaseToken
                )
                // `set` overwrites the whole document at `customers/{uid}` with only these three
                // fields.
                db.collection("customers")
                    .document(user.uid)
                    .set(customer)
                    .addOnSuccessListener {
                        // Remember the new member's user id
                        userManagerHelper.setUserId(user.uid)
                        // Notify the listener
                        registerListener.onPostConvertingUserToMember(LoginRoles.Member, WelcomeNewCustomerInfo(email, orderId, password))
                    }
                    .addOnFailureListener { e ->
                        // Remember the new member's user id
                        userManagerHelper.setUserId(user.uid)
                        // Notify the listener
                        registerListener.onPostConvertingUserToMember(LoginRoles.Member, WelcomeNewCustomerInfo(email, orderId, password))
                        // By this point the listener has already been notified as if the save had
                        // succeeded, so callers cannot tell that the Firestore write failed.
                        ErrorReporting.log(
                            "onConvertAnonymousToMember",
                            " Failed Converting anonymous use",
                            "Register",
                            e
                        )
                    }

            }
        }
            ?.addOnFailureListener { e ->
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }
}
