/*
 * Backs a subscription screen by building its text from remote config, with bundled strings as
 * fallbacks, and by asking Play Billing for the prices of two subscription products.
 * setupBillingClient must run before any price query, because billingClient is lateinit and is
 * only assigned there. A successful connection leads straight to querySkuDetails, while a failed
 * one emits a BillingError event and logs an analytics event. getSubscribeText and the price query
 * both update the one shared ViewState through copy, so each call changes only its own fields and
 * keeps the rest.
 */
package com.garrezo.promo

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.garrezo.analytics.Analytics
import com.garrezo.analytics.FirebaseRemoteConfigHelper
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

class SubscribeViewModel @Inject constructor (
    @ApplicationContext private val applicationContext: Context,
    private val firebaseRemoteConfigHelper: FirebaseRemoteConfigHelper,
    private val analytics: Analytics,
    ) : ViewModel(), PurchasesUpdatedListener {

    private lateinit var billingClient: BillingClient
    /**
     * Seeded in init, so the copy calls below always have a non-null state to copy from.
     */
    private val _viewState: MutableLiveData<ViewState> = MediatorLiveData()
    private val _events: MutableLiveData<Events> = MediatorLiveData()
    val viewState: LiveData<ViewState> get() = _viewState
    val event: LiveData<Events> get() = _events

    companion object {
        const val PRICE_MONTHLY = "price_19123"
        const val PRICE_YEARLY = "price_97489"
    }

    init {
        // Without this initial value, every `_viewState.value?.copy(...)` would evaluate to null
        // and drop the update.
        _viewState.value = ViewState()
    }

    /**
     * Each value is read from remote config, and a blank result (empty or whitespace only) falls
     * back to a bundled resource; for example, "" for subscribe_now_title yields
     * R.string.subscribe_header. The coroutine runs in viewModelScope, so it is cancelled when the
     * ViewModel is cleared.
     */
    fun getSubscribeText() {
        val scope = viewModelScope
        scope.launch {
            val bullet1 = firebaseRemoteConfigHelper.getStringConfigValue("subscribe_now_bullet_1").ifBlank {
                applicationContext.getString(R.string.subscribe_bullet_one)
            }
            val bullet2 = firebaseRemoteConfigHelper.getStringConfigValue("subscribe_now_bullet_2").ifBlank {
                applicationContext.getString(R.string.bullet_2)
            }
            val bullet3 = firebaseRemoteConfigHelper.getStringConfigValue("subscribe_now_bullet_3").ifBlank {
                applicationContext.getString(R.string.bullet_3)
            }
            val bullet4 = firebaseRemoteConfigHelper.getStringConfigValue("subscribe_now_bullet_4").ifBlank {
                applicationContext.getString(R.string.bullet_4)
            }
            val title = firebaseRemoteConfigHelper.getStringConfigValue("subscribe_now_title").ifBlank {
                applicationContext.getString(R.string.subscribe_header)
            }
            val monthlyText = firebaseRemoteConfigHelper.getStringConfigValue("subscribe_now_monthly_subscription").ifBlank {
                applicationContext.getString(R.string.monthly_subscription2)
            }

            // Assigning value directly works because viewModelScope dispatches on the main thread.
            _viewState.value = _viewState.value?.copy(
                bullet1 = bullet1,
                bullet2 = bullet2,
                bullet3 = bullet3,
                bullet4 = bullet4,
                title = title,
                monthlyText = monthlyText,
            )
        }
    }

    /**
     * Registers this ViewModel as the purchases listener, then connects; prices are queried only
     * once the connection reports OK.
     */
    fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup result goes on to the price query; every other response code is
                // treated as billing being unavailable.
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        querySkuDetails()
                    }
                    else -> {
                        // postValue lets this callback deliver the event from any thread.
                        _events.postValue(Events.BillingError)
                        analytics.logCustomEvent(
                            "subscription_unavailable",
                            mapOf(
                                "user" to "billing setup failure"
                            )
                        )
                    }
                }
            }
        } )
    }

    /**
     * Maps each product id to its localized price string, filled only for ids that come back in
     * the result.
     */
    private fun querySkuDetails() {
        val skuDetailsParamsList = mutableMapOf<String, String>()
        val skuList = listOf(PRICE_MONTHLY, PRICE_YEARLY)
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // A non-OK result or null details leaves the view state unchanged.
        billingClient.querySkuDetailsAsync(params) { billingResult, details ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && details != null) {
                details.forEach {
                    if(it.sku == PRICE_YEARLY) {
                        skuDetailsParamsList[PRICE_YEARLY] = it.price
                    }
                    if(it.sku == PRICE_MONTHLY) {
                        skuDetailsParamsList[PRICE_MONTHLY] = it.price
                    }
                }
                // A product missing from the result gets a null price; for example, if only
                // PRICE_YEARLY is returned, monthlyPrice is set to null even if it held a value
                // before.
                _viewState.postValue(
                    _viewState.value?.copy(
                        monthlyPrice = skuDetailsParamsList[PRICE_MONTHLY],
                        yearlyPrice = skuDetailsParamsList[PRICE_YEARLY]
                    )
                )
            }
        }
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
    }

    /**
     * Every field defaults to null; a null price means it has not been loaded or was not returned.
     */
    data class ViewState (
        val monthlyPrice: String? = null,
        val yearlyPrice: String? = null,
        val bullet1: String? = null,
        val bullet2: String? = null,
        val bullet3: String? = null,
        val bullet4: String? = null,
        val title: String? = null,
        val monthlyText: String? = null
    )

    /**
     * One-off signals for the screen, kept separate from the persistent view state.
     */
    sealed class Events {
        object BillingError : Events()
    }
}
