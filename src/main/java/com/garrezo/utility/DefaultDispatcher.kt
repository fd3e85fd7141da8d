package com.garrezo.utility

import javax.inject.Qualifier

/**
 * Qualifier for the default dispatcher binding.
 */

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
