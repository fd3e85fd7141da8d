/*
 * Keeps file type names without a dot and the matching extensions with a leading dot in a
 * companion object, so both are read as FileTypes.X without creating an instance.
 */
package com.garrezo.constants

/**
 * FileTypes.kt includes all file types used within the application.
 */
class FileTypes {
    companion object {
        const val FILE_TYPE_WAV = "wav"
        const val FILE_TYPE_PNG = "png"
        const val FILE_TYPE_MP3 = "mp3"

        const val FILE_EXTENSION_TYPE_MP3 = ".mp3"
        const val FILE_EXTENSION_TYPE_JPEG = ".jpg"
        const val FILE_EXTENSION_TYPE_PNG = ".png"
        const val FILE_EXTENSION_TYPE_WAV = ".wav"
        const val FILE_EXTENSION_TYPE_MP4 = ".mp4"
    }
}
