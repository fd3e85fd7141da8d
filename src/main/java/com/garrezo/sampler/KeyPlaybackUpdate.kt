/*
 * Passes a key's touch state to engine playback, and a null key index does nothing.
 */
package com.garrezo.sampler

fun SamplerFragment.updateKeyPlayback(pianoKeyIndex: Int?, pressed: Boolean) {
    pianoKeyIndex?.let { index -> bririZa.setEnginePlaybackKeyTouch(index, pressed) }
}
