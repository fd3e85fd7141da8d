/*
 * Describes a downloadable file, with mutable URL and availability flags and optional kit and
 * genre labels.
 */
package networking

data class AssetHolder(
    val fileName: String,
    var downloadUrl: String = "",
    var available: Boolean = true,
    var hasAssets: Boolean = false,
    val kitDisplayName: String? = null,
    val kitName: String? = null,
    val genre: String? = null
)
