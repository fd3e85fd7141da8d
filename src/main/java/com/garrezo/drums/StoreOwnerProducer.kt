/*
 * Calls the given owner-producing function on every invoke, so each call may return a new or
 * different ViewModelStoreOwner; nothing is cached.
 */
package com.garrezo.drums

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProducer:
    () -> ViewModelStoreOwner {
    constructor(ownerProducer: () -> ViewModelStoreOwner)  : super() {
        this.ownerProducer = ownerProducer
    }
    override operator fun invoke(): ViewModelStoreOwner {
        val viewModelStoreOwner: ViewModelStoreOwner = ownerProducer.invoke()
        return viewModelStoreOwner
    }

    /* field */
    private var ownerProducer: () -> ViewModelStoreOwner

}
