/*
 * Returns the activity's ViewModel store on each call, for places that expect a function producing
 * a store.
 */
package com.garrezo.blacksquare

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
