package com.garrezo.constants

object SampleEdit {
    const val CHOP_PRESET_QUARTER_NOTE = 1
    const val CHOP_PRESET_DISABLED = 2

    const val PIXEL_START_POSITION = 0.0f
    const val PIXEL_END_POSITION = 350.0f
    const val MILLI_SEC_START_POSITION = 0.0
    /**
     * Uses the same 0 to 350 span as the pixel positions above.
     */
    const val MILLI_SEC_END_POSITION = 350.0

    /**
     * The chop codes are 15 to 17 and the effect codes follow from 18 upward.
     */
    const val SET_START_CHOP = 15
    const val SET_END_CHOP = 16
    const val SET_LOCK_CHOP = 17
    const val SET_VOLUME = 18
    const val SET_HI_FILTER = 19
    const val SET_LO_FILTER = 20
    const val SET_REVERB = 21
    const val SET_PITCH = 22
    const val SET_FLANGER = 23
    const val SET_COMPRESSOR = 24
    const val SET_DELAY = 25
    const val SET_DISTORTION = 26

    /*
        We can use it to paint in the canvas of amplitude.
     */
    private const val STROKE_WIDTH = 8f
}
