/*
 * Sets the four dependency fields of a LoadingActivity: its ChatConnection, AuthManager,
 * TorManager and ScopeContainer. injectMembers takes one value from each provider in that order
 * and routes it through the matching public static setter, which assigns the field directly; those
 * setters can also be called alone to replace one dependency. Direct assignment requires the
 * activity's fields to be accessible from this package.
 */
package io.github.pv.onionchat.view;

import dagger.MembersInjector;

import io.github.pv.onionchat.auth.AuthManager;
import io.github.pv.onionchat.misc.ScopeContainer;
import io.github.pv.onionchat.tor.TorManager;
import io.github.pv.onionchat.xmpp.ChatConnection;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<ChatConnection> chatConnectionProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<TorManager> torManagerProvider;

  private final Provider<ScopeContainer> scopeContainerProvider;

  public LoadingActivity_MembersInjector(Provider<ChatConnection> chatConnectionProvider,
      Provider<AuthManager> authManagerProvider, Provider<TorManager> torManagerProvider,
      Provider<ScopeContainer> scopeContainerProvider) {
    this.chatConnectionProvider = chatConnectionProvider;
    this.authManagerProvider = authManagerProvider;
    this.torManagerProvider = torManagerProvider;
    this.scopeContainerProvider = scopeContainerProvider;
  }

  /**
   * Does no work beyond wrapping the providers; the first dependency lookups happen in
   * injectMembers.
   */
  public static MembersInjector<LoadingActivity> create(
      Provider<ChatConnection> chatConnectionProvider, Provider<AuthManager> authManagerProvider,
      Provider<TorManager> torManagerProvider, Provider<ScopeContainer> scopeContainerProvider) {
    return new LoadingActivity_MembersInjector(chatConnectionProvider, authManagerProvider, torManagerProvider, scopeContainerProvider);
  }

  /**
   * The chat connection is fetched first and the ScopeContainer last; if fetching one dependency
   * throws, the ones before it are already in place.
   */
  @Override
  public void injectMembers(LoadingActivity instance) {
    injectChatConnection(instance, chatConnectionProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectTorManager(instance, torManagerProvider.get());
    injectScopeContainer(instance, scopeContainerProvider.get());
  }

  public static void injectChatConnection(LoadingActivity instance,
      ChatConnection chatConnection) {
    instance.chatConnection = chatConnection;
  }

  public static void injectAuthManager(LoadingActivity instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  /**
   * Accepts any TorManager; which concrete manager arrives depends only on what torManagerProvider
   * returns.
   */
  public static void injectTorManager(LoadingActivity instance, TorManager torManager) {
    instance.torManager = torManager;
  }

  public static void injectScopeContainer(LoadingActivity instance,
      ScopeContainer scopeContainer) {
    instance.scopeContainer = scopeContainer;
  }
}
