/*
 * Builds a sample Project named Project 1, with a default PatternAttributes for each name in
 * patternList and default tracks, song and master effects.
 */
package com.garrezo.utils

import project.MasterEffects
import project.PatternAttributes
import project.Project
import project.Song
import project.Tracks

object ProjectTestingFixtures {

    fun getProject1(): Project {
        val patternAttrs = mutableMapOf<String, PatternAttributes>()

        patternList.forEach { pattern -> patternAttrs.put(pattern, PatternAttributes()) }

        return Project(
            projectId = null,
            name = "Project 1",
            genre = "Trap",
            tempo = "120",
            patternAttributes = patternAttrs,
            false,
            4,
            Tracks(),
            Song(),
            MasterEffects()
        )
    }

    /**
     * Read each time getProject1 runs, so these twelve names become the keys of patternAttributes.
     */
    val patternList = listOf(
          "P1", "P2", "P3", "P4", "P5",
          "P6", "P7", "P8", "P9", "P10",
          "P11", "P12"
    )
}
