/*
 * Supplies the host activity's view model store, scoping view models to the activity.
 */
package com.garrezo.effects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
