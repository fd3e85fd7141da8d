/*
 * Shows the last onboarding step: pressing submit plays a loading animation on the avatar and
 * forwards completion to a listener set from outside. The view model's loading state hides the
 * button and shows the progress indicator. The fragment also takes the navigation callbacks
 * itself, showing each value it receives as a short toast, and its own completion callback does
 * nothing.
 */
package com.garrezo.onboarding.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.garrezo.onboarding.OnboardingNavigationListener
import com.garrezo.onboarding.ProfileOnBoardingViewModel
import com.garrezo.onboarding.R
import com.garrezo.onboarding.databinding.SubmitLayoutBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
internal class SubmitFragment : Hilt_SubmitFragment(), OnboardingNavigationListener {

    lateinit var binding: SubmitLayoutBinding

    /**
     * If this is still null, pressing submit only starts the animation and nothing else is told.
     */
    var onboardingNavigationListener: OnboardingNavigationListener? = null

    private val vm: ProfileOnBoardingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubmitLayoutBinding.bind(
            inflater.inflate(R.layout.submit_layout, container, false)
        )

        binding.apply {
            submitBtn.setOnClickListener {
                userAvatar.setAnimation(R.raw.loading)
                userAvatar.playAnimation()
                onboardingNavigationListener?.onComplete()
            }
        }

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the binding is not touched after teardown.
        vm.viewState.observe(viewLifecycleOwner) {
            binding.submitBtn.isVisible = !it.loading
            binding.progress.isVisible = it.loading
        }

        return binding.root
    }

    override fun onAvatarSelected(uri: Uri) {
        showToast(uri.toString())
    }

    override fun onLocationRetrieved(location: String) {
        showToast(location)
    }

    override fun onUsernameSelected(username: String) {
        showToast(username)
    }

    override fun onProfileTypeSelected(type: String) {
        showToast(type)
    }

    override fun onComplete() {
    }

    private fun showToast(message: String) {
        Toast
            .makeText(context, message, Toast.LENGTH_SHORT)
            .show()
    }
}
