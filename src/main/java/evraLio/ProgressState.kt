/*
 * Sealed set of progress events that carry a metronome beat counter or millisecond clocks for the
 * timeline, song and UI.
 */
package evraLio

sealed class ProgressState {
    data class UpdateMetronomeSound(val beatCounter: Int = 0) : ProgressState()

    data class UpdateTimeLineProgress(val sequenceMilliSecClock: Long) : ProgressState()
    data class UpdateSongClockProgress(val songMilliSecClock: Long) : ProgressState()
    data class UpdateUiClockEveryMilliSec(val uIClockMilliSecondCounter: Long, val beatCount: Long) : ProgressState()
}
