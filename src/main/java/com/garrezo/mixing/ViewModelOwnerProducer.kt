/*
 * Wraps an owner lambda as a Function0 and calls it afresh on every invocation.
 */
package com.garrezo.mixing

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
