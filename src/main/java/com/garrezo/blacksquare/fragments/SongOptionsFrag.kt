package com.garrezo.blacksquare.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrezo.blacksquare.databinding.SongOptionsLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Option sheet of the Song screen, opened from the option side-bar: its genre filter, tag row and
 * list in song_options_layout.
 */
class SongOptionsFrag : BottomSheetDialogFragment() {

    private var binding: SongOptionsLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SongOptionsLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
