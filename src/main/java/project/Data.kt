/*
 * Holds an optional Int message, any payload and error text, all null by default.
 */
package project

data class Data(val message: Int? = null, val dataAny: Any? = null, val exception: String? = null)
