/*
 * Shows a left-anchored dialog that lists drum kits and lets the user filter them, preview a kit's
 * audio, download a kit, load a kit, and save, edit or discard user kits. onCreateDialog builds
 * the list and the observers, then asks the options view model for the first list. Each viewState
 * rebuilds the Groupie rows, and each Event drives the download progress views or finishes a load.
 * Rows report clicks back through the ItemClickListenerInterface methods below. A download click
 * must come first, because it stores the clicked row's views in lateinit fields that the later
 * progress and completion events write to.
 */
package com.garrezo.drumsoptionmenu

import android.annotation.SuppressLint
import android.app.Dialog
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.AppDialog
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.decorator.DrumKitListDecorator
import com.garrezo.design.setBadge
import com.garrezo.drumsoptionmenu.databinding.DrumKitListLayoutBinding
import com.garrezo.drumsoptionmenu.databinding.SaveUserDrumKitLayoutBinding
import com.garrezo.helpers.ImageLoader
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.SharedPrefManager
import com.garrezo.models.drums.DrumKit
import com.garrezo.networking.NetworkManager
import com.garrezo.networking.StorageAssetsRepository
import com.garrezo.repository.PersistAppRepository
import com.garrezo.repository.ProjectDetailsRepository
import com.garrezo.utility.exhaustive
import com.garrezo.viewmodel.MainViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

import javax.inject.Inject

import project.ProjectAction

import timber.log.Timber

@AndroidEntryPoint
class DrumKitOptionsFrag : Hilt_DrumKitOptionsFrag(), DrumKitItem.ItemClickListenerInterface {

    private lateinit var binding: DrumKitListLayoutBinding
    /**
     * Set only by onEditUserKitClicked, and read by the save dialog only while isEditingUserKit is
     * true.
     */
    private lateinit var userKitEditing: DrumKit
    /**
     * Together with the next two fields, this points at a view inside the row whose download
     * started last; onDownLoadKitItemClicked assigns it, and a progress event that arrives before
     * any download click would throw UninitializedPropertyAccessException.
     */
    private lateinit var downloadingItemTitle: TextView
    private lateinit var downloadProgressBar: ProgressBar
    private lateinit var assetsRemainingTV: TextView

    /**
     * One shared AppDialog instance: showSaveUserKitAlert opens it and loadKitAndCloseDialog
     * closes it.
     */
    private val saveUserDrumKitAlert = AppDialog
    /**
     * Passed to every DrumKitItem so that row clicks come back to this fragment.
     */
    private val listener: DrumKitItem.ItemClickListenerInterface = this
    private val optionsViewModel: DrumKitOptionsViewModel by viewModels()

    private var previewKitProgressEngineExecutor: ScheduledExecutorService? = null
    private var previousPreviewBtn: Button? = null
    /**
     * Makes the progress bar's max be taken from the first progress event of each download;
     * DownloadComplete clears it for the next download.
     */
    private var maxIsSet: Boolean = false
    private var currentItemPosition = -1
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Chooses which kit the save dialog works on: true after an edit-button click, false when a
     * load is blocked by an unsaved user kit.
     */
    private var isEditingUserKit: Boolean = false
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    /**
     * Row that the list scrolls back to when the download finishes.
     */
    private var downloadPosition: Int? = null
    /**
     * The kit that loadKitAndCloseDialog hands to the activity view model; it is set by a load
     * click, by a save in edit mode, or by a discard in edit mode.
     */
    private lateinit var pendingDrumKitToLoad: DrumKit
    private var drumKitList: List<DrumKit> = listOf()
    /**
     * Allows only one download at a time; it is set after a download is dispatched and cleared by
     * DownloadComplete or DownloadTimeOut.
     */
    private var downloadIsInProgress = false
    /**
     * Scoped to the activity, so the kit loaded here reaches the host screen after this dialog
     * closes.
     */
    private val sharedViewModel by activityViewModels<MainViewModel>()

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var projectDetailManager: ProjectDetailsRepository

    @Inject
    lateinit var persistAppRepository: PersistAppRepository

    @Inject
    lateinit var storageAssetsRepository: StorageAssetsRepository

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var imageLoader: ImageLoader

    companion object {
        const val TAG = "LoadDrumKitDialog"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Left gravity and MATCH_PARENT height pin the dialog to the left edge as a full-height
        // panel.
        this.dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        this.dialog?.window?.attributes?.gravity = Gravity.LEFT
        this.dialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.round_corner_bg))
        // Dismissing the dialog in any way ends a running preview, then removes the fragment.
        this.dialog?.setOnDismissListener {
            stopMediaPlayer()
            // Forwarding to super.onDismiss keeps the fragment's own dismiss handling, which
            // replacing the dialog's listener would otherwise bypass.
            super.onDismiss(it)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.drum_kit_list_layout, container, false)
        return view
    }

    /**
     * The binding comes from its own inflate and becomes the AlertDialog's view, so every view
     * reference in this fragment goes through this binding rather than the view that onCreateView
     * returns.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DrumKitListLayoutBinding.bind(layoutInflater.inflate(R.layout.drum_kit_list_layout, null, false))
        setupKitFilterListener()

        groupAdapter = GroupAdapter<GroupieViewHolder>()


        val rv: RecyclerView = binding.drumKitRecyclerView
        rv.setHasFixedSize(true)
        rv.addItemDecoration(
            DividerItemDecoration(
                rv.context,
                DividerItemDecoration.VERTICAL
            )
        )
        // With no item animator, rows that groupAdapter.update rebinds are redrawn without change
        // animations.
        rv.itemAnimator = null
        rv.adapter = groupAdapter

        // Asks for the first list; its result reaches the viewState observer that is registered
        // below.
        optionsViewModel.onAction(DrumKitOptionsViewModel.Action.SetInitialDrumKitList)

        optionsViewModel.event.observe(this) {
            when (it) {
                is DrumKitOptionsViewModel.Event.DownloadProgress -> {
                    // Only the first progress event of a download sets max. For example, if
                    // maxProgress is 100, the bar runs 0..100, and later events only move
                    // progress.
                    if (!maxIsSet) {
                        downloadProgressBar.max = it.downloadProgress.maxProgress
                        downloadProgressBar.progress = 0
                        maxIsSet = true
                    }
                    // The two values fill the message's placeholders in order; for example, 3 and
                    // 10 mean 3 assets remaining out of 10.
                    val assetsRemainingText = requireContext().getString(R.string.download_in_progress_message)
                        .format(it.downloadProgress.assetsRemaining, it.downloadProgress.numberOfAssets)
                    assetsRemainingTV.text = assetsRemainingText
                    downloadProgressBar.progress = it.downloadProgress.progress
                    println("download--->  ${it.downloadProgress.progress}")
                    // Outside taps can't close the dialog while a download runs; DownloadComplete
                    // and DownloadTimeOut allow them again.
                    this.dialog?.setCanceledOnTouchOutside(false)
                }

                is DrumKitOptionsViewModel.Event.ShowDownloadSuccessMessage -> {
                }

                is DrumKitOptionsViewModel.Event.DownloadComplete -> {
                    // Hides the progress views and shows the row title again once the download
                    // completes.
                    assetsRemainingTV.visibility = View.GONE
                    downloadProgressBar.visibility = View.INVISIBLE
                    downloadingItemTitle.visibility = View.VISIBLE
                    maxIsSet = false
                    downloadIsInProgress = false
                    this.dialog?.setCanceledOnTouchOutside(true)
                    // Scrolls back to the row that was downloading, which the list may have moved
                    // away from.
                    downloadPosition?.let { rv.smoothScrollToPosition(it) }
                }

                is DrumKitOptionsViewModel.Event.OnSuccess -> showToast(getString(it.message))

                is DrumKitOptionsViewModel.Event.OnSuccessUpdatingUserKit -> loadKitAndCloseDialog()

                // Clearing the flag lets the user start another download after the timeout alert.
                DrumKitOptionsViewModel.Event.DownloadTimeOut -> {
                    downloadIsInProgress = false
                    GarreZoAlert.timeOutAlert(requireContext())
                    this.dialog?.setCanceledOnTouchOutside(true)
                }
            }.exhaustive
        }

        // Each emission replaces drumKitList and rebuilds every row from the new list.
        optionsViewModel.viewState.observe(this) { viewState ->
            drumKitList = viewState.drumKitList
            binding.storeProgressSpinner.visibility = viewState.loadStoreProgressSpinner

            binding.drumKitRecyclerView.isVisible = true

            // The badge on the user filter button is updated only when the state carries a count;
            // a null count leaves the current badge as it is.
            viewState.unTitledUserKits?.let {
                binding.user.setBadge(it)
            }
            if (viewState.drumKitList.isNotEmpty()) {
                groupAdapter.update(viewState.drumKitList.map { kit ->
                    kit.selected = (projectStateDataStore.loadedDrumKit.drumKitId == kit.drumKitId)
                    DrumKitItem(
                        DrumKitListDecorator.decorate(kit),
                        requireActivity().applicationContext,
                        listener,
                        featureManager,
                        imageLoader
                    )
                })
                rv.adapter = groupAdapter
                // A null position leaves the scroll position unchanged.
                viewState.drumKitPosition?.let { position ->
                    rv.scrollToPosition(position)
                }

                binding.drumKitRecyclerView.isVisible = true
                binding.noResultsLayout.isVisible = false
            } else {
                // An empty list hides the RecyclerView and shows the no-results layout in its
                // place.
                binding.drumKitRecyclerView.isVisible = false
                binding.noResultsLayout.isVisible = true
            }
        }

        // The inner return leaves onCreateDialog directly, because let is inline, so the created
        // dialog is what the method returns.
        return AlertDialog.Builder(requireContext()).let {
            it.setView(binding.root)
            return it.create()
        }
    }

    private fun setupKitFilterListener() {
        // A button is matched by its shown text against the localized tag labels. The downloaded
        // and user tags pass null text plus their resource id, and any other label passes its
        // text. A null button matches neither label, so filterList receives null.
        binding.filterDrumkits.setUpListener(object : FilterButtonGroup.ToggleButtonListener {
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                if (radioButton?.text == context?.getString(R.string.downloaded_tag)) {
                    optionsViewModel.filterList(null, R.string.downloaded_tag)
                } else if(radioButton?.text == context?.getString(R.string.user_tag)) {
                    optionsViewModel.filterList(null, R.string.user_tag)
                } else {
                    optionsViewModel.filterList(radioButton?.text)
                }
            }

            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {

            }
        })
    }


    /**
     * Stops and releases the player only while it is playing. Any exception is logged and not
     * rethrown, so both callers can go on.
     */
    private fun stopMediaPlayer() {
        try {
            mediaPlayer?.apply {
                if (isPlaying) {
                    stop()
                    release()
                }
            }
        } catch (e: Exception) {
            ErrorReporting.log("stopMediaPlayer", "Could not stop media player", "DrumKitOptionsFrag", e)
        }
    }

    /**
     * Left empty, so preview-loop clicks do nothing here.
     */
    override fun onPreviewLoopItemClicked(fileLocation: String, title: String, view: View) {
    }

    /**
     * Streams the preview from firebasePreviewId with a new MediaPlayer after stopping any running
     * one. The button is hidden and a spinner is shown until the player is prepared. With no
     * connection, only the no-internet alert is shown.
     */
    override fun onPreviewKitItemClicked(
        previewButton: Button,
        firebasePreviewId: String,
        kitPreviewLoading: ProgressBar,
        position: Int
    ) {
        if (networkManager.isConnected()) {
            try {
                stopMediaPlayer()
                if (position != currentItemPosition) {
                    currentItemPosition = position

                    // Resets the previously used preview button to the idle background before this
                    // row's button takes its place.
                    previousPreviewBtn?.background = ResourcesCompat.getDrawable(resources, R.drawable.default_app_btn_round_corners_two, null)

                    previousPreviewBtn = previewButton
                    mediaPlayer = MediaPlayer().apply {
                        setAudioStreamType(AudioManager.STREAM_MUSIC)
                        previewButton.visibility = View.INVISIBLE
                        kitPreviewLoading.visibility = View.VISIBLE
                        try {
                            setDataSource(firebasePreviewId)
                            // prepareAsync returns at once; playback starts in the prepared
                            // listener, which also swaps the spinner back for the button.
                            prepareAsync()
                        } catch (e: IOException) {
                            Timber.d(e)
                            showToast(getString(R.string.preview_error))
                            previewButton.visibility = View.VISIBLE
                            kitPreviewLoading.visibility = View.INVISIBLE
                        } catch (e: IllegalStateException) {
                            showToast(getString(R.string.preview_error))
                        }

                        setOnPreparedListener {
                            start()
                            previewButton.background = ResourcesCompat.getDrawable(resources, R.drawable.default_app_button_round_corners, null)
                            previewButton.visibility = View.VISIBLE
                            kitPreviewLoading.visibility = View.INVISIBLE
                        }

                        // When the preview finishes, the button gets its idle background back.
                        setOnCompletionListener {
                            previewKitProgressEngineExecutor?.shutdown()
                            previewButton.background = ResourcesCompat.getDrawable(resources, R.drawable.default_app_btn_round_corners_two, null)
                        }
                    }
                    currentItemPosition = -1
                } else {
                    previousPreviewBtn?.background = ResourcesCompat.getDrawable(resources, R.drawable.default_app_btn_round_corners_two, null)
                }
            } catch (error: Exception) {
                ErrorReporting.log("onPreviewKitItemClicked", " Failed playing back preview", "DrumKitOptionsFrag", error)
            }
        } else {
            GarreZoAlert.showNoInternetAlert(requireContext())
        }
    }

    /**
     * Subscription is handled by the activity's view model, not by this dialog.
     */
    override fun onSubscribeClicked() {
        sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
    }


    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * True only for a user kit that the user hasn't saved yet. For example, isUserKit true and
     * userKitSavedByUser false give true.
     */
    private fun isUserKitInProgress() = projectStateDataStore.loadedDrumKit.isUserKit &&
                !projectStateDataStore.loadedDrumKit.userKitSavedByUser

    /**
     * An unsaved user kit holds back the load: the save dialog opens first, and the clicked kit
     * stays pending until the save succeeds. Otherwise, the id and list position are stored before
     * loading.
     */
    override fun onLoadDrumKitItemClicked(drumKit: DrumKit, position: Int) {
        pendingDrumKitToLoad = drumKit
        if (isUserKitInProgress()) {
            isEditingUserKit = false
            showSaveUserKitAlert()
        } else {
            sharedPrefManager.setSelectedDrumKitId(drumKit.drumKitId)
            sharedPrefManager.setSelectedDrumKitPositionInList(position)
            loadKitAndCloseDialog()
        }
    }

    /**
     * Opens the same save dialog, but on the clicked kit instead of the loaded one.
     */
    override fun onEditUserKitClicked(drumKit: DrumKit) {
        isEditingUserKit = true
        userKitEditing = drumKit
        showSaveUserKitAlert()
    }


    /**
     * Logs the kit title, loads the pending kit through the activity view model, closes the save
     * alert, and dismisses this dialog, which also stops any preview through the dismiss listener.
     */
    private fun loadKitAndCloseDialog() {
        analytics.logCustomEvent("drum_kit_loaded", mapOf("drum kit" to pendingDrumKitToLoad.title))
        sharedViewModel.loadDrumKit(pendingDrumKitToLoad, false)
        saveUserDrumKitAlert.close()
        this.dialog?.dismiss()
    }

    private fun showSaveUserKitAlert() {
        saveUserDrumKitAlert.showAlert(
            applicationContext = requireContext(),
            customizeView = R.layout.save_user_drum_kit_layout,
            apply = { customView -> handleUserInputForSavingUserKit(customView) }
        )

    }


    /**
     * Fills the form from the kit being edited and installs the save and discard handlers.
     * Validation rejects only exactly empty text, so a title made only of spaces passes.
     */
    private fun handleUserInputForSavingUserKit(layoutView: View) = SaveUserDrumKitLayoutBinding.bind(layoutView).run {

        val drumKitToEdit = if (!isEditingUserKit) {
            projectStateDataStore.loadedDrumKit
        } else {
            userKitEditing
        }

        userKitTitle.setText(drumKitToEdit.title)
        userKitDesc.setText(drumKitToEdit.description)

        saveBtn.setOnClickListener {

            // Old errors are cleared first, so that only the fields that fail this attempt show a
            // message.
            userKitTitleError.error = null
            userKitDescriptionError.error = null

            val valTitle = userKitTitle.text.toString() != ""
            if (!valTitle) {
                userKitTitleError.error = getString(R.string.user_kit_title_error); }

            val valDesc = userKitDesc.text.toString() != ""
            if (!valDesc) {
                userKitDescriptionError.error = getString(R.string.user_kit_desc_error); }

            if (valTitle && valDesc) {
                // The copy keeps every other field of the kit and marks it as saved by the user.
                val updatedKit = drumKitToEdit.copy(
                    title = userKitTitle.text.toString(),
                    description = userKitDesc.text.toString(),
                    userKitSavedByUser = true
                )
                // When not editing, pendingDrumKitToLoad still holds the kit clicked in
                // onLoadDrumKitItemClicked, so that kit is the one loaded once
                // OnSuccessUpdatingUserKit arrives.
                optionsViewModel.updateUserKit(listOf(updatedKit))
                if (isEditingUserKit) {
                    pendingDrumKitToLoad = updatedKit
                }
            }
        }

        // Cancel
        discardBtn.setOnClickListener {
            if (isEditingUserKit) {
                // In edit mode, discarding keeps the kit that is loaded now, not the one deleted.
                pendingDrumKitToLoad = projectStateDataStore.loadedDrumKit
            }
            // Deletes whichever kit the dialog was working on: the unsaved loaded kit, or the kit
            // whose edit button was clicked.
            optionsViewModel.deleteUserDrumKit(drumKitToEdit.drumKitId)
        }
    }

    /**
     * Left empty, so favorite clicks change nothing here.
     */
    override fun onFavoriteItemClicked(id: Int, isFavorite: Boolean) {

    }


    /**
     * Starts one kit download at a time and remembers the clicked row's views, so that the view
     * model's progress events can update them. Without a connection, only the no-internet alert is
     * shown.
     */
    override fun onDownLoadKitItemClicked(
        drumKit: DrumKit,
        downloadProgress: ProgressBar,
        projectTitle: TextView,
        position: Int,
        assetsRemainingTV: TextView,
        downloadItem: ImageButton
    ) {
        if (networkManager.isConnected()) {
            // The notice appears alongside the download and does not hold it back.
            if (!sharedPrefManager.hasUserSeenDrumKitDownloadNotice()) {
                showDownloadNotice()
            }

            if (!downloadIsInProgress) {
                downloadItem.visibility = View.GONE
                // The row position is kept in preferences, in the row item, and in
                // downloadPosition, which is used for scrolling on completion.
                sharedPrefManager.setDrumKitPendingDownloadPositionInList(position)
                optionsViewModel.lastDownloadedKitId = drumKit.drumKitId
                this.downloadProgressBar = downloadProgress
                this.downloadingItemTitle = projectTitle
                this.assetsRemainingTV = assetsRemainingTV
                (groupAdapter.getItem(position) as DrumKitItem).downloadPosition = position
                downloadPosition = position

                // The app's files directory is passed as the download target; without a context,
                // only the error toast appears.
                context?.filesDir?.absolutePath?.let {
                    optionsViewModel.onAction(DrumKitOptionsViewModel.Action.OnDownloadDrumKit(drumKit, it))
                }
                    ?: showToast(getString(R.string.generic_download_error_msg))

                downloadIsInProgress = true
            } else {
                // Clicks on other rows during a download are refused with this toast.
                showToast("Please wait until download is complete")
            }
        } else {
            GarreZoAlert.showNoInternetAlert(requireContext())
        }
    }

    /**
     * Its OK button records the notice as seen, so onDownLoadKitItemClicked doesn't show it again.
     */
    private fun showDownloadNotice() {
        GarreZoAlert.quickCallOut(
            requireContext(),
            getString(R.string.download_notice_title),
            getString(R.string.download_notice_msg),
            getString(R.string.confirm_ok),
            { dialog, _ ->
                sharedPrefManager.setUserSeenDrumKitDownloadNotice(true)
                dialog.dismiss()
            }
        )
    }


    private fun playSoundItem(item: String) {
        if (mediaPlayer != null) {
            if (mediaPlayer != null) {
                mediaPlayer?.stop()
            }
            mediaPlayer = null

        }
        val mediaPlayer = MediaPlayer().apply {
            setAudioStreamType(AudioManager.STREAM_MUSIC)
            try {
                setDataSource(item)
                prepare()
            } catch (error: Exception) {
            }
            setOnPreparedListener {
                start()
                setOnCompletionListener {
                }
            }
        }
        this.mediaPlayer = mediaPlayer
    }


    private external fun playPreviewFromDrumOptionAdmin(
        item: String,
        kitTempo: Double,
        applyTimeStretch: Boolean,
        projectTempo: Double,
        volume: Float
    )
}
