/*
 * Runs the admin dialog. It binds nine Groupie lists, sends button presses to AdminViewModel, and
 * turns the view model's events back into list contents, form fields and toasts. Fragment fields
 * hold what the admin last picked: the staged drum or sampler kit being edited, its loaded preset,
 * the chosen covers, the chosen preview and the loops for a pack. List callbacks set these fields
 * and button handlers read them, so most buttons need a kit picked first. Kits and presets also go
 * to MainViewModel to load into the project, and new presets are built from the project's current
 * pattern and mixer state. One MediaPlayer plays previews, and onDestroyView releases it along
 * with the binding.
 */
package com.garrezo.admin

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrezo.admin.databinding.AdministationCreateLayoutBinding
import com.garrezo.constants.Defaults
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.decorator.DrumKitListDecorator
import com.garrezo.design.decorator.SamplerKitDecorator
import com.garrezo.helpers.ProjectTimingDetails
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.networking.StorageAssetsRepository
import com.garrezo.repository.CommonRepo
import com.garrezo.utility.BpmUtils
import com.garrezo.utility.CloudStorageUtils
import com.garrezo.utility.DateAndTimeHelper
import com.garrezo.viewmodel.MainViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import networking.AssetHolder
import sample.Sample
import sampler.LoopHolder
import sampler.LoopKitDetails
import timber.log.Timber

/**
 * The admin tools, shown from HomeBase's admin button (publisher level only): the staged and
 * production catalogue, staging / update / promotion / deletion of drum kits, their presets and
 * sampler kits, kit previews, sound-set downloads, users' feedback, the admin role and the covers.
 * Every server call goes through AdminViewModel; its events come back in [onAdminEvent].
 */
@AndroidEntryPoint
class AdminEditsDialogFrag : Hilt_AdminEditsDialogFrag(),
    AdminStageDrumKitItem.ItemClickListenerInterface,
    AdminStageSamplerKitItem.ItemClickListenerInterface,
    PresetItem.PresetClickListener,
    PreviewItem.SoundClickListener,
    AdminFirebaseDrumKitCoversRVAdapter.ImageClickListener,
    AdminFirebaseLoopKitCoversRVAdapter.ImageClickListener,
    AdminAvailableLoopAdapter.AvailableLoopsClickListener,
    AdminLoopListAdapter.LoopClickListener {

    /**
     * Used only in currentNoteCollection, where it gives the index of the pattern currently
     * selected.
     */
    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * The source for the server lists: available loops, drum and loop kit covers, and every drum
     * sound folder.
     */
    @Inject
    lateinit var storageAssetsRepository: StorageAssetsRepository

    /**
     * Used only when the bar field of a new preset does not parse as an integer.
     */
    @Inject
    lateinit var projectTimingDetails: ProjectTimingDetails

    @Inject
    lateinit var userManager: UserManager

    /**
     * Gives the project's loaded drum kit, its tracks and patterns, and the last loaded sampler
     * kit.
     */
    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var commonRepo: CommonRepo

    // The two activityViewModels() delegates: both view models are the host activity's (HomeBase).
    private val adminViewModel: AdminViewModel by createViewModelLazy(
        AdminViewModel::class,
        AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault1(this),
        AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault2(null, this),
        AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault3(this)
    )
    /**
     * The dialog only sends kit and preset loads to this view model and never observes it.
     */
    private val mainViewModel: MainViewModel by createViewModelLazy(
        MainViewModel::class,
        AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault4(this),
        AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault5(null, this),
        AdminEditsDialogFragSpecialInlinedActivityViewModelsDefault6(this)
    )

    /**
     * Non-null only from onCreateView to onDestroyView, so handlers read it through binding ?:
     * return and drop anything that arrives after the view is gone.
     */
    var binding: AdministationCreateLayoutBinding? = null

    /** What the running download is, for the progress messages. */
    var downloadingMsg: String = ""

    /**
     * Each adapter is bound once in setUpLists, then refilled with update, which replaces its
     * whole item list.
     */
    private val drumKitStagingAdapter = GroupAdapter<GroupieViewHolder>()
    private val samplerKitStagingAdapter = GroupAdapter<GroupieViewHolder>()
    private val stagePresetAdapter = GroupAdapter<GroupieViewHolder>()
    private val serverPreviewAdapter = GroupAdapter<GroupieViewHolder>()
    private val localPreviewAdapter = GroupAdapter<GroupieViewHolder>()
    private val drumKitCoversAdapter = GroupAdapter<GroupieViewHolder>()
    private val loopKitCoversAdapter = GroupAdapter<GroupieViewHolder>()
    private val availableLoopsAdapter = GroupAdapter<GroupieViewHolder>()
    private val newPackLoopsAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Opening one kind of staged kit for editing sets the other field to null, so the promote and
     * delete buttons, which test the sampler kit first, act on the one edited last.
     */
    private var selectedStageDrumKit: DrumKit? = null
    private var selectedStageSamplerKit: LoopKitDetails? = null
    /**
     * The presets the view model last sent for the selected drum kit; promotion sends this list
     * along with the kit.
     */
    private var stageDrumKitPresetList: List<DrumKitPresetToLoad> = emptyList()
    /**
     * Set when the view model delivers a single preset. It marks that preset in the list and makes
     * updateStageDrumKit overwrite it with the current pattern. It is cleared when another drum
     * kit is opened or this preset is deleted.
     */
    private var stageLoadedDrumKitPresetToLoad: DrumKitPresetToLoad? = null
    /**
     * Set by the cover pickers. In newStageDrumKit a non-blank typed URL wins over it, while in
     * updateStageDrumKit it wins over the kit's own imageUrl.
     */
    private var drumKitCoverUrl: String? = null
    private var loopKitCoverUrl: String? = null
    /**
     * The preview chosen with its use button; onPreviewModeChanged uploads or deletes it depending
     * on the add/delete radio buttons.
     */
    private var selectedPreview: Sample? = null
    /**
     * Keeps loops in the order they were picked and allows the same loop twice; remove drops only
     * the first equal entry.
     */
    private val loopsForNewPack = mutableListOf<LoopHolder>()
    /**
     * At most one player exists at a time, because play releases the old player before creating
     * the next one.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = AdministationCreateLayoutBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        // Stretches the dialog window to fill the screen in both directions instead of wrapping
        // its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setUpLists(viewBinding)
        setUpListeners(viewBinding)
        // The observer is tied to the view lifecycle and is registered before initSetUp asks for
        // the first data.
        adminViewModel.event.observe(viewLifecycleOwner) { onAdminEvent(it) }
        adminViewModel.initSetUp()
        lifecycleScope.launch {
            // Loop file names that don't follow the loop naming scheme make the parse throw; the
            // list then stays empty.
            val loops = try {
                storageAssetsRepository.fetchLoopAssetList("loops")
            } catch (e: Exception) {
                Timber.d(e)
                emptyList()
            }
            // This runs after the fetch, so on failure the list is filled with nothing; each item
            // gets this fragment as its preview and select listener.
            availableLoopsAdapter.update(loops.map {
                AdminAvailableLoopAdapter(it, requireContext(), this@AdminEditsDialogFrag)
            })
        }
    }

    override fun onDestroyView() {
        // The player is released first so a preview stops when the dialog closes. The binding is
        // cleared last, so events and handlers that arrive later find null and return.
        mediaPlayer?.release()
        mediaPlayer = null
        adminViewModel.whenCloseDialog()
        binding = null
        super.onDestroyView()
    }

    private fun setUpLists(viewBinding: AdministationCreateLayoutBinding) = with(viewBinding) {
        // Every list here scrolls vertically; only the two cover strips below are horizontal.
        listOf(
            drumKitStagingRv to drumKitStagingAdapter,
            samplerPackStagingRv to samplerKitStagingAdapter,
            stageDrumKitPresets to stagePresetAdapter,
            serverSoundListUploaded to serverPreviewAdapter,
            soundList to localPreviewAdapter,
            availableLoops to availableLoopsAdapter,
            loopListForNewPack to newPackLoopsAdapter,
        ).forEach { (list, listAdapter) -> list.setUp(listAdapter, RecyclerView.VERTICAL) }
        drumKitImages.setUp(drumKitCoversAdapter, RecyclerView.HORIZONTAL)
        loopKitImages.setUp(loopKitCoversAdapter, RecyclerView.HORIZONTAL)
    }

    private fun RecyclerView.setUp(listAdapter: GroupAdapter<GroupieViewHolder>, orientation: Int) {
        // Each list gets its own LinearLayoutManager, because RecyclerView cannot share one layout
        // manager between lists.
        layoutManager = LinearLayoutManager(context, orientation, false)
        adapter = listAdapter
    }

    private fun setUpListeners(viewBinding: AdministationCreateLayoutBinding) = with(viewBinding) {
        closeStageEdit.setOnClickListener { dismiss() }
        // Builds the kit from the form and from the drum kit loaded in the project; see
        // newStageDrumKit.
        createNewDrumkitStage.setOnClickListener { adminViewModel.cloudAddNewStageDrumKit(newStageDrumKit()) }
        saveSoundPreset.setOnClickListener { saveStageDrumKitPreset() }
        updateStateDrumKit.setOnClickListener { updateStageDrumKit() }
        // The promote and delete buttons act on the staged kit last picked for editing, drum or sampler.
        addStageDrumkitToProduction.setOnClickListener {
            // The elvis chain reaches the toast only when both selections are null.
            selectedStageSamplerKit?.let { adminViewModel.cloudAddStageSamplerKitToProduction(it) }
                ?: selectedStageDrumKit?.let { adminViewModel.cloudAddStageDrumKitToProduction(it, stageDrumKitPresetList) }
                ?: showToast("Select a staged kit first")
        }
        deleteStageDrumKit.setOnClickListener {
            // The selection is cleared right after the delete request, so a second press shows the
            // toast instead of resending. The drum branch also asks for the staged drum kit list
            // again.
            selectedStageSamplerKit?.let {
                adminViewModel.cloudDeleteStageSamplerKit(it.firebaseId)
                selectedStageSamplerKit = null
            } ?: selectedStageDrumKit?.let {
                adminViewModel.cloudDeleteStageDrumKit(it.drumKitId)
                selectedStageDrumKit = null
                adminViewModel.cloudFetchStageDrumKitList()
            } ?: showToast("Select a staged kit first")
        }
        deleteStageDrumKitSelectedPreset.setOnClickListener {
            // Deletes by presetId and forgets the loaded preset, then re-fetches the selected
            // kit's presets, which come back as CloudDrumKitStagingPresetList.
            stageLoadedDrumKitPresetToLoad?.let { preset ->
                adminViewModel.cloudDeleteStageDrumKitPreset(preset.presetId)
                stageLoadedDrumKitPresetToLoad = null
                selectedStageDrumKit?.let { adminViewModel.cloudFetchStageDrumKitPresets(it) }
            } ?: showToast("Load a staged preset first")
        }
        saveLoopKit.setOnClickListener { saveStageSamplerKit() }
        // Any change of the add/delete choice reruns the action on the preview already chosen.
        previewSelectModeRadioGroup.setOnCheckedChangeListener { _, _ -> onPreviewModeChanged() }
        downloadSingleDrumSoundSet.setOnClickListener {
            // The checked radio button names the server sound subfolder; with none checked, the
            // handler shows a toast and returns.
            val subFolder = drumSoundRadioGroup.checkedTag() ?: return@setOnClickListener showToast("Pick a sound set")
            // Stored before the coroutine starts, so the DownloadProgress events name this
            // subfolder.
            downloadingMsg = subFolder
            lifecycleScope.launch { downloadSoundSet(subFolder) }
        }
        downloadAllDrumSounds.setOnClickListener { lifecycleScope.launch { downloadAllSoundSets() } }
        feedbackBtn.setOnClickListener { adminViewModel.getCustomerFeedback() }
        addAdminRole.setOnClickListener { lifecycleScope.launch { addAdminFromEmail() } }
        restoreFactoryDefault.setOnClickListener {
            // Runs on the click itself, before the confirming toast.
            AdminUtils(requireContext().applicationContext).cleanUpALLWavFilesInExternalStorage()
            showToast("WAV files removed")
        }
    }

    fun onAdminEvent(event: AdminViewModel.Events) {
        // Each event causes one UI change. Events that arrive without a binding are dropped, and
        // Init and NotifyProjectRefresh change nothing.
        val viewBinding = binding ?: return
        when (event) {
            AdminViewModel.Events.Init -> Unit
            is AdminViewModel.Events.SetDrumKitAndSamplerList -> {
                showStageDrumKits(event.stagedDrumKitNewList)
                showStageSamplerKits(event.stagedSamplerKitNewList)
                showCovers(event.drumkitTakenImageCovers, event.loopkitTakenImageCovers)
            }
            is AdminViewModel.Events.DrumKitStagingList -> showStageDrumKits(event.stageDrumKitList)
            is AdminViewModel.Events.SamplerKitStagingList -> showStageSamplerKits(event.stageSamplerKitList)
            is AdminViewModel.Events.CloudDrumKitStagingPresetList -> {
                // The list is kept for promotion, and the loaded preset, if any, is flagged by
                // matching its presetId.
                stageDrumKitPresetList = event.stageDrumKitPresetList
                stagePresetAdapter.update(stageDrumKitPresetList.map {
                    PresetItem(it, this, requireContext(), it.presetId == stageLoadedDrumKitPresetToLoad?.presetId)
                })
            }
            is AdminViewModel.Events.StagedDrumKitPresetToLoad -> {
                // Stored so that a later update overwrites this preset. A null payload clears both
                // the stored preset and the header.
                stageLoadedDrumKitPresetToLoad = event.stagedDrumKitPresetToLoad
                mainViewModel.loadDrumKitPreset(event.stagedDrumKitPresetToLoad)
                viewBinding.createDrumkitPresetHeader.text = event.stagedDrumKitPresetToLoad?.presetDetails?.title ?: ""
            }
            is AdminViewModel.Events.DrumKitStagingServerPreviewList ->
                serverPreviewAdapter.update(event.adminDrumKitPreviewServerList.map { PreviewItem(it, requireContext(), this) })
            is AdminViewModel.Events.DrumKitStagingLocalPreviewList ->
                localPreviewAdapter.update(event.adminDrumKitPreviewLocalList.map { PreviewItem(it, requireContext(), this) })
            is AdminViewModel.Events.DownloadProgress -> {
                // max is set before progress because ProgressBar clamps progress to the current
                // max: after a run with max 100, the event 150/300 would otherwise show 100.
                viewBinding.adminProgress.max = event.downloadProgress.maxProgress
                viewBinding.adminProgress.progress = event.downloadProgress.progress
                // For example, subfolder X at 3 of 12 reads "Downloading X: 3/12".
                viewBinding.previewSelected.text =
                    "Downloading $downloadingMsg: ${event.downloadProgress.progress}/${event.downloadProgress.maxProgress}"
            }
            is AdminViewModel.Events.SetFeedbackData ->
                FeedbackDialog.newInstance(event.feedback).show(parentFragmentManager, FEEDBACK_DIALOG_TAG)
            is AdminViewModel.Events.ShowMessage -> showToast(event.messageToast)
            is AdminViewModel.Events.ShowMessageAndClose -> {
                // The toast is shown before dismiss, while the fragment still has a context.
                showToast(event.messageToast)
                dismiss()
            }
            is AdminViewModel.Events.NotifyProjectRefresh -> Unit
        }
    }

    private fun showStageDrumKits(kits: List<DrumKit>) {
        drumKitStagingAdapter.update(kits.map {
            // Each item gets the decorated kit, this fragment as its click listener, and the kit's
            // firebaseId.
            AdminStageDrumKitItem(DrumKitListDecorator.decorate(it), requireContext(), this, it.firebaseId)
        })
    }

    private fun showStageSamplerKits(kits: List<LoopKitDetails>) {
        samplerKitStagingAdapter.update(kits.map {
            // The decorator gets the kit, an empty string and the project's last loaded sampler
            // kit.
            AdminStageSamplerKitItem(
                SamplerKitDecorator.decorate(it, "", projectStateDataStore.lastLoadedSamplerKit),
                this,
                requireContext()
            )
        })
    }

    /** The cover picker: covers already used by a staged or production kit are greyed out. */
    private fun showCovers(drumKitCoversTaken: List<String>, loopKitCoversTaken: List<String>) {
        // Both folders are fetched one after the other in one coroutine. A cover is unavailable
        // only when its downloadUrl exactly equals an entry of the taken list: with taken [u1] and
        // covers [u1, u2], u1 is off and u2 stays available.
        lifecycleScope.launch {
            val drumKitCovers = storageAssetsRepository.fetchAssetList(StorageAssetsRepository.CLOUD_STORAGE_DRUM_KIT_COVERS_BASE_FOLDER)
            drumKitCovers.forEach { it.available = it.downloadUrl !in drumKitCoversTaken }
            drumKitCoversAdapter.update(drumKitCovers.map {
                AdminFirebaseDrumKitCoversRVAdapter(it, requireContext(), this@AdminEditsDialogFrag)
            })
            val loopKitCovers = storageAssetsRepository.fetchAssetList(StorageAssetsRepository.CLOUD_STORAGE_LOOP_KIT_COVERS_BASE_FOLDER)
            loopKitCovers.forEach { it.available = it.downloadUrl !in loopKitCoversTaken }
            loopKitCoversAdapter.update(loopKitCovers.map {
                AdminFirebaseLoopKitCoversRVAdapter(it, requireContext(), this@AdminEditsDialogFrag)
            })
        }
    }

    /** A new staged kit holds the sounds of the kit loaded in the project. */
    private fun newStageDrumKit(): DrumKit = with(binding!!) {
        // Each sound is copied with copy() into a new list. The mixer settings reference is passed
        // on as it is.
        val loadedKit = projectStateDataStore.loadedDrumKit
        DrumKit(
            title = adminTitle.text.toString(),
            description = kitDesc.text.toString(),
            genre = adminGenre.text.toString(),
            imageUrl = kitImageUrl.text.toString().ifBlank { drumKitCoverUrl ?: "" },
            isFree = isFree.isChecked,
            author = AdminHelper.authorRandom(),
            sounds = loadedKit.sounds.map { it.copy() }.toMutableList(),
            defaultMixerSettings = loadedKit.defaultMixerSettings,
        )
    }

    /**
     * Reads the pattern at the selected index from drumTracks[1]; the result is null when that
     * track or its pattern list is null.
     */
    private fun currentNoteCollection() = projectStateDataStore.projectState.tracks.drumTracks[1]
        ?.drumPatterns?.drumSequencePatternList?.get(sharedPrefManager.getCurrentPatternSelected())

    /** The current pattern, with its mixer settings, as a preset of the selected staged kit. */
    private fun saveStageDrumKitPreset() {
        val viewBinding = binding ?: return
        // A missing kit or pattern stops the save with a toast, and nothing is sent.
        val kit = selectedStageDrumKit ?: return showToast("Select a staged drum kit first")
        val noteCollection = currentNoteCollection() ?: return showToast("The current pattern has no notes")
        val drumTracks = projectStateDataStore.projectState.tracks.drumTracks
        // Fallbacks: a blank title takes the kit's title, and an unparsable bar or tempo takes the
        // project's value. For example, bar "abc" gives toIntOrNull null, which leads to
        // getBarForCurrentPattern(). category is null when no radio button is checked. The date
        // pattern's "d" has no leading zero, so single-digit days have one digit.
        adminViewModel.cloudAddNewStageDrumKitPreset(
            DrumKitPresetToLoad(
                sequencePattern = noteCollection.patternNoteCollection,
                dspChannelSetting = CloudStorageUtils.retrieveDSPSettings(noteCollection, drumTracks),
                presetDetails = DrumPresetDetails(
                    title = viewBinding.stageDrumKitTitle.text.toString().ifBlank { kit.title },
                    category = viewBinding.categoryDrumKitPreset.checkedTag(),
                    bar = viewBinding.adminBar.text.toString().toIntOrNull()
                        ?: projectTimingDetails.getBarForCurrentPattern(),
                    origin = "admin",
                    tempo = viewBinding.adminTempo.text.toString().toLongOrNull() ?: BpmUtils.getProjectTempo(),
                    drumKitId = kit.drumKitId,
                    dateAdded = DateAndTimeHelper.dateFormatTimeStamp("yyyy-MM-d"),
                    drumKitName = kit.title,
                    timeSignature = BpmUtils.getTimeSignature()
                )
            )
        )
    }

    /** Saves the selected staged kit; with a staged preset loaded, the current pattern replaces it. */
    private fun updateStageDrumKit() {
        val viewBinding = binding ?: return
        val kit = selectedStageDrumKit ?: return showToast("Select a staged drum kit first")
        // Any non-null status ticks the complete box when the kit is opened, so saving with the
        // box ticked rewrites the status as "complete", and unticking it sets null.
        val updatedKit = kit.copy(
            title = viewBinding.stageDrumKitTitle.text.toString().ifBlank { kit.title },
            isFree = viewBinding.isStageDrumKitFree.isChecked,
            status = if (viewBinding.isStageDrumKitcomplete.isChecked) "complete" else null,
            imageUrl = drumKitCoverUrl ?: kit.imageUrl
        )
        val loadedPreset = stageLoadedDrumKitPresetToLoad
        // updateDrumKitPreset is true only when a staged preset is loaded. The current note
        // collection and drum tracks are sent either way.
        adminViewModel.cloudUpdateStageDrumKit(
            updatedKit,
            UpdateDrumKitPreset(
                updateDrumKitPreset = loadedPreset != null,
                drumKitPresetLoadedId = loadedPreset?.presetId,
                stageLoadedDrumKitPresetToLoad = loadedPreset,
                noteCollection = currentNoteCollection(),
                drumTrack = projectStateDataStore.projectState.tracks.drumTracks
            )
        )
    }

    /** Stages a new sampler kit, or updates the staged kit being edited, from the sampler kit form. */
    private fun saveStageSamplerKit() {
        val viewBinding = binding ?: return
        // Searches the whole keyFilterLayout tree, so nested checkboxes count too.
        val keys = viewBinding.keyFilterLayout.allViews().filterIsInstance<CheckBox>().filter { it.isChecked }.map { it.text.toString() }
        val editing = selectedStageSamplerKit
        // apply changes the selected kit object itself. For a new kit, every fallback below is the
        // default value of LoopKitDetails().
        val samplerKit = (editing ?: LoopKitDetails()).apply {
            // Each field keeps its old value when its input is blank or unchecked.
            title = viewBinding.loopKitTitle.text.toString().ifBlank { title }
            description = viewBinding.loopKitDesc.text.toString().ifBlank { description }
            imageUrl = viewBinding.loopKitImageUrl.text.toString().ifBlank { loopKitCoverUrl ?: imageUrl }
            genre = viewBinding.filterSamplerGenreRadioGroup.checkedTag() ?: genre
            mood = viewBinding.moodCategoryLoopKitPreset.checkedTag() ?: mood
            category = viewBinding.categoryLoopKitPreset.checkedTag() ?: category
            // Keys and loops replace the kit's values only when the lists are non-empty, so
            // clearing every key or loop keeps the previous ones.
            if (keys.isNotEmpty()) keysPlayedIn = keys
            if (loopsForNewPack.isNotEmpty()) phraseSamples = loopsForNewPack.toList()
            // A random author is set only when the kit is created.
            if (editing == null) author = AdminHelper.authorRandom()
        }
        // Whether the kit is created or updated depends only on whether a staged sampler kit is
        // open for editing.
        if (editing == null) adminViewModel.cloudAddNewStageSamplerKit(samplerKit)
        else adminViewModel.cloudUpdateStageSamplerKit(samplerKit)
    }

    private fun onPreviewModeChanged() {
        val viewBinding = binding ?: return
        // The kit is checked before the preview, so with no kit a toast appears even if no preview
        // is chosen.
        val kit = selectedStageDrumKit ?: return showToast("Select a staged drum kit first")
        val preview = selectedPreview ?: return
        when (viewBinding.previewSelectModeRadioGroup.checkedRadioButtonId) {
            // Add uploads only local previews, by file name. Delete removes only server previews,
            // by file path. Both identify the kit by firebaseId, falling back to drumKitId, and
            // with neither option checked nothing happens.
            viewBinding.adminAdd.id -> if (!preview.isFromServer) {
                adminViewModel.adminUploadPreviewForDrumKitAndUpdateDrumKitPreviewUrl(
                    preview.fileName, kit, kit.firebaseId ?: kit.drumKitId, staging = true
                )
            }
            viewBinding.adminDelete.id -> if (preview.isFromServer) {
                adminViewModel.adminDeletePreviewForDrumkitFromServerStorage(
                    preview.filePath, kit, kit.firebaseId ?: kit.drumKitId, staging = true
                )
            }
        }
    }

    // --- list callbacks ---

    override fun onLoadStageDrumKitItemClicked(drumKit: DrumKit, position: Int, autoCloseDialog: Boolean) {
        // Passes the kit's sounds that have no file at filesDir/baseFolder/subFolder/fileName, and
        // an empty list when every file is there, before the kit is loaded.
        adminViewModel.getNonExistentDrumFiles(drumKit.sounds.filter {
            !File(requireContext().filesDir, "${it.baseFolder}/${it.subFolder}/${it.fileName}").exists()
        })
        mainViewModel.loadDrumKit(drumKit, isStaging = true)
        // With autoCloseDialog the dialog closes after the load; otherwise the kit is also opened
        // for editing.
        if (autoCloseDialog) dismiss() else onAdminEditClickedStageDrumKit(drumKit)
    }

    override fun onAdminEditClickedStageDrumKit(drumKit: DrumKit) {
        val viewBinding = binding ?: return
        selectedStageDrumKit = drumKit
        selectedStageSamplerKit = null
        // A preset loaded for another kit is cleared so this kit's update does not overwrite it.
        stageLoadedDrumKitPresetToLoad = null
        viewBinding.stageDrumKitTitle.setText(drumKit.title)
        viewBinding.firebaseIdDisplay.text = drumKit.drumKitId
        viewBinding.kitTitle.text = drumKit.title
        viewBinding.isStageDrumKitFree.isChecked = drumKit.isFree
        viewBinding.isStageDrumKitcomplete.isChecked = drumKit.status != null
        // These fetches return through events: the preset list and the server and local preview
        // lists.
        adminViewModel.cloudFetchStageDrumKitPresets(drumKit)
        adminViewModel.fetchServerSideStorageDrumkitPreviews(drumKit)
        // Previews recorded by the admin export (AudioEngineUtils) wait in adminExport until uploaded.
        adminViewModel.fetchLocalDrumKitPreviews(File(requireContext().filesDir, Defaults.ADMIN_EXPORT_TO_PREVIEW_FOLDER), drumKit)
    }

    override fun onLoadStageSamplerKitItemClicked(samplerKit: LoopKitDetails, position: Int, autoCloseDialog: Boolean) {
        // The file download runs in a coroutine while the load request goes out at once; the two
        // are not ordered.
        lifecycleScope.launch { downloadSamplerKitFiles(samplerKit, mutableListOf()) }
        mainViewModel.requestSamplerKitLoad(samplerKit)
    }

    override fun onAdminEditClickedStageSamplerKit(samplerKit: LoopKitDetails) {
        val viewBinding = binding ?: return
        selectedStageSamplerKit = samplerKit
        selectedStageDrumKit = null
        viewBinding.loopKitTitle.setText(samplerKit.title)
        viewBinding.loopKitDesc.setText(samplerKit.description)
        viewBinding.loopKitImageUrl.setText(samplerKit.imageUrl)
        viewBinding.firebaseIdDisplay.text = samplerKit.firebaseId
        // The pack list is rebuilt from the kit's phraseSamples, which drops loops picked before.
        loopsForNewPack.clear()
        samplerKit.phraseSamples?.let { loopsForNewPack.addAll(it) }
        showLoopsForNewPack()
    }

    override fun onPreviewStageItemClicked(
        previewButton: Button,
        firebasePreviewId: String?,
        kitPreviewLoading: ProgressBar,
        position: Int
    ) {
        // Plays only a non-blank id; the button and progress bar passed in are not touched.
        firebasePreviewId?.takeIf { it.isNotBlank() }?.let { play(it) } ?: showToast("No preview")
    }

    override fun onLoadStagingPresetItem(presetId: String, bar: Int?) {
        // Only the id is sent; the preset comes back as StagedDrumKitPresetToLoad.
        adminViewModel.cloudFetchSingleStageDrumKitPreset(presetId)
    }

    override fun onSelectStagePreview(name: Sample, preview: Button, position: Int, loadingSpinner: ProgressBar) {
        // With no directUrl, the file name goes to MediaPlayer, which accepts a path or a URL.
        play(name.directUrl ?: name.fileName)
    }

    override fun onUseStagingPreviewItem(name: Sample) {
        selectedPreview = name
        binding?.previewSelected?.text = name.name
        // Choosing a preview runs the currently checked add/delete action on it at once.
        onPreviewModeChanged()
    }

    override fun onSelectDrumKitImage(imageName: AssetHolder) {
        // The same URL goes into the field and the variable, so both image fallbacks see it.
        drumKitCoverUrl = imageName.downloadUrl
        binding?.kitImageUrl?.setText(imageName.downloadUrl)
    }

    override fun onSelectLoopKitImage(imageName: AssetHolder) {
        loopKitCoverUrl = imageName.downloadUrl
        binding?.loopKitImageUrl?.setText(imageName.downloadUrl)
    }

    override fun onPreviewLoop(url: String) = play(url)

    override fun onSelectLoop(loop: LoopHolder, position: Int) {
        // The same loop can be added twice; see loopsForNewPack.
        loopsForNewPack.add(loop)
        showLoopsForNewPack()
    }

    override fun onRemoveLoop(loop: LoopHolder, position: Int) {
        loopsForNewPack.remove(loop)
        showLoopsForNewPack()
    }

    private fun showLoopsForNewPack() {
        newPackLoopsAdapter.update(loopsForNewPack.map { AdminLoopListAdapter(it, requireContext(), this) })
    }

    // --- members the extension functions use ---

    suspend fun addAdminRole(email: String) {
        // A null response, or a response with no message, shows the fallback text.
        val response = adminViewModel.adminRepository.addAdminRole(email)
        showToast(response?.message ?: "Error adding admin role")
    }

    /** Every sound of every drum sound folder on the server. */
    suspend fun getListOfAllDrumSounds(): List<AssetHolder> =
        resources.getStringArray(R.array.sounds_subfolder_names).flatMap {
            // Fetches sounds/<name> for each array entry in turn and joins the results in array
            // order.
            storageAssetsRepository.fetchAssetList("sounds/$it")
        }

    fun showToast(message: String) {
        // When the fragment is detached, the context is null and nothing is shown.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    private fun play(url: String) {
        // prepareAsync returns at once, and the prepared listener starts playback. An exception
        // from setDataSource releases the player and shows a toast.
        try {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            mediaPlayer?.apply {
                setDataSource(url)
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        } catch (e: Exception) {
            Timber.d(e)
            mediaPlayer?.release()
            mediaPlayer = null
            showToast("Could not play preview")
        }
    }

    /** The checked button's value: its tag (a folder or catalogue name) or else its text. */
    private fun FilterButtonGroup.checkedTag(): String? =
        allViews().filterIsInstance<RadioButton>().firstOrNull { it.id == checkedRadioButtonId }
            ?.let { it.tag as? String ?: it.text.toString() }

    /**
     * Depth first, with each group before its children: group G with children A and group H
     * holding B gives [G, A, H, B].
     */
    private fun View.allViews(): List<View> =
        if (this is ViewGroup) listOf(this) + children.flatMap { it.allViews() } else listOf(this)

    companion object {
        // The tag under which FeedbackDialog is added to the fragment manager.
        const val FEEDBACK_DIALOG_TAG = "FeedbackDialog"
    }
}
