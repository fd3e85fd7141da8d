/*
 * Describes a customer record decoded from JSON by Moshi. @Json maps each snake_case key to a
 * camelCase property, and nested Address and InvoiceSettings objects are decoded by their own
 * adapters.
 */
package networking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails when a non-null property without a default is missing. Any? fields
 * default to null and hold whatever generic value Moshi reads, such as a map.
 */
@JsonClass(generateAdapter = true)
data class StripeCustomer(
    val id: String,
    @Json(name = "object")
    val welcome6Object: String,
    val address: Address,
    val balance: Long,
    val created: Long,
    val currency: String,
    @Json(name = "default_source")
    val defaultSource: Any? = null,
    val delinquent: Boolean,
    val description: Any? = null,
    val discount: Any? = null,
    val email: String,
    @Json(name = "invoice_prefix")
    val invoicePrefix: String,
    @Json(name = "invoice_settings")
    val invoiceSettings: InvoiceSettings,
    val livemode: Boolean,
    val name: String,
    @Json(name = "next_invoice_sequence")
    val nextInvoiceSequence: Long,
    val phone: Any? = null,
    @Json(name = "preferred_locales")
    val preferredLocales: List<String>,
    val shipping: Any? = null,
    @Json(name = "tax_exempt")
    val taxExempt: String,
    @Json(name = "test_clock")
    val testClock: Any? = null
)
