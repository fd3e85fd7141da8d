package managers

import effects.DSPEffectsTypes
import javax.inject.Inject

class AutoTuneEffectManager @Inject constructor() {
    /**
     * track is passed through unchanged as soundChannelId.
     */
    fun setAutoTune(
        autoTune: DSPEffectsTypes.AutoTune,
        track: Int
    ) {
        // Arguments reach native code by position, so the order scale, speed, range, off flag,
        // track must match the external declaration.
        setAudioTrackAutoTune(
            autoTune.scale,
            autoTune.speed,
            autoTune.range,
            autoTune.turnOffAutoTune,
            track
        )
    }

    /**
     * Sets autoTune settings in NDK
     *
     * @param scale               scale of autoTune
     * @param speed               speed of autoTune
     * @param range               range of autoTune correction
     * @param turnOffAutoTune       true to turn autoTune off
     * @param soundChannelId      audio track instance index
     */
    external fun setAudioTrackAutoTune(
        scale:Int,
        speed:Int,
        range:Int,
        turnOffAutoTune:Boolean,
        soundChannelId:Int
    )
}
