/*
 * Declares a single callback that receives the whole current Project.
 */
package project

interface SaveToDataStore {
    fun updateProject(currentProject: Project)
}
