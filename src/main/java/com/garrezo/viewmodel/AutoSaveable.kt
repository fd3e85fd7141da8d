package com.garrezo.viewmodel

import project.Result

/**
 * Something whose state the auto-save work writes out at each interval.
 */
interface AutoSaveable {
    fun saveState(): Result
}
