/*
 * Chooses the view model factory for a lazily resolved owner: the owner's own default factory when
 * it implements HasDefaultViewModelProviderFactory, otherwise the fragment's default factory.
 */
package com.garrezo.drums

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProducer:
    () -> ViewModelProvider.Factory {
    constructor(fragment: Fragment, ownerDelegate: Lazy<ViewModelStoreOwner>)  : super() {
        this.fragment = fragment
        this.ownerDelegate = ownerDelegate
    }
    override operator fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = ownerDelegate.value
        val defaultViewModelProviderFactory: ViewModelProvider.Factory =
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }

    /* field */
    private var fragment: Fragment

    /* field */
    private var ownerDelegate: Lazy<ViewModelStoreOwner>

}
