/*
 * Holds one project string, serialized through a Moshi-generated JSON adapter.
 */
package project

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectJson(val project: String)
