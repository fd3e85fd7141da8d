/*
 * Supplies creation extras from the given producer. Otherwise it takes them from the lazily
 * resolved owner's defaults, or returns empty extras if the owner has no default factory.
 */
package com.garrezo.mixing

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    /**
     * The lazy owner is read only when no producer is given.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
}
