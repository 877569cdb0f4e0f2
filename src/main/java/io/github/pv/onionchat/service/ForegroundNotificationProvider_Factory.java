/*
 * Produces ForegroundNotificationProvider objects for Dagger, each built from a Context taken from
 * the stored provider when get runs.
 */
package io.github.pv.onionchat.service;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundNotificationProvider_Factory implements Factory<ForegroundNotificationProvider> {
  private final Provider<Context> contextProvider;

  public ForegroundNotificationProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ForegroundNotificationProvider get() {
    // The Context is read at each call rather than at construction, so every call yields a new
    // notification provider built from whatever Context is bound at that moment.
    return newInstance(contextProvider.get());
  }

  public static ForegroundNotificationProvider_Factory create(Provider<Context> contextProvider) {
    return new ForegroundNotificationProvider_Factory(contextProvider);
  }

  public static ForegroundNotificationProvider newInstance(Context context) {
    return new ForegroundNotificationProvider(context);
  }
}
