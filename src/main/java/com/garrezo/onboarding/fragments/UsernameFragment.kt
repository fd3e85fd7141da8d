/*
 * Lets the user choose a username during onboarding. Tapping check either flags a blank field or
 * asks the view model whether the trimmed name is available, playing a loading animation
 * meanwhile. The fragment then reacts to the view model's events and view state: a non-blank
 * userNameExist counts as success and is passed to the navigation listener, while a finished state
 * after a check shows a taken error. The hasChecked flag links the tap to these later emissions,
 * so errors appear only in answer to a check.
 */
package com.garrezo.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.garrezo.design.GarreZoAlert
import com.garrezo.networking.NetworkManager
import com.garrezo.onboarding.OnboardingNavigationListener
import com.garrezo.onboarding.ProfileOnBoardingViewModel
import com.garrezo.onboarding.R
import com.garrezo.onboarding.databinding.UsernameLayoutBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UsernameFragment : Hilt_UsernameFragment() {
    lateinit var binding: UsernameLayoutBinding
    private val vm: ProfileOnBoardingViewModel by viewModels()
    /**
     * When this is null, a successful check still shows the checkmark but does not navigate.
     */
    var onboardingNavigationListener: OnboardingNavigationListener? = null
    @Inject lateinit var networkManager: NetworkManager

    // Set when the user taps check, so a "taken" error is only shown in response to a check
    private var hasChecked = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            UsernameLayoutBinding.bind(inflater.inflate(R.layout.username_layout, container, false))

        binding.checkBtn.setOnClickListener {
            hasChecked = true
            // Whitespace-only input such as "  " never reaches the view model and gets the "Blank"
            // error instead.
            if (binding.usernameEditText.text.isNullOrBlank().not()) {
                binding.userAvatar.setAnimation(R.raw.loading)
                binding.userAvatar.playAnimation()
                // The !! depends on the blank check above having ruled out null text.
                vm.checkIfUsernameAvailable(binding.usernameEditText.text!!.trim().toString())
            } else {
                binding.userAvatar.setAnimation(R.raw.error)
                binding.userAvatar.playAnimation()
                binding.usernameTextField.error = "Blank"
            }
        }

        // Observing with viewLifecycleOwner stops delivery once this fragment's view is destroyed.
        vm.event.observe(viewLifecycleOwner) {
            when (it) {
                ProfileOnBoardingViewModel.Event.NoInternetConnection -> {
                    // The check that failed is not one that found the name taken.
                    hasChecked = false
                    GarreZoAlert.showNoInternetAlert(requireContext())
                }

                is ProfileOnBoardingViewModel.Event.OnFailure -> {}
            }
        }

        vm.viewState.observe(viewLifecycleOwner) {
            if (it.userNameExist.isNullOrBlank().not()) {
                binding.userAvatar.setAnimation(R.raw.checkmark)
                binding.userAvatar.playAnimation()
                binding.usernameTextField.error = ""
                onboardingNavigationListener?.onUsernameSelected(it.userNameExist!!)
                // Clearing the flag stops later state emissions from raising "Username taken"
                // until the user taps check again.
                hasChecked = false
            } else {
                // The comparison is false when loading is null, so a state whose loading is unset
                // shows no error.
                if (hasChecked && it.loading == false) {
                    binding.userAvatar.setAnimation(R.raw.error)
                    binding.userAvatar.playAnimation()
                    binding.usernameTextField.error = "Username taken"
                    hasChecked = false
                }
            }
        }
        return binding.root
    }
}
