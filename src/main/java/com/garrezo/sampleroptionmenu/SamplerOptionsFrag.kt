/*
 * Shows a left-aligned, full-height dialog that lists loop kits and lets the user filter them,
 * play an audio preview and download a kit. SamplerOptionsViewModel supplies the list through
 * viewState, which is turned into Groupie rows, and it reports download progress through event.
 * The filter radio groups keep four filter fields and send all of them to filterList on every
 * change. The binding and groupAdapter are set in onCreateDialog, so the list observer added in
 * onCreate does nothing until then. The download views are lateinit fields copied from the row the
 * user tapped, and their isInitialized checks tell whether any download has started.
 */
package com.garrezo.sampleroptionmenu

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
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrezo.analytics.Analytics
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.FilterButtonGroup.ToggleButtonListener
import com.garrezo.design.GarreZoAlert
import com.garrezo.design.ToggleButtonGroupExtensions.setRadioBtnSelection
import com.garrezo.design.decorator.SamplerKitDecorator
import com.garrezo.helpers.ImageLoader
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.FeatureManager
import com.garrezo.managers.SharedPrefManager
import com.garrezo.networking.NetworkManager
import com.garrezo.sampleroptionmenu.databinding.SamplerOptionsMainLayoutBinding
import com.garrezo.utility.getExhaustive
import com.garrezo.viewmodel.MainViewModel
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

import dagger.hilt.android.AndroidEntryPoint

import java.io.IOException
import java.util.concurrent.ScheduledExecutorService

import javax.inject.Inject

import timber.log.Timber

import project.ProjectAction

import sampler.LoopKitDetails

/**
 * Dialog fragment that lists sampler kits (loop kits) and lets the user
 * filter, preview and download them.
 */
@AndroidEntryPoint
class SamplerOptionsFrag : Hilt_SamplerOptionsFrag(),
    SamplerKitItem.ItemClickListenerInterface {
    
    /**
     * Passed to every SamplerKitItem, so taps on preview, load, download and subscribe in a row
     * come back to the override methods below.
     */
    private val listener: SamplerKitItem.ItemClickListenerInterface = this
    private val sharedViewModel: MainViewModel by activityViewModels()
    /**
     * Set to the latest list on each view state.
     */
    private var samplerKitList: List<LoopKitDetails> = emptyList()
    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private var binding: SamplerOptionsMainLayoutBinding? = null
    /**
     * The preview button that is currently highlighted. Its background is reset when the same row
     * is tapped again or another preview starts.
     */
    private var previousPreviewBtn: Button? = null
    private var previewKitProgressEngineExecutor: ScheduledExecutorService? = null
    private val viewModel: SamplerOptionsViewModel by viewModels()
    /**
     * At most one preview player exists at a time. stopMediaPlayer releases it and sets it to null
     * before a new one is created.
     */
    private var mediaPlayer: MediaPlayer? = null

    @Inject
    lateinit var analytics:Analytics

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * Row index of the kit being downloaded. DownloadComplete scrolls back to this row.
     */
    private var downloadPosition: Int? = null
    private lateinit var downloadProgressBar: ProgressBar
    private lateinit var downloadTextProgress: TextView
    private lateinit var downloadingItemTitle: TextView
    private var downloadItemButton: ImageButton? = null
    /**
     * Allows only one download at a time. It is set after a download starts and cleared by
     * DownloadComplete or DownloadTimeOut.
     */
    private var downloadIsInProgress = false
    /**
     * Makes sure the progress bar maximum is taken from the first DownloadProgress event of each
     * download.
     */
    private var maxIsSet = false
    /**
     * Row of the preview that is playing, or -1 when none is. Tapping that row again stops the
     * preview instead of restarting it.
     */
    private var currentItemPosition = -1

    /**
     * A null filter means the all option is selected. Each filter starts from the value saved in
     * projectStateDataStore.
     */
    private var filterGenre: String? = null
    private var filterKey: String? = null
    private var filterCategory: String? = null
    private var filterMood: String? = null

    private lateinit var assetsRemainingTV: TextView

    companion object {
        const val TAG = "LoadInstrumentDialog"
    }

    /**
     * Changes the dialog window after the view exists: slide animation, left gravity, full height
     * and a rounded background.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.getWindow()?.getAttributes()?.windowAnimations =
            R.style.DialogAnimation // add animation style to dialog
        dialog?.window?.attributes?.gravity = Gravity.LEFT // change the dialog alignment
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT // change height of the dialog
        dialog?.window?.setBackgroundDrawable(// add a background to the dialog
            resources.getDrawable(
                R.drawable.round_corner_bg
            )
        )

        // Dismissing the sheet stops any preview that is still playing, then removes the fragment.
        dialog?.setOnDismissListener {
            stopMediaPlayer()
            super.onDismiss(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for the starting kit list before observing, so the first viewState holds the
        // initial list.
        viewModel.onAction(SamplerOptionsViewModel.Action.SetInitialSamplerKitList)
        // Registered in onCreate on the fragment's own lifecycle, before any dialog or binding
        // exists.
        viewModel.viewState.observe(this) { viewState ->

            binding?.let {
                samplerKitList= viewState.loopKitList

                if (viewState.loopKitList.isNotEmpty()) {

                    // Each kit is decorated with the download-ready text and the last loaded kit,
                    // so its row can show whether it is ready or already in use.
                    val groupAdapterList = viewState.loopKitList.map {
                        SamplerKitItem(SamplerKitDecorator.decorate(
                            samplerKit = it,
                            downLoadSuccessText = requireContext().getString(R.string.download_ready), lastLoadedSamplerKit = projectStateDataStore.lastLoadedSamplerKit
                        ), listener, requireContext().applicationContext, featureManager, imageLoader )
                    }

                    // Groupie's update replaces the rows, diffing them against the current ones.
                    groupAdapter.update(groupAdapterList)

                    it.recyclerView.adapter = groupAdapter

                    //scroll to position of new downloaded kit
                    viewState.newDownloadedKitPosition?.let { position ->
                        it.recyclerView.scrollToPosition(
                            position
                        )
                    }

                    // A non-empty list shows the RecyclerView and hides the no-results layout. An
                    // empty list, such as a filter that matches nothing, does the reverse.
                    it.recyclerView.visibility = View.VISIBLE
                    it.noResultsLayout.visibility = View.GONE
                } else {
                    it.recyclerView.visibility = View.GONE
                    it.noResultsLayout.visibility = View.VISIBLE
                }
            }
        }
    }


    /**
     * Builds the dialog content itself: binds the layout, sets up the list and filters, observes
     * download events and sets up the filter expand toggle.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val view =
            layoutInflater.inflate(R.layout.sampler_options_main_layout, null, false)
        val binding = SamplerOptionsMainLayoutBinding.bind(view)
        this.binding = binding
        groupAdapter = GroupAdapter()

        binding.apply {
            recyclerView.setHasFixedSize(true)
            recyclerView.addItemDecoration(
                DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
            )
            // Turns off item change animations, which would otherwise run on every list update.
            recyclerView.itemAnimator = null
            recyclerView.adapter = groupAdapter
        }

        // These read binding, so they must run after it is assigned above.
        setupFilterGenreListener()
        setupFilterKeyListener()
        setupFilterCategoryListener()
        setupFilterMoodListener()

        viewModel.event.observe(this) { event ->
            when (event) {
                // Restores the row to its title view, ends the download state and lets an outside
                // tap close the dialog again.
                SamplerOptionsViewModel.Event.DownloadComplete -> {
                    // An event can arrive before any row views were captured, so the lateinit
                    // views are only used once a download has set them.
                    if (::assetsRemainingTV.isInitialized) {
                        assetsRemainingTV.visibility = View.GONE

                        downloadProgressBar.visibility = View.INVISIBLE
                        downloadingItemTitle.visibility = View.VISIBLE
                    }
                    maxIsSet = false
                    downloadIsInProgress = false
                    dialog?.setCanceledOnTouchOutside(true)
                    downloadPosition?.let { it1 -> binding.recyclerView.smoothScrollToPosition(it1) }
                }
                is SamplerOptionsViewModel.Event.DownloadProgress -> {
                    // Ignores progress while no download row has been captured.
                    if (!::downloadProgressBar.isInitialized) return@observe
                    // The first event of a download sets the scale. For example, maxProgress 12
                    // gives a 0 to 12 bar, and later events set progress within it.
                    if (!maxIsSet) {
                        downloadProgressBar.max = event.downloadProgress.maxProgress
                        downloadProgressBar.progress = 0
                        maxIsSet = true
                    }
                    // Fills the message format with the assets remaining and the total number of
                    // assets.
                    assetsRemainingTV.text = String.format(
                        requireContext().getString(R.string.download_in_progress_message),
                        event.downloadProgress.assetsRemaining,
                        event.downloadProgress.numberOfAssets
                    )
                    downloadProgressBar.progress = event.downloadProgress.progress
                    println("download--->  ${event.downloadProgress.progress}")

                    dialog?.let {
                        // Tapping outside cannot close the dialog while a download is running.
                        it.setCanceledOnTouchOutside(false)
                    }
                }
                // Resets the same state as a completed download, shows the download button again
                // so the user can retry, and shows a timeout alert.
                SamplerOptionsViewModel.Event.DownloadTimeOut -> {
                    downloadIsInProgress = false
                    maxIsSet = false
                    if (::assetsRemainingTV.isInitialized) {
                        assetsRemainingTV.visibility = View.GONE
                        downloadProgressBar.visibility = View.INVISIBLE
                        downloadingItemTitle.visibility = View.VISIBLE
                    }
                    downloadItemButton?.visibility = View.VISIBLE
                    GarreZoAlert.timeOutAlert(requireContext())

                    dialog?.let {
                        it.setCanceledOnTouchOutside(true)
                    }
                }
            }.getExhaustive()
        }

        binding.apply {
            expandInclude.expandText.text = getString(R.string.show_filter_options)

            // Toggles the filter panel. From GONE it opens and shows the less icon and text; from
            // any other visibility it closes.
            expandInclude.expandLayout.setOnClickListener {
                expandMenuItemsLayout.visibility = when(expandMenuItemsLayout.visibility){
                    View.GONE ->{
                        expandInclude.expandIcon.setImageResource(R.drawable.ic_expand_less_black_24dp)
                        expandInclude.expandText.text = requireContext().getString(R.string.show_less_filter_options)
                        View.VISIBLE
                    }
                    else ->  {
                        expandInclude.expandIcon.setImageResource(R.drawable.ic_expand_more_black_24dp)
                        expandInclude.expandText.text = requireContext().getString(R.string.show_filter_options)
                        View.GONE
                    }
                }
            }
        }

        // The AlertDialog shows the view inflated and bound above.
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .create()
    }


    /**
     * Restores the saved genre choice, then filters again on each tap. The Downloaded option does
     * not change filterGenre. It sets userDataFilter instead, so any genre chosen earlier still
     * applies together with the downloaded filter.
     */
    private fun setupFilterGenreListener(){

        binding?.filterGenreRadioGroup?.let{
            it.setRadioBtnSelection(projectStateDataStore.filterGenre)
        }

        filterGenre =  projectStateDataStore.filterGenre
        binding?.filterGenreRadioGroup?.setUpListener(object : ToggleButtonListener{
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                var downloaded: Int? = null
                if(radioButton?.text.toString() == context?.getString(R.string.downloaded_tag)){
                    downloaded= R.string.downloaded_tag
                }else{
                    filterGenre = if (allFilterSelected(radioButton?.text.toString())) null else{   radioButton?.text.toString()}
                }

                // Only genre taps pass userDataFilter. Taps in the other groups use the default of
                // filterList, so they drop the downloaded filter.
                viewModel.filterList(filterCategory = filterCategory, filterKey = filterKey, filterMood = filterMood, filterGenre = filterGenre, userDataFilter = downloaded)

            }

            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
            }

        })

    }

    /**
     * The key group is restored by saved radio button id, not by text, and the checked id is saved
     * again on every change.
     */
    private fun setupFilterKeyListener(){

        projectStateDataStore.filterKeyRadioBtnId?.let { radioBtnId ->
            binding?.filterKeyRadioGroup?.check(radioBtnId)
        }

        filterKey =  projectStateDataStore.filterKey
        binding?.filterKeyRadioGroup?.setOnCheckedChangeListener { radioGroup, i ->
            projectStateDataStore.filterKeyRadioBtnId = radioGroup.checkedRadioButtonId


            // The checked button is looked up from the binding root by the id the group reports.
            val checkedRadioButton = binding?.root?.findViewById(radioGroup.checkedRadioButtonId) as RadioButton?

            filterKey = if (allFilterSelected(checkedRadioButton?.text.toString())) null else{   checkedRadioButton?.text.toString().substringBefore("/").trim()}
            viewModel.filterList(filterCategory = filterCategory, filterKey = filterKey, filterMood = filterMood, filterGenre = filterGenre)

        }

    }

    /**
     * Same pattern as genre: restore the saved selection, then filter again with all four fields
     * on each tap.
     */
    private fun setupFilterCategoryListener(){

         binding?.filterCategoryRadioGroup?.let{
            it.setRadioBtnSelection(projectStateDataStore.filterCategory)
        }

        filterCategory =  projectStateDataStore.filterCategory
        binding?.filterCategoryRadioGroup?.setUpListener(object : ToggleButtonListener{
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                filterCategory = if (allFilterSelected(radioButton?.text.toString())) null else{   radioButton?.text.toString()}
                viewModel.filterList(filterCategory = filterCategory, filterKey = filterKey, filterMood = filterMood, filterGenre = filterGenre)

            }

            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
            }

        })
    }

    /**
     * Mood uses the moodCategoryLoopKitPreset group, with the same restore-then-filter pattern as
     * category.
     */
    private fun setupFilterMoodListener(){

        binding?.moodCategoryLoopKitPreset?.let{
            it.setRadioBtnSelection(projectStateDataStore.filterMood)
        }

        filterMood =  projectStateDataStore.filterMood
        binding?.moodCategoryLoopKitPreset?.setUpListener(object : ToggleButtonListener{
            override fun onToggleButtonClicked(radioButton: RadioButton?) {
                filterMood =  if (allFilterSelected(radioButton?.text.toString())) null else{   radioButton?.text.toString()}
                viewModel.filterList(filterCategory = filterCategory, filterKey = filterKey, filterMood = filterMood, filterGenre = filterGenre)
            }
            override fun onToggleButtonLongClicked(radioButton: RadioButton?) {
            }
        })
    }

    /**
     * True only when the text matches the all label. With no context the comparison is false.
     */
    private fun allFilterSelected(filter: String) = filter == context?.getString(R.string.all_tag)

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Inflates the same layout resource as onCreateDialog, with the container but not attached to
     * it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.sampler_options_main_layout, container, false)

        return view
    }

    /**
     * Runs before each new preview and when the dialog is dismissed. In every case mediaPlayer
     * ends as null.
     */
    private fun stopMediaPlayer() {
        try {
            // Only a playing player is stopped; every player is then released. stop() can throw in
            // some states, so failures are reported rather than crashing the dialog.
            if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
        } catch (e: Exception) {
           ErrorReporting.log("stopMediaPlayer", "Could not stop media player", "SamplerOptionsFrag", e)
        } finally {
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Tapping the same row twice acts as a stop toggle. Tap row 3: it plays and
     * currentItemPosition becomes 3. Tap row 3 again: playback stops, the button resets and the
     * position becomes -1. Tap row 5 instead: row 3's button resets and row 5 plays.
     */
    override fun onPreviewKitItemClicked(
        previewButton: Button,
        previewUrl: String,
        kitPreviewLoading: ProgressBar,
        position: Int
    ) {

        if (networkManager.isConnected()) {
            try {
                //stop & release mediaplayer if it's currently playing
                stopMediaPlayer()

                //if user clicks the last media player button then change the button's background to default
                if (position == currentItemPosition) {
                    previousPreviewBtn?.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.default_app_btn_round_corners_two,
                            null
                        )
                    currentItemPosition = -1
                    return
                }

                // Recorded before playback begins, so a second tap on this row stops it even while
                // it is still preparing.
                currentItemPosition = position
                //if user clicks another media player button then change the link button
                // background to default and play the music for the new link button
                previousPreviewBtn?.let {
                    it.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.default_app_btn_round_corners_two,
                            null
                        )
                }

                // Remembered so the next tap can reset this button's background.
                previousPreviewBtn = previewButton

                //set up mediaPlayer to play audio preview

                val player = MediaPlayer()
                player.setAudioStreamType(AudioManager.STREAM_MUSIC)

                // The loading spinner replaces the button while the stream is prepared.
                previewButton.visibility = View.INVISIBLE
                kitPreviewLoading.visibility = View.VISIBLE

                try {
                    player.setDataSource(previewUrl)
                    // prepareAsync returns at once. Playback starts only in the prepared listener
                    // below.
                    player.prepareAsync()
                } catch (e: IOException) {
                    Timber.e(e)
                    showToast(getString(R.string.preview_error))
                    previewButton.visibility = View.VISIBLE
                    kitPreviewLoading.visibility = View.INVISIBLE
                } catch (e: IllegalStateException) {
                    showToast(getString(R.string.preview_error))
                }

                // Starts playback, highlights the active button and swaps the spinner back to the
                // button.
                player.setOnPreparedListener {
                    //start playing once the preview is prepared

                    player.start()

                    previewButton.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.default_app_button_round_corners,
                            null
                        )

                    previewButton.visibility = View.VISIBLE
                    kitPreviewLoading.visibility = View.INVISIBLE
                }

                // When playback ends, the button resets and the position clears, so the next tap
                // on this row plays again.
                player.setOnCompletionListener {
                    //detect when the preview has finished playing
                    previewKitProgressEngineExecutor?.shutdown()

                    previewButton.background =
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.default_app_btn_round_corners_two,
                            null
                        )
                    currentItemPosition = -1
                }

                // Kept so stopMediaPlayer can stop and release it on the next tap or on dismiss.
                mediaPlayer = player
            } catch (e: Exception) {
              ErrorReporting.log("onPreviewKitItemClicked", " Failed playing back preview", "SamplerOptionFrag", e)
            }
        } else {
            // Without a connection no player is created.
            GarreZoAlert.showNoInternetAlert(requireContext())
        }
    }

    override fun onLoadLoopKitItemClicked(
        loopkit: LoopKitDetails,
        position: Int
    ) {
        // Logs the load with the kit title before the request.
        analytics.logCustomEvent(
            "sampler_pack_loaded",
            mapOf("sampler pack" to loopkit.title)
        )

        // Marks this kit as chosen from the list, not restored from a project. The activity-scoped
        // view model publishes it for the host only if it is free or the user has kit access.
        projectStateDataStore.loadingSamplerKitFromProject = false
        sharedViewModel.requestSamplerKitLoad(loopkit)
        // Dismissing runs the dismiss listener, which stops any preview still playing.
        dialog?.dismiss()
    }


    /**
     * Starts a download and ties the tapped row's views to the fields that download events update.
     * Without a connection only an alert is shown. A second download during one in progress only
     * shows a toast.
     */
    override fun onDownLoadKitItemClicked(
        loopKit: LoopKitDetails,
        downloadProgress: ProgressBar,
        title: TextView,
        position: Int,
        downLoadProgressTextView: TextView,
        textProgress: TextView,
        downloadItem: ImageButton
    ) {

        if (networkManager.isConnected()) {
            //if user hasn't seen sampler download notice then show
            if(!sharedPrefManager.hasUserSeenSamplerDownloadNotice()){
                showDownloadNotice()
            }

            if (!downloadIsInProgress) {
                //hide the download button while the kit is downloading
                downloadItem.visibility = View.GONE

                downloadItemButton = downloadItem
                downloadProgressBar = downloadProgress
                downloadTextProgress = downLoadProgressTextView
                downloadingItemTitle = title
                assetsRemainingTV = textProgress

                (groupAdapter.getItem(position) as SamplerKitItem).downloadPosition = position
                downloadPosition = position

                // The kit is downloaded under the app's internal files directory. Without a
                // context the path is null and only an error toast is shown.
                val appFolder =
                    context?.
                    filesDir?.absolutePath

                appFolder?.let{
                    viewModel.onAction(
                        SamplerOptionsViewModel.Action.OnDownloadLoopKit(
                            loopKit = loopKit,
                            fileDirAbsolutePath = it
                        )
                    )
                } ?: showToast(getString(R.string.generic_download_error_msg))
                downloadIsInProgress = true
            } else  showToast("Please wait until download is complete")


        } else GarreZoAlert.showNoInternetAlert(requireContext())
    }

    /**
     * The seen flag is saved only when OK is pressed. If the notice is closed another way, it
     * appears again on the next download.
     */
    private fun showDownloadNotice(){
        GarreZoAlert.quickCallOut(requireContext(), getString(R.string.download_notice_title),
            getString(R.string.download_notice_msg), getString(R.string.confirm_ok), positiveButtonClickListener = {
                    dialog, _ ->
                sharedPrefManager.setUserSeenSamplerDownloadNotice(true)
                dialog.dismiss()
            }
        )
    }

    /**
     * Subscribing is handled by the activity-scoped view model, not by this dialog.
     */
    override fun onSubscribeClicked() {
        sharedViewModel.onAction(ProjectAction.OnShowSubscribeScreen)
    }

    /**
     * These row callbacks do nothing here.
     */
    override fun onFavoriteItemClicked(fireBaseId:String, isFavorite:Boolean) {}
    override fun onAdminEditClicked(samplerKit: LoopKitDetails){}

    /**
     * Clearing binding makes the list observer skip later states until a new binding is set.
     */
    override fun onDestroyView() {
        binding = null

        super.onDestroyView()
    }


}
