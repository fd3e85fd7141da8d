/*
 * Splits keys into white and black data variants under a sealed base, so a when over KeyType needs
 * only these two branches.
 */
package bririZa

import android.graphics.drawable.Drawable

sealed class KeyType {
    /**
     * Every property has a default, so a key can be built with no arguments; isKeyDown and
     * lastKeyTouched are var, so press state changes in place.
     */
    data class WhiteKey(
        val keyX: Float = 0F,
        val keyTouchArea: Int = -1,
        val key: String = "C",
        var isKeyDown: Boolean = false,
        var lastKeyTouched: Boolean = false,
        val whiteKeyPressedState: Drawable? = null,
        val whiteKeyLastPressedState: Drawable? = null,
        val whiteKeyWidth: Int = -1,
        val whiteKeyHeight: Int = -1,
        val keyIndex: Int = -1
    ) : KeyType()

    /**
     * Unlike WhiteKey, this has no last-touched flag or last-pressed drawable.
     */
    data class BlackKey(
        val keyX: Float = 0F,
        val keyTouchArea: Int = -1,
        val key: String = "C",
        var isKeyDown: Boolean = false,
        val blackKeyPressedState: Drawable? = null,
        val blackKeyWidth: Int = -1,
        val blackKeyHeight: Int = -1,
        val keyIndex: Int = -1

    ) : KeyType()
}
