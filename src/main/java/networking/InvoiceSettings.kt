/*
 * Moshi's generated adapter maps invoice settings JSON, with @Json renaming snake_case keys; every
 * field is untyped and null when absent.
 */
package networking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvoiceSettings(
    @Json(name = "custom_fields")
    val customFields: Any? = null,
    @Json(name = "default_payment_method")
    val defaultPaymentMethod: Any? = null,
    val footer: Any? = null,
    @Json(name = "rendering_options")
    val renderingOptions: Any? = null
)
