package com.garrezo.helpers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConvertDrumTypeToMidiNote_Factory implements Factory<ConvertDrumTypeToMidiNote> {
  private final Provider<Context> contextProvider;

  private final Provider<DrumHelper> drumHelperProvider;

  public ConvertDrumTypeToMidiNote_Factory(Provider<Context> contextProvider,
      Provider<DrumHelper> drumHelperProvider) {
    this.contextProvider = contextProvider;
    this.drumHelperProvider = drumHelperProvider;
  }

  @Override
  public ConvertDrumTypeToMidiNote get() {
    // Each call asks drumHelperProvider again. When that provider is DrumHelper_Factory, this
    // builds a new DrumHelper together with its five own dependencies.
    return newInstance(contextProvider.get(), drumHelperProvider.get());
  }

  public static ConvertDrumTypeToMidiNote_Factory create(Provider<Context> contextProvider,
      Provider<DrumHelper> drumHelperProvider) {
    return new ConvertDrumTypeToMidiNote_Factory(contextProvider, drumHelperProvider);
  }

  public static ConvertDrumTypeToMidiNote newInstance(Context context, DrumHelper drumHelper) {
    return new ConvertDrumTypeToMidiNote(context, drumHelper);
  }
}
