/*
 * Qualifier annotation that tells apart injected bindings, kept in binary form.
 */
package com.garrezo.utility

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
