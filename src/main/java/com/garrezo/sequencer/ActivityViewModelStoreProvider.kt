/*
 * Hands out the hosting activity's ViewModelStore, so ViewModels kept in it are scoped to the
 * activity rather than the fragment.
 */
package com.garrezo.sequencer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
