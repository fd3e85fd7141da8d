/*
 * Describes a checkout session's JSON body as a Kotlin data class that Moshi decodes, with @Json
 * names mapping snake_case keys, including the Kotlin keyword "object", onto camelCase properties;
 * nested customer details and totals go into CustomerDetails and TotalDetails.
 */
package networking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's adapter at compile time. A missing key takes the Kotlin
 * default, or null for a nullable field without one. shippingOptions is the only non-null field
 * with no default, so a body that lacks it or holds null fails with JsonDataException. Fields
 * typed Any? keep whatever Moshi reads (maps, lists, strings, doubles or booleans), so callers
 * must cast them.
 */
@JsonClass(generateAdapter = true)
data class CheckoutSessionResponse(
    val id: String?,
    @Json(name = "object")
    val welcome10Object: String?,
    @Json(name = "after_expiration")
    val afterExpiration: String? = null,
    @Json(name = "allow_promotion_codes")
    val allowPromotionCodes: String? = null,
    @Json(name = "amount_subtotal")
    val amountSubtotal: String? = null,
    @Json(name = "amount_total")
    val amountTotal: String? = null,
    @Json(name = "billing_address_collection")
    val billingAddressCollection: String? = null,
    @Json(name = "cancel_url")
    val cancelURL: String?,
    @Json(name = "client_reference_id")
    val clientReferenceID: Any? = null,
    val consent: Any? = null,
    @Json(name = "consent_collection")
    val consentCollection: Any? = null,
    val created: Long?,
    val currency: String? = null,
    val customer: String? = null,
    @Json(name = "customer_creation")
    val customerCreation: Any? = null,
    @Json(name = "customer_details")
    val customerDetails: CustomerDetails? = null,
    @Json(name = "customer_email")
    val customerEmail: Any? = null,
    @Json(name = "expires_at")
    val expiresAt: Long?,
    val livemode: Boolean?,
    val locale: Any? = null,
    val mode: String?,
    @Json(name = "payment_intent")
    val paymentIntent: String?,
    @Json(name = "payment_link")
    val paymentLink: Any? = null,
    @Json(name = "payment_method_collection")
    val paymentMethodCollection: Any? = null,
    @Json(name = "payment_method_types")
    val paymentMethodTypes: List<String>?,
    @Json(name = "payment_status")
    val paymentStatus: String?,
    @Json(name = "recovered_from")
    val recoveredFrom: Any? = null,
    @Json(name = "setup_intent")
    val setupIntent: Any? = null,
    @Json(name = "shipping_address_collection")
    val shippingAddressCollection: Any? = null,
    @Json(name = "shipping_cost")
    val shippingCost: Any? = null,
    @Json(name = "shipping_details")
    val shippingDetails: Any? = null,
    @Json(name = "shipping_options")
    val shippingOptions: List<Any>,
    val status: String?,
    @Json(name = "submit_type")
    val submitType: Any? = null,
    val subscription: String? = null,
    @Json(name = "success_url")
    val successURL: String?,
    @Json(name = "total_details")
    val totalDetails: TotalDetails? = null,
    val url: Any? = null
)
