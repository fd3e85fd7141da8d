/*
 * Shows an automation graph for one effect, on the screen and channel given at construction, and
 * lets the user pick one of four knobs to draw or clear. onCreateDialog builds the binding, wires
 * the graph's listener, the knob radio group and the clear button, and labels the knobs from the
 * effect's assets. onResume then selects Knob1 and plots saved automation. Each knob change clears
 * the graph's rows, sets the graph's knob and knobToClear together, and replots from the Effects
 * that getSavedEffectsValues finds. New points arrive through automationGraphAdd, and view model
 * events go either to the clear listener or to the main view model as a project refresh.
 */
package com.garrezo.effects.automation

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.effects.R
import com.garrezo.effects.databinding.AutomationGraphLayoutBinding
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import effects.EffectKnobs
import effects.EffectTypeAssets
import effects.EffectsFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import mixing.MixingView
import project.CurrentScreen
import project.Effects
import project.Screens
import views.PianoRollView

@AndroidEntryPoint
class AutomationEditGraph(
    private val effectAssets: EffectTypeAssets,
    var currentScreen: CurrentScreen,
    var listener:OnClearAutomationListener
) : Hilt_AutomationEditGraph(), PianoRollView.SequenceListener {

    companion object {
        const val TAG = "AutomationEditDialog"
    }

    /**
     * Set only in onCreateDialog; every use goes through a safe call, so work done before then, or
     * without a view, does nothing.
     */
    private var binding: AutomationGraphLayoutBinding? = null

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails

    /**
     * Holds the knob of the most recent point the graph reported through automationGraphAdd.
     */
    private var currentAutomationKnob: EffectKnobs.Knobs? = null

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager
    /**
     * Scoped to the hosting activity, so this view model, including its gain manager and events,
     * outlives the dialog and is shared with that activity's other fragments.
     */
    private val viewModel by activityViewModels<AutomationEditGraphViewModel>()
    private val sharedViewModel by activityViewModels<MainViewModel>()
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Starts at Knob1 to match the knob the view is given on resume. The knobs to clear carry no
     * value, which the managers skip, so a clear sets no knob value.
     */
    private var knobToClear: EffectKnobs.Knobs = EffectKnobs.Knobs.Knob1(null)
    /**
     * Runs initRadioButton's view updates on the main dispatcher.
     */
    private val mainScope = MainScope()
    /**
     * Receives the view model's result after a clear, with its message and the knob that was
     * cleared.
     */
    interface OnClearAutomationListener{
        fun clearAutomation(message:String,knob: EffectKnobs.Knobs)
    }


    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        // Inflated with no parent because the AlertDialog built at the end of this method supplies
        // the container.
        binding = AutomationGraphLayoutBinding.bind(
            layoutInflater.inflate(
                R.layout.automation_graph_layout, null, false
            )
        )

        // Points the graph's callbacks at this dialog, so drawn points reach automationGraphAdd.
        binding?.automationEditView?.setUpListener(this@AutomationEditGraph)

        // The graph's gain manager, shared by every graph, takes this channel's saved volume and
        // pans, as the effects panel's does, so a point or a clear for one knob keeps the other's.
        getSavedEffectsValues()?.gain?.run {
            viewModel.gainEffectManager.initKnobValues(channelVolume, channelLeftPan, channelRightPan)
        }

        binding?.automationEditView?.setBarOfCurrentPattern(
            projectTimingDetails.getBarForCurrentPattern()
        )

        binding?.automationEditView?.showBeatText = false

        // Uses the same bar count as setBarOfCurrentPattern above, so the quantization grid
        // matches the graph's length.
        binding?.automationEditView?.setQuantizationStyleView(
            4, projectTimingDetails.getBarForCurrentPattern()
        )
        binding?.automationEditView?.setViewMode(PianoRollView.CurrentView.DrumView)

        // Observed with the dialog as lifecycle owner, so events stop reaching it once the dialog
        // is destroyed.
        viewModel.event.observe(this@AutomationEditGraph) {
            when (it) {
                is AutomationEditGraphViewModel.Event.OnAutomationCleared -> {
                    listener.clearAutomation(it.message,it.knob)
                }
                is AutomationEditGraphViewModel.Event.NotifyProjectRefresh -> {
                    sharedViewModel.refreshProjectDetails(it.update, it.updatedProject)
                }
            }.exhaustive
        }


        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {

                }
            }
        }


        // Sends the clear for knobToClear, then empties the graph's rows at once without waiting
        // for the view model's event.
        binding?.clearAutomationBtn?.setOnClickListener {

            clearAutomationKnob()
            binding?.automationEditView?.clearRows()
        }

        // RadioGroup.check in initRadioButton also reaches this listener whenever it changes the
        // checked id.
        binding?.automationKnobs?.setOnCheckedChangeListener { radioButtonLayout, buttonId ->
            setRadioButtonKnobs(buttonId)
        }

        binding?.automationEditView?.setEffectTypeAssets(effectAssets)


        // Only Echo, Reverb, Gain and the two filters relabel and enable the knobs; the remaining
        // effects keep the labels and states the layout gives.
        when (effectAssets) {
            is EffectTypeAssets.Echo -> {
                setUpKnobsTextAndEnabled(effectAssets.knobs.knobs)

            }
            is EffectTypeAssets.Flanger -> {
            }
            is EffectTypeAssets.Reverb -> {
                setUpKnobsTextAndEnabled(effectAssets.knobs.knobs)

            }
            is EffectTypeAssets.Gain -> {
                setUpKnobsTextAndEnabled(effectAssets.knobs.knobs)

            }
            is EffectTypeAssets.Compressor -> {

            }
            is EffectTypeAssets.Limiter -> {

            }
            is EffectTypeAssets.HiPassFilter -> {
                setUpKnobsTextAndEnabled(effectAssets.knobs.knobs)

            }
            is EffectTypeAssets.LowPassFilter-> {
                setUpKnobsTextAndEnabled(effectAssets.knobs.knobs)

            }
            is EffectTypeAssets.Sounds -> {
            }
            is EffectTypeAssets.ThreeBandEQ -> {

            }
            is EffectTypeAssets.AutoTune -> {

            }
            is EffectTypeAssets.Pitch -> {

            }
        }.exhaustive


        // The dialog fills the window height and cannot be dismissed by touching outside it.
        return AlertDialog.Builder(requireContext())
            .setView(binding?.root)
            .create()
            .apply {
                window?.attributes?.windowAnimations = R.style.DialogAnimation
                setCanceledOnTouchOutside(false)
                window?.attributes?.gravity = Gravity.CENTER
                window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
                window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
            }

    }


    override fun onResume() {
        super.onResume()
        initRadioButton()
    }

    /**
     * Runs on each resume, so the selection always returns to Knob1 and the graph is replotted,
     * whatever knob was chosen before.
     */
    fun initRadioButton() {
        mainScope.launch {
            binding?.automationEditView?.setCurrentKnob(EffectKnobs.Knobs.Knob1())
            knobToClear = EffectKnobs.Knobs.Knob1(null)
            binding?.automationKnobs?.check(R.id.knob1)
           beginPlottingGraph()
        }
    }


    /**
     * The graph's knob and knobToClear are set as a pair so that a clear targets the knob being
     * shown. An id matching no knob still clears the rows and replots, keeping the previous knob.
     */
    private fun setRadioButtonKnobs(id: Int) {
        binding?.apply {
            automationEditView?.clearRows()
            when (id) {
                knob1.id -> {
                    automationEditView.setCurrentKnob(EffectKnobs.Knobs.Knob1())
                    knobToClear = EffectKnobs.Knobs.Knob1(null)
                }
                knob2.id -> {
                    automationEditView.setCurrentKnob(EffectKnobs.Knobs.Knob2())
                    knobToClear = EffectKnobs.Knobs.Knob2(null)
                }
                knob3.id -> {
                    automationEditView.setCurrentKnob(EffectKnobs.Knobs.Knob3())
                    knobToClear = EffectKnobs.Knobs.Knob3(null)
                }
                knob4.id -> {
                    automationEditView.setCurrentKnob(EffectKnobs.Knobs.Knob4())
                    knobToClear = EffectKnobs.Knobs.Knob4(null)
                }
            }
        }
        beginPlottingGraph()
    }

    /**
     * Passes on the effect the graph reports rather than this dialog's effectAssets, together with
     * the screen given at construction.
     */
    override fun automationGraphAdd(
        knob: EffectKnobs.Knobs,
        effect: EffectTypeAssets,
        writeAutomation: Boolean
    ) {
        currentAutomationKnob = knob
        viewModel.onAction(
            AutomationEditGraphViewModel.Action
                .OnAddAutomationPoint(
                    effectAssets = effect,
                    currentKnob = knob,
                    currentScreen = currentScreen
                )
        )
    }


    /**
     * Gives null when there is no project state or a lookup along the chain is missing. Mixing
     * with the Song or a null mixer view, and any screen not listed, get a new Effects() instead.
     * For example, Sampler with selectedChannel 2 reads
     * samplerTracks[2].dspChannelSetting.effects.
     */
    private fun getSavedEffectsValues(): Effects? {
        val tracks = projectStateDataStore.projectState?.tracks
        val masterTracks = projectStateDataStore.projectState?.projectMasterEffects
        val effects = when (currentScreen.screen) {
            Screens.Sampler -> {
                tracks
                    ?.samplerTracks
                    ?.get(currentScreen.selectedChannel)
                    ?.dspChannelSetting
                    ?.effects
            }
            Screens.Drums -> {
                // Drum settings always come from drumTracks entry 1; the selected channel then
                // picks the entry inside its dspChannelSetting.
                tracks
                    ?.drumTracks
                    ?.get(1)
                    ?.dspChannelSetting
                    ?.get(currentScreen.selectedChannel)
                    ?.effects
            }
            Screens.Song -> {
                tracks
                    ?.audioTracks
                    ?.get(currentScreen.selectedChannel)
                    ?.dspChannelSetting
                    ?.effects
            }
            // Mixing ignores the selected channel and reads the master effects group for the mixer
            // view.
            Screens.Mixing -> {
                when (currentScreen.mixerView) {
                    MixingView.Drums -> {
                        masterTracks?.drumMasterEffects
                    }
                    MixingView.Master -> {
                        masterTracks?.masterEffects
                    }
                    MixingView.Sampler -> {
                        masterTracks?.samplerMasterEffects
                    }
                    MixingView.Song -> {
                        Effects()
                    }
                    null -> {
                        Effects()
                    }
                }.exhaustive
            }

            else -> {
                Effects()
            }
        }
        return effects
    }

    /**
     * Plots only when both saved effects and a selected pattern exist; otherwise the graph keeps
     * whatever rows it has, which after a knob change is none.
     */
    private fun beginPlottingGraph() {
        getSavedEffectsValues()?.let {
            sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                binding?.automationEditView?.plotAutomation(
                    effect = effectAssets,
                    effectAutomation = it,
                    currentPattern = pattern
                )
            }
        }
    }


    /**
     * Uses knobToClear, the radio selection, not currentAutomationKnob, so the clear follows the
     * chosen knob even before any point is drawn.
     */
    private fun clearAutomationKnob() {
        viewModel.onAction(
            AutomationEditGraphViewModel.Action
                .OnClearAutomationKnob(
                    effectAssets = effectAssets,
                    currentKnob = knobToClear,
                    currentScreen = currentScreen
                )
        )
    }


    /**
     * Reads the knob list by index 0 to 3, so a list of fewer than four entries throws
     * IndexOutOfBoundsException. With no context attached, each label is set to null.
     */
    private fun setUpKnobsTextAndEnabled(knobs: List<EffectsFactory.Knob>) {
        binding?.knob1?.text = context?.getString(knobs[0].labelResource)
        binding?.knob1?.isEnabled = knobs[0].isEnabled

        binding?.knob2?.text = context?.getString(knobs[1].labelResource)
        binding?.knob2?.isEnabled = knobs[1].isEnabled

        binding?.knob3?.text = context?.getString(knobs[2].labelResource)
        binding?.knob3?.isEnabled = knobs[2].isEnabled

        binding?.knob4?.text = context?.getString(knobs[3].labelResource)
        binding?.knob4?.isEnabled = knobs[3].isEnabled
    }

}
