/*
 * Yields view model creation extras from the given producer, or from the host activity's defaults
 * when no producer is set.
 */
package com.garrezo.effects

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class SharedActivityExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
