/*
 * Supplies the host Activity's ViewModelStore, so ViewModels obtained through it are scoped to the
 * Activity.
 */
package com.garrezo.mixing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Supplies the Activity's [ViewModelStore]. */
class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
