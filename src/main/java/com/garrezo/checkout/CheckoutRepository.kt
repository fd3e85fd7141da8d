/*
 * Runs three remote checkout steps on the injected I/O dispatcher: a form-post lookup of a
 * purchase token on the cloud server, a Stripe checkout-session fetch, and a Play Billing
 * acknowledgement. The two lookups catch every exception and return a fixed fallback value, so
 * callers get a plain boolean or a nullable result instead of an error. The billing client is
 * created lazily on first acknowledgement and reused after that.
 */
package com.garrezo.checkout

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.garrezo.networking.CloudServerService
import com.garrezo.networking.R
import com.garrezo.networking.StripeApiService
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.CheckoutSessionResponse
import okhttp3.MultipartBody

class CheckoutRepository @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Returns the server's status flag for the token. Any exception, whether from the network or
     * from parsing, yields true, so a failed lookup looks the same as a token that is already
     * stored.
     */
    suspend fun doesPurchaseTokenExistInDB(purchaseToken: String): Boolean = withContext(ioDispatcher) {
        val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("access_token",applicationContext.getString(R.string.cloud_storage_access_token))
            .addFormDataPart("purchaseToken", purchaseToken)
            .build()
        return@withContext try {
            val stringStatus = CloudServerService.storageAssetsApis.purchaseTokenExist(requestBody)
            stringStatus.status
        } catch (httpException: Exception) {
            true
        }
    }

    /**
     * A null session id returns null before any request is made. Any exception also yields null,
     * so a null result covers both missing input and failure.
     */
    suspend fun fetchCheckoutSession(checkoutSessionId: String?): CheckoutSessionResponse? = withContext(ioDispatcher) {
        checkoutSessionId ?: return@withContext null
        return@withContext try {
            val bearerToken = "Bearer ${applicationContext.getString(R.string.stripe_api_secret)}"
            StripeApiService.stripeApis.fetchCheckoutSession(bearerToken, checkoutSessionId)
        } catch (httpException: Exception) {
            null
        }
    }

    /**
     * Built the first time acknowledgePurchase reads it, then shared by later calls.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(applicationContext).enablePendingPurchases()
            .setListener { billingResult, list ->

            }
            .build()
    }

    suspend fun acknowledgePurchase(purchaseToken: String): CheckoutSessionResponse?  = withContext(ioDispatcher){
        // startConnection returns at once, and the acknowledgement runs later in
        // onBillingSetupFinished, only when setup reports OK. This method returns null without
        // waiting for either callback.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready; acknowledge the purchase.
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                        if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                            val responseCode = billingResult.responseCode
                        } else {
                            val debugMessage = billingResult.debugMessage
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                println("onBillingServiceDisconnected")
            }
        })
        return@withContext null
    }
}
