// Stand-in for groupie's Item: one row of a GroupAdapter, with its layout, id and binding.
package com.xwray.groupie

import android.view.View
import java.util.concurrent.atomic.AtomicLong

abstract class Item<VH : GroupieViewHolder> : Group {

    /** Items that do not name their id get a unique one. */
    private val autoId = nextId.decrementAndGet()
    private var observer: GroupDataObserver? = null

    abstract fun getLayout(): Int

    abstract fun createViewHolder(itemView: View): VH

    abstract fun bind(viewHolder: VH, position: Int, payloads: MutableList<Any>)

    open fun getId(): Long = autoId

    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    /** Has the adapter bind this item's row again. */
    fun notifyChanged() {
        observer?.onItemChanged(this, 0)
    }

    override fun getItemCount() = 1

    override fun getItem(position: Int): Item<*> = this

    override fun setGroupDataObserver(observer: GroupDataObserver?) {
        this.observer = observer
    }

    private companion object {
        val nextId = AtomicLong(0)
    }
}
