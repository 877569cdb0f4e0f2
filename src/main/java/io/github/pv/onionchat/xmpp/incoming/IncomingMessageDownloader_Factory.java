/*
 * Dagger Provider for IncomingMessageDownloader, built from a Context, AuthManager,
 * DatabaseProvider and NetworkListener. The providers are stored at construction and only queried
 * inside get, which fetches one value from each and hands them to newInstance.
 * MessageReceiveListener_Factory takes a Provider of this downloader type as one of its inputs.
 */
package io.github.pv.onionchat.xmpp.incoming;

import android.content.Context;

import dagger.internal.Factory;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.database.DatabaseProvider;
import io.github.pv.onionchat.misc.NetworkListener;

import javax.inject.Provider;

public final class IncomingMessageDownloader_Factory implements Factory<IncomingMessageDownloader> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<NetworkListener> networkListenerProvider;

  public IncomingMessageDownloader_Factory(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<DatabaseProvider> databaseProvider,
      Provider<NetworkListener> networkListenerProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.databaseProvider = databaseProvider;
    this.networkListenerProvider = networkListenerProvider;
  }

  @Override
  public IncomingMessageDownloader get() {
    // Each call asks every provider again, so whether successive downloaders share dependencies
    // depends on how those providers are scoped.
    return newInstance(contextProvider.get(), authManagerProvider.get(), databaseProvider.get(), networkListenerProvider.get());
  }

  public static IncomingMessageDownloader_Factory create(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<DatabaseProvider> databaseProvider,
      Provider<NetworkListener> networkListenerProvider) {
    return new IncomingMessageDownloader_Factory(contextProvider, authManagerProvider, databaseProvider, networkListenerProvider);
  }

  /**
   * Calls the constructor directly with ready instances, skipping the provider lookup.
   */
  public static IncomingMessageDownloader newInstance(Context context, AuthManager authManager,
      DatabaseProvider databaseProvider, NetworkListener networkListener) {
    return new IncomingMessageDownloader(context, authManager, databaseProvider, networkListener);
  }
}
