package com.garrezo.helpers.genre

/***
 * create new Genre objects under the Genres abstract when expanding genres
 * the classes HipHop, RnB and Trap are examples and can be used as bases for new genres.
 */

abstract class Genres {
    /**
     * Each subclass supplies a beat multiplier.
     */
    abstract fun genreBeatMultiplier(): Int
    /**
     * Each subclass supplies a string resource id for its name.
     */
    abstract fun genreTypeRes(): Int
}
