/*
 * Moshi list entry whose four fields must all be present to parse.
 */
package networking

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StorageAssetsListResponse(
    var userId: Int,
    var id: Int,
    var title: String,
    var completed: Boolean
)
