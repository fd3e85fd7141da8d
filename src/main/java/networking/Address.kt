/*
 * A plain value holding a location's parts and its full formatted text.
 */
package networking

data class Address(
    val city: String,
    val state: String,
    val country: String,
    val formattedAddress: String
)
