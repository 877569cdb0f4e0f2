/*
 * Builds the application's Dagger component on request and injects the application's own fields
 * once, during onCreate. The component manager gets a supplier that constructs the component
 * around an ApplicationContextModule holding this application. generatedComponent() returns that
 * component, and hiltInternalInject casts it to the injector interface. Injection runs before
 * super.onCreate(), so injected fields are already set when the superclass startup code runs.
 */
package io.github.pv.onionchat;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @HiltAndroidApp {@link OnionChatApplication}; it holds the one singleton
 * component that every activity and service reaches.
 */
public abstract class Hilt_OnionChatApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Set before injecting, so any later call to hiltInternalInject returns without injecting a
   * second time.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerOnionChatApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_OnionChatApplication.this))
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
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((OnionChatApplication_GeneratedInjector) generatedComponent()).injectOnionChatApplication(UnsafeCasts.<OnionChatApplication>unsafeCast(this));
    }
  }
}
