/*
 * Shows a dialog that lists drum sequence presets, lets the user filter them by category or by
 * recently unlocked kits, and preview or load one. onCreateDialog inflates the layout, wires the
 * list and tempo-sync checkbox, and starts observing two view models. SequenceOptionsViewModel
 * supplies the preset list, the loading flag and the preset to load. MainViewModel supplies engine
 * data and receives the transport actions and the final preset. Taps on items or filter buttons
 * come back through the two listener interfaces this fragment implements, and each is turned into
 * a view model action.
 */
package com.garrezo.sequenceroptionmenu

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.setBadge
import com.garrezo.helpers.factory.ProjectFactory
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.models.drums.RecentlyUnlocked
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.sequenceroptionmenu.databinding.SequenceOptionsMenuLayoutBinding
import com.garrezo.utility.BpmUtils
import com.garrezo.viewmodel.MainViewModel
import com.skydoves.balloon.showAlignTop
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import java.io.EOFException
import javax.inject.Inject
import project.NoteCollection
import project.ProjectAction
import timber.log.Timber

/**
 * The fragment is its own listener: it is passed as `listener` to every SequencePresetItem and to
 * the filter group in onCreateDialog.
 */
@AndroidEntryPoint
class SequenceOptionsFrag : Hilt_SequenceOptionsFrag(),
    SequencePresetItem.ItemClickListenerInterface, FilterButtonGroup.ToggleButtonListener {

    /**
     * Bound in onCreateDialog, so it must not be read before that call; the recycler view and
     * every looked-up widget come from the same inflated view.
     */
    lateinit var binding: SequenceOptionsMenuLayoutBinding
    @Inject
    lateinit var projectDetailManager: ProjectDetailsRepository

    @Inject
    lateinit var projectFactory: ProjectFactory

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    private var oldDrumPattern: DrumKitPresetToLoad = DrumKitPresetToLoad()

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory

    /**
     * Overwritten on every engine data emission with the kit the engine reports as loaded.
     */
    private var drumKitLoaded: DrumKit = DrumKit()

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    private lateinit var syncCheckBox: CheckBox

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager


    /**
     * Mirrors the saved preference; it is read in onCreateDialog and then kept in step by the
     * checkbox listener, and loadDrumKitPreset consults it.
     */
    private var syncPresetToProjectTempo: Boolean = false
    /**
     * Set from engine data to the drum pattern at the selected index of drum track key 1, or null
     * if any link in that chain is missing.
     */
    private var noteCollection: NoteCollection? = NoteCollection()

    private val listener: SequencePresetItem.ItemClickListenerInterface = this
    /**
     * Holds the last non-empty list from the view state; an empty list leaves the previous value
     * in place.
     */
    private var presetList: List<DrumPresetDetails>? = null
    private val optionsViewModel: SequenceOptionsViewModel by viewModels()

    private val sharedViewModel: MainViewModel by activityViewModels()

    private lateinit var progressSpinner: ProgressBar
    private lateinit var recentlyUnlocked: RadioButton
    private lateinit var presetRadioGroup: FilterButtonGroup
    /**
     * Id of the last preset forwarded for loading. It starts as an empty string, not null, so a
     * first state whose preset id is null still counts as a change and forwards null.
     */
    private var drumPresetId: String? = ""
    private var presetSelectedToLoad = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Window attributes are changed here because the dialog window exists by now; the dialog
        // is pinned to the left edge at full screen height with a rounded background.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.window?.attributes?.gravity = Gravity.LEFT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // On every dismissal the options view model's loadSequence is called with null and false.
        optionsViewModel.loadSequence(null, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the AlertDialog built at the end of this method hosts
        // the view.
        val view = layoutInflater.inflate(R.layout.sequence_options_menu_layout, null, false)
        binding = SequenceOptionsMenuLayoutBinding.bind(view)
        syncCheckBox = view.findViewById(R.id.sync_checkbox)
        progressSpinner = view.findViewById(R.id.progress_spinner)
        recentlyUnlocked = view.findViewById(R.id.recently_unlocked)
        // The badge shows the count of unseen unlocked presets from preferences; it is cleared
        // when the recently unlocked filter is chosen.
        recentlyUnlocked.setBadge(sharedPrefManager.getNumberOfRecentlyUnseenUnlockedDrumKitPresets())
        groupAdapter = GroupAdapter()
        val recyclerView = binding.recyclerView
        recyclerView.apply {
            setHasFixedSize(true)
            val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL)
            addItemDecoration(dividerItemDecoration)
            // With no item animator, list updates from the view state redraw at once instead of
            // animating.
            itemAnimator = null
            adapter = groupAdapter
        }
        presetRadioGroup = view.findViewById(R.id.preset_category_radio_group)

        // Only kits already downloaded contribute ids. drumKitIds is appended to, not replaced,
        // and is handed to every preset item.
        var completeDrumKitIdList = mutableListOf<String>()

        projectStateDataStore.allDrumKits().let  { allDrumKits->
            completeDrumKitIdList =
                allDrumKits.filter { it.hasBeenDownloaded }.map { it.drumKitId }.toMutableList()
        }

        drumKitIds.addAll(completeDrumKitIdList)
        persistCurrentPatternState()
        presetRadioGroup.setUpListener(this)
        syncPresetToProjectTempo = sharedPrefManager.getSyncPresetTempoPrefs()
        // The checked state is set before the listener is attached, so this first assignment does
        // not write the preference back.
        syncCheckBox.isChecked = syncPresetToProjectTempo
        syncCheckBox.setOnCheckedChangeListener { _, isChecked ->
            sharedPrefManager.setSyncPresetTempoPrefs(isChecked)
            syncPresetToProjectTempo = isChecked
        }

        // Observed with the fragment as lifecycle owner; the chain is null-safe, so a missing
        // track or pattern list just yields a null noteCollection.
        sharedViewModel.engineData.observe(this) {
            val drumSequencePatternList = it.tracks.drumTracks[1]?.drumPatterns?.drumSequencePatternList
            noteCollection = drumSequencePatternList?.get(it.patternSelected)
            drumKitLoaded = it.loadedDrumKit
        }
        optionsViewModel.onAction(SequenceOptionsViewModel.Action.OnFetchMidiSequencePresets)

        // Each state toggles the spinner, shows or hides the list, scrolls to the saved position
        // and may forward a preset to load.
        optionsViewModel.viewState.observe(this) {
            progressSpinner.isVisible = it.loading
            if (it.presetList.isNotEmpty()) {
                presetList = it.presetList
                attachPresetPatternListToRecyclerView(it.presetList)
                binding.recyclerView.isVisible = true
            } else {
                binding.recyclerView.isVisible = false
            }

            // A saved position of -1 means no preset has been tapped yet, so no scroll happens.
            if (sharedPrefManager.getSelectedDrumPresetPatternPositionInList() != -1) {
                val currentPos = sharedPrefManager.getSelectedDrumPresetPatternPositionInList()
                binding.recyclerView.smoothScrollToPosition(currentPos)
            }
            // A preset is forwarded only when its id differs from the last one. Repeated states
            // carrying the same id, for example after a filter change, do not reload it.
            if (!(it.drumKitPresetToLoad?.presetId == drumPresetId)) {
                drumPresetId = it.drumKitPresetToLoad?.presetId
                loadDrumKitPreset(it.drumKitPresetToLoad)
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
    }

    private fun attachPresetPatternListToRecyclerView(presetList: List<DrumPresetDetails>) {
        // Every item is rebuilt with the currently saved position, so the highlighted row follows
        // the last tap. The adapter is then set again on the recycler view.
        groupAdapter.update(
            presetList.map {
                SequencePresetItem(
                    sharedPrefManager.getSelectedDrumPresetPatternPositionInList(),
                    SequencePresetListDecorator.decorate(it),
                    listener,
                    userManager,
                    requireContext().applicationContext,
                    drumKitIds
                )
            }
        )
        binding.recyclerView.adapter = groupAdapter
    }

    private val drumKitIds: MutableList<String> = mutableListOf()

    private fun loadDrumKitPreset(drumKitPresetToLoad: DrumKitPresetToLoad?) {
        // With tempo sync on, only tempo inside presetDetails is replaced by the current
        // project tempo and every other field is kept. A null preset stays null either way.
        val presetToLoad =if(syncPresetToProjectTempo){
            drumKitPresetToLoad?.copy(presetDetails = drumKitPresetToLoad.presetDetails.copy(tempo = BpmUtils.projectTempo))
        } else {
            drumKitPresetToLoad
        }
        // For example, a preset saved at 90 BPM loads at the project tempo, say 120, when sync is
        // on, and at 90 when it is off.
        sharedViewModel.loadDrumKitPreset(presetToLoad)
    }

    private fun persistCurrentPatternState() {
    }

    /**
     * Playback is stopped and the metronome turned off even when the details are null. Only
     * non-null details are passed to loadSequence and followed by a play action.
     */
    override fun onLoadPresetItemClicked(drumPresetDetails: DrumPresetDetails?, position: Int) {
        sharedPrefManager.setSelectedDrumPresetPatternPositionInList(position)
       sharedViewModel.turnOffMetronome()
        sharedViewModel.onAction(ProjectAction.OnStop(142))
            drumPresetDetails?.let {
                optionsViewModel.loadSequence(it, true)
                sharedViewModel.onAction(ProjectAction.OnPlay(142))
            }
    }

    /**
     * Apart from the null check, this follows the same steps as a load tap: save the position,
     * silence, stop, load, play.
     */
    override fun onPreviewItemClicked(drumPresetDetails: DrumPresetDetails?, position: Int, previewBtn: Button) {
        sharedPrefManager.setSelectedDrumPresetPatternPositionInList(position)
        sharedViewModel.turnOffMetronome()
        sharedViewModel.onAction(ProjectAction.OnStop(142))
            if (drumPresetDetails != null) {
                optionsViewModel.loadSequence(drumPresetDetails, true)
                sharedViewModel.onAction(ProjectAction.OnPlay(142))
            }
    }

    /**
     * Builds the whole set of onboarding balloons for this page and shows only the unlock one,
     * anchored above the tapped button.
     */
    override fun unlockPresetBtn(drumKitName: String, unlockPresetBtn: Button) {
        val balloons = onBoardingBalloonFactory.sequencerOptionMenuPageOnBoarding(
            requireContext(),
            this
        )
        unlockPresetBtn.showAlignTop(
            balloons[OnBoardingBalloonFactory.SequencerOptionMenuOnBoarding.UnlockSequenceButton.ordinal]
        )
    }

    /**
     * Example: tapping "recently unlocked" with saved JSON clears the badge and unseen count. It
     * then decodes the id list and sends a filter holding that label plus the ids. Tapping "all"
     * sends an empty category list. Any other button sends its own label as the only category.
     */
    override fun onToggleButtonClicked(radioButton: RadioButton?) {
        when (radioButton?.text) {
            getString(R.string.all_tag), getString(R.string.recently_unlocked) -> {
                if (radioButton?.text == getString(R.string.recently_unlocked)) {
                    val jsonAdapter =
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RecentlyUnlocked::class.java)
                    // With no saved JSON, or an empty string, nothing is sent and the list keeps
                    // its current filter.
                    sharedPrefManager.getRecentlyUnlockedDrumKitPresetsJson()?.let { json ->
                        try {
                            if (json != "") {
                                recentlyUnlocked.setBadge(0)
                                sharedPrefManager.setNumberOfRecentlyUnseenUnlockedDrumKitPresets(
                                    0)
                                val recentlyUnlockedList = jsonAdapter.fromJson(json)
                                optionsViewModel.onAction(
                                    SequenceOptionsViewModel.FilteredList(
                                        listOf(radioButton?.text.toString()),
                                        recentlyUnlockedList?.recentlyUnlockedIdList
                                    )
                                )
                            }
                        } catch (exception: EOFException) {
                            // Only EOFException is caught and logged; any other parse failure
                            // propagates out of the click handler.
                            Timber.e(exception)
                        }
                    }
                } else {
                    optionsViewModel.onAction(SequenceOptionsViewModel.FilteredList(emptyList()))
                }
            }

            else -> {
                val filterCategories = listOf(radioButton?.text.toString())
                optionsViewModel.onAction(SequenceOptionsViewModel.FilteredList(filterCategories))
            }
        }
    }

    /**
     * Long clicks on filter buttons have no effect here.
     */
    override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
    }


    companion object {
        const val TAG = "SequenceOptionsDialog"
    }

    /**
     * This inflates the same layout into the container; it is separate from the view built in
     * onCreateDialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sequence_options_menu_layout, container, false)
    }
}
