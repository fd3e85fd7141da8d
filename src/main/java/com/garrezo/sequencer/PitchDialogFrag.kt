/*
 * Shows a centred dialog of pitch toggle buttons and reports presses and releases to a
 * caller-supplied listener. While a button is held, it enables the project's
 * effects-mid-play-through flag, and it clears the flag on release. setPitchSelectorListener must
 * be called before the dialog is shown, because the button callbacks read listener directly.
 */
package com.garrezo.sequencer

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.databinding.PitchSelectorGroupBinding
import com.garrezo.utility.GraphicsUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PitchDialogFrag : Hilt_PitchDialogFrag(R.layout.pitch_selector_group) {

    /**
     * This is lateinit, so any button event before setPitchSelectorListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: PitchSelectorListener

    /**
     * Hilt injects this field; it holds the flag that is toggled around each press.
     */
    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    interface PitchSelectorListener {
        fun onPitchShiftSelected(shiftPercentage: String)
        fun onToggleButtonUp()
    }

    fun setPitchSelectorListener(callback: PitchSelectorListener) {
        this.listener = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window attributes are edited in place, which centres the dialog and makes its height
        // wrap the content.
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        // The width is SCREEN_WIDTH_PERCENTAGE of the screen width, for example 810 px on a 1080
        // px screen. The !! expects the dialog window to exist at this point.
        params?.width = params?.let {
            GraphicsUtils.getScreenWidthByPercentage(
                requireContext().applicationContext,
                SCREEN_WIDTH_PERCENTAGE
            )
        }!!
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.default_app_button_round_corners))
        // Dismissing the dialog runs the fragment's own dismiss handling, which removes it.
        dialog?.setOnDismissListener {
            super.onDismiss(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog inflates and binds its own copy of the layout, and the buttons are wired to
        // that copy.
        val binding = PitchSelectorGroupBinding.bind(layoutInflater.inflate(R.layout.pitch_selector_group, null, false))
        binding.pitchSelectorGroupButtons.setUpListener(object : FilterButtonGroup.ToggleButtonListener{
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                // The flag is set before the listener runs, so the pitch change is applied with
                // effects enabled during playback.
                projectStateDataStore.enableEffectsMidPlayThrough = true
                listener.onPitchShiftSelected(radioButton?.text.toString())
            }

            // Long clicks are ignored.
            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {

            }

            override fun onToggleButtonUP() {
                // The listener hears the release before the flag is cleared.
                listener.onToggleButtonUp()
                projectStateDataStore.enableEffectsMidPlayThrough = false
            }

        })
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .create()
    }

    companion object {
        const val TAG = "PitchDialogFrag"
        /**
         * This is the fraction of screen width used for the dialog.
         */
        const val SCREEN_WIDTH_PERCENTAGE = 0.75
    }
}
