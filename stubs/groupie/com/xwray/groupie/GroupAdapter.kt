// Stand-in for groupie's GroupAdapter: a RecyclerView adapter over groups of items, each item giving its layout and binding its row.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Recycled rows get no unbind call here, unlike groupie's adapter, which unbinds an item's holder
 * in onViewRecycled.
 */
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>(), GroupDataObserver {

    private val groups = mutableListOf<Group>()
    /**
     * Only a click listener is kept; the real adapter also takes a long-click listener.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun add(group: Group) {
        val start = itemCount
        group.setGroupDataObserver(this)
        groups.add(group)
        notifyItemRangeInserted(start, group.getItemCount())
    }

    fun addAll(groups: Collection<Group>) {
        val start = itemCount
        groups.forEach { it.setGroupDataObserver(this) }
        this.groups.addAll(groups)
        notifyItemRangeInserted(start, itemCount - start)
    }

    /** Replaces the groups, telling the RecyclerView only what differs (by layout and id, then by content). */
    fun update(newGroups: Collection<Group>) {
        val oldItems = items()
        groups.forEach { it.setGroupDataObserver(null) }
        groups.clear()
        newGroups.forEach { it.setGroupDataObserver(this) }
        groups.addAll(newGroups)
        val newItems = items()
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            // Layout and id are compared directly here, so an item's own isSameAs override plays
            // no part, unlike in groupie.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].getLayout() == newItems[newPosition].getLayout() &&
                    oldItems[oldPosition].getId() == newItems[newPosition].getId()
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                newItems[newPosition].hasSameContentAs(oldItems[oldPosition])
        }).dispatchUpdatesTo(this)
    }

    fun getItem(position: Int): Item<*> {
        var rest = position
        for (group in groups) {
            if (rest < group.getItemCount()) return group.getItem(rest)
            rest -= group.getItemCount()
        }
        throw IndexOutOfBoundsException("Position $position, item count $itemCount")
    }

    private fun items() = List(itemCount) { getItem(it) }

    override fun getItemCount() = groups.sumOf { it.getItemCount() }

    override fun getItemViewType(position: Int) = getItem(position).getLayout()

    override fun getItemId(position: Int) = getItem(position).getId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = items().first { it.getLayout() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        @Suppress("UNCHECKED_CAST")
        return item.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        @Suppress("UNCHECKED_CAST")
        val item = getItem(position) as Item<VH>
        onItemClickListener?.let { listener ->
            holder.itemView.setOnClickListener { view ->
                holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { listener.onItemClick(getItem(it), view) }
            }
        }
        item.bind(holder, position, payloads)
    }

    override fun onChanged(group: Group) {
        notifyDataSetChanged()
    }

    override fun onItemChanged(group: Group, position: Int) {
        notifyItemChanged(groups.takeWhile { it !== group }.sumOf { it.getItemCount() } + position)
    }
}
