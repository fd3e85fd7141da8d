package views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout

/**
 * A vertical group of check boxes (the export dialog's pattern choices) that reports which of
 * them are checked.
 */
class CheckboxGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /** The checked boxes inside the group, in layout order. */
    val checkedCheckboxes: List<CheckBox>
        get() = checkBoxes(this).filter { it.isChecked }

    private fun checkBoxes(group: ViewGroup): List<CheckBox> =
        (0 until group.childCount).flatMap { index ->
            when (val child = group.getChildAt(index)) {
                is CheckBox -> listOf(child)
                is ViewGroup -> checkBoxes(child)
                else -> emptyList()
            }
        }
}
