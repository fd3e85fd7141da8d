/*
 * Defines a closed set of event values for the project layer. Cases that carry no data are
 * singleton objects, and cases that carry data are data classes, which compare by value. Because
 * the hierarchy is sealed, a `when` over ProjectEvents can be exhaustive without an else branch,
 * so any new case must be handled wherever such a `when` is used.
 */
package project

import com.garrezo.models.drums.DrumKit
import networking.DownloadProgress
import sampler.LoopKitDetails

sealed class ProjectEvents {
    object LoadOfFreeDrumKitListSuccess: ProjectEvents()
    object LoadOfMemberDrumKitListSuccess: ProjectEvents()
    object LoadOfTopLevelPreviewPresetDetailsSuccess: ProjectEvents()
    object LoadOfMultiPreviewPresetDetailsSuccess: ProjectEvents()
    object LoadOfDrumKitPreviewListSuccess: ProjectEvents()

    object TurnOffNoteRepeat: ProjectEvents()
    object TurnOffMetronome: ProjectEvents()

    object CloseAppProgressDialog: ProjectEvents()
    object ExitApp: ProjectEvents()

    object SignUserInAnonymously: ProjectEvents()

    /**
     * Both stillHasValidMembership and levelAccess are nullable, so a consumer must treat a
     * missing value separately from false or from a known level.
     */
    data class UserLevelAccess(val isAdmin: Boolean, val stillHasValidMembership: Boolean?, val levelAccess: String?): ProjectEvents()
    data class OnUpdateMixerSettingsEvent(val trackNumber: Int, val DSPSettings: DSPChannelSettings): ProjectEvents()

    data class OnExtendToMatchEvent(val message: Int): ProjectEvents()

    data class DeleteDrumPattern(val message: Int): ProjectEvents()

    data class DeleteSamplerPattern(val message: Int): ProjectEvents()

    /**
     * Both kits are nullable, so one event can describe a new drum kit, a new sampler kit, both or
     * neither.
     */
    data class NewKitAdded(val newDrumKit: DrumKit?, val newSamplerKits: LoopKitDetails?): ProjectEvents()

    data class PastePatternEvent(val targetPattern: String?, val patternOrigin: String?): ProjectEvents()
    /**
     * Both pattern payloads are non-null and always present. copyDrums and copySampler are
     * separate flags that say which of them applies.
     */
    data class PatternIsCopied(val drumPattern: PatternDetails.PasteDrumPatternNotes, val samplerPatterns: PatternDetails.PasteSamplerPatternNotes, val copyDrums: Boolean, val copySampler: Boolean, val isPatternSnapShot: Boolean): ProjectEvents()
    data class SamplerPatternIsCopied(val pattern: PatternDetails.PasteSamplerPatternNotes): ProjectEvents()
    data class InstrumentPatternIsCopied(val pattern: PatternDetails.PasteSamplerPatternNotes): ProjectEvents()
    data class CopiedDrumNotes(val copied: PatternDetails.PasteNotes): ProjectEvents()
    data class PasteDrumNotes(val targetPad: Int): ProjectEvents()

    /**
     * newProject is nullable, so a Result can arrive without a project.
     */
    data class NewProjectCreated(val results: Result, val newProject: Project?): ProjectEvents()

    object ShowSubscribeScreen: ProjectEvents()
    data class ShowMessage(val title: Int, val message: Int) : ProjectEvents()

    object FactorySettingsComplete: ProjectEvents()

    object LaunchRateAppFlow: ProjectEvents()

    data class TimeRemainingBeforePatternChange(val remainingTime: Long): ProjectEvents()

    object UpdateDSPEffects: ProjectEvents()
    object EndMixdown: ProjectEvents()
    object OnDownloadTimeOut: ProjectEvents()
    /**
     * Pairs the current count-in number with a Boolean state flag.
     */
    data class UpdateCountInClock(val countInCount: Int, val state: Boolean): ProjectEvents()

    data class OnShowToast(val message: Int): ProjectEvents()
    data class DownloadFromFireBaseProgress(val downloadProgress: DownloadProgress) : ProjectEvents()
    object OnShowPerformanceAlert : ProjectEvents()
    data class OnAppUpdateType(val isImmediateUpdate: Boolean) : ProjectEvents()
    data class OnDownloadFromFireBaseComplete(val code: Int): ProjectEvents()
}
