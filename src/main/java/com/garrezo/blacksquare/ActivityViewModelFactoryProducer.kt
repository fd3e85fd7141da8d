/*
 * Returns the activity's default ViewModel factory on each call, for places that expect a function
 * producing a factory.
 */
package com.garrezo.blacksquare

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
