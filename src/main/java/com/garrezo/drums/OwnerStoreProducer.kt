/*
 * Returns the ViewModelStore of the owner held in a Lazy, so the owner is first resolved when
 * invoke runs, not when this producer is built.
 */
package com.garrezo.drums

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer:
    () -> ViewModelStore {
    constructor(ownerDelegate: Lazy<ViewModelStoreOwner>)  : super() {
        this.ownerDelegate = ownerDelegate
    }
    override operator fun invoke(): ViewModelStore {
        val viewModelStore: ViewModelStore = ownerDelegate.value.viewModelStore
        return viewModelStore
    }

    /* field */
    private var ownerDelegate: Lazy<ViewModelStoreOwner>

}
