/*
 * Holds fixed result codes, order and subscription identifiers, and the string keys used for
 * checkout and customer data. The two result codes differ, so comparing a returned code tells
 * success apart from cancel.
 */
package com.garrezo.constants

/**
 * Checkout.kt includes all constants used in the Checkout module.
 */
object Checkout {
    const val CHECKOUT_SUCCESS_RESULT_CODE = 123
    const val CHECKOUT_CANCEL_RESULT_CODE = 456
    const val ORDER_ID = "orderId"
    const val MONTHLY_GOOGLE_PLAY_SUBSCRIPTION_ID = "price_19123"
    const val YEARLY_GOOGLE_PLAY_SUBSCRIPTION_ID = "price_97489"

    const val STRIPE_CUSTOMER_ID_KEY = "stripeCustomerId"
    const val PASSWORD_KEY = "password"
    const val NAME_KEY = "name"
    const val EMAIL_KEY = "email"
    const val SUBSCRIPTION_KEY = "subscription"
    const val PURCHASE_TOKEN = "purchaseToken"
}
