/*
 * A full-screen dialog that shows the current project's lyrics and reopens at the scroll offset it
 * had when last dismissed. onCreateDialog builds the binding and the AlertDialog before the view
 * callbacks run. This lets onViewCreated use the binding to style the window and restore the
 * offset, and onDismiss writes the offset back to SharedPrefManager.
 */
package com.garrezo.lyrics

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.lyrics.databinding.LyricsDialogLayoutBinding
import com.garrezo.managers.SharedPrefManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LyricsDialog: Hilt_LyricsDialog() {
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    private var savedScrollPosition: Int = 0

    lateinit var binding: LyricsDialogLayoutBinding
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        // Touching outside does not close the dialog, so the close button is the on-screen way
        // out.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = MATCH_PARENT
        dialog?.window?.attributes?.width = MATCH_PARENT
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.subscribe_promo_bg))

        // Posting waits until the scroll view has been laid out; before layout its content has no
        // height to scroll through.
        binding.lyricScrollView.post {
            binding.lyricScrollView.scrollTo(0, sharedPrefManager.getSongLyricsScrollPosition())
        }

        binding.closeButton.setOnClickListener { dialog?.dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The offset is stored on every dismiss, so the next dialog opens at the same spot.
        sharedPrefManager.saveSongLyricsScrollPosition(binding.lyricScrollView.scrollY)
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        savedScrollPosition = binding.lyricScrollView.scrollY
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.lyrics_dialog_layout, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This inflated copy is the view shown in the dialog and the one that every binding call
        // refers to.
        binding = LyricsDialogLayoutBinding.bind(
            layoutInflater.inflate(R.layout.lyrics_dialog_layout, null, false)
        )

        // ifBlank also treats whitespace-only lyrics as missing and shows the placeholder instead.
        binding.lyrics.text = projectStateDataStore.projectState.lyrics.ifBlank {
            "No lyrics yet! You can open up the lyric edit screen outside of this Song tab and start writing."
        }

        analytics.logCustomEvent(
            "lyrics_song",
            mapOf("user" to "viewing lyrics")
        )
        return AlertDialog.Builder(requireContext()).setView(binding.root).create()
    }

    companion object {
        const val TAG = "LyricsDialog"
    }
}
