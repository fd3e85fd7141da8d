package com.garrezo.utility

import javax.inject.Inject

/**
 * Injectable holder for waveform drawing, provided through the committed
 * AudioWaveFormDraw_Factory; no caller reads a member of it.
 */
class AudioWaveFormDraw @Inject constructor()
