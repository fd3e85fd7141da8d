/*
 * When invoked, yields the extras from the given producer if one exists, otherwise the host
 * activity's default creation extras.
 */
package com.garrezo.admin

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault2(
		private val extrasProducer: (() -> CreationExtras)?,
		private val fragment: Fragment
		) : () -> CreationExtras {
	override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
