/*
 * Shows a full-screen subscription promo dialog that offers a monthly or a yearly plan, fills its
 * prices, title and bullet texts from SubscribeViewModel, and reports the user's choice through
 * SubscribeListener. onCreateDialog inflates the layout, binds every view field and wires the
 * click handlers. onViewCreated runs later, so the lateinit views already exist when it sets
 * window attributes, starts billing and observes the view model. Subscribing first opens
 * CollectEmailDialogFrag, and the listener gets the price key and email only after that dialog
 * accepts an email.
 */
package com.garrezo.promo

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels

import com.garrezo.analytics.Analytics
import com.garrezo.design.FilterButtonGroup
import com.garrezo.design.GarreZoAlert
import com.garrezo.utility.GraphicsUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SubscribeDialogFrag : Hilt_SubscribeDialogFrag() {

    private val vm: SubscribeViewModel by viewModels()

    private lateinit var subscribeBtn: Button
    private lateinit var close: ImageButton
    /**
     * Internal rather than private, so code elsewhere in the module can read or drive the plan
     * selection.
     */
    internal lateinit var subscriptionsToggle: FilterButtonGroup
    private lateinit var monthlySub: RadioButton
    private lateinit var yearlySub: RadioButton
    private lateinit var bullet1: TextView
    private lateinit var bullet2: TextView
    private lateinit var bullet3: TextView
    private lateinit var bullet4: TextView
    private lateinit var bullet5: TextView
    private lateinit var login: TextView
    private lateinit var header: TextView

    @Inject
    lateinit var analytics: Analytics

    /**
     * Nullable: when no listener has been set, every click callback below is skipped.
     */
    private var subscribeListener: SubscribeListener? = null

    fun setSubscribeListener(loginListener: SubscribeListener) {
        subscribeListener = loginListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With canceled-on-touch-outside false, an outside tap does not dismiss the promo, so
        // onPromoDismissed fires only from the close button.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.attributes?.gravity = Gravity.CENTER
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.setBackgroundDrawable(resources.getDrawable(R.drawable.subscribe_promo_bg))
        vm.setupBillingClient()
        vm.getSubscribeText()
        // Only BillingError gets a reaction, an alert the user can dismiss by tapping outside;
        // every other event is ignored.
        vm.event.observe(viewLifecycleOwner) {
            when (it) {
                SubscribeViewModel.Events.BillingError -> {
                    GarreZoAlert.quickCallOut(
                        requireContext(),
                        getString(R.string.subscription_unavailable),
                        getString(R.string.subscription_unavailable_body),
                        isCanceledOnTouchOutside = true
                    )
                }

                else -> {}
            }
        }
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. Null prices
        // become empty strings, and a null bullet clears that TextView's text.
        vm.viewState.observe(viewLifecycleOwner) {
            spanSelectionText(
                monthlyPrice = it.monthlyPrice.orEmpty(),
                yearlyPrice = it.yearlyPrice.orEmpty(),
                monthlyText = it.monthlyText
            )
            bullet1.text = it.bullet1?.let(::getSpannableString)
            bullet2.text = it.bullet2?.let(::getSpannableString)
            bullet3.text = it.bullet3?.let(::getSpannableString)
            bullet4.text = it.bullet4?.let(::getSpannableString)
            header.text = it.title
        }
    }

    /**
     * Colours only the first two characters with the accent colour. The text must have at least
     * two characters, or setSpan throws IndexOutOfBoundsException.
     */
    private fun getSpannableString(text: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(text)

        val orangeSpan = ForegroundColorSpan(
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        )

        val startIndex = 0
        val endIndex = 2
        spannableString.setSpan(
            orangeSpan,
            startIndex,
            endIndex,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout to use as dialog or embedded fragment
        return inflater.inflate(R.layout.subscribe_now_layout, container, false)
    }

    /**
     * Hides the header when the screen measures 5.8 inches or less; for example, 5.5 hides it and
     * 6.1 keeps it. When the size is unknown (null), the header stays visible.
     */
    private fun setLayoutForSmallerScreens() {
        val screenSize = GraphicsUtils.getScreenSizeByInch(requireContext())?.toDouble()
        if (screenSize != null) {
            if (screenSize <= 5.8) {
                header.visibility = View.GONE
            }
        }
    }

    /**
     * Binds the lateinit view fields that the observers in onViewCreated write to, so this must
     * run first, as the DialogFragment lifecycle ensures.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.subscribe_now_layout, null, false)
        subscribeBtn = view.findViewById(R.id.subscribe_now_btn)
        close = view.findViewById(R.id.close_btn)
        subscriptionsToggle =
            view.findViewById(R.id.subscription_choice_radio_group)
        monthlySub = view.findViewById(R.id.monthly_sub)
        yearlySub = view.findViewById(R.id.yearly_subscription)
        bullet1 = view.findViewById(R.id.bullet_one)
        bullet2 = view.findViewById(R.id.bullet_two)
        bullet3 = view.findViewById(R.id.bullet_three)
        bullet4 = view.findViewById(R.id.bullet_four)
        bullet5 = view.findViewById(R.id.bullet_five)
        login = view.findViewById(R.id.login)
        header = view.findViewById(R.id.header)
        setLayoutForSmallerScreens()
        // Only four bullets come from the view state, so the fifth is always hidden.
        bullet5.visibility =
            View.GONE

        // The analytics event is sent on every tap, even if the email dialog is then cancelled.
        subscribeBtn.setOnClickListener {
            analytics.trackSubscribe()
            CollectEmailDialogFrag(object : CollectEmailDialogFrag.EmailListener {
                override fun onUserEmailValid(email: String) {
                    // The plan is read when the email is accepted, not when subscribe was tapped,
                    // so a selection changed in between still counts. Any unknown button id falls
                    // back to the monthly key.
                    val priceKey = when (subscriptionsToggle.activeRadioButton.id) {
                        R.id.monthly_sub -> MONTHLY_GOOGLE_PLAY_SUBSCRIPTION_PRICE_KEY
                        R.id.yearly_subscription -> "price_97489"
                        else -> MONTHLY_GOOGLE_PLAY_SUBSCRIPTION_PRICE_KEY
                    }
                    // Dismisses the promo before notifying the listener.
                    dialog?.dismiss()
                    subscribeListener?.onSubscribedClick(priceKey, email)
                }
            }).show(childFragmentManager, "SignUpDialog")
        }

        close.setOnClickListener {
            dialog?.dismiss()
            subscribeListener?.onPromoDismissed()
        }

        login.setOnClickListener {
            subscribeListener?.onLoginClicked()
            analytics.trackLogin()
        }

        // The returned dialog hosts the inflated view; the window tweaks in onViewCreated apply to
        // this dialog.
        return AlertDialog
            .Builder(requireContext())
            .setView(view)
            .create()
    }

    private fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Formats each price into its template and bolds and italicises the whole monthly text, for
     * example "%s a month" with "4.99" gives "4.99 a month". When monthlyText is null, the string
     * resource is used as the template.
     */
    private fun spanSelectionText(
        monthlyPrice: String,
        yearlyPrice: String,
        monthlyText: String?
    ) {
        val monthly =
            String.format(
                monthlyText ?: requireContext().getString(R.string.monthly_subscription), monthlyPrice
            )
        val yearly =
            String.format(requireContext().getString(R.string.yearly_subscription), yearlyPrice)

        val monthlySub = SpannableStringBuilder(monthly)
        val yearlySub = SpannableStringBuilder(yearly)

        val monthlyBoldSpan = StyleSpan(Typeface.BOLD)
        val monthlyItalicSpan = StyleSpan(Typeface.ITALIC)

        monthlySub.setSpan(
            monthlyBoldSpan,
            0,
            monthly.length,
            SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE
        )
        monthlySub.setSpan(
            monthlyItalicSpan,
            0,
            monthly.length,
            SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE
        )

        val yearlyBoldSpan = StyleSpan(Typeface.BOLD)
        val yearlyItalicSpan = StyleSpan(Typeface.ITALIC)

        // Bold covers characters 0 to 11 of the yearly text and italic covers 14 to the end. The
        // yearly text therefore needs at least 14 characters, or setSpan throws.
        yearlySub.setSpan(
            monthlyBoldSpan,
            0,
            12,
            SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE
        )

        yearlySub.setSpan(
            monthlyItalicSpan,
            14,
            yearlySub.length,
            SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE
        )

        // "this." picks the RadioButton fields over the local builders that share their names.
        this.monthlySub.text = monthlySub
        this.yearlySub.text = yearlySub
    }

    /**
     * Implemented by the host to receive the chosen price key with the collected email, a login
     * request, or a close-button dismissal.
     */
    interface SubscribeListener {
        fun onSubscribedClick(priceId: String, userEmail: String)
        fun onLoginClicked()
        fun onPromoDismissed()
    }

    companion object {
        const val MONTHLY_GOOGLE_PLAY_SUBSCRIPTION_PRICE_KEY = "price_19123"
        const val YEARLY_PRICE_KEY = "price_1MUCWsDAxoiOcAkgf745dwCA"

        const val YEARLY_GOOGLE_PLAY_BASE_PLAN_ID = "yearly-base-plan-517"
        const val TAG = "SubscribeDialog"
    }
}
