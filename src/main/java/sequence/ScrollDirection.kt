/*
 * Directions a scroll can take, with NONE for no scroll.
 */
package sequence

enum class ScrollDirection {

    NONE,
    UP,
    DOWN,
    LEFT,
    RIGHT,
}
