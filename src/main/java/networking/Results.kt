/*
 * Two-outcome result type where both cases carry a mutable message string.
 */
package networking

sealed class Results {

    data class OnSuccess(
        var message: String
    ) : Results()

    data class OnFailed(
        var message: String
    ) : Results()
}
