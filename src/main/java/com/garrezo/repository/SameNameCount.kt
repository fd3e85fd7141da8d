/*
 * Tags a name with a parenthesised duplicate count and parses it back, giving 0 otherwise.
 */
package com.garrezo.repository

fun String.addSameNameCount(duplicates: Int): String {
    return "${this}(${duplicates})"
}

fun String.getCount(): Int {
    val count = this.substringBeforeLast(")").substringAfterLast("(")
    return if (count != this) count.toIntOrNull() ?: 0 else 0
}
