/*
 * Dagger Provider that assembles an XMPPChatConnection from five injected dependencies: an Android
 * Context, AuthManager, DatabaseProvider, ScopeContainer and MessageReceiveListener. The
 * constructor and static create only store the providers, and nothing is resolved until get runs.
 * get then asks each provider for one value, in parameter order, and passes the results to
 * newInstance, which calls the connection constructor. The MessageReceiveListener it needs is the
 * type MessageReceiveListener_Factory builds, so a connection depends on a listener that in turn
 * depends on a downloader.
 */
package io.github.pv.onionchat.xmpp;

import android.content.Context;

import dagger.internal.Factory;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.database.DatabaseProvider;
import io.github.pv.onionchat.misc.ScopeContainer;
import io.github.pv.onionchat.xmpp.incoming.MessageReceiveListener;

import javax.inject.Provider;

public final class XMPPChatConnection_Factory implements Factory<XMPPChatConnection> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DatabaseProvider> databaseProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  private final Provider<MessageReceiveListener> messageReceiveListenerProvider;

  /**
   * Holds providers rather than instances, so each dependency is looked up only at the moment a
   * connection is built.
   */
  public XMPPChatConnection_Factory(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<DatabaseProvider> databaseProvider,
      Provider<ScopeContainer> scopeContainerProvider,
      Provider<MessageReceiveListener> messageReceiveListenerProvider) {
    this.contextProvider = contextProvider;
    this.authManagerProvider = authManagerProvider;
    this.databaseProvider = databaseProvider;
    this.scopeContainerProvider = scopeContainerProvider;
    this.messageReceiveListenerProvider = messageReceiveListenerProvider;
  }

  @Override
  public XMPPChatConnection get() {
    // Java evaluates these arguments left to right, so the Context is obtained first and the
    // listener last; an exception from any provider stops the call before the constructor runs.
    return newInstance(contextProvider.get(), authManagerProvider.get(), databaseProvider.get(), scopeContainerProvider.get(), messageReceiveListenerProvider.get());
  }

  public static XMPPChatConnection_Factory create(Provider<Context> contextProvider,
      Provider<AuthManager> authManagerProvider, Provider<DatabaseProvider> databaseProvider,
      Provider<ScopeContainer> scopeContainerProvider,
      Provider<MessageReceiveListener> messageReceiveListenerProvider) {
    return new XMPPChatConnection_Factory(contextProvider, authManagerProvider, databaseProvider, scopeContainerProvider, messageReceiveListenerProvider);
  }

  public static XMPPChatConnection newInstance(Context context, AuthManager authManager,
      DatabaseProvider databaseProvider, ScopeContainer scopeContainer,
      MessageReceiveListener messageReceiveListener) {
    return new XMPPChatConnection(context, authManager, databaseProvider, scopeContainer, messageReceiveListener);
  }
}
