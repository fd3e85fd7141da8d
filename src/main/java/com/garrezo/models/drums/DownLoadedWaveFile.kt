/*
 * Records a downloaded kit sound's kit name, local path, download URL and file name. It is
 * parcelable and has a generated Moshi JSON adapter.
 */
package com.garrezo.models.drums

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DownLoadedWaveFile(
    val kitName: String? = "",
    val absolutePath: String? = "",
    val downloadUrl: String? = "",
    val soundFileName: String? = ""
): Parcelable
