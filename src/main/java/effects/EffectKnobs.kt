/*
 * Holds data for eight effect knobs and has no behaviour. Knobs models a single knob change, where
 * the subclass picks the knob, and KnobValues groups all eight nullable values with an optional
 * master label.
 */
package effects

class EffectKnobs {
    /**
     * Sealed, so an exhaustive when over Knobs must cover all eight subclasses or add an else
     * branch.
     */
    sealed class Knobs {
        /**
         * value defaults to 0 but can still be passed as null, while timeStamp defaults to null.
         */
        data class Knob1(val value: Int? = 0, val timeStamp: Long? = null, val removeAutomationTimeStamp: Boolean = false) : Knobs()
        data class Knob2(val value: Int? = 0, val timeStamp: Long? = null, val removeAutomationTimeStamp: Boolean = false) : Knobs()
        data class Knob3(val value: Int? = 0, val timeStamp: Long? = null, val removeAutomationTimeStamp: Boolean = false) : Knobs()
        data class Knob4(val value: Int? = 0, val timeStamp: Long? = null, val removeAutomationTimeStamp: Boolean = false) : Knobs()
        data class Knob5(val value: Int? = 0, val timeStamp: Long? = null, val removeAutomationTimeStamp: Boolean = false) : Knobs()
        data class Knob6(val value: Int? = 0, val timeStamp: Long? = null, val removeAutomationTimeStamp: Boolean = false) : Knobs()
        data class Knob7(val value: Int? = 0, val timeStamp: Long? = null, val removeAutomationTimeStamp: Boolean = false) : Knobs()
        data class Knob8(val value: Int? = 0, val timeStamp: Long? = null, val removeAutomationTimeStamp: Boolean = false) : Knobs()
    }

    /**
     * Every field defaults to null, so KnobValues() holds no values, unlike a knob whose value
     * starts at 0.
     */
    data class KnobValues(val knob1: Int? = null, val knob2: Int? = null, val knob3: Int? = null, val knob4: Int? = null,
                          val knob5: Int? = null, val knob6: Int? = null, val knob7: Int? = null, val knob8: Int? = null,
                          val masterLabel: String? = null)
}
