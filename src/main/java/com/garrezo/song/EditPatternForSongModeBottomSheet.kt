/*
 * Shows a dialog for editing the song arrangement: the user picks an edit mode (replace or insert)
 * and then taps a pattern button, or uses clear or delete. The selected clip position and clip
 * type are read from SharedPrefManager once, when the dialog is built. Each action goes to
 * EditListener as a SongView.EditAction, and then the dialog dismisses itself. The chosen mode is
 * a local variable shared by two listeners: the radio-group listener writes it back to
 * preferences, and the pattern-button listener reads it to choose between ReplaceClip and
 * InsertClip.
 */
package com.garrezo.song

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrezo.design.FilterButtonGroup
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.repository.ProjectDetailsRepository

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class EditPatternForSongModeBottomSheet(val listener: EditListener) : Hilt_EditPatternForSongModeBottomSheet() {
    companion object {

        const val TAG = "EditPatternForSongModeBottomSheet"
    }

    /**
     * Receives each edit the user confirms and any error text to show; the sheet only forwards
     * these and does not change the arrangement itself.
     */
    interface EditListener {
        fun onEditAction(editAction: SongView.EditAction)
        fun showMessage(message:String)
    }

    @Inject
    lateinit var projectDetailManager: ProjectDetailsRepository

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var userManager: UserManager

    /**
     * Styles the dialog window: the DialogAnimation style, no dismissal on an outside touch,
     * centred placement, full parent height and a rounded-corner background. Each step goes
     * through the nullable dialog and window, so nothing is applied when either is absent.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Marks "no clip selected". The stored position is compared against it so that delete,
        // replace and insert refuse to act without a target.
        val DEFAULT_VALUE = -1L
        // Both values are snapshots taken when the dialog is created, so the click handlers do not
        // see a selection changed while the dialog is open.
        val selectedClip = sharedPrefManager.getSongModeClipSelectionPositionInList()
        val selectedClipType = sharedPrefManager.getClipTypeSelected()

        val mDualLayout =
            layoutInflater.inflate(R.layout.edit_pattern_song_screen_layout, null, false)
        val view = mDualLayout.findViewById<FilterButtonGroup>(R.id.add_pattern_radio_group)
        val deleteBtn = mDualLayout.findViewById<Button>(R.id.delete_btn)
        val clearBtn = mDualLayout.findViewById<Button>(R.id.clear_btn)
        val modeRadioGroup = mDualLayout.findViewById<RadioGroup>(R.id.song_pattern_edit_mode_radioGroup)
        val replaceModeRadioButton = mDualLayout.findViewById<RadioButton>(R.id.replace_mode_radio_btn)
        val insertModeRadioButton = mDualLayout.findViewById<RadioButton>(R.id.insert_mode_radio_btn)

        //Initialize with previous selection and default setting
        var mode = sharedPrefManager.getSongEditPatternModeChoice()

        // Restores the saved mode: 100 checks the replace button and 200 checks the insert button.
        // Any other stored value leaves both unchecked, and pattern taps then do nothing and keep
        // the dialog open until the user picks a mode.
        when(mode){
            100-> {
                insertModeRadioButton.isChecked = false
                replaceModeRadioButton.isChecked = true
            }
            200->{
                replaceModeRadioButton.isChecked = false
                insertModeRadioButton.isChecked = true
            }
        }

        //Define action listener for list radio selection
        modeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == replaceModeRadioButton.id) {
                mode = 100
            } else if (checkedId == insertModeRadioButton.id) {
                mode = 200
            }
            // Written on every change so the next dialog opens in the same mode. An id that
            // matches neither button keeps the previous mode but still writes it.
            sharedPrefManager.setSongEditPatternModeChoice(mode)
        }

        clearBtn.setOnClickListener {
            // Clearing needs no selected clip, so it is sent without any check.
            listener.onEditAction(SongView.EditAction.ClearArrangement)

            this.dialog?.dismiss()
        }

        deleteBtn.setOnClickListener {
            // Without a selection, the error message is sent in place of an action and the dialog
            // still closes.
            if (selectedClip == DEFAULT_VALUE) {
                listener.showMessage(getString(R.string.delete_clip_song_error_msg))
                this.dialog?.dismiss()
            } else {
                // The stored type string decides which delete action is sent. A type matching
                // neither literal sends nothing, but the dialog is still dismissed.
                if (selectedClipType == "songArrangmentPatternClip") {
                    listener.onEditAction(SongView.EditAction.DeletePatternClip(selectedClip))
                }else if(selectedClipType == "songArrangmentAudioClip"){
                    listener.onEditAction(SongView.EditAction.DeleteAudioClipInArrangement(selectedClip))
                }
                this.dialog?.dismiss()
            }

        }

        // The tapped button's text becomes the clip content and is sent with the selected
        // position. For example, mode 200, position 3 and a button labelled "A" send InsertClip(3,
        // "A").
        view.setUpListener(object : FilterButtonGroup.ToggleButtonListener {
            override fun onToggleButtonClicked(value: RadioButton?) {
                val buttonText = value?.text.toString()
                when(mode){
                    //Replace
                    100 ->{
                        if(selectedClip == DEFAULT_VALUE){
                            listener.showMessage(getString(R.string.delete_clip_song_error_msg))
                            dialog?.dismiss()
                        }else{
                            listener.onEditAction(SongView.EditAction.ReplaceClip(selectedClip, buttonText))
                            dialog?.dismiss()
                        }
                    }

                    //Insert
                    200 ->{
                        if(selectedClip == DEFAULT_VALUE){
                            listener.showMessage(getString(R.string.delete_clip_song_error_msg))
                            dialog?.dismiss()
                        }else{
                            listener.onEditAction(SongView.EditAction.InsertClip(selectedClip, buttonText))
                            dialog?.dismiss()
                        }
                    }
                }

            }

            // Long presses are ignored.
            override fun onToggleButtonLongClicked(value: RadioButton?) {
            }

        })

        // The inflated layout becomes the content of a plain AlertDialog; the window styling is
        // set separately in onViewCreated.
        return AlertDialog.Builder(requireContext()).setView(mDualLayout).create()
    }
}
