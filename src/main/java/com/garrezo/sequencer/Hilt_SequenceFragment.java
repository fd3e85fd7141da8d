package com.garrezo.sequencer;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SequenceFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private FragmentComponentManager componentManager;

  private boolean injected = false;

  Hilt_SequenceFragment() {
    super();
  }

  /**
   * Injects on attach, so SequenceFragment's injected fields are set before onCreate runs.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null while detached, as for any fragment; once attached, the context that carries the
    // fragment's component.
    if (super.getContext() == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Built on first use; the host activity must be a Hilt entry point.
    if (componentManager == null) {
      componentManager = new FragmentComponentManager(this);
    }
    return componentManager;
  }

  protected void inject() {
    // The flag makes later calls return without injecting again.
    if (!injected) {
      injected = true;
      ((SequenceFragment_GeneratedInjector) generatedComponent()).injectSequenceFragment(UnsafeCasts.<SequenceFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets by viewModels() build the @HiltViewModel SequenceViewModel with its injected constructor.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
