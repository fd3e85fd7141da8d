/*
 * Builds a settings screen that edits MIDI mappings, tempo, time signature, bar length,
 * quantization and the selected pattern, and offers account, profile, save, copy, paste, delete
 * and feedback actions. Choices are written to SharedPrefManager and the in-memory
 * ProjectStateDataStore. Changes to the project are passed to the host through SettingsListener,
 * which setupListener must set before any button or radio handler runs. The fragment observes the
 * activity-scoped MainViewModel for incoming MIDI keys and the playing flag, and SettingsViewModel
 * for save and portal events. The global MIDI map is loaded from preferences when the view is
 * created and written back in onStop.
 */
package com.garrezo.mainmenu

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.AppDialog
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.ToggleButtonGroupExtensions.setRadioBtnSelection
import com.garrezo.design.ToggleButtonGroupExtensions.setRadioBtnSelectionByIndex
import com.garrezo.design.ToggleButtonGroupExtensions.unSelectAll
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.helpers.QuantizationHelper
import com.garrezo.mainmenu.databinding.AppCheckboxDialogLayoutBinding
import com.garrezo.mainmenu.databinding.SettingsLayoutBinding
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.managers.UserManagerHelper
import com.garrezo.profile.ProfileDialogFrag
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.DeviceData
import com.garrezo.utility.MidiUtil
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import copyAndPaste.CopyDrums
import copyAndPaste.CopySampler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import midi.MidiMapper
import project.ProjectAction

@AndroidEntryPoint
class SettingsFrag : Hilt_SettingsFrag() {
    private val sharedViewModel: MainViewModel by activityViewModels()
    /**
     * Set in onViewCreated. Many later sections dereference it with !!, so those sections only run
     * while a view is bound.
     */
    private var binding: SettingsLayoutBinding? = null
    private val vm: SettingsViewModel by activityViewModels()
    /**
     * Every click and pattern notification goes through this, so an action reached before
     * setupListener throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: SettingsListener
    /**
     * Mirrors the latest observed UI state and is passed as performingTempoJump when a tempo is
     * applied.
     */
    private var isPlaying = false
    /**
     * Set true just before a save the user asked for. The success event handler acts only while it
     * is true and then clears it, so a success event without a preceding button press shows no
     * toast and asks for no rating.
     */
    var showSavedToast = false

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var userManagerHelper: UserManagerHelper

    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var quantizationHelper: QuantizationHelper

    /**
     * Pad that incoming MIDI keys are assigned to while the set-map checkbox is checked. It ranges
     * from 1 to 10 and falls back to 1.
     */
    private var padId = 1

    /**
     * Pending tempo. The picker, the popular-tempo buttons and tapping all change it, but it
     * reaches the project only when the set-tempo button is pressed.
     */
    private var bpm: Long = BpmUtils.projectTempo

    /**
     * Zero means no first tap is waiting. Otherwise it holds the time of the first tap of a pair.
     */
    private var previousClickTime = 0L

    /**
     * Returns true only when a fragment with this tag exists and is attached. The profile button
     * uses it to avoid stacking a second dialog.
     */
    private fun FragmentManager.isFragmentAdded(tag: String): Boolean {
        val fragment = findFragmentByTag(tag)
        return fragment != null && fragment.isAdded
    }

    fun setupListener(listener: SettingsListener) {
        this.listener = listener
    }

    /**
     * Outgoing actions the host carries out. The fragment only builds their arguments.
     */
    interface SettingsListener {
        fun copyPattern(onCopyPattern: ProjectAction.OnCopyPattern)
        fun pastePattern(onPastePattern: ProjectAction.OnPastePattern)
        fun deletePattern(onDeletePattern: ProjectAction.OnDeletePattern)
        fun notifyExtendingPattern(onExtendToMatchConfirmed: ProjectAction.OnExtendToMatchConfirmed)
        fun logout()
        fun showSubscribePromo()
        fun notifyBarMeasureChange(pattern: String, bar: Int)
        /**
         * performingTempoJump receives isPlaying, the last playing state seen by the observer.
         */
        fun updateProjectTempo(tempo: Int, performingTempoJump: Boolean)
        fun notifyPatternChange()
        fun requestDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates without attaching to the container. View binding is set up later, in
        // onViewCreated.
        val contentView: View =
            inflater.inflate(R.layout.settings_layout, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SettingsLayoutBinding.bind(view)
        // Set once the portal button is pressed, so the portal only opens on request
        var showConsole = false
        // Runs before the observer is registered, so the mapper maps already hold the saved
        // assignments when the first MIDI key is looked up or written.
        initializeGlobalMidiDrumMap()
        // Every state emission that carries a MIDI key reruns this whole block. Each checkbox is
        // read live, so toggling a checkbox changes the behaviour for the next key.
        sharedViewModel.sharedMainUIViewState.observe(viewLifecycleOwner) { mainUIViewState ->
            isPlaying = mainUIViewState.isPlaying
            mainUIViewState.midiMessage.midiKey?.let { key ->
                binding?.apply {
                    // Browse mapper entries whose value equals the incoming key update a label.
                    // Key 0 labels the previous button and any other key labels the next button.
                    // For example, with {0 to 36, 1 to 38} an incoming 38 relabels the forward
                    // button.
                    if (enableBrowseMappingCheckbox.isChecked) {
                        projectStateDataStore.midiBrowseMapper.forEach {
                            if (it.value == key) {
                                when (it.key) {
                                    0 -> {
                                        midiMapBrowseBackwards.text =
                                            String.format(
                                                requireContext().applicationContext.getString(R.string.previous_browse),
                                                key,
                                            )
                                    }

                                    else -> {
                                        midiMapBrowseForward.text =
                                            String.format(
                                                requireContext().applicationContext.getString(R.string.next_browse),
                                                key,
                                            )
                                    }
                                }
                                // Passes the mapper key itself as the index, which matches the 0
                                // and 1 indices written by the browse radio listener below.
                                midiMapBrowseRadioGroup.setRadioBtnSelectionByIndex(it.key)
                            }
                        }
                    }
                    if (setMidiMapCheckbox.isChecked) {
                        // Overwrites the key of the selected pad. A pad that already had this key
                        // keeps it too, so two pads can share one key.
                        projectStateDataStore.midiDrumMapper[padId] = key
                    } else {
                        projectStateDataStore.midiDrumMapper.forEach {
                            if (it.value == key) {
                                // Pad ids start at 1 and radio indices at 0, so pad 3 selects
                                // index 2. If several pads share the key, the last one iterated
                                // ends up selected.
                                midiMapRadioGroup.setRadioBtnSelectionByIndex(it.key - 1)
                            }
                        }
                    }
                    // The key label updates for every key, whatever the mapping mode.
                    midiKeyChannelTv.text = String.format(
                        requireContext().applicationContext.getString(R.string.midi_key_channel),
                        key,
                    )
                    // When checked, the incoming key becomes the gain knob key in memory and in
                    // preferences. Otherwise a key equal to the stored knob key shows its velocity
                    // converted to gain. With no stored knob key, nothing is shown.
                    if (setMixerMapCheckbox.isChecked) {
                        projectStateDataStore.mixerMidiGainMapKey = key
                        sharedPrefManager.setMidiMixerGainKnobKey(key)
                    } else {
                        projectStateDataStore.mixerMidiGainMapKey?.also { gainKnob ->
                            if (key == gainKnob) {
                                midiMixerTv.text =
                                    String.format(
                                        requireContext().applicationContext.getString(R.string.midi_mixer_key_channel),
                                        MidiUtil.convertMidiVelocityIntoGain(
                                            mainUIViewState.midiMessage.velocity,
                                        ),
                                    )
                            }
                        }
                    }
                }
            }
        }
        vm.event.observe(viewLifecycleOwner) {
            when (it) {
                is SettingsViewModel.Event.SuccessSavingProject -> {
                    // Consumes the one-shot flag before showing anything, so a repeated success
                    // event shows the toast only once.
                    if (showSavedToast) {
                        showSavedToast = false
                        it.message?.let { message ->
                            showToast(requireContext().applicationContext.getString(message))
                        }
                        sharedViewModel.askToRateApp()
                    } else Unit
                }

                is SettingsViewModel.Event.OpenCustomerPortal -> {
                    // Opens the store's subscription management page in whatever app handles the
                    // view intent.
                    val customerPortalIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions"),
                    )
                    // The flag is set only by the portal button, so an OpenCustomerPortal event
                    // that arrives before any press in this view is ignored. After one press, it
                    // stays true for the life of the view.
                    if (showConsole) {
                        startActivity(customerPortalIntent)
                    } else Unit
                }
            }.exhaustive
        }
        binding?.signInOutBtn?.apply {
            // The button is disabled only for a blank email. A null email makes the comparison
            // null == true, which is false, so the button stays enabled. Each line builds its own
            // DisableState.
            background = getDisableButtonState(userManager.userEmail?.isBlank() == true).state
            isEnabled = getDisableButtonState(userManager.userEmail?.isBlank() == true).isEnabled

            setOnClickListener {
                // Logs out before asking the host to dismiss this screen.
                listener.logout()
                listener.requestDismiss()
            }
        }

        binding?.optInBtn?.setOnClickListener {
            listener.showSubscribePromo()
            listener.requestDismiss()
        }
        // Each social button hands a fixed web address to openSocialMedia(url), which handles the
        // case where no app can open it.
        binding?.instagram?.setOnClickListener {
            openSocialMedia("https://www.instagram.com/garrezo/")
        }
        binding?.facebook?.setOnClickListener {
            openSocialMedia("https://www.facebook.com/people/Garrezo/100084352494362/")
        }
        binding?.youtube?.setOnClickListener {
            openSocialMedia("https://www.youtube.com/@garrezo1/")
        }
        binding?.portalBtn?.apply {
            background = getDisableButtonState(userManager.userEmail?.isBlank() == true).state
            isEnabled = getDisableButtonState(userManager.userEmail?.isBlank() == true).isEnabled
            // Sets the flag first, so the event that the view model posts after looking up the
            // customer id is allowed to open the portal.
            setOnClickListener {
                showConsole = true
                vm.getCustomerIdAndOpenPortal(userManager.userEmail)
            }
        }

        binding?.profileBtn?.apply {
            // Enabled only when preferences say an online profile exists.
            background = getDisableButtonState(!sharedPrefManager.getOnlineProfileExist()).state
            isEnabled = getDisableButtonState(!sharedPrefManager.getOnlineProfileExist()).isEnabled
            setOnClickListener {
                val userId = userManager.userId
                // Does nothing without a user id. With one, the tag check allows a single profile
                // dialog at a time. commitAllowingStateLoss lets the add go through after state
                // has been saved, at the cost of the dialog not being restored. Analytics is
                // logged only when a dialog is actually added.
                if (userId != null) {
                    if (!this@SettingsFrag.childFragmentManager.isFragmentAdded("ProfileDialogFrag")) {
                        this@SettingsFrag.childFragmentManager.beginTransaction()
                            .add(
                                ProfileDialogFrag(userId),
                                "ProfileDialogFrag",
                            )
                            .commitAllowingStateLoss()
                        analytics.logCustomEvent("viewing_profile", mapOf("user" to "is viewing their profile"))
                    }
                }
            }
        }

        // Shows close and save only while a project is open. onResume applies this again.
        initializeCloseButtonState()
        binding?.closeBtn?.setOnClickListener {
            listener.requestDismiss()
        }

        binding?.saveBtn?.setOnClickListener {
            // Saving needs a project id. A name containing the marker string is not saved as it
            // stands; the user is asked for a new name first.
            projectStateDataStore.projectState.projectId?.let {
                if (projectStateDataStore.projectState.name.contains("-1048-") == false) {
                    showSavedToast = true
                    vm.saveProject()
                } else {
                    showAddProjectNameEdit()
                }
            }
        }

        // Each mapping checkbox restores its state from preferences and writes each toggle back.
        // The MIDI observer reads isChecked directly, so a toggle takes effect at once.
        binding?.setMidiMapCheckbox?.apply {
            isChecked = sharedPrefManager.getEditMidiDrumMapPrefs()
            setOnCheckedChangeListener { _, isChecked ->
                sharedPrefManager.setSetMidiMapPrefs(isChecked)
            }
        }

        binding?.midiMapCheckbox?.apply {
            isChecked = sharedPrefManager.getEnableMidiDrumMapPrefs()
            setOnCheckedChangeListener { _, isChecked ->
                sharedPrefManager.setMidiMapPrefs(isChecked)
            }
        }

        binding?.setMixerMapCheckbox?.apply {
            isChecked = sharedPrefManager.getEnableMidiGainKnobMapping()
            setOnCheckedChangeListener { _, isChecked ->
                sharedPrefManager.setMidiGainKnobIsChecked(isChecked)
            }
        }
        // The picker's range of 40 to 180 matches the clamp used by tap tempo. Turning it only
        // changes the pending bpm.
        binding?.tempoPicker?.apply {
            minValue = 40
            maxValue = 180
            value = BpmUtils.projectTempo.toInt()
            setOnValueChangedListener { _, _, newVal ->
                bpm = newVal.toLong()
            }
        }

        // A tap clears the popular-tempo selection because the tapped tempo rarely matches one of
        // those buttons. Returning true consumes every touch event, so the button's pressed look
        // is driven by hand here.
        binding?.tapTempoBtn?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding?.tapTempoBtn?.isPressed = true
                    binding?.popularTempoInclude?.popularTempoRadioGroup?.unSelectAll()
                    tapInTemp()
                }

                MotionEvent.ACTION_UP -> {
                    binding?.tapTempoBtn?.isPressed = false
                }
            }
            true
        }
        // Makes three optional tempo buttons visible and selects the button whose label is the
        // current tempo followed by "bpm". A click parses its label back, for example "120bpm" to
        // 120, and moves the picker to match.
        binding?.popularTempoInclude?.apply {
            fifthyFiveBpm.setVisibility(View.VISIBLE)
            seventyBpm.visibility = View.VISIBLE
            eightyBpm.visibility = View.VISIBLE
            popularTempoRadioGroup.setRadioBtnSelection("${BpmUtils.projectTempo}bpm")
            popularTempoRadioGroup.setUpListener(
                object : FilterButtonGroup.ToggleButtonListener {
                    override fun onToggleButtonClicked(radioButton: RadioButton?) {
                        bpm = radioButton?.text?.removeSuffix("bpm").toString().toLong()
                        binding?.tempoPicker?.value = bpm.toInt()
                    }

                    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
                    }
                },
            )
        }
        binding?.setTempoBtn?.setOnClickListener {
            // Sends the pending tempo with the current playing state. The toast is shown without
            // waiting for any result.
            listener.updateProjectTempo(bpm.toInt(), isPlaying)
            showToast("Tempo Updated!")
        }

        setProfileSettings()

        // The browse checkboxes follow the same restore-and-write pattern as the drum mapping
        // ones.
        binding?.setEditBrowseMappingCheckbox?.apply {
            isChecked = sharedPrefManager.getEditMidiBrowseMapping()
            setOnCheckedChangeListener { _, isChecked ->
                sharedPrefManager.setEditMidiBrowse(isChecked)
            }
        }
        binding?.enableBrowseMappingCheckbox?.apply {
            isChecked = sharedPrefManager.getEnableMidiBrowseMapping()
            setOnCheckedChangeListener { _, isChecked ->
                sharedPrefManager.setEnableMidiBrowseMapping(isChecked)
            }
        }

        binding?.apply {
            // Stores which browse direction is being edited. Forward is 1, backwards is 0, and any
            // other button falls back to 0, matching the mapper keys the observer reads.
            midiMapBrowseRadioGroup.setUpListener(
                object : FilterButtonGroup.ToggleButtonListener{
                    override fun onToggleButtonClicked(radioButton: RadioButton?) {
                        sharedPrefManager.setEditMidiBrowsePrevAndNextSelectionIndex(
                            when (radioButton?.id) {
                                midiMapBrowseForward.id -> 1
                                midiMapBrowseBackwards.id -> 0
                                else -> 0
                            },
                        )
                    }
    
                    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
                    }
                }
            )
    
            midiMapRadioGroup.setUpListener(
                object : FilterButtonGroup.ToggleButtonListener{
                    override fun onToggleButtonClicked(radioButton: RadioButton?) {
                        // Converts the clicked button to a pad number from 1 to 10, with unknown
                        // buttons falling back to pad 1. The label then shows that pad's current
                        // key from midiDrumMapper.
                        padId =
                            when (radioButton?.id) {
                                midiMapDrumPad1.id -> 1
                                midiMapDrumPad2.id -> 2
                                midiMapDrumPad3.id -> 3
                                midiMapDrumPad4.id -> 4
                                midiMapDrumPad5.id -> 5
                                midiMapDrumPad6.id -> 6
                                midiMapDrumPad7.id -> 7
                                midiMapDrumPad8.id -> 8
                                midiMapDrumPad9.id -> 9
                                midiMapDrumPad10.id -> 10
                                else -> 1
                            }
                        midiKeyChannelTv.text =
                            String.format(
                                requireContext().applicationContext.getString(R.string.midi_key_channel),
                                projectStateDataStore.midiDrumMapper[padId],
                            )
                    }
    
                    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
                    }
    
                }
            )
        }

        // Any time signature other than 3 is shown as 4/4, so a stored value of 5 would select the
        // 4/4 button.
        binding!!.timeSignatureGroup.apply {
            setRadioBtnSelection(
                if (BpmUtils.timeSignature != 3) {
                    requireContext().applicationContext.getString(R.string._4_quarter_time)
                } else {
                    requireContext().applicationContext.getString(R.string._3_quarter_time)
                },
            )
            setUpListener(
                object : FilterButtonGroup.ToggleButtonListener {
                    override fun onToggleButtonClicked(radioButton: RadioButton?) {
                        // Matches the clicked label against the two string resources, then sets
                        // the shared BpmUtils value and persists it. An unmatched label changes
                        // nothing, but the pattern change is still announced.
                        when (radioButton?.text?.toString()) {
                            requireContext().applicationContext.getString(R.string._3_quarter_time) -> {
                                BpmUtils.timeSignature = 3
                                vm.saveTimeSignatureSetting(3)
                            }

                            requireContext().applicationContext.getString(R.string._4_quarter_time) -> {
                                BpmUtils.timeSignature = 4
                                vm.saveTimeSignatureSetting(4)
                            }

                            else -> {}
                        }
                        notifyPatternChange()
                    }

                    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
                    }
                },
            )
        }

        // The initial selection comes from the stored bar of the selected pattern. With no
        // selected pattern, null is passed as the selection.
        binding!!.barMeasureRadioGroup.also { barGroup ->
            barGroup.setRadioBtnSelection(
                sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                    val barMeasure = projectTimingDetails.getBarForPattern(pattern)
                    barMeasure.toString()
                },
            )
            barGroup.setUpListener(object : FilterButtonGroup.ToggleButtonListener {
                override fun onToggleButtonLongClicked(radioButton: RadioButton?) {}
                override fun onToggleButtonClicked(radioButton: RadioButton?) {
                    val pattern = sharedPrefManager.getCurrentPatternSelected()

                    // The pattern holds notes when drum track 1 or any sampler track has a non-empty step
                    val hasNotes = projectStateDataStore.projectState.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList?.get(pattern)
                            ?.patternNoteCollection?.any { collection -> collection.isNotEmpty() } == true ||
                        projectStateDataStore.projectState.tracks.samplerTracks.any { track ->
                            track.value.samplerPatterns.samplerSequencePatternList.get(pattern)
                                ?.patternNoteCollection?.any { collection -> collection.isNotEmpty() } == true
                        }

                    val newBar = radioButton?.text.toString().toInt()
                    // Read on each click, so a bar changed since the setup counts.
                    val currentBar = projectTimingDetails.getBarForCurrentPattern(pattern)
                    // Asks about extending only when the bar count grows and the pattern already
                    // has notes. Going from 2 to 4 with notes prompts, but 4 to 2, or 2 to 4 on an
                    // empty pattern, does not. The mode value is passed through unchanged to the
                    // extend action.
                    if (newBar > currentBar &&
                        hasNotes
                    ) {
                        showExtendSequenceOnBarChangeMsg(
                            currentBar = currentBar,
                            targetBar = newBar,
                            mode = 42,
                        )
                    }
                    // The bar change is sent right away and does not wait for the extend dialog.
                    // No change is sent when no pattern is selected.
                    sharedPrefManager.getCurrentPatternSelected()?.let { pattern ->
                        listener.notifyBarMeasureChange(
                            pattern,
                            radioButton?.text.toString().toInt(),
                        )
                    }
                }
            })
        }

        binding!!.quantizeGroupButtons.also { quantizeBtns ->
            val selectedQuantizeStyle =
                projectTimingDetails.getQuantizeStyleForPattern()

            // Turns the stored quantize style into a string resource and selects the button with
            // that label. Clicks pass the label text back to QuantizationHelper.
            quantizeBtns.setRadioBtnSelection(
                requireContext().applicationContext.getString(
                    BpmUtils.getStringResForQuantizeStyle(
                        selectedQuantizeStyle,
                    ),
                ),
            )
            quantizeBtns.setUpListener(
                object : FilterButtonGroup.ToggleButtonListener {
                    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {}
                    override fun onToggleButtonClicked(radioButton: RadioButton?) {
                        quantizationHelper.setQuantization(radioButton?.text.toString())
                        // The pattern's new quantize style reaches the view state and the clock.
                        listener.notifyPatternChange()
                    }
                },
            )
        }
        // patterns
        binding!!.patternGroup.also {
            // Selects the button whose label is the stored pattern name.
            setPatternSelectionView(it)
            it.setUpListener(
                object : FilterButtonGroup.ToggleButtonListener {
                    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {}
                    override fun onToggleButtonClicked(radioButton: RadioButton?) {
                        // The pattern is saved before the bar group is refreshed, because
                        // setBarSelectionView reads the current pattern from preferences.
                        changePattern(radioButton?.text.toString())
                        setBarSelectionView(binding?.barMeasureRadioGroup)
                    }
                },
            )
        }
        binding!!.copy.setOnClickListener {
            // Needs a selected pattern. The confirmation text includes the pattern name.
            sharedPrefManager.getCurrentPatternSelected()?.let {
                showCopyPatternMessage(
                    String.format(
                        (
                            requireContext().applicationContext.getString(
                                R.string.copy_pattern_msg,
                            )
                        ),
                        it,
                    ),
                )
            }
        }

        binding!!.paste.setOnClickListener {
            sharedPrefManager.getCurrentPatternSelected()?.let {
                // Shows the paste dialog only when a drum or sampler pattern has been copied.
                // Otherwise the press does nothing.
                if (projectStateDataStore.isDrumPatternCopied ||
                    projectStateDataStore.isSamplerPatternCopied
                ) {
                    showPastePatternMsg(
                        String.format(
                            (
                                requireContext().applicationContext.getString(
                                    R.string.paste_pattern_msg,
                                )
                            ),
                            it,
                        ),
                    )
                }
            }
        }

        binding?.delete?.setOnClickListener {
            // The delete dialog offers drum and instrument checkboxes. The action is built only on
            // confirmation.
            sharedPrefManager.getCurrentPatternSelected()?.let {
                showDeletePatternMsg(
                    String.format(
                        (
                            requireContext().applicationContext.getString(
                                R.string.delete_pattern_msg,
                            )
                        ),
                        it,
                    ),
                )
            }
        }
        binding!!.feedbackBtn.setOnClickListener {
            // The dialog's apply callback keeps feedback up to date as the user types, and the
            // positive button reads it. Blank text saves nothing. Otherwise the user id, which may
            // be null, is sent together with the device name and app version.
            var feedback = ""
            GarreZoAlert.inputTextDialog(requireContext(), apply = {
                feedback = it
            }, positiveButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
                if (!feedback.isNullOrBlank()) {
                    showToast("Thank you for your feedback")
                    vm.saveUserFeedback(userManager.userId, feedback, DeviceData.getDeviceName(), DeviceData.getAppVersionName(requireContext()))
                } else {
                    showToast("Nothing To Save")
                }
                dialog.dismiss()
            }, negativeButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }, R.string.feedback_title, R.string.feedback_hint)
        }
    }

    /**
     * Rejects a blank name, or one that still contains the marker string, with an error toast. A
     * valid name arms the saved toast and saves the project under that name.
     */
    private fun showAddProjectNameEdit() {
        var projectNameValueText = ""
        GarreZoAlert.inputTextDialog(requireContext(), apply = {
            projectNameValueText = it
        }, positiveButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
            if (!projectNameValueText.isNullOrBlank() &&
                projectNameValueText.contains("-1048-") == false
            ) {
                showSavedToast = true
                vm.saveProject(name = projectNameValueText)
            } else {
                showToast("Error Saving Project")
            }
            dialog.dismiss()
        }, negativeButtonClickListener = DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
    }

    private fun openSocialMedia(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Started from a fragment with NEW_TASK, so the browser or app opens as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
            // Runs only when startActivity returns without throwing, so no event is logged when no
            // app can handle the link.
            analytics.logCustomEvent("viewing_company_socialMedia", mapOf("user" to "is viewing $url socialMedia"))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No app found to open the link", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Prefers the installed app for packageName and hands it the web URL as data. Without that
     * app, it falls back to a plain view intent. No ActivityNotFoundException is caught here.
     */
    private fun openSocialMedia(packageName: String, webUrl: String) {
        val appIntent = requireContext().packageManager.getLaunchIntentForPackage(packageName)
        if (appIntent != null) {
            appIntent.data = Uri.parse(webUrl)
            startActivity(appIntent)
        } else {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)))
        }
    }

    /**
     * A true value means disable: it gives the disabled drawable and isEnabled false. A false
     * value gives the default rounded drawable and leaves the button enabled.
     */
    private fun getDisableButtonState(value: Boolean) =
        if (value) {
            DisableState(
                state =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.radio_btn_disabled_state,
                        null,
                    ),
                isEnabled = false,
            )
        } else {
            DisableState(
                state =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.default_app_button_round_corners,
                        null,
                    ), isEnabled = true,
            )
        }

    data class DisableState(val state: Drawable?, val isEnabled: Boolean)

    /**
     * Refreshes the account labels. A blank email counts as anonymous for both the email and
     * display-name rows. The subscription row shows membership only for a non-admin member with an
     * email. Otherwise, if the helper reports admin level, it shows admin with an email or free
     * without one, and free in every remaining case.
     */
    private fun setProfileSettings() {
        binding?.apply {
            emailDisplay.text =
                if (userManager.userEmail?.isBlank() == true) {
                    requireContext().applicationContext.getString(R.string.anonymous_level)
                } else {
                    userManager.userEmail
                }
            displayNameDisplay.text =
                if (userManager.userEmail?.isBlank() == true) {
                    requireContext().applicationContext.getString(R.string.anonymous_level)
                } else {
                    requireContext().applicationContext.getString(R.string.member_user_level)
                }
            subscriptionDisplay.text =
                if (userManager.hasMembershipLevelAccess &&
                    !userManager.hasAdminLevel &&
                    !userManager.userEmail.isNullOrBlank()
                ) {
                    requireContext().applicationContext.getString(R.string.membership_level)
                } else if (userManagerHelper.getAdminLevel()) {
                    if (!userManager.userEmail.isNullOrBlank()) {
                        requireContext().applicationContext.getString(R.string.admin_access_level)
                    } else {
                        requireContext().applicationContext.getString(R.string.free_access_level)
                    }
                } else {
                    requireContext().applicationContext.getString(R.string.free_access_level)
                }
        }
    }

    private fun tapInTemp() {
        // Native call made on every tap, before the timing logic.
        MetronomePlayback(0)
        // Tempo is taken from pairs of taps. The first tap stores the time, and the second
        // computes the tempo and clears the stored time, so a third tap starts a new pair.
        val currentTime = System.currentTimeMillis()

        if (previousClickTime != 0L) {
            val timeElapsed = currentTime - previousClickTime
            // Integer milliseconds per minute divided by the interval, then clamped. 500 ms gives
            // 120, 700 ms gives 85 (truncated from 85.7), 200 ms gives 300 which becomes 180, and
            // 2000 ms gives 30 which becomes 40.
            bpm = (60000 / timeElapsed).coerceIn(40L, 180L)
            binding?.tempoPicker?.value = bpm.toInt()
            previousClickTime = 0L // Reset after calculating the BPM
        } else {
            previousClickTime = currentTime // Set the time for the first tap
        }
    }

    private fun showToast(message: String) {
        // Uses the application context, so the toast does not hold a reference to the fragment's
        // context.
        Toast.makeText(requireContext().applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * With a project id, close and save are visible and close gets the normal background. Without
     * one, the elvis branch hides both and gives close the disabled background.
     */
    private fun initializeCloseButtonState() {
        projectStateDataStore.projectState.projectId?.let {
            binding?.apply {
                closeBtn.visibility = View.VISIBLE
                saveBtn.visibility = View.VISIBLE
                closeBtn.background =
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.default_app_button_round_corners,
                        null,
                    )
            }
        } ?: binding?.apply {
            closeBtn.visibility = View.GONE
            saveBtn.visibility = View.GONE
            closeBtn.background =
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.radio_btn_disabled_state,
                    null,
                )
        }
    }

    /**
     * Reapplies the project and account state, since either can change while the screen is paused.
     */
    override fun onResume() {
        super.onResume()
        initializeCloseButtonState()
        setProfileSettings()
    }

    private fun initializeGlobalMidiDrumMap() {
        // Loads the gain knob key and, if a saved map exists, replaces both in-memory mapper maps
        // with mutable copies. Without a saved map, the current maps are left untouched.
        projectStateDataStore.mixerMidiGainMapKey = sharedPrefManager.getMidiMixerGainKnobKey()
        sharedPrefManager.getGlobalDrumMidiMapJson()?.also {
            projectStateDataStore.midiDrumMapper = it.midiDrumMapper.toMutableMap()
            projectStateDataStore.midiBrowseMapper = it.midiBrowseMapper.toMutableMap()
        }
    }

    override fun onStop() {
        // Persists the maps before the superclass stops, while binding still gives access to the
        // checkboxes.
        saveGlobalMidiKeyMap()
        super.onStop()
    }

    private fun saveGlobalMidiKeyMap() {
        // Both maps are saved together, either when drum mapping is enabled and its map is
        // non-empty, or when browse mapping is enabled and its map is non-empty. If neither case
        // holds, nothing is written, and edits made with both checkboxes unchecked are not
        // persisted.
        if (binding?.midiMapCheckbox?.isChecked == true &&
            !projectStateDataStore.midiDrumMapper.isNullOrEmpty()
        ) {
            sharedPrefManager.setGlobalDrumMidiMapJson(
                MidiMapper(
                    projectStateDataStore.midiDrumMapper,
                    projectStateDataStore.midiBrowseMapper,
                ),
            )
        } else if (binding?.enableBrowseMappingCheckbox?.isChecked == true &&
            !projectStateDataStore.midiBrowseMapper.isNullOrEmpty()
        ) {
            sharedPrefManager.setGlobalDrumMidiMapJson(
                MidiMapper(
                    projectStateDataStore.midiDrumMapper,
                    projectStateDataStore.midiBrowseMapper,
                ),
            )
        }
    }

    private fun setPatternSelectionView(group: FilterButtonGroup) {
        group.apply {
            setRadioBtnSelection(
                sharedPrefManager.getCurrentPatternSelected(),
            )
        }
    }

    private fun changePattern(pattern: String) {
        // Saves the pattern before notifying, so the new selection is already in preferences when
        // the host is told about the change.
        sharedPrefManager.saveCurrentPatternSelectedPrefs(
            pattern,
        )
        notifyPatternChange()
    }

    private fun notifyPatternChange() {
        listener.notifyPatternChange()
    }

    private fun setBarSelectionView(barMeasureTab: FilterButtonGroup?) {
        // Reads the bar for whichever pattern preferences currently hold, not for a pattern passed
        // in.
        barMeasureTab?.setRadioBtnSelection(
            projectTimingDetails.getBarForCurrentPattern(
                sharedPrefManager.getCurrentPatternSelected(),
            ).toString(),
        )
    }

    private fun showCopyPatternMessage(message: String) {
        // The positive button builds the copy action from the selected pattern, the checkbox
        // choices saved in preferences with empty maps, the current bar count, and a fixed mode
        // value. Negative does nothing, and only the positive branch dismisses explicitly.
        AppDialog.showAlert(
            requireContext(),
            getString(R.string.copy_pattern_title),
            message,
            positiveListener = { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        listener.copyPattern(
                            ProjectAction.OnCopyPattern(
                                sharedPrefManager.getCurrentPatternSelected(),
                                CopyDrums(
                                    sharedPrefManager.getCopyDrumPatternPrefs(),
                                    mutableMapOf(),
                                ),
                                CopySampler(
                                    sharedPrefManager.getCopyInstrumentPatternPrefs(),
                                    mutableMapOf(),
                                ),
                                projectTimingDetails.getBarForCurrentPattern(
                                    sharedPrefManager.getCurrentPatternSelected(),
                                ),
                                mode = 11,
                            ),
                        )
                        dialog.dismiss()
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                    }
                }
            },
            customizeView = R.layout.app_checkbox_dialog_layout,
            apply = {
                implementCopyLayout(it)
            },
        )
    }

    private fun showPastePatternMsg(message: String) {
        AppDialog.showAlert(
            requireContext(),
            requireContext().applicationContext.getString(R.string.paste_pattern_title),
            message,
            positiveListener = { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        listener.pastePattern(
                            ProjectAction.OnPastePattern(
                                sharedPrefManager.getCurrentPatternSelected(),
                                projectStateDataStore.copiedPatternOrigin,
                            ),
                        )
                        // Clearing both flags after pasting means one copy can be pasted once. The
                        // paste button ignores presses until the flags are set again.
                        projectStateDataStore.isDrumPatternCopied = false
                        projectStateDataStore.isSamplerPatternCopied = false
                        dialog.dismiss()
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                    }
                }
            },
        )
    }

    private fun showDeletePatternMsg(message: String) {
        AppDialog.showAlert(
            requireContext(),
            requireContext().applicationContext.getString(R.string.delete_pattern_title),
            message,
            positiveListener = { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        // Uses the delete checkbox choices that implementDeleteLayout keeps in
                        // preferences.
                        listener.deletePattern(
                            ProjectAction.OnDeletePattern(
                                sharedPrefManager.getCurrentPatternSelected(),
                                sharedPrefManager.getDeleteDrumPatternPrefs(),
                                sharedPrefManager.getDeleteSamplerPatternPrefs(),
                            ),
                        )
                        dialog.dismiss()
                    }

                    DialogInterface.BUTTON_NEGATIVE -> {
                    }
                }
            },
            customizeView = R.layout.app_checkbox_dialog_layout,
            apply = {
                implementDeleteLayout(it)
            },
        )
    }

    private fun implementDeleteLayout(view: View) {
        view.let {
            with(AppCheckboxDialogLayoutBinding.bind(it)) {
                checkbox1.setText(R.string.delete_drums_title)
                checkbox2.setText(R.string.delete_instrument_title)

                // Writes the initial checkbox states straight away, so preferences match what is
                // shown even if the user confirms without touching either box.
                sharedPrefManager.updateDeleteDrumsPatternPrefs(checkbox1.isChecked)
                sharedPrefManager.updateDeleteInstrumentPatternPrefs(checkbox2.isChecked)

                checkbox1.setOnCheckedChangeListener { buttonView, isChecked ->
                    sharedPrefManager.updateDeleteDrumsPatternPrefs(isChecked)
                }

                checkbox2.setOnCheckedChangeListener { buttonView, isChecked ->
                    sharedPrefManager.updateDeleteInstrumentPatternPrefs(isChecked)
                }
            }
        }
    }

    private fun implementCopyLayout(view: View) {
        view.let {
            with(AppCheckboxDialogLayoutBinding.bind(it)) {
                checkbox1.setText(R.string.copy_drums_title)
                checkbox2.setText(R.string.copy_instrument_title)

                // Same as the delete layout, but for copy. The extend action also reads these copy
                // preferences, so it reuses whatever choices were last made in the copy dialog.
                sharedPrefManager.updateCopyDrumsPatternPrefs(checkbox1.isChecked)
                sharedPrefManager.updateCopyInstrumentPatternPrefs(checkbox2.isChecked)

                checkbox1.setOnCheckedChangeListener { buttonView, isChecked ->
                    sharedPrefManager.updateCopyDrumsPatternPrefs(isChecked)
                }

                checkbox2.setOnCheckedChangeListener { buttonView, isChecked ->
                    sharedPrefManager.updateCopyInstrumentPatternPrefs(isChecked)
                }
            }
        }
    }

    /**
     * Only the positive button acts. It sends the extend request with both bar counts, the stored
     * copy choices and the selected pattern, and does not dismiss the dialog itself.
     */
    private fun showExtendSequenceOnBarChangeMsg(currentBar: Int, targetBar: Int, mode: Int) {
        AppDialog.showAlert(
            requireContext(),
            requireContext().applicationContext.getString(R.string.bar_change_extend_title),
            requireContext().applicationContext.getString(R.string.bar_change_extend_message),
            positiveListener = { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        listener.notifyExtendingPattern(
                            ProjectAction.OnExtendToMatchConfirmed(
                                targetBar = targetBar,
                                currentBar = currentBar,
                                copyDrums = CopyDrums(
                                    sharedPrefManager.getCopyDrumPatternPrefs(),
                                    mutableMapOf(),
                                ),
                                copySampler = CopySampler(
                                    sharedPrefManager.getCopyInstrumentPatternPrefs(),
                                    mutableMapOf(),
                                ),
                                pattern =
                                    sharedPrefManager.getCurrentPatternSelected(),
                                mode = mode,
                            ),
                        )
                    }
                }
            },
        )
    }

    /**
     * JNI method with no Kotlin body. Its native library must already be loaded when the first tap
     * arrives, or the call throws UnsatisfiedLinkError.
     */
    external fun MetronomePlayback(shift: Int)
}
