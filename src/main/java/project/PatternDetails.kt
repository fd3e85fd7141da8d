/*
 * Defines a closed set of payload types, one per pattern or project change, each carrying the data
 * that change needs. PatternDetails is sealed, so all its subclasses are declared here and a
 * `when` over it can be exhaustive without an else branch. Adding a variant makes any such
 * exhaustive `when` stop compiling until it handles the new case. All variants are data classes,
 * so they get value equality, copy and destructuring over their constructor fields.
 */
package project

import copyAndPaste.CopiedDrumNotes
import sampler.LoopKitDetails

sealed class PatternDetails {
    /**
     * targetNotes is a var defaulting to an empty list, so it can be filled in after construction;
     * both track fields default to 1.
     */
    data class AddDrumSamplePatternPreset(val targetPad:Pad, val targetPattern: String?, val originalPattern: String?, var targetNotes:List<Map<Long,NoteDetails>> = emptyList(), val targetTrack:Int = 1, val originalTrack:Int = 1): PatternDetails()
    data class RemoveDrumSamplePatternPreset(val targetPadIndex:Int, val targetPattern: String?, val targetTrack:Int = 1):PatternDetails()
    data class LoadDrumKitDSPChannelSettings(val dspChannelSettings: Map<Int,DSPChannelSettings>, val targetTrack:Int=1):
        PatternDetails()
    data class UpdateAudioClipRecording(val audioRecording: AudioRecording):PatternDetails()
    data class UpdateSong(val song: Song):PatternDetails()
    /**
     * The tempo is carried as a String, not a number, and doingTempoJump defaults to false.
     */
    data class UpdateProjectTempoForAllPatterns(var tracks: Tracks, var tempo: String, var doingTempoJump:Boolean = false):PatternDetails()
    /**
     * Only patternToUpdate is required; each other field defaults to null when omitted.
     */
    data class UpdateDrumsTopLevelNoteDetails(
        var patternToUpdate:String,
        var targetParentPatternOfNotes:String? = null,
        var targetOriginalBarMeasure:Int? = null,
        //leave this as nullable
        var targetOriginalBeatCount:Int? = null,
        var targetOriginalQuantizationStyle:Int? = null
    ):PatternDetails()
    /**
     * Same fields as the drums variant plus targetTrack, which has no default and must always be
     * passed.
     */
    data class UpdateSamplerTopLevelDetails(
        var patternToUpdate:String,
        var targetParentPatternOfNotes:String? = null,
        var targetOriginalBarMeasure:Int? = null,
        //leave this as nullable
        var targetOriginalBeatCount:Int? = null,
        var targetOriginalQuantizationStyle:Int? = null,
        var targetTrack:Int
    ):PatternDetails()
    data class UpdateProjectSamplerTempo(
        var samplerSequencePatternList:Map<String, NoteCollection>
    )
    :PatternDetails()
    /**
     * Both pattern payloads are nullable and are separate fields from the two Boolean flags.
     */
    data class OnPasteCompletePattern(
        val drumPattern:PasteDrumPatternNotes?,
        val samplerPattern:PasteSamplerPatternNotes?,
        val pasteDrums:Boolean,
        val pasteSampler:Boolean): PatternDetails()
    /**
     * copyMode defaults to 11 and track to 1, while dspChannelSettings has no default and may be
     * null.
     */
    data class PasteDrumPatternNotes(val barTarget:Int,
                                     var patternTarget:String?,
                                     var patternOrigin:String? = null,
                                     val notesToPaste: NoteCollection,
                                     val track:Int = 1,
                                     val copyMode:Int = 11,
                                     val dspChannelSettings: Map<Int,DSPChannelSettings>?): PatternDetails()
    data class OnUpdateProjectSamplerKitsUsed(val loopKit: LoopKitDetails, val samplerTrackSelected:Int): PatternDetails()
    data class OnSaveProjectLyrics(val lyrics:String): PatternDetails()
    /**
     * The default maps are built on each constructor call, so each instance created without them
     * gets its own empty map, exposed through the read-only Map type.
     */
    data class PasteSamplerPatternNotes(val barTarget:Int,
                                        var patternTarget:String?,
                                        var patternOrigin:String? = null,
                                        val notesToPasteForEachTrack: Map<Int,NoteCollection> = mutableMapOf(),
                                        val track:Int = 1,
                                        val copyMode:Int = 11,
                                        val dspChannelSettingsForEachTrack: Map<Int,DSPChannelSettings> = mutableMapOf()
    ): PatternDetails()
    data class WritePatternBarChange(val targetPattern:String, val patternAttributes: PatternAttributes):PatternDetails()
    /**
     * The target tempo is a String here too.
     */
    data class WriteProjectTempo(val targetBpm:String):PatternDetails()
    data class PasteNotes(val copyNotes: CopiedDrumNotes):PatternDetails()

    /**
     * The drums and sampler flags are independent of each other.
     */
    data class DeletePattern(val patterToDelete:String, val deleteDrums:Boolean, val deleteSampler:Boolean):PatternDetails()
    data class DeleteSamplerPattern(val patterToDelete:String):PatternDetails()
}
