// Stand-in for groupie's Group: a run of one or more items in a GroupAdapter, telling its observer when it changes.
package com.xwray.groupie

interface Group {
    fun getItemCount(): Int

    fun getItem(position: Int): Item<*>

    /** Only one observer (the adapter or the enclosing group) is kept. */
    fun setGroupDataObserver(observer: GroupDataObserver?)
}

/** Told by a group when its items changed. */
interface GroupDataObserver {
    fun onChanged(group: Group)

    fun onItemChanged(group: Group, position: Int)
}
