/*
 * Builds the song export menu as an AlertDialog inside a dialog fragment. Live export and MIDI
 * export are forwarded to ExportSongListener and then close the dialog. Stem and quick export only
 * show an onboarding balloon with a future-update message under the tapped button and log an
 * analytics event, leaving the dialog open. Window styling is applied to the created dialog before
 * it is returned.
 */
package com.garrezo.song

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrezo.analytics.Analytics
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.song.databinding.SongExportScreenBinding
import com.skydoves.balloon.showAlignBottom

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ExportDialog(val listener: ExportSongListener) : Hilt_ExportDialog() {
    companion object {

        const val TAG = "ExportDialog"
    }

    /**
     * Callbacks for the export choices; after calling requestLiveExport or showMidiExportMenu, the
     * dialog dismisses itself.
     */
    interface ExportSongListener {
        fun requestQuickExport()
        fun requestLiveExport()
        fun showMidiExportMenu()
    }

    @Inject
    lateinit var analytics: Analytics

    /**
     * Assigned in onCreateDialog; reading it before then throws, because the property is lateinit.
     */
    private lateinit var binding: SongExportScreenBinding

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory

    @Inject
    lateinit var projectDetailManager: ProjectDetailsRepository

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var userManager: UserManager


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding =
            SongExportScreenBinding.bind(
                layoutInflater.inflate(
                    R.layout.song_export_screen,
                    null,
                    false
                )
            )

        binding.liveExportBtn.setOnClickListener {
            listener.requestLiveExport()
            this.dialog?.dismiss()
        }

        binding.stemExportBtn.setOnClickListener{
            // Builds a balloon for this fragment with the future-update text and icon and anchors
            // it below the button; nothing is forwarded to the listener.
            binding.stemExportBtn.showAlignBottom(onBoardingBalloonFactory.singleBalloon(requireContext(), this, requireContext().getString(R.string.future_update_feature_msg), R.drawable.ic_baseline_upcoming_24))
            // Logged on every tap, so repeated taps produce repeated events.
            analytics.logCustomEvent("stem_export", mapOf<String,String>("user" to "trying to use stem export"))
        }

        binding.quickExportBtn.setOnClickListener{
            binding.quickExportBtn.showAlignBottom(onBoardingBalloonFactory.singleBalloon(requireContext(), this, requireContext().getString(R.string.future_update_feature_msg), R.drawable.ic_baseline_upcoming_24))
            // Mirrors the stem export handler, differing only in the anchor button and the event
            // name.
            analytics.logCustomEvent("quick_export", mapOf<String,String>("user" to "trying to use quick export"))
        }

        binding.midiExportBtn.setOnClickListener{
            listener.showMidiExportMenu()
            this.dialog?.dismiss()
        }

        // The window is styled right after create(), before the fragment shows the dialog. The
        // window may be null, in which case each styling step is skipped.
        val exportDialog = AlertDialog.Builder(requireContext()).setView(binding.root).create()
        exportDialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        exportDialog.setCanceledOnTouchOutside(false)
        exportDialog.window?.attributes?.gravity = Gravity.CENTER
        exportDialog.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        exportDialog.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
        return exportDialog
    }


}
