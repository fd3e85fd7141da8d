// Stand-in for Cloud Firestore's CollectionReference.
package com.google.firebase.firestore

class CollectionReference internal constructor(private val path: String) {

    fun document(documentPath: String) = DocumentReference("$path/$documentPath")
}
