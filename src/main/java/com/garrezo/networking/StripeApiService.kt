package com.garrezo.networking

import networking.CheckoutSessionResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

/**
 * Checkout sessions, read with the secret key as a bearer token, from the server of ServerConfig.
 */
object StripeApiService {

    interface StripeApi {
        @GET("v1/checkout/sessions/{id}")
        suspend fun fetchCheckoutSession(
            @Header("Authorization") authorization: String,
            @Path("id") id: String
        ): CheckoutSessionResponse
    }

    val stripeApis: StripeApi by lazy {
        CloudServerService.getRetrofit().create(StripeApi::class.java)
    }
}
