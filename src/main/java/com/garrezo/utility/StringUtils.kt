/*
 * Scores how alike two strings are, from 0 to 1, with a Jaro score that jaroWinkler then raises
 * for a shared prefix.
 */
package com.garrezo.utility

import kotlin.math.floor

object StringUtils {
    fun jaro(s1: String, s2: String): Double {
        val smaller = if (s1.length < s2.length) s1 else s2
        val larger = if (s1.length < s2.length) s2 else s1

        // match window size
        val r = floor(smaller.length / 2.0 + 0.5).toInt()
        val m = IntRange(0, smaller.length - 1).mapNotNull {
            var c: Char? = null
            // A window running past the end of larger stays empty and adds no match: for "abc" and
            // "abd", r is 2, only index 0 matches, and jaro returns (1/3 + 1/3 + 1)/3 ≈ 0.56.
            val win = if (it + r < larger.length) {
                larger.substring(it..it + r)
            } else ""
            for (char in win) {
                if (char == smaller[it]) {
                    c = char
                    break
                }
            }
            c
        }
        return if (m.isEmpty()) 0.0 else {
            val t = m.indices.count { m[it] != smaller[it] } / 2 // number of transpositions
            val dist = (m.size.toDouble() / s1.length + m.size.toDouble() / s2.length + (m.size - t.toDouble()) / m.size) / 3
            dist
        }
    }

    // assumes symmetric metric
    fun jaroWinkler(s1: String, s2: String): Double { // "winkler modification" to adjust distance based on common prefixes
        val j = jaro(s1, s2)
        val p = 0.1
        // Each shared leading character, at most 10, closes another tenth of the gap 1 - j.
        val l = s1.zip(s2).takeWhile { it.first == it.second }.take(10)
        return j + l.size * p * (1 - j)
    }
}
