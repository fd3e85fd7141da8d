/*
 * Lists the four word relations the lyrics code can look up.
 */
package com.garrezo.lyrics.models

enum class WordMode {
    Rhymes,
    CloseRhymes,
    Synonyms,
    Antonyms
}
