/*
 * Asks the user for a track name in a dialog. Once a non-blank name is confirmed, it starts a
 * background service to upload the given file to the given profile and shows a short notice. The
 * dialog's layout callback fills alertBinding, and the confirm handler reads it later. The upload
 * is only requested here, through an Intent to UploadService.
 */
package com.garrezo.profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.InputType
import com.garrezo.design.AppDialog
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.databinding.InputTextLayoutBinding
import com.garrezo.profile.networking.UploadService
import java.io.File

object ProfileHelper {
    fun showAddTrackNameAndUploadToProfile(file: File, requireContext: Context, profileId: String){
        // Held as a nullable var because only the layout callback below fills it. Until that runs,
        // the confirm handler reads null text.
        var alertBinding: InputTextLayoutBinding? = null
        AppDialog.showAlert(
            requireContext,
            requireContext.getString(R.string.addTrackName),
            null,
            DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // isNullOrBlank is true for null, empty or whitespace-only text. A missing
                    // binding or an entry like "   " therefore leaves the dialog open with nothing
                    // done.
                    if (alertBinding?.editText?.text.isNullOrBlank()) {
                        // do nothing
                    } else {
                        dialog!!.dismiss()
                        // Trimmed before use, so "  Intro  " is sent as "Intro".
                        val trackName = alertBinding?.editText?.text?.toString()?.trim()
                        if (trackName != null) {
                            // The upload is requested first, then the notice is shown. The
                            // notice's only button just dismisses it.
                            startFileUpload(file, trackName, profileId, requireContext)
                            GarreZoAlert.quickCallOut(
                                requireContext,
                                requireContext.getString(R.string.uploading_track),
                                requireContext.getString(R.string.uploading_track_desc),
                                null,
                                DialogInterface.OnClickListener { dialog, which ->
                                    dialog.dismiss()
                                }
                            )
                        }
                    }
                }
            },
            DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog?.dismiss()
                }
            },
            R.layout.input_text_layout,
            { view ->
                alertBinding = InputTextLayoutBinding.bind(view)
                alertBinding?.editText?.requestFocus()
                alertBinding?.editText?.isFocusable = true
                alertBinding?.editText?.inputType = InputType.TYPE_CLASS_TEXT
                alertBinding?.textInputLayout?.helperText =
                    requireContext.getString(R.string.addTrackName)
            },
            R.string.confirm_done,
            R.string.confirm_cancel
        )
    }

    /**
     * Passes the file to UploadService as its absolute path, with the name and profile id beside
     * it. Only those strings travel in the Intent, not the file contents.
     */
    private fun startFileUpload(file: File, trackName: String, profileId: String, requireContext: Context) {
        val intent = Intent(requireContext, UploadService::class.java)
        intent.putExtra("filePath", file.absolutePath)
        intent.putExtra("trackName", trackName)
        intent.putExtra("profileId", profileId)
        requireContext.startService(intent)
    }


}
