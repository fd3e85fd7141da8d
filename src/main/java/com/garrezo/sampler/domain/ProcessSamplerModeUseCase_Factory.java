/*
 * Creates ProcessSamplerModeUseCase objects for Dagger from four providers: an application
 * Context, a ProjectStateDataStore, a GetSamplerModeAttrUseCase and a SetSamplerModeUseCase.
 * Holding providers rather than values delays building the two use case dependencies until get
 * runs. get resolves all four on each call before passing them to newInstance. create and the
 * public constructor build the same factory, and newInstance lets callers skip the providers
 * entirely.
 */
package com.garrezo.sampler.domain;

import android.content.Context;

import com.garrezo.datasource.ProjectStateDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessSamplerModeUseCase_Factory implements Factory<ProcessSamplerModeUseCase> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ProjectStateDataStore> projectStateDataStoreProvider;

  /**
   * get draws a value from here on every call, so a provider that builds new objects yields a new
   * one for each use case.
   */
  private final Provider<GetSamplerModeAttrUseCase> getSamplerModeAttrUseCaseProvider;

  private final Provider<SetSamplerModeUseCase> setSamplerModeUseCaseProvider;

  public ProcessSamplerModeUseCase_Factory(Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<GetSamplerModeAttrUseCase> getSamplerModeAttrUseCaseProvider,
      Provider<SetSamplerModeUseCase> setSamplerModeUseCaseProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.projectStateDataStoreProvider = projectStateDataStoreProvider;
    this.getSamplerModeAttrUseCaseProvider = getSamplerModeAttrUseCaseProvider;
    this.setSamplerModeUseCaseProvider = setSamplerModeUseCaseProvider;
  }

  @Override
  public ProcessSamplerModeUseCase get() {
    // Providers are read left to right in constructor order; a provider that throws stops the call
    // before the use case is constructed.
    return newInstance(applicationContextProvider.get(), projectStateDataStoreProvider.get(), getSamplerModeAttrUseCaseProvider.get(), setSamplerModeUseCaseProvider.get());
  }

  public static ProcessSamplerModeUseCase_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ProjectStateDataStore> projectStateDataStoreProvider,
      Provider<GetSamplerModeAttrUseCase> getSamplerModeAttrUseCaseProvider,
      Provider<SetSamplerModeUseCase> setSamplerModeUseCaseProvider) {
    return new ProcessSamplerModeUseCase_Factory(applicationContextProvider, projectStateDataStoreProvider, getSamplerModeAttrUseCaseProvider, setSamplerModeUseCaseProvider);
  }

  public static ProcessSamplerModeUseCase newInstance(Context applicationContext,
      ProjectStateDataStore projectStateDataStore,
      GetSamplerModeAttrUseCase getSamplerModeAttrUseCase,
      SetSamplerModeUseCase setSamplerModeUseCase) {
    return new ProcessSamplerModeUseCase(applicationContext, projectStateDataStore, getSamplerModeAttrUseCase, setSamplerModeUseCase);
  }
}
