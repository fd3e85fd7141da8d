/*
 * Dagger module that provides a single ProjectStateDataStore, created with no arguments and scoped
 * as @Singleton.
 */
package com.garrezo.blacksquare

import com.garrezo.datasource.ProjectStateDataStore

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
object ProjectModule {
    @Provides
    @Singleton
    internal fun providesProjectDataStore() = ProjectStateDataStore()
}
