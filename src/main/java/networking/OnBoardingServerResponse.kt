/*
 * Moshi-parsed reply whose status flag and message are non-null with no defaults.
 */
package networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnBoardingServerResponse(val status: Boolean, val message: String)
