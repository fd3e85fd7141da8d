package com.garrezo.blacksquare.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrezo.blacksquare.databinding.MixingOptionsLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Option sheet of the Mixing screen, opened from the option side-bar: its genre filter, tag row and
 * list in mixing_options_layout.
 */
class MixingOptionsFrag : BottomSheetDialogFragment() {

    private var binding: MixingOptionsLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MixingOptionsLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
