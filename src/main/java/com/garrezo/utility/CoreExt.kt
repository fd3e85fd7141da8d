package com.garrezo.utility

// This will be used for 'when' keyword results to ensure all possibilities are handled.
internal val <T> T.exhaustive: T
    get() = this
