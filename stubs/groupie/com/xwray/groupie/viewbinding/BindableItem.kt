// Stand-in for groupie-viewbinding's BindableItem: an item that binds its row through the row's view binding.
package com.xwray.groupie.viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item

abstract class BindableItem<T : ViewBinding> : Item<GroupieViewHolder<T>>() {

    abstract fun initializeViewBinding(view: View): T

    abstract fun bind(binding: T, position: Int)

    open fun bind(viewBinding: T, position: Int, payloads: MutableList<Any>) {
        bind(viewBinding, position)
    }

    override fun createViewHolder(itemView: View) = GroupieViewHolder(initializeViewBinding(itemView))

    override fun bind(viewHolder: GroupieViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        bind(viewHolder.binding, position, payloads)
    }
}
