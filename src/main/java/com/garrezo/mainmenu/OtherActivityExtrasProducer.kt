/*
 * Lazily supplies ViewModel creation extras taken from the fragment's hosting activity.
 */
package com.garrezo.mainmenu

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class OtherActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // The caller's extras win when present; otherwise the activity defaults are used, which
        // throws if the fragment has no activity.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras

    }
}
