/*
 * Returns the host activity's default ViewModelProvider.Factory when invoked, so view models are
 * built with the activity's factory.
 */
package com.garrezo.admin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault3(
		private val fragment: Fragment
		) : () -> ViewModelProvider.Factory {
	override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
