/*
 * Mutable drum preset record: note maps keyed by Long, sound type, and original bar, tempo and
 * pattern strings.
 */
package sequence

import project.NoteDetails

data class ConvertedDrumSoundPreset(
    var firebaseId: String?,
    var notes: List<Map<Long, NoteDetails>>,
    var soundType: String,
    var originalBar: String,
    var originalTempo: String,
    var originalPattern: String)
