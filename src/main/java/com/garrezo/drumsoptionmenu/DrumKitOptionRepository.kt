/*
 * Declares success and failure result types, each carrying a mutable message string.
 */
package com.garrezo.drumsoptionmenu

import javax.inject.Inject

class DrumKitOptionRepository @Inject constructor(){

    sealed class Results {
        data class OnSuccess(var message: String) : Results()
        data class OnFailed(var message: String) : Results()
    }

}
