// Stand-in for groupie's Section: a group shown as its header item.
package com.xwray.groupie

class Section : Group, GroupDataObserver {

    private var header: Group? = null
    private var observer: GroupDataObserver? = null

    fun setHeader(header: Group) {
        this.header?.setGroupDataObserver(null)
        this.header = header
        header.setGroupDataObserver(this)
        observer?.onChanged(this)
    }

    /**
     * Counts only the header; groupie's Section also counts its children, footer and placeholder.
     */
    override fun getItemCount() = header?.getItemCount() ?: 0

    override fun getItem(position: Int): Item<*> = header?.getItem(position) ?: throw IndexOutOfBoundsException("$position")

    override fun setGroupDataObserver(observer: GroupDataObserver?) {
        this.observer = observer
    }

    override fun onChanged(group: Group) {
        observer?.onChanged(this)
    }

    override fun onItemChanged(group: Group, position: Int) {
        observer?.onItemChanged(this, position)
    }
}
