/*
 * Lists six singleton screens, so an exhaustive when must handle each.
 */
package project

sealed class Screens {
    object Drums: Screens()
    object Sampler: Screens()
    object Sequencer : Screens()
    object Mixing : Screens()
    object MixingMaster : Screens()
    object Song : Screens()
}
