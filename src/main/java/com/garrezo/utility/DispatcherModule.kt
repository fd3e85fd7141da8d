package com.garrezo.utility

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
object DispatcherModule {
    /**
     * The unqualified dispatcher the repositories, use cases and SetUp take: their work is IO.
     */
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
