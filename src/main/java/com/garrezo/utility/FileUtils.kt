package com.garrezo.utility

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import java.io.File
import sample.Sample
import timber.log.Timber

/**
 * File names and copies of files picked through the storage framework (content URIs) into
 * files the app and the audio engine can open by path.
 */
object FileUtils {

    private const val USER_SAMPLES_FOLDER = "user_samples"

    fun getNameOfFileFromAbsolutePath(absolutePath: String?): String? =
        absolutePath?.substringAfterLast(File.separatorChar)?.takeIf { it.isNotEmpty() }

    fun removeFileExtension(fileName: String): String =
        if (fileName.contains('.')) fileName.substringBeforeLast('.') else fileName

    fun checkAllFilesExistAndHaveData(absolutePaths: List<String>): Boolean =
        absolutePaths.all { path -> File(path).let { it.isFile && it.length() > 0 } }

    /** The files of a picked folder whose names end with the extension, e.g. ".wav". */
    fun listFilesFromUri(context: Context, folderUri: Uri, extension: String): List<DocumentFile> {
        val folder = DocumentFile.fromTreeUri(context, folderUri) ?: return emptyList()
        return folder.listFiles().filter { file ->
            file.isFile && file.name?.endsWith(extension, ignoreCase = true) == true
        }
    }

    /** Copies each file to the cache folder; a file that can't be read is left out. */
    fun createTempFilesFromUris(files: List<DocumentFile>, context: Context): List<Sample> =
        files.mapNotNull { file ->
            val name = file.name ?: return@mapNotNull null
            val copy = File(context.cacheDir, name)
            if (!copyUriToFile(context, file.uri, copy)) return@mapNotNull null
            Sample(
                name = removeFileExtension(name),
                isLoadedFromExternalStorage = true,
                filePath = copy.absolutePath,
                fileName = name,
                contentUri = file.uri,
            )
        }

    /** Copies a picked sample into the app's user sample folder and returns its path, or null. */
    fun createUserSampleFileFromContentUri(context: Context, contentUri: Uri, fileName: String): String? {
        val folder = File(context.filesDir, USER_SAMPLES_FOLDER).apply { mkdirs() }
        val name = fileName.ifEmpty { getFileNameAndExtension(context, contentUri).first ?: return null }
        val target = File(folder, getNameOfFileFromAbsolutePath(name)?.takeIf { it != "." && it != ".." } ?: return null)
        return if (copyUriToFile(context, contentUri, target)) target.absolutePath else null
    }

    /** The display name of a content URI and its extension (from the name, else the MIME type). */
    fun getFileNameAndExtension(context: Context, uri: Uri): Pair<String?, String?> {
        var name: String? = null
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) name = cursor.getString(0)
        }
        if (name == null) name = uri.lastPathSegment?.substringAfterLast('/')
        val extension = name?.takeIf { it.contains('.') }?.substringAfterLast('.')
            ?: MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
        return name to extension
    }

    /** Copies a content URI into the cache folder as "name.extension"; gives its path and the file. */
    fun createTempFileFromContentUri(context: Context, uri: Uri, name: String, extension: String?): Pair<String, File> {
        val file = File(context.cacheDir, if (extension.isNullOrEmpty()) name else "$name.$extension")
        copyUriToFile(context, uri, file)
        return file.absolutePath to file
    }

    private fun copyUriToFile(context: Context, uri: Uri, target: File): Boolean =
        try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
                true
            } ?: false
        } catch (e: Exception) {
            Timber.d(e, "Failed copying $uri")
            false
        }
}
