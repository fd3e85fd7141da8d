package start

import android.widget.NumberPicker
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNumberPicker
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The phone's NumberPicker for the start (named in StartApp's @Config): Robolectric's shadow keeps
 * the value listener to itself, so a value typed and taken with the keyboard's done (or a scroll of
 * the wheel) never reached the app; here the picker itself gets it too, as on the phone.
 */
@Implements(NumberPicker::class)
class PhoneNumberPicker : ShadowNumberPicker() {
    @org.robolectric.annotation.RealObject
    private lateinit var picker: NumberPicker

    @Implementation
    override fun setOnValueChangedListener(listener: NumberPicker.OnValueChangeListener?) {
        super.setOnValueChangedListener(listener)
        reflector(Real::class.java, picker).setOnValueChangedListener(listener)
    }

    @ForType(NumberPicker::class)
    interface Real {
        @Direct
        fun setOnValueChangedListener(listener: NumberPicker.OnValueChangeListener?)
    }
}
