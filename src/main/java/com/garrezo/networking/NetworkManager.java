/*
 * Hilt builds this singleton with the application context, and it reports connectivity from
 * ConnectivityManager's active network.
 */
package com.garrezo.networking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import dagger.hilt.android.qualifiers.ApplicationContext;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells whether the device has a connected network.
 */
@Singleton
public class NetworkManager {

  /**
   * The application context, so the singleton holds no activity.
   */
  private final Context context;

  @Inject
  public NetworkManager(@ApplicationContext Context context) {
    this.context = context;
  }

  public boolean isConnected() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A missing service yields false.
    if (connectivityManager == null) {
      return false;
    }
    // This is null when there is no default network, which also reports false.
    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }
}
