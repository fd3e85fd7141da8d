/*
 * Supplies the host activity's view model store, letting fragments share view models scoped to the
 * activity.
 */
package com.garrezo.effects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SharedActivityStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
