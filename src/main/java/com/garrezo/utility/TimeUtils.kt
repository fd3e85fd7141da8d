/*
 * Formats today's date as yyyy-MM-dd text, using SimpleDateFormat's default locale and time zone.
 */
package com.garrezo.utility

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {

    // current date as yyyy-MM-dd
    fun getYearDayMonth() : String {
        return SimpleDateFormat("yyyy-MM-dd").format(Date())
    }

    @Throws(ParseException::class)
    fun isValid(date : String) : Boolean
    {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // parse throws ParseException when the text does not begin with a yyyy-MM-dd date.
        val d1: Date = sdf.parse(date)
        val d2: Date = sdf.parse(sdf.format(Date()))
        val diff = System.currentTimeMillis() - d1.time
        return false
    }
}
