/*
 * Groupie item that shows one Tutorial in a list row. bind loads the thumbnail with Glide, shows
 * the spotlight tag only for featured tutorials and forwards thumbnail taps to the
 * ItemClickListener given at construction. hasSameContentAs compares the wrapped Tutorial by
 * equals so the adapter can tell unchanged rows apart. initializeViewBinding binds the layout
 * named by getLayout.
 */
package com.garrezo.mainmenu

import android.view.View
import com.bumptech.glide.Glide
import com.garrezo.mainmenu.databinding.TutorialListItemLayoutBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import networking.Tutorial

class TutorialListItem(
    private val tutorial: Tutorial,
    private val clickListener: ItemClickListener,
) : BindableItem<TutorialListItemLayoutBinding>() {
    interface ItemClickListener {
        fun tutorialClicked(tutorial: Tutorial)
    }

    override fun bind(
        viewBinding: TutorialListItemLayoutBinding,
        position: Int
    ) {
        Glide
            .with(viewBinding.tutorialThumbnail.context)
            .load(tutorial.thumbnailUrl)
            .into(viewBinding.tutorialThumbnail)

        // GONE removes the tag from the layout instead of leaving an empty gap. The branch is
        // reset on every bind so that recycled rows do not keep a previous row's visibility.
        when (tutorial.featuredTutorial) {
            true -> viewBinding.spotlightTag.visibility = View.VISIBLE
            false -> viewBinding.spotlightTag.visibility = View.GONE
        }

        viewBinding.tutorialThumbnail.setOnClickListener {
            clickListener.tutorialClicked(tutorial = tutorial)
        }
    }

    override fun getLayout() = R.layout.tutorial_list_item_layout

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is TutorialListItem && other.tutorial == tutorial
    }

    override fun initializeViewBinding(view: View): TutorialListItemLayoutBinding {
        return TutorialListItemLayoutBinding.bind(view)
    }

}
