/*
 * Pairs one installed app's icon with its package name and app name.
 */
package sampler

import android.graphics.drawable.Drawable

data class InstalledApps(
    val packageIcon: Drawable,
    val packageName: String,
    val appName: String
)
