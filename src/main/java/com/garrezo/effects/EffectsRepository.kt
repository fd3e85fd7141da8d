package com.garrezo.effects

import android.content.Context
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.ProjectUndoDataStore
import com.garrezo.helpers.DrumHelper
import com.garrezo.managers.SharedPrefManager
import com.garrezo.repository.DSPSettings
import com.garrezo.utility.FileUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import effects.DSPEffectsTypes
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import project.CurrentScreen
import project.Project
import sample.Sample

class EffectsRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val processor: DSPSettings,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore,
    private val sharedPrefManager: SharedPrefManager,
    private val projectUndoDataStore: ProjectUndoDataStore,
    private val drumHelper: DrumHelper
) {

  /**
   * Samples per sound type, filled by fetchAllSamplesFromFilesDir and read by
   * getSamplesFromFilesDirAndUpDateRV.
   */
  private val allSoundsInFileDir: MutableMap<String, List<Sample>> = mutableMapOf()

  /**
   * Removes the notes of the last take in pattern from drum track track, then saves. A null
   * pattern saves the state unchanged.
   */
  suspend fun undoLastTake(pattern: String?, track: Int): Project{
    return withContext(ioDispatcher) {
      val projectDetails = projectStateDataStore.projectState

      if (pattern != null) {
        projectUndoDataStore.lastDrumTake(pattern)?.forEach {
          val drumTracks = projectDetails.tracks.drumTracks[track]
          // A missing track, pattern or pad index is skipped through the safe calls rather than
          // failing.
          drumTracks?.drumPatterns?.drumSequencePatternList?.get(pattern)?.patternNoteCollection?.get(it.padOrKeyIndex)?.remove(it.quantizedTimeStampNote)
          if (it.keyDownTimeStampCollection.isNotEmpty()) {
            // Key-down stamps are removed too, converted to Long to match the collection's
            // elements.
            it.keyDownTimeStampCollection.forEach { keyTimeStamp ->
              projectDetails.tracks.drumTracks[track]?.drumPatterns?.drumSequencePatternList?.get(pattern)?.patternNoteCollection?.get(it.padOrKeyIndex)?.remove(keyTimeStamp.toLong())
            }
          }
        }
      }

      saveToDataStore(projectDetails)
    }
  }

  /**
   * Applies the DSP effect on the IO dispatcher and saves the result.
   */

  suspend fun writeDspEffects(
    channel: Int,
    dSPEffectsTypes: DSPEffectsTypes,
    currentScreen: CurrentScreen,
    updatingMasterEffect: Boolean
  ): Project {
    return withContext(ioDispatcher) {
      var projectDetails: Project? = projectStateDataStore.projectState

      /**
       * Process DSP Settings
       */
      projectDetails = processor.processDSPSettings(
        projectDetails,
        dSPEffectsTypes,
        channel,
        currentScreen,
        false,
        false,
        updatingMasterEffect
      )

      /**
       * Save DSP Settings.
       */

      saveToDataStore(projectDetails)
    }
  }

  /**
   * Saves the project if one is given and returns the current project state.
   */
  fun saveToDataStore(projectDetails: Project?): Project {
    // A null project skips the write but still returns the stored state.
    projectDetails?.let { projectStateDataStore.onUpdateRefresh(it) }
    return projectStateDataStore.projectState
  }

  /**
   * Rebuilds samples for every type in R.array.sound_types; each type's entry is replaced, and the
   * map is never cleared.
   */
  fun fetchAllSamplesFromFilesDir(): Map<String, List<Sample>> {
    val soundTypes = context.resources.getStringArray(R.array.sound_types)


    for (soundType in soundTypes) {
      soundType.removeSuffix("s")

      val matchingSoundsList = mutableListOf<Sample>()
      val lowerCaseSound = soundType.lowercase(Locale.getDefault())
      val requestedFileList: MutableList<String>? = mutableListOf()

      /**
       * Check if we are looking for User Imported Drums sounds.
       */
      val myDir = if (soundType != context.getString(R.string.user_tag)) {
        // Bundled sounds sit under filesDir/sounds/<type in lower case>, e.g. "Snare" reads
        // filesDir/sounds/snare.
        File(context.filesDir, "/sounds/$lowerCaseSound")
      } else {
        null
      }


      /**
       * If not the user import tag, we get the names of the files from the bundled sounds otherwise we get them from shared preferences.
       */
      if (soundType != context.getString(R.string.user_tag)) {
        // A missing directory lists null, so that type gets an empty list.
        requestedFileList?.addAll(myDir?.list()?.toMutableList() ?: emptyList())
      } else {
        // User entries are absolute paths, so the name and path below are derived from them.
        val userDrums = sharedPrefManager.getUserImportDrumSounds()
        requestedFileList?.addAll(
          userDrums?.importedDrumPaths ?: mutableListOf()
        )
      }

      /**
       * If there are no files, nothing is added and the sound type gets an empty list of sounds.
       */
      requestedFileList?.let { requestedPatchNameList ->

        /**
         * Build a sample for each file name.
         */

        requestedPatchNameList.forEachIndexed { _, audioFileName ->
          val name = if (soundType != context.getString(R.string.user_tag)) {
            audioFileName
          } else {
            // An empty name is used when none can be taken from the path.
            FileUtils.getNameOfFileFromAbsolutePath(audioFileName) ?: "" }

          val absolutePath = if (soundType != context.getString(R.string.user_tag)) {
            "${myDir?.absolutePath}/$audioFileName"
          } else {
            audioFileName
          }

          val tag = if (soundType != context.getString(R.string.user_tag)) {
            soundType
          } else {
            // User files have no folder type, so drumHelper derives the tag from the path.
            drumHelper.tagAudioFile(audioFileName)
          }

          /**
           * Add file name and tags to our list of samples, where we will fetch them from.
           */
          matchingSoundsList.add(
            Sample(
              fileName = name,
              filePath = absolutePath,
              sampleSubFolder = lowerCaseSound,
              sampleBaseFolder = "sounds",
              soundType = tag,
              name = name,
              directUrl = "http://sounds.example/assets/sounds/${soundType.lowercase()}/$audioFileName"
            )
          )
        }

        /**
         * Store the samples under this sound type.
         */

        allSoundsInFileDir.put(soundType, matchingSoundsList)
      }
    }

    // Returns the cache itself, so a later fetch changes what callers hold.
    return allSoundsInFileDir
  }

  /**
   * Null before fetchAllSamplesFromFilesDir has run, or for an unknown type.
   */
  fun getSamplesFromFilesDirAndUpDateRV(soundTypeChoice: String) = allSoundsInFileDir[soundTypeChoice]
}
