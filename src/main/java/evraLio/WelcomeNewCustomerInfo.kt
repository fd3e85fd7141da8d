/*
 * Immutable holder for a new customer's email, name and password.
 */
package evraLio

data class WelcomeNewCustomerInfo(
    val email: String, val name: String,
    val password: String
)
