/*
 * Builds two popup menus, one for quantize choices and one for edit choices, anchored to a given
 * view, with their items taken from string resources. Each item gets an icon with a 4dp horizontal
 * inset, and the popup's optional-icon display is turned on. A tapped item's title is passed as a
 * string to a listener that must have been registered beforehand through quantizeMenuListener or
 * editMenuListener. If a menu item is clicked before its listener is set, reading the lateinit
 * field throws.
 */
package com.garrezo.sequencer

import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.res.ResourcesCompat
import javax.inject.Inject

@Deprecated(message = "Please use PopupMenuHelper this causes memory leaks")
class SequencerMenus @Inject constructor() {

    /**
     * Set only by quantizeMenuListener; it must be assigned before any quantize item is clicked,
     * or the click handler throws UninitializedPropertyAccessException.
     */
    private lateinit var quantizeMenuCallback: QuantizeMenuListener
    /**
     * Set only by editMenuListener; the same rule applies to edit item clicks.
     */
    private lateinit var editMenuCallback: EditMenuListener

    fun quantizeMenuListener(listener: QuantizeMenuListener) {
        quantizeMenuCallback = listener
    }

    fun editMenuListener(listener: EditMenuListener) {
        editMenuCallback = listener
    }

    fun showQuantizeMenu(view: View?) {
        val wrapper = ContextThemeWrapper(view?.context, R.style.BasePopupMenu)
        // A null view yields a null popup, so every later popupMenu?. call does nothing and no
        // menu is shown.
        val popupMenu = view?.let { PopupMenu(wrapper, it) }
        val options = listOf(
            view?.context?.getString(R.string.one_sixtenth_quantize),
            view?.context?.getString(R.string.one_thirty_two_quantize),
            view?.context?.getString(R.string.sixtenth_triplet_quantize),
            view?.context?.getString(R.string.dotted_quantize)
        )
        options.forEach {
            popupMenu?.menu?.add(it)?.apply {
                icon = view?.context?.resources?.let { res ->
                    ResourcesCompat.getDrawable(
                        res,
                        R.drawable.ic_outline_music_note_24, null
                    )
                }
            }
        }

        val menu = popupMenu?.menu

        // Popup menus hide item icons by default; turning them on needs the appcompat MenuBuilder,
        // so when the menu is some other type, the icons are added but stay hidden.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)

            for (menuItem in menu.visibleItems) {
                // 4dp is converted to pixels for the current screen; for example, a density of 2.0
                // gives 8px on each side of the icon.
                val iconMarginPx = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        view?.context?.resources?.displayMetrics
                    )
                    .toInt()

                if (menuItem.icon != null) {
                    // Above LOLLIPOP (API 22 and later), a plain InsetDrawable is used as is.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        menuItem.icon =
                            InsetDrawable(menuItem.icon, iconMarginPx, 0, iconMarginPx, 0)
                    } else {
                        // Widen the drawable so the horizontal inset is kept
                        menuItem.icon = object : InsetDrawable(
                            menuItem.icon,
                            iconMarginPx,
                            0,
                            iconMarginPx,
                            0
                        ) {
                            // This width treats the icon as square; with a 24px icon and an 8px
                            // margin it reports 8 + 24 + 8 = 40px.
                            override fun getIntrinsicWidth(): Int {
                                return iconMarginPx + intrinsicHeight + iconMarginPx
                            }
                        }
                    }
                }
            }
        }
        // The clicked title is matched against the option strings, so only items built from these
        // resources reach the callback. If two options shared the same text, the callback would
        // fire once for each. Returning true marks the click as handled.
        popupMenu?.setOnMenuItemClickListener {
            options.forEach { option ->
                if (option == it.title && option != null) {
                    quantizeMenuCallback.onQuantizeChoiceSelected(option)
                }
            }
            return@setOnMenuItemClickListener true
        }

        popupMenu?.setOnDismissListener {
        }
        popupMenu?.show()
    }

    /**
     * Follows the same steps as showQuantizeMenu, with edit options and an edit icon, but the
     * click handler forwards the title without checking it against the options.
     */
    fun showEditMenu(view: View?) {
        val wrapper = ContextThemeWrapper(view?.context, R.style.BasePopupMenu)
        val popupMenu = view?.let { PopupMenu(wrapper, it) }
        val options = listOf(
            view?.context?.getString(R.string.pitch),
            view?.context?.getString(R.string.dotted),
            view?.context?.getString(R.string.roll1),
            view?.context?.getString(R.string.roll2),
            view?.context?.getString(R.string.roll3)
        )
        options.forEach {
            popupMenu?.menu?.add(it)?.apply {
                icon = view?.context?.resources?.let { res ->
                    ResourcesCompat.getDrawable(
                        res,
                        R.drawable.ic_baseline_mode_edit_24, null
                    )
                }
            }
        }

        val menu = popupMenu?.menu

        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)

            for (menuItem in menu.visibleItems) {
                val iconMarginPx = TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        view?.context?.resources?.displayMetrics
                    )
                    .toInt()

                if (menuItem.icon != null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        menuItem.icon =
                            InsetDrawable(menuItem.icon, iconMarginPx, 0, iconMarginPx, 0)
                    } else {
                        // Widen the drawable so the horizontal inset is kept
                        menuItem.icon = object : InsetDrawable(
                            menuItem.icon,
                            iconMarginPx,
                            0,
                            iconMarginPx,
                            0
                        ) {
                            override fun getIntrinsicWidth(): Int {
                                return iconMarginPx + intrinsicHeight + iconMarginPx
                            }
                        }
                    }
                }
            }
        }

        popupMenu?.setOnMenuItemClickListener {
            // Forwards the item's displayed title, so the listener receives localized text rather
            // than an identifier.
            editMenuCallback.onEditChoiceSelected(it.title.toString())
            return@setOnMenuItemClickListener true
        }

        popupMenu?.setOnDismissListener {
        }

        popupMenu?.show()
    }

    /**
     * Receives the displayed label of the chosen quantize option, never null.
     */
    interface QuantizeMenuListener {
        fun onQuantizeChoiceSelected(item: String)
    }

    /**
     * Receives the displayed title of the tapped edit item as a string.
     */
    interface EditMenuListener {
        fun onEditChoiceSelected(item: String)
    }
}
