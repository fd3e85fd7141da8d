/*
 * Binds one Project to a row of the load-project list as a Groupie BindableItem. bind fills the
 * title, tempo and genre labels, picks the favorite icon and wires three click targets to the
 * loadProjectListener, which the host supplies to handle loading, favoriting and deleting. No
 * click changes the row itself, so a change shows only after the item is bound again.
 */
package com.garrezo.mainmenu

import android.content.Context
import android.view.View

import com.garrezo.mainmenu.databinding.LoadProjectListItemLayoutBinding
import com.xwray.groupie.viewbinding.BindableItem

import project.Project

class LoadProjectRVAdapter(
    val project: Project,
    val context: Context,
    val callback: loadProjectListener
) : BindableItem<LoadProjectListItemLayoutBinding>() {

    /**
     * The host implements this to act on a row's clicks; the item passes only the project or its
     * id.
     */
    interface loadProjectListener {
        fun loadProjectSettings(project: Project)
        fun setFavoriteProject(projectId: String?, favoriteChoice: Boolean)
        fun deleteProject(projectId: String?)

    }

    override fun bind(binding: LoadProjectListItemLayoutBinding, position: Int) {
        binding.projectTitle.text = project.name
        // Both labels are format strings from resources with the project value filled in.
        binding.bpm.text = String.format(
            context.getString(R.string.project_tempo_label),
            project.tempo
        )
        binding.genre.text = String.format(context.getString(R.string.project_genre_label), project.genre)
        // This value is fixed at bind time, so repeated taps send the same choice until the row is
        // bound again.
        val favoriteChoice = favoriteBackground(project.favorite, binding)
        binding.favoriteProject.setOnClickListener {
            callback.setFavoriteProject(project.projectId, favoriteChoice)
        }
        binding.deleteProject.setOnClickListener {
            callback.deleteProject(project.projectId)
        }
        binding.listItemLayout.setOnClickListener {
            callback.loadProjectSettings(project)
        }
    }


    /**
     * Sets the icon for the current state and returns the opposite state, which is what a tap
     * should request: a favorite gets the filled icon and returns false, so tapping asks to
     * unfavorite.
     */
    private fun favoriteBackground(aFavorite: Boolean, binding: LoadProjectListItemLayoutBinding): Boolean {
        val flag: Boolean
        if (aFavorite) {
            flag = false
            binding.favoriteProject.background = context.getDrawable(R.drawable.ic_favorite_filles24)
        } else {
            flag = true
            binding.favoriteProject.background = context.getDrawable(R.drawable.ic_favorite_border_24dp)
        }
        return flag
    }

    override fun getLayout(): Int {
        return R.layout.load_project_list_item_layout
    }

    override fun initializeViewBinding(view: View): LoadProjectListItemLayoutBinding {
        return LoadProjectListItemLayoutBinding.bind(view)
    }


}
