/*
 * Dagger module that provides one FirebaseRemoteConfigHelper, built with its no-argument
 * constructor and scoped as @Singleton.
 */
package com.garrezo.blacksquare

import com.garrezo.analytics.FirebaseRemoteConfigHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object FirebaseModule {
    @Provides
    @Singleton
    fun provideFirebaseRemoteConfigHelper() = FirebaseRemoteConfigHelper()
}
