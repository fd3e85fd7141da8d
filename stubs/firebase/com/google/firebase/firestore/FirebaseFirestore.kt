// Stand-in for Cloud Firestore (com.google.firebase.firestore.FirebaseFirestore): documents are kept in a local store on this device.
package com.google.firebase.firestore

import android.content.Context
import com.google.firebase.ktx.Firebase

class FirebaseFirestore internal constructor() {

    fun collection(collectionPath: String) = CollectionReference(collectionPath)

    internal companion object {
        /** One preference entry per document path, holding the document as JSON. */
        fun store() = Firebase.context.getSharedPreferences("firestore_documents", Context.MODE_PRIVATE)
    }
}
