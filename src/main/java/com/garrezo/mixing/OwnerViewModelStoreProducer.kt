/*
 * Supplies the ViewModelStore of a lazily resolved owner, resolving it on first use if it is still
 * unresolved.
 */
package com.garrezo.mixing

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
