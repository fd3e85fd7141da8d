/*
 * Returns the default view model factory of the fragment's host activity, resolved on each invoke
 * call rather than at construction; requireActivity throws when the fragment has no attached
 * activity.
 */
package com.garrezo.drums

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProducer:
    () -> ViewModelProvider.Factory {
    constructor(fragment: Fragment)  : super() {
        this.fragment = fragment
    }
    override operator fun invoke(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory: ViewModelProvider.Factory =
            fragment.requireActivity().defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }

    /* field */
    private var fragment: Fragment

}
