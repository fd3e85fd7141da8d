/*
 * Gathers shared default values, limits and string keys for playback, timing, tracks, drum kits,
 * folders and social links in one object, so every use reads the same value. Most entries are
 * const and are inlined where they are used. The drum pad key list is the only value built at
 * runtime. Some limits repeat values held in BririZa, and changing one copy does not change the
 * other.
 */
package com.garrezo.constants

/**
 * Defaults.kt includes all constants used as a default value.
 */
object Defaults {
    /* App Details */
    const val NORMAL_PLAYBACK_RATE = 1.0
    /**
     * Holds a fraction rather than a whole-number percentage, so applied to a 1000-pixel width it
     * would give 650 pixels.
     */
    const val DIALOG_SCREEN_WIDTH_PERCENTAGE = .65
    const val COMPANY_GARREZO_PROFILE_ID = "C74Jw7pQd5UJtNJKVpPJwdbwuwW2"
    const val COMPANY_SITE_DEFAULT = "https://beatstudio.example"
    const val ADMIN_EXPORT_TO_PREVIEW_FOLDER = "adminExport"
    const val LOGGED_OUT = "logged out"

    /* Genres */
    const val HIP_HOP_GENRE  = "Hip-Hop"
    const val R_N_B_GENRE = "R&B"
    const val TRAP_GENRE = "Trap"

    /* Firebase Keys */
    const val FIREBASE_KEY_PAD_PREFIX = "pad"
    const val FIREBASE_KEY_TIME_STAMP = "ts"
    /**
     * Joins the prefix with 1 through 10, giving ten keys in order, pad1 to pad10. This count
     * matches MAX_NUMBER_OF_DRUM_PADS, so changing one without the other leaves them out of step.
     * As a val list rather than a const, it is built once, when the object is first used.
     */
    val FIREBASE_KEYS_FOR_DRUM_PAD_MAP = listOf(FIREBASE_KEY_PAD_PREFIX + "1",
        FIREBASE_KEY_PAD_PREFIX + "2",
        FIREBASE_KEY_PAD_PREFIX + "3",
        FIREBASE_KEY_PAD_PREFIX + "4",
        FIREBASE_KEY_PAD_PREFIX + "5",
        FIREBASE_KEY_PAD_PREFIX + "6",
        FIREBASE_KEY_PAD_PREFIX + "7",
        FIREBASE_KEY_PAD_PREFIX + "8",
        FIREBASE_KEY_PAD_PREFIX + "9",
        FIREBASE_KEY_PAD_PREFIX + "10")

    /* App Time Framing Details*/
    const val FOUR_QUARTER_TIME = 4
    const val THREE_QUARTER_TIME = 3
    /**
     * BAR_MEASURE_DEFAULT and DEFAULT_BEAT_COUNT share the value 4 with FOUR_QUARTER_TIME, but
     * each is its own literal, so changing one leaves the others at 4.
     */
    const val BAR_MEASURE_DEFAULT = 4
    const val ONE_BAR_MEASURE = 1
    const val DEFAULT_BEAT_COUNT = 4
    const val DEFAULT_SONG_TIME_LINE_DURATION_MINUTES =  4.0

    /* App Defaults*/
    const val AUDIO_TRACK_DEFAULT = 1
    /**
     * These track and channel defaults all start from 1, as PROJECT_ID_DEFAULT below does.
     */
    const val DRUM_CHANNEL_DEFAULT = 1
    const val LOOP_TRACK_DEFAULT = 1
    const val TRACK_DEFAULT = 1
    const val MIDI_KEY_C_DEFAULT = 36
    const val PROJECT_NOT_NAMED = "-1048-"
    const val DEFAULT_SELECTED_PIANO_KEY_STRING = "C1"
    const val PATTERN_SELECTED_STRING_DEFAULT = "P1"
    const val INSTRUMENT_PERFORMANCE_MODE_DEFAULT = 0
    /**
     * Being negative, -1 lies outside every non-negative time value, so it can mark a note with no
     * time stamp.
     */
    const val EMPTY_NOTE_TIME_STAMP_DEFAULT = -1L
    /**
     * 180000 milliseconds is three minutes (180000 / 1000 / 60).
     */
    const val DEFAULT_SONG_TIME_LINE_DURATION_MILLISECONDS = 180000L

    /* App Users */
    const val USER_NAME_DEFAULT = "UserName517"

    /* App Menus*/
    const val PROJECT_AUTO_SAVE_IDENTIFIER = "AutoSaved"
    const val PROJECT_LIVE_EXPORT_FOLDER = "BeatStudio"
    const val PROJECT_MIDI_EXPORT_FOLDER = "MIDI Export"
    const val PROJECT_SAMPLING_FOLDER = "sampling"
    const val PROJECT_USER_SAMPLES_FOLDER = "userSamples"
    /**
     * The explicit Long type makes the literal 120 a Long rather than an Int.
     */
    const val PROJECT_TEMPO_DEFAULT: Long = 120

    /* Audio Settings */
    const val PROJECT_ID_DEFAULT = 1
    const val MAX_NUMBER_OF_MIXER_CHANNELS_ON_SCREEN = 10

    /* Drum Kit Settings*/
    const val SOUND_TYPE_DEFAULT_KICK = "Kick"
    const val SOUND_TYPE_DEFAULT_SNARE = "Snare"
    const val SOUND_TYPE_DEFAULT_SUB = "Sub"
    const val SOUND_TYPE_DEFAULT_PERC = "Perc"
    const val SOUND_TYPE_DEFAULT_CLAP = "Clap"
    const val SOUND_TYPE_DEFAULT_SHAKER = "Shaker"
    const val SOUND_TYPE_DEFAULT_HAT = "Hat"
    const val SOUND_TYPE_DEFAULT_OPEN = "Open"
    const val SOUND_TYPE_DEFAULT_ROLLS = "Roll"
    const val SOUND_TYPE_DEFAULT_VOX = "Vox"
    const val SOUND_TYPE_DEFAULT_TRANSFX = "TransFX"
    const val DRUM_KIT_DEFAULT_ID = "1"
    const val USER_DRUM_KIT_NAME_DEFAULT = "UserKit"
    const val USER_KIT_DESCRIPTION_DEFAULT = "Custom made user drum kit."
    const val USER_DRUM_KIT_CATEGORY_DEFAULT = "User"
    const val USER_DRUM_KIT_IMAGE_URL_DEFAULT = "http://assets.example/assets/userKitCovers/My Custom Kit.jpg"
    const val USER_SAMPLE_IMAGE_URL_DEFAULT = "http://assets.example/assets/userKitCovers/User Sample.jpg"

    /* Drum Track Settings*/
    const val  DRUM_TRACK_DEFAULT = 1
    const val  DRUM_TRACK_NAME_DEFAULT = "drum track"
    const val  MAX_NUMBER_OF_DRUM_PADS = 10

    /* Sampler Track Settings*/
    const val  SAMPLER_TRACK_DEFAULT = 1
    const val  SAMPLER_TRACK_PLAYBACK_RATE = 1.0
    const val  SAMPLER_NORMAL_RATE_INDEX = 4

    /* Loop Track Settings*/
    const val  METRONOME_PITCH_NO_SHIFT = 0
    const val  METRONOME_PITCH_UP_SHIFT = 800
    const val  NON_ONE_SHOT_PLAYBACK_LENGTH = 500 // length in milliseconds

    /* Piano Key Settings */
    const val MAX_NUMBER_OF_KEY_CHANNELS = 13
    const val MAX_NUMBER_OF_KEYS_ON_SCREEN = 24
    const val MAX_NUMBER_OF_KEYS = 24
    /**
     * A value of -1 means no solo channel is selected. The three channel type codes are spaced 100
     * apart, so each stays distinct from the others and from -1.
     */
    const val SOLO_TYPE_NOT_SELECTED = -1
    const val SOLO_DRUM_CHANNEL_TYPE = 100
    const val SOLO_SAMPLER_CHANNEL_TYPE = 200
    const val SOLO_AUDIO_TRACK_CHANNEL_TYPE = 300

    /* Project Defaults*/
    /*
        Note: App default for Instrument polyphony will be monophony.
     */
    const val MONOPHONY = "Monophony"

    /* MIDI Defaults*/
    const val DEFAULT_NUMBER_OF_ROWS = 10
    const val MAX_NUMBER_OF_GM_STANDARD_MIDI_KEY_MAP = 81
    const val MAX_NUMBER_OF_LOOP_TRACKS = 6
    const val MAX_NUMBER_OF_AUDIO_TRACKS = 4

    /* Media*/
    const val DEFAULT_SEQUENCE_DURATION_MILLISECONDS = 6000

    /* Social*/
    const val YOUTUBE_URL_DEFAULT = "https://www.youtube.com/"
    const val YOUTUBE_GARREZO_URL_DEFAULT = "https://www.youtube.com/@beatstudio1/"
    /**
     * Each social service has a web address paired with an Android package name.
     */
    const val YOUTUBE_PACKAGE_NAME = "com.google.android.youtube"
    const val INSTAGRAM_GARREZO_URL_DEFAULT = "https://www.instagram.com/beatstudio/"
    const val INSTAGRAM_PACKAGE_NAME = "com.instagram.android"
    const val FACEBOOK_GARREZO_URL_DEFAULT = "https://www.facebook.com/people/BeatStudio/100000000000000/"
    const val FACEBOOK_PACKAGE_NAME = "com.facebook.katana"
}
