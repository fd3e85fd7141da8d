/*
 * Returns the host activity's ViewModelStore when invoked; requireActivity throws if the fragment
 * has no activity.
 */
package com.garrezo.admin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault1(
		private val fragment: Fragment
		) : () -> ViewModelStore {
	override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
