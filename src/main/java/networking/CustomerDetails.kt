/*
 * Customer contact and tax data for Moshi, with the tax fields mapped from the snake_case JSON
 * keys.
 */
package networking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomerDetails(
    val address: Address?,
    val email: String?,
    val name: String?,
    val phone: Int?,
    @Json(name = "tax_exempt")
    val taxExempt: String?,
    @Json(name = "tax_ids")
    val taxId: List<String>?
)
