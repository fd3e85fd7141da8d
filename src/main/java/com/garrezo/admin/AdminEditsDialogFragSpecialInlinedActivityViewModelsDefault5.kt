/*
 * Invoking returns the producer's extras when a producer was given, else the activity's
 * defaultViewModelCreationExtras; requireActivity throws if detached.
 */
package com.garrezo.admin

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault5(
		private val extrasProducer: (() -> CreationExtras)?,
		private val fragment: Fragment
		) : () -> CreationExtras {
	override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
