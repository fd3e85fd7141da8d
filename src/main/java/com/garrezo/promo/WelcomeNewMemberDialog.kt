/*
 * Shows a welcome dialog that displays the email and password from the WelcomeNewCustomerInfo
 * given to the constructor. onCreateDialog builds an AlertDialog around the bound layout, with a
 * single negative button that dismisses it. onViewCreated then adjusts the dialog's window: its
 * animation, centering, wrap-content height, a width taken as a share of the screen, and a
 * background drawable. Touches outside the dialog do not close it.
 */
package com.garrezo.promo

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import evraLio.WelcomeNewCustomerInfo
import com.garrezo.promo.databinding.WelcomeNewMemberBinding
import com.garrezo.utility.GraphicsUtils

class WelcomeNewMemberDialog(private val welcomeNewCustomerInfo: WelcomeNewCustomerInfo) : DialogFragment() {

    companion object {
        /**
         * Passed to GraphicsUtils.getScreenWidthByPercentage to set the dialog window width.
         */
        const val SCREEN_WIDTH_PERCENTAGE = 0.55
        const val TAG = "WelcomeNewMemberDialog"
    }

    /**
     * Assigned in onCreateDialog; the non-null assertions below rely on that ordering.
     */
    private var binding: WelcomeNewMemberBinding? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.welcome_new_member, container, false)

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes?.width = GraphicsUtils.getScreenWidthByPercentage(
            requireActivity(),
            SCREEN_WIDTH_PERCENTAGE
        )
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.kit_update_bg))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater: LayoutInflater = layoutInflater
        binding = WelcomeNewMemberBinding.bind(inflater.inflate(R.layout.welcome_new_member, null, false))

        // Each resource string serves as the format pattern, with the customer's value as its
        // argument.
        binding?.email?.text = String.format(requireContext().getString(R.string.email), welcomeNewCustomerInfo.email)
        binding?.password?.text = String.format(requireContext().getString(R.string.password), welcomeNewCustomerInfo.password)
        binding?.welcomeHeader!!.text = requireContext().getString(R.string.welcome_new_member_header)
        val builder = AlertDialog.Builder(requireContext())
        // The when only matches BUTTON_NEGATIVE, which is the only button this builder sets, so a
        // tap always dismisses the dialog.
        builder.setNegativeButton("Create Music") { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    dialog.dismiss()
                }
            }
        }
        builder.setView(binding!!.root)

        return builder.create()
    }
}
