/*
 * Defines the closed set of actions for the project, each subclass carrying the data for one
 * operation, such as login, audio engine setup, tempo, copy and paste of drum and sampler notes,
 * playback and recording. Because the class is sealed, an exhaustive when expression over an
 * action must handle every subclass and needs no else branch. Actions with no payload are objects,
 * so each is one shared instance.
 */
package project

import android.media.AudioManager
import android.net.Uri

import copyAndPaste.CopyDrums
import copyAndPaste.CopySampler

sealed class ProjectAction{
    /**
     * This is a plain class, not a data class, so two instances are equal only when they are the
     * same object.
     */
    class OnUserLogin(val authenticated: Boolean) : ProjectAction()
    class SaveNewUserDetails(val email: String,val orderId: String?,val purchaseToken: String?): ProjectAction()
    object RefreshUserEnrollmentStatus: ProjectAction()
    object OnShowSubscribeScreen: ProjectAction()
    data class LoadDrumKitDSPSettings(val settings: PatternDetails.LoadDrumKitDSPChannelSettings): ProjectAction()
    data class LoadMidiSamplePatternPreset(val patterns: PatternDetails.AddDrumSamplePatternPreset): ProjectAction()
    data class RemoveMidiSequencePreset(val patternToRemove: PatternDetails.RemoveDrumSamplePatternPreset): ProjectAction()
    data class SetUpAudioEngine(val audioManager: AudioManager): ProjectAction()
    data class LoadMetronomeSound(val path: String): ProjectAction()
    /**
     * The model type is written with its full package name because, inside this class, the simple
     * name OnUpdateOrCreateUserDrumKit resolves to this nested class itself.
     */
    data class OnUpdateOrCreateUserDrumKit(val userDrumKit: com.garrezo.models.drums.OnUpdateOrCreateUserDrumKit, val isStaging: Boolean): ProjectAction()
    object OnUndoTapped: ProjectAction()
    object OnSetupMidi: ProjectAction()
    object OnPatternSelected: ProjectAction()
    data class OnSetInitialProjectSamplerKitsUsed(val details: PatternDetails.OnUpdateProjectSamplerKitsUsed): ProjectAction()
    data class OnUpdateInstrumentTrackDetails(val audioTrackMixDownFileUri: Uri, val pattern: String, val trackNumber: Int, val project: Project): ProjectAction()
    data class OnUpdateTopLevelInstrumentPatternDetails(val detailsToUpdate: PatternDetails.UpdateSamplerTopLevelDetails): ProjectAction()
    data class UpdateProjectTempoForAllPatterns(val detailsToUpdate: PatternDetails.UpdateProjectTempoForAllPatterns): ProjectAction()
    data class WriteProjectTempo(val bpm: PatternDetails.WriteProjectTempo): ProjectAction()
    data class WritePatternBarMeasure(val targetPattern: String,
                                      val patternAttributes: PatternAttributes): ProjectAction()
    data class OnPasteNotesRequest(val targetPad: Int): ProjectAction()
    data class OnPastePattern(val targetPattern: String?, val patternOrigin: String?): ProjectAction()
    /**
     * Both note payloads are nullable and each has its own flag. A flag can be true while its
     * payload is null, so handlers must check both. Equality is by identity.
     */
    class OnPasteCompletePattern(val drumPattern: PatternDetails.PasteDrumPatternNotes?,
                                 val samplerPattern: PatternDetails.PasteSamplerPatternNotes?,
                                 val pasteDrums: Boolean,
                                 val pasteSampler: Boolean ): ProjectAction()
    class OnPasteSamplerPattern (val samplerPattern: PatternDetails.PasteSamplerPatternNotes): ProjectAction()
    data class OnExtendToMatchConfirmed(val targetBar: Int,
                                        val currentBar: Int,
                                        val copyDrums: CopyDrums,
                                        val copySampler: CopySampler,
                                        val pattern: String?,
                                        val mode: Int): ProjectAction()
    data class OnDeletePattern(val patternToDelete: String?,
                               val deleteDrums: Boolean,
                               val deleteSampler: Boolean): ProjectAction()
    data class OnCopyNotes(val currentPatternSelected: String?, val targetChannel: Int): ProjectAction()
    /**
     * patternSnapShot defaults to false, so callers that leave it out build a copy action with the
     * flag off.
     */
    data class OnCopyPattern(val currentPatternSelected: String?, val copyDrums: CopyDrums,
                             val copySampler: CopySampler,
                             val targetBar: Int,
                             val mode: Int, val patternSnapShot: Boolean = false): ProjectAction()
    /**
     * OnPlay and OnStop carry only an Int mode, the same type used by the copy and extend actions.
     */
    data class OnPlay(val mode: Int): ProjectAction()
    data class OnStop(val mode: Int): ProjectAction()
    data class OnSaveRecodingClip(val audioRecording: PatternDetails.UpdateAudioClipRecording): ProjectAction()
    data class OnPasteDrumNotes(val copiedNotes: PatternDetails.PasteNotes): ProjectAction()
}
