/*
 * Wraps a database node that maps each kit key to its LoopKitDetails, or null when the node is
 * absent.
 */
package sampler

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class LoopKits(
    val loopKits : Map<String, LoopKitDetails>? = null
)
