/*
 * Shows a screen for starting a new project: a horizontal list of tutorial videos loaded through
 * CreateNewProjectViewModel, a name field, a genre radio group and a create button. Tapping create
 * either asks the view model to create the project at once or, when ProjectStateDataStore holds a
 * project id, first offers to save that project. The view model's viewState drives the rest:
 * tutorial items refill the list, a creation result goes to the listener and is followed by a
 * dismiss request, and a save-then-create flag triggers creation. The listener is a lateinit
 * field, so setupListener must be called before a result arrives.
 */
package com.garrezo.mainmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.GarreZoAlert
import com.garrezo.mainmenu.databinding.NewProjectLayoutBinding
import com.garrezo.onboarding.OnBoardingBalloonFactory
import com.garrezo.profile.VideoPlayerActivity
import com.garrezo.utility.RandomUtils
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import networking.Tutorial
import project.ProjectEvents

/**
 * Hilt injects the two data store and factory fields once the fragment is attached. The class
 * implements the tutorial click callback itself.
 */
@AndroidEntryPoint
class CreateNewProjectFrag : Hilt_CreateNewProjectFrag(), TutorialListItem.ItemClickListener {

    private var binding: NewProjectLayoutBinding? = null
    private val viewModel: CreateNewProjectViewModel by viewModels()
    private var name = ""
    private var genre = ""
    private var isMuted = true
    /**
     * Id of the last project created here. It stays empty until a result with a project id
     * arrives, and it falls back to empty if that id is null.
     */
    private var projectId = ""
    /**
     * Typed Any? because it serves only as an identity marker for the results object last handled.
     */
    private var handledProjectResults: Any? = null

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>
    private lateinit var listener: CreateNewProjectListener

    @Inject
    lateinit var projectStateDataStore: ProjectStateDataStore

    @Inject
    lateinit var onBoardingBalloonFactory: OnBoardingBalloonFactory

    /**
     * The argument is stored as a CreateNewProjectListener, so MainMenuDialogFrag has to implement
     * that interface.
     */
    fun setupListener(listener: MainMenuDialogFrag) {
        this.listener = listener
    }

    interface CreateNewProjectListener {
        fun createNewProject(newProjectCreated: ProjectEvents.NewProjectCreated)
        fun requestDismiss()
    }

    external fun MetronomePlayback()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.new_project_layout, container, false)
    }

    /**
     * Points at this fragment, so each TutorialListItem reports clicks back to tutorialClicked.
     */
    private val tutorialListener: TutorialListItem.ItemClickListener = this

    /**
     * Opens the tutorial's video URL in VideoPlayerActivity. requireContext throws if the fragment
     * is not attached.
     */
    override fun tutorialClicked(tutorial: Tutorial) {
        startActivity(
            VideoPlayerActivity.newIntent(
                requireContext(),
                tutorial.videoUrl
            )
        )
    }

    /**
     * This must run before the viewState observer fires, since the observer calls update on the
     * lateinit groupAdapter. Items scroll horizontally and animations are off. The shimmer adapter
     * covers the list until the observer swaps groupAdapter back in.
     */
    private fun setupRecyclerView() {
        groupAdapter = GroupAdapter()
        binding?.tutorialList?.apply {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            itemAnimator = null
            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            layoutManager = linearLayoutManager
            adapter = groupAdapter
            showShimmerAdapter()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = NewProjectLayoutBinding.bind(view)

        binding?.apply {
            newProjectEditText.requestFocus()
            newProjectEditText.isFocusable = true
            setupRecyclerView()
        }

        viewModel.fetchTutorials()

        viewModel.viewState.observe(viewLifecycleOwner) { state ->

            val tutorialItems = state.tutorials.map {
                TutorialListItem(it, tutorialListener)
            }

            // Every emission rebuilds the whole item list from state.tutorials, and an empty list
            // clears the adapter.
            groupAdapter.update(tutorialItems)

            binding?.apply {
                // Each emission schedules its own swap 3000 ms later, so two quick emissions hide
                // the shimmer and reset the adapter twice.
                tutorialList.postDelayed({
                    tutorialList.hideShimmerAdapter()
                    tutorialList.adapter = groupAdapter
                }, 3000)
            }

            state.newProjectResults?.also {
                // The state keeps its newProjectResults across later emissions, such as a tutorial
                // update, so each result is acted on once, and only a project id that differs from
                // the last one handled is acted on.
                if (it !== handledProjectResults && projectId != it.result?.newProject?.projectId) {
                    handledProjectResults = it
                    val result = it.result
                    // A results object with no result is a failure. It shows a toast and leaves
                    // projectId unchanged. Because "" differs from a null id, each new failure
                    // object passes the check above and shows its own toast.
                    if (result != null) {
                        // Create is reported before dismiss. With project id "p1", projectId
                        // becomes "p1", and a later results object for "p1" is ignored.
                        listener.createNewProject(result)
                        // avoid calling createNewProject twice
                        this.projectId = result.newProject?.projectId ?: ""
                        listener.requestDismiss()

                    } else {
                        showToast(getString(com.garrezo.repository.R.string.new_project_failed))
                    }
                }
            }

            // Creation then uses whatever the fragment's name and genre fields currently hold.
            if (state.requestToCreateAfterSave) {
                requestNewProjectCreation()
            }
        }


        binding?.apply {
            // Add a click listener for the "Create" button
            createProjectBtn.setOnClickListener {
                createNewProject()
            }
        }
    }

    private fun createNewProject() {
        // A non-null project id in the stored state leads to a save prompt. With no id, the
        // request goes straight to newProjectRequest.
        if (projectStateDataStore.projectState.projectId != null
        ) {
            GarreZoAlert.quickCallOut(requireContext(),
                getString(com.garrezo.design.R.string.save_project_message),
                positiveButtonText = "Yes",
                positiveButtonClickListener = { dialog, _ ->
                    if (projectStateDataStore.projectState.name.contains("-1048-")) {
                        // A current name containing the generated marker makes the user type a
                        // name. nameToSave follows each text change through the apply callback and
                        // is read when the inner positive button is pressed.
                        var nameToSave = ""
                        GarreZoAlert.inputTextDialog(requireContext(), apply = { text ->
                            nameToSave = text
                        }, positiveButtonClickListener = { dialog, _ ->
                            saveProjectBeforeCreating(projectNameToSave = nameToSave)
                            showToast("Saved $nameToSave")
                            dialog.dismiss()
                        }, negativeButtonClickListener = { dialog, _ ->
                            dialog.dismiss()
                        })
                    } else {
                        // save project without changing the name.
                        saveProjectBeforeCreating()
                    }
                    dialog.dismiss()
                }, negativeButtonText = "NO", negativeButtonClickListener = { dialog, _ ->
                    newProjectRequest()
                    dialog.dismiss()
                }
            )
        } else {
            newProjectRequest()
        }


    }

    private fun saveProjectBeforeCreating(projectNameToSave: String? = null) {
        // The pending name is the marker, a dash and a unique id, handed to the view model for the
        // project created after saving.
        val projectName = "-1048-" + "-" + RandomUtils.getUniqueId()
        // If any link in this safe-call chain is null, toString() is called on null and yields the
        // text "null".
        val radioButtonText = binding?.selectGenreInclude?.genreRadioGroup
            ?.activeRadioButton?.text.toString()

        viewModel.saveProject(
            button = -1, name = projectNameToSave,
            pendingName = projectName, pendingGenre = radioButtonText
        )
    }

    private fun newProjectRequest() {
        // Uses the same marker-plus-unique-id form as the save path. It is kept in fields so that
        // a later requestNewProjectCreation reuses it.
        name = "-1048-" + "-" + RandomUtils.getUniqueId()
        val radioButtonText = binding?.selectGenreInclude?.genreRadioGroup
            ?.activeRadioButton?.text.toString()
        genre = radioButtonText
        requestNewProjectCreation()

    }

    private fun requestNewProjectCreation() {
        // The middle argument is always an empty string here.
        viewModel.createNewProject(name, "", genre)
    }

    override fun onPause() {
        super.onPause()
        isMuted = true
    }


    /**
     * The toast uses the application context, but requireContext still throws if the fragment is
     * detached.
     */
    private fun showToast(message: String) {
        Toast.makeText(
            requireContext().applicationContext,
            message, Toast.LENGTH_SHORT
        ).show()
    }
}
