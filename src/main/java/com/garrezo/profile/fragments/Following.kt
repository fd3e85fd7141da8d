/*
 * Shows the profiles that one profile follows as a two-column list, and opens a profile dialog
 * when one of them is tapped. The profile id comes from the arguments, and the view model is asked
 * to load that profile's followed users. Its view state is observed, and each followed user
 * becomes a ProfileListItem whose clicks come back to this fragment. The adapter must be built
 * before the observer can fire.
 */
package com.garrezo.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.garrezo.analytics.Analytics
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.managers.UserManager
import com.garrezo.profile.FollowingViewModel
import com.garrezo.profile.ProfileDialogFrag
import com.garrezo.profile.ProfileListItem
import com.garrezo.profile.R
import com.garrezo.profile.databinding.FollowingLayoutBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class Following() : Hilt_Following(), ProfileListItem.ItemClickListener {

    /**
     * The profile id goes into arguments, so a page the system recreates has it too.
     */
    constructor(profileId: String) : this() {
        arguments = Bundle().apply { putString("profileId", profileId) }
    }

    /**
     * Throws if the arguments are missing or hold no "profileId", so the page must be created
     * through the one-argument constructor.
     */
    val profileId: String get() = requireArguments().getString("profileId")!!
    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var analytics: Analytics
    private val listener: ProfileListItem.ItemClickListener = this

    lateinit var binding : FollowingLayoutBinding
    private val vm by viewModels<FollowingViewModel>()
    private lateinit var groupAdapter : GroupAdapter<GroupieViewHolder>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FollowingLayoutBinding.bind(inflater.inflate(R.layout.following_layout,container, false))
        // Runs before observing because groupAdapter is lateinit and the observer uses it.
        setupRecyclerView()
        vm.getFollowingProfiles(profileId)

        vm.viewState.observe(viewLifecycleOwner){
            // An empty list leaves both the visibility and the current items unchanged.
            if(it.followedUsers.isNotEmpty()){
                binding.followingRv.visibility = View.VISIBLE
                groupAdapter.update(it.followedUsers.map {
                    ProfileListItem(it.onlineProfile,listener, userManager.userId,requireContext())})
                binding.followingRv.adapter = groupAdapter
            }
        }
        return binding.root
    }

    private fun setupRecyclerView() {
        groupAdapter = GroupAdapter()
        binding.followingRv.apply {
           setHasFixedSize(true)
            // 1 is DividerItemDecoration.VERTICAL, which puts dividers between rows.
            addItemDecoration(DividerItemDecoration(this.context,1))
            // With no animator, a list update redraws the items without change animations.
            itemAnimator = null
            layoutManager = GridLayoutManager(context,2)
            adapter = groupAdapter
        }
    }

    override fun profileClicked(profile: OnlineProfile) {
        // The view model gets the tapped profile's user id and the current user's id before the
        // dialog for that profile opens in the child fragment manager.
        vm.updateLastSeen(profile.profileUserId,userManager.userId)
        ProfileDialogFrag(profile.profileUserId).show(childFragmentManager,"ProfileDialogFrag")
    }

}
