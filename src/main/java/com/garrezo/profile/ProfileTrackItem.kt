/*
 * Shows one track of a profile as a selectable Groupie row with its title, counts, cover and
 * public switch. Taps, edit requests, artwork requests and public changes are passed to an
 * ItemClickListener. A full bind draws everything from track and isSelected. The payload bind
 * patches only what an UpdateType names, so both binds share those fields and must agree. The row
 * id comes from the track id.
 */
package com.garrezo.profile

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.garrezo.mainmenu.model.ProfileTrack
import com.garrezo.profile.databinding.ProfileTrackListItemBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class ProfileTrackItem(
    private var track: ProfileTrack,
    private val clickListener: ItemClickListener,
    private val userId: String?,
    private val profileUserId: String,
    private val groupAdapter: GroupAdapter<GroupieViewHolder>
) : BindableItem<ProfileTrackListItemBinding>() {

    /**
     * The full bind reads this flag and the selection payloads write it. A rebound row therefore
     * keeps its highlight.
     */
    var isSelected: Boolean = false

    override fun bind(binding: ProfileTrackListItemBinding, position: Int) {
        // Each branch also sets the plays layout, so selection controls both the background and
        // whether the counts show.
        binding.cell.background = if (isSelected){
            binding.playsLayout.visibility = View.VISIBLE
            ResourcesCompat.getDrawable(
                binding.title.context.resources,
                com.garrezo.design.R.drawable.dark_bg_accent_stroke, null)
        } else {
            binding.playsLayout.visibility = View.GONE
            ResourcesCompat.getDrawable(
                binding.title.context.resources,
                R.color.colorPrimaryDarker, null)
        }
        binding.title.text = track.trackTitle.toString()
        binding.numberOfTrackLikes.text = track.likes.toString()
        binding.numberOfTrackPlays.text = track.plays.toString()
        binding.numberOfTrackShares.text = track.shares.toString()
        // Detaching the old listener first stops the isChecked assignment on a reused view from
        // calling updatePublic for the previous track.
        binding.publicCheckbox.setOnCheckedChangeListener(null)
        binding.publicCheckbox.isChecked = track.public

        binding.publicCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            clickListener.updatePublic(track.trackId, position, isChecked)
        }

        binding.trackEditBtn.setOnClickListener { view->
            clickListener.showTrackEditMenu(track, position, view)
        }

        binding.numberOfTrackShares.text = track.shares.toString()

        binding.addArtwork.setOnClickListener{
            clickListener.onAddArtwork(track, position)
        }

        Glide.with(binding.title.context)
            .load(track.coverUrl)
            .into(binding.trackAvatar)

        // The track property is read at tap time, so a track swapped in by a payload is what the
        // listener receives.
        binding.cell.setOnClickListener {
            clickListener.trackClicked(track, position)
        }

        // Runs last so its visibility choices win over anything set above.
        hideViewsWhenViewingOtherProfiles(binding)

    }

    /**
     * Payloads are applied in list order, so a SelectedTrack followed by a DeselectedTrack ends
     * deselected. Payloads of other types match no branch and are skipped. With no payloads, this
     * falls back to the full bind.
     */
    override fun bind(viewBinding: ProfileTrackListItemBinding, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            payloads.forEach { payload ->
                when(payload){
                    is UpdateType.UpdatedTrack -> {
                        // A payload without a track leaves the row unchanged. The item keeps the
                        // new track, so a later full bind draws it too.
                        payload.track?.let {
                            // Replacing the field also changes what hasSameContentAs compares and
                            // what the click listeners send. The public switch is left as it was.
                            track = it
                            viewBinding.title.text = it.trackTitle
                            viewBinding.numberOfTrackPlays.text = it.plays.toString()
                            viewBinding.numberOfTrackLikes.text = it.likes.toString()
                            viewBinding.numberOfTrackShares.text = it.shares.toString()

                            Glide.with(viewBinding.title.context)
                                .load(it.coverUrl)
                                .into(viewBinding.trackAvatar)

                        }
                    }
                    is UpdateType.RemovedTrack -> {
                    }
                    is UpdateType.SelectedTrack -> {
                        // Matches the selected branch of the full bind, so both paths give the
                        // same look.
                        isSelected = true
                        viewBinding.playsLayout.visibility = View.VISIBLE
                        viewBinding.cell.background = ResourcesCompat.getDrawable(
                            viewBinding.title.context.resources,
                            com.garrezo.design.R.drawable.dark_bg_accent_stroke, null
                        )
                    }
                    is UpdateType.DeselectedTrack -> {
                        isSelected = false
                        viewBinding.playsLayout.visibility = View.GONE
                        viewBinding.cell.background = ResourcesCompat.getDrawable(
                            viewBinding.title.context.resources,
                            R.color.colorPrimaryDarker, null
                        )
                    }
                }
            }
        } else {
            super.bind(viewBinding, position, payloads)
        }
    }

    // Editing controls are only shown on the user's own profile
    private fun hideViewsWhenViewingOtherProfiles(binding: ProfileTrackListItemBinding) {
        // A null userId never equals profileUserId, so it hides all three controls.
        binding.addArtwork.visibility = if (userId == profileUserId) View.VISIBLE else View.GONE
        binding.publicCheckbox.visibility = if (userId == profileUserId) View.VISIBLE else View.GONE
        binding.trackEditBtn.visibility = if (userId == profileUserId) View.VISIBLE else View.GONE

    }

    interface ItemClickListener {
        fun trackClicked(track: ProfileTrack, position: Int)
        fun updatePublic(trackId: String, position: Int, choice: Boolean)
        fun showTrackEditMenu(track: ProfileTrack, position: Int, view: View)
        fun onAddArtwork(track: ProfileTrack, position: Int)
    }

    override fun getLayout(): Int = R.layout.profile_track_list_item

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is ProfileTrackItem && other.track == track
    }

    override fun getId(): Long {
        // The id depends only on trackId, so the same track keeps the same id when the list is
        // rebuilt. This lets the adapter match the track to its old row.
        return track.trackId.hashCode().toLong()
    }

    override fun initializeViewBinding(view: View): ProfileTrackListItemBinding {
        return ProfileTrackListItemBinding.bind(view)
    }

}
