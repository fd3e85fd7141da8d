/*
 * Lazily yields the hosting activity's ViewModel store, so fragments of that activity share one
 * view model instance.
 */
package com.garrezo.mainmenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
