/*
 * Holds a tutorials reply decoded by a Moshi-generated adapter: a status flag, a message and a
 * tutorial list.
 */
package com.garrezo.networking

import com.squareup.moshi.JsonClass
import networking.Tutorial

@JsonClass(generateAdapter = true)
data class TutorialsResponse(val status: Boolean, val message: String, val tutorials: List<Tutorial>)
