/*
 * Replays recorded effect automation for the selected pattern into native audio code as the
 * sequence clock advances. Each public method takes the project's Tracks, the current millisecond
 * clock and the pattern name. It walks the drum track stored under key 1, then the sampler tracks
 * and, for reverb and echo, the audio tracks. Whenever an automation point's key equals the clock,
 * it calls an external native setter. Echo and the two filters also resend the stored static value
 * when a pattern has no lane for that knob, and the filters additionally drive the drum and
 * sampler master buses from MasterEffects.
 */
package com.garrezo.engine

import project.DrumTrack
import project.MasterEffects
import project.Tracks

/**
 * The class has no fields, so its methods share nothing but their arguments and can be called in
 * any order. Every audio change they make goes through the external functions declared at the
 * bottom of the class.
 */
class AutomationEngine {

        /**
         * Sends pitch-shift points for the pattern to the drum channels and the sampler tracks.
         * For each channel it looks up the pattern's pitch automation, scans knob1ShiftAutomation
         * and forwards the value whose key equals the clock. With clock 1500 and points {0 to -2,
         * 1500 to 3} only shift 3 is sent; with clock 1501 nothing is sent. Channels with no pitch
         * automation for the pattern get no call from this method at all.
         */
        fun pitchShiftAutomation (
            automation: Tracks,
            sequenceMilliSecClock: Long,
            patternSelected: String?
        ) {
            //CURRENT CLOCK RUNNING
            val currentMilliSecClockRounded: Long = sequenceMilliSecClock



            // DRUM TRACKS
            val tracksKey = 1
            // Only the drum track under key 1 is processed. The type check turns a missing entry,
            // or one that is not a DrumTrack, into null, so the whole drum section is skipped
            // instead of failing.
            val drumTracks: DrumTrack? = when (val track = automation.drumTracks[tracksKey]) {
                is DrumTrack -> track
                else -> null
            }

            // dspChannelSetting is iterated as a map of per-channel settings. The target channel
            // comes from the automation record's own channel field rather than from the map entry,
            // and is 0 when that field is null.
            drumTracks?.dspChannelSetting?.forEach { (channelKey, channelValue) ->
                // PITCH SHIFT TRACKS
                channelValue.effects.pitch.pitchAutomation[patternSelected]?.knob1ShiftAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Matching is by exact equality with the clock, so a point is sent only on
                        // a call whose clock equals its key. If the caller's clock steps past a
                        // key, for example 1490 then 1510 around a point at 1500, that point is
                        // never sent. A null point value goes out as shift 0.
                        setDrumsPitchShiftAutomation(
                            shift = automationValue ?: 0,
                            soundChannelId = channelValue.effects.pitch.pitchAutomation[patternSelected]?.channel
                                ?: 0
                        )
                    }
                }
            }

            // SAMPLER TRACKS
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                // PITCH SHIFT TRACKS
                channelValue.dspChannelSetting.effects.pitch.pitchAutomation[patternSelected]?.knob1ShiftAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Sampler tracks follow the drum rule: each point keyed at the clock is
                        // sent, a null value becomes shift 0 and a missing channel becomes channel
                        // 0.
                        setSamplerPitchShiftAutomation(
                            shift = automationValue ?: 0,
                            soundChannelId = channelValue.dspChannelSetting.effects.pitch.pitchAutomation[patternSelected]?.channel
                                ?: 0
                        )
                    }
                }
            }

        }

        /**
         * Replays volume (knob1) and pan (knob2) automation for drum channels and sampler tracks.
         * Volume points with a null value are skipped rather than sent as 0, so a null point
         * produces no call. Pan points carry separate left and right values, and both are passed
         * through unchanged. Channels without gain automation for the pattern are not touched.
         */
        fun gainAutomation (
            automation: Tracks,
            sequenceMilliSecClock: Long,
            patternSelected: String?
        ) {
            //CURRENT CLOCK RUNNING
            val currentMilliSecClockRounded: Long = sequenceMilliSecClock

            // DRUM TRACKS
            val tracksKey = 1
            // Same drum lookup as in pitchShiftAutomation: only key 1 is used, and the result is
            // null when that entry is absent or of another type.
            val drumTracks: DrumTrack? = when (val track = automation.drumTracks[tracksKey]) {
                is DrumTrack -> track
                else -> null
            }

            // Each drum channel is handled in two passes, volume then pan. Both passes read the
            // same pattern entry of the channel's gain automation.
            drumTracks?.dspChannelSetting?.forEach { (channelKey, channelValue) ->
                //VOLUME TRACK BUS
                channelValue.effects.gain.gainAutomation[patternSelected]?.knob1GainAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Null volume points are dropped here. With points {1000 to null, 2000 to
                        // 0.5} and clock 1000, no volume call is made; with clock 2000, 0.5f is
                        // sent.
                        if (automationValue != null) {
                            // The stored value is converted with toFloat to match the Float
                            // parameter of the native setter. The channel falls back to 0 when the
                            // automation record has none.
                            setDrumPlayerVolumeAutomation(
                                volume = automationValue.toFloat(),
                                soundChannelId = channelValue.effects.gain.gainAutomation[patternSelected]?.channel
                                    ?: 0
                            )
                        }
                    }
                }
                //PAN L AND R
                channelValue.effects.gain.gainAutomation[patternSelected]?.knob2PanAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // The pan point itself is used without a null check. Its leftPan and
                        // rightPan go to the native side together in one call for the channel.
                        setDrumChannelPanAutomation(
                            left = automationValue.leftPan,
                            right = automationValue.rightPan,
                            soundChannelId = channelValue.effects.gain.gainAutomation[patternSelected]?.channel
                                ?: 0
                        )
                    }
                }

            }
            // SAMPLER TRACKS
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                //VOLUME TRACK BUS
                channelValue.dspChannelSetting.effects.gain.gainAutomation[patternSelected]?.knob1GainAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        // As for drums, a null sampler volume point produces no call.
                        if (automationValue != null) {
                            // Sampler volume goes to its own native setter, separate from the drum
                            // player setter. The channel is taken from the automation record, or
                            // 0.
                            setSamplerPlayerVolumeAutomation(
                                volume = automationValue.toFloat(),
                                soundChannelId = channelValue.dspChannelSetting.effects.gain.gainAutomation[patternSelected]?.channel
                                    ?: 0
                            )
                        }
                    }
                }
            }
                // PANNING
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                channelValue.dspChannelSetting.effects.gain.gainAutomation[patternSelected]?.knob2PanAutomation?.forEach { (automationKey, automationValue) ->
                    println("this is the pattern =" + patternSelected)
                    // Sampler pan runs as a separate loop over samplerTracks after all sampler
                    // volume calls. Within one call of this method, every sampler's volume point
                    // is therefore sent before any sampler's pan point. The println above runs for
                    // each pan point scanned, whether or not it matches the clock.
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Left and right pan go to the sampler channel named in the automation
                        // record, or to 0 when it has none.
                        setSamplerChannelPanAutomation(
                            left = automationValue.leftPan,
                            right = automationValue.rightPan,
                            soundChannelId = channelValue.dspChannelSetting.effects.gain.gainAutomation[patternSelected]?.channel
                                ?: 0
                        )
                    }
                }
            }
        }

        /**
         * Replays reverb mix, room, delay and width automation for drum channels (screenId 100),
         * sampler tracks (200) and audio tracks (300). All four knobs share one native setter, and
         * each call fills only the automated parameter, leaving the others at their default of -1.
         * A room point at clock 500 becomes setReverbAutomation(room = value, soundChannelId =
         * channel, screenId = ...), with mix, delay and width all -1. Drum points with null values
         * are skipped, whereas sampler and audio null points are sent as 0.
         */
        fun reverbAutomation (
            automation: Tracks,
            sequenceMilliSecClock: Long,
            patternSelected: String?
        ) {
            //CURRENT CLOCK RUNNING
            val currentMilliSecClockRounded: Long = sequenceMilliSecClock
            // DRUM TRACKS
            val tracksKey = 1
            // Drum track under key 1 only, resolved the same way as in the other methods.
            val drumTracks: DrumTrack? = when (val track = automation.drumTracks[tracksKey]) {
                is DrumTrack -> track
                else -> null
            }

            // Drum reverb is sent channel by channel: all four lanes of one channel are scanned
            // before the next channel starts. This ordering differs from the sampler and audio
            // sections below.
            drumTracks?.dspChannelSetting?.forEach { (channelKey, channelValue) ->
                //Reverb mix on parameter 1
                channelValue.effects.reverb.reverbAutomation [patternSelected]?.knob1MixAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        // A null drum mix point produces no call.
                        if (automationValue != null) {
                            // screenId 100 is passed for every drum reverb call in this method,
                            // the same value the drum echo calls use.
                            setReverbAutomation(
                                mix = automationValue.toFloat(),
                                soundChannelId = channelValue.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                                screenId = 100
                            )
                        }
                    }
                }
                //Reverb room on parameter 2
                channelValue.effects.reverb.reverbAutomation [patternSelected]?.knob2RoomAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        // Room lane: only room is set, so mix, delay and width go out as -1. Null
                        // room points are skipped.
                        if (automationValue != null) {
                            setReverbAutomation(
                                room = automationValue.toFloat(),
                                soundChannelId = channelValue.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                                screenId = 100
                            )
                        }
                    }
                }
                //Reverb delay on parameter 3
                channelValue.effects.reverb.reverbAutomation [patternSelected]?.knob3DelayAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        // Delay is the one integer parameter of the setter, so the stored value is
                        // converted with toInt rather than toFloat. If the stored value is
                        // fractional, toInt drops the fraction.
                        if (automationValue != null) {
                            setReverbAutomation(
                                delay = automationValue.toInt(),
                                soundChannelId = channelValue.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                                screenId = 100
                            )
                        }
                    }
                }
                //Reverb width on parameter 4
                channelValue.effects.reverb.reverbAutomation [patternSelected]?.knob4WidthAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        // Width lane: only width is set, and the other three parameters keep their
                        // -1 defaults. Null width points are skipped.
                        if (automationValue != null) {
                            setReverbAutomation(
                                width = automationValue.toFloat(),
                                soundChannelId = channelValue.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                                screenId = 100
                            )
                        }
                    }
                }
            }

            // SAMPLER TRACKS
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                //Reverb mix on parameter 1
                channelValue.dspChannelSetting.effects.reverb.reverbAutomation[patternSelected]?.knob1MixAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Unlike drums, sampler reverb points are sent even when null, as 0.0f.
                        // Sampler tracks are also scanned once per knob: every sampler's mix
                        // points first, then room, delay and width in the loops below.
                        setReverbAutomation(
                            mix = automationValue?.toFloat() ?: 0.0F,
                            soundChannelId = channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                            screenId = 200
                        )
                    }
                }
            }
            // Second pass over the sampler tracks, for room. The channel comes from the reverb
            // automation record, or 0 when it has none.
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                //Reverb room on parameter 2
                channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.knob2RoomAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        setReverbAutomation(
                            room = automationValue?.toFloat() ?: 0.0F,
                            soundChannelId = channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                            screenId = 200
                        )
                    }
                }
            }
            // Third sampler pass. Delay points are passed as stored without conversion, and a null
            // value becomes 0.
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                //Reverb delay on parameter 3
                channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.knob3DelayAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        setReverbAutomation(
                            delay = automationValue ?: 0,
                            soundChannelId = channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                            screenId = 200
                        )
                    }
                }
            }
            // Last sampler pass, for width. A null point is sent as width 0.0f, with mix, room and
            // delay at -1.
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                //Reverb width on parameter 4
                channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.knob4WidthAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        setReverbAutomation(
                            width = automationValue?.toFloat() ?: 0.0F,
                            soundChannelId = channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                            screenId = 200
                        )
                    }
                }
            }

            // AUDIO TRACKS
            automation.audioTracks.forEach { (channelKey, channelValue) ->
                //Reverb mix on parameter 1
                channelValue.dspChannelSetting.effects.reverb.reverbAutomation[patternSelected]?.knob1MixAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Audio tracks repeat the sampler pattern with screenId 300: one loop per
                        // knob over all audio tracks, with null points sent as 0.
                        setReverbAutomation(
                            mix = automationValue?.toFloat() ?: 0.0F,
                            soundChannelId = channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                            screenId = 300
                        )
                    }
                }
            }
            // Room pass for audio tracks; mix, delay and width go out as -1.
            automation.audioTracks.forEach { (channelKey, channelValue) ->
                //Reverb room on parameter 2
                channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.knob2RoomAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        setReverbAutomation(
                            room = automationValue?.toFloat() ?: 0.0F,
                            soundChannelId = channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                            screenId = 300
                        )
                    }
                }
            }
            // Audio delay, like sampler delay, is passed as stored, with null mapped to 0.
            automation.audioTracks.forEach { (channelKey, channelValue) ->
                //Reverb delay on parameter 3
                channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.knob3DelayAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        setReverbAutomation(
                            delay = automationValue ?: 0,
                            soundChannelId = channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                            screenId = 300
                        )
                    }
                }
            }
            // Width pass for audio tracks. This is the last native call this method can make.
            automation.audioTracks.forEach { (channelKey, channelValue) ->
                //Reverb width on parameter 4
                channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.knob4WidthAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {

                        setReverbAutomation(
                            width = automationValue?.toFloat() ?: 0.0F,
                            soundChannelId = channelValue.dspChannelSetting.effects.reverb.reverbAutomation [patternSelected]?.channel ?: 0,
                            screenId = 300
                        )
                    }
                }
            }
        }

        /**
         * Replays echo wet (knob1) and decay (knob2) for drum channels (screenId 100), sampler
         * tracks (200) and audio tracks (300). Unlike pitch, gain and reverb, a knob with no lane
         * for the pattern makes the method send the stored wet or decay value. It does so on each
         * call, regardless of the clock. When a lane exists, only the point whose key equals the
         * clock is sent. Both knobs go through setEchoAutomation, with the parameter not being set
         * left at -1.
         */
        fun echoAutomation (
            automation: Tracks,
            sequenceMilliSecClock: Long,
            patternSelected: String?
        ) {
            //CURRENT CLOCK RUNNING
            val currentMilliSecClockRounded: Long = sequenceMilliSecClock

            // DRUM TRACKS
            val tracksKey = 1
            // Drum track under key 1 only, null when absent or not a DrumTrack.
            val drumTracks: DrumTrack? = when (val track = automation.drumTracks[tracksKey]) {
                is DrumTrack -> track
                else -> null
            }

            // For each drum channel, wet is handled before decay, and each knob chooses
            // independently between its lane and its stored value.
            drumTracks?.dspChannelSetting?.forEach { (channelKey, channelValue) ->
                val automationEcho = channelValue.effects.echo.echoAutomation[patternSelected]?.knob1WetAutomation

                // Echo wet on parameter 1
                if (automationEcho == null) {
                    // No wet lane for this pattern: the channel's stored wet is sent to the
                    // channel's own channelId (0 when null). The automation record's channel is
                    // not used here because there is no record for this knob.
                    setEchoAutomation(
                        wet = channelValue.effects.echo.wet,
                        soundChannelId = channelValue.channelId ?: 0,
                        screenId = 100
                    )
                } else {
                    // A wet lane exists, even if it is empty. Only a point keyed at the current
                    // clock is sent, so an empty lane sends nothing at all, not even the stored
                    // wet.
                    channelValue.effects.echo.echoAutomation[patternSelected]?.knob1WetAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            // Null drum wet points are skipped.
                            if (automationValue != null) {
                                setEchoAutomation(
                                    wet = automationValue.toFloat(),
                                    soundChannelId = channelValue.effects.echo.echoAutomation[patternSelected]?.channel ?: 0,
                                    screenId = 100
                                )
                            }
                        }
                    }
                }

                // Decay is looked up separately from wet. A channel can therefore replay a wet
                // lane while falling back to its stored decay, or the other way round.
                val automationEchoDecay = channelValue.effects.echo.echoAutomation[patternSelected]?.knob2DecayAutomation
                // Echo decay on parameter 2
                if (automationEchoDecay == null) {
                    // The fallback call sets decay only, so wet goes out as -1.
                    setEchoAutomation(
                        decay = channelValue.effects.echo.decay,
                        soundChannelId = channelValue.channelId ?: 0,
                        screenId = 100
                    )
                } else {
                    channelValue.effects.echo.echoAutomation[patternSelected]?.knob2DecayAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            if (automationValue != null) {
                                // Decay from the lane, with wet left at -1 and the channel taken
                                // from the automation record, or 0.
                                setEchoAutomation(
                                    decay = automationValue.toFloat(),
                                    soundChannelId = channelValue.effects.echo.echoAutomation[patternSelected]?.channel ?: 0,
                                    screenId = 100
                                )
                            }
                        }
                    }
                }
            }

            // SAMPLER TRACKS
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                // ECHO WET
                val echoVolumeAutomation = channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.knob1WetAutomation
                // Echo volume on parameter 1
                if (echoVolumeAutomation == null) {
                    // Sampler fallback uses playbackChannel as the channel, or 0 when it is null,
                    // and screenId 200.
                    setEchoAutomation(
                        wet = channelValue.dspChannelSetting.effects.echo.wet,
                        soundChannelId = channelValue.playbackChannel ?: 0,
                        screenId = 200
                    )
                } else {
                    // Sampler lane points are sent even when null, as 0.0f, unlike the drum lane
                    // above.
                    channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.knob1WetAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            setEchoAutomation(
                                wet = automationValue?.toFloat() ?: 0.0F,
                                soundChannelId = channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.channel ?: 0,
                                screenId = 200
                            )
                        }
                    }
                }
            }
            // Decay for samplers runs as its own pass, after every sampler's wet handling is done.
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                //ECHO DECAY
                val echoRoomAutomation = channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.knob2DecayAutomation
                // Echo decay on parameter 2
                if (echoRoomAutomation == null) {
                    // Stored decay is sent with the same playbackChannel fallback as the stored
                    // wet.
                    setEchoAutomation(
                        decay = channelValue.dspChannelSetting.effects.echo.decay,
                        soundChannelId = channelValue.playbackChannel ?: 0,
                        screenId = 200
                    )
                } else {
                    channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.knob2DecayAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            setEchoAutomation(
                                decay = automationValue?.toFloat() ?: 0.0F,
                                soundChannelId = channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.channel ?: 0,
                                screenId = 200
                            )
                        }
                    }
                }
            }

            // AUDIO TRACKS
            automation.audioTracks.forEach { (channelKey, channelValue) ->
                //ECHO WET
                val echoMixAutomation = channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.knob1WetAutomation
                // Echo mix on parameter 1
                if (echoMixAutomation == null) {
                    // Audio fallback addresses the channel by trackNumber, which is passed
                    // directly with no null fallback.
                    setEchoAutomation(
                        wet = channelValue.dspChannelSetting.effects.echo.wet,
                        soundChannelId = channelValue.trackNumber,
                        screenId = 300
                    )
                } else {
                    // When an audio wet lane exists, the channel instead comes from the automation
                    // record, and a record with no channel sends 0.
                    channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.knob1WetAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            setEchoAutomation(
                                wet = automationValue?.toFloat() ?: 0.0F,
                                soundChannelId = channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.channel ?: 0,
                                screenId = 300
                            )
                        }
                    }
                }
            }
            // Decay pass over the audio tracks, again after all their wet calls.
            automation.audioTracks.forEach { (channelKey, channelValue) ->
                // ECHO DECAY
                val echoRoomAutomation = channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.knob2DecayAutomation
                // Echo decay on parameter 2
                if (echoRoomAutomation == null) {
                    // Stored decay for an audio track with no decay lane, sent on every call to
                    // the track's trackNumber.
                    setEchoAutomation(
                        decay = channelValue.dspChannelSetting.effects.echo.decay,
                        soundChannelId = channelValue.trackNumber,
                        screenId = 300
                    )
                } else {
                    channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.knob2DecayAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            setEchoAutomation(
                                decay = automationValue?.toFloat() ?: 0.0F,
                                soundChannelId = channelValue.dspChannelSetting.effects.echo.echoAutomation[patternSelected]?.channel ?: 0,
                                screenId = 300
                            )
                        }
                    }
                }
            }
        }

        /**
         * Drives the high-pass cutoff for drum channels, the drum master bus, sampler tracks and
         * the sampler master bus, in that order. Each target either replays the knob1 frequency
         * lane for the pattern or, when there is no lane, sends its stored freq on every call.
         * Replaying a lane means sending the point keyed at the clock. The master setters also
         * receive the filter's isEnabled flag as isMasterBypassEnabled, read fresh from the master
         * settings on each call.
         */
        fun highPassFilterAutomation(
            automation: Tracks,
            projectMasterEffects: MasterEffects,
            sequenceMilliSecClock: Long,
            patternSelected: String?
        ) {
            //CURRENT CLOCK RUNNING
            val currentMilliSecClockRounded: Long = sequenceMilliSecClock

            // DRUM TRACKS
            val tracksKey = 1
            // Drum track under key 1 only; a missing or mistyped entry skips the drum channels but
            // not the master buses below.
            val drumTracks: DrumTrack? = when (val track = automation.drumTracks[tracksKey]) {
                is DrumTrack -> track
                else -> null
            }

            drumTracks?.dspChannelSetting?.forEach { (channelKey, channelValue) ->
                val automationHighPass = channelValue.effects.highPassFilter.highPassAutomation[patternSelected]?.knob1FreqAutomation

                // Filter parameter knob 1
                if (automationHighPass == null) {
                    // Fallback sends the stored freq to the channel's own channelId, or 0 when
                    // that is null.
                    setDrumsHighPassFilterAutomation(
                        freq =  channelValue.effects.highPassFilter.freq,
                        soundChannelId = channelValue.channelId ?: 0
                    )
                } else {
                    // With a lane present, null points are sent as freq 0.0f rather than skipped.
                    channelValue.effects.highPassFilter.highPassAutomation[patternSelected]?.knob1FreqAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            setDrumsHighPassFilterAutomation(
                                freq =  automationValue?.toFloat() ?: 0.0F,
                                soundChannelId = channelValue.effects.highPassFilter.highPassAutomation[patternSelected]?.channel ?: 0
                            )
                        }
                    }
                }
            }

            // MASTER DRUM TRACK BUS
            val automationMasterHighPass = projectMasterEffects.drumMasterEffects.highPassFilter.highPassAutomation[patternSelected]?.knob1FreqAutomation

            // Filter parameter knob 1
            if (automationMasterHighPass == null) {
                // The drum master bus has a single filter, so its setter takes no channel id. With
                // no lane, the stored freq is sent together with the isEnabled flag, which becomes
                // false when it cannot be read through the nullable chain.
                setMasterDrumHighPassFilterAutomation(
                    freq =  projectMasterEffects.drumMasterEffects.highPassFilter.freq,
                    isMasterBypassEnabled = projectMasterEffects.drumMasterEffects?.highPassFilter?.isEnabled ?: false
                )
            } else {
                // Master lane point keyed at the clock is sent, with null values as 0.0f and the
                // same isEnabled flag.
                projectMasterEffects.drumMasterEffects.highPassFilter.highPassAutomation[patternSelected]?.knob1FreqAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        setMasterDrumHighPassFilterAutomation(
                            freq =  automationValue?.toFloat() ?: 0.0F,
                            isMasterBypassEnabled = projectMasterEffects.drumMasterEffects?.highPassFilter?.isEnabled ?: false
                        )
                    }
                }
            }

            // SAMPLER TRACKS
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                //HIGH PASS FILTER
                val filterHighPassSamplerAutomation = channelValue.dspChannelSetting.effects.highPassFilter.highPassAutomation[patternSelected]?.knob1FreqAutomation
                // Filter parameter 1
                if (filterHighPassSamplerAutomation == null) {
                    // Sampler fallback addresses dspChannelSetting.channelId, or 0 when it is
                    // null.
                    setSamplerHighPassFilterAutomation(
                        freq =  channelValue.dspChannelSetting.effects.highPassFilter.freq,
                        soundChannelId = channelValue.dspChannelSetting.channelId ?: 0
                    )
                } else {
                    channelValue.dspChannelSetting.effects.highPassFilter.highPassAutomation[patternSelected]?.knob1FreqAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            // Lane point for the sampler filter, sent to the automation record's
                            // channel or 0, with null freq as 0.0f.
                            setSamplerHighPassFilterAutomation(
                                freq =  automationValue?.toFloat() ?: 0.0F,
                                soundChannelId = channelValue.dspChannelSetting.effects.highPassFilter.highPassAutomation[patternSelected]?.channel ?: 0
                            )
                        }
                    }
                }
            }

            // MASTER SAMPLER TRACK BUS

            val automationMasterSamplerHighPass = projectMasterEffects.samplerMasterEffects.highPassFilter.highPassAutomation[patternSelected]?.knob1FreqAutomation

            // Filter parameter knob 1
            if (automationMasterSamplerHighPass == null) {
                // The sampler master bus mirrors the drum master, but isEnabled is read directly
                // without a false fallback.
                setMasterSamplerHighPassFilterAutomation(
                    freq =  projectMasterEffects.samplerMasterEffects.highPassFilter.freq,
                    isMasterBypassEnabled = projectMasterEffects.samplerMasterEffects.highPassFilter.isEnabled
                    )
            } else {
                projectMasterEffects.samplerMasterEffects.highPassFilter.highPassAutomation[patternSelected]?.knob1FreqAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Sampler master lane point keyed at the clock, null freq sent as 0.0f.
                        setMasterSamplerHighPassFilterAutomation(
                            freq =  automationValue?.toFloat() ?: 0.0F,
                            isMasterBypassEnabled = projectMasterEffects.samplerMasterEffects.highPassFilter.isEnabled
                        )
                    }
                }
            }
        }

        /**
         * Low-pass counterpart of highPassFilterAutomation, with the same target order and the
         * same choice between lane and stored value. The master setters here receive the filter's
         * isBypassEnabled flag rather than isEnabled. A drum channel with lane {0 to 800, 4000 to
         * 12000} and clock 4000 gets 12000f. With no lane and stored freq 5000f, it gets 5000f on
         * every call regardless of the clock.
         */
        fun lowPassFilterAutomation(
            automation: Tracks,
            projectMasterEffects: MasterEffects,
            sequenceMilliSecClock: Long,
            patternSelected: String?
        ) {
            //CURRENT CLOCK RUNNING
            val currentMilliSecClockRounded: Long = sequenceMilliSecClock

            // DRUM TRACKS
            val tracksKey = 1
            // Drum track under key 1 only, resolved as in the other methods.
            val drumTracks: DrumTrack? = when (val track = automation.drumTracks[tracksKey]) {
                is DrumTrack -> track
                else -> null
            }

            drumTracks?.dspChannelSetting?.forEach { (channelKey, channelValue) ->
                val automationLowPass = channelValue.effects.lowPassFilter.lowPassAutomation[patternSelected]?.knob1FreqAutomation

                // Filter parameter knob 1
                if (automationLowPass == null) {
                    // No lane: the stored freq goes to the channel's own channelId, or 0.
                    setDrumsLowPassFilterAutomation(
                        freq =  channelValue.effects.lowPassFilter.freq,
                        soundChannelId = channelValue.channelId ?: 0
                    )
                } else {
                    channelValue.effects.lowPassFilter.lowPassAutomation[patternSelected]?.knob1FreqAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            // Lane point keyed at the clock, null as 0.0f, sent to the channel
                            // named in the automation record.
                            setDrumsLowPassFilterAutomation(
                                freq =  automationValue?.toFloat() ?: 0.0F,
                                soundChannelId = channelValue.effects.lowPassFilter.lowPassAutomation[patternSelected]?.channel ?: 0
                            )
                        }
                    }
                }
            }

            // MASTER DRUM TRACK BUS
            val automationMasterLowPass = projectMasterEffects.drumMasterEffects.lowPassFilter.lowPassAutomation[patternSelected]?.knob1FreqAutomation

            // Filter parameter knob 1
            if (automationMasterLowPass == null) {
                // isBypassEnabled is passed straight through as isMasterBypassEnabled, and is
                // false when the filter reference is null.
                setMasterDrumLowPassFilterAutomation(
                    freq =  projectMasterEffects.drumMasterEffects.lowPassFilter.freq,
                    isMasterBypassEnabled = projectMasterEffects.drumMasterEffects.lowPassFilter?.isBypassEnabled ?: false
                )
            } else {
                projectMasterEffects.drumMasterEffects.lowPassFilter.lowPassAutomation[patternSelected]?.knob1FreqAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Drum master lane point, with the same bypass flag as the fallback
                        // branch.
                        setMasterDrumLowPassFilterAutomation(
                            freq =  automationValue?.toFloat() ?: 0.0F,
                            isMasterBypassEnabled = projectMasterEffects.drumMasterEffects?.lowPassFilter?.isBypassEnabled ?: false
                        )
                    }
                }
            }

            // SAMPLER TRACKS
            automation.samplerTracks.forEach { (channelKey, channelValue) ->
                //LOW PASS FILTER
                val filterLowPassSamplerAutomation = channelValue.dspChannelSetting.effects.lowPassFilter.lowPassAutomation[patternSelected]?.knob1FreqAutomation
                // Filter parameter 1
                if (filterLowPassSamplerAutomation == null) {
                    // Sampler fallback, addressed by dspChannelSetting.channelId rather than the
                    // automation record's channel.
                    setSamplerLowPassFilterAutomation(
                        freq =  channelValue.dspChannelSetting.effects.lowPassFilter.freq,
                        soundChannelId = channelValue.dspChannelSetting.channelId ?: 0
                    )
                } else {
                    channelValue.dspChannelSetting.effects.lowPassFilter.lowPassAutomation[patternSelected]?.knob1FreqAutomation?.forEach { (automationKey, automationValue) ->
                        if (automationKey.toLong() == currentMilliSecClockRounded) {
                            setSamplerLowPassFilterAutomation(
                                freq =  automationValue?.toFloat() ?: 0.0F,
                                soundChannelId = channelValue.dspChannelSetting.effects.lowPassFilter.lowPassAutomation[patternSelected]?.channel ?: 0
                            )
                        }
                    }
                }
            }

            // MASTER SAMPLER TRACK BUS

            val automationMasterSamplerLowPass = projectMasterEffects.samplerMasterEffects.lowPassFilter.lowPassAutomation[patternSelected]?.knob1FreqAutomation

            // Filter parameter knob 1
            if (automationMasterSamplerLowPass == null) {
                // Sampler master bus: the stored freq and isBypassEnabled are sent when the
                // pattern has no lane.
                setMasterSamplerLowPassFilterAutomation(
                    freq =  projectMasterEffects.samplerMasterEffects.lowPassFilter.freq,
                    isMasterBypassEnabled = projectMasterEffects.samplerMasterEffects.lowPassFilter.isBypassEnabled
                )
            } else {
                projectMasterEffects.samplerMasterEffects.lowPassFilter.lowPassAutomation[patternSelected]?.knob1FreqAutomation?.forEach { (automationKey, automationValue) ->
                    if (automationKey.toLong() == currentMilliSecClockRounded) {
                        // Otherwise the point keyed at the clock is sent, with null as 0.0f.
                        setMasterSamplerLowPassFilterAutomation(
                            freq =  automationValue?.toFloat() ?: 0.0F,
                            isMasterBypassEnabled = projectMasterEffects.samplerMasterEffects.lowPassFilter.isBypassEnabled
                        )
                    }
                }
            }
        }

    /**
     * These setters are implemented in native code through the external modifier. The private ones
     * are reachable only through this class's automation methods, while the public ones can also
     * be called from outside the class. The drum pitch setter receives an integer shift, and null
     * points arrive as 0.
     */
    private external fun setDrumsPitchShiftAutomation(shift: Int, soundChannelId: Int)

    /**
     * Both wet and decay default to -1f. Each call in echoAutomation passes exactly one of them,
     * so the other arrives as -1f.
     */
    private external fun setEchoAutomation(wet: Float= -1f, soundChannelId: Int, screenId: Int, decay:Float= -1f)

    /**
     * Receives the sampler master's high-pass freq and its isEnabled flag.
     */
    external fun setMasterSamplerHighPassFilterAutomation(freq: Float, isMasterBypassEnabled: Boolean)

    /**
     * Receives the sampler master's low-pass freq and its isBypassEnabled flag.
     */
    external fun setMasterSamplerLowPassFilterAutomation(freq: Float, isMasterBypassEnabled: Boolean)

    /**
     * Receives the drum master's high-pass freq and its isEnabled flag, which is false when it
     * cannot be read.
     */
    external fun setMasterDrumHighPassFilterAutomation(freq: Float, isMasterBypassEnabled: Boolean)

    /**
     * Receives the drum master's low-pass freq and its isBypassEnabled flag, which is false when
     * the filter is null.
     */
    external fun setMasterDrumLowPassFilterAutomation(freq: Float, isMasterBypassEnabled: Boolean)

    /**
     * mix, room, delay and width each default to -1, with delay as an Int. reverbAutomation sets
     * exactly one of them per call, together with the channel and the screenId of the track kind.
     */
    private external fun setReverbAutomation(mix: Float = -1f, soundChannelId: Int, screenId: Int, room: Float= -1f, delay: Int = -1, width: Float = -1f)

    /**
     * Per-channel sampler high-pass setter, taking the cutoff and the sampler channel number.
     */
    external fun setSamplerHighPassFilterAutomation(freq: Float, soundChannelId: Int)

    /**
     * Per-channel sampler low-pass setter, taking the cutoff and the sampler channel number.
     */
    external fun setSamplerLowPassFilterAutomation(freq: Float, soundChannelId: Int)

    /**
     * Takes an integer shift for a sampler channel; null points arrive as 0.
     */
    private external fun setSamplerPitchShiftAutomation(shift: Int, soundChannelId: Int)

    /**
     * Per-channel drum low-pass setter; the channel is either the automation record's channel or
     * the channel's own channelId.
     */
    external fun setDrumsLowPassFilterAutomation(freq: Float, soundChannelId: Int)

    /**
     * Per-channel drum high-pass setter, addressed in the same way as the low-pass one.
     */
    external fun setDrumsHighPassFilterAutomation(freq: Float, soundChannelId: Int)

    /**
     * Drum volume arrives as a Float converted from the stored point; null points never reach this
     * setter.
     */
    private external fun setDrumPlayerVolumeAutomation(volume: Float, soundChannelId: Int)

    /**
     * Sampler volume arrives as a Float; null points never reach this setter either.
     */
    private external fun setSamplerPlayerVolumeAutomation(volume: Float, soundChannelId: Int)

    /**
     * The drum pan setter takes left and right levels separately, plus the channel number.
     */
    private external fun setDrumChannelPanAutomation(left: Float, right: Float, soundChannelId: Int)

    /**
     * The sampler pan setter takes left and right levels separately, plus the channel number from
     * the gain automation record.
     */
    private external fun setSamplerChannelPanAutomation(left: Float, right: Float, soundChannelId: Int)

}
