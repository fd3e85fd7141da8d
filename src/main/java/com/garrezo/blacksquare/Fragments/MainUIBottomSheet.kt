/*
 * Pattern picker fragment: it inflates the pattern controls, puts a badge on each pattern button
 * whose pattern is not empty, restores the saved selection, and passes taps to a
 * PatternChangeListener. The saved selection is read in a coroutine on the main-thread scope, so
 * it may be applied after onCreateView returns. setUpListener must run before any button is
 * tapped. Pending coroutines are cancelled when the view is destroyed.
 */
package com.garrezo.blacksquare.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.garrezo.blacksquare.R
import com.garrezo.blacksquare.databinding.MainPatternControlsBinding
import com.garrezo.design.ToggleButtonGroupExtensions.setRadioBtnSelection
import com.garrezo.blacksquare.views.ToggleButtonGroupTableLayout
import com.garrezo.design.setBadge
import com.garrezo.helpers.PatternHelper
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.ViewHelper.setAllRadioButtonsInCustom
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainUIBottomSheet @Inject constructor(): Hilt_MainUIBottomSheet() {
    companion object {
        const val TAG = "MainUiBottomSheet"
    }

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager
    @Inject
    lateinit var patternHelper: PatternHelper
    /**
     * Lateinit: if a button is tapped before setUpListener is called, reading this throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: PatternChangeListener
    /**
     * One scope serves the fragment's whole life, so every view it creates launches work here.
     */
    val scope = MainScope()
    fun setUpListener(listener: PatternChangeListener) {
        this.listener = listener
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.main_pattern_controls, container, false)

        val patternControlRefs = MainPatternControlsBinding.bind(view)
        val group = view.findViewById<ToggleButtonGroupTableLayout>(R.id.pattern_radio_group)
        setAllRadioButtonsInCustom(listOf(patternControlRefs.firstTableRow)) {
            // Buttons are matched by their text. A badge is set only when the map has an entry for
            // that text and the entry is false. A missing key leaves the button without a badge.
            patternHelper.getIsPatternEmptyList()[it.text]?.let { isEmpty ->
                if (!isEmpty)
                    it.setBadge(-1)
            }
        }
        scope.launch {
            val currentPatternSelected = sharedPrefManager.getCurrentPatternSelected()
            group.setRadioBtnSelection(currentPatternSelected)
        }

        group.setUpListener(object: ToggleButtonGroupTableLayout.ToggleButtonListener {
            override fun onToggleButtonClicked(radioButton: RadioButton) {
                listener.onPatternSelected(radioButton)
            }
            // Long clicks are deliberately ignored.
            override fun onToggleButtonLongClicked(radioButton: RadioButton) {
            }
        })
        return view
    }

    override fun onDestroyView() {
        // Only the children are cancelled, not the scope, so a recreated view can launch again.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    interface PatternChangeListener {
        fun onPatternSelected(patternSelection: RadioButton)
    }
}
