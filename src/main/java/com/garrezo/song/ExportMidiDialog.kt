/*
 * Shows a modal dialog that lists patterns as checkboxes and, when the export button is pressed,
 * passes the labels of the checked ones to a listener. onCreateDialog inflates the layout into
 * binding and builds an AlertDialog whose two buttons share dialogClickListener, and onViewCreated
 * then adjusts the window. setUpListener must run before export is pressed, because callback is
 * lateinit.
 */
package com.garrezo.song

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrezo.song.databinding.ExportMidiLayoutBinding
import javax.inject.Inject

class ExportMidiDialog @Inject constructor(): DialogFragment(R.layout.export_midi_layout) {

    /**
     * Set in onCreateDialog and read by the export branch; while it is null, the export branch
     * sends an empty list.
     */
    private var binding: ExportMidiLayoutBinding? = null

    lateinit var callback: ExportMidiPatternListener

    companion object {
        const val TAG = "ExportMidiDialog"
    }

    fun setUpListener(listener: ExportMidiPatternListener) {
        this.callback = listener
    }

    /**
     * One listener serves both buttons, and the button argument picks the branch; any other value
     * does nothing.
     */
    private val dialogClickListener =
        DialogInterface.OnClickListener { dialogInterface, optionSelected ->
            when (optionSelected) {
                DialogInterface.BUTTON_POSITIVE -> {
                    System.out.println("ExportMidiDialog - BUTTON_POSITIVE")
                    val patternsSelectedForExportMidi = mutableListOf<String>()
                    // Each checked checkbox's text becomes one entry, in the order the group
                    // returns them; if none are checked, the callback still gets an empty list.
                    val selectedMidiPatterns =
                        binding?.patternCheckboxesInclude?.checkboxGroup?.checkedCheckboxes
                    if (selectedMidiPatterns != null) {
                        for (i in 0 until selectedMidiPatterns.size) {
                            val pattern =
                                selectedMidiPatterns[i].text
                            patternsSelectedForExportMidi.add(pattern.toString())
                        }
                    }

                    callback.patternsToExport(patternsSelectedForExportMidi)
                    dialogInterface.dismiss()
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    System.out.println("ExportMidiDialog - BUTTON_NEGATIVE")
                    dialogInterface.dismiss()
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Through the window attributes the dialog gets a custom animation, centred placement and
        // a height that wraps its content, and it cannot be dismissed by tapping outside; each
        // step is skipped if the dialog or window is null.
        val windowParams = dialog?.window?.attributes
        windowParams?.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(false)

        val gravityParams = dialog?.window?.attributes
        gravityParams?.gravity = Gravity.CENTER

        val heightParams = dialog?.window?.attributes
        heightParams?.height = RelativeLayout.LayoutParams.WRAP_CONTENT

        dialog?.window?.setBackgroundDrawable(this.resources.getDrawable(R.drawable.round_corner_bg_no_stroke))
    }

    /**
     * The layout is inflated without a parent because the AlertDialog receives its root through
     * setView.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding =
            ExportMidiLayoutBinding.bind(layoutInflater.inflate(R.layout.export_midi_layout, null, false))

        return AlertDialog.Builder(requireContext())
            .setNegativeButton(getString(R.string.confirm_cancel),
                dialogClickListener
            )
            .setPositiveButton(getString(R.string.confirm_export),
                dialogClickListener
            )
            .setView(binding?.root)
            .create()
    }

    interface ExportMidiPatternListener {
        /**
         * callback to export midi pattern
         */
        fun patternsToExport(patterns: MutableList<String>)
    }
}
