/*
 * Carries drum notes copied from one pad, keyed by Long, plus a changeable target pattern and
 * track (default 1).
 */
package copyAndPaste

import project.NoteDetails

data class CopiedDrumNotes(val patternOrigin: String?,
                           var patternTarget: String?,
                           val padOrigin: Int,
                           var targetTrack: Int = 1,
                           val copiedNotes: Map<Long, NoteDetails>)
