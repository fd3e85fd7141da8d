/*
 * Hands out the host activity's ViewModelStore for the held fragment, so view models obtained
 * through it live with the activity rather than the fragment.
 */
package com.garrezo.drums

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer:
    () -> ViewModelStore {
    constructor(fragment: Fragment)  : super() {
        this.fragment = fragment
    }
    override operator fun invoke(): ViewModelStore {
        val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
        return viewModelStore
    }

    /* field */
    private var fragment: Fragment

}
