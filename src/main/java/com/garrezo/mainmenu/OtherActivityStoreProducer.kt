/*
 * Hands back the hosting activity's ViewModel store, so view models retrieved with it are shared
 * across that activity.
 */
package com.garrezo.mainmenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class OtherActivityStoreProducer(private val fragment: Fragment) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
