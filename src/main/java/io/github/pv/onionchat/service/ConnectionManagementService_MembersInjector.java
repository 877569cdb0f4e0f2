/*
 * Fills the fields of an already-built ConnectionManagementService. injectMembers asks each of the
 * seven stored providers for a value, in field declaration order, and hands it to the matching
 * static inject method, which writes it straight into a field of the service. The static methods
 * are public, so each can also set one field on its own. Because Android instantiates the service,
 * its dependencies arrive through these field writes instead of a constructor, and the service's
 * fields must be reachable from this package for the assignments to compile.
 */
package io.github.pv.onionchat.service;

import dagger.MembersInjector;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.misc.NetworkListener;
import io.github.pv.onionchat.misc.ScopeContainer;
import io.github.pv.onionchat.tor.TorManager;
import io.github.pv.onionchat.xmpp.ChatConnection;
import io.github.pv.onionchat.xmpp.incoming.IncomingMessageDownloader;

import javax.inject.Provider;

public final class ConnectionManagementService_MembersInjector implements MembersInjector<ConnectionManagementService> {
  private final Provider<ChatConnection> connectionProvider;

  private final Provider<TorManager> torManagerProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<NetworkListener> networkListenerProvider;

  private final Provider<ForegroundNotificationProvider> notificationProvider;

  private final Provider<IncomingMessageDownloader> incomingMessageDownloaderProvider;

  public ConnectionManagementService_MembersInjector(Provider<ChatConnection> connectionProvider,
      Provider<TorManager> torManagerProvider, Provider<ScopeContainer> scopeContainerProvider,
      Provider<AuthManager> authManagerProvider, Provider<NetworkListener> networkListenerProvider,
      Provider<ForegroundNotificationProvider> notificationProvider,
      Provider<IncomingMessageDownloader> incomingMessageDownloaderProvider) {
    this.connectionProvider = connectionProvider;
    this.torManagerProvider = torManagerProvider;
    this.scopeContainerProvider = scopeContainerProvider;
    this.authManagerProvider = authManagerProvider;
    this.networkListenerProvider = networkListenerProvider;
    this.notificationProvider = notificationProvider;
    this.incomingMessageDownloaderProvider = incomingMessageDownloaderProvider;
  }

  public static MembersInjector<ConnectionManagementService> create(
      Provider<ChatConnection> connectionProvider, Provider<TorManager> torManagerProvider,
      Provider<ScopeContainer> scopeContainerProvider, Provider<AuthManager> authManagerProvider,
      Provider<NetworkListener> networkListenerProvider,
      Provider<ForegroundNotificationProvider> notificationProvider,
      Provider<IncomingMessageDownloader> incomingMessageDownloaderProvider) {
    // Only forwards to the constructor; nothing is fetched from the providers until injectMembers
    // runs, so dependencies are resolved per injection rather than here.
    return new ConnectionManagementService_MembersInjector(connectionProvider, torManagerProvider, scopeContainerProvider, authManagerProvider, networkListenerProvider, notificationProvider, incomingMessageDownloaderProvider);
  }

  /**
   * Providers are consulted one after another in this fixed order, so a provider that throws
   * leaves the fields after it unset while the earlier ones are already assigned.
   */
  @Override
  public void injectMembers(ConnectionManagementService instance) {
    // Each provider's get is called here once per injectMembers call; injecting the same service
    // twice fetches fresh values and replaces the old ones.
    injectConnection(instance, connectionProvider.get());
    injectTorManager(instance, torManagerProvider.get());
    injectScopeContainer(instance, scopeContainerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectNetworkListener(instance, networkListenerProvider.get());
    injectNotificationProvider(instance, notificationProvider.get());
    injectIncomingMessageDownloader(instance, incomingMessageDownloaderProvider.get());
  }

  /**
   * Each inject method overwrites its field unconditionally, with whatever value it is given, so
   * calling one again replaces the earlier dependency.
   */
  public static void injectConnection(ConnectionManagementService instance,
      ChatConnection connection) {
    instance.connection = connection;
  }

  public static void injectTorManager(ConnectionManagementService instance, TorManager torManager) {
    instance.torManager = torManager;
  }

  public static void injectScopeContainer(ConnectionManagementService instance,
      ScopeContainer scopeContainer) {
    instance.scopeContainer = scopeContainer;
  }

  public static void injectAuthManager(ConnectionManagementService instance,
      AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectNetworkListener(ConnectionManagementService instance,
      NetworkListener networkListener) {
    instance.networkListener = networkListener;
  }

  public static void injectNotificationProvider(ConnectionManagementService instance,
      ForegroundNotificationProvider notificationProvider) {
    instance.notificationProvider = notificationProvider;
  }

  /**
   * Same pattern as the other setters: a direct field write with no check on the instance, so a
   * null instance throws NullPointerException.
   */
  public static void injectIncomingMessageDownloader(ConnectionManagementService instance,
      IncomingMessageDownloader incomingMessageDownloader) {
    instance.incomingMessageDownloader = incomingMessageDownloader;
  }
}
