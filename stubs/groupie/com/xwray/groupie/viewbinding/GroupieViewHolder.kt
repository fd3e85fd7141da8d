// Stand-in for groupie-viewbinding's GroupieViewHolder: a view holder keeping its row's view binding.
package com.xwray.groupie.viewbinding

import androidx.viewbinding.ViewBinding

class GroupieViewHolder<T : ViewBinding>(val binding: T) : com.xwray.groupie.GroupieViewHolder(binding.root)
