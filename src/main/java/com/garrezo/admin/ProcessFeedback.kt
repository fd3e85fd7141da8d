/*
 * Sorts feedback newest first by created_at, then rewrites each created_at in place into a
 * readable long form. It returns the same list, not a copy.
 */
package com.garrezo.admin

import java.text.SimpleDateFormat
import java.util.Locale
import networking.Feedback

fun ArrayList<Feedback>.processFeedback() : ArrayList<Feedback> {
    // Parse and format as date
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val dateFormat2 = SimpleDateFormat("EEEE dd, MMMM yyyy hh:mm a", Locale.getDefault())
    // Sort list by most recent created at date
    if (this.size > 1) {
        // Comparing b against a gives descending order. Lists of zero or one item skip the sort.
        this.sortWith { a: Feedback, b: Feedback ->
            compareValues(dateFormat.parse(b.created_at), dateFormat.parse(a.created_at))
        }
    }
    val iter = this.iterator()
    // After the loop the created_at values no longer match the first pattern, so a second call on
    // the same list could not parse them.
    while (iter.hasNext()) {
        val feedback = iter.next()
        val parsedDate = dateFormat.parse(feedback.created_at)
        if (parsedDate != null) {
            feedback.created_at = dateFormat2.format(parsedDate)
        }
    }
    return this
}
