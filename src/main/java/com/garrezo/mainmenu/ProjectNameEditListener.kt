/*
 * A callback that writes each edited text into a shared mutable reference, replacing the previous
 * value.
 */
package com.garrezo.mainmenu

import kotlin.jvm.internal.Ref

class ProjectNameEditListener(private val projectName: Ref.ObjectRef<String>) :
    Function1<String, Unit> {
    override fun invoke(text: String) {
        projectName.element = text
    }


}
