/*
 * Immutable holder pairing a DrumPadButton with its pad index and pad id, all fixed at
 * construction.
 */
package com.garrezo.drums

class PadClickListenerModel {
    val pad: DrumPadButton
    val padIndex: Int
    val padId: Int

    constructor(
        pad: DrumPadButton,
        padIndex: Int,
        padId: Int
    ) {
        this.pad = pad
        this.padIndex = padIndex
        this.padId = padId
    }
}
