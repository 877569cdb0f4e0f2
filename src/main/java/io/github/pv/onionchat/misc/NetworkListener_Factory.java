/*
 * Builds NetworkListener objects for Dagger: get pulls a Context and a ScopeContainer from the two
 * stored providers and passes them to newInstance, which calls the NetworkListener constructor.
 */
package io.github.pv.onionchat.misc;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkListener_Factory implements Factory<NetworkListener> {
  private final Provider<Context> contextProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  public NetworkListener_Factory(Provider<Context> contextProvider,
      Provider<ScopeContainer> scopeContainerProvider) {
    this.contextProvider = contextProvider;
    this.scopeContainerProvider = scopeContainerProvider;
  }

  @Override
  public NetworkListener get() {
    // Both providers are asked again on every call and a new NetworkListener is constructed each
    // time; whether the two dependencies are shared depends on how those providers are bound.
    return newInstance(contextProvider.get(), scopeContainerProvider.get());
  }

  public static NetworkListener_Factory create(Provider<Context> contextProvider,
      Provider<ScopeContainer> scopeContainerProvider) {
    return new NetworkListener_Factory(contextProvider, scopeContainerProvider);
  }

  public static NetworkListener newInstance(Context context, ScopeContainer scopeContainer) {
    return new NetworkListener(context, scopeContainer);
  }
}
