/*
 * Persists the app's account, subscription, drum-kit, sequencer, MIDI, onboarding and trial
 * settings in one private SharedPreferences file, mostly as getter and setter pairs that share a
 * literal key string. Each read passes a default that applies when the key was never written or
 * after restoreFactoryDefault empties the file, so "nothing saved" shows up as null, an empty
 * string, -1, 0, false or true depending on the member. Writes go through Editor.apply(), which
 * updates the in-memory map at once and writes to disk in the background, so a getter called right
 * after a setter already sees the new value. Two objects, ImportDrumSounds and MidiMapper, are
 * stored as JSON text through a shared Moshi instance and parsed back on read. Several getter and
 * setter names do not mirror each other, so the key literal is the only thing that links a pair.
 */
package com.garrezo.managers

import android.content.Context
import android.content.SharedPreferences
import com.garrezo.models.drums.ImportDrumSounds
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import midi.MidiMapper
import timber.log.Timber

/**
 * Hilt provides a single shared instance built with the application context, so every injection
 * point reads and writes the same preference map and no Activity is held by it.
 */
@Singleton
class SharedPrefManager @Inject constructor(@param:ApplicationContext val applicationContext: Context) {

    /**
     * Every key in this class lives in this one file; restoreFactoryDefault clears the file by the
     * same name, so any key added here is also wiped by it.
     */
    private var sharedPref: SharedPreferences = applicationContext.getSharedPreferences("Application shared prefs",Context.MODE_PRIVATE)

    /**
     * KotlinJsonAdapterFactory lets Moshi build reflection-based adapters for Kotlin classes that
     * honour constructor defaults and non-null properties; only the ImportDrumSounds and
     * MidiMapper methods use it.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()



    fun getProjectId(): String? {
        return sharedPref.getString("project ID",null)
    }

    /**
     * Returns null until setDigitalId has stored a non-null id.
     */
    fun getDigitalId(): String? {
        return sharedPref.getString("customer id when logged in",null)
    }

    /**
     * A null id is skipped rather than written, so the previously stored id stays in place;
     * setUserEmail, setUserName and setIsEmailVerified use the same ?.let guard.
     */
    fun setDigitalId(id: String?) {
        id?.let {
            sharedPref.edit()
                .putString("customer id when logged in",it)
                .apply()
        }
    }

    /**
     * Unlike the id getters this defaults to an empty string, so a missing email reads as ""
     * rather than null.
     */
    fun getUserEmail(): String? {
        return sharedPref.getString("customer user email","")
    }

    fun setUserEmail(email: String?) {
        email?.let {
            sharedPref.edit()
                .putString("customer user email",it)
                .apply()
        }
    }

    /**
     * Falls back to a fixed default name when no name has been saved.
     */
    fun getUserName(): String? {
        return sharedPref.getString("customer user name","UserName517")
    }

    fun setUserName(id: String?) {
        id?.let {
            sharedPref.edit()
                .putString("customer user name",it)
                .apply()
        }
    }

    fun getUserId(): String? {
        return sharedPref.getString("customer user Id",null)
    }

    fun setUserId(id: String?) {
        id.let {
            sharedPref.edit()
                .putString("customer user Id",it)
                .apply()
        }
    }

    /**
     * Defaults to false, so a fresh install or a cleared file reads as unverified.
     */
    fun getIsEmailVerified(): Boolean {
        return sharedPref.getBoolean("has customer verified email",false)
    }
    fun setIsEmailVerified(status: Boolean?) {
        status?.let {
            sharedPref.edit()
                .putBoolean("has customer verified email",it)
                .apply()
        }
    }
    /**
     * Written by setLevel1EnrolledStatus under the same key; false when never set.
     */
    fun getLevel1EnrolledStatus(): Boolean {
        return sharedPref.getBoolean("customer is enrolled in level one subscription",false)
    }

    fun getPublisherStatus(): Boolean {
        return sharedPref.getBoolean("PUBLISHER_LEVEL ACCESS",false)
    }

    fun setPublisherStatus(status: Boolean) {

        sharedPref.edit()
            .putBoolean("PUBLISHER_LEVEL ACCESS",status)
            .apply()
    }

    fun setLevel1EnrolledStatus(status: Boolean) {

        sharedPref.edit()
            .putBoolean("customer is enrolled in level one subscription",status)
            .apply()
    }

    /**
     * Read back by getAdminLevel, which defaults to false.
     */
    fun setAdminLevel(status: Boolean) {
        sharedPref.edit()
            .putBoolean("administrator",status)
            .apply()
    }

    /**
     * Read back by getHasLoggedInForEvaluation, which defaults to false.
     */
    fun setHasLoggedInForEvaluation(status: Boolean) {
        sharedPref.edit()
            .putBoolean("evaluation",status)
            .apply()
    }


    fun setSelectedDrumPresetPatternPositionInList(position: Int) {
        sharedPref.edit()
            .putInt(
                "drum pattern preset position",
                position)
            .apply()
    }

    /**
     * The -1 default marks "no preset saved", which keeps it apart from a stored first position of
     * 0.
     */
    fun getSelectedDrumPresetPatternPositionInList(): Int {
        return sharedPref.getInt("drum pattern preset position",
            -1)
    }

    fun setSelectedDrumKitId(
        position: String ) {
        sharedPref.edit()
            .putString(
                "drum kit selected id",
                position)
            .apply()
    }

    /**
     * This key is separate from the one behind getCurrentDrumKitId, which defaults to "1" while
     * this one defaults to "0", so the two can disagree until both are written.
     */
    fun getSelectedDrumKitId(): String? {
        return sharedPref.getString(
            "drum kit selected id",
            "0")
    }

    /**
     * Defaults to 0, so an unset value cannot be told apart from a stored first position.
     */
    fun getSelectedDrumKitPositionInList(): Int {
        return sharedPref.getInt(
            "drum kit selected position",
            0)
    }

    fun setSelectedDrumKitPositionInList(
        position: Int,
    ) {
        sharedPref.edit()
            .putInt(
                "drum kit selected position",
                position)
            .apply()
    }
    fun setNumberOfRecentlyUnseenUnlockedDrumKitPresets(
        position: Int,
    ) {
        sharedPref.edit()
            .putInt(
                "drum kit number of recently unlocked",
                position)
            .apply()
    }

    fun getNumberOfRecentlyUnseenUnlockedDrumKitPresets(): Int {
        return sharedPref.getInt(
            "drum kit number of recently unlocked",
            0)
    }

    /**
     * Returns the raw string as stored, empty when unset; no parsing happens here, so the caller
     * owns the JSON format.
     */
    fun getRecentlyUnlockedDrumKitPresetsJson(): String? {
        return sharedPref.getString(
            "drum kit of recently unlocked presets json",
            "")
    }

    fun setRecentlyUnlockedDrumKitPresetsJson(jsonString: String) {
        sharedPref.edit()
            .putString(
                "drum kit of recently unlocked presets json",
                jsonString)
            .apply()
    }

    fun setDrumKitPendingDownloadPositionInList(
        position: Int,
    ) {
        sharedPref.edit()
            .putInt(
                "drum kit pending download position",
                position)
            .apply()
    }

    /**
     * Defaults to 0 when no pending download position was stored.
     */
    fun getDrumKitPendingDownloadPositionInList(): Int {
        return sharedPref.getInt(
            "drum kit pending download position",
            0)
    }

    /**
     * Stored as a Long; SharedPreferences throws ClassCastException if this key is read with
     * getInt, so the getter must stay on getLong, where -1 means no selection.
     */
    fun setSongModeClipSelectionPositionInList(position: Long) {
        sharedPref.edit()
            .putLong("song mode pattern to edit",position)
            .apply()
    }

    fun getSongModeClipSelectionPositionInList(): Long {
        return sharedPref.getLong("song mode pattern to edit",-1)
    }

    fun setSongEditPatternModeChoice(mode: Int) {
        sharedPref.edit()
            .putInt("song edit pattern mode choice",mode)
            .apply()
    }

    /**
     * Returns 100 when no mode has been chosen.
     */
    fun getSongEditPatternModeChoice(): Int {
        return sharedPref.getInt("song edit pattern mode choice",100)
    }

    fun setMixerViewChoice(mode: Int) {
        sharedPref.edit()
            .putInt("mixer view choice",mode)
            .apply()
    }

    fun getMixerViewChoice(): Int {
        return sharedPref.getInt("mixer view choice",0)
    }

    fun getAdminLevel(): Boolean {
        return sharedPref.getBoolean("administrator",false)
    }

    fun getHasLoggedInForEvaluation(): Boolean {
        return sharedPref.getBoolean("evaluation",false)
    }

    /**
     * The key "pattern selected" holds the current pattern name and is unrelated to "drum pattern
     * selected", which holds the copy-drums flag; defaults to "P1".
     */
    fun getCurrentPatternSelected(): String? {
        return sharedPref.getString("pattern selected",
            "P1")
    }

    fun getSyncPresetTempoPrefs(): Boolean {
        return sharedPref.getBoolean("Sync preset tempo prefs",false)
    }

    /**
     * Writes the flag read by getCopyDrumPatternPrefs; despite the key text it does not hold the
     * current pattern.
     */
    fun updateCopyDrumsPatternPrefs(copyDrums: Boolean) {
        sharedPref.edit()
            .putBoolean("drum pattern selected",copyDrums)
            .apply()
    }

    fun updateCopyInstrumentPatternPrefs(copyInstrument: Boolean) {
        sharedPref.edit()
            .putBoolean("instrument pattern selected",copyInstrument)
            .apply()
    }

    /**
     * Read back by getDeleteSamplerPatternPrefs through the same key.
     */
    fun updateDeleteInstrumentPatternPrefs(deleteInstrument: Boolean) {
        sharedPref.edit()
            .putBoolean("delete instrument pattern selected",deleteInstrument)
            .apply()
    }

    fun updateDeleteDrumsPatternPrefs(deleteDrums: Boolean) {
        sharedPref.edit()
            .putBoolean("delete drums pattern selected",deleteDrums)
            .apply()
    }

    /**
     * The copy and delete flags all default to true, so each option counts as selected until it is
     * explicitly set to false.
     */
    fun getDeleteDrumPatternPrefs(): Boolean {
        return sharedPref.getBoolean("delete drums pattern selected",true)
    }

    fun getDeleteSamplerPatternPrefs(): Boolean {
        return sharedPref.getBoolean("delete instrument pattern selected",true)
    }

    /**
     * The key ends with a space and setDeleteSamplerPatternTrack uses the identical string;
     * trimming either one would split them into two keys. Defaults to track 1.
     */
    fun getDeleteSamplerPatternTrackPrefs(): Int {
        return sharedPref.getInt("delete sampler pattern track ",1)
    }

    fun getCopyDrumPatternPrefs(): Boolean {
        return sharedPref.getBoolean("drum pattern selected",true)
    }

    fun getCopyInstrumentPatternPrefs(): Boolean {
        return sharedPref.getBoolean("instrument pattern selected",true)
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    fun getExtendSeqencePrefs(): Boolean {
        return sharedPref.getBoolean("extend sequence",true)
    }

    fun saveCurrentPatternSelectedPrefs(pattern: String) {
        sharedPref.edit()
            .putString("pattern selected",pattern)
            .apply()
    }

        /**
         * Must keep the trailing space in the key to match getDeleteSamplerPatternTrackPrefs.
         */
        fun setDeleteSamplerPatternTrack(track: Int) {
            sharedPref.edit()
                .putInt("delete sampler pattern track ",track)
                .apply()
        }

        /**
         * Read back by getCurrentSelectedAutomationRadioButtonID, which defaults to 0.
         */
        fun setCurrentSelectedAutomationRadioButtonID(buttonId: Int) {
            sharedPref.edit()
                .putInt("AUTOMATION_EDIT_RADIO_BUTTON_SELECTION_ID",buttonId)
                .apply()
        }

        fun factorySettingsCompletePrefs(value: Boolean) {}

    fun setProjectId(newProjectId: String) {
        sharedPref.edit()
            .putString("project ID",newProjectId)
            .apply()
    }

    /**
     * Written under the key read by getCurrentDrumKitId, not the "drum kit selected id" key.
     */
    fun setCurrentDrumKitId(
        drumKitId: String) {
        sharedPref.edit().putString("Current drumKit Id",drumKitId).apply()
    }

    /**
     * Drums, sampler and song each keep their own effect-menu position under a separate key, all
     * defaulting to 0.
     */
    fun getMenuEffectSelectedForDrums(): Int {
        return sharedPref.getInt("EFFECT_MENU_SELECTION_DRUMS",0)
    }

    fun getMenuEffectSelectedForSampler(): Int {
        return sharedPref.getInt("EFFECT_MENU_SELECTION_SAMPLER",0)
    }

    fun getMenuEffectSelectedForSong(): Int {
        return sharedPref.getInt("EFFECT_MENU_SELECTION_SONG",0)
    }

    fun getCurrentSelectedAutomationRadioButtonID(): Int {
        return sharedPref.getInt(
            "AUTOMATION_EDIT_RADIO_BUTTON_SELECTION_ID",
            0)
    }

    fun setMenuEffectSelectedForDrums(position: Int) {
        sharedPref.edit()
            .putInt(
                "EFFECT_MENU_SELECTION_DRUMS",
                position)
            .apply()
    }

    fun setMenuEffectSelectedForSampler(position: Int) {
        sharedPref.edit()
            .putInt(
                "EFFECT_MENU_SELECTION_SAMPLER",
                position)
            .apply()
    }

    fun setMenuEffectSelectedForSong(position: Int) {
        sharedPref.edit()
            .putInt(
                "EFFECT_MENU_SELECTION_SONG",
                position)
            .apply()
    }

    fun setPreviewSampleVolume(value: Int) {
        sharedPref.edit()
            .putInt(
                "preview sample volume",
                value)
            .apply()
    }

    /**
     * Declared nullable, yet getInt returns a primitive Int, so the result is never null and is 5
     * when nothing is stored.
     */
    fun getPreviewSampleVolume(): Int? {
        return sharedPref.getInt(
            "preview sample volume",
            5)
    }

    /**
     * Returns -1 when no sample position has been saved.
     */
    fun getSelectedSamplerSamplePosition(): Int {
        return sharedPref.getInt("sampler selected sample",-1)
    }

    fun setSelectedSamplerSample(listPosition: Int) {
        sharedPref.edit()
            .putInt("sampler selected sample",listPosition)
            .apply()
    }

    fun setSamplerTrackSelected(trackSelected: Int) {
        sharedPref.edit()
            .putInt("sampler selected track",trackSelected)
            .apply()
    }

    fun setCopyModePrefs(mode: Int) {
        sharedPref.edit()
            .putInt("copy pattern mode",mode)
            .apply()
    }

    fun setHasDownloadedMemberDrumKitLibrary(hasDownloaded: Boolean) {
        sharedPref.edit()
            .putBoolean("HAS_DOWNLOADED_MEMBER_DRUM_KIT_LIB",hasDownloaded)
            .apply()
    }

    fun getHasDownloadedMemberDrumKitLibrary(): Boolean {
        return sharedPref.getBoolean("HAS_DOWNLOADED_MEMBER_DRUM_KIT_LIB",false)
    }

    /**
     * Defaults to track 1 when none was saved by setSamplerTrackSelected.
     */
    fun getSamplerTrackSelected() : Int {
        return sharedPref.getInt("sampler selected track",1)
    }

    /**
     * Null until setPatternToPasteSnapShot writes a pattern.
     */
    fun getSelectedPatternForSnapShot(): String? {
        return sharedPref.getString("snapshot target pattern",null)
    }

    fun setMetronomeStatus(isOn: Boolean) {
        sharedPref.edit()
            .putBoolean("isMetronomeOn",isOn)
            .apply()
    }

    /**
     * Android caches one SharedPreferences object per file name within a process, so this lookup
     * returns the same object as sharedPref and clearing it empties every key, account ids and
     * purchase values included, making each getter return its default.
     */
    fun restoreFactoryDefault() {

        val sharedPref = applicationContext.getSharedPreferences("Application shared prefs",Context.MODE_PRIVATE)
        sharedPref.edit()
            .clear()
            .apply()
    }

    /**
     * Defaults to "1"; paired with setCurrentDrumKitId.
     */
    fun getCurrentDrumKitId(): String? {
        return sharedPref.getString("Current drumKit Id","1")
    }

    fun setSyncPresetTempoPrefs(sync: Boolean) {
        sharedPref.edit()
            .putBoolean("Sync preset tempo prefs",sync)
            .apply()
    }

    fun setPatternToPasteSnapShot(pattern: String) {
        sharedPref.edit()
            .putString("snapshot target pattern",pattern)
            .apply()
    }

    /**
     * Reads the flag written by setSetMidiMapPrefs; setMidiMapPrefs writes the other key, read by
     * getEnableMidiDrumMapPrefs.
     */
    fun getEditMidiDrumMapPrefs() : Boolean {
        return sharedPref.getBoolean(
            "setMidiMapPrefs",
            false)
    }

    fun getEnableMidiDrumMapPrefs(): Boolean {
        return sharedPref.getBoolean(
            "useMidiMapPrefs",
            false)
    }

    fun setSetMidiMapPrefs(checked: Boolean) {
        sharedPref.edit()
            .putBoolean("setMidiMapPrefs",checked)
            .apply()
    }

    fun setMidiMapPrefs(checked: Boolean) {
        sharedPref.edit()
            .putBoolean("useMidiMapPrefs",checked)
            .apply()
    }


    /**
     * The whole object is encoded as one JSON string; if encoding throws, the error is logged at
     * debug level and the previously stored JSON is left unchanged.
     */
    fun setUserImportDrumSounds(importDrumSoundPaths: ImportDrumSounds) {
        try {
            val adapter = moshi.adapter(ImportDrumSounds::class.java)
            val json = adapter.toJson(importDrumSoundPaths)
            sharedPref.edit()
                .putString("IMPORTED_DRUM_SOUND_PATHS",json)
                .apply()
        }catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Yields a new ImportDrumSounds when the key is absent, the stored text is empty or parsing
     * throws; otherwise it returns whatever fromJson produces, which the nullable return type
     * allows to be null.
     */
    fun getUserImportDrumSounds(): ImportDrumSounds? {
        sharedPref.getString("IMPORTED_DRUM_SOUND_PATHS",null)?.let {
            try {
                val adapter = moshi.adapter(ImportDrumSounds::class.java)

                // The empty-string check keeps "" away from Moshi, which cannot parse input with
                // no value, and sends that case to the default object below.
                if (it != "") {
                    return adapter.fromJson(it)
                }
            }catch (e: Exception) {
                Timber.e(e)
            }
        }
        return ImportDrumSounds()
    }

    /**
     * Same encoding scheme as setUserImportDrumSounds; a failed encode is logged and leaves the
     * stored map as it was.
     */
    fun setGlobalDrumMidiMapJson(midiMapper: MidiMapper) {
        try {
            val adapter = moshi.adapter(MidiMapper::class.java)
            val json = adapter.toJson(midiMapper)
            sharedPref.edit()
                .putString("global drum midi map json",json)
                .apply()
        }catch (e: Exception) {
            Timber.d(e)
        }
    }

    /**
     * Unlike getUserImportDrumSounds, a missing key, empty text or a parse error all yield null
     * here, so callers must handle having no map.
     */
    fun getGlobalDrumMidiMapJson(): MidiMapper? {
        sharedPref.getString("global drum midi map json",null)?.let {
            try {
                val adapter = moshi.adapter(MidiMapper::class.java)

                if (it != "") {
                    return adapter.fromJson(it)
                }
            }catch (e: Exception) {
                Timber.e(e)
            }
        }
        return null
    }

    /**
     * Read back by getEnableMidiGainKnobMapping, which defaults to false.
     */
    fun setMidiGainKnobIsChecked(checked: Boolean) {
        sharedPref.edit()
            .putBoolean("GLOBAL_MIDI_MIXER_KNOB_IS_CHECKED",checked)
            .apply()
    }

    fun getEnableMidiGainKnobMapping(): Boolean {
        return sharedPref.getBoolean("GLOBAL_MIDI_MIXER_KNOB_IS_CHECKED",false)
    }

    fun setMidiMixerGainKnobKey(midiKey: Int) {
        sharedPref.edit()
            .putInt("GLOBAL_MIDI_MIXER_KNOB_MAP_KEY",midiKey)
            .apply()
    }

    /**
     * Returns -1 when no MIDI key has been stored for the gain knob.
     */
    fun getMidiMixerGainKnobKey(): Int {
        return sharedPref.getInt("GLOBAL_MIDI_MIXER_KNOB_MAP_KEY",-1)
    }

    /**
     * Read back by getEditMidiBrowseMapping; the enable flag uses a separate key.
     */
    fun setEditMidiBrowse(checked: Boolean,) {
        sharedPref.edit()
            .putBoolean("editMidiBrowse",checked)
            .apply()
    }

    fun setDownloadedInitialDrumKitPresetList(checked: Boolean,) {
        sharedPref.edit()
            .putBoolean("DownloadedInitialDrumKitPresetList",checked)
            .apply()
    }

    fun hasDownloadedInitialDrumKitPresetList(): Boolean {
        return sharedPref.getBoolean("DownloadedInitialDrumKitPresetList",false)
    }

    fun getEditMidiBrowseMapping(): Boolean {
        return sharedPref.getBoolean("editMidiBrowse",false)
    }

    fun setEnableMidiBrowseMapping(checked: Boolean) {
        sharedPref.edit()
            .putBoolean("ENABLE_MIDI_BROWSE_MAPPING",checked)
            .apply()
    }

    fun getEnableMidiBrowseMapping(): Boolean {
        return sharedPref.getBoolean("ENABLE_MIDI_BROWSE_MAPPING",false )
    }

    /**
     * Read back by getMidiMidiBrowsePrevAndNextSelectionIndex, which defaults to 0.
     */
    fun setEditMidiBrowsePrevAndNextSelectionIndex(index: Int) {
        sharedPref.edit()
            .putInt("MIDI_BROWSE_NEXT_AND_PREV",index)
            .apply()
    }

    fun getMidiMidiBrowsePrevAndNextSelectionIndex(): Int {
        return sharedPref.getInt("MIDI_BROWSE_NEXT_AND_PREV",0)
    }

    fun setClipTypeSelected(clipType: String) {
        sharedPref.edit()
            .putString("SONG_CLIP_TYPE_SELECTED",clipType)
            .apply()
    }
    /**
     * Returns an empty string, not null, when no clip type was saved.
     */
    fun getClipTypeSelected(): String? {
        return sharedPref.getString("SONG_CLIP_TYPE_SELECTED","")
    }

    fun hasShownSamplerOnBoarding(): Boolean {
        return sharedPref.getBoolean(
            "SAMPLER_ON_BOARDING_KEY",false
        )
    }

    fun hasShownEffectsOnBoarding(): Boolean {
        return sharedPref.getBoolean(
            "EFFECTS_ONBOARDING_KEY",false
        )
    }

    /**
     * The onboarding setters go through the private putBoolean, which takes the value first and
     * the key second.
     */
    fun setShownSamplerOnBoarding(checked: Boolean) {
        putBoolean(
            checked,
            "SAMPLER_ON_BOARDING_KEY"
        )
    }

    fun hasShownSequencerOnBoarding(): Boolean {
        return sharedPref.getBoolean(
            "SEQUENCER_ONBOARDING_KEY",false
        )
    }

    fun setShownSequencerOnBoarding(checked: Boolean) {
        putBoolean(
            checked,
            "SEQUENCER_ONBOARDING_KEY"
        )
    }

    fun setShownEffectsOnBoarding(checked: Boolean) {
        putBoolean(
            checked,
            "EFFECTS_ONBOARDING_KEY"
        )
    }

    fun hasShownMixerOnBoarding(): Boolean {
        return sharedPref.getBoolean(
            "MIXING_ON_BOARDING_KEY",false
        )
    }

    fun setShownMixerOnBoarding(checked: Boolean) {
        putBoolean(
            checked,
            "MIXING_ON_BOARDING_KEY"
        )
    }

    fun hasRequestedSplitScreen(): Boolean {
        return sharedPref.getBoolean("HAS_REQUESTED_SPLIT_SCREEN",false)
    }

    fun setRequestedSplitScreen(checked: Boolean) {
        putBoolean(
            checked,
            "HAS_REQUESTED_SPLIT_SCREEN")
    }

    /**
     * Stores the given value under the subscription key read by getCustomerPurchaseToken; a null
     * argument leaves the stored value untouched.
     */
    fun setPurchaseToken(stripeCustomerId: String?) {
        stripeCustomerId?.let {
            putString(
                it,
                "GOOGLE_PLAY_SUBSCRIPTION_ID"
            )
        }
    }

    /**
     * Reads the order key written by setOrderId; null until set.
     */
    fun getStripeCustomerId(): String? {
        return sharedPref.getString("GOOGLE_PLAY_ORDER_ID",null)
    }

    /**
     * A null argument is skipped, so the earlier order value remains.
     */
    fun setOrderId(stripeCustomerId: String?) {
        stripeCustomerId?.let {
            putString(
                it,
                "GOOGLE_PLAY_ORDER_ID"
            )
        }
    }

    fun getCustomerPurchaseToken(): String? {
        return sharedPref.getString("GOOGLE_PLAY_SUBSCRIPTION_ID",null)
    }

    fun setInitialSetupSettingsComplete(value : Boolean) {
        putBoolean(value, "INITIAL_MEMBER_SETTINGS_SETUP_COMPLETED")
    }

    fun getInitialSetupSettingComplete(): Boolean {
        return sharedPref.getBoolean("INITIAL_MEMBER_SETTINGS_SETUP_COMPLETED",false)
    }

    fun systemPerformanceCheckComplete(): Boolean {
        return sharedPref.getBoolean(
            "SYSTEM_PERFORMANCE_COMPLETED",
            false
        )
    }

    fun setSystemPerformanceCheckComplete(value: Boolean) {
        putBoolean(value, "SYSTEM_PERFORMANCE_COMPLETED")
    }

    /**
     * Kept apart from the member setup flag, so member and non-member completion are tracked
     * independently.
     */
    fun setInitialNonMemberSettingComplete(value : Boolean) {
        sharedPref.edit()
            .putBoolean("INITIAL_NON_MEMBER_SETTINGS_SETUP_COMPLETED", value)
            .apply()
    }

    fun getInitialNonMemberSettingComplete(): Boolean {
        return sharedPref.getBoolean("INITIAL_NON_MEMBER_SETTINGS_SETUP_COMPLETED",false)
    }

    /**
     * Read back by getInitialFactorySettingsSetUpComplete, which defaults to false.
     */
    fun setInitialFactorySettingsSetupCompleted(value: Boolean) {

        putBoolean(value, "factory Settings json setup")

    }

    fun getInitialFactorySettingsSetUpComplete(): Boolean {
        return sharedPref.getBoolean("factory Settings json setup",false)
    }

    /**
     * Stored under the pattern-named key; the getter returns -1 when no target has been saved.
     */
    fun setSplitScreenTargetTrack(currentPatternSelected: Int) {
        putInt(currentPatternSelected, "SPLIT_SCREEN_TARGET_PATTERN")
    }

    fun getSplitScreenTargetTrack(): Int {
        return sharedPref.getInt("SPLIT_SCREEN_TARGET_PATTERN",-1)
    }

    /**
     * Unlike most flags here this defaults to true, so snapping counts as on until it is set to
     * false.
     */
    fun getSequencerSnapOption(): Boolean {
        return sharedPref.getBoolean("SEQUENCER_SNAP_OPTION",true)
    }

    fun setSequencerSnapOption(value : Boolean) {
        putBoolean(value, "SEQUENCER_SNAP_OPTION")
    }

    fun setLastDownloadedDrumKitId(value: String) {
        putString(value, "LAST_DOWNLOADED_DRUM_KIT")
    }

    /**
     * Null until setLastDownloadedDrumKitId has run.
     */
    fun getLastDownloadedDrumKitId(): String? {
        return sharedPref.getString("LAST_DOWNLOADED_DRUM_KIT",null)
    }

    /**
     * Parameters are value then key, the reverse of Editor.putBoolean; every caller in this class
     * passes them in that order.
     */
    private fun putBoolean(value: Boolean, key: String) {
        sharedPref.edit()
            .putBoolean(
                key, value)
            .apply()
    }

    private fun putInt(value: Int, key: String) {
        sharedPref.edit()
            .putInt(
                key, value)
            .apply()
    }

    private fun putLong(value: Long, key: String) {
        sharedPref.edit()
            .putLong(key, value)
            .apply()
    }

    /**
     * Both parameters are Strings, so swapped arguments would compile and store the key text under
     * the value as a key.
     */
    private fun putString(value: String, key: String) {
        sharedPref.edit()
            .putString(key,value)
            .apply()
    }

    /**
     * Read back by getDrumKitLibraryUpdateDueDate, which returns -1 when nothing was saved.
     */
    fun drumKitLibraryUpdateDueDate(newDueDayInMillis: Long) {
        putLong(newDueDayInMillis, "DRUM_KIT_LIBRARY_UPDATE")
    }

    fun getDrumKitLibraryUpdateDueDate(): Long {
        return sharedPref.getLong("DRUM_KIT_LIBRARY_UPDATE",-1)
    }

    /**
     * Read back by getSamplerKitLibraryUpdateDueDate, which also returns -1 when unset.
     */
    fun samplerKitLibraryUpdateDueDate(newDueDayInMillis: Long) {
        putLong(newDueDayInMillis, "SAMPLER_KIT_LIBRARY_UPDATE")
    }

    fun getSamplerKitLibraryUpdateDueDate(): Long {
        return sharedPref.getLong("SAMPLER_KIT_LIBRARY_UPDATE",-1)
    }

    /**
     * Returns 0 when setnext has never written a value.
     */
    fun getnext(): Int {
        return sharedPref.getInt("fuck", 0)
    }

    fun setnext(value: Int) {
        putInt(value, "fuck")
    }

    fun saveSongLyricsScrollPosition(scrollY: Int) {
        putInt(scrollY, "SONG_LYRIC_SCROLL_KEY")

    }

    /**
     * Returns 0 when no lyric scroll position was saved.
     */
    fun getSongLyricsScrollPosition(): Int {
        return sharedPref.getInt("SONG_LYRIC_SCROLL_KEY", 0)
    }

    /**
     * Read back by isUserInOnboardingProfileFlow, which defaults to false.
     */
    fun onboardingProfileSattus(b: Boolean) {
        putBoolean(b, "ONBOARDING_PROFILE_KEY")
    }

    fun isUserInOnboardingProfileFlow(): Boolean {
        return sharedPref.getBoolean("ONBOARDING_PROFILE_KEY", false)
    }

    fun setOnlineProfileExist(onlineProfileExists: Boolean) {
        putBoolean(onlineProfileExists, "ONLINE_PROFILE_EXIST")
    }

    fun getOnlineProfileExist(): Boolean {
        return sharedPref.getBoolean("ONLINE_PROFILE_EXIST", false)
    }

    /**
     * The argument is written as the viewing-profile flag whatever its name suggests.
     */
    fun setUserViewingProfile(onlineProfileExists: Boolean) {
        putBoolean(onlineProfileExists, "USER_VIEWING_PROFILE")
    }

    fun getIsUserViewingProfile(): Boolean {
        return sharedPref.getBoolean(
            "USER_VIEWING_PROFILE", false)
    }

    fun setShownProfileOnBoardingBalloons(b: Boolean) {
        putBoolean(b, "ONBOARDING_BALLOONS_PROFILE")
    }

    fun getHasShownOnBoardingProfileBalloons(): Boolean {
        return sharedPref.getBoolean(
            "ONBOARDING_BALLOONS_PROFILE", false)
    }

    /**
     * Read back by getIsFreeContentIsReady, which defaults to false.
     */
    fun freeContentIsReady(b: Boolean) {
        putBoolean(b, "FREE_CONTENT_READY")
    }


    fun getIsFreeContentIsReady(): Boolean {
        return sharedPref.getBoolean("FREE_CONTENT_READY", false)
    }

    fun setUserSeenSamplerDownloadNotice(b: Boolean) {
        putBoolean(b, "USER_SEEN_SAMPLER_DOWNLOAD_NOTICE")
    }


    fun hasUserSeenSamplerDownloadNotice(): Boolean {
        return sharedPref.getBoolean("USER_SEEN_SAMPLER_DOWNLOAD_NOTICE", false)
    }

    fun setUserSeenDrumKitDownloadNotice(b: Boolean) {
        putBoolean(b, "USER_SEEN_DRUM_KIT_DOWNLOAD_NOTICE")
    }

    fun hasUserSeenDrumKitDownloadNotice(): Boolean {
        return sharedPref.getBoolean("USER_SEEN_DRUM_KIT_DOWNLOAD_NOTICE", false)
    }

    fun setUserSeenDevicePerformanceNotification(b: Boolean) {
        putBoolean(b, "USER_SEEN_DEVICE_PERFORMANCE_NOTICE")
    }

    fun hasUserSeenDevicePerformanceNotification(): Boolean {
        return sharedPref.getBoolean("USER_SEEN_DEVICE_PERFORMANCE_NOTICE", false)
    }

    fun setIsNewMember(b: Boolean) {
        putBoolean(b, "IS_NEW_MEMBER")
    }

    /**
     * Defaults to false, so a cleared file reads as not a new member.
     */
    fun isNewMember(): Boolean {
        return sharedPref.getBoolean("IS_NEW_MEMBER", false)
    }

    fun setHasRatedApp(b: Boolean) {
        putBoolean(b, "HAS_RATED_APP")
    }

    fun hasRatedApp(): Boolean {
        return sharedPref.getBoolean("HAS_RATED_APP", false)
    }

    /**
     * The caller supplies the key, so start and last-alert dates are kept apart only by the key
     * strings passed in; passing the same key to both setters makes them overwrite each other.
     */
    fun setTrialStartDate(key: String, value: Long) {
        putLong(value, key)
    }

    /**
     * Returns 0L for any key that holds nothing, including a key never used before.
     */
    fun getTrialStartDate(key: String): Long {
        return sharedPref.getLong(key, 0L)
    }

    fun setTrialLastAlertDate(key: String, value: Long) {
        putLong(value, key)
    }

    /**
     * Shares its implementation with getTrialStartDate; only the key chosen by the caller tells
     * the two values apart.
     */
    fun getTrialLastAlertDate(key: String): Long {
        return sharedPref.getLong(key, 0L)
    }


}
