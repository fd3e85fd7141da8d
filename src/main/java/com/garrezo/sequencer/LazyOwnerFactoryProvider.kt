/*
 * Chooses the ViewModel factory for a lazily resolved owner.
 */
package com.garrezo.sequencer

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner's own default factory is used when it has one; otherwise the fragment's
        // default factory is used. Lazy resolves the owner on the first call and reuses it after
        // that.
        return ownerDelegate.value.let {
            if (it is HasDefaultViewModelProviderFactory)
                it.defaultViewModelProviderFactory
            else fragment.defaultViewModelProviderFactory
        }
    }
}
