/*
 * Fills a spinner with the profile_roles string array and reports the chosen role string to the
 * listener. The listener stays null until the host sets it, and any selection made before then is
 * dropped.
 */
package com.garrezo.onboarding.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.garrezo.onboarding.OnboardingNavigationListener
import com.garrezo.onboarding.R
import com.garrezo.onboarding.databinding.RoleLayoutBinding

/**
 * Page 1 of the onboarding wizard: the user picks a role from profile_roles; every selection goes
 * back to the host through onboardingNavigationListener.
 */
class RoleFragment : Fragment() {

    lateinit var binding: RoleLayoutBinding

    var onboardingNavigationListener: OnboardingNavigationListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RoleLayoutBinding.bind(inflater.inflate(R.layout.role_layout, container, false))

        // The same array backs both the adapter and the lookup in onItemSelected, so a position
        // always maps to the role shown.
        val roles = resources.getStringArray(R.array.profile_roles)
        binding.roleSpinner.adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, roles)
        // Spinner also calls onItemSelected for its initial selection, so the listener receives
        // the first role without any user action.
        binding.roleSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                onboardingNavigationListener?.onProfileTypeSelected(roles[position])
            }

            // A spinner fed a fixed array always has a selection, so there is nothing to clear.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        return binding.root
    }
}
