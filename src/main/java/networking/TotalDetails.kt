/*
 * Holds optional discount, shipping and tax amounts read from snake_case JSON keys.
 */
package networking

import com.squareup.moshi.Json

data class TotalDetails(
    @Json(name = "amount_discount")
    val amountDiscount: Int?,
    @Json(name = "amount_shipping")
    val amountShipping: Int?,
    @Json(name = "amount_tax")
    val amountTax: Int?
)
