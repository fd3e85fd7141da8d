/*
 * Marks the data store's current project as favorite or not, then writes that state back through
 * the store's refresh call.
 */
package com.garrezo.mainmenu

import com.garrezo.datasource.ProjectStateDataStore
import javax.inject.Inject
import project.Project

class OpenProjectRepository @Inject constructor(
    private val projectStateDataStore: ProjectStateDataStore,
) {

    fun setCurrentProjectFavorite(favoriteChoice: Boolean) {
        // Save to data store
        val projectDetails = projectStateDataStore.projectState.apply {
            favorite = favoriteChoice
        }
        saveToDataStore(projectDetails)
    }

    /**
     * A null project skips the update; in both cases the store's current projectState is returned,
     * which the caller here ignores.
     */
    private fun saveToDataStore(projectDetails: Project?): Project? {
        projectDetails?.let {
            projectStateDataStore.onUpdateRefresh(projectDetails)
        }
        return projectStateDataStore.projectState
    }

}
