/*
 * Builds ServiceTorManager objects from three dependencies: a Context, a ScopeContainer and a
 * ForegroundNotificationProvider. create stores the three providers, get reads each one and
 * forwards the values to newInstance, and newInstance calls the constructor directly, so callers
 * that already hold the values can skip the providers.
 */
package io.github.pv.onionchat.tor;

import android.content.Context;

import dagger.internal.Factory;

import io.github.pv.onionchat.misc.ScopeContainer;
import io.github.pv.onionchat.service.ForegroundNotificationProvider;

import javax.inject.Provider;

public final class ServiceTorManager_Factory implements Factory<ServiceTorManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  private final Provider<ForegroundNotificationProvider> notificationProvider;

  public ServiceTorManager_Factory(Provider<Context> contextProvider,
      Provider<ScopeContainer> scopeContainerProvider,
      Provider<ForegroundNotificationProvider> notificationProvider) {
    this.contextProvider = contextProvider;
    this.scopeContainerProvider = scopeContainerProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public ServiceTorManager get() {
    // Arguments are fetched in constructor order, context first; each call creates a new
    // ServiceTorManager, so any sharing has to come from how this factory is bound.
    return newInstance(contextProvider.get(), scopeContainerProvider.get(), notificationProvider.get());
  }

  public static ServiceTorManager_Factory create(Provider<Context> contextProvider,
      Provider<ScopeContainer> scopeContainerProvider,
      Provider<ForegroundNotificationProvider> notificationProvider) {
    return new ServiceTorManager_Factory(contextProvider, scopeContainerProvider, notificationProvider);
  }

  public static ServiceTorManager newInstance(Context context, ScopeContainer scopeContainer,
      ForegroundNotificationProvider notificationProvider) {
    return new ServiceTorManager(context, scopeContainer, notificationProvider);
  }
}
