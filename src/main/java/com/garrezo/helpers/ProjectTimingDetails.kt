/*
 * Reads each pattern's bar count and quantize style, and the project time signature, from the
 * project state in ProjectStateDataStore. The pattern argument defaults to the selection stored in
 * SharedPrefManager, read again at each call.
 */
package com.garrezo.helpers

import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.exhaustive
import javax.inject.Inject

class ProjectTimingDetails @Inject constructor(
    private val projectStateDataStore: ProjectStateDataStore,
    private val sharedPrefManager: SharedPrefManager
) {

    /**
     * Each bar gives 4 beats, so 1, 2, 3, 4 (the default) and 8 bars give 4, 8, 12, 16 and 32. A
     * null pattern or any other bar count gives 4.
     */
    fun getBeatCount(pattern: String? = sharedPrefManager.getCurrentPatternSelected()): Int {
        if (pattern != null) {
            // A pattern with no stored attributes reads as 4 bars here, so it gives 16 beats, not
            // the 4 used for a null pattern.
            when (getBarForCurrentPattern(pattern)) {
                1 -> return 4
                2 -> return 8
                3 -> return 12
                4 -> return 16
                8 -> return 32
                else -> Unit.exhaustive
            }
        }
        return 4
    }

    fun getBarForCurrentPattern(pattern: String? = sharedPrefManager.getCurrentPatternSelected()) =
        projectStateDataStore.projectState.patternAttributes[pattern]?.barMeasure ?: 4

    /**
     * Same lookup and fallback as getBarForCurrentPattern, so both return equal values.
     */
    fun getBarForPattern(pattern: String? = sharedPrefManager.getCurrentPatternSelected()) =
        projectStateDataStore.projectState.patternAttributes[pattern]?.barMeasure ?: 4

    /**
     * A pattern with no stored attributes gets quantize style 1.
     */
    fun getQuantizeStyleForPattern(pattern: String? = sharedPrefManager.getCurrentPatternSelected()) =
        projectStateDataStore.projectState.patternAttributes[pattern]?.quantizeStyleView ?: 1

    fun getTimeSignature() = projectStateDataStore.projectState.timeSignature


}
