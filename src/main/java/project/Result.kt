/*
 * A success or failure outcome, each optionally carrying Data, which is null by default.
 */
package project

sealed class Result {
    data class OnSuccess(
        val data: Data? = null
    ) : Result()

    data class OnFailure(
        val data: Data? = null
    ) : Result()
}
