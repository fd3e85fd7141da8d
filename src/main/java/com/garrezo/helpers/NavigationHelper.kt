/*
 * Decides how a screen-dependent button looks and whether it responds, returning a drawable loaded
 * from application resources together with an enabled flag on each call.
 */
package com.garrezo.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import project.CurrentScreen
import project.Screens

class NavigationHelper @Inject constructor(
    @ApplicationContext private val applicationContext: Context
) {
    /**
     * The drawable is nullable because ResourcesCompat.getDrawable may return null.
     */
    data class DisableState(
        val state: Drawable?,
        val isEnabled: Boolean
    )

    fun getDisableButtonState(currentScreen: CurrentScreen): DisableState {
        /**
         * Only Mixing and Song get the disabled drawable and false; every other screen gets the
         * default pad and true.
         */
        return if(currentScreen.screen == Screens.Mixing || currentScreen.screen == Screens.Song) {
            DisableState(
                ResourcesCompat.getDrawable(
                    applicationContext.resources,
                    R.drawable.radio_btn_disabled_state,
                    null
                ),
                false
            )
        }
        else {
            DisableState(
                ResourcesCompat.getDrawable(
                    applicationContext.resources,
                    R.drawable.default_pad,
                    null
                ),
                true
            )
        }
    }
}
