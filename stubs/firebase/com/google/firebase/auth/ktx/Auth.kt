// Stand-in for Firebase Authentication's Kotlin extension Firebase.auth.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAuth()

val Firebase.auth: FirebaseAuth
    get() = instance
