package com.garrezo.blacksquare.di

import android.content.Context

import coil.ImageLoader

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

@Module
object AppModule {
    /**
     * One coil loader for the app, so the compose screens share its memory and disk caches.
     */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context): ImageLoader =
        ImageLoader.Builder(context).build()
}
