package com.garrezo.promo

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import auth.LoginRoles
import com.android.billingclient.api.Purchase
import com.garrezo.analytics.Analytics
import com.garrezo.analytics.FirebaseRemoteConfigHelper
import com.garrezo.auth.Register
import com.garrezo.checkout.CheckoutRepository
import com.garrezo.checkout.CheckoutViewModel
import com.garrezo.managers.SharedPrefManager
import com.garrezo.managers.UserManager
import com.garrezo.managers.UserManagerHelper
import com.garrezo.networking.CustomerRepository
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import evraLio.WelcomeNewCustomerInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The subscribe promo's texts and the purchase path (new-account e-mail, checkout, conversion). Play Billing finds no store here, so nothing
 * is paid; the one purchase below is made by this test alone and carried through the checkout's
 * token check, the conversion of the anonymous user and the welcome dialog, as HomeBase does.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribeAndPurchaseTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        StandInServer.shared()
    }

    /**
     * Observes the LiveData and polls until done accepts the latest value or ten seconds pass.
     * Each round idles the main looper so posted values are delivered. It returns the last value
     * seen, which stays null if nothing arrived before the timeout.
     */
    private fun <T> LiveData<T>.awaitValue(done: (T?) -> Boolean): T? {
        var value: T? = null
        observeForever { value = it }
        val until = System.currentTimeMillis() + 10_000
        while (!done(value) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value
    }

    @Test
    fun promoShowsItsTextsAndBillingWithoutAStoreIsAnError() {
        val vm = SubscribeViewModel(context, FirebaseRemoteConfigHelper(), Analytics())
        vm.getSubscribeText()
        // The state may arrive after getSubscribeText returns, so the wait lasts until a title is
        // present.
        val state = vm.viewState.awaitValue { it?.title != null }!!
        assertEquals(context.getString(R.string.subscribe_header), state.title)
        assertEquals(context.getString(R.string.subscribe_bullet_one), state.bullet1)
        assertEquals(context.getString(R.string.bullet_4), state.bullet4)
        assertEquals(context.getString(R.string.monthly_subscription2), state.monthlyText)

        vm.setupBillingClient()
        // With no Play store available, setting up billing posts BillingError and leaves
        // monthlyPrice unset.
        assertEquals(SubscribeViewModel.Events.BillingError, vm.event.awaitValue { it != null })
        assertEquals(null, vm.viewState.value!!.monthlyPrice)
    }

    @Test
    fun testPurchaseConvertsTheAnonymousUserToAMemberAndWelcomesThem() {
        // The purchase only this test can make: Play would hand it to CheckoutActivity.
        val purchase = Purchase(
            JSONObject().put("orderId", "GPA.3321-0001").put("purchaseToken", "token-new-member")
                .put("purchaseState", 1).put("productId", SubscribeViewModel.PRICE_MONTHLY).toString(),
            "test-signature"
        )
        // Purchase reads the JSON field purchaseState 1 as PURCHASED.
        assertEquals(Purchase.PurchaseState.PURCHASED, purchase.purchaseState)

        val emails = CollectEmailViewModel(CustomerRepository(context, Dispatchers.IO))
        emails.checkEmailExists("new.member@example.org")
        assertEquals(false, emails.isEmailExists.awaitValue { it != null })

        val checkout = CheckoutViewModel(CheckoutRepository(context, Dispatchers.IO))
        checkout.verifyPurchaseToken(purchase.purchaseToken)
        // An unused token lets checkout continue; the same token, once the customer is saved
        // below, gives ShowCheckoutError instead.
        assertEquals(CheckoutViewModel.Events.ContinueCheckingout, checkout.event.awaitValue { it != null })

        val userManager = UserManager(SharedPrefManager(context))
        val anonymous = Firebase.auth.signInAnonymously().result.user!!
        val register = Register(context, UserManagerHelper(userManager))
        var converted: Pair<LoginRoles, WelcomeNewCustomerInfo>? = null
        register.setRegisterListener(object : Register.RegisterListener {
            override fun onPostConvertingUserToMember(role: LoginRoles, welcomeNewCustomerInfo: WelcomeNewCustomerInfo) {
                converted = role to welcomeNewCustomerInfo
            }
        })
        // Conversion takes the e-mail, password, order id and token, and reports through the
        // listener set above. Idling the looper lets that callback run before the role is checked.
        register.onConvertAnonymousToMember("new.member@example.org", "pAss1234", purchase.orderId!!, purchase.purchaseToken)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(LoginRoles.Member, converted!!.first)
        val member = Firebase.auth.currentUser!!
        // The same uid, now not anonymous, shows the anonymous account was upgraded in place
        // rather than replaced, and UserManager keeps that uid.
        assertEquals(anonymous.uid, member.uid)
        assertFalse(member.isAnonymous)
        assertEquals(anonymous.uid, userManager.userId)
        // The customer document sits in the firestore_documents preferences under customers/<uid>
        // and carries the purchase's token and order id.
        val record = JSONObject(context.getSharedPreferences("firestore_documents", 0).getString("customers/${member.uid}", null)!!)
        assertEquals("token-new-member", record.getString("purchaseToken"))
        assertEquals("GPA.3321-0001", record.getString("orderId"))

        // The customer saved on the server makes the same token a second time a checkout error.
        runBlocking {
            // saveNewCustomer records the e-mail with the token and order id on the server; a true
            // status is required before the repeat checks.
            assertTrue(CustomerRepository(context, Dispatchers.IO)
                .saveNewCustomer("new.member@example.org", purchase.purchaseToken, purchase.orderId)!!.status)
        }
        val again = CheckoutViewModel(CheckoutRepository(context, Dispatchers.IO))
        again.verifyPurchaseToken(purchase.purchaseToken)
        assertEquals(CheckoutViewModel.Events.ShowCheckoutError, again.event.awaitValue { it != null })
        // ... and the e-mail of the new customer is in use for the next new account.
        val next = CollectEmailViewModel(CustomerRepository(context, Dispatchers.IO))
        // The address is queried with different letter case than it was saved with and is still
        // reported as in use.
        next.checkEmailExists("New.Member@example.org")
        assertEquals(true, next.isEmailExists.awaitValue { it != null })

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        WelcomeNewMemberDialog(converted!!.second).show(activity.supportFragmentManager, WelcomeNewMemberDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = (activity.supportFragmentManager.findFragmentByTag(WelcomeNewMemberDialog.TAG) as WelcomeNewMemberDialog)
            .requireDialog()
        assertTrue(shown.isShowing)
        // The dialog's two lines come from the converted customer's info, prefixed with "E-mail: "
        // and "Password: ".
        assertEquals("E-mail: new.member@example.org", shown.findViewById<TextView>(R.id.email).text.toString())
        assertEquals("Password: pAss1234", shown.findViewById<TextView>(R.id.password).text.toString())
    }
}
