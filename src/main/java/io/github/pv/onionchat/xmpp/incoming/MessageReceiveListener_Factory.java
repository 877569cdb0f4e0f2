/*
 * Dagger Provider for MessageReceiveListener, combining an AuthManager, DatabaseProvider,
 * ScopeContainer and IncomingMessageDownloader. Construction just records the four providers, and
 * get resolves them in parameter order and forwards the results to newInstance.
 * XMPPChatConnection_Factory takes a Provider of this listener type, so the dependency chain from
 * connection to listener to downloader runs through these provider fields.
 */
package io.github.pv.onionchat.xmpp.incoming;

import dagger.internal.Factory;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.database.DatabaseProvider;
import io.github.pv.onionchat.misc.ScopeContainer;

import javax.inject.Provider;

public final class MessageReceiveListener_Factory implements Factory<MessageReceiveListener> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  /**
   * The downloader comes through a provider, so each listener built receives whatever instance
   * that provider yields at the time get runs.
   */
  private final Provider<IncomingMessageDownloader> messageDownloaderProvider;

  public MessageReceiveListener_Factory(Provider<AuthManager> authManagerProvider,
      Provider<DatabaseProvider> databaseProvider,
      Provider<ScopeContainer> scopeContainerProvider,
      Provider<IncomingMessageDownloader> messageDownloaderProvider) {
    this.authManagerProvider = authManagerProvider;
    this.databaseProvider = databaseProvider;
    this.scopeContainerProvider = scopeContainerProvider;
    this.messageDownloaderProvider = messageDownloaderProvider;
  }

  @Override
  public MessageReceiveListener get() {
    // Arguments are evaluated left to right, so the downloader is resolved last, after the
    // AuthManager, DatabaseProvider and ScopeContainer.
    return newInstance(authManagerProvider.get(), databaseProvider.get(), scopeContainerProvider.get(), messageDownloaderProvider.get());
  }

  public static MessageReceiveListener_Factory create(Provider<AuthManager> authManagerProvider,
      Provider<DatabaseProvider> databaseProvider,
      Provider<ScopeContainer> scopeContainerProvider,
      Provider<IncomingMessageDownloader> messageDownloaderProvider) {
    return new MessageReceiveListener_Factory(authManagerProvider, databaseProvider, scopeContainerProvider, messageDownloaderProvider);
  }

  public static MessageReceiveListener newInstance(AuthManager authManager,
      DatabaseProvider databaseProvider, ScopeContainer scopeContainer,
      IncomingMessageDownloader messageDownloader) {
    return new MessageReceiveListener(authManager, databaseProvider, scopeContainer, messageDownloader);
  }
}
