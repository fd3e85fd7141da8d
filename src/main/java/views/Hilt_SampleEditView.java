package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SampleEditView extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  /**
   * Injects here, so SampleEditView's injected fields are set before SampleEditView's own
   * constructor body runs. A subclass with its own injector (Hilt_DrumSoundSampleEdit) overrides
   * inject().
   */
  Hilt_SampleEditView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Built on first use; the view's context must come from a Hilt activity or fragment.
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager;
  }

  protected void inject() {
    // The flag makes later calls return without injecting again.
    if (!injected) {
      injected = true;
      ((SampleEditView_GeneratedInjector) generatedComponent()).injectSampleEditView(UnsafeCasts.<SampleEditView>unsafeCast(this));
    }
  }
}
