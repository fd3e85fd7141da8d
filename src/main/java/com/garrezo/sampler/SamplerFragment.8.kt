package com.garrezo.sampler

import android.content.DialogInterface
import android.view.View
import com.garrezo.design.AppDialog
import com.garrezo.engine.Engine
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.AppMenu
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.BrowseForward
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.BririZa
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.SamplerModeMenu
import com.garrezo.onboarding.OnBoardingBalloonFactory.SamplerOnBoarding.SamplerTrackMenu
import com.garrezo.sampler.databinding.InsertBpmUserSampleBinding
import com.garrezo.sampler.databinding.SamplerScreenLayoutBinding
import com.garrezo.utility.BpmUtils
import com.garrezo.viewmodel.MainViewModel
import com.skydoves.balloon.showAlignBottom
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import sample.Sample
import sampler.SampleChop
import views.SampleEditView
import views.SamplerBririZaView

@AndroidEntryPoint
class SamplerFragment : Hilt_SamplerFragment(),
    SamplerBririZaView.PianoKeyListener, LoadLoopSampleItem.LoopSampleClickListener,
    SampleEditView.WaveformListener, LoopsExtraBottomSheet.LoopTrackListener, Engine.ChangeStateForSamplerListener,
    MainViewModel.SamplerUndoListener {

    companion object

    interface SamplerListener {
        fun updateProjectDSPSettings()
    }

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory
    var binding: SamplerScreenLayoutBinding? = null

    private var selectedPosition: Int? = null
    private var enterBpmBinding: InsertBpmUserSampleBinding? = null
    private var bririZaView: SamplerBririZaView? = null
    private var previousClickTime: Long = 0L
    /**
     * Starts at the project tempo until two taps replace it.
     */
    private var bpm: Long = BpmUtils.getProjectTempo()

    private fun samplerScreenOnBoarding() {
        if (binding == null) return
        val balloons = onBoardingBalloonFactory.samplerPageOnBoarding(requireContext(), this)
        // Balloons are picked by enum ordinal, so the returned list must follow the
        // SamplerOnBoarding declaration order.
        val samplerSelection = balloons[SamplerModeMenu.ordinal]
        val samplerStartRecording = balloons[SamplerTrackMenu.ordinal]
        val samplerChopMode = balloons[BrowseForward.ordinal]
        val samplerAppMenu = balloons[AppMenu.ordinal]
        val samplerSmartPadFade = balloons[BririZa.ordinal]
        // Each relay shows the next balloon only after the current one is dismissed. The seen flag
        // sits on the last balloon, so it is set only when the whole chain finishes.
        samplerSelection.relayShowAlignBottom(samplerStartRecording, binding!!.tracksBtn).relayShowAlignBottom(
            samplerChopMode, binding!!.nextBrowse
        ).relayShowAlignBottom(
            samplerAppMenu, binding!!.sampleYoutube
        ).relayShowAlignBottom(
            samplerSmartPadFade, binding!!.bririZaView
        ).setOnBalloonDismissListener { sharedPrefManager.setShownSamplerOnBoarding(true) }
        // Showing the first balloon starts the chain. Nothing appears before this call.
        binding!!.sampleList.showAlignBottom(balloons[SamplerModeMenu.ordinal])
    }

    private fun showUndoConfirmMsg() {
        AppDialog.showAlert(
            requireContext(),
            getString(R.string.undo_title),
            getString(R.string.undo_message),
            { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Undo runs only on the positive button. Other buttons leave state unchanged.
                    onUndoConfirmed()
                    dialogInterface.dismiss()
                }
            }
        )
    }

    private fun getUserSampleBpm(view: View) {
        // The binding is kept so the button callbacks can read the typed BPM after the view is
        // inflated.
        enterBpmBinding = InsertBpmUserSampleBinding.bind(view)
        enterBpmBinding?.sampleBpm?.requestFocus()
        enterBpmBinding?.sampleBpm?.setFocusable(true)
    }

    override fun setPositionOfSelectedMode(position: Int) {
        selectedPosition = position
        // The old stored position is refreshed before it is overwritten, so the previous row
        // redraws as unselected.
        binding?.sampleList?.adapter?.notifyItemChanged(sharedPrefManager.getSelectedSamplerSamplePosition())
        selectedPosition?.let {
            sharedPrefManager.setSelectedSamplerSample(it)
        }
        selectedPosition?.let {
            binding?.sampleList?.adapter?.notifyItemChanged(it)
        }
        selectedPosition?.let {
            binding?.sampleEdit?.setPositionOfSelectedSample(it)
        }
    }

    fun showInsertUserSampleBpm() {
        AppDialog.showAlert(
            requireContext(),
            getString(R.string.insert_bpm),
            null,
            { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Done and Skip both read the field. A blank entry passes null and turns time
                    // stretch off.
                    processUserSample(
                        if (!enterBpmBinding?.sampleBpm?.text.isNullOrBlank()) {
                            enterBpmBinding?.sampleBpm?.text?.toString()?.toDouble()
                        } else {
                            binding?.timeStretch?.isChecked = false
                            null
                        }
                    )
                    dialogInterface.dismiss()
                }
            },
            { dialogInterface, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    processUserSample(
                        if (!enterBpmBinding?.sampleBpm?.text.isNullOrBlank()) {
                            enterBpmBinding?.sampleBpm?.text?.toString()?.toDouble()
                        } else {
                            binding?.timeStretch?.isChecked = false
                            null
                        }
                    )
                    dialogInterface.dismiss()
                }
            },
            R.layout.insert_bpm_user_sample,
            { view -> getUserSampleBpm(view) },
            R.string.confirm_done,
            R.string.confirm_skip
        )
    }

    private fun tapInTemp() {
        MetronomePlayback(0)
        val currentTime = System.currentTimeMillis()
        if (this.previousClickTime != 0L) {
            // Two taps make one measurement: bpm is 60000 divided by the gap in milliseconds, so
            // taps 500 ms apart give 120. Long division drops the fraction.
            this.bpm = 60000 / (currentTime - this.previousClickTime)
            // Clearing the stored time makes the next tap start a new pair instead of chaining.
            this.previousClickTime = 0
        } else this.previousClickTime = currentTime
    }

    /**
     * The external functions are implemented in native code.
     */
    external fun soloSoundFromSampler(
        channel: Int, soundType: Int
    )

    external fun MetronomePlayback(
        shift: Int
    )

    external fun toggleSamplerPlayback(
        channel: Int,
        startPosition: Double,
        setReverse: Boolean,
        stopPosition: Double,
        targetBpm: Double,
        originalTempo: Double,
        absolutePath: String,
        inChopMode: Boolean,
        timeStretching: Boolean,
        duration: Int,
        rate: Double,
        cachePositions: List<Double>
    )

    external fun setSamplerPitchShift(shift: Int, soundChannelId: Int)

    external fun stopSamplerPlayback(channel: Int)

    override fun setEditSeek(wavePosition: Int) {

    }

    override fun onSelectSample(sampleName: Sample) {

    }

    override fun setSampleChop(onToggledChopMode: SampleChop) {
    }

}
