/*
 * Dialog that lets the user pick a pattern snapshot from two rows of radio buttons and adds it to
 * a song's arrangement. onCreateDialog inflates the selector, puts a badge on the buttons of
 * non-empty patterns, and wires the toggle listener. On a pick, the pattern at startTime is
 * replaced unless this is the initial add, and then SongHelper.addPatternToSongArrangement builds
 * the updated song. A non-null result goes to AddPatternListener, and the dialog always dismisses.
 * onViewCreated styles the window: animation, centering, full height, rounded background, and no
 * cancel on outside touch.
 */
package com.garrezo.song

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.databinding.TwoRowPatternSnapShotSelectorLayoutBinding
import com.garrezo.design.setBadge
import com.garrezo.helpers.PatternHelper
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.ViewHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import project.Song
import song.SongPattern

@AndroidEntryPoint
class AddPatternForSongModeDialogFrag(
    val listener: AddPatternListener,
    val song: Song?,
    val startTime: Long?,
    val initialAdd: Boolean,
    val totalMilliSecTimeDurationOfSong: Long) : Hilt_AddPatternForSongModeDialogFrag() {

    interface AddPatternListener {
        fun onAddPatternToSongArrangment(songPattern: Song)
    }

    /**
     * Hilt fills these fields when the fragment attaches, before onCreateDialog reads
     * patternHelper.
     */
    @Inject
    lateinit var patternHelper: PatternHelper
    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore
    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager
    val mainScope = CoroutineScope(Dispatchers.IO)

    companion object {
        const val TAG = "AddPatterDialog"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(false)

        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT

        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        // The layout is inflated with no parent because the AlertDialog hosts it; the binding and
        // the radio group both come from this same view.
        val view = inflater.inflate(R.layout.add_song_pattern_layout, null, false)
        val binding = TwoRowPatternSnapShotSelectorLayoutBinding.bind(view)
        val rg = view.findViewById<FilterButtonGroup>(R.id.add_pattern_radio_group)

        val rowList = listOf(binding.firstTableRow, binding.secondTableRow)
        // The emptiness map is keyed by button text, and only an explicit false gets a badge; a
        // true value or a missing key leaves the button plain.
        ViewHelper.setAllRadioButtonsInCustom(rowList) { rb ->
            if (patternHelper.getIsPatternEmptyList().get(rb.text) == false) {
                rb.setBadge(-1)
            }
        }


        rg.setUpListener(object : FilterButtonGroup.ToggleButtonListener {
                    override fun onToggleButtonClicked(radioButton: RadioButton?) {
                        // The button text is the snapshot name; a null button yields the string
                        // "null".
                        val patternSnapshot = radioButton?.text.toString()
                        // When not adding the initial pattern, the pattern at the start time
                        // is first replaced with a new one at the project tempo

                        if (!initialAdd) {
                            // put overwrites any entry at that key, and a null startTime uses key
                            // 0.
                            song?.patternList?.put(startTime ?: 0L,
                                SongPattern(
                                    originalBpm = BpmUtils.projectTempo,
                                )
                            )
                        }

                        val songPattern =
                            SongHelper.addPatternToSongArrangement(
                                patternSnapshot,
                                projectTimingDetails,
                                projectStateDataStore,
                                song,
                                startTime,
                                initialAdd,
                                totalMilliSecTimeDurationOfSong
                                )

                        // When the helper returns null the listener is skipped, but the dialog
                        // still closes.
                        if (songPattern != null) {
                            listener.onAddPatternToSongArrangment(songPattern)
                        }
                        // The qualified this is needed because a plain this here refers to the
                        // anonymous listener object.
                        this@AddPatternForSongModeDialogFrag.dialog?.dismiss()
                    }

                    // Long clicks do nothing in this dialog.
                    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
                    }
                }
            )

        // The returned AlertDialog is what the DialogFragment shows, with the inflated selector as
        // its only content.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
        return dialog
    }
}
