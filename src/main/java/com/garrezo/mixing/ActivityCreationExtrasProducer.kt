/*
 * Supplies ViewModel creation extras from the given producer, or from the host Activity's defaults
 * when no producer is given.
 */
package com.garrezo.mixing

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Default [CreationExtras] come from the Activity. */
class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    /**
     * requireActivity throws when the fragment is not attached to an Activity.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
