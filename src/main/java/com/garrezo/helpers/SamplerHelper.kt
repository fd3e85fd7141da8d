/*
 * Turns project state, string resources and platform queries into values the sampler screen uses:
 * temporary loop holders and kits for user samples, sample durations, launcher apps, drag-and-drop
 * results, solo and lock button backgrounds, and key, rate and auto-tune menu labels. Most methods
 * only read the injected application context or ProjectStateDataStore. The solo and lock
 * background methods also write to that store, so each call changes state as well as returning a
 * drawable. The key and rate menu helpers share one shortening rule: the text before "/" if there
 * is one, else the text after the first space, else the first four characters.
 */
package com.garrezo.helpers

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.DragEvent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.garrezo.R
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.log.ErrorReporting
import com.garrezo.managers.SharedPrefManager
import com.garrezo.utility.CloudStorageUtils
import com.garrezo.utility.EffectsConvertValueUtil
import com.garrezo.utility.FileUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import project.CurrentScreen
import project.Screens

import sampler.InstalledApps
import sampler.LoopHolder
import sampler.LoopKitDetails

import timber.log.Timber

/**
 * Takes the application context rather than an activity, so every string, array and drawable
 * lookup here uses application-level resources.
 */
class SamplerHelper @Inject constructor(
    @ApplicationContext val applicationContext: Context,
    private val sharedPrefManager: SharedPrefManager,
    private val projectStateDataStore: ProjectStateDataStore
){

    /**
     * Only stored and returned by the two accessors below; nothing else in this class reads or
     * changes it.
     */
    private var samplingReady = false

    fun getSamplingReady(): Boolean {
        return samplingReady
    }

    fun setSamplingReady(samplingReady: Boolean) {
        this.samplingReady = samplingReady
    }

    /**
     * Keyed by app label and kept across calls; populateInstalledAppList adds to it without
     * clearing, so each scan builds on the previous one.
     */
    private var installedApps: MutableMap<String, InstalledApps> = mutableMapOf()
    /**
     * The display name also becomes the kit name, and the file name is taken from the absolute
     * path. For example, a path ending in "/a/b.wav" gives a holder whose userFileAbsolutePath is
     * that full path.
     */
    fun createTempLoopHolderForAUserSample(
        userSampleAbsolutePath: String?,
        displayName: String?
    ): LoopHolder {
        val fileName = FileUtils.getNameOfFileFromAbsolutePath(userSampleAbsolutePath)

        return LoopHolder(
            fileName = fileName,
            displayName = displayName,
            kitName = displayName,
            userFileAbsolutePath = userSampleAbsolutePath
        )
    }

    /**
     * Branches are tested in order against resource strings, so if two resources had the same text
     * the first branch would win. Horns and strings are matched against title resources rather
     * than tag resources, and a null or unmatched type returns the literal "Unknown".
     */
    fun getCallOutForSuggestedKits(instrumentType: String?): String {
        return when (instrumentType) {
            applicationContext.getString(R.string.keys_tag) -> {
                applicationContext.getString(R.string.keysSuggestedKitCallOut)
            }
            applicationContext.getString(R.string.bass_tag) -> {
                applicationContext.getString(R.string.bassSuggestedKitCallOut)
            }

            applicationContext.getString(R.string.bells_tag) -> {
                applicationContext.getString(R.string.bellsSuggestedKitCallOut)
            }

            applicationContext.getString(R.string.synthesizer_tag) -> {
                applicationContext.getString(R.string.synthSuggestedKitCallOut)
            }

            applicationContext.getString(R.string.organs_tag) -> {
                applicationContext.getString(R.string.organsSuggestedKitCallOut)
            }

            applicationContext.getString(R.string.guitar_tag) -> {
                applicationContext.getString(R.string.guitarSuggestedKitCallOut)
            }

            applicationContext.getString(R.string.leads_tag) -> {
                applicationContext.getString(R.string.leadsSuggestedKitCallOut)
            }

            applicationContext.getString(R.string.instrument_horns_title) -> {
                applicationContext.getString(R.string.hornsSuggestedKitCallOut)
            }
            applicationContext.getString(R.string.flutes_tag) -> {
                applicationContext.getString(R.string.flutesSuggestedKitCallOut)
            }
            applicationContext.getString(R.string.instrument_strings_title) -> {
                applicationContext.getString(R.string.stringsSuggestedKitCallOut)
            }

            applicationContext.getString(R.string.pads_tag) -> {
                applicationContext.getString(R.string.padsSuggestedKitCallOut)
            }

            else -> {
                "Unknown"
            }
        }
    }

    /**
     * A null musicalKey leaves keysPlayedIn null rather than an empty list; a given key becomes a
     * one-element list. The cover image URL is the same for every temporary kit.
     */
    fun createTempUseKit(
        userSamples: List<LoopHolder>,
        tempId: String,
        musicalKey: String? = null
    ): LoopKitDetails {

        val tonality = musicalKey?.let { listOf(it) }
        return LoopKitDetails(
            firebaseId = tempId,
            keysPlayedIn = tonality,
            imageUrl = "http://cdn.example/assets/userKitCovers/User Sample.jpg",
            userSamples = userSamples
        )
    }

    /**
     * Returns the duration in milliseconds as MediaPlayer reports it. MediaPlayer.create returns
     * null when the uri cannot be prepared, and reading duration on that null throws the
     * NullPointerException caught here, which turns the result into 0. Any other exception is not
     * caught.
     */
    fun findDurationOfSample(absolutePath: String?): Int {
        return try {
            val uri = Uri.parse(absolutePath)

            val mp = MediaPlayer.create(applicationContext, uri)
            // `also` reads the duration first and then releases the player, so the native player
            // is freed before the value is returned.
            mp.duration.also { mp.release() }
        } catch (e: NullPointerException) {
            ErrorReporting.log(
                "findDurationOfSample",
                "Could not find duration",
                "SamplerHelper",
                e
            )
            0
        }
    }


    /**
     * A non-null filtered list is used even when it is empty, and only kits whose
     * hasBeenDownloaded is exactly true are kept, so null counts as not downloaded.
     */
    fun getAlreadyDownloadedSamplerKits(): List<LoopKitDetails> {
        val filteredKits = projectStateDataStore.filteredSamplerKits

        return if (filteredKits != null) {
            filteredKits.filter { it.hasBeenDownloaded == true }
        } else {
            projectStateDataStore.allSamplerKits().filter { it.hasBeenDownloaded == true }
        }
    }

    /**
     * Multi-window mode only exists from API 24, so older devices and full-screen mode both return
     * track 1. Otherwise the result is the split-screen target track saved in shared preferences.
     */
    fun checkIfWeAreInMultiWindowMode(requireActivity: FragmentActivity): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            requireActivity.isInMultiWindowMode
        ) {
            sharedPrefManager.getSplitScreenTargetTrack()
        } else 1
    }

    /**
     * Lists activities that answer ACTION_MAIN with CATEGORY_LAUNCHER, which are the app-drawer
     * entries. The names to leave out come from a string-array resource.
     */
    fun installedAppList(): Map<String, InstalledApps> {

        val ommitedApps =
            applicationContext.resources.getStringArray(R.array.ommited_apps)
                .toList()

        val pm: PackageManager = applicationContext.packageManager
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val pkgAppsList: List<ResolveInfo> =
            applicationContext.packageManager.queryIntentActivities(intent, 0)

        return populateInstalledAppList(pkgAppsList, ommitedApps, pm)
    }

    private fun populateInstalledAppList(
        pkgAppsList: List<ResolveInfo>,
        omittedApps: List<String>,
        pm: PackageManager
    ): Map<String, InstalledApps> {

        // An app with several launcher activities yields the same label more than once, and each
        // later entry overwrites the earlier one in the map.
        for (resolveInfo in pkgAppsList) {

            val appInfo = resolveInfo.activityInfo.applicationInfo
            val appIcon: Drawable = pm.getApplicationIcon(appInfo)
            val packageName = appInfo.packageName.toString()
            val appName =
                pm.getApplicationLabel(appInfo).toString()

            // Omission compares display labels, not package names, and needs an exact match.
            if (!omittedApps.contains(appName)) {

                installedApps[appName] = InstalledApps(appIcon, packageName, appName)
            }
        }

        // Returns the shared member map itself, so the caller sees any entries added by later
        // scans.
        return installedApps
    }

    /**
     * Reports whether the drag event was consumed, together with the LoopHolder parsed from a
     * drop. For every event other than ACTION_DROP the holder is a blank default. A null event
     * falls to the else branch, is logged and returns false.
     */
    fun dragAndDropResults(v: View?, e: DragEvent?): DragAndDropResult {
        var handled = false
        var droppedItem: LoopHolder = LoopHolder()

        when (e?.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                // Only plain-text clips are accepted at drag start; returning false for other
                // clips means the view gets no further events for that drag.
                if (e.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                    v?.invalidate()
                    handled = true
                }
            }
            DragEvent.ACTION_DRAG_ENTERED -> handled = true

            DragEvent.ACTION_DRAG_LOCATION -> handled = true

            DragEvent.ACTION_DRAG_EXITED -> handled = true

            DragEvent.ACTION_DROP -> {

                // Only the first clip item is read, and its text is parsed into loop information
                // by CloudStorageUtils.
                val item: ClipData.Item = e.clipData.getItemAt(0)
                droppedItem = CloudStorageUtils.parseFileTitleForLoopInfo(item.text.toString())
                handled = true
            }

            DragEvent.ACTION_DRAG_ENDED -> handled = true

            else -> {
                // An unknown action type was received.
                Log.e("DragDrop Example", "Unknown action type received by View.OnDragListener.")
            }
        }

        return DragAndDropResult(handled, droppedItem)
    }

    /**
     * When isChangingState is true the solo state is flipped before use. For example,
     * isInSolo=true with isChangingState=true gives false: the store is told setSolo(false, …) and
     * the default background is returned. The store is updated only when the screen has a selected
     * channel, but the drawable is returned either way.
     */
    fun getSoloBtnBackground(
        isInSolo: Boolean,
        isChangingState: Boolean,
        currentScreen: CurrentScreen
    ): Drawable? {
        val currentSoloState = if (isChangingState) {
            if (isInSolo == false) true else false
        } else {
            isInSolo
        }

        return when (currentSoloState) {
            false -> {

                currentScreen.selectedChannel?.toInt()?.let {
                    projectStateDataStore.setSolo(false, Screens.Sampler, it, isChangingState)
                }
                applicationContext.getDrawable(R.drawable.default_app_button_square_corners)
            }
            true -> {

                currentScreen.selectedChannel?.toInt()?.let {
                    projectStateDataStore.setSolo(true, Screens.Sampler, it, isChangingState)
                }
                applicationContext.getDrawable(R.drawable.square_default_list_item_selected_state)
            }
        }
    }

    /**
     * Like the solo button, but the current state comes from the store, and the result is written
     * back on every call. When locking, the track's stored sampler key becomes targetLockKey; if
     * the track has no key, the previous target is left in place.
     */
    fun getLockBtnBackground(
        isChangingState: Boolean,
        currentTrack: Int
    ): Drawable? {

        val currentLockState = if (isChangingState) {
            !projectStateDataStore.isSamplerLockKeyEnabled
        } else {
            projectStateDataStore.isSamplerLockKeyEnabled
        }

        return when (currentLockState) {
            false -> {
                projectStateDataStore.isSamplerLockKeyEnabled = false
                applicationContext.getDrawable(R.drawable.default_app_button_square_corners)

            }
            true -> {
                projectStateDataStore.isSamplerLockKeyEnabled = true
                val kitKey = projectStateDataStore.samplerKeyForTrack[currentTrack]
                if (kitKey != null) {
                    projectStateDataStore.targetLockKey = kitKey
                }
                applicationContext.getDrawable(R.drawable.default_app_btn_square_pressed)
            }
        }
    }

    /**
     * Pitch shift is worked out by EffectsConvertValueUtil from the two key strings and the
     * key-shift menu options from resources.
     */
    fun getPitchShiftScaleResult(
        originalKey: String?,
        targetKey: String?
    ): EffectsConvertValueUtil.PitchShiftKeyResult {

        val keysShiftOptions = applicationContext.resources.getStringArray(R.array.keys_shift_options)
            .toList()
        return EffectsConvertValueUtil.pitchShiftValueFromKeyString(
            originalKey,
            targetKey,
            keysShiftOptions
        )
    }

    /**
     * true selects the key-shift options and false the playback-rate options. Missing resources
     * give an empty list.
     */
    fun getScaleOrRateMenuItems(getScale: Boolean): List<String> {
        return if (!getScale) {

            applicationContext.resources?.getStringArray(R.array.playback_rate_options)?.toList()
                ?: emptyList()
        } else {

            applicationContext.resources?.getStringArray(R.array.keys_shift_options)?.toList()
                ?: emptyList()
        }
    }

    /**
     * A null index fails on `!!`, and an out-of-range index fails on the list lookup; both are
     * caught and give null. With the shared rule, an item "ab/cd" shows as "ab", "x yz" as "yz",
     * and "abcdef" as "abcd". An item shorter than four characters with neither separator throws
     * and also yields null.
     */
    fun getScaleDisplayNameByIndex(index: Int?): String? {

        return try {
            val keysMenuItems = getScaleOrRateMenuItems(true)[index!!]

            when {
                keysMenuItems.contains("/") -> {

                    keysMenuItems.substringBefore("/")
                }
                keysMenuItems.contains(" ") -> {

                    keysMenuItems.substringAfter(" ")
                }
                else -> {

                    keysMenuItems.subSequence(0, 4).toString()
                }
            }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    /**
     * Reverse of getScaleDisplayNameByIndex: returns the first full key item whose shortened form
     * equals choice, or null when none matches. Errors from shortening are not caught here.
     */
    fun getScaleSelectedFromDisplayName(choice: String): String? {

        val keysMenuItems = getScaleOrRateMenuItems(true)

        keysMenuItems.forEach {

            val scale = when {

                it.contains("/") -> {

                    it.substringBefore("/")
                }
                it.contains(" ") -> {

                    it.substringAfter(" ")
                }
                else -> {

                    it.subSequence(0, 4).toString()
                }
            }

            if (choice == scale) {

                return it
            }
        }

        return null
    }

    /**
     * Same split rule, except that a value with neither "/" nor a space, or a null value, is
     * returned unchanged.
     */
    fun getKeyOrRateFullNameFromSelectedValue(selectedValue: String?): String? {
        return when {

            selectedValue?.contains("/") == true -> {
                selectedValue.substringBefore("/")
            }
            selectedValue?.contains(" ") == true -> {

                selectedValue.substringAfter(" ")
            }
            else -> selectedValue
        }
    }

    /**
     * Needs an exact match with a full, unshortened key item and returns the first matching index.
     */
    fun getScaleIndexFromList(nonDisplayName: String?): Int? {

        getScaleOrRateMenuItems(true).forEachIndexed { index, keysMenuItem ->
            if (nonDisplayName == keysMenuItem) {

                return index
            }
        }
        return null
    }

    /**
     * Matching is against the full rate item, and 4 is returned when nothing matches.
     */
    fun getRateSelectedFromDisplayName(choice: String): Int {

        val ratesMenuItems = getScaleOrRateMenuItems(false)

        ratesMenuItems.forEachIndexed { index, it ->

            val rate = when {

                it.contains("/") -> {

                    it.substringBefore("/")
                }
                it.contains(" ") -> {

                    it.substringAfter(" ")
                }
                else -> {

                    it.subSequence(0, 4).toString()
                }
            }

            if (choice == it) {

                return index
            }
        }

        return 4
    }

    /**
     * Produces one shortened entry per item, in the same order, so list indexes still match the
     * source menu.
     */
    fun shortenKeyRateMenuItemForDisplay(keyOrRateMenuItems: List<String>): List<String> {
        val result = mutableListOf<String>()

        keyOrRateMenuItems.forEach {
            val key = when {
                it.contains("/") -> {
                    it.substringBefore("/")
                }
                it.contains(" ") -> {
                    it.substringAfter(" ")
                }
                else -> {

                    it.subSequence(0, 4).toString()
                }
            }
            result.add(key)
        }

        return result
    }

    /**
     * A null index returns null. An index outside the resource array throws, is logged and also
     * returns null.
     */
    fun getAutoTuneRangeByIndex(rangeIndex: Int?): String? {
        return try {
            if (rangeIndex != null) {
                val autoTuneRangeOptions = applicationContext.resources?.getStringArray(R.array.auto_tune_range_options)
                autoTuneRangeOptions?.get(rangeIndex)
            } else {

                null
            }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    /**
     * Same lookup and failure handling as the range method, using the auto-tune speed array.
     */
    fun getAutoTuneSpeedByIndex(speedIndex: Int?): String? {
        return try {
            if (speedIndex != null) {
                val autoTuneSpeedOptions = applicationContext.resources?.getStringArray(R.array.auto_tune_speed_options)
                autoTuneSpeedOptions?.get(speedIndex)
            } else {

                null
            }
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    /**
     * A track with no sampler entry gives a null mode, and getCurrentLoopHolder returns null for a
     * null mode. The empty kit default only matters when a mode is set.
     */
    fun getSamplerKitDetails(track: Int) :  LoopHolder? {
        val samplerMode = projectStateDataStore.projectState.tracks.samplerTracks[track]?.samplerMode

        val samplerKit = projectStateDataStore.projectState.tracks.samplerTracks[track]?.samplerKit
            ?: LoopKitDetails()

        return getCurrentLoopHolder(samplerMode, samplerKit) ?: null
    }

    /**
     * Returns the first sample of the list that matches the mode, or null when that list is
     * missing or empty or the mode is unknown.
     */
    private fun getCurrentLoopHolder(samplerMode: String?, samplerKit: LoopKitDetails?): LoopHolder? {
        return when (samplerMode) {
            applicationContext.getString(R.string.phrase) -> {
                samplerKit?.phraseSamples?.getOrNull(0)
            }
            applicationContext.getString(R.string.chord) ->{
                samplerKit?.chordSamples?.getOrNull(0)
            }
            applicationContext.getString(R.string.monophony)-> {
                samplerKit?.monophonySamples?.getOrNull(0)
            }
            applicationContext.getString(R.string.userSample)-> {

                samplerKit?.userSamples?.getOrNull(0)

            }else -> {

                null
            }
        }
    }

    /**
     * Checks in a fixed order: phrase, then monophony, then chord. A kit with both phrase and
     * chord samples reports phrase, and a null kit or a kit with none of the three reports user
     * sample.
     */
    fun getModeKitUses(samplerKit: LoopKitDetails?): String {

        return when {

            samplerKit?.phraseSamples?.firstOrNull() != null -> applicationContext.getString(R.string.phrase)
            samplerKit?.monophonySamples?.firstOrNull() != null -> applicationContext.getString(R.string.monophony)
            samplerKit?.chordSamples?.firstOrNull() != null -> applicationContext.getString(R.string.chord)
            else -> applicationContext.getString(R.string.userSample)
        }
    }

    companion object {
        const val RECORD_AUDIO_PERMISSION_REQUEST_CODE = 23
    }

    /**
     * handle tells whether the drag event was consumed. loopHolder holds parsed data only after a
     * drop.
     */
    data class DragAndDropResult(val handle : Boolean,
                                 val loopHolder : LoopHolder)
}
