// Stand-in for groupie's GroupieViewHolder: the RecyclerView view holder of an item's row.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
