package com.garrezo.networking

/**
 * Answer of the backend's write and lookup calls: status tells success (or, for the lookups, that
 * the thing asked about exists), message carries the server's text or the value looked up.
 */
data class CloudServerResponse(val status: Boolean, val message: String)
