// Stand-in for Cloud Firestore's DocumentReference: set writes the document to the local store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject

class DocumentReference internal constructor(private val path: String) {

    /** Replaces the whole document with [data]. */
    fun set(data: Map<String, Any?>): Task<Void> {
        FirebaseFirestore.store().edit().putString(path, JSONObject(data).toString()).apply()
        return Tasks.forResult(null)
    }
}
