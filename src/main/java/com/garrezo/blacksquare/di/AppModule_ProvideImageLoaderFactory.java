/*
 * Adapts AppModule.provideImageLoader to a Dagger Factory. get pulls a Context from the provider
 * each time and passes it to the static method, which calls the module. Nothing here caches, so
 * each get builds a new loader.
 */
package com.garrezo.blacksquare.di;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideImageLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImageLoader get() {
    return provideImageLoader(contextProvider.get());
  }

  public static AppModule_ProvideImageLoaderFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideImageLoaderFactory(contextProvider);
  }

  public static ImageLoader provideImageLoader(Context context) {
    // A null from the module call throws here instead of reaching the field that asked for the
    // loader.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideImageLoader(context));
  }
}
