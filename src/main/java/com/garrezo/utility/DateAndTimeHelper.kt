/*
 * Formats the current time as a text stamp, and computes and checks due dates as epoch
 * milliseconds.
 */
package com.garrezo.utility

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateAndTimeHelper {

    /**
     * A new formatter is built on each call, and every ":" in its output becomes "-", custom
     * patterns included.
     */
    fun dateFormatTimeStamp(
        inPattern: String = "EEE-d-MMM-yyyy-HH:mm:ss z"
    ) = SimpleDateFormat(
        inPattern
        // e.g. Sat-4-Nov-2017-12-08-56 PDT
    )
        .format(Date())
        .toString()
        .replace(":", "-")

    /**
     * Adds hours to now; negative hours give a past time.
     */
    fun getNewDueDayInMillis(hours: Int): Long {
        val calendar = Calendar.getInstance()
        fun setDueDate(hours: Int) = calendar.add(Calendar.HOUR_OF_DAY, hours)
        setDueDate(hours)
        return calendar.timeInMillis
    }

    /**
     * Returns true only when the due date is strictly before now.
     */
    fun checkIfOnDueDatePastDue(dueDateInMillis: Long): Boolean =
        dueDateInMillis < Calendar.getInstance().timeInMillis
}
