package com.garrezo.sampler

import com.garrezo.managers.SharedPrefManager

import javax.inject.Inject

/**
 * The sampler screen's menus; holds the preferences they read.
 */
class SamplerMenus @Inject constructor(val sharedPrefManager: SharedPrefManager)
