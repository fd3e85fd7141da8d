package com.garrezo.blacksquare

import kotlin.jvm.internal.Ref

/**
* Stores the edited text in projectName
*/
internal class ProjectNameEditCallback(private val projectName: Ref.ObjectRef<String>) : (String) -> Unit {
    /**
     * Each call overwrites the shared ref, so the caller reads the last edited name.
     */
    override fun invoke(name: String) {
        projectName.element = name
    }
}
