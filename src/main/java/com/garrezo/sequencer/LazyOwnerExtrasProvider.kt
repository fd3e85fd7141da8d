/*
 * Supplies ViewModel creation extras: from the given producer when there is one, otherwise from a
 * lazily resolved owner.
 */
package com.garrezo.sequencer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class LazyOwnerExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when no producer is given. An owner without a default
        // factory yields CreationExtras.Empty.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let {
            if (it is HasDefaultViewModelProviderFactory)
                it.defaultViewModelCreationExtras
            else CreationExtras.Empty
        }
    }
}
