/*
 * Empty ViewModel for the main menu, built through injection.
 */
package com.garrezo.mainmenu

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class MainMenuViewModel @Inject constructor() : ViewModel() {

}
