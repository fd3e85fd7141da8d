/*
 * Inflates albums_layout, keeps its binding and subscribes to ProfileViewModel's view state for as
 * long as the inflated view lives.
 */
package com.garrezo.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.garrezo.profile.ProfileViewModel
import com.garrezo.profile.R
import com.garrezo.profile.databinding.AlbumsLayoutBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Albums : Hilt_Albums() {

    /**
     * viewModels() scopes this ProfileViewModel to this fragment, so it survives configuration
     * changes but is not the parent's instance.
     */
    private val vm: ProfileViewModel by viewModels()

    lateinit var binding: AlbumsLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.albums_layout, container, false)
        binding = AlbumsLayoutBinding.bind(view)

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and a
        // recreated view does not add a second one.
        vm.viewState.observe(viewLifecycleOwner) {

        }

        return binding.root
    }
}
