/*
 * Supplies CreationExtras for view models scoped to a fragment's host activity. A caller-supplied
 * producer wins when it returns non-null; otherwise the activity's default extras are used, looked
 * up on each invoke call.
 */
package com.garrezo.drums

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer:
    () -> CreationExtras {
    constructor(extrasProducer: (() -> CreationExtras?)?, fragment: Fragment)  : super() {
        this.extrasProducer = extrasProducer
        this.fragment = fragment
    }
    override operator fun invoke(): CreationExtras {
        val extrasProducer: (() -> CreationExtras?)? = extrasProducer

            var creationExtras: CreationExtras?
            if (extrasProducer != null) {
                creationExtras = extrasProducer.invoke()
                if (creationExtras != null) {
                    return creationExtras
                }
            }
            // requireActivity throws when the fragment is not attached, so invoke must run only
            // while it is attached.
            creationExtras = fragment.requireActivity().defaultViewModelCreationExtras

        return creationExtras
    }

    /* field */
    private var extrasProducer: (() -> CreationExtras?)? = null

    /* field */
    private var fragment: Fragment

}
