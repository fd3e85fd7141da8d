/*
 * Wires a permission button to a location lookup whose result comes back through the view model's
 * viewState. A click checks connectivity first, then the coarse-location permission, then reads
 * the last known position and hands its coordinates to the view model. The view model's state
 * drives the progress bar and, once it holds a location, the checkmark and the listener call.
 */
package com.garrezo.onboarding.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.garrezo.design.GarreZoAlert
import com.garrezo.networking.NetworkManager
import com.garrezo.onboarding.OnboardingNavigationListener
import com.garrezo.onboarding.ProfileOnBoardingViewModel
import com.garrezo.onboarding.R
import com.garrezo.onboarding.databinding.LocationLayoutBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Page 3 of the onboarding wizard: with the location permission granted, the device's last known
 * position is turned into "City, State Country" by the view model's Geocoder lookup; without a
 * permission or a position the location is "Unknown Location". The result goes back to the host
 * through onboardingNavigationListener.
 */
@AndroidEntryPoint
class LocationFragment : Hilt_LocationFragment() {

    lateinit var binding: LocationLayoutBinding
    /**
     * Scoped to this fragment, so each LocationFragment instance gets its own view model built by
     * the Hilt factory.
     */
    private val vm: ProfileOnBoardingViewModel by viewModels()
    var onboardingNavigationListener: OnboardingNavigationListener? = null
    /**
     * Set by Hilt in onAttach, so it is ready before onCreateView installs the click listener that
     * reads it.
     */
    @Inject lateinit var networkManager: NetworkManager

    /**
     * Registered at construction, as registerForActivityResult requires. A grant goes straight to
     * retrieveLocation; a denial reports the unknown-location text instead.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) retrieveLocation() else vm.returnUnknownAddress(UNKNOWN_LOCATION)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LocationLayoutBinding.bind(inflater.inflate(R.layout.location_layout, container, false))

        binding.permission.setOnClickListener {
            // When offline, the click stops at the alert and never asks for the permission.
            if (!networkManager.isConnected) {
                GarreZoAlert.showNoInternetAlert(requireContext())
            } else if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) {
                retrieveLocation()
            } else {
                locationPermissionLauncher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
            }
        }

        // LiveData hands its last value to each new observer. So when the view is recreated, a
        // stored location plays the checkmark again and calls the listener again.
        vm.viewState.observe(viewLifecycleOwner) { state ->
            binding.progress.isVisible = state.loading
            state.location?.let { location ->
                binding.userAvatar.setAnimation(R.raw.checkmark)
                binding.userAvatar.playAnimation()
                onboardingNavigationListener?.onLocationRetrieved(location)
            }
        }
        return binding.root
    }

    // Takes the newest last-known position of any provider; none gives "Unknown Location".
    @SuppressLint("MissingPermission")
    private fun retrieveLocation() {
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are read, and providers with no fix are dropped. For example, a
        // GPS fix timed 1000 and a network fix timed 2000 give the network fix.
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        if (location != null) {
            vm.getAddressFromLatLng(location.latitude, location.longitude)
        } else {
            vm.returnUnknownAddress(UNKNOWN_LOCATION)
        }
    }

    /**
     * UNKNOWN_LOCATION is the text passed to returnUnknownAddress on denial or when no provider
     * has a fix.
     */
    companion object {
        const val UNKNOWN_LOCATION = "Unknown Location"
    }
}
