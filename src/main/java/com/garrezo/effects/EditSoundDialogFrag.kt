/*
 * Shows one drum pad's sample as a waveform in a centered dialog, where the user trims start and
 * end markers, toggles reverse playback and previews the sound. The track, pad, sound details and
 * new-sound flag live in the fragment arguments, and the getters reread them on each access.
 * onCreateView inflates the layout and connects the marker callbacks, edit-mode radio group and
 * reverse checkbox to the activity-scoped view model. It then calls loadLoopInSamplerViewer, which
 * decodes the waveform off the main thread and places the markers. Dismissing the dialog records
 * the pad and file name in the project state store.
 */
package com.garrezo.effects

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.effects.databinding.EditSoundLayoutBinding
import com.garrezo.helpers.DrumHelper
import com.garrezo.helpers.SamplerHelper
import com.garrezo.models.drums.SoundDetails
import com.garrezo.utility.AudioWaveFormReadWrite
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.GraphicsUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import views.SampleEditView

@AndroidEntryPoint
class EditSoundDialogFrag() : Hilt_EditSoundDialogFrag() {

    /**
     * The pad and its sound go into arguments, so a dialog the system recreates has them too.
     */
    constructor(track: Int, padId: Int, soundDetails: SoundDetails?, editingNewSound: Boolean) : this() {
        arguments = Bundle().apply {
            putInt("track", track)
            putInt("padId", padId)
            putParcelable("soundDetails", soundDetails)
            putBoolean("editingNewSound", editingNewSound)
        }
    }

    /**
     * Each getter calls requireArguments, which throws if no arguments were set; the four-argument
     * constructor supplies all four keys.
     */
    private val track: Int get() = requireArguments().getInt("track")
    private val padId: Int get() = requireArguments().getInt("padId")
    private val soundDetails: SoundDetails? get() = requireArguments().getParcelable("soundDetails")
    private val editingNewSound: Boolean get() = requireArguments().getBoolean("editingNewSound")

    /**
     * Stays null until onCreateView binds the layout, so every use goes through a safe call or an
     * explicit assertion.
     */
    var binding: EditSoundLayoutBinding? = null

    private val viewModel: EditSoundViewModel by activityViewModels()

    @Inject
    lateinit var samplerHelper: SamplerHelper

    @Inject
    lateinit var drumHelper: DrumHelper

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    /**
     * Starts at 17, the same value the lock radio button sets; the radio group listener replaces
     * it and passes it to onUpdateMarkers.
     */
    private var editMode = 17

    companion object {
        const val TAG = "EditSoundDialogFrag"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.attributes?.gravity = Gravity.CENTER

        dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        val params = dialog?.window?.attributes

        // The dialog is 65 percent of the screen width, and its height wraps the content.
        params?.width = GraphicsUtils.getScreenWidthByPercentage(requireActivity(), .65)
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether or not anything was edited; the file name is null
        // when no sound details were passed.
        notifyLastEditedSample(padId, soundDetails?.fileName)
    }

    private fun notifyLastEditedSample(selectedChannel: Int?, fileName: String?) {
        if (selectedChannel != null) {
            projectStateDataStore.setLastEditedPadAndDrumSound(selectedChannel, fileName)
        }
    }

    private fun loadLoopInSamplerViewer() {
        try {
            // Nothing to load without a sample file
            val audioFile = soundDetails?.absolutePath?.let { File(it) } ?: return
            // The duration is reduced by 10 and then used as the end marker and as a millisecond
            // position, so a sample reported as 2000 ends at 1990.
            val duration = samplerHelper.findDurationOfSample(audioFile.absolutePath) - 10
            binding?.sampleEdit?.setLoopSampleDuration(duration)
            // A null start means no offset, and the stop defaults to the full trimmed duration.
            var startTime: Double? = null
            var stopTime: Double? = duration.toDouble()
            // A new sound resets the pad to the full trimmed length, no start offset and forward
            // play, so older settings are not carried over. It is reset once: a dialog the system
            // recreates keeps the markers set since.
            if (editingNewSound) {
                viewModel.setEndPosition(track, padId, duration.toDouble())
                viewModel.setStartPosition(track, padId, null)
                viewModel.setReverse(track, padId, false)
                binding?.reverseCheckbox?.isChecked = false
                requireArguments().putBoolean("editingNewSound", false)
            } else {
                // For an existing sound, the stored start and stop positions for this pad are read
                // back; either stays null when the pad has no customization.
                val drumTrack =
                    projectStateDataStore.projectState.tracks.drumTracks[track]
                startTime =
                    drumTrack?.customizeDrumPadChannelBehavior?.get(padId)?.customSampleStartPosition

                stopTime =
                    drumTrack?.customizeDrumPadChannelBehavior?.get(padId)?.customSampleStopPosition
            }

            // The coroutine is scoped to the fragment lifecycle, and decoding runs on the IO
            // dispatcher.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    try {
                        // The cache file has a fixed name, so each load overwrites the output of
                        // the previous one.
                        val outputFile =
                            File(requireContext().cacheDir, "test" + ".m4a")
                        val audioLoader =
                            AudioWaveFormReadWrite(outputFile, audioFile, 300)

                        audioLoader.setUpListener(object :
                            AudioWaveFormReadWrite.AudioWaveFormReadWriteListener {
                            override fun onFinishedDecoding() {
                                // The markers are placed only after decoding finishes, using the
                                // start and stop values captured above and the same trimmed
                                // duration.
                                binding?.sampleEdit?.updateMarkers()
                                binding?.sampleEdit?.setStartAndEndMarkerTimesFromMilliSecs(
                                    startTime, stopTime, duration
                                )

                            }
                        })
                        val values = audioLoader.readAndWrite()


                        // The decoded values are handed to the view on the main thread, because
                        // they update the waveform view.
                        withContext(Dispatchers.Main) {
                            binding?.sampleEdit?.processValues(values)
                        }
                    } catch (e: Exception) {
                        Log.e("Main", "copy", e)
                    }
                }
            }

        } catch (ex: IOException) {
            println(ex.localizedMessage)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val contentView = layoutInflater.inflate(R.layout.edit_sound_layout, null, false)
        binding = EditSoundLayoutBinding.bind(contentView)
        // Each marker drag writes its position straight to the view model for this track and pad.
        binding?.sampleEdit?.setUpListener(object :
            SampleEditView.WaveformListener {
            override fun endPositionInMillis(milliSecStopPosition: Double) {
                println("endPositionInMillis= $milliSecStopPosition")
                viewModel.setEndPosition(track, padId, milliSecStopPosition)
            }

            override fun startPositionInMillis(milliSecStartPosition: Double) {
                println("startPositionInMillis= $milliSecStartPosition")
                viewModel.setStartPosition(track, padId, milliSecStartPosition)
            }
        })
        // The checked button's id is matched against the three mode buttons, and any other id
        // leaves the mode unchanged.
        binding?.editModeRadioGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding?.startModeRadioBtn!!.id -> {
                    editMode = 15
                    binding?.sampleEdit?.onUpdateMarkers(editMode)
                }
                binding?.endModeRadioBtn!!.id -> {
                    editMode = 16
                    binding?.sampleEdit?.onUpdateMarkers(editMode)
                }
                binding?.lockModeRadioBtn!!.id -> {
                    editMode = 17
                    binding?.sampleEdit?.onUpdateMarkers(editMode)
                }
            }

        }

        // The checkbox is set from the stored state before its listener is attached, so this
        // initial value is not written back to the view model.
        val reverseCheckbox = binding?.reverseCheckbox!!
        val drumTrack =
            projectStateDataStore.projectState.tracks.drumTracks[track]
        val reverse =
            drumTrack?.customizeDrumPadChannelBehavior?.get(padId)?.customPlayReverse
                ?: false
        reverseCheckbox.isChecked = reverse

        binding?.reverseCheckbox?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setReverse(track, padId, isChecked)
        }

        binding?.trackLabel!!.text = "Drum Pad $padId"

        // The waveform view is told the pad's current reverse setting, and then the native call
        // plays the pad. Velocity and rate are both fixed at 1. When the original tempo is
        // unknown, the project tempo fills in on both sides, and an empty path is passed when
        // there is no file.
        binding?.previewAudioBtn!!.setOnClickListener {
            binding?.sampleEdit?.updatePlayState(
                drumHelper.drumPadToPlayReverse(
                    padId!!
                )
            )
            ToggleDrumPadPlayback(
                padId!!,
                soundDetails?.timeStretching ?: false,
                soundDetails?.originalTempo ?: BpmUtils.getProjectTempo().toDouble(),
                BpmUtils.getProjectTempo().toDouble(),
                1F,
                soundDetails?.absolutePath ?: "",
                drumHelper.drumPadToPlayReverse(padId!!),
                drumHelper.drumPadPlayStartPosition(padId!!),
                drumHelper.drumPadPlayEndPosition(padId!!),
                1.0
            )
        }
        // Chopping is enabled and the sample is marked as already chopped before the waveform
        // loads.
        binding?.sampleEdit?.setChopEnabled(true)
        binding?.sampleEdit?.setIsSamplePreChopped(true)

        // This must run after the binding exists, since the loader writes to sampleEdit and the
        // reverse checkbox.
        loadLoopInSamplerViewer()

        return binding!!.root
    }


    /**
     * Declared external, so the body is provided by native code through JNI; this side only passes
     * the playback parameters.
     */
    external fun ToggleDrumPadPlayback(
        playerId: Int, timeStretch: Boolean, originalBpm: Double,
        targetBpm: Double, velocity: Float, sampleAbsolutePath: String, setReverse: Boolean,
        startPosition: Double,
        endPosition: Double, playbackRate: Double
    )


}
