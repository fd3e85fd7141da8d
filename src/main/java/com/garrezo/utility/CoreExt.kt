package com.garrezo.utility

// This will be used for 'when' keyword results to ensure all possibilities are handled.
internal val <T> T.exhaustive: T
    get() = this

// The same check under the names some callers use, as a property and as a call.
@get:JvmName("getExhaustiveProperty")
internal val <T> T.getExhaustive: T
    get() = this.exhaustive

@JvmName("getExhaustiveCall")
internal fun <T> T.getExhaustive(): T = this.exhaustive
