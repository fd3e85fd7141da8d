package com.garrezo.design

import android.view.View
import android.widget.RadioButton
import android.widget.TableRow

/**
 * Selection and labels of the radio buttons of a [FilterButtonGroup], which lie in its table
 * rows. Each is an extension and, for callers that pass the group, a plain function.
 */
object ToggleButtonGroupExtensions {

    private fun FilterButtonGroup.radioButtons(): List<RadioButton> =
        (0 until childCount).flatMap { rowIndex ->
            val row = getChildAt(rowIndex) as? TableRow ?: return@flatMap emptyList<RadioButton>()
            (0 until row.childCount).mapNotNull { row.getChildAt(it) as? RadioButton }
        }

    private fun FilterButtonGroup.select(button: RadioButton?) {
        radioButtons().forEach { it.isChecked = it === button }
        activeRadioButton = button
    }

    /** Checks the button labelled [text] and unchecks the others; no listener is told. */
    fun FilterButtonGroup.setRadioBtnSelection(text: String?) {
        radioButtons().firstOrNull { it.text.toString() == text }?.let { select(it) }
    }

    @JvmName("setRadioBtnSelectionOf")
    fun setRadioBtnSelection(group: FilterButtonGroup, text: String?) = group.setRadioBtnSelection(text)

    /** Checks the [index]-th button, counted across the rows. */
    fun FilterButtonGroup.setRadioBtnSelectionByIndex(index: Int) {
        radioButtons().getOrNull(index)?.let { select(it) }
    }

    /** Labels the buttons in order; buttons beyond the list are hidden. */
    fun FilterButtonGroup.setTextOfAllChildren(texts: List<String>) {
        radioButtons().forEachIndexed { index, button ->
            val text = texts.getOrNull(index)
            button.visibility = if (text == null) View.GONE else View.VISIBLE
            if (text != null) button.text = text
        }
    }

    @JvmName("setTextOfAllChildrenOf")
    fun setTextOfAllChildren(group: FilterButtonGroup, texts: List<String>) = group.setTextOfAllChildren(texts)

    fun FilterButtonGroup.unSelectAll() = select(null)
}
