/*
 * Holds shared sound constants and the record that describes one sound assigned to a pad.
 */
package com.garrezo.managers

class SoundResManager {


    companion object {
        /**
         * This is a getter, not a stored map, so every read builds a fresh map and edits made
         * through one read never show in the next. Keys 1 to 10 map pad numbers to type labels.
         */
        val soundTypesForPadsList: MutableMap<Int, String>
            get() = mutableMapOf(
                1 to "Kick",
                2 to "Snare",
                3 to "Hat",
                4 to "Sub",
                5 to "Open",
                6 to "Shaker",
                7 to "Clap",
                8 to "Perc",
                9 to "Roll",
                10 to "TransFX",
            )

        const val DEFAULT_VOLUME = 0.75f

    }



    /**
     * Only fileName and absolutePath have no default, so every construction must pass both.
     * soundLocation is the only var and can change after creation.
     */
    data class SoundDetails(
        val fileName: String,
        val subFolder: String? = "",
        val baseFolder: String? = "",
        val soundType: String = "",
        var soundLocation: String? = null,
        val drumKitTitle: String = "",
        val instrumentName: String = "",
        val isAdminFirebaseSample: Boolean = false,
        val pad: Int = 0,
        val padIndex: Int = 0,
        val key: String = "",
        val channel: Int = -1,
        val isStoredExternally: Boolean = false,
        val downloadUrl: String? = "",
        val isStoredInCache: Boolean = false,
        val soundName: String = "",
        val timeStretching: Boolean = false,
        val originalTempo: Double = 0.0,
        val absolutePath: String?
    )

}
