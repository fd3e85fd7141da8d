/*
 * Qualifier that marks an injected dispatcher binding as the main one.
 */
package com.garrezo.blacksquare.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class MainDispatcher
