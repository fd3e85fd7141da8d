/*
 * Wraps a fixed fragment as a producer function that always returns that same fragment.
 */
package com.garrezo.sequencer

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
