package com.garrezo.constants

/**
 * BririZa.kt includes all constants used in the Piano keys.
 */
object BririZa {
    /**
     * These are var rather than const, so the octave zones can be reassigned at runtime.
     */
    var leftOctaveZone = "1"
    var rightOctaveZone = "2"

    /*
        Rules and regulations for setting a piano key onFlat is:
        Only set onFlat positions for C, D, F, G, and A.
     */
    const val C = "C"
    const val C_SHARP = "C#"
    const val D = "D"
    const val D_SHARP = "D#"
    const val E = "E"
    const val F = "F"
    const val F_SHARP = "F#"
    const val G = "G"
    const val G_SHARP = "G#"
    const val A = "A"
    const val A_SHARP = "A#"
    const val B = "B"
    const val MAX_NUMBER_OF_KEY_CHANNELS = 13
    const val MAX_NUMBER_OF_KEYS_ON_SCREEN = 24
    const val MAX_NUMBER_OF_KEYS = 24
    /* Piano Octave Midi Range */
    const val C2 = 13
    const val C3 = 25
    const val A1 = 10
    const val A2 = 22
    const val A3 = 34
    const val B1 = 12
    const val B2 = 24
    const val D3 = 27
    const val E3 = 29
    const val F_SHARP3 = 31
    const val G3 = 32
}
