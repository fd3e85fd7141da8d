// Stand-in for groupie's OnItemClickListener: a tap on an item's row.
package com.xwray.groupie

import android.view.View

fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: View)
}
