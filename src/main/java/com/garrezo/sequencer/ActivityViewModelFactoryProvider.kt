/*
 * Returns the hosting activity's default ViewModel factory so a fragment builds ViewModels the
 * same way the activity does.
 */
package com.garrezo.sequencer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
