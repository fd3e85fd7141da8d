package com.garrezo.networking

import networking.Feedback

/**
 * Answer of the admin calls: status and level for an account's admin role, feedback for the list
 * of users' feedback. Each call fills only its own fields.
 */
data class AdminLevelResponse(
    val status: Boolean?,
    val level: String?,
    val feedback: List<Feedback>?
)
