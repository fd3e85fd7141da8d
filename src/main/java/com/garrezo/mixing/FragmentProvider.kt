/*
 * Returns the fragment it was built with on every call.
 */
package com.garrezo.mixing

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
