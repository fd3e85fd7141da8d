/*
 * Each invoke hands back the host activity's defaultViewModelProviderFactory, read at call time
 * rather than stored here.
 */
package com.garrezo.admin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault6(
		private val fragment: Fragment
		) : () -> ViewModelProvider.Factory {
	override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
