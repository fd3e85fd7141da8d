/*
 * Holds one record decoded from snake_case JSON by Moshi, with each @Json key mapped onto a
 * camelCase property. Every property has a default, so any key missing from the payload becomes
 * null, or an empty list for default_tax_rates. All properties are mutable vars, so a decoded
 * instance can be changed in place after parsing. Equality, hashing and copy come from the data
 * class and cover every field.
 */
package networking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi's code generator write a StripeSubscriptionJsonAdapter at
 * build time, so decoding needs no reflection. That adapter fills in the Kotlin defaults for
 * missing keys. An explicit JSON null for default_tax_rates is rejected, because that property is
 * non-nullable. Keys typed Int, such as created or current_period_end, must arrive as numbers that
 * fit in an Int. Keys typed String, such as cancel_at, ended_at and trial_end, are read as
 * strings.
 */
@JsonClass(generateAdapter = true)
data class StripeSubscription(
    @Json(name = "id") var id: String? = null,
    @Json(name = "application") var application: String? = null,
    @Json(name = "application_fee_percent") var applicationFeePercent: String? = null,
    @Json(name = "billing_cycle_anchor") var billingCycleAnchor: Int? = null,
    @Json(name = "billing_thresholds") var billingThresholds: String? = null,
    @Json(name = "cancel_at") var cancelAt: String? = null,
    @Json(name = "cancel_at_period_end") var cancelAtPeriodEnd: Boolean? = null,
    @Json(name = "canceled_at") var canceledAt: String? = null,
    @Json(name = "collection_method") var collectionMethod: String? = null,
    @Json(name = "created") var created: Int? = null,
    @Json(name = "currency") var currency: String? = null,
    @Json(name = "current_period_end") var currentPeriodEnd: Int? = null,
    @Json(name = "current_period_start") var currentPeriodStart: Int? = null,
    @Json(name = "customer") var customer: String? = null,
    @Json(name = "days_until_due") var daysUntilDue: String? = null,
    @Json(name = "default_payment_method") var defaultPaymentMethod: String? = null,
    @Json(name = "default_source") var defaultSource: String? = null,
    @Json(name = "default_tax_rates") var defaultTaxRates: List<String> = listOf(),
    @Json(name = "description") var description: String? = null,
    @Json(name = "discount") var discount: String? = null,
    @Json(name = "ended_at") var endedAt: String? = null,
    @Json(name = "latest_invoice") var latestInvoice: String? = null,
    @Json(name = "livemode") var livemode: Boolean? = null,
    @Json(name = "next_pending_invoice_item_invoice") var nextPendingInvoiceItemInvoice: String? = null,
    @Json(name = "on_behalf_of") var onBehalfOf: String? = null,
    @Json(name = "pause_collection") var pauseCollection: String? = null,
    @Json(name = "pending_invoice_item_interval") var pendingInvoiceItemInterval: String? = null,
    @Json(name = "pending_setup_intent") var pendingSetupIntent: String? = null,
    @Json(name = "pending_update") var pendingUpdate: String? = null,
    @Json(name = "quantity") var quantity: Int? = null,
    @Json(name = "schedule") var schedule: String? = null,
    @Json(name = "start_date") var startDate: Int? = null,
    @Json(name = "status") var status: String? = null,
    @Json(name = "tax_percent") var taxPercent: String? = null,
    @Json(name = "test_clock") var testClock: String? = null,
    @Json(name = "transfer_data") var transferData: String? = null,
    @Json(name = "trial_end") var trialEnd: String? = null,
    @Json(name = "trial_start") var trialStart: String? = null
)
