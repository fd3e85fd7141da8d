/*
 * Pairs a copy-drums flag with an Int-to-Int snapshot map.
 */
package copyAndPaste

data class CopyDrums(val copyDrums: Boolean, val snapShotList: Map<Int, Int>)
