/*
 * Computes library update due dates, passing 48 for drum kits and 24 for sampler kits to
 * DateAndTimeHelper.getNewDueDayInMillis.
 */
package com.garrezo.utility

object LibraryUpdateSchedulerUtils {

    private const val ONE_DAY = 24
    fun getDrumKitLibraryUpdateDueDate() = DateAndTimeHelper.getNewDueDayInMillis(ONE_DAY * 2)
    fun getSamplerKitLibraryUpdateDueDate() = DateAndTimeHelper.getNewDueDayInMillis(ONE_DAY)
}
