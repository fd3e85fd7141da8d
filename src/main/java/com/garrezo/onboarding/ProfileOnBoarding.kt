/*
 * Shows a non-cancellable dialog that walks the user through five pages (avatar, role, username,
 * location, submit) in a ViewPager2. Each page reports its choice back through the
 * navigation-listener callbacks, which store it in a private field. When the submit page calls
 * onComplete, the stored values are checked for null and passed to the view model to create the
 * online profile. Once the view model's viewState reports completion, the onboarding flag is
 * cleared, the host listener is notified and the dialog dismisses. Failure events from the view
 * model appear as toasts.
 */
package com.garrezo.onboarding

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.garrezo.analytics.Analytics
import com.garrezo.managers.SharedPrefManager
import com.garrezo.onboarding.fragments.AvatarFragment
import com.garrezo.onboarding.fragments.LocationFragment
import com.garrezo.onboarding.fragments.RoleFragment
import com.garrezo.onboarding.fragments.SubmitFragment
import com.garrezo.onboarding.fragments.UsernameFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfileOnBoarding : Hilt_ProfileOnBoarding(), OnboardingNavigationListener {
    private lateinit var auth: FirebaseAuth
    /**
     * Assigned only through setupListener; reading it before that call throws because it is
     * lateinit.
     */
    lateinit var listener: OpenImagePickerFragListener
    /**
     * Optional; while null, completion is not reported to anyone, but the dialog still dismisses.
     */
    var profileOnBoardinglistener: ProfileOnBoardingListener? = null

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var sharedPrefManager: SharedPrefManager

    /**
     * The four collected answers; each stays null until its page reports a value, and onComplete
     * refuses to submit while any is null.
     */
    private var location: String? = null
    private var type: String? = null
    private var avatar: Uri? = null
    private var username: String? = null

    /**
     * Reset to true at the start of every onComplete call, so its initial value is never what
     * decides submission.
     */
    private var everythingComplete = true

    private val vm: ProfileOnBoardingViewModel by viewModels()

    interface OpenImagePickerFragListener {
        fun requestImagePicker()
    }

    interface ProfileOnBoardingListener {
        fun onBoardingCompleted()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.profile_onboarding_dialog, container, false)

        auth = Firebase.auth

        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
        val adapter = OnboardingAdapter(this)
        viewPager.adapter = adapter
        // With five pages and a limit of five, every page fragment stays alive, so choices made on
        // earlier pages are not lost when swiping.
        viewPager.offscreenPageLimit = 5

        // Marks profile onboarding as in progress before the user does anything; the viewState
        // observer sets it back to false.
        startingProfileOnbording(true)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // Connect TabLayout with ViewPager2 for the indicator
        val tabLayout = view.findViewById<TabLayout>(R.id.indicator)
        // The tab configuration lambda is empty, so the tabs act only as page-position dots with
        // no titles.
        TabLayoutMediator(tabLayout, viewPager) { _, _ ->
        }.attach()

        // Defaults the role to the first entry of profile_roles, so type is already set even if
        // the role page never reports a choice.
        this@ProfileOnBoarding.type =
            context?.resources?.getStringArray(R.array.profile_roles)?.get(0)

        vm.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ProfileOnBoardingViewModel.Event.OnFailure -> {
                    showToast(getString(event.message))
                }
                else -> {}
            }
        }

        vm.viewState.observe(viewLifecycleOwner) { state ->
            if (state.isComplete) {
                // Clearing the flag, notifying the listener and dismissing happen only once the
                // view model marks the state complete, not when onComplete is called.
                startingProfileOnbording(false)
                this@ProfileOnBoarding.profileOnBoardinglistener?.onBoardingCompleted()
                dialog?.dismiss()
            }
        }

        return view
    }

    private inner class OnboardingAdapter(fragment: DialogFragment) :
        FragmentStateAdapter(fragment) {
        /**
         * Must equal the number of branches in createFragment; any position outside 0..4 throws.
         */
        override fun getItemCount(): Int = 5

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> AvatarFragment().apply {
                    onboardingNavigationListener = this@ProfileOnBoarding
                }

                1 -> RoleFragment().apply {
                    onboardingNavigationListener = this@ProfileOnBoarding
                }

                2 -> UsernameFragment().apply {
                    onboardingNavigationListener = this@ProfileOnBoarding
                }

                3 -> LocationFragment().apply {
                    onboardingNavigationListener = this@ProfileOnBoarding
                }

                4 -> SubmitFragment().apply {
                    onboardingNavigationListener = this@ProfileOnBoarding
                }

                else -> throw IllegalStateException("Invalid position: $position")
            }
        }
    }

    /**
     * Example: if an avatar, role and location were chosen but no username, username is null, so
     * everythingComplete becomes false and vm.notComplete runs instead of profile creation.
     */
    override fun onComplete() {
        everythingComplete = true
        if (location == null) {
            everythingComplete = false
        }
        if (type == null) {
            everythingComplete = false
        }
        if (avatar == null) {
            everythingComplete = false
        }
        if (username == null) {
            everythingComplete = false
        }

        if (everythingComplete) {

            vm.createOnlineProfile(
                location,
                type,
                avatar,
                username,
                auth.currentUser?.uid,
                auth.currentUser?.isAnonymous
            )

            // Logged right after the create request is made, before the view model reports success
            // or failure.
            analytics.logCustomEvent(
                "profile_onboarding_complete",
                mapOf("user" to "completed profile onboarding"),
            )
        } else {
            vm.notComplete()
            showToast("Not complete")
        }
    }

    override fun onAvatarSelected(uri: Uri) {
        avatar = uri
    }

    // Saves the profile onboarding status
    private fun startingProfileOnbording(status: Boolean) {
        sharedPrefManager.onboardingProfileSattus(status)
    }

    override fun onLocationRetrieved(location: String) {
        this.location = location
        // Shows the retrieved location string to the user as confirmation.
        showToast(location)
    }

    override fun onUsernameSelected(username: String) {
        this.username = username
    }

    override fun onProfileTypeSelected(type: String) {
        this.type = type
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val TAG = "ProfileOnBoarding"
    }

    fun setupListener(listener: OpenImagePickerFragListener) {
        this.listener = listener
    }
}
