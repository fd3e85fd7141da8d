/*
 * Shows the followers of one profile in a two-column grid and opens a profile dialog when one is
 * tapped. onCreateView builds the adapter and grid first, then asks FollowersViewModel to load
 * followers for the profile id stored in the arguments, and redraws the list from each view state
 * that has followers. Each item gets this page as its click listener. A click records last-seen
 * for the clicked user and then shows ProfileDialogFrag in the child fragment manager.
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
import com.garrezo.profile.FollowersViewModel
import com.garrezo.profile.ProfileDialogFrag
import com.garrezo.profile.ProfileListItem
import com.garrezo.profile.R
import com.garrezo.profile.databinding.FollowerLayoutBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class Followers() : Hilt_Followers(), ProfileListItem.ItemClickListener {

    /**
     * The profile id goes into arguments, so a page the system recreates has it too.
     */
    constructor(profileId: String) : this() {
        arguments = Bundle().apply { putString("profileId", profileId) }
    }

    /**
     * Throws if the page was created without arguments or without this key, because
     * requireArguments fails on null arguments and !! fails on a missing string.
     */
    val profileId: String get() = requireArguments().getString("profileId")!!

    private val vm: FollowersViewModel by viewModels()

    lateinit var binding: FollowerLayoutBinding
    private val listener: ProfileListItem.ItemClickListener = this

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var userManager: UserManager

    private lateinit var groupAdapter: GroupAdapter<GroupieViewHolder>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.follower_layout, container, false)
        binding = FollowerLayoutBinding.bind(view)
        // This must run before the observer below, because the observer calls update on
        // groupAdapter, a lateinit that is assigned only here.
        setupRecyclerView()

        vm.getFollowersProfiles(profileId)

        vm.viewState.observe(viewLifecycleOwner) { viewState ->
            if (viewState.followers.isNotEmpty()) {
                binding.followerRv.visibility = View.VISIBLE
                val groupMap = viewState.followers.map {
                    ProfileListItem(
                        it.onlineProfile,
                        listener,
                        userManager.userId,
                        requireContext()
                    )
                }
                groupAdapter.update(groupMap)
                binding.followerRv.adapter = groupAdapter
            }
        }

        return binding.root
    }

    private fun setupRecyclerView() {
        groupAdapter = GroupAdapter()
        binding.followerRv.apply {
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            itemAnimator = null
            // Two columns, filled row by row and scrolling vertically.
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
            adapter = groupAdapter
        }
    }

    override fun profileClicked(profile: OnlineProfile) {
        vm.updateLastSeen(profile.profileUserId, userManager.userId)
        val pdf = ProfileDialogFrag(profile.profileUserId)
        pdf.show(childFragmentManager, "ProfileDialogFrag")
    }
}
