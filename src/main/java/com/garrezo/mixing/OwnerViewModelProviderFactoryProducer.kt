/*
 * Resolves the lazy owner when invoked, then picks the ViewModel factory from it.
 */
package com.garrezo.mixing

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Uses the owner's default factory if it has one, otherwise the fragment's. */
class OwnerViewModelProviderFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    /**
     * An owner that implements only ViewModelStoreOwner, without a default factory, falls back to
     * the fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
        }
}
