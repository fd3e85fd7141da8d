package networking

/**
 * @property maxProgress Maximum loadProgress the ProgressBar should reach
 * @property progress Current ProgressBar's loadProgress
 * @property alertAsset Download asset loadProgress's related to
 * @property numberOfAssets The actual number of assets intented to be downloaded for loadProgressV2
 */
data class DownloadProgress(
    val assetsRemaining: Int,
    val maxProgress: Int,
    val progress: Int,
    val alertAsset: DownloadAlertAsset,
    val kilobytesDownloaded: Int?,
    val numberOfAssets: Int?,
    val code: Int? = null,
    val progressV2: Float = 1.0f
)
