/*
 * Persists projects, drum kits, drum kit presets and sampler kits in a Room database, each stored
 * as Moshi-encoded JSON in one column per row. After each kit or preset write, it mirrors the
 * stored data into ProjectStateDataStore. Every public suspend method switches to the injected IO
 * dispatcher and catches exceptions. Failures come back as a Boolean, a Results value, null or a
 * partial list rather than being thrown. Kit and preset writes re-read the whole table afterwards,
 * so the data store reflects the database and not only the items passed in. Saving a project can
 * rename it and deletes files in two filesDir folders that no stored project references.
 */
package com.garrezo.repository

import android.content.Context
import androidx.room.Room
import com.garrezo.datasource.ProjectStateDataStore
import com.garrezo.datasource.database.AppDatabase
import com.garrezo.datasource.database.DrumKitsEntity
import com.garrezo.datasource.database.PresetsEntity
import com.garrezo.datasource.database.ProjectsEntity
import com.garrezo.datasource.database.SamplerKitsEntity
import com.garrezo.datasource.database.UserDrumKitsEntity
import com.garrezo.models.drums.DrumKit
import com.garrezo.models.drums.DrumKitPatternPresets
import com.garrezo.models.drums.DrumKitPresetToLoad
import com.garrezo.models.drums.DrumPresetDetails
import com.garrezo.utility.DateAndTimeHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import networking.Results
import project.Project
import sampler.LoopKitDetails
import timber.log.Timber

class PersistAppRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val projectStateDataStore: ProjectStateDataStore
) {

    /**
     * Built once per repository instance under the name app-database; every DAO call in this class
     * goes through this handle.
     */
    private val db: AppDatabase = Room.databaseBuilder(
        context, AppDatabase::class.java, "app-database"
    ).build()

    /**
     * The Kotlin reflection factory lets the adapters below encode Kotlin classes such as Project
     * and DrumKit; each method requests its adapter anew rather than caching it.
     */
    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private fun updateDrumKitDataStore(drumKits: List<DrumKit>) {
        projectStateDataStore.addDrumKits(drumKits)
    }

    private fun updateSamplerKitsDataStore(samplerKits: List<LoopKitDetails>) {
        projectStateDataStore.addSamplerKits(samplerKits)
    }

    /**
     * Keys presets by firebaseId, so presets without one are dropped. When two share an id, the
     * one later in the list wins, because toMap keeps the last pair for a key.
     */
    private fun updateDrumKitsPresetListDataStore(presets: List<DrumPresetDetails>) {
        val list = presets.mapNotNull { details ->
            details.firebaseId?.let { it to details }
        }.toMap()
        projectStateDataStore.drumKitPresets = DrumKitPatternPresets(list)
    }

    /**
     * Saves the given project as a full JSON row, or the current projectState when project is
     * null. A project with no projectId is not stored, yet true is returned. The name is rewritten
     * only when a name is passed or the save is automatic. False means serialization, the insert
     * or the follow-up read threw.
     */
    suspend fun saveProject(project: Project? = null, name: String? = null, isAutoSaved: Boolean = false): Boolean =
        withContext(ioDispatcher) {
            var projectToSave = project
            if (projectToSave == null) projectToSave = projectStateDataStore.projectState
            return@withContext if (projectToSave.projectId != null) {
                if (name != null || isAutoSaved) {
                    // For autosaves, a name containing the marker gets a fresh timestamped name
                    // and any other name is kept; a manual save takes the passed name instead.
                    var newName: String? =
                        if (isAutoSaved && projectToSave.name.contains("-1048-"))
                            "-1048-AutoSaved-" + DateAndTimeHelper.dateFormatTimeStamp()
                        else projectToSave.name
                    if (!isAutoSaved) newName = name
                    val list = getProjectList()
                    val similarNames = ArrayList<String>()
                    // Number the name when other projects already use the same base name
                    list.forEach {
                        // The base name is the text before the last '(', or the whole name when
                        // there is none. Example: saving as Beat with stored names Beat and
                        // Beat(1) matches both, so similarNames grows to 2 and the result is
                        // Beat(2).
                        val key = it.value.name?.substringBeforeLast("(")
                        if (key == name) {
                            similarNames.add(it.value.name)
                            newName = name + "(${similarNames.size})"
                        }
                    }
                    projectToSave.name = newName.toString()
                }
                try {
                    val adapter: JsonAdapter<Project> = moshi.adapter(Project::class.java)
                    val project1Json = adapter.toJson(projectToSave)
                    val dao = db.userDao()
                    projectToSave.projectId?.let { projectId ->
                        dao.insertAll(
                            ProjectsEntity(
                                projectId = projectId,
                                projectJson = project1Json,
                                name = projectToSave.name,
                                genre = projectToSave.genre,
                                bpm = projectToSave.tempo
                            )
                        )
                    }
                    // The list is re-read after the insert so the files of the project just saved
                    // count as in use. Run before the insert, they could be deleted.
                    // Cleanup runs only when every stored project was read, so no file in use is
                    // missed.
                    val projects = getProjectList()
                    // Both sides skip rows with null or empty JSON. A row that getProjectList
                    // fails to decode, or stops at on an exception, therefore makes the counts
                    // differ and skips cleanup.
                    if (projects.size == dao.getAll().count { !it.projectJson.isNullOrEmpty() })
                        cleanUpUnusedFiles(projects)
                    true
                } catch (e: java.lang.Exception) {
                    Timber.d(e)
                    false
                }
            } else {
                true
            }
        }

    /**
     * Inserts each preset with its details and its loadable pattern as two JSON columns. A preset
     * missing presetId or its details' drumKitId is serialized but not stored. A null list inserts
     * nothing, yet still refreshes the data store and returns true. An exception stops the loop,
     * keeps rows already inserted and returns false without refreshing.
     */
    suspend fun saveDrumKitPresetsV2(
        drumKitPresetToLoadList: List<DrumKitPresetToLoad>?
    ): Boolean = withContext(ioDispatcher) {
        try {
                                    val adapter: JsonAdapter<DrumPresetDetails> =
                                        moshi.adapter(DrumPresetDetails::class.java)

                                    val adapter2: JsonAdapter<DrumKitPresetToLoad> =
                                        moshi.adapter(DrumKitPresetToLoad::class.java)
                drumKitPresetToLoadList?.forEach {
                    val drumPresetDetailsToJson = adapter.toJson(it.presetDetails)
                    val drumKitPresetToLoadJson = adapter2.toJson(it)
                    val presetsDao = db.presetsDao()
                    it.presetId?.let { presetId ->
                        it.presetDetails.drumKitId?.let { drumKitId ->
                            presetsDao.insertAll(
                                PresetsEntity(
                                    presetId = presetId,
                                    drumPresetDetailsJson = drumPresetDetailsToJson,
                                    drumKitId = drumKitId,
                                    drumKitPresetToLoadJson = drumKitPresetToLoadJson
                                )
                            )
                        }
                    }
                }
            // Re-reads every stored preset, not just the ones passed, so the data store mirrors
            // the whole table.
            updateDrumKitsPresetListDataStore(getDrumKitPresetsList())
            true
        } catch (e: java.lang.Exception) {
            Timber.d(e)
            false
        }
    }

    /**
     * Decodes the details column of every preset row and skips rows that decode to null. An
     * exception returns the presets decoded before it instead of failing.
     */
    suspend fun getDrumKitPresetsList(): List<DrumPresetDetails> = withContext(ioDispatcher) {
        val list = ArrayList<DrumPresetDetails>()
        try {
            val json = db.presetsDao().getAllDrumKitPresetDetailsJson()
            val adapter: JsonAdapter<DrumPresetDetails> =
                moshi.adapter(DrumPresetDetails::class.java)
            json.forEach {
                adapter.fromJson(it)?.let { list.add(it) }
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
        return@withContext list
    }

    /**
     * Looks up one preset's loadable pattern by presetId and decodes it. A null id returns null
     * without touching the database, and any exception is logged and also yields null.
     */
    suspend fun getDrumKitPresetsPatternToLoad(presetId: String?): DrumKitPresetToLoad? =
        withContext(ioDispatcher) {
            if (presetId == null) return@withContext null
            try {
                val json = db.presetsDao().getADrumKitPresetToLoadJson(presetId)
                val adapter: JsonAdapter<DrumKitPresetToLoad> =
                    moshi.adapter(DrumKitPresetToLoad::class.java)
                return@withContext adapter.fromJson(json.toString())
            } catch (e: java.lang.Exception) {
                Timber.e(e)
                return@withContext null
            }
        }

    /**
     * Rewrites the JSON of existing rows by drumKitId, in the user table when isUserKit is true
     * and the standard table otherwise. The data store is then refreshed from
     * getAllDrumKitsFromLocalDB, which reads only the standard table, in both cases. An exception
     * part way through leaves earlier updates in place and returns OnFailed.
     */
    suspend fun updateDrumKit(drumKits: List<DrumKit>, isUserKit: Boolean = false): Results =
        withContext(ioDispatcher) {
                try {
                val adapter: JsonAdapter<DrumKit> = moshi.adapter(DrumKit::class.java)
                drumKits.forEach {d-> adapter.toJson(d).let {
                    if (!isUserKit) { db.drumKitsDao().updateById(d.drumKitId, it) }
                    else { db.userDrumKitsDao().updateById(d.drumKitId, it) }
                } }
                updateDrumKitDataStore(getAllDrumKitsFromLocalDB())
                Results.OnSuccess("Success Updating Drum Kits To Database!")
            } catch (e: java.lang.Exception) {
                Timber.d(e)
                Results.OnFailed("Error Updating Drum Kit To Database")
            }
        }

    /**
     * Inserts kits through insertAll into the table chosen by isUserKit. A null list inserts
     * nothing, but still refreshes the data store and succeeds. As in updateDrumKit, the refresh
     * reads the standard table only.
     */
    suspend fun saveDrumKits(drumKit: List<DrumKit>?, isUserKit: Boolean = false): Results =
        withContext(ioDispatcher) {
            try {
                val adapter: JsonAdapter<DrumKit> = moshi.adapter(DrumKit::class.java)
                drumKit?.forEach { drumKit2 ->
                    adapter.toJson(drumKit2)
                        .let {
                            if (!isUserKit) {
                                db.drumKitsDao()
                                    .insertAll(DrumKitsEntity(drumKit2.drumKitId, it))
                            } else db.userDrumKitsDao()
                                .insertAll(UserDrumKitsEntity(drumKit2.drumKitId, it))
                        }
                }
                updateDrumKitDataStore(getAllDrumKitsFromLocalDB())
                Results.OnSuccess("Success Saving Drum Kits To Database!")
            } catch (e: java.lang.Exception) {
                Timber.d(e)
                Results.OnFailed("Error Saving Drum Kit To Database")
            }
        }

    /**
     * Stores each sampler kit under its firebaseId; kits without one are serialized and then
     * skipped. The data store then receives every sampler kit in the table, not just these.
     */
    suspend fun saveSamplerKits(samplerKits: List<LoopKitDetails>?): Results =
        withContext(ioDispatcher) {
            try {
                val adapter2: JsonAdapter<LoopKitDetails> =
                    moshi.adapter(LoopKitDetails::class.java)
                samplerKits?.forEach {
                    val samplerKitEntityJson = adapter2.toJson(it)
                    it.firebaseId?.let { firebaseId->
                        db.samplerKitsDao().insertAll(
                            SamplerKitsEntity(samplerKitId = firebaseId, samplerKitJson = samplerKitEntityJson)
                        )
                    }
                }
                updateSamplerKitsDataStore(getAllSamplerKitsFromLocalDB())
                Results.OnSuccess("Success Saving Sampler Kits To Database!")
            } catch (e: java.lang.Exception) {
                Timber.d(e)
                Results.OnFailed("Error Saving Sampler Kit To Database")
            }
        }

    /**
     * Same id rule as saveSamplerKits, but it rewrites the JSON of existing rows through
     * updateById instead of inserting.
     */
    suspend fun updateSamplerKit(samplerKits: List<LoopKitDetails>): Results =
        withContext(ioDispatcher) {
            try {
                val adapter: JsonAdapter<LoopKitDetails> =
                    moshi.adapter(LoopKitDetails::class.java)
                samplerKits.forEach { kd ->
                    val samplerKitEntityJson = adapter.toJson(kd)
                    kd.firebaseId?.let { firebaseId ->
                        db.samplerKitsDao().updateById(firebaseId, samplerKitEntityJson)
                    }
                }
                updateSamplerKitsDataStore(getAllSamplerKitsFromLocalDB())
                Results.OnSuccess("Success Updating Sampler Kits To Database!")
            } catch (e: java.lang.Exception) {
                Timber.d(e)
                Results.OnFailed("Error Updating sampler Kit To Database")
            }
        }

    /**
     * Decodes every standard drum kit row, skipping rows with null JSON or a null decode result.
     * An exception returns the kits decoded so far, or an empty list if the query itself threw.
     */
    suspend fun getAllDrumKitsFromLocalDB(): List<DrumKit> = withContext(ioDispatcher) {
        val list = ArrayList<DrumKit>()
        try {
            val drumKits = db.drumKitsDao().getAll()
            val adapter: JsonAdapter<DrumKit> =
                moshi.adapter(DrumKit::class.java)
            drumKits.forEach {
                it.drumKitJson?.let { j -> adapter.fromJson(j)?.let { list.add(it) } }
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
        return@withContext list
    }

    /**
     * Same decoding as getAllDrumKitsFromLocalDB, but over the user drum kits table; nothing in
     * this class pushes this result into the data store.
     */
    suspend fun getAllUserDrumKits(): List<DrumKit> = withContext(ioDispatcher) {
        val list = ArrayList<DrumKit>()
        try {
            val drumKits = db.userDrumKitsDao().getAll()
            val adapter: JsonAdapter<DrumKit> =
                moshi.adapter(DrumKit::class.java)
            drumKits.forEach {
                it.drumKitJson?.let { j -> adapter.fromJson(j)?.let { list.add(it) } }
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
        return@withContext list
    }

    /**
     * Same decoding and partial-result rule as the drum kit readers, applied to the sampler kits
     * table.
     */
    suspend fun getAllSamplerKitsFromLocalDB(): List<LoopKitDetails> =
        withContext(ioDispatcher) {
            val list = ArrayList<LoopKitDetails>()
            try {
                val samplerKits = db.samplerKitsDao().getAll()
                val adapter: JsonAdapter<LoopKitDetails> =
                    moshi.adapter(LoopKitDetails::class.java)
                samplerKits.forEach { it ->
                    it.samplerKitJson?.let { j ->
                        adapter.fromJson(j)?.let { list.add(it) }
                    }
                }
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
            return@withContext list
        }

    /**
     * Runs only from saveProject, after every stored project decoded. The folder names come from
     * string resources and serve both as subfolders of filesDir and as the text matched in sampler
     * file names.
     */
    private fun cleanUpUnusedFiles(projectList: Map<String, Project>) {
        val folder = context.getString(R.string.base_folder_structure_title_sampling)
        cleanSamplingFolder(projectList, folder)
        val folder2 = context.getString(R.string.base_folder_structure_title_audio_clips)
        cleanAudioClipFolder(projectList, folder2)
    }

    /**
     * Per sampler track, keeps only the first user sample's fileName, and only when that name
     * contains the folder string; every other entry in the folder counts as unused.
     */
    private fun cleanSamplingFolder(projectList: Map<String, Project>, folder: String) {
        val file = File(context.filesDir, folder)
        val projectsSamplesBeingUsed = ArrayList<String>()
        projectList.forEach {
            it.value.tracks.samplerTracks.forEach { st->
                st.value.samplerKit?.userSamples?.firstOrNull()?.fileName?.let{
                    if (it.contains(folder)) projectsSamplesBeingUsed.add(it)
                }
            }

        }
        // File.list returns bare entry names, or null when the folder does not exist, which
        // cleanFolder treats as nothing to delete.
        val filesInDirList = file.list()
        cleanFolder(filesInDirList, projectsSamplesBeingUsed, folder)
    }

    /**
     * Keeps every recording fileName of every audio track, with no folder filter, as in use.
     */
    private fun cleanAudioClipFolder(projectList: Map<String, Project>, folder: String) {
        val file = File(context.filesDir, folder)
        val projectsSamplesBeingUsed = ArrayList<String>()
        projectList.forEach {
            it.value.tracks.audioTracks.forEach { at->
                at.value.audioRecordings.forEach{ rec ->
                    rec.value.fileName?.let{ fileName->
                        projectsSamplesBeingUsed.add(fileName)
                    }
                }
            }
        }
        val filesInDirList = file.list()
        cleanFolder(filesInDirList, projectsSamplesBeingUsed, folder)
    }

    /**
     * Deletes each entry whose name is not an exact element of projectsSamplesBeingUsed. The
     * result of delete is ignored, so a failed deletion passes silently. A subfolder is removed
     * only if empty, as File.delete requires.
     */
    private fun cleanFolder(filesInDirList: Array<String>?, projectsSamplesBeingUsed: List<String>, folder: String) {
        filesInDirList?.forEach {
            if (!projectsSamplesBeingUsed.contains(it))
                File(context.filesDir, "$folder/$it").delete()
        }
    }

    /**
     * Overwrites the JSON of an existing project row by id, without renaming, inserting or
     * cleaning files. A null project falls back to projectState, and a project without projectId
     * returns true without writing.
     */
    suspend fun updateProject(project: Project? = null): Boolean = withContext(ioDispatcher) {
        var projectToUpdate = project
        if (projectToUpdate == null) projectToUpdate = projectStateDataStore.projectState
        return@withContext if (projectToUpdate.projectId != null) {
            try {
                val adapter: JsonAdapter<Project> = moshi.adapter(Project::class.java)
                val project1Json = adapter.toJson(projectToUpdate)
                val dao = db.userDao()
                projectToUpdate.projectId?.let { projectId ->
                    dao.updateById(projectId, project1Json)
                }
                true
            } catch (e: java.lang.Exception) {
                Timber.d(e)
                false
            }
        } else {
            true
        }
    }

    /**
     * Returns projects keyed by projectId in reverse of the DAO's order, since mutableMapOf keeps
     * insertion order. Rows with empty or null JSON, or that decode to null, are left out. An
     * exception returns the map built so far, which saveProject's count check relies on to skip
     * cleanup.
     */
    suspend fun getProjectList(): Map<String, Project> = withContext(ioDispatcher) {
        val map = mutableMapOf<String, Project>()
        try {
            val json = db.userDao().getAll()
            val adapter: JsonAdapter<Project> = moshi.adapter(Project::class.java)
            json.reversed().forEach {
                if (it.projectJson != "" && it.projectJson != null)
                    adapter.fromJson(it.projectJson)?.let { project ->
                        map[it.projectId] = project
                    }
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        }
        return@withContext map
    }

    /**
     * Resets only the in-memory project state held by the data store; nothing in the database
     * changes.
     */
    fun initForNewProject() {
        projectStateDataStore.initForNewProject()
    }

    /**
     * Deletes the row and, when it is the project currently loaded, resets the data store so the
     * current state no longer refers to it. Exceptions return false without being logged.
     */
    suspend fun deleteProject(projectId: String): Boolean = withContext(ioDispatcher) {
        return@withContext try {
            db.userDao().deleteById(projectId)
            if (projectStateDataStore.projectState.projectId == projectId) projectStateDataStore.initForNewProject()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Removes only the database row; the data store's drum kit list is not refreshed here.
     */
    suspend fun deleteUserDrumKit(drumKitId: String): Boolean = withContext(ioDispatcher) {
        return@withContext try {
            db.userDrumKitsDao().deleteById(drumKitId)
            true
        } catch (e: Exception) {
            false
        }
    }
}
