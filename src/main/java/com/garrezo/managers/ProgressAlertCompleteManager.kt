/*
 * Reacts to download-completion codes by recording progress in shared preferences and handing the
 * next step to a registered listener. A caller must register a CompleteListener first. The
 * drum-kit code then starts the sampler-kit downloads, and the sampler-kit code marks setup
 * complete and ends the flow.
 */
package com.garrezo.managers

import com.garrezo.utility.LibraryUpdateSchedulerUtils

import javax.inject.Inject

class ProgressAlertCompleteManager @Inject constructor(private val sharedPrefManager: SharedPrefManager) {
    interface CompleteListener {
        fun signInAnonymously()
        fun initialSamplerKitDownloads()
        fun closeProgressDialog()
    }

    /**
     * Must be set through setUpCompleteListener before any handled code arrives, because reading
     * it unset throws UninitializedPropertyAccessException.
     */
    lateinit var callback: CompleteListener

    fun setUpCompleteListener(listener: CompleteListener){
        this.callback = listener
    }

    // 517: drum kits finished downloading, 313: sampler kits finished downloading
    fun onDownloadingComplete(code: Int?){
        // A null code, or any code other than these two, matches no branch and is ignored.
        when (code) {
            517 -> {
                sharedPrefManager.setHasDownloadedMemberDrumKitLibrary(true)
                sharedPrefManager.drumKitLibraryUpdateDueDate(LibraryUpdateSchedulerUtils.getDrumKitLibraryUpdateDueDate())
                callback.initialSamplerKitDownloads()
                println("TestingMembership---- Drum-KITS DONE! Time for next download!!!")
            }
            313 -> {
                println("TestingMembership---- SAMPLER-KITS DONE! Time for next download!!!")
                sharedPrefManager.setInitialSetupSettingsComplete(true)
                sharedPrefManager.samplerKitLibraryUpdateDueDate(LibraryUpdateSchedulerUtils.getSamplerKitLibraryUpdateDueDate())
                callback.closeProgressDialog()
                callback.signInAnonymously()
            }
        }
    }

}
