/*
 * Moshi model of a tutorial video, where an integer spotlight flag drives featuredTutorial.
 */
package networking

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tutorial (
    @Json(name = "thumbnailUrl") val thumbnailUrl: String,
    @Json(name = "videoUrl") val videoUrl: String,
    @Json(name = "title") val title: String,
    @Json(name = "isLoading") var isLoading: Boolean = true,
    @Json(name = "isSpotlight") val isSpotLight: Int = 0
) {
    /**
     * Only isSpotLight 1 counts as featured; the default 0 and any other value do not.
     */
    val featuredTutorial get() = isSpotLight == 1
}
