/*
 * Pairs a copy-sampler flag with an Int-to-Int snapshot map.
 */
package copyAndPaste

data class CopySampler(val copySampler: Boolean, val snapShotList: Map<Int, Int>)
