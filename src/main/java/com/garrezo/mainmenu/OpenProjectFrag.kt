/*
 * Shows the saved projects in a list and lets the user open, favorite or delete one. The view
 * model pushes list states, which onCreate observes and turns into row items through
 * applyProjectList, and onResume asks for a fresh list each time the screen comes back. The
 * fragment is itself the row callback, so row actions return to loadProjectSettings,
 * setFavoriteProject and deleteProject, which forward to the view model or to the host listener.
 */
package com.garrezo.mainmenu

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.design.AppDialog
import com.garrezo.mainmenu.databinding.OpenProjectFragLayoutBinding
import com.garrezo.repository.ProjectDetailsRepository
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import project.Project

@AndroidEntryPoint
class OpenProjectFrag : Hilt_OpenProjectFrag(), LoadProjectRVAdapter.loadProjectListener {

    @Inject lateinit var projectDetailManager : ProjectDetailsRepository
    @Inject lateinit var projectStateDataStore: ProjectStateDataStore

    internal val viewModel: OpenProjectViewModel by viewModels()

    /**
     * Host callback; it is lateinit, so setupListener must run before the close button, a row
     * action or a closing view state uses it.
     */
    private lateinit var listener: OpenProjectFragListener
    var binding: OpenProjectFragLayoutBinding? = null
    private lateinit var projectListRVAdapter: GroupAdapter<GroupieViewHolder>
    private var projectWaitingToLoad: Project? = null
    /**
     * Local copy of the last list from the view model; deleteProject removes from it directly so
     * the row goes away without waiting for the next view state.
     */
    var myProjectListArray: ArrayList<Project> = ArrayList()

    interface OpenProjectFragListener{
        fun loadSavedProject(project: Project, isExistingProject: Boolean)
        fun requestDismiss()
    }

    private val loadProjectListener: LoadProjectRVAdapter.loadProjectListener = this

    fun setupListener(listener: OpenProjectFragListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // applyProjectList uses projectListRVAdapter, which is built in onViewCreated, so states
        // must arrive here only after the view exists.
        viewModel.viewState.observe(this) { viewState ->
            myProjectListArray = viewState.myProjectListArray
            applyProjectList(viewState.myProjectListArray)

            viewState.positionOfItem?.let {
                binding?.openProjectRecyclerView?.scrollToPosition(it)
            }

            // A state with closeDialog set ends the screen: any pending project goes to the host
            // as an existing one before dismissal is requested.
            if (viewState.closeDialog) {
                projectWaitingToLoad?.let { listener.loadSavedProject(it, true) }
                listener.requestDismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getProjectList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.open_project_frag_layout, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = OpenProjectFragLayoutBinding.bind(view).also { binding ->
            binding.closeBtn.setOnClickListener { listener.requestDismiss() }

            projectListRVAdapter = GroupAdapter()

            with(binding.openProjectRecyclerView) {
                val dividerItemDecoration = DividerItemDecoration(requireContext().applicationContext, DividerItemDecoration.HORIZONTAL)
                setHasFixedSize(true)
                // With no item animator, update calls swap rows without change animations.
                itemAnimator = null
                addItemDecoration(dividerItemDecoration)
                adapter = projectListRVAdapter
            }
        }
    }

    fun applyProjectList(myProjectListArray: ArrayList<Project>) {
        // Each project becomes one row item that holds this fragment as its callback; update diffs
        // the new items against the current ones.
        projectListRVAdapter.update(myProjectListArray.map { loadProjectItem ->
            LoadProjectRVAdapter(
                loadProjectItem,
                requireContext().applicationContext,
                loadProjectListener
            )
        })

        binding?.openProjectRecyclerView?.adapter = projectListRVAdapter
    }

    /**
     * Hands the project to the host as an existing one before asking the host to close this
     * screen.
     */
    override fun loadProjectSettings(project: Project) {
        listener.loadSavedProject(project, true)
        listener.requestDismiss()
    }

    override fun setFavoriteProject(projectId: String?, favoriteChoice: Boolean) {
        // A null id is ignored and nothing reaches the view model.
        projectId?.let {
            viewModel.setFavoriteProject(it, favoriteChoice)
        }
    }

    override fun deleteProject(projectId: String?) {
        AppDialog.showAlert(requireContext(), requireContext().applicationContext.getString(R.string.delete_title), requireContext().applicationContext.getString(R.string.delete_message),
        positiveListener = { dialogInterface, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // Delete the project, then remove it from the list and refresh the UI
                    projectId?.let {
                        viewModel.deleteProject(it) }

                    // Finds the last row with a matching id; with ids [a, b, c] and b deleted,
                    // index is 1, the list becomes [a, c] and the view scrolls to position 1,
                    // which now holds c.
                    val index = myProjectListArray.indices.lastOrNull { idx ->
                        myProjectListArray[idx].projectId == projectId
                    }
                    index?.let {
                        myProjectListArray.removeAt(it)
                        applyProjectList(myProjectListArray)
                        binding?.openProjectRecyclerView?.scrollToPosition(it)
                    }

                    // The dialog is dismissed whether or not a matching row was found.
                    dialogInterface.dismiss()
                }
            }
        })
    }
}
