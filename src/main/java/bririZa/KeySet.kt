/*
 * Bundles one key's x position, touch area, name, optional pressed-state drawables and index.
 */
package bririZa

import android.graphics.drawable.Drawable

data class KeySet(
    val keyX: Float,
    val keyTouchArea: Int,
    val keyName: String,
    val pressedStateDrawable: Drawable? = null,
    val lastPressedStateDrawable: Drawable? = null,
    val keyIndex: Int
)
