/*
 * Builds and shows a themed popup menu anchored to a view, filled either from a menu resource or
 * from a list of strings. Each show call creates a fresh menu, wires clicks and dismissals to the
 * optional callbacks, then displays it. Dismiss does nothing until show has run once.
 */
package com.garrezo.helpers

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import com.garrezo.R

class PopupMenuHelper(
    private val context: Context,
    private val anchor: View,
    private val menuSource: MenuSource,
    private val onMenuItemClickListener: ((MenuItem) -> Boolean)? = null,
    private val onDismissListener: ((PopupMenu) -> Unit)? = null
) {

    /**
     * Horizontal icon inset in dp, converted to pixels for each item.
     */
    private val ICON_MARGIN = 4
    /**
     * Assigned only in createPopupMenu, so it holds the menu from the latest show call.
     */
    private lateinit var popupMenu: PopupMenu

    private fun createPopupMenu() {
        val wrapper = ContextThemeWrapper(context, R.style.BasePopupMenu)
        popupMenu = PopupMenu(wrapper, anchor)

        when (menuSource) {
            is MenuSource.MenuRes -> {
                val inflater: MenuInflater = popupMenu.menuInflater
                inflater.inflate(menuSource.resId, popupMenu.menu)

                // Optional icons and visibleItems are reached through MenuBuilder, so the icon
                // work runs only when the menu has that type.
                if (popupMenu.menu is MenuBuilder) {
                    (popupMenu.menu as MenuBuilder).apply {
                        setOptionalIconsVisible(true)
                        for (item in visibleItems) {
                            // At density 2.0 the 4 dp margin becomes 8 pixels.
                            val iconMarginPx = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, ICON_MARGIN.toFloat(), anchor.resources.displayMetrics
                            ).toInt()

                            if (item.icon != null) {
                                if (Build.VERSION.SDK_INT > 21)
                                    item.icon = InsetDrawable(item.icon, iconMarginPx, 0, iconMarginPx, 0)
                                else {// On API 21 and below, widen the icon by the margin on both sides
                                    item.icon = object : InsetDrawable(item.icon, iconMarginPx, 0, iconMarginPx, 0) {
                                        override fun getIntrinsicWidth(): Int {
                                            // With a 24 pixel high icon and an 8 pixel margin, the
                                            // reported width is 40.
                                            return intrinsicHeight + iconMarginPx + iconMarginPx
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            is MenuSource.StringList -> {
                // Each item id is its list index, so the click callback can read itemId to find
                // the chosen string.
                menuSource.items.withIndex().forEach { (index, item) ->
                    popupMenu.menu.add(Menu.NONE, index, Menu.NONE, item)
                }
            }
        }
        // Reports the click as not handled, by returning false, when no click callback was given.
        popupMenu.setOnMenuItemClickListener { item ->
            onMenuItemClickListener?.invoke(item) ?: false
        }

        popupMenu.setOnDismissListener { onDismissListener?.invoke(it) }
    }

    fun show() {
        createPopupMenu()
        popupMenu.show()
    }

    fun dismiss() {
        // Skips the call when show has never created a menu; reading the uninitialized property
        // would otherwise throw.
        if (::popupMenu.isInitialized) {
            popupMenu.dismiss()
        }
    }

}
