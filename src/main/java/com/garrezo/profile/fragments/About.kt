/*
 * Shows a profile's about text and lets that profile's owner edit it in a dialog. onCreateView
 * asks the ProfileViewModel to load the profile, then copies each emitted about text into
 * aboutInfo and the text view. The edit dialog is prefilled from aboutInfo and, on confirm, sends
 * the typed text to updateAboutInfo with the signed-in user's id.
 */
package com.garrezo.profile.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garrezo.design.AppDialog
import com.garrezo.managers.UserManager
import com.garrezo.profile.ProfileViewModel
import com.garrezo.profile.R
import com.garrezo.profile.databinding.AboutEditLayoutBinding
import com.garrezo.profile.databinding.AboutLayoutBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class About() : Hilt_About() {

    /**
     * The profile id goes into arguments, so a page the system recreates has it too.
     */
    constructor(profileId: String) : this() {
        arguments = Bundle().apply { putString("profileId", profileId) }
    }

    /**
     * Throws if the fragment has no arguments or no "profileId" entry, so an instance built with
     * the empty constructor alone fails on first access.
     */
    val profileId: String get() = requireArguments().getString("profileId")!!
    lateinit var binding: AboutLayoutBinding
    @Inject
    lateinit var usermanager: UserManager
    val vm: ProfileViewModel by viewModels()
    /**
     * Holds the latest shown text so the edit dialog can prefill it; stays empty until the first
     * state arrives or when the profile is null.
     */
    @JvmField
    var aboutInfo: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AboutLayoutBinding.bind(inflater.inflate(R.layout.about_layout, container, false))
        // Only the owner of the profile may edit the about text
        binding.addAbout.visibility = if (profileId == usermanager.userId) View.VISIBLE else View.GONE
        binding.addAbout.setOnClickListener { showAboutEdit() }

        vm.getProfile(profileId, usermanager.userId)
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and never touch
        // a stale binding.
        vm.viewState.observe(viewLifecycleOwner, Observer { state ->

            aboutInfo = state.userProfile?.about ?: ""
            binding.about.text = aboutInfo
        })

        return binding.root
    }

    private fun showAboutEdit() {
        // Set only inside the apply callback; until then the confirm handler falls back to an
        // empty string.
        var alertBinding: AboutEditLayoutBinding? = null

        val listener = DialogInterface.OnClickListener { dialogInterface, i ->
            if(i == DialogInterface.BUTTON_NEGATIVE) {
                dialogInterface.dismiss()
            }
        }

        val clickListener = DialogInterface.OnClickListener { dialogInterface, i ->
            if(i == DialogInterface.BUTTON_POSITIVE) {
                val aboutText = alertBinding?.aboutEdit?.text ?: ""
                // Saves under the signed-in user's id rather than profileId; the button that opens
                // this dialog is only shown when the two match. With no user id nothing is saved,
                // but the dialog still closes.
                usermanager.userId?.let { vm.updateAboutInfo(it, aboutText.toString()) }
                dialogInterface.dismiss()
            }
        }

        AppDialog.showAlert(
            requireContext(),
            requireContext().getString(R.string.about),
            positiveListener = clickListener,
            negativeListener = listener,
            customizeView = R.layout.about_edit_layout,
            positiveButton = R.string.confirm_done,
            negativeButton = R.string.confirm_cancel,
            apply = { binding: View ->
                alertBinding = AboutEditLayoutBinding.bind(binding)
                alertBinding?.aboutEdit?.let {
                    it.requestFocus()
                    it.isFocusable = true
                    it.inputType = InputType.TYPE_CLASS_TEXT
                    it.setText(aboutInfo)
                }
            })
    }
}
