package com.garrezo.utility

import android.os.Build
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.random.Random

object RandomUtils {
    fun getRandPassword(n : Int) : String {
        val rand = SecureRandom()
        val str = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        val strBuilder = StringBuilder();

        // Each of the n characters is drawn uniformly from the 62 symbols above; an n of zero or
        // less returns an empty string.
        for (i in 0 until n ) {
            strBuilder.append(str[rand.nextInt(str.length)]);
        }
        return strBuilder.toString();
    }

    fun getUniqueId() : Long {
        // The generator is seeded from the clock mixed with a secure random value, so calls in the
        // same second (API 26+) or millisecond (older) get different seeds. Only the last 12 digits are kept.
        return getLastNDigits(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val time = LocalDateTime.now().toEpochSecond(ZoneOffset.UTC)
            val rand = Random(time xor SecureRandom().nextLong())
            kotlin.math.abs(rand.nextLong())
        } else {
            // for older API levels
            val time = System.currentTimeMillis()
            val rand = Random(time xor SecureRandom().nextLong())
            kotlin.math.abs(rand.nextLong())
        }).toLong()
    }

    /**
     * lastN is clamped to 1..12. For example, 42 with lastN 4 gives "0042", and 1234567 with lastN
     * 3 gives "567".
     */
    private fun getLastNDigits(value: Long, lastN: Int = 12): String {
        val lenNumbers =
            when {
                lastN < 1 -> 1
                lastN > 12 -> 12
                else -> lastN
            }

        return value
                .toString()
                .let {
                    if (it.length < lenNumbers)
                        it.padStart(lenNumbers, '0')
                    else
                        it.substring(it.length - lenNumbers, it.length)
                }
    }
}
