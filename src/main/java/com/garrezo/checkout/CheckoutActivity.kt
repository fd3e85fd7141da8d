/*
 * Runs a Google Play subscription purchase for the product whose id arrives in the launching
 * intent, then hands the outcome back to the caller as an activity result. Control flows from the
 * billing connection, to the product details query, to launchBillingFlow, then through the
 * purchases listener into handlePurchase. handlePurchase asks CheckoutViewModel to verify the
 * token, and the event observer acknowledges the purchase and finishes. The purchaseToken field
 * and the data intent carry state between these asynchronous callbacks, so data filled in
 * handlePurchase is what the caller finally receives.
 */
package com.garrezo.checkout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList
import com.garrezo.checkout.databinding.ActivityCheckoutBinding
import com.garrezo.design.GarreZoAlert
import com.garrezo.utility.RandomUtils
import com.garrezo.utility.exhaustive
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class CheckoutActivity : Hilt_CheckoutActivity() {

    private lateinit var binding: ActivityCheckoutBinding
    private val vm: CheckoutViewModel by viewModels()
    /**
     * Set by handlePurchase from the latest purchase, even a pending one, and read later by the
     * ContinueCheckingout branch; while it is null that event does nothing.
     */
    private var purchaseToken: String? = null

    companion object {

        private const val CHECKOUT_URL =
            "https://functions.example/createCheckoutSession"
        private const val SUCCESS_PATH = "/success.html"
        private const val FAILURE_PATH = "/cancel.html"
        private const val SESSION_ID = "session_id"
        private const val PRICE_ID = "PRICE ID"
        private const val USER_EMAIL = "USER EMAIL"

        /**
         * Callers should start this screen through this builder, because the lazy fields below
         * dereference both extras with !! and would throw if either were missing.
         */
        fun newIntent(context: Context, priceId: String, userEmail: String): Intent {
            return Intent(context, CheckoutActivity::class.java).apply {
                putExtra(PRICE_ID, priceId)
                putExtra(USER_EMAIL, userEmail)
            }
        }

        private const val AUTO_HIDE = true

        private const val AUTO_HIDE_DELAY_MILLIS = 3000

        private const val UI_ANIMATION_DELAY = 300
    }


    /**
     * Resolved on first use, which happens inside the billing setup callback, so a missing extra
     * fails there rather than in onCreate.
     */
    private val subscriptionId: String by lazy {
        intent.getStringExtra(PRICE_ID)!!
    }

    private val userEmail: String by lazy {
        intent.getStringExtra(USER_EMAIL)!!
    }

    /**
     * Result intent that handlePurchase fills with extras and that is passed to setResult when the
     * flow completes.
     */
    private val data = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        supportActionBar?.hide()

        // Create a BillingClient instance
        val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Only the first purchase in the list is handled; an empty list makes first()
                // throw, and that exception is caught and logged here instead of crashing the
                // callback.
                try{
                    handlePurchase(purchases.first())
                }catch (e: Exception){
                    Timber.d(e)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            } else {
            }
        }

        // Created locally and captured by the callbacks below, so every later query and launch
        // goes through this one connection.
        val billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()


        // Connect to Google Play billing
        billingClient.startConnection(object : BillingClientStateListener {
            // Product details are queried only after setup reports OK; any other setup result ends
            // the flow here with no message to the user.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                ImmutableList.of(
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(subscriptionId)
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                                )
                            )
                            .build()

                    // The query names one subscription product, the id taken from the intent.
                    billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams
                    ) { billingResult, productDetailsList ->
                        // check billingResult
                        // process returned productDetailsList
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                            // Loop through the list of available products
                            for (product in productDetailsList) {
                                // Get the product details

                                val productTitle = product.title
                                val productName = product.name
                                val productDescription = product.description
                                val productType = product.productType
                                val oneTimeProductPrice = product.oneTimePurchaseOfferDetails?.priceAmountMicros
                                val subscriptionOfferDetails = product.subscriptionOfferDetails

                            }
                            // Although the loop walks every returned product, only the first entry
                            // is sent to the purchase screen.
                            launchBillingFlow(productDetailsList.first(), billingClient)
                        }
                    }


                }
            }

            override fun onBillingServiceDisconnected() {
                println("onBillingServiceDisconnected")
            }
        })

        // Drives the final step: a purchase is verified through the view model, and its events
        // decide whether to acknowledge and return or to show the failure alert.
        vm.event.observe(this) { event ->
            when (event) {
                CheckoutViewModel.Events.ContinueCheckingout -> {
                    // Acknowledges the stored token, returns the collected extras with result code
                    // 123, and closes the screen; without a token the event is ignored.
                    purchaseToken?.let {
                        vm.acknowledgePurchase(it)
                        setResult(123, data)
                        finish()
                    }
                }
                CheckoutViewModel.Events.ShowCheckoutError -> {
                    showErrorMsg()
                }

                is CheckoutViewModel.Events.CheckoutSessionResults -> {
                }
            }.exhaustive
        }
    }

    private fun showErrorMsg() {
        GarreZoAlert.quickCallOut(
            this,
            getString(R.string.payment_failure_title),
            getString(R.string.payment_failure_body),
            null,
            null,
            null,
            null,
            {},
            true,
            null,
            null
        )
    }

    // Handle the purchase here

    private fun handlePurchase(purchase: Purchase?) {
        // The token is stored before the state is checked, so a pending purchase also leaves a
        // non-null token behind.
        purchaseToken = purchase?.purchaseToken

        val orderId = purchase?.orderId

        when (purchase?.purchaseState) {
            // A null purchase and a pending purchase both fall through with no action, which
            // leaves the user waiting until another listener callback arrives.
            null, Purchase.PurchaseState.PENDING -> {

            }
            Purchase.PurchaseState.PURCHASED -> {
                // Only a purchased order whose id contains that marker is passed on for
                // verification; a purchased order without it is routed to the error event.
                if (orderId?.contains("GPA") == true) {
                    // The extras below go out with the activity result, so the caller receives a
                    // generated password together with the email, token and order id.
                    data.putExtra(
                        "password",
                        RandomUtils.getRandPassword(8)
                    )

                    data.putExtra("email", userEmail)

                    data.putExtra("purchaseToken", purchaseToken)

                    data.putExtra("orderId", orderId)

                    // Verification runs in the view model, and its outcome returns through the
                    // event observer registered in onCreate.
                    vm.verifyPurchaseToken(purchaseToken = purchaseToken)
                } else {

                    vm.showCheckoutError()
                }
            }
            Purchase.PurchaseState.UNSPECIFIED_STATE -> {

            }
        }

    }

    /**
     * Runs inside lifecycleScope, so the launch is tied to this activity's lifecycle.
     */
    private fun launchBillingFlow(
        productDetails: ProductDetails,
        billingClient: BillingClient
    ) {
        lifecycleScope.launch {


            // Uses the first subscription offer's token; a product with no subscription offers
            // makes the coroutine return quietly without opening the purchase screen.
            val offerToken = productDetails.subscriptionOfferDetails?.first()?.offerToken ?: return@launch

            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                    .setOfferToken(offerToken).build()
            )


            val billingFlowParams =
                BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList)
                    .build()

            // Launch the billing flow
            val billingResult = billingClient.launchBillingFlow(this@CheckoutActivity, billingFlowParams)

            // This code only reports whether the purchase screen opened; the purchase result
            // itself arrives later through purchasesUpdatedListener.
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> {
                    System.out.println("launched successfully")
                }
                // User cancelled the billing flow

                BillingResponseCode.USER_CANCELED -> {
                    System.out.println("User cancelled the billing flow")
                }

                else -> {
                    // Error launching the billing flow

                    System.out.println("Error launching billing flow: " + billingResult.debugMessage)
                }
            }
        }
    }


    private fun showToast(message: String) {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    fun main() {
        val randPassword = RandomUtils.getRandPassword(8)
        println(randPassword)
    }
}
