/*
 * A sealed refresh signal with a single case that carries no data.
 */
package project

sealed class UpdateRefresh {
    object UpdateProjectDetails : UpdateRefresh()
}
