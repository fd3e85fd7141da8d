/*
 * Wraps an owner-producing function, so each call runs that function again and returns whatever
 * owner it gives.
 */
package com.garrezo.sequencer

import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
