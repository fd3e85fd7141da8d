/*
 * Wraps an owner producer and calls it anew on every invocation, without caching the result.
 */
package com.garrezo.sampler

import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
