/*
 * Wraps the app's calls to a cloud server and to Google Play Billing, and runs each network call
 * on the injected I/O dispatcher. Most server methods build a multipart form that carries an
 * access token read from string resources, post it through a shared API object and return the
 * parsed response. Exceptions from those requests become null, except in the email check, which
 * returns true. The subscription check works differently: it connects the billing client and
 * reports through a CustomerListener, so setupListener must be called first, and results arrive
 * later through that listener rather than as the suspend function's return value.
 */
package com.garrezo.networking

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.garrezo.log.ErrorReporting
import com.garrezo.utility.DateAndTimeHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.OnlineProfileServerResponse
import okhttp3.MultipartBody
import timber.log.Timber

class CustomerRepository @Inject
constructor(
    @ApplicationContext val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    companion object {
        const val CUSTOMER_PORTAL_BASE_URL =
            "https://play.google.com/store/account/subscriptions"
    }
    // Set only by setupListener; since it is lateinit, any billing callback that reads it before
    // then throws UninitializedPropertyAccessException.
    lateinit var callback: CustomerListener
    // Built once per repository instance; its purchase-update listener does nothing, so within
    // this class the client serves only to query existing subscription purchases.
    private val billingClient: BillingClient = BillingClient.newBuilder(applicationContext)
        .setListener { billingResult, purchases -> }
        .enablePendingPurchases()
        .build()
    fun setupListener(listener: CustomerListener){
        this.callback = listener
    }
    // Returns the server's status flag for the email, sending a null email as an empty string. The
    // token read and form build sit outside the try, so a failure there propagates, while any
    // exception from the request itself yields true.
    suspend fun isEmailExists(email: String?): Boolean =
        withContext(ioDispatcher) {
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("email", email.orEmpty())
                .build()
            try {
                CloudServerService.storageAssetsApis.emailExist(body = requestBody).status
            }catch (e : Exception){
                true
            }
        }
    // A null email makes the builder chain return null from withContext before any request is
    // sent. Request exceptions also give null, so callers cannot tell a missing email from a
    // failed call.
    suspend fun fetchPurchaseToken(email: String?): CloudServerResponse? =
        withContext(ioDispatcher) {
            try {
                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "access_token",
                        applicationContext.getString(R.string.cloud_storage_access_token)
                    )
                    .addFormDataPart("email", email?: return@withContext null)
                    .build()
                CloudServerService.storageAssetsApis.getCustomerSubscriptionId(body = requestBody)
            }catch (e : Exception){
                null
            }
        }
    // Sends only the access token; any exception while building or sending gives null.
    suspend fun fetchAppUpdateType(): CloudServerResponse? =
        withContext(ioDispatcher) {
            try {
                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "access_token",
                        applicationContext.getString(R.string.cloud_storage_access_token)
                    )
                    .build()
                CloudServerService.storageAssetsApis.isAppImmediateUpdate(body = requestBody)
            }catch (e : Exception){
                null
            }
        }
    // Each null argument becomes an empty form field, and dateAdded is the current timestamp
    // formatted by DateAndTimeHelper with the given pattern. Failures are logged at debug level
    // through Timber and return null.
    suspend fun saveNewCustomer(
        email: String?,
        purchaseToken: String?,
        orderId: String?
    ): CloudServerResponse? =
        withContext(ioDispatcher) {
            try {
                val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart(
                        "username",
                        "YOUR_USERNAME"
                    )
                    .addFormDataPart(
                        "password",
                        "YOUR_PASSWORD"
                    )
                    .addFormDataPart("email", email.orEmpty())
                    .addFormDataPart("purchaseToken", purchaseToken.orEmpty())
                    .addFormDataPart("orderId", orderId.orEmpty())
                    .addFormDataPart(
                        "dateAdded",
                        DateAndTimeHelper.dateFormatTimeStamp("YYYY-MM-d")
                    )
                    .build()
                CloudServerService.storageAssetsApis.saveNewCustomer(body = requestBody)
            } catch (e: Exception) {
                Timber.d("Error Saving new customer", e)
                null
            }
        }
    // Unlike fetchPurchaseToken, the form is built before the try. The null-email early return
    // happens there, and an exception while building is not caught; only request failures map to
    // null.
    suspend fun checkAdminStatus(email: String?): AdminLevelResponse? =
        withContext(ioDispatcher) {
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(R.string.cloud_storage_access_token)
                )
                .addFormDataPart("email", email?: return@withContext null)
                .build()
            try {
                CloudServerService.storageAssetsApis.fetchAdminStatus(body = requestBody)
            }catch (e : Exception){
                null
            }
        }


    // withContext returns as soon as startConnection has been called, and outcomes reach callback
    // afterwards. Every path ends in doesCustomerHaveActiveSubscription: it gets false on a failed
    // setup, a failed query or an empty purchase list.
    suspend fun checkSubscriptionStatusOfSignedInGoogleUser() = withContext(ioDispatcher){
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode ==  BillingClient.BillingResponseCode.OK) {
                    val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()

                    billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
                        if (billingResult.responseCode !=  BillingClient.BillingResponseCode.OK) {
                            callback.doesCustomerHaveActiveSubscription(isActive = false)
                            return@queryPurchasesAsync
                        }
                        if (purchases.isNotEmpty()) {
                            // The listener is called once per purchase, so several subscriptions
                            // produce several calls. For example, one PURCHASED then one PENDING
                            // yields true and then false, and the last call reflects the last
                            // purchase in the list.
                            for (purchase in purchases) {
                                when (purchase.purchaseState) {
                                    Purchase.PurchaseState.PURCHASED -> {
                                        //Purchase is there,
                                        callback.doesCustomerHaveActiveSubscription(isActive = true)
                                    }
                                    Purchase.PurchaseState.PENDING -> {
                                        //Purchase is not complete.
                                        callback.doesCustomerHaveActiveSubscription(isActive = false)
                                    }
                                    else -> {
                                        //Purchase is not activated.
                                        callback.doesCustomerHaveActiveSubscription(isActive = false)
                                    }
                                }
                            }
                        } else {
                            callback.doesCustomerHaveActiveSubscription(isActive = false)
                        }
                    }
                } else callback.doesCustomerHaveActiveSubscription(isActive = false)
            }
            // Forwarded unchanged; this class makes no attempt to reconnect.
            override fun onBillingServiceDisconnected() {
                callback.onBillingServiceDisconnected()
            }
        })
    }
    // Reads the token from com.garrezo.repository's R rather than this package's. The booleans are
    // sent as "true" or "false" text, and a null userId is sent as empty. On failure the error is
    // reported to ErrorReporting under the tag "ProfileRepository", printed to stdout, and null is
    // returned.
    suspend fun isUserOnline(isOnline: Boolean,
                             userId: String?,
                             isAnonymous: Boolean) : OnlineProfileServerResponse? =
        withContext(ioDispatcher) {
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(
                    "access_token",
                    applicationContext.getString(com.garrezo.repository.R.string.cloud_storage_access_token)
                )
                .addFormDataPart("isAnonymous", isAnonymous.toString())
                .addFormDataPart("isOnline", isOnline.toString())
                .addFormDataPart("userId", userId.orEmpty())
                .build()
            try {
                OnlineProfileService.onlineProfileApis.updateUserOnlineStatus(
                    body = requestBody
                )
            } catch (e: Exception) {
                ErrorReporting.log(
                    "isUserOnline",
                    "Failure with isUserOnline call",
                    "ProfileRepository", e
                )
                println("isUserOnlineCall --> Failure")
                null
            }
        }
    // Receives billing outcomes from checkSubscriptionStatusOfSignedInGoogleUser; one check may
    // call doesCustomerHaveActiveSubscription several times.
    interface CustomerListener {
        /**
         * Listen for the new subscription status of customer
         *
         * @param isActive : true if user have active subscription
         */
        fun doesCustomerHaveActiveSubscription(isActive: Boolean)

        fun onBillingServiceDisconnected()
    }
}
