/*
 * Holds the string resource ids for a download alert, defaulting to generic in-progress text.
 */
package networking

import com.garrezo.models.R

data class DownloadAlertAsset(
    val title: Int = R.string.generic_download_in_progress_title,
    val description: Int = R.string.generic_download_in_progress_desc
)
