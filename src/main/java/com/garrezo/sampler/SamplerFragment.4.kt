package com.garrezo.sampler

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.view.DragEvent
import android.view.View
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.ToggleButtonGroupExtensions
import com.garrezo.engine.Engine
import com.garrezo.helpers.ImageLoaderCallback
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.viewmodel.MainViewModel
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import sampler.LoopHolder
import sampler.LoopKitDetails
import views.SampleEditView
import views.SamplerBririZaView

@AndroidEntryPoint
class SamplerFragment : Hilt_SamplerFragment(),
    SamplerBririZaView.PianoKeyListener,
    LoadLoopSampleItem.LoopSampleClickListener,
    SampleEditView.WaveformListener,
    LoopsExtraBottomSheet.LoopTrackListener,
    Engine.ChangeStateForSamplerListener,
    MainViewModel.SamplerUndoListener {

    companion object

    var binding: SamplerScreenLayoutBinding? = null
    private var loadedLoopInViewerFileName: String? = null

    private var loadedSamplerKit: LoopKitDetails? = null

    private lateinit var mediaProjectionManager: MediaProjectionManager

    private lateinit var bririZaView: SamplerBririZaView
    private var keyAndRateDisplayTitle: String = ""
    private var getScaleMenuItems = false
    private lateinit var userSample: String
    var currentTrack: Int = 0
    private var loops: MutableList<LoopHolder>? = mutableListOf()
    private lateinit var loadLoopAdapter: GroupieAdapter

    private fun setKeyAndRateBtnText(
        currentTrackIsTimeStretched: Boolean?,
        currentTrackAMonophonyKit: Boolean,
        currentTrackPlaybackRate: Double?,
        currentTrackMusicalKey: String?
    ) {
        // The rate title shows when the track is not time-stretched and not a monophony kit, or
        // when the stretch state is unknown. Otherwise the musical key shows and the radio group
        // is synced to it.
        binding?.keyBtn?.let { btn ->
            btn.text = if ((currentTrackIsTimeStretched == false && !currentTrackAMonophonyKit) || currentTrackIsTimeStretched == null) {
                // getScaleMenuItems records which menu the button currently drives, false for rate
                // and true for key.
                getScaleMenuItems = false
                keyAndRateDisplayTitle = setSamplerPlayBackRateTitleForMenu(currentTrackPlaybackRate)
                keyAndRateDisplayTitle
            } else {
                getScaleMenuItems = true
                binding?.keySelectorInclude?.changeKeyRateRadioGroup?.let {
                    ToggleButtonGroupExtensions.setRadioBtnSelection(
                        it,
                        samplerHelper.getKeyOrRateFullNameFromSelectedValue(
                            currentTrackMusicalKey
                        )
                    )
                }
                // A null key leaves the previous title in place, even though the button text is
                // set to null.
                currentTrackMusicalKey?.let {
                    keyAndRateDisplayTitle = currentTrackMusicalKey
                }
                currentTrackMusicalKey
            }
        }
    }

    private fun showFollowSampleTempoAlert(bpm: Int) {
        GarreZoAlert.quickCallOut(
            this.requireContext(),
            getString(R.string.follow_tempo_title),
            getString(R.string.follow_tempo_desc),
            getString(R.string.confirm_yes),
            { anInterface, _ ->
                this.sharedViewModel.updateProjectTempo(bpm)
                anInterface.dismiss()
            },
            getString(R.string.confirm_no),
            { anInterface, _ -> anInterface.dismiss() }
        )
    }

    private fun setInitialStateOfKeySelectionGroup(binding: SamplerScreenLayoutBinding) {
        binding.keySelectorInclude.changeKeyRateRadioGroup.apply {
            visibility = View.GONE
        }

        ToggleButtonGroupExtensions.setTextOfAllChildren(
            binding.keySelectorInclude.changeKeyRateRadioGroup,
            samplerHelper.shortenKeyRateMenuItemForDisplay(samplerHelper.getScaleOrRateMenuItems(true))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        engine.setUpSamplerChangeStateListener(this)
        sharedViewModel.samplerUndoListener = this
        // Track 1 is selected each time the fragment is created.
        sharedPrefManager.setSamplerTrackSelected(1)
        setSamplerDefaultModeAndKeyForTracks()
        bririZaView = SamplerBririZaView(requireActivity(), null)
        // Used in browseSamplerKit to detect tracks holding a user sample.
        userSample = requireContext().getString(R.string.userSample)

        mediaProjectionManager =
            requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    }

    private fun setSampleModeByDragAndDrop() {
        // The mode is rewritten on every drag event. The returned flag tells the framework whether
        // to keep delivering events.
        binding?.sampleViewLayout?.setOnDragListener { view: View, event: DragEvent ->
            val result = samplerHelper.dragAndDropResults(view, event)
            writeMode(result.loopHolder.sampleType)
            result.handle
        }
    }

    private fun browseSamplerKit(mode: Int) {
        val loadedSamplerKits = samplerHelper.getAlreadyDownloadedSamplerKits()
        var kitToLoad = LoopKitDetails()

        projectStateDataStore.loadingSamplerKitFromProject = false
        var indexFound = 0
        var loadKit = true

        // A track holding a user sample must not lose it silently, so the kit only loads once the
        // user confirms in the warning. The loop below still runs but its choice is never
        // requested.
        if (projectStateDataStore.samplerModeForTrack[currentTrack] == userSample) {
            kitToLoad = loadedSamplerKits[0]
            showUserKitWarning(kitToLoad)
            loadKit = false
        }
        // `loops` here is the kit at index i and shadows the field of the same name. If the loaded
        // kit is not found, or is already at the edge, the result falls back to the first kit.
        // Example with kits [A, B, C]: stepping forward from C gives A, and stepping back from A
        // stays on A.
        for ((i, loops) in loadedSamplerKits.withIndex()) {
            when (mode) {
                // Step back to the previous kit
                313 -> {
                    if (loops.firebaseId == loadedSamplerKit?.firebaseId && i - 1 > -1) {
                        indexFound = i - 1
                        kitToLoad = loadedSamplerKits[indexFound]
                        break
                    }
                    kitToLoad = loadedSamplerKits.first()
                }
                // Step forward to the next kit
                517 -> {
                    if (loops.firebaseId == loadedSamplerKit?.firebaseId && i + 1 < loadedSamplerKits.size) {
                        indexFound = i + 1
                        kitToLoad = loadedSamplerKits[indexFound]
                        break
                    }
                    kitToLoad = loadedSamplerKits.first()
                }
            }
        }
        // Only a kit with an id is requested.
        if (kitToLoad.firebaseId != null && loadKit) {
            sharedViewModel.requestSamplerKitLoad(kitToLoad)
        }
    }

    private fun showUserKitWarning(kitToLoad: LoopKitDetails) {
        garreZoAlert.quickCallOutAlert(
            requireContext(),
            "Caution!",
            getString(R.string.lose_loaded_user_sample),
            displayPrefDialog = false,
            displayFragmentCallOut = true
        )
        garreZoAlert.setQuickCallOutListener(object : GarreZoAlert.GarreZoQuickCalloutListener {
            override fun positiveBtn(dialog: DialogInterface?) {
                // Switching the track to phrase mode before loading keeps the next browse from
                // raising this warning again. Cancelling leaves both the mode and the kit
                // unchanged.
                projectStateDataStore.samplerModeForTrack[currentTrack] =
                    requireContext().getString(R.string.phrase)
                sharedViewModel.requestSamplerKitLoad(kitToLoad)
                dialog?.dismiss()
            }

            override fun negativeBtn(dialog: DialogInterface?) {
                dialog?.dismiss()
            }
        })
    }

    private fun setKitForCurrentTrackV2(samplerKit: LoopKitDetails?) {
        if (samplerKit != null) {
            loops?.clear()

            // loops always ends up with exactly two entries. Missing samples are filled with an
            // empty LoopHolder so positions stay fixed: phrase then chord, or monophony then
            // phrase.
            if (samplerKit.phraseSamples?.firstOrNull() != null || samplerKit.chordSamples?.firstOrNull() != null){
                loops?.add(samplerKit.phraseSamples?.firstOrNull() ?: LoopHolder())
                loops?.add(samplerKit.chordSamples?.firstOrNull() ?: LoopHolder())
            }
            else {
                loops?.add(samplerKit.monophonySamples?.firstOrNull() ?: LoopHolder())
                loops?.add(samplerKit.phraseSamples?.firstOrNull() ?: LoopHolder())
            }

            // Show the list if any loop carries content, otherwise clear it
            val hasLoopToShow =
                loops?.any { loop -> loop.sampleType != null || samplerKit.firebaseId != null } == true
            if (hasLoopToShow) {
                initRecyclerView(loops?.toRecyclerListItem())
            } else {
                // Nothing to show, so the kit is forgotten and the list emptied.
                loadedSamplerKit = null
                loops?.toRecyclerListItem()?.let { loadLoopAdapter.update(listOf()) }
            }

            setSamplerCoverArtV2(samplerKit)
        }
    }

    private fun setSamplerCoverArtV2(loadedLoopKits: LoopKitDetails) {
        binding?.let {
            val coverArt = it.coverArt
            val callback = object : ImageLoaderCallback {
                override fun onImageLoaded(bitmap: Bitmap?) {
                    coverArt.setImageBitmap(bitmap)
                }
            }
            // Without an imageUrl the previous cover art stays on screen.
            loadedLoopKits.imageUrl?.let { it1 -> imageLoader.loadImage(it1, callback) }
        }
    }

    private fun samplerViewLoader(
        loop: LoopHolder?,
        preloadLoopIntoViewer: Boolean? = false,
        samplerKit: LoopKitDetails? = null,
        changingKitFromBrowsing: Boolean = false
    ) {
        loop?.let { loopHold ->
            if (preloadLoopIntoViewer == true){
                loadLoopInSamplerViewer(loopHold.fileName, currentTrack, loopHold.userFileAbsolutePath?.let{File(it)})
                loadedLoopInViewerFileName = loopHold.fileName
            }
            // The initial kit is overwritten only when the change came from browsing and a kit was
            // given.
            if (changingKitFromBrowsing && samplerKit != null){
                overWriteInitialSamplerKit(currentTrack, samplerKit, loopHold)
            }
        }
    }
}
