/*
 * Holds a mutable list of imported drum sound paths, empty by default.
 */
package com.garrezo.models.drums

data class ImportDrumSounds (var importedDrumPaths: MutableList<String> = mutableListOf())
