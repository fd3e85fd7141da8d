// Stand-in for groupie's GroupieAdapter: a GroupAdapter with plain view holders.
package com.xwray.groupie

open class GroupieAdapter : GroupAdapter<GroupieViewHolder>()
