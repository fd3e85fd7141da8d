/*
 * Gives the host activity's ViewModelStore on each invoke; requireActivity fails if the fragment
 * is detached.
 */
package com.garrezo.admin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault4(
		private val fragment: Fragment
		) : () -> ViewModelStore {
	override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
