/*
 * Resolves CreationExtras for a lazily obtained view model owner, checked in order: the caller's
 * producer if it returns non-null, then the owner's default extras when it implements
 * HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty. The result is therefore
 * never null.
 */
package com.garrezo.drums

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProducer:
    () -> CreationExtras {
    constructor(extrasProducer: (() -> CreationExtras?)?, ownerDelegate: Lazy<ViewModelStoreOwner>)  : super() {
        this.extrasProducer = extrasProducer
        this.ownerDelegate = ownerDelegate
    }
    override operator fun invoke(): CreationExtras {
        val extrasProducer: (() -> CreationExtras?)? = extrasProducer

            var result: CreationExtras? = null
            if (extrasProducer != null) {
                result = extrasProducer.invoke()
                if (result != null) {
                    return result
                }
            }
            // Reading ownerDelegate.value here initializes the lazy owner only when no custom
            // extras were produced.
            val owner: ViewModelStoreOwner = ownerDelegate.value
            result =
                if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null
            if (result == null) {
                result = CreationExtras.Empty
            }

        return result
    }

    /* field */
    private var extrasProducer: (() -> CreationExtras?)? = null

    /* field */
    private var ownerDelegate: Lazy<ViewModelStoreOwner>

}
