/*
 * Draws one online profile as a Groupie list row showing the name, location, type and a round
 * avatar. A badge on the avatar counts new tracks. Taps on the row are reported to the given
 * listener.
 */
package com.garrezo.profile

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.garrezo.design.setBadge
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.profile.databinding.ProfileItemLayoutBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class ProfileListItem(
    private val profile: OnlineProfile?,
    private val clickListener: ItemClickListener,
    private val uid: String?,
    private val context: Context
) :
    BindableItem<ProfileItemLayoutBinding>() {

    override fun bind(binding: ProfileItemLayoutBinding, position: Int) {
        binding.title.text = profile?.userName
        binding.location.text = profile?.location
        binding.type.text = profile?.profileType
        // The badge shows how many tracks are flagged new. For example, 3 tracks with 2 new gives
        // 2. A null profile or track list gives 0.
        binding.avatar.setBadge(profile?.profileTracks
            ?.count { it.isNewTrack } ?: 0)
        Glide.with(binding.title.context)
            .load(profile?.profileImageUrl)
            .circleCrop()
            .into(binding.avatar)

        binding.cell.setOnClickListener {
            // Taps on a row whose profile is null are ignored.
            profile?.let { it1 -> clickListener.profileClicked(it1) }
        }
    }

    interface ItemClickListener {
        fun profileClicked(profile: OnlineProfile)
    }

    override fun getLayout(): Int = R.layout.profile_item_layout

    override fun hasSameContentAs(other: Item<*>): Boolean {
        // Content equality rests on OnlineProfile's equals. The row is redrawn only when that
        // comparison fails.
        return other is ProfileListItem && other.profile == profile
    }

    override fun initializeViewBinding(view: View): ProfileItemLayoutBinding {
        return ProfileItemLayoutBinding.bind(view)
    }

}
