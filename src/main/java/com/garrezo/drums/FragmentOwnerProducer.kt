/*
 * Wraps a fragment in a no-argument function that returns that same fragment on every call.
 */
package com.garrezo.drums

import androidx.fragment.app.Fragment

class FragmentOwnerProducer:
    () -> Fragment {
    constructor(fragment: Fragment)  : super() {
        this.fragment = fragment
    }
    override operator fun invoke(): Fragment {
        return fragment
    }

    /* field */
    private var fragment: Fragment

}
