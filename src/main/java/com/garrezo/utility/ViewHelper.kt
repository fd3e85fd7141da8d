package com.garrezo.utility

import android.view.View
import android.widget.RadioButton
import android.widget.TableRow

object ViewHelper {
    // applies the action to every RadioButton that is a direct child of the given rows
    fun setAllRadioButtonsInCustom(tableRow : List<TableRow>, apply : (RadioButton) -> Unit) {
        // Rows are visited in list order and children by index. An empty list does nothing.
        for (tableRow in tableRow) {
            for (j in 0 until tableRow.childCount) {
                val view: View = tableRow.getChildAt(j)
                if (view is RadioButton) {
                    apply(view)
                }
            }
        }
    }
}
