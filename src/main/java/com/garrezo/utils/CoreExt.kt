package com.garrezo.utils

// The exhaustive extension property helper makes sure a when expression is exhaustive (i.e. that it covers all possible cases).
val <T> T.exhaustive: T
    get()  = this
