package com.garrezo.sampler

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garrezo.engine.Engine
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.viewmodel.MainViewModel
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import project.CurrentScreen
import project.Screens
import sampler.LoopHolder
import sampler.RecordSamplerNote
import sampler.SamplerKeys
import undo.CollectUndoNotes
import views.SampleEditView
import views.SamplerBririZaView

@AndroidEntryPoint
class SamplerFragment : BaseFragment(),
    SamplerBririZaView.PianoKeyListener, LoadLoopSampleItem.LoopSampleClickListener, SampleEditView.WaveformListener,
    LoopsExtraBottomSheet.LoopTrackListener, Engine.ChangeStateForSamplerListener,
    MainViewModel.SamplerUndoListener {

    private var binding: SamplerScreenLayoutBinding? = null
    private lateinit var currentScreen: CurrentScreen

    private val listener: LoadLoopSampleItem.LoopSampleClickListener = this
    private var currentTrack = 0
    private var previousTrack: Int? = null
    private var loopLoaded: LoopHolder? = null
    private var loops: List<LoopHolder>? = null
    private lateinit var loadLoopAdapter: GroupieAdapter
    private var countDownTimer: CountDownTimer? = null
    private var lastKeyDownIndex: Int? = null

    // recordings
    private lateinit var requestMediaProjectionService: ActivityResultLauncher<Intent>
    private lateinit var mediaProjectionManager: MediaProjectionManager

    /**
     * Both play positions must be non-null. The view scrolls so the play start sits half a
     * play-width from the left edge. For example, start 4000 and stop 6000 give width 2000 and
     * center 1000, so it scrolls to the pixel for 3000 ms.
     */
    private fun scrollChopView(values: SamplerKeys) {
        val start = values.playStartPosition!!.toInt()
        val width = values.playStopPosition!! - values.playStartPosition!!.toInt()
        val center = (width / 2).toInt()
        binding?.samplerScroll?.let {
            binding?.sampleEdit!!.apply {
                val position = convertMilliSecToPixels(start - center)
                it.smoothScrollTo(position.toInt(), 0)
            }
        }
    }

    override fun refreshScrollChopView(samplerKeys: SamplerKeys) {
        // Use MainScope if you don't have a coroutineScope yourself
        MainScope().launch {
            scrollChopView(samplerKeys)
        }
    }

    override fun onTrackSelected(trackSelected: Int) {
        binding?.suggestedKitBtn?.let {
            // The suggested-kit button shows only for tracks above 1. Recommended kits are offered
            // when that track, or its kit id, is missing.
            it.visibility = if (trackSelected > 1) {

                val track = projectStateDataStore.projectState.tracks.samplerTracks[trackSelected]
                val kit = track?.samplerKit?.firebaseId

                if(kit == null){
                    samplerViewModel.showRecommendedKits()
                }

                View.VISIBLE
            } else {
                View.GONE
            }
        }
        binding?.trackLabel?.let {
            val text = getString(R.string.audio_track_label)
            val trackLabel = String.format(text, trackSelected)
            it.text = trackLabel
        }

        binding?.sampleEdit?.setTrackChannel(trackSelected)

        // The selection is saved on every call, but the track reloads and the screen updates only
        // when the track actually changes.
        sharedPrefManager.setSamplerTrackSelected(trackSelected)
        if (currentTrack != trackSelected) {
            currentTrack = trackSelected
            // A new track starts with no previous track remembered.
            previousTrack = null
            onTrackLoad(trackSelected = trackSelected)

            // update the current screen to show the selected track
            sharedViewModel.apply {
                updateCurrentScreen(currentScreen.copy(Screens.Sampler, trackNumber = trackSelected))
                updateCurrentSamplerTrackSelected(trackSelected)
                
            }

            binding?.volume?.progress = samplerViewModel.getVolumeValueForView(trackSelected)

            binding?.let { setStateAfterBrowsingBackFromSelectorBoxes(it) }
        }

        // The solo button is redrawn on every call, including re-selecting the same track.
        binding?.soloBtn?.background = samplerHelper.getSoloBtnBackground(
            projectStateDataStore.getSamplerSoloState(currentScreen.selectedChannel),
            isKitMode = false,
            currentScreen = currentScreen
        )
    }

    override fun showKeyPlayed(pianoKeyIndex: Int?, isKeyDown: Boolean, isOneShot: Boolean?) {
        // lifecycleScope cancels this when the fragment is destroyed.
        lifecycleScope.launch {
            handleKeyPlayed(pianoKeyIndex, this@SamplerFragment, isKeyDown)
        }
    }

    private fun createNewTrack(trackSelected: Int) {
        // Resets the viewer to an empty state with no file, zero duration and zero BPM, so nothing
        // from the last loop stays on screen.
        loopLoaded = null
        binding?.sampleEdit?.setTrackChannel(trackSelected)
        binding?.sampleEdit?.setSampleFileName("")

        binding?.sampleEdit?.setLoopSampleDuration(0)
        binding?.sampleEdit?.setLoopSampleOriginalBpm(0.0)
        binding?.sampleEdit?.clearAudioWaves()
        setLottieAnimationForMode(false,null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.sampler_screen_layout, container, false)
        // When loops is null this does nothing. When it is non-null, loadLoopAdapter must already
        // be initialised.
        initRecyclerView(loops?.toRecyclerListItem())
        return view
    }

    private fun List<LoopHolder>.toRecyclerListItem(): List<LoadLoopSampleItem> {
        return this.map { loopSample ->
            LoadLoopSampleItem(
                loopSample,
                listener,
                sharedPrefManager
            )
        }
    }

    private fun initRecyclerView(loadLoopSamples: List<LoadLoopSampleItem>?) {
        // A null list leaves the adapter's current items in place.
        loadLoopSamples?.let { samples ->
            loadLoopAdapter.update(samples)
            loadLoopAdapter.setOnItemClickListener { item, _ ->
                item.notifyChanged()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops the play-head animation while the screen is not visible.
        binding?.sampleEdit?.shutdownPlayHeadAnimator()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer from firing after the fragment is gone.
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if(!sharedPrefManager.hasShownSamplerOnBoarding()){
            samplerScreenOnBoarding()
        }
        sharedViewModel.apply {
            // Announces the sampler screen again with the kept track when returning to it.
            updateCurrentScreen(currentScreen.copy(Screens.Sampler, trackNumber = currentTrack))
        }
    }

    private fun getPermissionMediaProjectionService() {
        val projectionManager = mediaProjectionManager.createScreenCaptureIntent()
        requestMediaProjectionService.launch(projectionManager)
    }

    private fun isRecordAudioPermissionGranted(): Boolean {
        return (
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
                )
    }

    private fun requestRecordAudioPermission() {
        // The result comes back to onRequestPermissionsResult with request code 23.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(Manifest.permission.RECORD_AUDIO),
            23
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Every permission result goes to samplerExternalApp, whatever the request code.
        samplerExternalApp.onRequestPermissionResult(requestCode, permissions, grantResults)
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun recordNote(note: RecordSamplerNote) {
        val tracks = 1..6
        val ready = undoDataStore.ready()
        // Marks the undo store ready before the first note of a take.
        if (!ready)
            undoDataStore.readyForNextTake(true)

        tracks.forEach { t ->
            if (t == currentTrack) {

                with(note) {
                    samplerViewModel.onAction(
                        SamplerViewModel.Action.WriteSamplerNote(
                            note
                        )
                    )
                }
                // The undo entry keeps the note's timestamp, key and pattern so it can be removed
                // later.
                undoDataStore.collectSamplerNotes(
                    CollectUndoNotes(
                        note.processedTimeStamp.timeStampNote,
                        emptyList(),
                        sharedPrefManager.getCurrentPatternSelected(),
                        note.keyIndex
                    )
                )
            }
        }
    }

    override fun samplerUndo() {
        // Nothing is removed here; removal waits for onUndoConfirmed.
        showUndoConfirmMsg()
    }

    fun onUndoConfirmed() {
        // Does nothing if no key has been pressed. Otherwise it removes from the current track and
        // pattern.
        lastKeyDownIndex?.let { keyIndex ->
            samplerViewModel.onAction(
                SamplerViewModel.Action.RemoveSamplerNoteFromUndo(
                    currentTrack, keyIndex,
                    sharedPrefManager.getCurrentPatternSelected()
                )
            )
        }
    }

    private fun loadLoopInSamplerViewer(fileName: String, trackSelected: Int, inputFile: File? = null) {
        val isChopViewOn = binding?.chopCheckbox?.isChecked == true
        if(isChopViewOn){
            binding?.loadingProgressLayout?.visibility = View.VISIBLE
        }
        try {
            // Without an explicit file, the loop is read from the app's private loops folder.
            val file = inputFile ?: File(requireContext().filesDir, "loops/$fileName")

            if (file.exists()) {
                // The file is read on the IO dispatcher to keep disk work off the UI thread. A
                // missing file loads nothing.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        loadLoopFromFile(file)
                    }
                }
            }
        } catch (e: IOException) {
            System.out.println(e.localizedMessage)
        }
    }


}
