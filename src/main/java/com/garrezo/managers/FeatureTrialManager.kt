/*
 * Runs a time-limited trial whose start and last-alert times are stored in SharedPrefManager as
 * epoch milliseconds, under keys the caller supplies. A stored start of 0 means the trial has not
 * started. startTrial writes both times once. After that, checkAndShowAlert reports whether the
 * trial is still running and gives a reminder at most once per day, and getTrialTimeLeftInDays
 * returns whole days left.
 */
package com.garrezo.managers

import javax.inject.Inject

class FeatureTrialManager @Inject constructor(
    private val sharedPrefManager: SharedPrefManager
) {

    fun isTrialStarted(trialStartDateKey: String): Boolean {
        return sharedPrefManager.getTrialStartDate(trialStartDateKey) != 0L
    }

    fun startTrial(trialStartDateKey: String, trialLastAlertDateKey: String): String? {
        // A trial that already has a start time is never restarted, so repeated calls cannot
        // extend it.
        if (sharedPrefManager.getTrialStartDate(trialStartDateKey) == 0L) {
            val currentTime = System.currentTimeMillis()
            sharedPrefManager.setTrialStartDate(trialStartDateKey, currentTime)
            // Setting the last alert to now keeps checkAndShowAlert silent for the rest of this
            // day.
            sharedPrefManager.setTrialLastAlertDate(trialLastAlertDateKey, currentTime)
            // Right after the start this is 10080 / 1440 = 7.
            val remainingDays = getTrialTimeLeftInDays(trialStartDateKey)
            return "You have $remainingDays days to try YouTube Sampling"
        }
        return null // Trial already started
    }

    /**
     * The Boolean is true only while the trial runs; the message is null unless the trial has
     * ended or a daily reminder is due.
     */
    fun checkAndShowAlert(trialStartDateKey: String, trialLastAlertDateKey: String): Pair<Boolean, String?> {
        val trialStartDate = sharedPrefManager.getTrialStartDate(trialStartDateKey)
        if (trialStartDate == 0L) {
            return Pair(false, null) // Trial not started
        }
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - trialStartDate
        val elapsedMinutes = (elapsedTime / (1000 * 60)).toInt()  // Convert milliseconds to minutes

        if (elapsedMinutes >= TRIAL_PERIOD) {
            return Pair(false, "Your trial period has ended.")
        }

        val remainingMinutes = TRIAL_PERIOD - elapsedMinutes

        // Check if we need to show an alert
        val lastAlertDate = sharedPrefManager.getTrialLastAlertDate(trialLastAlertDateKey)
        val currentDay = currentTime / (1000 * 60 * 60 * 24)  // Current day in days since epoch
        val lastAlertDay = lastAlertDate / (1000 * 60 * 60 * 24)  // Last alert day in days since epoch

        // Day numbers come from UTC epoch milliseconds, so a new reminder falls due after UTC
        // midnight. Example: a trial started 3 days and 2 hours ago has 10080 - 4440 = 5640
        // minutes left, shown as 3 days.
        val alertMessage = if (lastAlertDay < currentDay) {
            sharedPrefManager.setTrialLastAlertDate(trialLastAlertDateKey, currentTime)
            val remainingDays = calculateMinutesToDays(remainingMinutes)
            val daysText = if (remainingDays == 1) "day" else "days"
            "You have $remainingDays $daysText left in your trial period."
        } else {
            null
        }

        return Pair(true, alertMessage)
    }

    private fun calculateMinutesToDays(minutes: Int): Int {
        return minutes / MINUTES_IN_A_DAY
    }

    fun getTrialTimeLeftInDays(trialStartDateKey: String): Int {
        // Calculate and return the remaining time in days
        val trialStartDate = sharedPrefManager.getTrialStartDate(trialStartDateKey)
        if (trialStartDate == 0L) {
            return 0 // Trial not started
        }
        val currentTime = System.currentTimeMillis()
        val elapsedMinutes = ((currentTime - trialStartDate) / (1000 * 60)).toInt()
        // This is not clamped: once the trial ends the result is zero or negative, for example
        // -1500 / 1440 = -1.
        val remainingMinutes = TRIAL_PERIOD - elapsedMinutes

        return calculateMinutesToDays(remainingMinutes)
    }


    companion object {
        const val KEY_YOUTUBE_SAMPLING_TRIAL_LAST_ALERT_DATE =
            "KEY_YOUTUBE_SAMPLING_TRIAL_LAST_ALERT_DATE"
        const val KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE =
            "KEY_YOUTUBE_SAMPLING_TRIAL_START_DATE"
        private const val MINUTES_IN_A_DAY = 60 * 24

        private const val TESTING_TRIAL_PERIOD_MINUTES = 5 // For a 5-minute test period
        private const val TRIAL_PERIOD = 7 * MINUTES_IN_A_DAY // 7 days in minutes
    }
}
