/*
 * Defines compile-time string constants, each one a fixed text key, grouped in one object so that
 * callers refer to a name instead of repeating the text. Because every entry is a const val, its
 * text is copied into each caller when it is compiled, so editing a value changes the key that
 * every caller uses, and callers must be rebuilt to pick up the change.
 */
package com.garrezo.constants

/**
 * The object holds no mutable state and no methods. Keys are matched by exact text, so case,
 * spaces and underscores all count: "Current drumKit Id" and "drum kit selected id" are two
 * separate keys. No two entries here share the same text, and any new entry needs text of its own,
 * or it would share a slot with an existing key.
 */
object SharedPrefKeys {
    /**
     * Older entries use lowercase words separated by spaces, while later ones repeat their
     * constant name in upper snake case. Both styles are valid keys, because only the exact text
     * is compared.
     */
    const val SELECTED_DRUM_KIT_ID = "drum kit selected id"
    const val MIXER_VIEW_CHOICE = "mixer view choice"
    const val DRUM_KIT_SELECTED_POSITION = "drum kit selected position"
    const val DRUM_KIT_PENDING_DOWNLOAD_POSITION = "drum kit pending download position"
    const val DRUM_KIT_RECENTLY_UNLOCKED_PRESETS_JSON = "drum kit of recently unlocked presets json"
    const val DRUM_KIT_NUMBER_OF_RECENTLY_UNLOCKED = "drum kit number of recently unlocked"
    const val USER_ID = "customer user Id"
    const val USER_NAME = "customer user name"
    const val USER_EMAIL = "customer user email"
    const val DIGITAL_ID = "customer id when logged in"
    const val EVAL_LEVEL = "evaluation"
    const val ADMIN_LEVEL = "administrator"
    const val LEVEL_ONE_ENROLLED = "customer is enrolled in level one subscription"
    const val EMAIL_VERIFIED = "has customer verified email"
    const val INITIAL_FACTORY_SETTINGS_SETUP_COMPLETED = "factory Settings json setup"
    const val PROJECT_ID = "project ID"
    const val PREVIEW_SAMPLE_VOLUME = "preview sample volume"
    const val SYNC_DRUM_PRESET_TEMPO_PREFS = "Sync preset tempo prefs"
    const val DOWNLOADED_INITIAL_DRUM_KIT_PRESET_LIST = "DownloadedInitialDrumKitPresetList"
    const val SONG_MODE_CLIP_SELECTION_POSITION = "song mode pattern to edit"
    const val SONG_EDIT_PATTERN_MODE_CHOICE = "song edit pattern mode choice"
    const val CURRENT_DRUM_KIT = "Current drumKit Id"
    const val DRUM_PATTERN_PRESET_POSITION = "drum pattern preset position"
    const val BAR_MEASURE_SELECTED = "bar selected"
    /**
     * The stored text adds "_SELECTED", so it differs from the constant name. Anything matching on
     * the text must use the value, not the name.
     */
    const val SONG_CLIP_TYPE = "SONG_CLIP_TYPE_SELECTED"
    const val COPY_PATTERN_MODE = "copy pattern mode"
    const val COPY_DRUM_PATTERN_PREFS = "drum pattern selected"
    const val COPY_INSTRUMENT_PATTERN_PREFS = "instrument pattern selected"
    const val PATTERN_SELECTED = "pattern selected"
    const val QUANTIZE_SELECTED = "quantize selected"
    const val DELETE_DRUMS_PATTERN_PREFS = "delete drums pattern selected"
    const val DELETE_INSTRUMENT_PATTERN_PREFS = "delete instrument pattern selected"
    /**
     * The text ends with a space, which is part of the key. A lookup spelled without that trailing
     * space would miss it.
     */
    const val DELETE_SAMPLER_PATTERN_TRACK_PREFS = "delete sampler pattern track "
    const val EXTEND_SEQUENCE_PREFS = "extend sequence"
    const val SAMPLER_SELECTED_SAMPLE = "sampler selected sample"
    const val SAMPLER_SELECTED_TRACK = "sampler selected track"
    const val SNAP_SHOT_TARGET_PATTERN = "snapshot target pattern"
    const val IS_METRONOME_ON = "isMetronomeOn"
    const val USE_MIDI_MAP_PREFS = "useMidiMapPrefs"
    const val SET_MIDI_MAP_PREFS = "setMidiMapPrefs"
    const val ENABLE_MIDI_BROWSE_MAPPING = "ENABLE_MIDI_BROWSE_MAPPING"
    const val EDIT_MIDI_BROWSE = "editMidiBrowse"
    const val MIDI_BROWSE_NEXT_AND_PREV = "MIDI_BROWSE_NEXT_AND_PREV"
    const val GLOBAL_MIDI_MAP_JSON = "global drum midi map json"
    const val EFFECT_MENU_SELECTION_DRUMS = "EFFECT_MENU_SELECTION_DRUMS"
    const val EFFECT_MENU_SELECTION_SONG = "EFFECT_MENU_SELECTION_SONG"
    const val EFFECT_MENU_SELECTION_SAMPLER = "EFFECT_MENU_SELECTION_SAMPLER"
    /**
     * The value is split onto the next line only for width. The key is the single string on that
     * line, which is identical to the constant name.
     */
    const val INITIAL_MEMBER_SETTINGS_SETUP_COMPLETED =
        "INITIAL_MEMBER_SETTINGS_SETUP_COMPLETED"
    const val INITIAL_NON_MEMBER_SETTINGS_SETUP_COMPLETED =
        "INITIAL_NON_MEMBER_SETTINGS_SETUP_COMPLETED"
    const val IS_NEW_MEMBER = "IS_NEW_MEMBER"
    const val LAST_DOWNLOADED_DRUM_KIT = "LAST_DOWNLOADED_DRUM_KIT"
    const val AUTOMATION_EDIT_RADIO_BUTTON_SELECTION_ID =
        "AUTOMATION_EDIT_RADIO_BUTTON_SELECTION_ID"
    const val SEQUENCER_SNAP_OPTION = "SEQUENCER_SNAP_OPTION"
    const val SEQUENCER_ONBOARDING_KEY = "SEQUENCER_ONBOARDING_KEY"
    const val SONG_LYRIC_SCROLL_KEY = "SONG_LYRIC_SCROLL_KEY"
    /**
     * The value spells "ON_BOARDING" with an extra underscore, so it differs from the constant
     * name. The same holds for the mixing entry on the next line.
     */
    const val SAMPLER_ONBOARDING_KEY = "SAMPLER_ON_BOARDING_KEY"
    const val MIXING_ONBOARDING_KEY = "MIXING_ON_BOARDING_KEY"
    const val IMPORTED_DRUM_SOUND_PATHS = "IMPORTED_DRUM_SOUND_PATHS"
    const val SPLIT_SCREEN_TARGET_PATTERN = "SPLIT_SCREEN_TARGET_PATTERN"
    const val DRUM_KIT_LIBRARY_UPDATE = "DRUM_KIT_LIBRARY_UPDATE"
    const val SAMPLER_KIT_LIBRARY_UPDATE = "SAMPLER_KIT_LIBRARY_UPDATE"
    const val APP_SHARED_PREFERENCES = "Application shared prefs"
    const val SAMPLER_LOCK_KEY = "SAMPLER_LOCK_KEY"
    /**
     * The text contains a space between "PUBLISHER_LEVEL" and "ACCESS", which mixes the two naming
     * styles within one key.
     */
    const val PUBLISHER_LEVEL = "PUBLISHER_LEVEL ACCESS"
    const val FREE_CONTENT_READY = "FREE_CONTENT_READY"
    const val HAS_RATED_APP = "HAS_RATED_APP"
    const val USER_VIEWING_PROFILE = "USER_VIEWING_PROFILE"
    const val ONLINE_PROFILE_EXIST = "ONLINE_PROFILE_EXIST"
    const val ONBOARDING_PROFILE_KEY = "ONBOARDING_PROFILE_KEY"
    const val ONBOARDING_BALLOONS_PROFILE = "ONBOARDING_BALLOONS_PROFILE"
    const val EFFECTS_ONBOARDING_KEY = "EFFECTS_ONBOARDING_KEY"
    const val GLOBAL_MIDI_MIXER_KNOB_MAP_KEY = "GLOBAL_MIDI_MIXER_KNOB_MAP_KEY"
    const val GLOBAL_MIDI_MIXER_KNOB_IS_CHECKED =
        "GLOBAL_MIDI_MIXER_KNOB_IS_CHECKED"
    const val HAS_REQUESTED_SPLIT_SCREEN = "HAS_REQUESTED_SPLIT_SCREEN"
    const val GOOGLE_PLAY_ORDER_ID = "GOOGLE_PLAY_ORDER_ID"
    const val SYSTEM_PERFORMANCE_COMPLETED = "SYSTEM_PERFORMANCE_COMPLETED"
    /**
     * These seen-notice entries use text equal to their names. Each one is a separate key, even
     * though they differ by only one word.
     */
    const val USER_SEEN_DEVICE_PERFORMANCE_NOTICE = "USER_SEEN_DEVICE_PERFORMANCE_NOTICE"
    const val USER_SEEN_DRUM_KIT_DOWNLOAD_NOTICE = "USER_SEEN_DRUM_KIT_DOWNLOAD_NOTICE"
    const val USER_SEEN_SAMPLER_DOWNLOAD_NOTICE = "USER_SEEN_SAMPLER_DOWNLOAD_NOTICE"
    const val HAS_DOWNLOADED_MEMBER_DRUM_KIT_LIB = "HAS_DOWNLOADED_MEMBER_DRUM_KIT_LIB"
    /**
     * Entries have no order or numbering, so new keys can be added anywhere in the object without
     * shifting the existing ones.
     */
    const val GOOGLE_PLAY_SUBSCRIPTION_ID = "GOOGLE_PLAY_SUBSCRIPTION_ID"
}
