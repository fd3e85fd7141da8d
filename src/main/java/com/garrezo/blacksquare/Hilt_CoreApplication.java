/*
 * Builds the app's singleton Hilt component and injects CoreApplication from it. onCreate calls
 * inject before Application.onCreate runs. inject asks componentManager for the component, and the
 * supplier builds it on that first request with the application as its context.
 */
package com.garrezo.blacksquare;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CoreApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The singleton component is built on first use, with the application as its context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerCoreApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_CoreApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes first, so CoreApplication's injected fields are already set when the rest of
    // its onCreate runs after super.onCreate.
    inject();
    super.onCreate();
  }

  /**
   * The flag is set before the injector runs, so any later call returns without injecting a second
   * time.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((CoreApplication_GeneratedInjector) generatedComponent()).injectCoreApplication(UnsafeCasts.<CoreApplication>unsafeCast(this));
    }
  }
}
