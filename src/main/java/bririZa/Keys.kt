/*
 * Holds white and black key lists, each replaceable as a whole.
 */
package bririZa

data class Keys(
    var whiteKeys: List<KeyType.WhiteKey>,
    var blackKeys: List<KeyType.BlackKey>
)
