/*
 * Supplies the host Activity's default ViewModel factory, looking it up on each call.
 */
package com.garrezo.mixing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Default [ViewModelProvider.Factory] is the Activity's factory. */
class ActivityViewModelProviderFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {

    /**
     * Throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
