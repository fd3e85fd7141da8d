package com.garrezo.helpers;

import android.content.Context;

import com.garrezo.networking.NetworkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageLoader_Factory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public ImageLoader_Factory(Provider<Context> contextProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.contextProvider = contextProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ImageLoader get() {
    // No ImageLoader is kept, so each call creates a new one from whatever the two providers
    // return at that moment.
    return newInstance(contextProvider.get(), networkManagerProvider.get());
  }

  public static ImageLoader_Factory create(Provider<Context> contextProvider,
      Provider<NetworkManager> networkManagerProvider) {
    return new ImageLoader_Factory(contextProvider, networkManagerProvider);
  }

  public static ImageLoader newInstance(Context context, NetworkManager networkManager) {
    return new ImageLoader(context, networkManager);
  }
}
