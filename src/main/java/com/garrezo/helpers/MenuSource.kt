/*
 * Menu entries come from a resource id or a string list.
 */
package com.garrezo.helpers

sealed class MenuSource {
    data class MenuRes(val resId: Int) : MenuSource()
    data class StringList(val items: List<String>) : MenuSource()
}
