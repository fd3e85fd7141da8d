/*
 * Lists online profiles from the view model's viewState, which supplies both the rows and the
 * count sent to the listener. Fetching starts from 0 when the view is created or refresh runs, and
 * continues from the row count when the list reaches its end. A tap records last seen and opens
 * one profile dialog.
 */
package com.garrezo.mainmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrezo.analytics.Analytics
import com.garrezo.mainmenu.databinding.OnlineCommunityLayoutBinding
import com.garrezo.mainmenu.model.OnlineProfile
import com.garrezo.managers.UserManager
import com.garrezo.profile.ProfileDialogFrag
import com.garrezo.profile.ProfileListItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Main-menu page listing the online profiles of the community. The number of users online goes
 * to the listener, which shows it as the tab's badge; a tap opens that profile.
 */
@AndroidEntryPoint
class OnlineCommunityFrag : Hilt_OnlineCommunityFrag(), ProfileListItem.ItemClickListener {

    /**
     * Set by the base class in onAttach; its userId marks the viewer in each row and in last-seen
     * updates.
     */
    @Inject
    lateinit var usermanager: UserManager

    @Inject
    lateinit var analytics: Analytics

    private val viewModel: OnlineCommunityViewModel by viewModels()
    private var binding: OnlineCommunityLayoutBinding? = null
    private var listener: OnlineCommunityListener? = null
    /**
     * Outlives the view, so a recreated RecyclerView gets the same adapter and rows.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    interface OnlineCommunityListener {
        fun usersOnline(count: Int)
    }

    fun setOnlineCommunitylistener(listener: OnlineCommunityListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnlineCommunityLayoutBinding.inflate(inflater, container, false)
        binding!!.profileRv.layoutManager = LinearLayoutManager(requireContext())
        binding!!.profileRv.adapter = groupAdapter
        // The next page is asked for when the list is scrolled to its end.
        binding!!.profileRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires only on a downward scroll that reaches the bottom; with 20 rows shown,
                // fetchOnlineProfiles gets 20.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    viewModel.fetchOnlineProfiles(groupAdapter.itemCount)
                }
            }
        })
        // Tied to viewLifecycleOwner, so recreating the view does not stack observers; update
        // diffs the new rows against those already shown.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            groupAdapter.update(state.onlineProfiles.map {
                ProfileListItem(it, this, usermanager.userId, requireContext())
            })
            listener?.usersOnline(state.onlineUserCount)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fetchOnlineProfiles(0)
    }

    /**
     * Fetches the list again from the start, e.g. once the user's own profile exists.
     */
    fun refresh(userId: String) {
        viewModel.fetchOnlineProfiles(0)
    }

    override fun profileClicked(profile: OnlineProfile) {
        viewModel.updateLastSeen(profile.profileUserId, usermanager.userId)
        // Skips adding when a dialog under this tag is already added; commitAllowingStateLoss
        // avoids an exception after state is saved, but the transaction is lost if that state is
        // restored.
        if (childFragmentManager.findFragmentByTag("ProfileDialogFrag")?.isAdded != true) {
            childFragmentManager.beginTransaction()
                .add(ProfileDialogFrag(profile.profileUserId), "ProfileDialogFrag")
                .commitAllowingStateLoss()
        }
        analytics.logCustomEvent("viewing_profile", mapOf("user" to "is viewing a community profile"))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the binding is dropped here, and binding!! is valid
        // only between onCreateView and this point.
        binding = null
    }
}
