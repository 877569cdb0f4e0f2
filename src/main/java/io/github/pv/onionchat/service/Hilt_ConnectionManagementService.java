/*
 * Fills the service's injected fields from its dependency component as part of onCreate.
 * componentManager creates the service's component manager lazily, exactly once, and
 * generatedComponent reads the component through it. inject casts that component to the service's
 * injector and passes it this service.
 */
package io.github.pv.onionchat.service;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of the @AndroidEntryPoint {@link ConnectionManagementService}; the service is
 * injected at the start of onCreate.
 */
public abstract class Hilt_ConnectionManagementService extends Service implements GeneratedComponentManagerHolder {
  /**
   * Volatile, paired with componentManagerLock, so the manager built under the lock is visible to
   * threads that read it without locking.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so inject has an effect only on its first call.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so a subclass's fields are ready as soon as its own
    // call to super.onCreate returns.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ConnectionManagementService_GeneratedInjector) this.generatedComponent()).injectConnectionManagementService(UnsafeCasts.<ConnectionManagementService>unsafeCast(this));
    }
  }
}
