/*
 * Declares an empty singleton object with no members, state or behavior.
 */
package com.garrezo.utility

object DSPEffectUtils
