/*
 * Supplies the host activity's default view model factory, so fragments sharing a view model use
 * the activity's factory.
 */
package com.garrezo.effects

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class SharedActivityFactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
