/*
 * Describes a sample: where its file lives, which pad it is on, and analysis data such as key,
 * mood, transient positions and loudness.
 */
package sample

import android.net.Uri

/**
 * Only name lacks a default. Just directUrl and the three loudness fields are var and can be set
 * later; changing any other field takes copy().
 */
data class Sample(
    val name: String,
    val isLoadedFromExternalStorage: Boolean = false,
    val sampleSubFolder : String = "",
    val sampleBaseFolder: String = "",
    val padId: Int = 0,
    val padIndex : Int = 0,
    val filePath: String = "",
    val soundType: String = "",
    val fileName: String = "",
    val isAdminFirebaseSample: Boolean = false,
    var directUrl : String? = null,
    val temporaryFilePath : String? = null,
    val isStoredInCache : Boolean = false,
    val timeStretching : Boolean = false,
    val originalTempo : Double = 0.0,
    val isFromServer: Boolean = false,
    val contentUri: Uri? = null,
    val musicalKey : String? = null,
    val mood : String? = null,
    val transientPositions : List<Int> = listOf(),
    var peakDb : Float? = null,
    var averageDb : Float? = null,
    var loudpartsAverageDb : Float? = null,
)
