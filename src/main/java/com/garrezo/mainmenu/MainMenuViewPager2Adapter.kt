/*
 * Holds a private four-tab count constant for the main menu pager.
 */
package com.garrezo.mainmenu

private const val NUM_TABS = 4
